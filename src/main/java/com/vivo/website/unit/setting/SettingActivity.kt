/*
 * Drives the settings screen: initViews wires each row (account, cache, upgrade, notifications,
 * traffic upgrade, region, privacy, debug info) to preferences, system settings, dialogs and deep
 * links, and observeUiState then feeds the view model's state through UiStateCollector back into
 * updateCacheSubtitle and refreshUpgradeRedPoint. The activity is also the FlexibleUpdateManager
 * callback, turning update results into the version red count, toasts, or a snackbar once a
 * download finishes, held back until onResume while the screen is paused. The clear-cache,
 * sign-out and notification-retain dialogs are each built on first use and then reused. Every
 * resume reports the page view, asks the view model for a fresh cache size and reports
 * notification-row exposure.
 */
package com.vivo.website.unit.setting

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.torviria.core.utils.VRomUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.components.switches.VLoadingMoveBoolButton
import com.torviria.widget.dialog.AlertDialog
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.ErrorCodes
import com.vivo.website.core.utils.MockConfig
import com.vivo.website.core.utils.PackageUtils
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import com.vivo.website.core.utils.manager.LocalBroadcastHelper
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainActivitySettingMainContentBinding
import com.vivo.website.unit.privacy.PrivacyContentActivity
import scroll.ScrollListener
import scroll.TitleScrollHelper
import dialog.BaseDialogBuilder
import app.dialog.CommonMaterialDialogBuilder
import app.main.MessageCenterManager
import app.main.RedCountManager
import app.settings.AppPreferences
import app.stats.ReportFacade
import app.update.FlexibleUpdateManager
import app.update.VersionUpgradeManager
import app.util.FileSizeUtils
import app.util.GlobalDeleteVoiceMgr
import app.util.NotifyUtils
import app.util.hideView
import app.util.showView
import account.UserInfoManager
import preferences.PrefsHelper
import app.permission.PermissionChecker
import executor.BackgroundExecutor

/**
 * Registered as its own update callback in onCreate; each UpdateCallback method below first
 * returns early once the activity is finishing or destroyed.
 */
class SettingActivity : BaseActivity(), FlexibleUpdateManager.UpdateCallback {

    companion object {

        private const val TAG = "SettingActivity"

    }

    /**
     * Inflated in onCreate before initViews, and every view access below depends on that order.
     */
    private lateinit var mBinding: MainActivitySettingMainContentBinding

    /**
     * Null until onCreate reaches the registration step and released in onDestroy, hence the safe
     * calls.
     */
    private var updater: FlexibleUpdateManager? = null
    /**
     * True only between onResume and onPause, so it tracks the resumed state; onDownloaded shows
     * the snackbar only while it is true.
     */
    private var isAtLeastStart = false
    /**
     * Set when a download finishes while paused; onResume then asks the updater to announce it
     * again, and only onDownloaded running while resumed clears it.
     */
    private var hasUpdateAvailable = false
    /**
     * Tap times of the last six debug-row taps, oldest at index 0; the zero fill keeps fewer than
     * six taps from passing the time check.
     */
    private var clickTimes = LongArray(6) { 0 }

    private val vm: SettingViewModel by viewModels()

    /**
     * Plays the delete sound after a cache clear is confirmed and is stopped in onDestroy.
     */
    private val cacheManager = GlobalDeleteVoiceMgr()
    private val titleScrollHelper = TitleScrollHelper()

    /**
     * Added and removed with this same instance in onCreate and onDestroy; any red-count change
     * event makes the view model refresh its upgrade state.
     */
    private val redCountListener = LocalBroadcastHelper.EventListener { t, u ->
        vm.refreshUpgradeState()
    }

    /**
     * Shows the title divider as soon as scroll progress leaves zero and hides it again at the
     * top.
     */
    private val titleDividerListener = object : ScrollListener {
        override fun onScrolled(scrollProgress: Float) {
            mBinding.mainTitleView.setTitleDividerVisibility(scrollProgress != 0F)
        }

        override fun onScrollEnd(scrollProgress: Float) {
        }
    }

