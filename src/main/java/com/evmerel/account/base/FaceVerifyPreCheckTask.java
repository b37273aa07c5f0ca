/*
 * Runs a face-verification pre-check command and, when it passes, opens the account app's face
 * verification screen. prepareParams puts clientId and bizScene into the request. onResult reads
 * stat from the reply and either reports the failure to the listener or launches the screen with a
 * FaceVerifyResultReceiver carrying the same listener, so the final outcome arrives through that
 * receiver rather than this task. unregisterListener cancels the command and drops the listener,
 * after which results are ignored.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.account.base.resultreceiver.FaceVerifyResultReceiver;

import java.lang.ref.WeakReference;

public final class FaceVerifyPreCheckTask extends Command{
    public final String clientId;
    public final String bizScene;
    /**
     * The activity is held weakly so the pending command does not keep it alive. If it has been
     * collected by the time a successful result arrives, the listener gets -2.
     */
    public final WeakReference<Activity> activityRef;
    public OnFaceVerifyResultListener faceVerifyListener;

    public FaceVerifyPreCheckTask(Activity activity, String clientId, String bizScene, OnFaceVerifyResultListener resultListener) {
        this.clientId = clientId;
        this.bizScene = bizScene;
        this.activityRef = new WeakReference<>(activity);
        this.faceVerifyListener = resultListener;
    }

    @Override
    public final void prepareParams(Bundle parameters) {
        parameters.putString("clientId", clientId);
        parameters.putString("bizScene", bizScene);
    }

    @Override
    public final void onResult(String key, Bundle result) {
        if (faceVerifyListener == null) {
            // The listener was unregistered, disregard the results.
            return;
        }
        if (result == null) {
            faceVerifyListener.faceVerifyResult(-2, "客户端异常", "");
            return;
        }
        // A reply without stat defaults to -1, which takes the failure branch and passes -1 and
        // msg on to the listener.
        int stat = result.getInt("stat", -1);
        String msg = result.getString("msg");
        if (stat == 0) {
            // 预校验成功
            String randomNum = result.getString("randomNum");
            Activity activity = activityRef.get();
            if (activity != null) {
                // Start the face verification page; the result comes back through the receiver
                FaceVerifyResultReceiver receiver = new FaceVerifyResultReceiver();
                receiver.resultListener = faceVerifyListener;
                Intent intent = new Intent("com.evmerel.account.faceVerify");
                intent.setPackage("com.evmerel.account");
                Bundle extraBundle = new Bundle();
                // The receiver travels inside a nested bundle, and that bundle's class loader is
                // set to the one that loaded FaceVerifyResultReceiver.
                extraBundle.putParcelable("result_receiver", receiver);
                extraBundle.setClassLoader(FaceVerifyResultReceiver.class.getClassLoader());
                intent.putExtra("extra_bundle", extraBundle);
                intent.putExtra("clientId", clientId);
                intent.putExtra("bizScene", bizScene);
                intent.putExtra("randomNum", randomNum);
                // With CLEAR_TOP, if the verification screen is already in the task, the
                // activities above it are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } else {
                faceVerifyListener.faceVerifyResult(-2, "校验客户端异常", "");
            }
        } else {
            // 预校验失败，回调错误码
            faceVerifyListener.faceVerifyResult(stat, msg, "");
        }
    }

    @Override
    public final String getCommandType() {
        return "faceVerifyPreCheck";
    }

    @Override
    public final void unregisterListener() {
        cancel();
        faceVerifyListener = null;
    }
}
