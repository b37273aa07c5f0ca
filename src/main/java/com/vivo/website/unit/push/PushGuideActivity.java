/*
 * Acts as a pass-through screen opened from a push notification. startGuide reads the
 * notification's extras and reports them as one event. Only when a message type is present does it
 * mark the message read on a background thread and open the push link. If other activities already
 * exist, the link opens directly; otherwise jumpToTarget builds a back stack of a home or entry
 * screen plus the target. The activity calls finish at the end of startGuide in every case,
 * including when no message type is given.
 */
package com.vivo.website.unit.push;

import app.main.MessageCenterManager;

import android.content.Intent;
import android.os.Bundle;

import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.IntentUtils;
import com.vivo.website.core.utils.NavigationUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.manager.ActivityStack;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.unit.main.ActiveActivity;

import search.AppStartReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.stats.ReportFacade;

import executor.BackgroundExecutor;

import usermodel.UserModelManager;

public class PushGuideActivity extends BaseActivity {
    private static final String TAG = "PushGuideActivity";

    /**
     * Assigned in startGuide before either navigation branch runs. jumpToTarget reads it, so it
     * must be set first.
     */
    private String jumpLink;
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.info(TAG, "onCreate");
        startGuide();
    }

    private void jumpToTarget() {
        List<Intent> targetIntentList = new ArrayList<>();
        Intent intentFirst;
        // When the model strategy is DISABLED, the bottom screen is ActiveActivity instead of the
        // main-page link from getHomeJumpLink.
        if (UserModelImp.ModelStrategy.DISABLED == UserModelManager.INSTANCE.getModelStrategy()) {
            AppLog.info(TAG, "jumpToTarget, ModelStrategy.DISABLED");
            intentFirst = new Intent(PushGuideActivity.this, ActiveActivity.class);
        } else {
            AppLog.info(TAG, "jumpToTarget, not ModelStrategy.DISABLED");
            intentFirst = NavigationUtils.buildIntent(PushGuideActivity.this, getHomeJumpLink());
        }
        Intent targetIntent = NavigationUtils.buildIntent(PushGuideActivity.this, jumpLink);
        // Null intents are skipped, so the list holds zero, one or two entries, with the bottom
        // screen first.
        if (intentFirst != null) {
            AppStartReporter.markIntent(intentFirst);
            targetIntentList.add(intentFirst);
            AppLog.info(TAG, "jumpToTarget, intentFirst != null, add intentFirst");
        }
        if (targetIntent != null) {
            AppStartReporter.markIntent(targetIntent);
            targetIntentList.add(targetIntent);
            AppLog.info(TAG, "jumpToTarget, targetIntent != null, add targetIntent");
        }
        Intent[] targetIntentArr = targetIntentList.toArray(new Intent[0]);
        // startActivities puts the last intent on top, so pressing back from the push target
        // returns to the screen built from intentFirst.
        startActivities(targetIntentArr);
    }

    /**
     * The default is tab 0. Only a "push_message" origin, matched ignoring case, reads tab_id, and
     * the values 1 to 3 select that tab. For example, tab_id 2 gives target_tab=2, while 5 or a
     * missing extra (default 0) keeps target_tab=0.
     */
    private String getHomeJumpLink() {
        String homeJumpLink = "website://com.vivo.website/app/mainpage?target_tab=0";
        String jumpFrom = IntentUtils.getStringExtra(getIntent(), "push_jump_from", "");
        AppLog.info(TAG, "getHomeJumpLink, jumpFrom=" + jumpFrom);
        if ("push_no_message".equalsIgnoreCase(jumpFrom)) {
            // 通知无消息点击，自愈到首页
            AppLog.info(TAG, "getHomeJumpLink, TYPE_PUSH_NO_MESSAGE");
            return homeJumpLink;
        } else if ("push_message".equalsIgnoreCase(jumpFrom)) {
            int tabId = IntentUtils.getIntExtra(getIntent(), "tab_id",
                    0);
            AppLog.info(TAG, "getHomeJumpLink, TYPE_PUSH_MESSAGE, tabId=" + tabId);
            switch (tabId) {
                case 1:
                    homeJumpLink = "website://com.vivo.website/app/mainpage?target_tab=1";
                    break;
                case 2:
                    homeJumpLink = "website://com.vivo.website/app/mainpage?target_tab=2";
                    break;
                case 3:
                    homeJumpLink = "website://com.vivo.website/app/mainpage?target_tab=3";
                    break;
                default:
                    break;
            }
        }
        return homeJumpLink;
    }

    private void startGuide() {
        String notifyId = IntentUtils.getStringExtra(getIntent(), "push_id", "");
        String notifyTitle = IntentUtils.getStringExtra(getIntent(), "push_title", "");
        String msgType = IntentUtils.getStringExtra(getIntent(), "message_type", "");
        String jumpFrom = IntentUtils.getStringExtra(getIntent(), "push_jump_from", "");
        String autoValue = IntentUtils.getStringExtra(getIntent(), "auto", "");
        String autoTypeValue = IntentUtils.getStringExtra(getIntent(), "auto_type", "");
        AppLog.info(TAG, "startGuide, notifyId=" + notifyId + "; notifyTitle=" + notifyTitle
                + "; msgType=" + msgType);
        HashMap<String, String> params = new HashMap<>();
        params.put("title", notifyTitle);
        params.put("push_id", notifyId);
        params.put("message_type", msgType);
        params.put("push_type", jumpFrom);

        params.put("auto", autoValue);
        params.put("auto_type", autoTypeValue);
        ReportFacade.reportEvent("00113|009", params);
        // Without a message type, nothing is marked read and no page is opened; the activity just
        // finishes.
        if (!StringUtils.isEmpty(msgType)) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    AppLog.info(TAG, "startGuide, updateUnReadMsgToRead");
                    // Runs on the background executor using the captured local values. msgType is
                    // parsed here as an int.
                    MessageCenterManager.getInstance().updateUnReadMsgToRead(notifyId, Integer.parseInt(msgType));
                }
            });

            jumpLink = IntentUtils.getStringExtra(getIntent(), "push_jump", "");
            AppStartReporter.report("4", TAG, "", "");
            if (ActivityStack.getInstance().hasActivities()) {
                // 有页面，直接跳转推送目标页面
                AppLog.debug(TAG, "has Activity");
                NavigationUtils.jump(this, AppStartReporter.markJumpLink(jumpLink));
            } else {
                // 无页面，自愈
                AppLog.info(TAG, "no Activity");
                jumpToTarget();
            }
        }
        // 推送中转过渡页面finish
        AppLog.info(TAG, "finish PushGuidActivity");
        finish();
    }
}