    private lateinit var mPushLoadingMoveBoolButton: VLoadingMoveBoolButton
    private var cacheDialog: AlertDialog? = null
    private var signOutDialog: Dialog? = null
    private var notifyRetainDialog: Dialog? = null
    /**
     * Registered as a property initializer because AndroidX requires registerForActivityResult
     * before the activity is started; the update flow's result code goes back to the updater.
     */
    private val updateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            updater?.onActivityResult(it.resultCode)
        }

    /**
     * Needs API 23 because View.setOnScrollChangeListener is used below.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun initViews() {
        StatusBarUtils.applyStatusBarTopPadding(mBinding.container)
        mBinding.mainTitleView.setTitleText(R.string.setting_activity_title)
        mBinding.mainTitleView.setBackButtonOnClickListener {
            onBackPressed()
        }
        mBinding.mainTitleView.applyDefaultStyle()

        // When this check holds, the page background colour is also used for the navigation bar
        // and container, and the title divider follows the scroll. Otherwise every card row goes
        // back to a plain row instead.
        if (VRomUtils.isOs6OrLater(this)) {
            val backgroundColor = ContextCompat.getColor(this, R.color.common_os6_page_bg_color)
            window.navigationBarColor = backgroundColor
            mBinding.container.setBackgroundColor(backgroundColor)
            // The same offset is passed as both distance arguments, and bindScroll is run again on
            // every scroll change.
            val distance = resources.getDimensionPixelOffset(R.dimen.qb_px_10)
            mBinding.scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                titleScrollHelper.bindScroll(
                    mBinding.scrollView,
                    distance,
                    distance,
                    mBinding.mainTitleView,
                    null,
                    titleDividerListener
                )
            }
        } else {
            mBinding.accountSecurityLayout.resetCardStyle()
            mBinding.clearCacheLayout.resetCardStyle()
            mBinding.versionUpgradeLayout.resetCardStyle()
            mBinding.upgradeAutoLayout.resetCardStyle()
            mBinding.pushNotifyLayout.resetCardStyle()
            mBinding.systemNotifyLayout.resetCardStyle()
            mBinding.trafficUpgradeLayout.resetCardStyle()
            mBinding.selectRegionLayout.resetCardStyle()
            mBinding.privacyLayout.resetCardStyle()
        }

        setupAccountSecurity()
        mBinding.clearCacheLayout.setOnClickListener { onClearCacheLayoutClick() }

        initPushLayout()

        // The subtitle shows the application's appKey formatted into the current-version string.
        mBinding.versionUpgradeLayout.setSubtitle(
            StringUtils.format(
                resources,
                R.string.setting_activity_curent_version,
                BaseApplication.getInstance().appKey
            )
        )
        mBinding.versionUpgradeLayout.setOnClickListener { onUpgradeLayoutClick() }
        // The switch is wired only when it is a VLoadingMoveBoolButton; otherwise the row gets no
        // handlers.
        val upgradeSwitch = mBinding.upgradeAutoLayout.switchView
        if (upgradeSwitch is VLoadingMoveBoolButton) {
            upgradeSwitch.setChecked(PrefsHelper.isAutoUpgradeSwitchOn())
            upgradeSwitch.setOnBBKCheckedChangeListener { _, isChecked ->
                PrefsHelper.setAutoUpgradeSwitch(isChecked)
            }
            // A tap on the row flips the switch and stores its new checked state.
            mBinding.upgradeAutoLayout.setOnClickListener {
                upgradeSwitch.toggle()
                PrefsHelper.setAutoUpgradeSwitch(upgradeSwitch.isChecked)
            }
        }
        // Builds the red dot and accessibility text from the title and the subtitle set just
        // above.
        refreshUpgradeRedPoint()
        // When isUpgradeUnsupported returns true the auto-upgrade row is shown and
        // onUpgradeLayoutClick goes through VersionUpgradeManager; otherwise the row is hidden and
        // checks go through the flexible updater.
        val isUpgradeUnsupported = VersionUpgradeManager.isUpgradeUnsupported()
        if (isUpgradeUnsupported) {
            mBinding.upgradeAutoLayout.setVisibility(View.VISIBLE)
        } else {
            mBinding.upgradeAutoLayout.setVisibility(View.GONE)
        }

        val trafficSwitch = mBinding.trafficUpgradeLayout.switchView
        if (trafficSwitch is VLoadingMoveBoolButton) {
            // The stored status is read off the main thread and posted back to the switch; 1 means
            // on, any other value off, and a missing key reads as 0.
            if (PackageUtils.getInstance().isSystemApp("com.iqoo.trafficupgrade")) {
                BackgroundExecutor.execute(
                    Runnable {
                        val trafficStatus = Settings.Global.getInt(
                            BaseApplication.getInstance().contentResolver,
                            "setting.status.trafficupgrade.io", 0
                        )
                        trafficSwitch.post { trafficSwitch.setChecked(trafficStatus == 1) }
                    }
                )
            }
            // Both the switch and a row tap write the new state through setTrafficUpgradeEnabled.
            trafficSwitch.setOnBBKCheckedChangeListener { _, isChecked ->
                setTrafficUpgradeEnabled(isChecked)
            }
            mBinding.trafficUpgradeLayout.setOnClickListener {
                trafficSwitch.toggle()
                setTrafficUpgradeEnabled(trafficSwitch.isChecked)
            }
        }
        // The row is visible only when that package is a system app, the same check that guards
        // the read above.
        mBinding.trafficUpgradeLayout.setVisibility(
            if (PackageUtils.getInstance().isSystemApp("com.iqoo.trafficupgrade"))
                View.VISIBLE else View.GONE
        )

        mBinding.privacyLayout.setOnClickListener {
            PrivacyContentActivity.start(getBaseContext())
        }
        // With mock config on, the info row becomes a DEBUG entry that opens the info page on a
        // single tap, and it and the privacy row take other card styles.
        if (MockConfig.mockEnabled) {
            mBinding.infoLayout.setTitle("DEBUG")
            mBinding.infoLayout.setCardStyle(3)
            mBinding.privacyLayout.setCardStyle(4)
            mBinding.infoLayout.setOnClickListener {
                DeeplinkUtils.jumpToDeepLink(
                    this,
                    "website://com.vivo.website/god/infopage"
                )
            }
        } else {
            // Six taps within 1.5 seconds open the debug info page
            mBinding.infoLayout.setOnClickListener {
                // The copy drops the oldest tap and the new one goes to index 5; the page opens
                // when the oldest of the six is at most 1500 ms old. Example: taps at 10000, 10200
                // … 11000 give clickTimes[0]=10000 >= 11000-1500, so it opens, and zeroing the
                // array means six new taps are needed next time.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.size - 1)
                clickTimes[clickTimes.size - 1] = SystemClock.uptimeMillis()
                if (clickTimes[0] >= SystemClock.uptimeMillis() - 3 * 500) {
                    clickTimes = LongArray(6) { 0 }
                    DeeplinkUtils.jumpToDeepLink(
                        this,
                        "website://com.vivo.website/god/infopage"
                    )
                }
            }
        }
        mBinding.infoLayout.setShowDivider(false, false)

        // Region selection is offered only when isVivoOverseasDevice is false; otherwise the row
        // keeps its layout visibility.
        if (!DeviceTypeInfoManager.getInstance().isVivoOverseasDevice()) {
            showView(mBinding.selectRegionLayout)
            mBinding.selectRegionLayout.setOnClickListener {
                ReportFacade.reportAsync("017|007|01|009", ReportFacade.sSecondStatus, HashMap())
                DeeplinkUtils.jumpToDeepLink(
                    this,
                    "website://com.vivo.website/app/selectRegions"
                )
            }
        }

        // Same condition as setupAccountSecurity: the sign-out row appears only for a supported,
        // logged-in account when isVivoOverseasDevice is false.
        if (DeviceTypeInfoManager.getInstance().isVivoOverseasDevice() == false &&
            UserInfoManager.getInstance().isSupported() && UserInfoManager.getInstance()
                .isLogin()
        ) {

            // Picks one of three app-name strings by brand to fill the sign-out message.
            val accountName = StringUtils.selectByBrand(
                this, R.string.website_app_name,
                R.string.website_app_name_iqoo, R.string.website_app_name_jovi
            )
            val outTips = StringUtils.format(
                resources,
                R.string.main_account_login_out_tips, accountName
            )
            mBinding.removeAccountLayout.setVisibility(View.VISIBLE)
            mBinding.removeAccountButton.setOnClickListener {
                // Built on the first tap and reused; confirming dismisses it, logs the account out
                // and closes the settings screen.
                if (signOutDialog == null) {
                    signOutDialog = CommonMaterialDialogBuilder(this)
                        .setMessage(outTips)
                        .setNegativeButton(R.string.permission_dialog_cancel, null)
                        .setPositiveButton(R.string.active_activity_sigin_out) { dialog, _ ->
                            dialog.dismiss()
                            UserInfoManager.getInstance().logoutAccount()
                            finish()
                        }
                        .buildDialog()
                }
                // Any throwable from show() is logged and the tap does nothing more.
                try {
                    signOutDialog?.show()
                } catch (t: Throwable) {
                    WebSiteLog.warn("CommonMaterialDialogBuilder", t)
                }
            }
        }
    }

    /**
     * Runs in lifecycleScope, so collection ends when the activity is destroyed; each state goes
     * to UiStateCollector, which calls updateCacheSubtitle or refreshUpgradeRedPoint.
     */
    private fun observeUiState() {
        lifecycleScope.launchWhenCreated {
            vm.state.collect(UiStateCollector(this@SettingActivity))
        }
    }

    /**
     * Shows the account-security row only for a supported, logged-in account when
     * isVivoOverseasDevice is false; when it shows, it and the cache row switch card styles.
     */
    private fun setupAccountSecurity() {
        if (DeviceTypeInfoManager.getInstance().isVivoOverseasDevice() == false &&
            UserInfoManager.getInstance().isSupported() && UserInfoManager.getInstance()
                .isLogin()
        ) {
            showView(mBinding.accountSecurityLayout)
            mBinding.accountSecurityLayout.setCardStyle(2)
            mBinding.clearCacheLayout.setCardStyle(4)
            mBinding.accountSecurityLayout.setOnClickListener {
                UserInfoManager.getInstance().jumpToSecurityCenter(this)
            }
        }
    }

    /**
     * On Android 13 and above the row only opens the system notification settings; below it, an
     * in-app switch controls the stored message-center preference. Either row is visible only
     * while the message center is open.
     */
    private fun initPushLayout() {
        WebSiteLog.info(TAG, "initPushLayout")
        if (NotifyUtils.isAndroid13OrAbove()) {
            WebSiteLog.info(TAG, "initPushLayout above 13")
            mBinding.systemNotifyLayout.setVisibility(
                if (MessageCenterManager.getInstance()
                        .isMessageCenterOpen()
                ) View.VISIBLE else View.GONE
            )
            mBinding.systemNotifyLayout.setOnClickListener {
                reportPushLayoutClick(1)
                NotifyUtils.openNotifySettings(this)
            }
            hideView(mBinding.pushNotifyLayout)
        } else {
            WebSiteLog.info(TAG, "initPushLayout below 13")
            hideView(mBinding.systemNotifyLayout)
            val pushSwitch = mBinding.pushNotifyLayout.switchView
            if (pushSwitch is VLoadingMoveBoolButton) {
                WebSiteLog.info(TAG, "initPushLayout init mPushLoadingMoveBoolButton")
                mBinding.pushNotifyLayout.setVisibility(
                    if (MessageCenterManager.getInstance()
                            .isMessageCenterOpen()
                    ) View.VISIBLE else View.GONE
                )
                // Assigned only on this path, so mPushLoadingMoveBoolButton is set only below
                // Android 13 with a VLoadingMoveBoolButton switch; reportPushLayoutClick(2) and
                // showNotifyRetainDialog read it and are called only from the handlers set here.
                this.mPushLoadingMoveBoolButton = pushSwitch
                pushSwitch.setChecked(AppPreferences.isMessageCenterNotifyOn())
                // The not-wait flag is kept equal to the switch being off, so only an on switch
                // waits, and its wait listener is where the retain dialog opens.
                pushSwitch.setNotWait(!pushSwitch.isChecked)
                pushSwitch.setOnWaitListener {
                    WebSiteLog.info(TAG, "initPushLayout setOnWaitListener")
                    reportPushLayoutClick(2)
                    showNotifyRetainDialog()
                }
                // After a direct change, the not-wait flag and the stored preference follow the
                // new checked state, and the click is reported with that state.
                pushSwitch.setOnBBKCheckedChangeListener { _, isChecked ->
                    WebSiteLog.info(
                        TAG,
                        "initPushLayout setOnBBKCheckedChangeListener, " + pushSwitch.isChecked
                    )
                    mPushLoadingMoveBoolButton.setNotWait(!mPushLoadingMoveBoolButton.isChecked)
                    AppPreferences.setMessageCenterNotifyOn(mPushLoadingMoveBoolButton.isChecked)
                    reportPushLayoutClick(2)
                }
                mBinding.pushNotifyLayout.setOnClickListener {
                    WebSiteLog.info(TAG, "initPushLayout setOnClickListener, " + pushSwitch.isChecked)
                    // When on, a row tap never turns the switch off directly; it only opens the
                    // retain dialog. When off, the tap turns it on and stores true.
                    if (mPushLoadingMoveBoolButton.isChecked) {
                        reportPushLayoutClick(2)
                        showNotifyRetainDialog()
                    } else {
                        mPushLoadingMoveBoolButton.setChecked(true)
                        AppPreferences.setMessageCenterNotifyOn(mPushLoadingMoveBoolButton.isChecked)
                        mPushLoadingMoveBoolButton.setNotWait(!mPushLoadingMoveBoolButton.isChecked)
                        reportPushLayoutClick(2)
                    }
                    // Runs right after the branch, so on the dialog path it still reports the on
                    // state until the dialog's negative button updates it.
                    AccessAbilityUtils.updateSwitchState(
                        mBinding.pushNotifyLayout,
                        AppPreferences.isMessageCenterNotifyOn()
                    )
                }
                // The switch and title are kept out of accessibility so the row is announced as
                // one item whose switch state is set through AccessAbilityUtils.
                pushSwitch.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                mBinding.pushNotifyLayout.titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                AccessAbilityUtils.updateSwitchState(
                    mBinding.pushNotifyLayout,
                    AppPreferences.isMessageCenterNotifyOn()
                )
            }
        }
    }

    /**
     * Built once and reused; setCancelable(false) means it closes only through one of its two
     * buttons.
     */
    private fun showNotifyRetainDialog() {
        WebSiteLog.info(TAG, "showNotifyRetainDialog")
        if (notifyRetainDialog == null) {
            WebSiteLog.info(TAG, "showNotifyRetainDialog, mNotifyRetainDialog is null")
            notifyRetainDialog = CommonMaterialDialogBuilder(this)
                .setMessage(R.string.main_notify_retain_dialog_msg)
                .setPositiveButton(R.string.main_notify_retain_dialog_retain) { dialog, _ ->
                    dialog.dismiss()
                    NotifyUtils.reportDialogBtnClick("055|002|01|009", 1)
                }
                .setNegativeButton(R.string.main_notify_retain_dialog_cancel) { dialog, _ ->
                    if (mPushLoadingMoveBoolButton.isChecked) {
                        // Turn the stored setting off and sync the switch back to it
                        AppPreferences.setMessageCenterNotifyOn(!mPushLoadingMoveBoolButton.isChecked)
                        // Matches the rule in initPushLayout that the not-wait flag is true
                        // whenever the switch is off.
                        mPushLoadingMoveBoolButton.setNotWait(true)
                        mPushLoadingMoveBoolButton.setChecked(AppPreferences.isMessageCenterNotifyOn())
                    }
                    dialog.dismiss()
                    NotifyUtils.reportDialogBtnClick("055|002|01|009", 0)
                    AccessAbilityUtils.updateSwitchState(
                        mBinding.pushNotifyLayout,
                        AppPreferences.isMessageCenterNotifyOn()
                    )
                }
                .setCancelable(false)
                .buildDialog()
        }
        WebSiteLog.info(TAG, "showNotifyRetainDialog, mNotifyRetainDialog show")
        try {
            notifyRetainDialog?.show()
        } catch (t: Throwable) {
            WebSiteLog.warn("CommonMaterialDialogBuilder", t)
        }
        // Exposure is reported after the show attempt on every call.
        NotifyUtils.reportDialogShow("055|001|02|009")
    }

    /**
     * Without WRITE_SECURE_SETTINGS nothing is written and nothing is reported.
     */
    private fun setTrafficUpgradeEnabled(enabled: Boolean) {
        val permissionGranted =
            PermissionChecker.isGranted(this, "android.permission.WRITE_SECURE_SETTINGS")
        WebSiteLog.info(TAG, "WRITE_SECURE_SETTINGS permission isGranted=$permissionGranted")
        if (!permissionGranted) {
            return
        }
        // The write runs on the background executor, and the report below is sent without waiting
        // for it.
        BackgroundExecutor.execute {
            Settings.Global.putInt(
                BaseApplication.getInstance().contentResolver,
                "setting.status.trafficupgrade.io", if (enabled) 1 else 0
            )
        }

        val params: HashMap<String, String> = HashMap()
        // The reported status is "1" when enabling and "0" when disabling.
        params["status"] = (if (enabled) 1 else 0).toString()
        ReportFacade.reportAsync(
            "017|006|01|009",
            ReportFacade.sFirstStatus, params
        )
    }

    /**
     * Called from onResume, so exposure is reported on every resume while either notification row
     * is visible.
     */
    private fun reportPushLayoutShow() {
        if (mBinding.systemNotifyLayout.getVisibility() == View.VISIBLE ||
            mBinding.pushNotifyLayout.getVisibility() == View.VISIBLE
        ) {
            WebSiteLog.info(TAG, "pushLayoutShowReport, systemNotifyLayout or pushNotifyLayout show")
            ReportFacade.reportAsync("057|001|02|009", ReportFacade.sFirstStatus, null)
        }
    }

    /**
     * layoutId 1 means the system-notification row, whose result is whether system notifications
     * are enabled; any other id reads the in-app switch, which must then be set. Example: tapping
     * the row while off below Android 13 first turns the switch on, so result is 1.
     */
    private fun reportPushLayoutClick(layoutId: Int) {
        WebSiteLog.info(TAG, "pushLayoutClickReport")
        var result = 0
        if (layoutId == 1) {
            WebSiteLog.info(TAG, "pushLayoutClickReport, systemNotifyLayout click")
            if (NotifyUtils.isSystemNotifyEnabled()) {
                result = 1
            }
        } else {
            WebSiteLog.info(TAG, "pushLayoutClickReport, pushNotifyLayout click")
            if (mPushLoadingMoveBoolButton.isChecked) {
                result = 1
            }
        }
        WebSiteLog.info(TAG, "pushLayoutClickReport, result=$result")
        val params: HashMap<String, String> = HashMap()
        params["result"] = result.toString()
        ReportFacade.reportAsync("017|005|01|009", ReportFacade.sSecondStatus, params)
    }

    /**
     * Internal so UiStateCollector can call it on UpgradeChangedState. Only a red count of exactly
     * 1 shows the dot, and any other count hides it; the accessibility text joins title, subtitle
     * and, with the dot, the new-version phrase with newlines.
     */
    internal fun refreshUpgradeRedPoint() {
        val view = mBinding.versionUpgradeLayout.customWidget
        val count = RedCountManager.getInstance().versionUpdateRedCount
        WebSiteLog.info(TAG, "refreshUpgradeRedPointVisibility, upgradeRedPointCount=$count")
        val upgradeSubtitle = mBinding.versionUpgradeLayout.titleView.text
        val upgradeContent = mBinding.versionUpgradeLayout.subtitleView.text
        if (count == 1) {
            view.setVisibility(View.VISIBLE)
            val text = getString(R.string.main_talkback_have_new_version)
            AccessAbilityUtils.setAccessibilityDescription(mBinding.versionUpgradeLayout, "$upgradeSubtitle\n$upgradeContent\n$text")
        } else {
            view.setVisibility(View.GONE)
            AccessAbilityUtils.setAccessibilityDescription(mBinding.versionUpgradeLayout, "$upgradeSubtitle\n$upgradeContent")
        }
    }

    /**
     * Built on the first call and reused, so title and message are chosen from vm.cacheSize only
     * then: above 104857600 it gets a title and the cache tips text, otherwise no title and the
     * plain clear-cache message.
     */
    private fun showClearCacheDialog() {
        if (cacheDialog == null) {
            val builder: BaseDialogBuilder = CommonMaterialDialogBuilder(
                this,
                ErrorCodes.getErrorCode(this)
            )
            val dialogBuilder: BaseDialogBuilder = builder.setNegativeButton(R.string.permission_dialog_cancel, null)
                .setPositiveButton(R.string.setting_activity_clear_cache) { dialog, _ ->
                    dialog.dismiss()
                    // Asks the view model to clear the cache, then plays the delete sound.
                    vm.clearCacheEvent()
                    cacheManager.playDeleteRingtone()
                }
            val title: String
            val message: String
            if (vm.cacheSize > 104857600L) {
                title = getString(R.string.setting_activity_clear_cache)
                message =
                    getText(R.string.cache_tips_message).toString()
            } else {
                title = ""
                message = getString(R.string.setting_activity_clear_cache_message)
            }
            dialogBuilder.setTitle(title)
            dialogBuilder.setMessage(message)
            // The cast keeps the dialog only when the builder returns an AlertDialog; otherwise
            // cacheDialog stays null, nothing is shown, and the next call builds again.
            cacheDialog = dialogBuilder.buildDialog() as? AlertDialog
            cacheDialog?.setCanceledOnTouchOutside(false)
        }
        cacheDialog?.let {dialog ->
            if (vm.cacheSize > 0) {
                try {
                    dialog.show()
                } catch (t: Throwable) {
                    WebSiteLog.warn("CommonMaterialDialogBuilder", t)
                }
                // With error code -1 the confirm button stops following the theme colour and is
                // given a red text colour and stroke.
                if (ErrorCodes.getErrorCode(this) == -1) {
                    val yesBtn: VButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    yesBtn.setFollowColor(false)
                    yesBtn.setTextColor(ContextCompat.getColor(this, R.color.common_color_f55353))
                    yesBtn.setStrokeColor(R.color.main_color_D74C49_10)
                }
            } else if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    override fun onUpdateAvailable() {
        if (isFinishing || isDestroyed) {
            return
        }
        WebSiteLog.info(TAG, "onUpdateAvailable")
        RedCountManager.getInstance().setVersionUpdateRedCount(true)
    }

    /**
     * A no-update result also clears the version red count and tells the user the version is
     * current.
     */
    override fun onNoUpdate() {
        if (isFinishing || isDestroyed) {
            return
        }
        WebSiteLog.info(TAG, "onUpdateNotAvailable")
        RedCountManager.getInstance().setVersionUpdateRedCount(false)
        ToastUtils.show(this, R.string.main_currently_the_latest_version)
    }

    override fun onUpdateAccepted() {
        if (isFinishing || isDestroyed) {
            return
        }
        WebSiteLog.info(TAG, "onAgreeUpdate")
    }

    override fun onUpdateDeclined() {
        if (isFinishing || isDestroyed) {
            return
        }
        WebSiteLog.info(TAG, "onRejectUpdate")
    }

    /**
     * Only the flexible download type shows the updating toast.
     */
    override fun onDownloading(isFlexType: Boolean) {
        if (isFinishing || isDestroyed) {
            return
        }
        WebSiteLog.info(TAG, "onUpdateDownloading")
        if (isFlexType) {
            ToastUtils.show(this, R.string.main_new_version_updating)
        }
    }

    override fun onDownloaded(installCallback: Runnable) {
        if (isFinishing || isDestroyed) {
            return
        }
        WebSiteLog.info(TAG, "onUpdateDownloaded")
        // A download finishing while the screen is paused waits here for the next resume.
        if (isAtLeastStart) {
            updater?.showDownloadedSnackbar(this, mBinding.coordinatorLayout, installCallback)
            hasUpdateAvailable = false
        } else {
            // Shown again from onResume
            hasUpdateAvailable = true
        }
    }

    override fun onError(error: Exception) {
        if (isFinishing || isDestroyed) {
            return
        }
        WebSiteLog.error(TAG, "onUpdateError", error)
        ToastUtils.show(this, R.string.main_new_version_update_error1)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = MainActivitySettingMainContentBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        StatusBarUtil.applyStatusBarStyle(this)
        initViews()
        observeUiState()
        LocalBroadcastHelper.getInstance()
            .registerReceiver2("EVENT_RED_COUNT_CHANGE", redCountListener)
        updater = FlexibleUpdateManager()
        // Registers this activity as both host and callback and hands over the launcher that
        // starts the update flow.
        updater!!.register(this, this, updateLauncher)
    }

    /**
     * Removes the same listener instance added in onCreate, stops any delete sound and releases
     * the updater.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastHelper.getInstance()
            .unregisterReceiver2("EVENT_RED_COUNT_CHANGE", redCountListener)
        cacheManager.stopRingtone()
        updater?.release()
    }

    override fun onPause() {
        super.onPause()
        isAtLeastStart = false
    }

    override fun onResume() {
        // Announces again a download that finished while paused, then reports the page view, asks
        // for a fresh cache size and reports notification-row exposure.
        super.onResume()
        isAtLeastStart = true
        if (hasUpdateAvailable) {
            updater?.notifyUpdateDownloaded()
        }

        ReportFacade.reportAsync("017|001|28", ReportFacade.sFirstStatus, HashMap())
        vm.refreshCacheEvent()
        reportPushLayoutShow()
    }

    /**
     * Reports the tap, then opens the clear-cache dialog, which stays hidden unless the cache size
     * is above zero.
     */
    private fun onClearCacheLayoutClick() {
        ReportFacade.reportAsync("017|002|01", ReportFacade.sFirstStatus, HashMap())
        showClearCacheDialog()
    }

    /**
     * Reports the tap first; the flexible updater is used only when isUpgradeUnsupported returns
     * false.
     */
    private fun onUpgradeLayoutClick() {
        WebSiteLog.info(TAG, "handleClickUpgradeLayout")
        ReportFacade.reportAsync("017|003|01", ReportFacade.sFirstStatus, HashMap())
        if (VersionUpgradeManager.isUpgradeUnsupported()) {
            WebSiteLog.info(TAG, "handleClickUpgradeLayout support upgrade")
            VersionUpgradeManager.checkVersionUpgrade(this, 0)
        } else {
            updater?.checkForUpdateManually()
        }
    }

    /**
     * Internal so UiStateCollector can call it. A size of at least 104857600 sets the subtitle and
     * opens the clear-cache dialog on its own; 0 up to that value only sets the subtitle; a
     * negative size hides the subtitle view. Example: -1 hides it, 0 shows the formatted zero.
     */
    internal fun updateCacheSubtitle(cacheState: SettingState.CacheState) {
        if (cacheState.mCacheCleared) {
            ToastUtils.show(this, R.string.setting_activity_clear_cache_finish_toast)
        }
        val formatFileSize =
            FileSizeUtils.formatFileSize(this, cacheState.mCacheSize)
        // The dialog reads vm.cacheSize, not this state, and tests > where this tests >=, so at
        // exactly 104857600, if both hold that value, it opens with no title and the plain
        // message.
        if (cacheState.mCacheSize >= 104857600L) {
            mBinding.clearCacheLayout.setSubtitle(formatFileSize)
            showClearCacheDialog()
        } else if (cacheState.mCacheSize >= 0) {
            mBinding.clearCacheLayout.setSubtitle(formatFileSize)
        } else {
            mBinding.clearCacheLayout.subtitleView.setVisibility(View.GONE)
        }
    }
}
