/*
 * Command of type "UnBindEar" that sends a device serial and two MAC addresses and reports the
 * result to an OnCommandListener on the main thread through SdkCallbackRunnable. prepareParams
 * checks the inputs before filling the request bundle; onResult maps the reply's stat, msg and
 * data into the callback, or code -3 when the reply bundle is null. unregisterListener cancels the
 * command and clears the listener.
 */
package com.evmerel.account.base;

import android.os.Bundle;
import android.text.TextUtils;

public final class UnBindEarCommand extends Command {
    public final String deviceSn;
    public final String mainMac;
    public final String sideMac;
    public OnCommandListener listener;

    @Override
    public final void prepareParams(Bundle bundle) {
        // deviceSn and mainMac are required while sideMac is not checked; when either required
        // value is null or empty, the listener is told -3 and the bundle is left unfilled.
        if (TextUtils.isEmpty(deviceSn) || TextUtils.isEmpty(mainMac)) {
            AccountLogger.debug(tag, "checkValid false");
            AccountSDKRspCode responseCode = new AccountSDKRspCode(-3, "入参异常");
            // The error is posted only when a listener is present.
            if (listener != null) {
                MainThreadHandler.getHandler().post(new SdkCallbackRunnable(this, responseCode, null));
            }
            return;
        }
        bundle.putString("BUNDLE_KEY_DEVICE_SN", deviceSn);
        bundle.putString("BUNDLE_KEY_MAIN_MAC", mainMac);
        bundle.putString("BUNDLE_KEY_SIDE_MAC", sideMac);
    }

    public UnBindEarCommand(String deviceSn, String mainMac, String sideMac, OnCommandListener listener) {
        this.listener = listener;
        this.deviceSn = deviceSn;
        this.mainMac = mainMac;
        this.sideMac = sideMac;
    }

    @Override
    public final String getCommandType() {
        return "UnBindEar";
    }

    @Override
    public final void onResult(String from, Bundle bundle) {
        if (listener == null) {
            AccountLogger.debug(tag, "mListener is null");
            return;
        }
        if (bundle == null) {
            AccountLogger.debug(tag, "resultBundle is null");
            AccountSDKRspCode responseCode = new AccountSDKRspCode(-3, "回参异常");
            MainThreadHandler.getHandler().post(new SdkCallbackRunnable(this, responseCode, null));
            return;
        }
        // A missing stat falls back to -1, so an empty reply reports -1 with a null msg and null
        // data.
        int stat = bundle.getInt("stat", -1);
        String msg = bundle.getString("msg");
        Bundle data = bundle.getBundle("data");
        AccountLogger.debug(tag, "callback stat" + stat);
        AccountSDKRspCode responseCode = new AccountSDKRspCode(stat, msg);
        MainThreadHandler.getHandler().post(new SdkCallbackRunnable(this, responseCode, data));
    }

    @Override
    public final void unregisterListener() {
        cancel();
        listener = null;
    }
}
