/*
 * Final subclass of AccountStore with no members, so it behaves exactly like its parent.
 */
package com.evmerel.account.base;

public final class DefaultAccountStore extends AccountStore {

}
