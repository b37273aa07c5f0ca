package com.vivo.analytics.listener;

import com.vivo.analytics.KeepClass;

import java.util.Map;

/**
 * 穿透参数回调
 *
 */
@KeepClass
public interface PierceParamsCallback {

    /**
     *  执行贯穿的参数
     */
    void onPierceParams(Map<String, String> pierceParams);
}
