/*
 * Keeps account fields in memory by key, each stamped with the elapsed realtime of its last write.
 * putValue and putAll store only non-empty values, and getValue reads them back. isFresh reports
 * whether a value is at most two seconds old, and removeVivoToken and clear drop entries.
 */
package com.evmerel.account.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import com.evmerel.account.base.data.AccountInfoCacheBean;

public final class AccountInfoCache {
    /**
     * Holds at most 100 entries, since LruCache counts each entry as size 1 unless sizeOf is
     * overridden. The least recently used key is evicted first.
     */
    public final LruCache<String, AccountInfoCacheBean> cache = new LruCache<>(100);

    public static volatile AccountInfoCache instance = null;

    public AccountInfoCache(){}

    public static AccountInfoCache getInstance() {
        if (instance == null) {
            synchronized (AccountInfoCache.class) {
                if (instance == null) {
                    instance = new AccountInfoCache();
                }
            }
        }
        return instance;
    }

    public boolean contains(String key){
        return cache.get(key)!=null ;
    }

    public void putValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            AccountInfoCacheBean cacheBean = cache.get(key);
            if(cacheBean == null){
                cacheBean = new AccountInfoCacheBean(key, value);
                cache.put(key, cacheBean);
            } else {
                // Updating the existing bean in place refreshes its time stamp, which is what
                // isFresh measures.
                cacheBean.value = value;
                cacheBean.updateTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public String getValue(String key) {
        AccountInfoCacheBean accountInfoCacheBean = cache.get(key);
        return accountInfoCacheBean != null ? accountInfoCacheBean.value : null;
    }

    public boolean isFresh(String key){
        boolean isFresh = false;
        if (contains(key)) {
            final AccountInfoCacheBean accountInfoCacheBean = cache.get(key);
            // Example: a value written at 10000 ms and checked at 11500 ms gives 1500, which is
            // fresh. Checked at 12001 ms it gives 2001, which is stale. A time stamp later than
            // now also counts as stale.
            long now = SystemClock.elapsedRealtime();
            long updateTime = accountInfoCacheBean.updateTime;
            // A value written within the last two seconds counts as fresh
            if (now >= updateTime && now - updateTime <= 2000L) {
                isFresh = true;
            }
        }
        return isFresh;
    }

    public void putAll(Bundle values){
        if(values != null && values.keySet() != null){
            for(String key : values.keySet()){
                // The stat entry of a result bundle is a status, not an account value, so it is
                // kept out of the cache.
                if("stat".equals(key)){
                    continue;
                }
                // Bundle.getString returns null for non-String values, so those are skipped along
                // with empty strings.
                if(TextUtils.isEmpty(values.getString(key))){
                    continue;
                }
                putValue(key, values.getString(key));
            }
        }
    }

    public void removeVivoToken(){
        if(contains("vivotoken")){
            cache.remove("vivotoken");
        }
    }

    public void clear(){
        cache.evictAll();
    }
}
