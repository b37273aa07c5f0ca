// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.data;

import android.os.SystemClock;

/** One cached account field and when it was written (elapsed realtime). */
public final class AccountInfoCacheBean {
    public final String key;
    public String value;
    public long updateTime;

    public AccountInfoCacheBean(String key, String value) {
        this.key = key;
        this.value = value;
        this.updateTime = SystemClock.elapsedRealtime();
    }
}
