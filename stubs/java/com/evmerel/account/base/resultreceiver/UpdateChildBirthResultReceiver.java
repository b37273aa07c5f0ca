// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.resultreceiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnCommandListener;

/** Carries the account app's birthday-dialog result back: code, "msg" and the data bundle. */
public final class UpdateChildBirthResultReceiver extends ResultReceiver {
    public OnCommandListener listener;

    public UpdateChildBirthResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (listener != null) {
            listener.onCallBack(new AccountSDKRspCode(resultCode, resultData == null ? null : resultData.getString("msg")), resultData);
        }
    }
}
