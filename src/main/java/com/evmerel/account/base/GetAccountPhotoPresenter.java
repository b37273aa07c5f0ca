/*
 * Handles the avatar-lookup HTTP response and hands the outcome to a listener on the main thread.
 * Each outcome is posted as a runnable: a network failure or unparsable body as error 13, a JSON
 * stat other than 200 as that stat with its msg, and stat 200 as a load carrying avatarURL.
 * PhotoErrorRunnable reads the listener when it runs, so unregisterListener also drops error
 * callbacks already posted.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.listener.UnRegisterble;

import org.json.JSONObject;

public class GetAccountPhotoPresenter implements RequestCallback, UnRegisterble {
    public OnAccountPhotoDataListener listener;

    @Override
    public final void onFailure(int responseCode, Exception exception) {
        MainThreadHandler.getHandler().post(new PhotoErrorRunnable(this, 13, "网络连接错误"));
    }

    @Override
    public final void onSuccess(int responseCode, String responseResult) {
        AccountLogger.debug("GetAccountPhotoPresenter", "GetAccountPhotoRequest respond success");
        try {
            JSONObject jsonObject = new JSONObject(responseResult);
            // optInt returns 0 when stat is missing, so a body without stat is reported as error 0
            // with its msg.
            int stat = jsonObject.optInt("stat");
            if (stat != 200) {
                String msg = jsonObject.optString("msg");
                MainThreadHandler.getHandler().post(new PhotoErrorRunnable(this, stat, msg));
            } else {
                // optString gives "" when avatarURL is absent, so a 200 reply can still deliver an
                // empty URL.
                String avatarImage = jsonObject.optString("avatarURL");
                MainThreadHandler.getHandler().post(new PhotoLoadRunnable(this, stat, avatarImage));
            }
        } catch (Exception e) {
            AccountLogger.debug("GetAccountPhotoPresenter", "", e);
            MainThreadHandler.getHandler().post(new PhotoErrorRunnable(this, 13, "网络连接错误"));
        }
    }

    @Override
    public final void unregisterListener() {
        listener = null;
    }
}
