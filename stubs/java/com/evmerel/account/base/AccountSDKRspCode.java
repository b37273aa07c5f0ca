// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

/** A result code and its message, handed to the SDK's listeners. */
public class AccountSDKRspCode {
    public final int code;
    public final String msg;
    public final Exception exception;

    public AccountSDKRspCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
        this.exception = null;
    }

    public AccountSDKRspCode(int code, Exception exception) {
        this.code = code;
        this.msg = exception == null ? null : exception.getMessage();
        this.exception = exception;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AccountSDKRspCode{code=" + code + ", msg=" + msg + "}";
    }
}
