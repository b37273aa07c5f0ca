/*
 * Decides how to take the user into the remote assistance app and runs that path. `jumpToRemote`
 * checks the network first. It then checks whether the remote package is installed, and compares
 * its versionCode with the version stored in `AppPreferences`. A missing or outdated package leads
 * to one of three paths: a store dialog, a verified cached package or download popup, or the
 * download URL in a browser. A current package is opened by deeplink, and the cached package is
 * deleted. Dialogs and download popups are built lazily, one per mode (install or update), and
 * kept in fields. They are reused for the life of this helper, and the companion click handlers
 * read them back to dismiss them.
 */
package com.vivo.website.unit.support.service

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.Gravity
import android.view.View
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.BrandUtils
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.FileUtil
import com.vivo.website.core.utils.NetUtil
import com.vivo.website.core.utils.PackageUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.module.main.R
import app.dialog.CommonMaterialDialogBuilder
import download.Sha256Utils
import executor.BackgroundExecutor
import popup.PopupController
import popup.PopupOptionsBuilder
import app.settings.AppPreferences
import app.stats.ReportFacade
import app.util.InstallUtils
import java.util.HashMap

/**
 * 远程协助跳转入口
 */
class RemoteJumpHelper(context: Context, view: View) {
    private val context: Context
    private val view: View

    /**
     * Built by `startDownload` on first need for each mode, then reused, so repeated clicks on the
     * same helper show the same popup.
     */
    private var installTask: PopupController? = null
    private var updateTask: PopupController? = null

    /**
     * Filled by `showDialog`. `onCancelClick` and `onDownloadClick` read these fields to dismiss
     * the dialog of the matching mode.
     */
    private var installDialog: Dialog? = null
    private var updateDialog: Dialog? = null

    init {
        this.context = context
        this.view = view
    }

    /**
     * 跳转
     */
    fun jumpToRemote() {
        // Every install, update and deeplink branch below is skipped when offline; the toast is
        // the only feedback.
        if (!NetUtil.isNetConnected(context)) {
            ToastUtils.showToast(context, R.string.msg_network_error)
            return
        }

        // 用户未安装远程协助
        if (!PackageUtils.getInstance().isPackageInstalled(getRemotePackageName())) {
            WebSiteLog.info(TAG, "dispatchJumpRemote no install")
            // 用户未安装，有应用商店：弹窗引导去应用商店下载
            if (PackageUtils.getInstance().hasAppStore(context)) {
                WebSiteLog.info(TAG, "dispatchJumpRemote no install, has app store")
                // `false` selects the install texts and caches the result in `installDialog`.
                showDialog(false)
            } else {
                // 用户未安装，无应用商店：有安装权限时安装缓存包或下载
                if (InstallUtils.hasInstallPermission()) {
                    // A verified cached package is installed directly, so a download is started
                    // only when no usable cache exists.
                    if (installCachedApk()) {
                        return
                    }
                    startDownload(false)
                } else {
                    WebSiteLog.info(TAG, "no permission can not install")
                    // Used when there is no app store and no install permission, so the package
                    // cannot be installed from inside this app.
                    jumpToAppStore()
                }
            }
        } else {
            // 用户已安装
            WebSiteLog.info(TAG, "dispatchJumpRemote has installed")
            // Returns false when the installed version cannot be read, so such a package is
            // treated as current and opened.
            if (hasNewVersion()) {
                // 用户已安装，有新版本
                WebSiteLog.info(TAG, "dispatchJumpRemote has installed, has new version")
                if (PackageUtils.getInstance().hasAppStore(context)) {
                    WebSiteLog.info(TAG, "dispatchJumpRemote no install, has app store")
                    showDialog(true)
                } else {
                    // 用户已安装，有新版本，无应用商店
                    if (InstallUtils.hasInstallPermission()) {
                        if (installCachedApk()) {
                            return
                        }
                        startDownload(true)
                    } else {
                        WebSiteLog.info(TAG, "dispatchJumpRemote has installed, has new version, no permission")
                        jumpToAppStore()
                    }
                }
            } else {
                // 用户已安装，无新版本，调用 deeplink 接口进入应用，并删除缓存安装包
                WebSiteLog.info(TAG, "dispatchJumpRemote has installed, no new version")
                // Same deeplink string as `REMOTE_DEEPLINK` in `ServiceItemJumpUtils`.
                DeeplinkUtils.jumpToDeepLink(context, "remoteplugin://vivo.com/remote?fromModule=2")
                // The delete runs on `BackgroundExecutor`, so the file work happens off the
                // calling thread. The cached package is removed once the installed version is not
                // older than the configured one.
                BackgroundExecutor.execute { deleteCachedApk() }
            }
        }
    }

