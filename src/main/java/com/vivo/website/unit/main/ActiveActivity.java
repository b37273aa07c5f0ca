/*
 * Shows a privacy consent screen and sends the user on to the main page in either full or basic
 * mode. Agreeing switches to the full user model; once that switch completes, MainActivity is
 * opened with values from this activity's intent and the activity finishes. Declining, or pressing
 * back, shows a retention dialog that offers full features, basic visitor features or leaving.
 * Each path that needs the network checks connectivity first and otherwise shows a no-network
 * dialog, which is also closed when the network listener reports any type other than -1. Both
 * dialogs are kept in fields so later callbacks reuse them.
 */
package com.vivo.website.unit.main;

import app.dialog.CommonMaterialDialogBuilder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.CookieUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.NetworkUtils;
import com.vivo.website.core.utils.NavigationUtils;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;
import com.vivo.website.core.utils.manager.NetworkStateManager;
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.core.widget.NetworkSettings;
import com.vivo.website.module.main.R;
import com.vivo.website.task.PrivacyConfigTask;
import com.vivo.website.unit.privacy.PrivacyDetailActivity;
import com.vivo.website.unit.support.membercenter.MemberCenterExperienceManager;
import com.vivo.website.widget.ActiveRotationWidget;

import app.util.AppBrandUtils;

import account.UserInfoManager;

import intent.extras.IntentParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import app.stats.ReportFacade;

import search.AppStartReporter;

import executor.BackgroundExecutor;

import usermodel.UserModelManager;

public class ActiveActivity extends BaseActivity implements NetworkStateManager.NetworkStateListener {

    private static final String TAG = "ActiveActivity";

    /**
     * The retention dialog is built once in onCreate by buildRetentionDialog. The decline button
     * and the back key show it again if it is not already up.
     */
    private Dialog dialog;

    /**
     * Built on the first call to showNoNetworkDialog and reused after that.
     */
    private Dialog noNetDialog;

    VPrivacyComplianceView privacyView;

    /**
     * The extras carry the launch origin and source; openMainPage later passes values read through
     * IntentParams on to MainActivity. When reportAppStart is true, the intent is marked through
     * AppStartReporter before it is sent.
     */
    public static void start(Context context, String originAction, String jumpUri,
        String fromPackage, String fromModule, boolean reportAppStart) {
        Intent starter = new Intent(context, ActiveActivity.class);
        starter.putExtra("jump_origin", originAction);
        starter.putExtra("jump_uri", jumpUri);
        starter.putExtra("from_package", fromPackage);
        starter.putExtra("from_module", fromModule);
        if (reportAppStart) {
            AppStartReporter.markAlreadyReported(starter);
        }
        context.startActivity(starter);
        AppLog.debug(TAG,
            "jump ActiveActivity origin = " + originAction +
                " from_package = " + fromPackage +
                " from_module = " + fromModule +
                " alreadyReportStart = " + reportAppStart);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.applyStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_active_content_normal);

        // Registered here and unregistered in onDestroy, so network callbacks can arrive until the
        // activity is destroyed.
        NetworkStateManager.getInstance().registerListener(this);

        initPrivacyView();
        // Order matters. The retention dialog must exist before the decline button or the back key
        // can show it, and the network check runs last so an offline start shows the no-network
        // dialog over the consent screen right away.
        buildRetentionDialog();
        showNoNetworkDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing any showing dialog here keeps it from outliving the activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (noNetDialog != null && noNetDialog.isShowing()) {
            noNetDialog.dismiss();
        }

