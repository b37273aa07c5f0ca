/*
 * Captures the shared context at construction, so AccountBaseLib.init must already have run or the
 * constructor throws. dismissDialog closes a LoginView's showing dialog and clears the reference
 * to it.
 */
package com.evmerel.account.base.passport;

import android.app.Dialog;
import android.content.Context;

import com.evmerel.account.base.common.AccountBaseLib;

public class BaseDialogHelper {
    public final Context context;

    public BaseDialogHelper() {
        context = AccountBaseLib.getContext();
    }

    public void dismissDialog(BaseDialogActivity activity) {
        activity.prepare();
        // The cast requires the activity to also be a LoginView; any other BaseDialogActivity
        // throws ClassCastException here.
        LoginView loginView = (LoginView) activity;
        Dialog dialog = loginView.dialog;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }

        try {
            loginView.dialog.dismiss();
            // Clearing the field makes a repeated call return early at the null check above.
            loginView.dialog  = null;
        } catch (Exception e) {
            PassportLog.logErrorWithThrowable("BaseDialogActivity", "", e);
        }
    }
}
