package com.evmerel.account.base.passport;

/**
 * Common response envelope. code and retCode default to -99999, so a body missing them never reads
 * as the success code 0.
 */
public final class DataResponse<T> {
    @k2.a_2(serialize = false)
    @k2.c_2("code")
    protected int code = -99999;
    @k2.c_2("data")
    @k2.a_2
    public T data;
    @k2.a_2(serialize = false)
    @k2.c_2("msg")
    protected String msg;
    @Deprecated
    @k2.a_2(serialize = false)
    @k2.c_2("stat")
    public int stat;
    @k2.a_2(serialize = false)
    @k2.c_2("retcode")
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