        // privacyView is assigned in initPrivacyView during onCreate, so it is non-null by this
        // point.
        privacyView.release();
        NetworkStateManager.getInstance().unregisterListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes openMainPage forward the extras of the latest launch
        // instead of the first.
        setIntent(intent);

    }

    @Override
    public void onResume() {
        super.onResume();
        ReportFacade.reportAsync("002|001|55|009", ReportFacade.sSecondStatus, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        AppLog.info(TAG, "onWindowFocusChanged");

        // This runs on every focus gain and loss. refreshLayout is posted to run 150 ms later on
        // the consent view's queue instead of inside the focus callback.
        privacyView.postDelayed(this::refreshPrivacyView, 150);
    }

    @Override
    public void onNetworkStateChanged(int type) {
        AppLog.info(TAG, "onNetStateChanged type=" + type);
        // A type of -1 is ignored. Any other type re-runs PrivacyConfigTask on a background thread
        // and closes the no-network dialog if it is open.
        if (-1 == type) {
            return;
        }

        BackgroundExecutor.execute(new PrivacyConfigTask());

        if (noNetDialog != null && noNetDialog.isShowing()) {
            noNetDialog.dismiss();
        }
    }

    private void initPrivacyView() {


        privacyView = findViewById(R.id.v_privacy_compliance_view);
        privacyView.setAppIcon(AppBrandUtils.getAppIconRes());
        privacyView.setFollowEdgeToEdge(true);
        final String appName = StringUtils.getBrandString(this,
                                                  R.string.website_app_name,
                                                  R.string.website_app_name_iqoo,
                                                  R.string.website_app_name_jovi);
        privacyView.setAppName(appName);
        ActiveRotationWidget widget = (ActiveRotationWidget) LayoutInflater.from(this).inflate(R.layout.main_active_rotation_view, null);
        // 添加到生命周期列表，以便可以接收生命周期通知
        getLifecycle().addObserver(widget);
        // The rotation widget becomes a lifecycle observer and gets its max width from a dimension
        // resource before it is handed to the consent view and initController is called.
        widget.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.qb_px_312));
        privacyView.setAppOperate(widget);
        widget.initController();
        final Resources res = getResources();
        final CharSequence csq = res.getText(R.string.main_active_privacy_description_qualified_string);
        // Every "%s" in the statement text is replaced by the brand-specific app name before its
        // links are made clickable.
        final SpannableStringBuilder statement = StringUtils.replace(csq, "%s", appName);

        privacyView.setPrivacyState(statement);

        final TextView privacyStateView = privacyView.getPrivacyStateView();

        // The listeners are passed in order: the agreement page first, then the privacy detail
        // page.
        final List<View.OnClickListener> onClickListeners = createPrivacyClickListeners();
        final int urlColor = R.attr.colorPrimary;
        StringUtils.setClickableLinks(statement, this, privacyStateView, onClickListeners, urlColor, false);
        privacyView.setNegativeButtonText(getString(R.string.main_dialog_negative_btn));
        privacyView.setPositiveButtonText(getString(R.string.main_dialog_positive_btn));
        privacyView.setOnPrivacyComplianceListener(new com.torviria.widget.privacycompliance.OnPrivacyComplianceListener() {
            @Override
            public void onPositiveButtonClick() {
                // Agreeing needs a connection. When offline, the tap only shows the no-network
                // dialog and the screen stays.
                if (NetworkUtils.isNetConnected(ActiveActivity.this)) {
                    agreeWithSource(1);
                } else {
                    showNoNetworkDialog();
                }
            }

            @Override
            public void onCheckChanged(String text, boolean checked) {


            }

            @Override
            public void onNegativeButtonClick() {
                // Decline shows the retention dialog unless it is already showing or the activity
                // is finishing, and a failed show is logged. page_type 1 is reported either way.
                if (dialog != null && !dialog.isShowing() && !isFinishing()) {
                    try {
                        dialog.show();
                    } catch (Throwable throwable) {
                        AppLog.warn("CommonMaterialDialogBuilder", throwable);
                    }
                }
                reportDialogCancel(1);
            }
        });
    }

    private List<View.OnClickListener> createPrivacyClickListeners() {

        final View.OnClickListener protocolClickListener =
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppLog.debug(TAG, "jump REQUEST_URL_PROTOCOL");
                        // Both links clear cookies before leaving this screen.
                        CookieUtils.clearCookie(ActiveActivity.this);
                        NavigationUtils.jumpToDeepLink(ActiveActivity.this, ApiEndpoints.buildWebsiteUrl("/resources/agreement.html"));
                    }
                };

        final View.OnClickListener privacyClickListener =
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppLog.debug(TAG, "jump MAIN_PRIVACY");
                        CookieUtils.clearCookie(ActiveActivity.this);
                        PrivacyDetailActivity.start(ActiveActivity.this, 1);
                    }
                };
        List<View.OnClickListener> onClickListeners = new ArrayList<View.OnClickListener>();
        onClickListeners.add(protocolClickListener);
        onClickListeners.add(privacyClickListener);
        return onClickListeners;
    }

    private void agreeWithSource(int source) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("source", String.valueOf(source));
        ReportFacade.reportEvent("00139|009", params);

        // The source (1 from the consent view, 2 from the retention dialog) is reported first.
        // finishAfterAgree runs only as the completion callback of the switch to the full model.
        UserModelManager.INSTANCE.switchModel(ModelStrategy.FULL, true, () -> finishAfterAgree(source));
    }


    private void onNetworkSettingsClick(DialogInterface dialog, int which) {

        // Closes the no-network dialog before calling NetworkSettings.open.
        dialog.dismiss();
        NetworkSettings.open(this);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void buildRetentionDialog() {
        final View contentView = LayoutInflater.from(this)
            .inflate(R.layout.main_active_retention_layout, null);
        final String appName = StringUtils.getBrandString(this,
                                                  R.string.website_app_name,
                                                  R.string.website_app_name_iqoo,
                                                  R.string.website_app_name_jovi);
        TextView content1 = contentView.findViewById(R.id.retention_dialog_content1);
        content1.setText(StringUtils.format(getResources(), R.string.main_optional_basic_features_content1, appName));

        TextView content2 = contentView.findViewById(R.id.retention_dialog_content2);
        CharSequence csq = getResources().getText(R.string.main_optional_basic_features_content2);
        csq = StringUtils.replace(csq, "%1$s", appName);

        final List<View.OnClickListener> onClickListeners = createPrivacyClickListeners();
        final int urlColor = R.attr.colorPrimary;
        StringUtils.setClickableLinks(csq, this, content2, onClickListeners, urlColor, false);

        dialog = new CommonMaterialDialogBuilder(this, -2)
            .setTitle(R.string.main_optional_basic_features)
            .setPositiveButton(R.string.main_use_all_features,
               (dialog, which) -> {
                   // Use-all-features agrees with source 2 and dismisses the dialog only when
                   // online. When offline, the dialog stays up beneath the no-network dialog.
                   if (NetworkUtils.isNetConnected(ActiveActivity.this)) {
                       dialog.dismiss();
                       agreeWithSource(2);
                   } else {
                       showNoNetworkDialog();
                   }
            
               })
            .setNeutralButton(R.string.main_use_basic_features,(dialog, which) -> {
                // Basic mode switches to the visitor model without waiting for it to complete. It
                // clears stored user info only when DeviceTypeInfoManager is not enabled, then
                // reports, clears cookies, opens the main page and finishes.
                if (!NetworkUtils.isNetConnected(ActiveActivity.this)) {
                    showNoNetworkDialog();
                    return;
                }
                UserModelManager.INSTANCE.switchModel(ModelStrategy.VISITOR, false, null);
                dialog.dismiss();
                if (!DeviceTypeInfoManager.getInstance().isEnabled()) {
                    UserInfoManager.getInstance().clearUserInfo();
                }
                final HashMap<String, String> params = new HashMap<>();
                ReportFacade.reportAsync("002|008|01|009", ReportFacade.sSecondStatus, params);
                CookieUtils.clearCookie(ActiveActivity.this);
                openMainPage();
                finish();
            })
                .setNegativeButton(R.string.active_activity_sigin_out, (dialog, which) -> {
                    // Leaving reports page_type 2 and closes the activity without opening the main
                    // page.
                    reportDialogCancel(2);
                    dialog.dismiss();
                    finish();
                })
            .setView(contentView)
            .create();
        // Outside taps cannot cancel the dialog. A cancel by any other means is handled the same
        // way as the leave button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(dialog -> {

                reportDialogCancel(2);
                dialog.dismiss();
                finish();
        });
    }

    /**
     * The Unit return type lets this method serve as the completion lambda given to switchModel.
     * It reports the source as page_type, requests the member experience, opens the main page and
     * finishes.
     */
    private Unit finishAfterAgree(int source) {
        reportPageShow(source);

        MemberCenterExperienceManager.INSTANCE.requestExperience();
        openMainPage();
        ReportFacade.reportAsync("002|002|01", ReportFacade.sSecondStatus, new HashMap<>());
        finish();
        return null;
    }

    private void refreshPrivacyView() {
        privacyView.refreshLayout();
    }


    private void openMainPage() {
        MainActivity.startMainActivity(this,
                IntentParams.getJumpOrigin(getIntent()),
                IntentParams.getJumpUri(getIntent()),
                IntentParams.getFromPackage(getIntent()),
                IntentParams.getFromModule(getIntent()),
                false);
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so the key cannot close the activity directly. It shows the
        // retention dialog and reports page_type 1 only when that dialog was not already showing.
        if (dialog != null && !dialog.isShowing() && !isFinishing()) {
            try {
                dialog.show();
            } catch (Throwable throwable) {
                AppLog.warn("CommonMaterialDialogBuilder", throwable);
            }
            reportDialogCancel(1);
        }
    }

    private void reportPageShow(int state) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("page_type", String.valueOf(state));
        ReportFacade.reportAsync("002|006|01|009", ReportFacade.sSecondStatus, params);
    }

    private void reportDialogCancel(int state) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("page_type", String.valueOf(state));
        ReportFacade.reportAsync("002|007|01|009", ReportFacade.sSecondStatus, params);
    }

    private void showNoNetworkDialog() {
        if (isFinishing()) {
            return;
        }

        // The dialog is not cancelable, so it closes only through its two buttons, a network
        // callback handled by onNetworkStateChanged, or onDestroy.
        if (noNetDialog == null) {
            noNetDialog = new CommonMaterialDialogBuilder(this)
                .setTitle(R.string.main_activate_no_net_dialog_title)
                .setMessage(R.string.main_activate_no_net_dialog_msg)
                .setPositiveButton(R.string.main_activate_no_net_dialog_set, this::onNetworkSettingsClick)
                .setNegativeButton(R.string.main_activate_no_net_dialog_cancel, ActiveActivity::dismissDialog)
                .setCancelable(false)
                .create();
        }

        // The dialog is created even when online but is shown only while offline, and a failed
        // show is logged.
        if (!NetworkUtils.isNetConnected(this)) {
            try {
                noNetDialog.show();
            } catch (Throwable throwable) {
                AppLog.warn("CommonMaterialDialogBuilder", throwable);
            }
        }
    }

}