    // 校验通过时直接安装缓存的安装包
    private fun installCachedApk(): Boolean {
        WebSiteLog.info(TAG, "dispatchJumpRemote has installed, has new version, has permission")
        // 尝试读取安装包
        val cacheFile = FileUtil.getCacheFile(APK_NAME)
        // Installs only when the cache file passes the SHA-256 check against the stored value.
        // Otherwise it returns false and the caller starts a download.
        if (Sha256Utils.verify(cacheFile, AppPreferences.getRemoteApkEncrypt())) {
            WebSiteLog.info(TAG, "dispatchJumpRemote has installed, has new version, has permission, has cache apk")
            PackageUtils.getInstance().installApk(context, cacheFile)
            return true
        }
        return false
    }

    private fun getRemotePackageName() : String {
        // Test builds use the package name with the gdpr suffix. This single choice feeds the
        // install check, the version lookup and the market page.
        return if (BrandUtils.isTestBuild()) PACKAGE_NAME_GMS_REMOTE else PACKAGE_NAME_REMOTE
    }

    // 打开远程协助下载链接
    private fun jumpToAppStore() {
        // Opens the configured download URL in a browser instead of installing from inside the
        // app.
        PackageUtils.getInstance().openInBrowser(AppPreferences.getRemoteDownloadUrl(), context)
    }

    private fun hasNewVersion(): Boolean {
        // A package that is not found maps to -1, which fails the `currentVersion > 0` test below.
        val currentVersion: Int = try {
            val packageManager = BaseApplication.getInstance().packageManager
            val info = packageManager.getPackageInfo(getRemotePackageName(), 0)
            info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            -1
        }

        val netVersion: Int = AppPreferences.getRemoteApkVersion()
        WebSiteLog.debug(TAG, "currentVersion" + currentVersion + "netVersion" + netVersion)
        // Only a real upgrade counts: installed 12 and configured 15 gives true. Installed 15 and
        // configured 15 gives false, as does -1 (not installed) or a configured 0.
        if (currentVersion > 0 && netVersion > 0 && currentVersion < netVersion) {
            return true
        }
        return false
    }

