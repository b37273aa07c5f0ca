/*
 * Binds one self-service tile in a four-column grid and routes its taps. A tap reports a click
 * event through reportClick and opens the tile's link through jumpByDeeplink. jumpByDeeplink falls
 * back to jumpByUrl, which maps a fixed set of link strings to local handlers. The log handler
 * opens the installed app, installs a cached package whose SHA-256 matches, or shows a download
 * dialog. That dialog and the remote-plugin dialog are created on first use and kept in fields for
 * later taps.
 */
package com.vivo.website.unit.support.service

import android.content.Context
import android.view.View

import com.vivo.website.core.utils.AppInstallUtils
import com.vivo.website.core.utils.ClickUtils
import com.vivo.website.core.utils.FileUtils
import com.vivo.website.core.utils.ImageLoader
import com.vivo.website.core.utils.LogUtils
import com.vivo.website.core.utils.NetworkUtils
import com.vivo.website.core.utils.ScreenUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.UrlJumper
import com.vivo.website.core.widget.PressEffectUtils
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainSupportSelfServiceItemBinding
import com.vivo.website.widget.ServiceClickListener

import digest.FileDigest

import download.DownloadDialog
import download.DownloadDialogBuilder

import helper.IqooSecureHelper
import helper.PermissionHelper

import settings.AppSettings

import tracker.EventTracker

import java.io.File
import java.util.HashMap

