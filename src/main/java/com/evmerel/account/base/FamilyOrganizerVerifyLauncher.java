/*
 * Starts the account app's organizer verification dialog for a result, passing verifyType 2 and
 * the logout flag as intent extras.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Intent;

public final class FamilyOrganizerVerifyLauncher {

    public static void startVerifyDialog(Activity activity, int requestCode, boolean isLogout) {
        AccountLogger.info("VerifyFamilyOrganizerPwdPresenter", "verifyPassword start");
        Intent intent = new Intent("com.evmerel.account.ORGANIZE_VERIFY_DIALOG");
        intent.putExtra("verifyType", 2);
        intent.putExtra("isLogout", isLogout);
        intent.setPackage("com.evmerel.account");
        intent.addCategory("android.intent.category.DEFAULT");
        // Launch failures, such as no matching activity, are logged and swallowed, so the caller's
        // onActivityResult never fires for that request code.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AccountLogger.logError("VerifyFamilyOrganizerPwdPresenter", "", e);
        }
        AccountLogger.info("VerifyFamilyOrganizerPwdPresenter", "verifyPassword end");
    }
}
