/*
 * Web screen for feedback that, after the normal web setup, offers a recall dialog whenever the
 * user model strategy is anything but FULL; one dialog button only closes the dialog, while the
 * other also finishes the activity.
 */
package com.vivo.website.unit.feedback;

import android.content.DialogInterface;
import android.os.Bundle;

import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.unit.web.WebActivity;
import com.vivo.website.widget.ModelRecallDialog;

import usermodel.UserModelManager;

public final class FeedbackActivity extends WebActivity {
    private static final void dismissDialog(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Null-checks the dialog before dismissing it, but finishes the activity in any case, so the
     * feedback screen is left.
     */
    private static final void dismissAndFinish(FeedbackActivity activity, DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserModelManager.INSTANCE.getModelStrategy() != UserModelImp.ModelStrategy.FULL) {
            ModelRecallDialog.INSTANCE.showRecallDialog(this, (dialog, which) -> {
                FeedbackActivity.dismissDialog(dialog, which);
            }, (dialog, which) -> {
                FeedbackActivity.dismissAndFinish(FeedbackActivity.this, dialog, which);
            }, false);
        }
    }
}
