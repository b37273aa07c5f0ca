/*
 * On click, wraps the work in a GuardedClickTask. If the shared VerifyState reports verified, the
 * task runs at once; otherwise the view's verifyThen runs in its verifyMode, given a callback that
 * holds the task.
 */
package com.evmerel.account.base.passport;

import android.view.View;

public final class GuardedClickListener implements View.OnClickListener {

    public final LoginMsgVerifyView activity;

    public GuardedClickListener(LoginMsgVerifyView loginmsgverifyview) {
        activity = loginmsgverifyview;
    }

    @Override
    public final void onClick(View view) {
        GuardedClickTask guardedclicktask = new GuardedClickTask(this);
        if((VerifyState.getInstance()).verified)
        {
            guardedclicktask.run();
        } else
        {
            activity.verifyThen(new GuardedClickCallback(guardedclicktask), activity.verifyMode);
        }
    }
}
