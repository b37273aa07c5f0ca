/*
 * Screen for turning maintenance mode on and off. Taps on the switch row, or the switch's own wait
 * callback, go to toggleMaintainMode. That method picks the off, on or set-password dialog from
 * the current mode and screen-lock state. MaintainDialogController shows these dialogs and calls
 * back on cancel or failure. The callback redraws the views from the real mode state. The start
 * and exit calls go through the bound fix-mode service.
 */
package com.vivo.website.unit.maintain;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VRomUtils;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.components.switches.VMoveBoolButton;
import com.torviria.widget.listitem.VListContent;
import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.DeviceUtils;
import com.vivo.website.core.utils.DeviceUtils2;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.core.utils.StatusBarUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.module.main.R;

import java.util.HashMap;
import java.util.Map;

import app.stats.ReportFacade;

import fixmode.IFixModeService;

import modestate.FixModeState;

import scroll.TitleScrollHelper;
import scroll.ScrollListener;

/**
 * Screen for turning maintenance mode on and off. The fix-mode service is bound in initViews and
 * unbound in onDestroy. The switch always shows FixModeState.isMaintainModeOn() through
 * updateModeViews, not the user's tap.
 */
public class MaintainModeActivity extends BaseActivity {
    private static final String TAG = "MaintainModeActivity";
    /**
     * Set in initViews and read by the scroll listener to show or hide the divider under the
     * title.
     */
    SubTitleViewTabWidget titleBar;
    /**
     * Null until the service connects and again after it disconnects. startFixMode and exitFixMode
     * return false while it is null.
     */
    IFixModeService fixModeService;
    /**
     * Stays null if the row's switch view is not a VLoadingMoveBoolButton. updateModeViews checks
     * for that.
     */
    private VLoadingMoveBoolButton switchButton;
    // 滚动时切换标题分割线的显示
    private final ScrollListener listener = new ScrollListener() {
        @Override
        public void onScrollChanged(float alpha) {
            // The divider shows whenever the helper reports a nonzero alpha, so it is visible once
            // the content has scrolled.
            titleBar.setTitleDividerVisibility(alpha != 0);
        }

        @Override
        public void onScrollReset(float alpha) {
        }
    };
    private ImageView explainImage;
    private TextView explainText, guideText;
    private View guideLayout;

    // 维护模式弹窗处理
    private MaintainDialogController modeDialogs;

    /**
     * Assigned in onCreate after initViews, before any click or activity result can reach code
     * that reads it.
     */
    private Context context;

