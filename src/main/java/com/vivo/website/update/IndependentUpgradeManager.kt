/*
 * Asks the server whether a newer app version exists and, if so, offers a dialog whose download
 * button passes the APK URL to ApkDownloader. launchUpgradeCheck works silently in its own
 * MainScope and shows the dialog only when the server flags the version for launch.
 * userUpgradeCheck runs in the caller's scope behind a busy dialog and reports "no upgrade" or a
 * network error by toast. Both paths fetch through loadLastVersion and record the outcome in
 * UpgradeStateStore. Exceptions from showing or dismissing dialogs are logged and swallowed.
 */
package com.vivo.website.update

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.utils.ApkDownloader
import com.vivo.website.core.utils.LogUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.module.main.R
import dialog.BaseDialogBuilder as DialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import prefs.AppPrefs
import upgrade.UpgradeStateStore

object IndependentUpgradeManager {
    /**
     * The message shows the version name and the content shows the release notes; the download
     * uses bean.mUrl with the same context.
     */
    private fun buildUpgradeDialog(context: Context, bean: LastVersionInfoBean.DataBean): Dialog {
        val builder = DialogBuilder(context)
            .setTitle(R.string.main_update_dialog_title)
            .setMessage(StringUtils.format(context.resources, R.string.main_version_name, bean.mVersionName))
            .setContent(bean.mIntroduction)
            .setPositiveButton(R.string.main_download_and_install_btn) { dialog, _ ->
                dialog.dismiss()
                ApkDownloader.getInstance().download(bean.mUrl, context)
            }
            .setNegativeButton(R.string.main_activate_no_net_dialog_cancel) { dialog, _ ->
                dialog.dismiss()
            }
        // Being cancelable, the back key closes the dialog without starting a download.
        return builder.create().apply { setCancelable(true) }
    }

    private fun buildCheckingDialog(context: Context): Dialog {
        return DialogBuilder(context)
            .setLoadingMessage(context.getString(R.string.check_version_busy), true)
            .create()
            .apply { setCancelable(true) }
    }

    /**
     * Sends the stored last-check time and the current time, both in milliseconds; AppPrefs is
     * only read here, never written.
     */
    private fun buildCheckParams(): RequestBuilder {
        val params = RequestBuilder()
        params.putLong("lastTimeStamp", AppPrefs.lastUpgradeCheckTime())
        params.putLong("currentTimeStamp", System.currentTimeMillis())
        return params
    }

    /**
     * Any exception, including the one `!!` throws for a null dialog, is logged so the calling
     * coroutine carries on.
     */
    private fun safeDismissDialog(dialog: Dialog?) {
        try {
            dialog!!.dismiss()
        } catch (e: Exception) {
            LogUtils.e("IndependentUpgradeManager", "safeDismissDialog error", e)
        }
    }

    private fun safeShowDialog(dialog: Dialog?) {
        try {
            dialog!!.show()
        } catch (e: Exception) {
            LogUtils.e("IndependentUpgradeManager", "safeShowDialog error", e)
        }
    }

    fun launchUpgradeCheck(activity: Activity) {
        LogUtils.i("IndependentUpgradeManager", "launchUpgradeCheck")
        // A new MainScope is created on every call and is not cancelled with the activity, so
        // isFinishing is the only guard before the dialog is shown.
        MainScope().launch {
            val bean = requestUpgradeCheck()
            if (bean != null && !activity.isFinishing) {
                // When mShowInLaunch is false, no dialog is shown, but the check is still marked
                // true below.
                if (bean.mShowInLaunch) {
                    safeShowDialog(buildUpgradeDialog(activity, bean))
                    AppPrefs.markUpgradeDialogShown()
                }
                // Reached only when an upgrade exists; a failed request or no upgrade leaves the
                // store unchanged on this path.
                UpgradeStateStore.getInstance().setUpgradeChecked(true)
            }
        }
    }

    suspend fun requestUpgradeCheck(): LastVersionInfoBean.DataBean? {
        // Only an mHasUpgrade of exactly true passes, so false, null and request failures all
        // yield null and cannot be told apart here.
        return loadLastVersion()?.mData?.takeIf { it.mHasUpgrade == true }
    }

    private suspend fun loadLastVersion(): LastVersionInfoBean? {
        val url = ApiEndpoints.buildWebsiteUrl("/api/apkInfo/getLastVersion")
        val request = NetRequest.Builder<LastVersionInfoBean>(url)
            .setClientProvider { buildCheckParams() }
            .setRetryCount(1)
            .setParser(GsonParser(LastVersionInfoBean::class.java))
            .build()
        val response = CommonDataLoaderkt.loadDataFromNetwork(request)
        // Any code other than 200 gives null, and isDataValued decides whether the body counts as
        // valid.
        if (response.code == 200) {
            val result = response.obj
            // Null is returned only for a non-200 code or a missing or invalid body.
            if (result != null && result.isDataValued()) {
                return result
            }
        }
        return null
    }

    fun userUpgradeCheck(scop: CoroutineScope, activity: Activity) {
        LogUtils.i("IndependentUpgradeManager", "userUpgradeCheck")
        scop.launch {
            val dialog = buildCheckingDialog(activity)
            safeShowDialog(dialog)
            // The busy dialog is dismissed before the isFinishing check, and also when the scope
            // is cancelled, so it is never left showing when the activity is closing.
            val result = try {
                loadLastVersion()
            } finally {
                safeDismissDialog(dialog)
            }
            // The filter is applied here rather than through requestUpgradeCheck so the raw result
            // is kept to tell failure from no upgrade.
            val bean = result?.mData?.takeIf { it.mHasUpgrade == true }
            // If the activity closed during the request, nothing is shown and the store is not
            // updated.
            if (activity.isFinishing) {
                return@launch
            }
            if (bean != null) {
                safeShowDialog(buildUpgradeDialog(activity, bean))
                UpgradeStateStore.getInstance().setUpgradeChecked(true)
            } else {
                // False is stored both when the request fails and when no upgrade exists.
                UpgradeStateStore.getInstance().setUpgradeChecked(false)
                // A null result means a failed request; otherwise there is no upgrade.
                if (result != null) {
                    ToastUtils.showToast(activity, R.string.main_currently_the_latest_version)
                } else {
                    ToastUtils.showToast(activity, R.string.main_network_error)
                }
            }
        }
    }
}
