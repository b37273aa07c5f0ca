/*
 * Opens the account app's big-avatar screen through a VIEW intent on a bbkaccount deep link,
 * passing the caller's scene id, and reports whether the launch was handed to the system.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class AvatarLauncher {
    /**
     * Returns false on a null activity or when any step throws, such as when no activity matches;
     * true only means startActivity returned.
     */
    public static boolean startBigAvatar(String sceneId, Activity activity) {
        if (activity == null) {
            AccountLogger.d("ToVivoAvatarPresenter", "activity is null !!!");
            return false;
        }
        try {
            Uri uri = Uri.parse("bbkaccount://account.evmerel.com/bigAvatar").buildUpon().build();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.evmerel.account");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setData(uri);
            intent.putExtra("SDK_FROM_TYPE", true);
            intent.putExtra("SDK_SCENE_ID", sceneId);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            AccountLogger.i("ToVivoAvatarPresenter", "", e);
            return false;
        }
    }
}
