package com.evmerel.account.base;

import android.app.Activity;

import com.evmerel.account.base.listener.UnRegisterble;

/**
 * Subtypes must implement both requestOpenToken and unregisterListener from UnRegisterble.
 */
public abstract class OpentokenRequest implements UnRegisterble {

    /**
     * 请求 opentoken，结果通过 listener 回调
     *
     * @param needRefresh 是否需要刷新 token
     * @param activity activity
     * @param pkgName package name
     * @param listener retrieve callback
     */
    public abstract void requestOpenToken(final boolean needRefresh, Activity activity, String pkgName,
                                                 OnOpentokenResultListener listener);
}
