/*
 * Keeps one process-wide ExtParams in a volatile field guarded by a lock. create always builds a
 * new ParamsExtImpl and replaces the shared instance. The deprecated getInstance builds one
 * lazily, with null config, helper, callback and identifier and ids 1, and only when no instance
 * exists yet. References obtained earlier keep pointing at any replaced instance.
 */
package com.vivo.analytics.params;

import android.content.Context;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.params.identifier.ExternalIdentifier;
import com.vivo.analytics.internal.AnalyticsCallback;
import com.vivo.analytics.device.ConfigHelper;

/**
 * 用于根据运行环境及参数，获取一个 ExtParams 的实例
 */
public final class ParamsProvider {
    private static volatile ExtParams instance;
    private static final Object lock = new Object();

    @Deprecated
    public static ExtParams getInstance(Context context) {
        // The unlocked first read relies on the field being volatile, so an instance published by
        // create is seen fully built.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = create(context, null, null, null, null, 1);
                }
            }
        }
        return instance;
    }

    // 创建新的实例，同时替换全局的 instance
    public static ExtParams create(Context context, Config config, ConfigHelper configHelper,
                                   AnalyticsCallback callback,
                                   ExternalIdentifier identifier,
                                   int ids) {
        // Taking the same lock as getInstance keeps a lazy build from overwriting the result of a
        // concurrent create.
        synchronized (lock) {
            instance = new ParamsExtImpl(context, config, configHelper, callback, identifier, ids);
            return instance;
        }
    }
}