class SelfServiceItemViewHolder(
    itemBinding: MainSupportSelfServiceItemBinding,
    private val moduleType: Int,
) : BaseKotlinViewBinder<AllServiceBean.SelfService,
        MainSupportSelfServiceItemBinding>(itemBinding) {

    /**
     * Built lazily by dispatchJumpLog and reused across taps, so a repeat tap shows the same
     * dialog; dropped after a verified install.
     */
    private var mDownloader: DownloadDialog? = null
    private var mRemotePlugin: RemotePluginDialog? = null

    /**
     * Width example: on a 1080 px screen with the dimension resolving to 20 px, each tile is (1080
     * - 40) / 4 = 260 px, and integer division drops any remainder.
     */
    override fun bindData(data: AllServiceBean.SelfService) {
        // 每个条目宽度为屏幕宽度去掉两侧边距后的四分之一
        getBinding().itemLayout.layoutParams.width =
            (ScreenUtils.getScreenWidth() - itemView.resources.getDimensionPixelSize(R.dimen.qb_px_20) * 2) / 4
        // A string resource ID takes precedence over the plain title text; reportClick makes the
        // same choice for the reported button label.
        if (data.mTitleDefaultId != null) {
            getBinding().title.setText(data.mTitleDefaultId)
        } else {
            getBinding().title.text = data.mTitle
        }
        // A default icon URL is loaded as is, while the remote icon URL gets the shared background
        // as placeholder and error image, so a slow or failed load still shows it.
        if (data.mIconDefaultUrl != null) {
            ImageLoader.with(getContext())
                .load(data.mIconDefaultUrl)
                .into(getBinding().icon)
        } else {
            ImageLoader.with(getContext())
                .load(data.mIconUrl)
                .placeholder(R.drawable.main_self_service_bg)
                .error(R.drawable.main_self_service_bg)
                .into(getBinding().icon)
        }
        PressEffectUtils.attach(getBinding().itemLayout)
        // A value of 0 uses ServiceClickListener, which receives reporting and jumping as separate
        // callbacks; any other value uses a plain listener that reports first and then jumps.
        if (data.mBaseSupport == 0) {
            getBinding().itemLayout.setOnClickListener(object : ServiceClickListener() {

                override fun onReport(v: View) {
                    reportClick(v, data)
                }

                override fun onJump(v: View) {
                    jumpByDeeplink(v, data)
                }

            })
        } else {
            getBinding().itemLayout.setOnClickListener {
                reportAndJump(data, it)
            }
        }
    }

    private fun dispatchJumpLog(view: View) {
        LogUtils.i(TAG, "dispatchJumpLogInfo")
        val hasInstall = AppInstallUtils.getInstance().isInstalled("com.android.bbklog")
        if (hasInstall) {
            LogUtils.i(TAG, "dispatchJumpLogInfo, has installed")
            // With the app installed the downloaded package is no longer needed, so the cached
            // file is deleted and the stored path cleared, and later taps skip the install branch.
            UrlJumper.jump(getContext(), "vivolog://com.android.bbklog/main")
            val filePath: String = AppSettings.getKeyLogApkFilePath()
            if (filePath.isNotEmpty()) {
                LogUtils.i(TAG, "dispatchJumpLogInfo, has installed, deleted cache")
                val file: File = File(AppSettings.getKeyLogApkFilePath())
                FileUtils.delete(file)
                AppSettings.setKeyLogApkFilePath("")
            }
        } else {
            LogUtils.i(TAG, "dispatchJumpLogInfo, no install")
            // If permission or the stored path is missing, the file is gone, or its digest
            // differs, control falls through to the network check and download dialog.
            if (PermissionHelper.hasStoragePermission() && AppSettings.getKeyLogApkFilePath().isNotEmpty()) {
                LogUtils.i(TAG, "dispatchJumpLogInfo, no install, has download, install start")
                val file: File = File(AppSettings.getKeyLogApkFilePath())
                if (file.exists()) {
                    LogUtils.d(TAG, "apkFile.exists:" + file.exists())
                    val shaCode256: String = FileDigest.sha256(file)
                    // An empty digest is never accepted, even when the stored hash is empty too.
                    if (!StringUtils.isEmpty(shaCode256) && shaCode256 == AppSettings.getKeyLogApkSha256()) {
                        LogUtils.i(TAG, "dispatchJumpLogInfo, no install, has download," +
                                " install, same sha256")
                        AppInstallUtils.getInstance().install(getContext(), file)
                        // The early return skips the download path, and the cached dialog is
                        // dropped so a later download builds a fresh one.
                        mDownloader?.dismiss()
                        mDownloader = null
                        return
                    }
                }
            }
            if (!NetworkUtils.isConnected(getContext())) {
                ToastUtils.show(getContext(), R.string.msg_network_error)
                return
            }
            // URL, version and hash are read from settings only when the dialog is first built;
            // later setting changes do not reach an existing dialog.
            if (mDownloader == null) {
                mDownloader = DownloadDialogBuilder().setUrl(AppSettings.getKeyLogApkUrl())
                    .setVersion(AppSettings.getKeyLogApkVersion())
                    .setSha256(AppSettings.getKeyLogApkSha256())
                    .setFileName("bbkLog.apk")
                    .setPathKey("com.vivo.website.LOG_APK_FILE_PATH")
                    .build(getContext(), view)
            }
            mDownloader?.let {
                if (!it.isShowing()) {
                    LogUtils.i(TAG, "dispatchJumpLogInfo, no install, show download dialog")
                    // 不存在已弹窗，弹窗显示
                    it.show()
                }
            }
        }
    }

    private fun showRemotePlugin(view: View) {
        if (mRemotePlugin == null) {
            mRemotePlugin = RemotePluginDialog(getContext(), view)
        }
        mRemotePlugin?.show()
    }

    /**
     * Matches the URL exactly against four fixed links; a null URL returns at once, and any other
     * string is only logged, so the tap has no visible effect.
     */
    private fun jumpByUrl(view: View, context: Context, url: String?) {
        if (url == null) {
            return
        }
        when (url) {
            "vivolog://com.android.bbklog/main" -> {
                dispatchJumpLog(view)
            }
            "remoteplugin://vivo.com/remote?fromModule=2" -> {
                showRemotePlugin(view)
            }
            "iqoo://com.iqoo.secure/phone_clear?from_deeplink=1&extra_back_function=0&deeplink_page_from=19" -> {
                IqooSecureHelper.openPhoneClear(context)
            }
            "iqoo://com.iqoo.secure/secure_main?from_deeplink=1&deeplink_page_from=19" -> {
                IqooSecureHelper.openSecureMain(context)
            }
            else -> {
                LogUtils.d(TAG, "url not equal")
            }
        }
    }

    private fun jumpByDeeplink(view: View, data: AllServiceBean.SelfService) {
        if (ClickUtils.isFastClick()) {
            return
        }
        // The log and remote-plugin links never go through UrlJumper; every other link reaches
        // jumpByUrl only when UrlJumper returns false, so the two remaining jumpByUrl cases act as
        // a fallback.
        if ("vivolog://com.android.bbklog/main" == data.mJumpLinkUrl
            || "remoteplugin://vivo.com/remote?fromModule=2" == data.mJumpLinkUrl
        ) {
            LogUtils.i(TAG, "JUMP_TYPE_LOG、JUMP_TYPE_REMOTE jumpByLocalIntent")
            jumpByUrl(view, getContext(), data.mJumpLinkUrl)
        } else {
            val jumpResult = UrlJumper.jump(getContext(), data.mJumpLinkUrl)
            if (!jumpResult) {
                LogUtils.i(TAG, "deeplink jump fail, jumpByLocalIntent")
                jumpByUrl(view, getContext(), data.mJumpLinkUrl)
            }
        }
    }

    private fun reportAndJump(data: AllServiceBean.SelfService, view: View) {
        reportClick(view, data)
        jumpByDeeplink(view, data)
    }

    private fun reportClick(view: View, data: AllServiceBean.SelfService) {
        // pos is the absolute adapter position at click time, which is -1 if the holder currently
        // has no adapter position.
        val reportParams: MutableMap<String, String> = HashMap<String, String>().apply {
            put("pos", absoluteAdapterPosition.toString())
            var moduleName = ""
            // Any moduleType other than these two string resource IDs leaves module_name empty.
            when (moduleType) {
                R.string.main_support_self_service_title -> moduleName =
                    "自助服务"
                R.string.support_repair_services -> moduleName =
                    "维修服务"
            }
            put("module_name", moduleName)
            put(
                "button", if (data.mTitleDefaultId != null) {
                    view.context.resources.getString(data.mTitleDefaultId)
                } else {
                    data.mTitle
                }
            )
        }
        EventTracker.report(
            "008|019|01|009", EventTracker.EVENT_TYPE_CLICK, reportParams
        )
    }

    companion object {
        private const val TAG = "SelfServiceItemViewHolder"
    }
}
