/*
 * Command of type "updateChildBirthByParent" that sends a child openid and, when the reply has
 * stat 0 and a data bundle, opens a birth dialog through a deep link. The dialog intent carries
 * the locally kept birth value, the openid and three boolean flags from the reply, plus an
 * UpdateChildBirthResultReceiver bound to the main-thread handler and holding this command's
 * listener. Any other reply, a null reply or a lost activity is reported to the listener directly
 * on the thread that runs onResult.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evmerel.account.base.resultreceiver.UpdateChildBirthResultReceiver;

import java.lang.ref.WeakReference;

public final class UpdateChildBirthByParentCommand extends Command {
    /**
     * Held weakly so a pending command does not keep a finished activity alive; if it has been
     * collected when the reply arrives, the listener gets -2.
     */
    public final WeakReference<Activity> activityRef;
    public final String birth;
    public final String childOpenid;

    public OnCommandListener listener;

    @Override
    public final void prepareParams(Bundle bundle) {
        // Only the openid goes into the request; birth is not sent and is used only when opening
        // the dialog.
        bundle.putString("BUNDLE_KEY_CHILD_OPENID", childOpenid);
    }

    public UpdateChildBirthByParentCommand(Activity activity, String childOpenid, String birth, OnCommandListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        this.childOpenid = childOpenid;
        this.birth = birth;
    }

    @Override
    public final String getCommandType() {
        return "updateChildBirthByParent";
    }

    @Override
    public final void onResult(String from, Bundle resultBundle) {
        if (listener == null) {
            AccountLogger.debug("UpdateChildBirthByParentCommand", "mListener is null");
            return;
        }
        // Unlike the avatar and ear commands, results here call the listener directly rather than
        // posting to the main thread.
        if (resultBundle == null) {
            AccountLogger.debug("UpdateChildBirthByParentCommand", "resultBundle is null");
            AccountSDKRspCode responseCode = new AccountSDKRspCode(-3, "参数异常");
            listener.onCallBack(responseCode, null);
            return;
        }
        int stat = resultBundle.getInt("stat", -1);
        String msg = resultBundle.getString("msg");
        Bundle data = resultBundle.getBundle("data");
        AccountLogger.debug("UpdateChildBirthByParentCommand", "callback stat" + stat);
        // Stat 0 without a data bundle falls to the else branch and reports code 0 with msg and a
        // null bundle.
        if (stat == 0 && data != null) {
            // getBoolean returns false for an absent key, so missing flags reach the dialog as
            // false.
            boolean realNameResult = data.getBoolean("BUNDLE_KEY_REAL_NAME");
            boolean statNonageResult = data.getBoolean("BUNDLE_KEY_REAL_NAME_IS_NONAGE");
            boolean realNameBirthResult = data.getBoolean("BUNDLE_KEY_REAL_NAME_BIRTHDAY_IS_IDENTICAL");
            Activity activity = this.activityRef.get();
            // A new weak reference is made from the activity just read; a null activity makes it
            // null, which the check below treats like a cleared reference.
            WeakReference activityRef = activity != null ? new WeakReference<>(activity) : null;
            String inputBirth = birth;
            String inputChildOpenid = childOpenid;
            OnCommandListener inputListener = listener;
            if (activityRef == null || activityRef.get() == null) {
                if (inputListener != null) {
                    AccountSDKRspCode rspCode = new AccountSDKRspCode(-2, "校验客户端异常");
                    inputListener.onCallBack(rspCode, null);
                }
            } else {
                // The receiver delivers results on the main-thread handler and gets the listener
                // captured above in its own field, so a later unregisterListener on this command
                // does not clear the receiver's copy.
                UpdateChildBirthResultReceiver resultReceiver = new UpdateChildBirthResultReceiver(MainThreadHandler.getHandler());
                resultReceiver.listener = inputListener;

                Intent intent = new Intent("android.intent.action.VIEW");
                // The intent has a data URI but no package, so it goes to whichever activity
                // handles this link.
                intent.setData(Uri.parse("appaccount://account.example/birthDialog"));
                intent.putExtra("BUNDLE_KEY_BIRTH", inputBirth);
                intent.putExtra("BUNDLE_KEY_CHILD_OPENID", inputChildOpenid);
                intent.putExtra("BUNDLE_KEY_REAL_NAME", realNameResult);
                intent.putExtra("BUNDLE_KEY_REAL_NAME_IS_NONAGE", statNonageResult);
                intent.putExtra("BUNDLE_KEY_REAL_NAME_BIRTHDAY_IS_IDENTICAL", realNameBirthResult);

                Bundle extraBundle = new Bundle();
                // The receiver travels inside a nested bundle; setting the class loader lets its
                // class be found when that bundle is unparcelled.
                extraBundle.putParcelable("BUNDLE_KEY_RESULT_RECEIVER", resultReceiver);
                extraBundle.setClassLoader(UpdateChildBirthResultReceiver.class.getClassLoader());

                intent.putExtra("BUNDLE_KEY_BIRTH_EXTRA_BUNDLE", extraBundle);
                // setFlags replaces any flags already set, leaving only CLEAR_TOP, so the dialog
                // opens in the calling activity's task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) activityRef.get()).startActivity(intent);
            }
        } else {
            AccountSDKRspCode responseCode = new AccountSDKRspCode(stat, msg);
            listener.onCallBack(responseCode, null);
        }
    }

    @Override
    public final void unregisterListener() {
        cancel();
        listener = null;
    }
}
