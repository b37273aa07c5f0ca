/*
 * Persists ASID, GUID and GAID plus a GAID-limited flag through BaseConfig under the
 * "identifier_ids" source. Each annotated field maps to its key, and the three strings are marked
 * for encrypted storage. Fields start as empty strings and false, and the setters return this so
 * updates can be chained.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;

import com.vivo.analytics.device.ConfigHelper;
import com.vivo.analytics.warn.BaseConfig;
import com.vivo.analytics.warn.ConfigField;
import com.vivo.analytics.warn.ConfigSource;

/**
 * 负责存储设备标识符信息的类。
 * 使用加密字段存储敏感信息，包括ASID、GUID和GAID。
 */
@ConfigSource("identifier_ids")
class IdentifierRecord extends BaseConfig {
    /**
     * ASID标识符，经过加密存储。
     */
    @ConfigField(value = "asid", encrypt = true)
    private String asid = "";

    /**
     * GUID标识符，经过加密存储。
     */
    @ConfigField(value = "guid", encrypt = true)
    private String guid = "";


    /**
     * GAID is stored encrypted under key "gaid" and stays empty until setGaid is called.
     */
    @ConfigField(value = "gaid", encrypt = true)
    private String gaid = "";

    /**
     * Plain boolean key, not marked for encryption unlike the string fields.
     */
    @ConfigField(value = "gaid_limited")
    private boolean gaidLimited = false;

    public IdentifierRecord setAsid(String asid) {
        this.asid = asid;
        return this;
    }
    public IdentifierRecord setGaidLimited(boolean gaidLimited) {
        this.gaidLimited = gaidLimited;
        return this;
    }

    public IdentifierRecord setGaid(String gaid) {
        this.gaid = gaid;
        return this;
    }

    public IdentifierRecord setGuid(String guid) {
        this.guid = guid;
        return this;
    }


    /**
     * 创建一个标识符记录存储实例。
     *
     * @param context        应用上下文
     * @param configBasePath 配置存储基础路径辅助类
     */
    public IdentifierRecord(Context context, ConfigHelper configBasePath) {
        // A null helper is accepted and becomes an empty base path.
        super(context, configBasePath == null ? "" : configBasePath.getBasePath(), "", 1);
        setEnabled(true);
    }

    /**
     * 获取ASID标识符。
     *
     * @return ASID标识符字符串
     */
    public String getAsid() {
        return asid;
    }

    /**
     * 获取GAID标识符。
     *
     * @return GAID标识符字符串
     */
    public String getGaid() {
        return gaid;
    }

    /**
     * 获取GUID标识符。
     *
     * @return GUID标识符字符串
     */
    public String getGuid() {
        return guid;
    }


    /**
     * 获取是否为GAID受限状态。
     *
     * @return 如果为true表示GAID访问受限
     */
    public boolean getGaidLimited() {
        return gaidLimited;
    }

}
