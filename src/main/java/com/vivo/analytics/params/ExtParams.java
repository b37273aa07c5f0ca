/*
 * Declares the single object through which report parameters are read. It offers fixed device and
 * app values as key/value entries, grouped maps for the common, sensitive and identifier parts,
 * and two free-form string stores. It also gives access to the context, host callback, config and
 * the appender that writes these values into maps or JSON. Through the interfaces it extends, the
 * same object receives config, external identifier results and init options, so it both takes
 * setup and serves reads.
 */
package com.vivo.analytics.params;

import android.content.Context;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.params.identifier.IdentifierCallback;
import com.vivo.analytics.internal.AnalyticsCallback;
import com.vivo.analytics.config2.ConfigInitializer;
import com.vivo.analytics.config2.InitOptionsCallback;

import java.util.Map;

/**
 * 用于提供上报所需的参数
 */
public interface ExtParams extends DeviceParamKeys, ConfigInitializer,
        IdentifierCallback, InitOptionsCallback {
    /**
     * Each getter returns an entry whose key is a fixed field name and whose value may be null.
     * The shown appender skips null or empty values, so such fields never reach a map.
     */
    Map.Entry<String, String> getAppPackage();
    Map.Entry<String, String> getAppVersionCode();
    Map.Entry<String, String> getElapsedTime();
    Map.Entry<String, String> getSdkVersion();
    Map.Entry<String, String> getDebug();
    Map.Entry<String, String> getOsType();
    Map.Entry<String, String> getPixel();
    Map.Entry<String, String> getCm();
    Map.Entry<String, String> getAndroidVersion();
    Map.Entry<String, String> getModel();
    Map.Entry<String, String> getProduct();
    Map.Entry<String, String> getSysVersion();
    Map.Entry<String, String> getSn1();
    Map.Entry<String, String> getSt1();
    Map.Entry<String, String> getSn2();
    Map.Entry<String, String> getSt2();
    Map.Entry<String, String> getMs();
    Map.Entry<String, String> getDevType();

    // 敏感数据参数
    Map.Entry<String, String> getOsName();
    Map.Entry<String, String> getSelectedCountry();
    Map.Entry<String, String> getSimCardCountry();
    Map.Entry<String, String> getStationBasedCountry();
    Map.Entry<String, String> getBrand();
    Map.Entry<String, String> getManufacture();

    // ID 相关字段
    Map.Entry<String, String> getIdLimited();
    Map.Entry<String, String> getASID();
    Map.Entry<String, String> getGUID();
    Map.Entry<String, String> getGaid();

    // 获取指定 Key 值
    Map.Entry<String, String> getEntryByKey(String key);
    /**
     * putValue feeds getEntryByKey and putExtra feeds getExtra. The two stores are separate maps,
     * so a key written with one is not visible through the other.
     */
    boolean putValue(String key, String value);
    boolean putExtra(String key, String value);
    String getExtra(String key);
    // 获取,根据 flag 参数，返回一个符合条件的，或者空
    Map.Entry<String, String> getIdentifierEntry(int flags, boolean onlyCached);
    // 获取非敏感数据
    Map<String, String> getCommonParams();
    // 获取敏感数据
    Map<String, String> getSensitiveParams();
    /**
     * 获取 ID 汇总数据, flags 表示需要获取的 ID 字段
     */
    Map<String, String> getIdentifierParams(int flags, boolean onlyCached, boolean noId);

    Context getContext();
    AnalyticsCallback getHost();
    /**
     * In ParamsExtImpl this is the wall-clock time in milliseconds taken when the parameter store
     * was built.
     */
    long getStartTime();
    ParamsAppender getAppender();
    Config getConfig();
    // 判断是否需要拦截消息
    boolean intercept2(int flags, boolean onlyCached);
    // ID 名称与标志位的对应关系
    Map<String, Integer> getIdentifierCodes();

}
