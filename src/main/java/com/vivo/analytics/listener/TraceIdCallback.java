package com.vivo.analytics.listener;

import com.vivo.analytics.KeepClass;

/**
 * 获取 TraceId
 *
 */
@KeepClass
public interface TraceIdCallback {

    /**
     * 获取 TraceId
     */
    void onTraceId(String traceId);
}
