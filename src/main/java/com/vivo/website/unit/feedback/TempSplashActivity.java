/*
 * Transient activity that routes to feedback and then finishes at once. It first checks whether
 * the currently tracked activity was opened with a feedback extra of true, and stops there if so.
 * Otherwise it opens the feedback deep link directly when the feedback package is installed or the
 * user model is not DISABLED, and goes through ActiveActivity when it is. A background check
 * afterwards hides this app's own feedback launcher component if the feedback app declares its own
 * launcher.
 */
package com.vivo.website.unit.feedback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.NavigationUtils;
import com.vivo.website.core.utils.PackageUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.unit.main.ActiveActivity;

import search.AppStartReporter;

import executor.BackgroundExecutor;
import com.vivo.website.core.utils.ThreadUtils;

import usermodel.UserModelManager;

public class TempSplashActivity extends Activity {

    private static final String TAG = "TempSplashActivity";
    private static final String FEEDBACK_PACKAGE = "com.vivo.feedback";
    private static final String FEEDBACK_DEEPLINK_URL = "website://com.vivo.website/module_feedback/complain?mode=2";
    private static final String FEEDBACK_LABEL_KEY = "feedback";
    private static final String FEEDBACK_LABEL_VALUE = "true";
    private static final String PLACE_TEMP_ACTIVITY_LAUNCHER = "com.vivo.website.feedback.HotQuestionEntry";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the intent of whatever activity BaseApplication reports as current, not this
        // activity's own intent; when its feedback extra equals true in any letter case, nothing
        // is opened.
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        if (activity != null && activity.getIntent() != null) {
            String feedbackLabel = activity.getIntent().getStringExtra(FEEDBACK_LABEL_KEY);
            WebSiteLog.info(TAG, "feedbackLabel=" + feedbackLabel);
            if (FEEDBACK_LABEL_VALUE.equalsIgnoreCase(feedbackLabel)) {
                WebSiteLog.info(TAG, "jump to feedback H5 and feedback H5 exists");
                finish();
                return;
            }
        }

        // With the feedback package installed, the deep link opens straight away, skipping the
        // start report and the user model check made in the other branch.
        boolean hasFeedback = PackageUtils.getInstance().isPackageInstalled(FEEDBACK_PACKAGE);
        if (hasFeedback) {
            WebSiteLog.info(TAG, "jump to feedback app");
            NavigationUtils.jumpToDeepLink(this, FEEDBACK_DEEPLINK_URL);
        } else {
            WebSiteLog.info(TAG, "no feedback app, jump to feedback H5");
            AppStartReporter.report("2", TAG, "", "");
            // Only the DISABLED strategy is routed through ActiveActivity, which gets the same
            // deep link and the same "2" value passed to the start report.
            if (UserModelManager.INSTANCE.getModelStrategy() != UserModelImp.ModelStrategy.DISABLED) {
                WebSiteLog.info(TAG, "website app is not disabled");
                NavigationUtils.jumpToDeepLink(this, FEEDBACK_DEEPLINK_URL);
            } else {
                WebSiteLog.info(TAG, "website app is disabled");
                ActiveActivity.start(this, "2", FEEDBACK_DEEPLINK_URL, "", "", true);
            }
        }

        // The icon check is only queued here and runs off the main thread, so finish is not held
        // up by package manager calls.
        dealDoubleFeedback();
        finish();
    }

    private void dealDoubleFeedback() {
        WebSiteLog.info(TAG, "dealDoubleFeedback start");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean hasFeedback = PackageUtils.getInstance().isPackageInstalled(FEEDBACK_PACKAGE);
                if (!hasFeedback) {
                    WebSiteLog.info(TAG, "dealDoubleFeedback no feedback app");
                    return;
                }
                boolean hasIcon = hasFeedbackIcon();
                if (!hasIcon) {
                    WebSiteLog.info(TAG, "dealDoubleFeedback has feedback app and feedback app has not icon");
                    return;
                }
                // The component change is posted back to the UI thread only after both checks on
                // the background thread pass.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebSiteLog.info(TAG, "dealDoubleFeedback has feedback app and feedback app has icon, hide icon");
                        hideFeedbackIcon();
                    }
                });
            }
        });
    }

    private void hideFeedbackIcon() {
        PackageManager pm = getPackageManager();
        if (null == pm) {
            WebSiteLog.info(TAG, "hideIcon PackageManager is null");
            return;
        }

        ComponentName componentNameTempFeedBack = new ComponentName(this, PLACE_TEMP_ACTIVITY_LAUNCHER);
        int res = pm.getComponentEnabledSetting(componentNameTempFeedBack);
        WebSiteLog.info(TAG, "hideIcon res=" + res);
        // Only an enabled or default state is switched to disabled, so a component that is already
        // disabled is left alone; DONT_KILL_APP keeps the app process running through the change.
        if (res == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || res == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            WebSiteLog.info(TAG, "hideIcon");
            pm.setComponentEnabledSetting(componentNameTempFeedBack, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        }
    }

    private boolean hasFeedbackIcon() {
        try {
            Bundle metaData = getPackageManager()
                .getApplicationInfo(FEEDBACK_PACKAGE, PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                // The flag defaults to false, so a feedback app without this entry, or without
                // meta-data at all, counts as having no icon and the local launcher is kept.
                boolean hasIcon = metaData.getBoolean("com.vivo.feedback.has_launcher", false);
                return hasIcon;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            WebSiteLog.error(TAG, "isFeedbackHasIcon error", e);
        }

        return false;
    }
}
