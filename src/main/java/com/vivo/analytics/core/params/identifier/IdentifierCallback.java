package com.vivo.analytics.core.params.identifier;

/**
 * 向上层应用提供外部标识符的接口。
 */
public interface IdentifierCallback {
    /**
     * 回调方法。
     *
     * @param identifier 提供给上层应用读取到的标识符数据。
     * @see ExternalIdentifier
     */
    void onIdentified(ExternalIdentifier identifier);
}
