/*
 * Value object handed to app callbacks; by default it returns a null ASID and GUID and claims the
 * ALL type, so subclasses override the getters to supply data.
 */
package com.vivo.analytics.core.params.identifier;

import com.vivo.analytics.KeepClass;

/**
 * 向上层应用提供外部标识符信息封装。
 */
@KeepClass
public abstract class ExternalIdentifier {
    /**
     * MSA 类型的标识符
     */
    public static final int TYPE_IDENTIFIER_MSA = 1;

    /**
     * ALL 类型的标识符
     */
    public static final int TYPE_IDENTIFIER_ALL = 2;


    /**
     * 获取 ASID 数据
     */
    public String getASID() {
        return null;
    }


    /**
     * 获取 GUID 数据
     */
    public String getGUID() {
        return null;
    }

    public int getIdentifierType() {
        return TYPE_IDENTIFIER_ALL;
    }

}
