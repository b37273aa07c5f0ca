/*
 * Opens the log tool app by deep link when its package is installed. If it is not installed, it
 * tries to install a previously downloaded APK whose SHA-256 matches the stored value, and
 * otherwise shows a download popup. One PopupController is kept across calls. It is created lazily
 * on the first fallback and reused, so repeated taps do not build a second popup. The cached APK
 * path, its expected hash and the popup's inputs all come from AppPreferences.
 */
package com.vivo.website.unit.support.service

import android.content.Context
import android.view.View
import com.vivo.website.core.utils.FileUtil
import com.vivo.website.core.utils.NavigationUtils
import com.vivo.website.core.utils.NetworkUtils
import com.vivo.website.core.utils.PackageUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.module.main.R
import download.Sha256Utils
import popup.PopupBuilder
import popup.PopupController
import app.settings.AppPreferences
import app.util.InstallUtils
import java.io.File

class LogInfoHelper(
    private val mContext: Context,
    private val mView: View
) {
    /**
     * Null until the first download fallback, and cleared after a verified install so a later call
     * builds a fresh popup.
     */
    private var logDownloader: PopupController? = null

    fun dispatchJumpLogInfo() {
        WebSiteLog.info(TAG, "dispatchJumpLogInfo")

        val logVivoPkg = "com.android.bbklog"
        val uriStr = "vivolog://com.android.bbklog/main"
        val isInstalled = PackageUtils.getInstance().isPackageInstalled(logVivoPkg)
        if (isInstalled) {
            WebSiteLog.info(TAG, "dispatchJumpLogInfo, has installed")
            //可以跳转
            NavigationUtils.jumpToDeepLink(mContext, uriStr)
            //跳转后，删除apk文件
            if (AppPreferences.getLogApkFilePath().isNotEmpty()) {
                WebSiteLog.info(TAG, "dispatchJumpLogInfo, has installed, deleted cache")
                // Once the app is installed the cached APK is deleted, and the stored path is
                // reset to empty so later calls skip this cleanup.
                FileUtil.deleteFile(File(AppPreferences.getLogApkFilePath()))
                AppPreferences.setLogApkFilePath("")
            }
        } else {
            WebSiteLog.info(TAG, "dispatchJumpLogInfo, no install")
            //没安装，检测是否已下载且 sha256 一致
            if (InstallUtils.isMarketAppSupported()) {
                if (AppPreferences.getLogApkFilePath().isNotEmpty()) {
                    WebSiteLog.info(TAG, "dispatchJumpLogInfo, no install, has download, install start")
                    //如果有下载，先对比 sha256
                    val apkFile = File(AppPreferences.getLogApkFilePath())
                    if (apkFile.exists()) {
                        WebSiteLog.debug(TAG, "apkFile.exists:${apkFile.exists()}")
                        val apkSha256 = Sha256Utils.calculateSha256(apkFile)
                        // An empty hash counts as a mismatch, so a file that cannot be hashed is
                        // never installed. A mismatch or a missing file falls through to the
                        // network check and the download popup.
                        if (!StringUtils.isEmpty(apkSha256) && apkSha256 == AppPreferences.getLogApkEncrypt()) {
                            WebSiteLog.info(TAG, "dispatchJumpLogInfo, no install, has download, install, same sha256")
                            //sha256 一致，拉起安装
                            PackageUtils.getInstance().installApk(mContext, apkFile)
                            // After handing the APK to the installer, any open download popup is
                            // closed, and the return skips the network check and the popup.
                            logDownloader?.dismiss()
                            logDownloader = null
                            return
                        }
                    }
                }
            }
            // When offline, the popup is not created or shown, and a toast reports the network
            // error instead.
            if (!NetworkUtils.isNetConnected(mContext)) {
                ToastUtils.show(mContext, R.string.msg_network_error)
                return
            }
            if (logDownloader == null) {
                val builder = PopupBuilder()
                    .setTitle(AppPreferences.getLogDownloadUrl())
                    .setStyle(AppPreferences.getApkSize())
                    .setMessage(AppPreferences.getLogApkEncrypt())
                    .setPositiveText("bbkLog.apk")
                    .setNegativeText("com.vivo.website.LOG_APK_FILE_PATH")
                logDownloader = builder.create(mContext, mView)
            }
            // The isShowing check stops a second show on the same controller while it is already
            // open.
            if (logDownloader != null && !logDownloader!!.isShowing()) {
                WebSiteLog.info(TAG, "dispatchJumpLogInfo, no install, show download dialog")
                logDownloader!!.show()
            }
        }
    }

    companion object {
        private const val TAG = "LogInfoHelper"
    }

}
