/*
 * Command of type "childAccountInfo" that turns its result bundle into a listener call. A null
 * bundle reports code -7 with a null bundle; otherwise the three child fields are copied into a
 * new bundle and reported with code 0. unregisterListener cancels the command and drops the
 * listener, after which results are ignored.
 */
package com.evmerel.account.base;

import android.os.Bundle;

public final class ChildAccountInfoCommand extends Command {
    public OnGetChildAccountInfoListener listener;

    public ChildAccountInfoCommand(OnGetChildAccountInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public final String getCommandType() {
        return "childAccountInfo";
    }

    @Override
    public final void onResult(String from, Bundle resultBundle) {
        if (listener == null) {
            return;
        }

        // The listener is called directly on the thread that runs onResult, not posted to the main
        // handler.
        if (resultBundle == null) {
            listener.getChildInfo(new AccountSDKRspCode(-7, "获取失败"), null);
        } else {
            String childAvatar = resultBundle.getString("childAvatar");
            String childNickName = resultBundle.getString("childNickName");
            String childVivoId = resultBundle.getString("childVivoid");
            // Only these three keys are copied, so other entries in resultBundle never reach the
            // listener; a missing key stays null in the copy.
            Bundle childBundle = new Bundle();
            childBundle.putString("childAvatar", childAvatar);
            childBundle.putString("childNickName", childNickName);
            childBundle.putString("childVivoid", childVivoId);
            listener.getChildInfo(new AccountSDKRspCode(0, "success"), childBundle);
        }
    }

    @Override
    public final void unregisterListener() {
        cancel();
        listener = null;
    }
}