    /**
     * 显示安装/更新提示弹窗
     */
    private fun showDialog(hasNewVersion: Boolean) {
        // Each mode has its own dialog, so the install and update texts never mix.
        val dialog = if (hasNewVersion) updateDialog else installDialog
        if (dialog == null) {
            val builder = CommonMaterialDialogBuilder(context, -7)
            // 标题
            builder.setTitle(if (hasNewVersion) R.string.main_remote_support_update_title else R.string.main_remote_support_install_title)
                .setMessage(if (hasNewVersion) R.string.main_remote_support_app_update_notification_text else R.string.main_remote_support_download_and_installation_prompts)
                .setNegativeButton(R.string.permission_dialog_cancel) { _, _ ->
                    onCancelClick(hasNewVersion, this)
                }
                .setPositiveButton(R.string.main_dialog_download) { dialog1, which ->
                    onDownloadClick(this, dialog1, which, hasNewVersion)
                }

            // On Wi-Fi a fixed WLAN tip is shown. Otherwise the size from preferences is shown as
            // bytes converted to MB with one decimal, e.g. 5242880 / 1048576 gives "5.0".
            if (NetUtil.isWifiNet(context)) {
                builder.setWarning(R.string.main_easy_assist_install_wlan_tips)
            } else {
                builder.setWarningText(
                    StringUtils.formatString(
                        context.resources,
                        R.string.main_dialog_log_info_content_sub,
                        String.format("%.1f", AppPreferences.getRemoteApkSize().toFloat() / (1024 * 1024))
                    )
                )
            }
            // The gravity is set again after every layout pass of the top view; the bottom view is
            // handled the same way below.
            builder.topView.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                builder.topView.gravity = Gravity.START
            }

            builder.bottomView.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                builder.bottomView.gravity= Gravity.START
            }
            val d = builder.buildDialog()
            // Both `back` and a touch outside the dialog close it.
            d?.setCancelable(true)
            d?.setCanceledOnTouchOutside(true)
            if (hasNewVersion) {
                updateDialog = d
            } else {
                installDialog = d
            }
        }

        val d = if (hasNewVersion) updateDialog else installDialog
        // A dialog that is already visible is neither reported nor shown again, so repeated taps
        // do not stack.
        if (d == null || !d.isShowing) {
            ReportFacade.reportAsync("048|001|02|009", ReportFacade.sFirstStatus, null)
            d?.show()
        }
    }

    private fun startDownload(hasNewVersion: Boolean) {
        if (hasNewVersion) {
            // Lazy per-mode build, mirroring `showDialog`.
            if (updateTask == null) {
                updateTask = buildDownloadTask(hasNewVersion)
            }
        } else {
            if (installTask == null) {
                installTask = buildDownloadTask(hasNewVersion)
            }
        }
        val task = if (hasNewVersion) updateTask else installTask
        // `show` is skipped while the popup is already visible.
        if (task != null && !task.isShowing) {
            task.show()
        }
    }

    /**
     * Passes the download URL, the package size, the stored hash and the cache file name into the
     * builder. Dismissing by an outside touch is enabled only in update mode.
     */
    private fun buildDownloadTask(hasNewVersion: Boolean): PopupController {
        return PopupOptionsBuilder()
                .setTitle(AppPreferences.getRemoteDownloadUrl())
                .setStyle(AppPreferences.getRemoteApkSize())
                .setMessage(AppPreferences.getRemoteApkEncrypt())
                .setPositiveText(APK_NAME)
                .setCancelable(true)
                .setDismissOnTouchOutside(hasNewVersion)
                .create(context, view)
    }

    companion object {
        private const val TAG = "RemoteHelper"
        private const val APK_NAME = "remote.apk"
        private const val PACKAGE_NAME_REMOTE = "com.vivo.remoteplugin"
        private const val PACKAGE_NAME_GMS_REMOTE = "com.vivo.remoteplugin.gdpr"

        /**
         * Runs on the background executor from `jumpToRemote`; a null cache file means there is
         * nothing to delete.
         */
        private fun deleteCachedApk() {
            val cacheFile = FileUtil.getCacheFile(APK_NAME)
            if (cacheFile != null) {
                WebSiteLog.info(TAG, "dispatchJumpRemote has installed, no new version, delete cache apk")
                FileUtil.deleteFile(cacheFile)
            }
        }

        /**
         * The helper is passed in explicitly because companion functions cannot reach instance
         * fields. The cancel report is sent even when no dialog exists to dismiss.
         */
        private fun onCancelClick(hasNewVersion: Boolean, helper: RemoteJumpHelper) {
            ReportFacade.reportAsync("048|003|01|009", ReportFacade.sSecondStatus, null)
            val dialog = if (hasNewVersion) helper.updateDialog else helper.installDialog
            if (dialog == null) {
                return
            }
            dialog.dismiss()
        }

        /**
         * Reports the click with `click_status` = "1", then opens the market page for the remote
         * package and dismisses the dialog of the matching mode.
         */
        private fun onDownloadClick(helper: RemoteJumpHelper, d: DialogInterface, which: Int, hasNewVersion: Boolean) {
            val data = HashMap<String, String>()
            data["click_status"] = "1"
            ReportFacade.reportAsync("048|002|01|009", ReportFacade.sSecondStatus, data)
            // 直接进入应用商店
            InstallUtils.openMarketPage(helper.context, helper.getRemotePackageName(), "vivoMarket://details?id=")
            val dialog = if (hasNewVersion) helper.updateDialog else helper.installDialog
            if (dialog == null) {
                return
            }
            dialog.dismiss()
        }
    }
}
