// Stand-in for the push SDK's answer to an arriving notification (com.vivo.push): the intent a tap
// opens, and whether the app keeps the notification from showing.
package com.vivo.push.model;

import android.content.Intent;

public class NotifyArriveCallbackByUser {
    private final Intent intent;
    private final boolean intercept;

    public NotifyArriveCallbackByUser(Intent intent, boolean intercept) {
        this.intent = intent;
        this.intercept = intercept;
    }

    public Intent getIntent() {
        return intent;
    }

    public boolean isIntercept() {
        return intercept;
    }
}
