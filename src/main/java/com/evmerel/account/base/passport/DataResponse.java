/*
 * Generic envelope that Gson fills from a server reply: a status code, a message, a legacy stat
 * field and a typed payload. When Gson honors @Expose, only data is written out, while code, msg,
 * stat and retcode are read but not serialized. code and retCode start at -99999, so a reply that
 * lacks those keys never looks like the 0 that callers treat as success.
 */
package com.evmerel.account.base.passport;

public final class DataResponse<T> {
    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName("code")
    protected int code = -99999;
    @com.google.gson.annotations.SerializedName("data")
    @com.google.gson.annotations.Expose
    public T data;
    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName("msg")
    protected String msg;
    @Deprecated
    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName("stat")
    public int stat;
    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName("retcode")
    protected int retCode = -99999;

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }

    @Override
    public final String toString() {
        return "DataRsp{mCode=" + this.code + ", mRetCode=" + this.retCode + ", mStat=" + this.stat + ", mMsg='" + this.msg + "', mData=" + this.data + "}";
    }
}
