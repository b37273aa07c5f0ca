/*
 * Shows a confirm dialog giving the download's size in MB. Confirming dismisses it and runs
 * download() on the background executor. The download listener's results and any thrown
 * DownloadException are turned into UI work posted through mainHandler, so the install and toasts
 * run on the main looper. The file's path is stored under the preference key only after the file
 * exists and its SHA-256 matches, and the install is posted after that store. show, dismiss and
 * isShowing all drive the single dialog built at construction.
 */
package popup

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import app.dialog.CommonMaterialDialogBuilder
import preferences.DataPreferences
import com.vivo.website.core.utils.PackageUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.module.main.R
import com.vivo.website.utils.download.DownloadException
import download.DownloadManager
import download.Sha256Utils
import executor.BackgroundExecutor
import java.io.File

/**
 * The download popup of a [PopupBuilder]: it asks to download the APK at the builder's title (a
 * URL) of style bytes, downloads it as positiveText, checks it against the SHA-256 in message,
 * keeps the file's path under the preference key in negativeText, and starts the install.
 */
class PopupControllerImpl(
    private val context: Context,
    private val view: View,
    private val builder: PopupBuilder
) : PopupController {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Size with one decimal in MB: a style of 5,242,880 bytes gives 5,242,880 / 1,048,576 = 5.0.
     * String.format uses the default locale, so the decimal separator may be a comma.
     */
    private val dialog: Dialog = CommonMaterialDialogBuilder(context)
        .setMessage(
            StringUtils.getFormattedString(
                context.resources, R.string.main_dialog_log_info_content_sub,
                String.format("%.1f", builder.style.toFloat() / (1024 * 1024))
            )
        )
        .setNegativeButton(R.string.permission_dialog_cancel) { d, _ -> d.dismiss() }
        .setPositiveButton(R.string.main_dialog_download) { d, _ ->
            d.dismiss()
            // download() runs on the background executor, not on the thread of the button click.
            BackgroundExecutor.execute { download() }
        }
        .setCancelable(builder.cancelable)
        .buildDialog()

    private fun download() {
        val manager = DownloadManager.Builder(builder.title)
            .setSha256(builder.message)
            .setFileName(builder.positiveText)
            .setListener(object : DownloadManager.DownloadListener2 {
                override fun onProgress(progress: Float) {}

                override fun onFinished(errorCode: Int, msg: String) {
                    val file = File(msg)
                    // Success needs all three conditions: code 100, the file named by msg present,
                    // and its hash matching message. Without them nothing is stored or installed.
                    if (errorCode == 100 && file.exists() && Sha256Utils.verify(file, builder.message)) {
                        DataPreferences.getInstance().putString(builder.negativeText, file.path)
                        mainHandler.post { PackageUtils.getInstance().installApk(context, file) }
                    } else if (errorCode != 300) {
                        WebSiteLog.info(TAG, "download failed: $errorCode")
                        mainHandler.post { ToastUtils.showToast(context, R.string.msg_network_error) }
                    }
                }
            })
            .build()
        // A DownloadException from startDownload is reported the same way as a failed onFinished.
        try {
            manager.startDownload()
        } catch (e: DownloadException) {
            WebSiteLog.info(TAG, "download failed: ${e.message}")
            mainHandler.post { ToastUtils.showToast(context, R.string.msg_network_error) }
        }
    }

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    override fun isShowing(): Boolean = dialog.isShowing

    companion object {
        private const val TAG = "PopupControllerImpl"
    }
}
