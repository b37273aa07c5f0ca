// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import java.util.concurrent.Executor;

public final class ThreadPoolUtils {
    public static Executor getExecutor() {
        return CommandExecutor.executor;
    }
}
