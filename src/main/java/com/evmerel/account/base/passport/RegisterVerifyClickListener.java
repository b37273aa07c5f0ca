/*
 * The same gate as GuardedClickListener, applied to registration verification. A
 * RegisterVerifyTask runs immediately when VerifyState is verified; otherwise it goes through
 * RegisterVerifyCallback to the view's verifyThen, using the view's verifyMode.
 */
package com.evmerel.account.base.passport;

import android.view.View;

public final class RegisterVerifyClickListener implements View.OnClickListener {
    public final LoginMsgVerifyView activity;

    public RegisterVerifyClickListener(LoginMsgVerifyView loginmsgverifyview) {
        activity = loginmsgverifyview;
    }

    @Override
    public final void onClick(View view) {
        // A new task is built on every click, so no state carries over between clicks.
        RegisterVerifyTask registerverifytask = new RegisterVerifyTask(this);
        if((VerifyState.getInstance()).verified)
        {
            registerverifytask.run();
        } else
        {
            activity.verifyThen(new RegisterVerifyCallback(registerverifytask), activity.verifyMode);
        }
    }
}
