/*
 * Callback interface whose one method receives an int status together with a ResponseCallback.
 */
package com.evmerel.account.base.passport;

public interface StatusCallback {
    void onResult(int i, ResponseCallback responseCallback);
}
