// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.resultreceiver;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.evmerel.account.base.MainThreadHandler;
import com.evmerel.account.base.OnFaceVerifyResultListener;

/** Carries the account app's face-verify result back: code, "msg" and "data". */
public final class FaceVerifyResultReceiver extends ResultReceiver {
    public OnFaceVerifyResultListener resultListener;

    public FaceVerifyResultReceiver() {
        super(MainThreadHandler.getHandler());
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultListener != null) {
            resultListener.faceVerifyResult(resultCode, resultData == null ? null : resultData.getString("msg"),
                    resultData == null ? null : resultData.getString("data"));
        }
    }
}
