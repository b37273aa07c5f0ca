/*
 * Coordinates three home-screen popups: the model bottom banner, the country tips window and the
 * un-login window. The windows report back through onWindowShown and onWindowClosed, which keep
 * windowType in step, and each close tries the next window in the order banner, then region tips,
 * then un-login prompt. The close flags record dismissals and can be set back by
 * restoreCloseState. A login listener is registered at construction and stays in place until
 * unregisterLoginListener is called.
 */
package com.vivo.website.widget

import account.UserInfoManager
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy
import com.vivo.website.unit.selectregions.SelectRegionsBean
import preferences.PrefsHelper
import usermodel.UserModelManager

class HomeWindowController(
    private var bottomBannerWindow: ModelBottomBannerWindow?,
    private var countryTipsWindow: CountryTipsWindow?,
    private var unLoginWindow: HomeUnLoginWindow?,
    private var windowCallback: HomeWindowListener?,
) : UnLoginWindowCallback {

    enum class WindowType {
        MODEL_BOTTOM_WINDOW,
        COUNTRY_TIPS_WINDOW,
        UN_LOGIN_WINDOW,
        UNKNOWN
    }

    /**
     * Refreshes the un-login window on a login change only while it is the current window or
     * nothing is shown, and not when nothing is shown because the user already dismissed it.
     */
    private val loginStateListener = UserInfoManager.UserInfoListener {
        val window = windowType
        if (window == WindowType.UN_LOGIN_WINDOW || window == WindowType.UNKNOWN) {
            if (window == WindowType.UNKNOWN && hasCloseUnLoginWindow) {
                return@UserInfoListener
            }
            unLoginWindow?.refresh(false)
        }
    }

    private var selectedRegions: SelectRegionsBean? = null
    var hasCloseBottomWindow = false
        private set
    var hasCloseUnLoginWindow = false
        private set
    var windowType = WindowType.UNKNOWN
        private set

    init {
        registerLoginListener()
    }

    fun setSelectedRegions(regions: SelectRegionsBean?) {
        // The region is stored before any guard, so onWindowClosed can replay it once the banner
        // has gone.
        selectedRegions = regions
        if (windowType == WindowType.MODEL_BOTTOM_WINDOW ||
            bottomBannerWindow?.mIsShow == true) {
            return
        }

        val userModelStrategy = UserModelManager.currentStrategy()
        if (userModelStrategy != ModelStrategy.FULL) {
            return
        }
        // Tips appear only when no banner is current, the strategy is FULL and
        // PrefsHelper.isCountryTipsShown returns true.
        if (!PrefsHelper.isCountryTipsShown()) {
            return
        }

        countryTipsWindow?.setListener(windowCallback)
        countryTipsWindow?.showRegionTips(regions)
    }

    /**
     * show the model bottom banner window
     */
    fun showBottomWindow() {
        if (hasCloseBottomWindow) {
            return
        }
        bottomBannerWindow?.showWithCallback(windowCallback)
    }

    /**
     * When a window is closed, try to show the next one.
     */
    fun onWindowClosed(type: WindowType) {
        when (type) {
            WindowType.MODEL_BOTTOM_WINDOW -> {
                // windowType must be reset before the replay, or the MODEL_BOTTOM_WINDOW guard in
                // setSelectedRegions would return at once.
                windowType = WindowType.UNKNOWN
                selectedRegions?.let { setSelectedRegions(it) }
                handleUnLoginWindowShow(false, false)
                // Set last, so the replay and the un-login attempt above run before the banner
                // counts as dismissed.
                hasCloseBottomWindow = true
            }
            WindowType.COUNTRY_TIPS_WINDOW -> {
                windowType = WindowType.UNKNOWN
                handleUnLoginWindowShow(false, false)
            }
            WindowType.UN_LOGIN_WINDOW -> {
                windowType = WindowType.UNKNOWN
                hasCloseUnLoginWindow = true
            }
            else -> {}
        }
    }

    fun onResume() {
        showBottomWindow()
        if (DeviceTypeInfoManager.getInstance().isVivoOverseasDevice() ||
            !PrefsHelper.isCountryTipsShown()) {
            // The bottom banner is tried first on every resume; the un-login prompt is tried with
            // reporting only on an overseas device or when country tips are not marked shown.
            handleUnLoginWindowShow(true, false)
        }
    }

    fun registerLoginListener() {
        UserInfoManager.getInstance().addUserInfoListener(loginStateListener)
    }

    fun unregisterLoginListener() {
        UserInfoManager.getInstance().removeUserInfoListener(loginStateListener)
    }

    fun restoreCloseState(hasCloseBottomWindow: Boolean, hasCloseUnLoginWindow: Boolean) {
        this.hasCloseBottomWindow = hasCloseBottomWindow
        this.hasCloseUnLoginWindow = hasCloseUnLoginWindow
        WebSiteLog.info(TAG, "onCreateView, mHasCloseBottomWindow=${this.hasCloseBottomWindow}" +
            " hasCloseUnLoginWindow=${this.hasCloseUnLoginWindow}")
    }

    fun onWindowShown(window: WindowType) {
        // Recorded before any reporting, so the guards in setSelectedRegions and the login
        // listener see the new window.
        windowType = window
        when (window) {
            WindowType.MODEL_BOTTOM_WINDOW -> {
                bottomBannerWindow?.reportShow()
            }
            WindowType.COUNTRY_TIPS_WINDOW -> {
                countryTipsWindow?.reportCloseEvent()
            }
            WindowType.UN_LOGIN_WINDOW -> {
                unLoginWindow?.reportCloseEvent()
            }
            else -> {}
        }
    }

    override fun handleUnLoginWindowShow(report: Boolean, editMode: Boolean) {
        // Yields to a banner or tips window that is on screen, then also requires the FULL
        // strategy, no earlier dismissal and login support.
        if (bottomBannerWindow?.mIsShow == true || countryTipsWindow?.mIsShow == true) {
            return
        }
        if (UserModelManager.currentStrategy() != ModelStrategy.FULL ||
            hasCloseUnLoginWindow ||
            !UserInfoManager.getInstance().isSupported()) {
            return
        }
        unLoginWindow?.setWindowCallBack(windowCallback)
        unLoginWindow?.refresh(report, editMode)
    }

    companion object {
        private const val TAG = "HomeWindowController"
    }
}
