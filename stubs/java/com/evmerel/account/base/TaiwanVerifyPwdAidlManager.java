// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

/** The password re-check used in Taiwan: the same flow. */
public final class TaiwanVerifyPwdAidlManager extends VerifyPwdAidlManager {
}