    // 滑动监听帮助类
    private final TitleScrollHelper scrollDividerHelper = new TitleScrollHelper();
    /**
     * Redraws the views from FixModeState, so a canceled or failed switch goes back to the real
     * mode.
     */
    private final MaintainDialogController.DialogCancelCallback cancelListener = new MaintainDialogController.DialogCancelCallback() {
        @Override
        public void onCancel() {
            updateModeViews();
        }
    };
    private final ServiceConnection fixModeConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder boundService) {
            try {
                // asInterface turns the binder into the service interface. A failure here only
                // logs, and the null check below logs a missing stub.
                fixModeService = IFixModeService.Stub.asInterface(boundService);
            } catch (Exception e) {
                WebSiteLog.debug(TAG, "IFixModeService exception");
            }
            if (fixModeService == null) {
                WebSiteLog.debug(TAG, "IFixModeService Stub is null");
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes later start and exit calls return false instead of
            // using a dead binder.
            fixModeService = null;
        }
    };

    /**
     * 切换维护模式状态
     */
    private void toggleMaintainMode() {
        // 快速重复点击时忽略
        if (DeviceUtils.isFastClick()) {
            // Both the row click and the switch wait callback lead here, so the fast-click guard
            // also drops a second call from one tap.
            return;
        }
        // The choice uses the actual mode state, not the switch position. When on, the user sees
        // the off dialog.
        if (FixModeState.isMaintainModeOn()) {
            // 当前已开启 -> 关闭流程
            modeDialogs.showModeDialog(1);
        } else {
            // 当前未开启 -> 检查密码设置
            HashMap<String, String> params = new HashMap<>();
            int firstAppState = ReportFacade.sFirstStatus;
            ReportFacade.reportAsync("050|002|01|009", firstAppState, params);
            // Turning the mode on needs a screen lock. Without one, the password dialog is shown,
            // and onActivityResult brings the user back to the enable dialog.
            if (FixModeState.hasScreenLock(context)) {
                modeDialogs.showModeDialog(2);
            } else {
                modeDialogs.showModeDialog(3);
            }
        }
    }

    private void updateModeViews() {
        // Every view follows FixModeState: text, switch, image, and the guide views hidden when on
        // and shown when off.
        if (FixModeState.isMaintainModeOn()) {
            explainText.setText(getResources().getString(R.string.main_maintenance_mode_close_tips1));
            if (switchButton != null) {
                switchButton.setChecked(true);
                // The row's accessibility state is set along with the switch, since the switch
                // itself is kept out of accessibility in initViews.
                AccessAbilityUtils.INSTANCE.setSwitchAccessibility(findViewById(R.id.maintain_mode_switch_layout), true);
            }
            explainImage.setImageResource(R.drawable.main_maintainmode_explain_img_on);
            guideLayout.setVisibility(View.GONE);
            guideText.setVisibility(View.GONE);
        } else {
            explainText.setText(getResources().getString(R.string.main_maintenance_mode_home_tips1));
            if (switchButton != null) {
                switchButton.setChecked(false);
                AccessAbilityUtils.INSTANCE.setSwitchAccessibility(findViewById(R.id.maintain_mode_switch_layout), false);
            }
            explainImage.setImageResource(R.drawable.main_maintainmode_explain_img_off);
            guideLayout.setVisibility(View.VISIBLE);
            guideText.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        StatusBarUtils.applyStatusBarTopPadding(findViewById(R.id.rl_maintain_mode_page));
        // 设置标题文案
        titleBar = findViewById(R.id.title);
        titleBar.setTitleText(R.string.main_maintenance_mode_title);
        titleBar.applyDefaultStyle();
        titleBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ScrollView maintainModeContainer = findViewById(R.id.maintain_mode_container);
        int paddingPx = getResources().getDimensionPixelOffset(R.dimen.qb_px_12);
        // The scroll listener, and so the title divider, is set only on OS 6 or later and only
        // when the device supports a title divider.
        if (VRomUtils.isOs6OrLater(this) && DeviceUtils2.supportsTitleDivider()) {
            // 设置滑动监听器
            maintainModeContainer.setOnScrollChangeListener(
                    (ScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(maintainModeContainer, paddingPx, v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
        explainImage = findViewById(R.id.maintain_mode_explain_img);
        explainText = findViewById(R.id.maintain_mode_explain_txt); // 维护模式说明
        guideText = findViewById(R.id.maintain_mode_guide_txt);     //启动开启维护模式方法
        guideLayout = findViewById(R.id.maintain_mode_linear);

        //  维护模式开关布局
        VListContent onekeyMaintainListContent = findViewById(R.id.maintain_mode_switch_layout);
        onekeyMaintainListContent.setMarginStartAndEnd(0);
        if (onekeyMaintainListContent.getSwitchView() instanceof VLoadingMoveBoolButton) {
            // 设置 开关
            switchButton = (VLoadingMoveBoolButton) onekeyMaintainListContent.getSwitchView();
            // Both the row click and the switch wait callback call toggleMaintainMode. The switch
            // state itself is set only in updateModeViews.
            switchButton.setNotWait(false);
            onekeyMaintainListContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleMaintainMode();
                }
            });

            switchButton.setOnWaitListener(new VMoveBoolButton.OnWaitListener() {
                @Override
                public void onWait(VMoveBoolButton vMoveBoolButton) {
                    toggleMaintainMode();
                }
            });

            // Accessibility services see the row as a single switch, not the inner switch and
            // title separately.
            switchButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            onekeyMaintainListContent.getTitleView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            AccessAbilityUtils.INSTANCE.setSwitchAccessibility(onekeyMaintainListContent, FixModeState.isMaintainModeOn());
        }
        // Binds the fix-mode service by explicit action and package with BIND_AUTO_CREATE.
        // onDestroy unbinds the same connection.
        Intent service = new Intent();
        service.setAction("vivo.intent.action.FIXMODESERVICE");
        service.setPackage("com.vivo.daemonService");
        bindService(service, fixModeConnection, Context.BIND_AUTO_CREATE);
    }


    private void onScrollChanged(ScrollView maintainModeContainer, int paddingPx, View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        scrollDividerHelper.handleScroll(maintainModeContainer, paddingPx, paddingPx, titleBar, null, listener);
    }

    private void reportModeState(Intent intent) {
        HashMap<String, String> params = new HashMap<>();
        // The mode state is reported as "1" when on and "0" when off.
        params.put("state", (FixModeState.isMaintainModeOn() ? "1" : "0"));
        ReportFacade.reportAsync("050|001|55|009", ReportFacade.sFirstStatus, params);
    }

    public boolean exitFixMode() {
        try {
            String str = "exitFixMode callled";
            WebSiteLog.debug(TAG, str);
            // True only when the service is bound and the call did not throw. An exception is
            // logged and gives false.
            if (fixModeService != null) {
                fixModeService.exitFixMode();
                return true;
            }
        } catch (Exception e) {
            WebSiteLog.debug(TAG, "exitFixMode exception ");
        }
        return false;
    }

    public boolean startFixMode() {
        try {
            String str = "startFixMode callled";
            WebSiteLog.debug(TAG, str);
            // Called from a background thread by the dialog controller's retry path. A false
            // result there restores the switch and shows a failure tip.
            if (fixModeService != null) {
                fixModeService.startFixMode();
                return true;
            }

        } catch (Exception e) {
            WebSiteLog.debug(TAG, "startFixMode exception ");
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code the password dialog uses. The enable dialog follows only if a
        // screen lock now exists.
        if (requestCode == 11 && FixModeState.hasScreenLock(context)) {
            modeDialogs.showModeDialog(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.initStatusBar(this);
        setContentView(R.layout.main_maintainmode_activity);
        initViews();
        context = this;
        // The controller gets this activity as its context, which it casts to Activity and to this
        // class.
        modeDialogs = new MaintainDialogController(this, cancelListener);
        reportModeState(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fixModeConnection != null) {
            // Unbinds the connection bound in initViews.
            unbindService(fixModeConnection);
        }
        // Stops the countdown and closes the dialog so neither keeps using this activity after it
        // is destroyed.
        modeDialogs.cancelCountDown();
        modeDialogs.dismissAlertDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a dialog is open the views are left as they are. Its cancel or outcome redraws
        // them through the callback.
        if (!modeDialogs.isAlertDialogShowing()) {
            updateModeViews();
        }
    }

}
