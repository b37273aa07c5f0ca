/*
 * Callback that receives an InitOptions instance so the caller can apply settings to it.
 */
package com.vivo.analytics.config2;

import com.vivo.analytics.config.InitOptions;

public interface InitOptionsCallback {
    void apply(InitOptions options);
}
