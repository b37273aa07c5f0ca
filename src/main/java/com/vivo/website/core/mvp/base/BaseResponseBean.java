/*
 * Base response model that holds the server's code and msg fields, bound by Gson through their
 * serialized names, plus key names for the result and value fields.
 */
package com.vivo.website.core.mvp.base;

import com.google.gson.annotations.SerializedName;

public class BaseResponseBean extends BaseBean {
    public static final String FIELD_RESULT = "result";
    public static final String FIELD_VALUE = "value";
    /**
     * -1 is the initial code, which isDataValued treats as invalid.
     */
    public static final int DEFAULT_INT_NONE = -1;
    @SerializedName("code")
    public int mCode = DEFAULT_INT_NONE;
    @SerializedName("msg")
    public String mMsg = "";

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    // 是否数据有效；
    public boolean isDataValued() {
        // code为200或602时数据有效；
        return mCode == 200 || mCode == 602;
    }

}
