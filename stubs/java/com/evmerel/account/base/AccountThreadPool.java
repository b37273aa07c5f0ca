// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import java.util.concurrent.ThreadPoolExecutor;

public final class AccountThreadPool {
    public static final ThreadPoolExecutor executor = CommandExecutor.executor;
}
