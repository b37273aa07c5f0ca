/*
 * Callback that receives each dispatched result wrapped in RP and decides whether an app's
 * identifier set changed.
 */
package com.vivo.analytics.callback;

import com.vivo.analytics.Callback;
import com.vivo.analytics.KeepClass;

/**
 * Identifiers变化回调
 *
 */
@KeepClass
interface GBC extends Callback {

    /**
     * 回调接口,向外吐出数据
     */
    void onCallback(RP result);

    boolean onIdsChange(String appId, int ids);
}
