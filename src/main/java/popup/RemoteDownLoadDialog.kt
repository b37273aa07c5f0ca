/*
 * Shows a dialog that offers to download and install an APK, then runs the download and shows its
 * progress in the same dialog. The init block builds the dialog once. show() binds the positive
 * button, whose click either opens remoteBuilder.title in a browser or calls startDownload, which
 * swaps the action buttons for progress views and starts a DownloadManager on BackgroundExecutor.
 * DownloadCallback does not update views itself: it posts what codes 1, 2 or 3 to DialogHandler on
 * the main looper, which moves the bar or dismisses and resets the dialog. Once a download manager
 * exists, the neutral button toggles between pause and resume.
 */
package popup

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.dialog.CommonMaterialDialogBuilder
import app.stats.ReportFacade
import app.util.InstallUtils
import com.torviria.widget.components.progress.VProgressBar
import com.torviria.widget.dialog.VDialog
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.NetUtil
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
import java.lang.ref.WeakReference

class RemoteDownLoadDialog(
    private val context: Context,
    private val parentView: View,
    private val remoteBuilder: PopupOptionsBuilder
) : PopupController {
    private val TAG = "RemoteDownLoadDialog"
    /**
     * Stays null only if buildDialog returns null; every method guards on it, and the button work
     * also needs it to be a VDialog.
     */
    private var dialog: Dialog? = null
    /**
     * Assigned only inside the background task started by startDownload, so the neutral-button
     * click must check isInitialized before using it.
     */
    private lateinit var downloadManager: DownloadManager
    private lateinit var progressBar: VProgressBar
    private lateinit var progressText: TextView
    private lateinit var sizeText: TextView
    /**
     * Created last in init; the download thread and DownloadCallback post every UI change through
     * it.
     */
    private lateinit var handler: DialogHandler

    init {
        val commonMaterialDialogBuilder = CommonMaterialDialogBuilder(context, -7)
        // The flag only picks the text pair: true gives the update title and subtitle, false gives
        // the install ones.
        if (remoteBuilder.dismissOnTouchOutside) {
            commonMaterialDialogBuilder.setTitle(R.string.main_remote_support_update_title)
                .setSubtitle(R.string.main_easy_assist_renew_subtitle)
        } else {
            commonMaterialDialogBuilder.setTitle(R.string.main_remote_support_install_title)
                .setSubtitle(R.string.main_easy_assist_install_subtitle)
        }
        // Sets START gravity again after every layout change of the title view, so any gravity
        // applied during layout is replaced.
        commonMaterialDialogBuilder.titleView.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            commonMaterialDialogBuilder.titleView.gravity = Gravity.START
        }
        //网络判断，wifi弹出不同提示
        if (NetUtil.isWifiNet(context)) {
            commonMaterialDialogBuilder.setMessage(R.string.main_easy_assist_install_wlan_tips)
        } else {
            // Converts remoteBuilder.style from bytes to megabytes with one decimal for the
            // mobile-data message, e.g. 5242880 / 1048576 gives "5.0".
            val sized = String.format("%.1f", remoteBuilder.style.toFloat() / 1048576)
            commonMaterialDialogBuilder.setMessage(
                StringUtils.getFormattedString(
                    context.resources,
                    R.string.main_dialog_log_info_content_sub,
                    sized
                )
            )
        }
        commonMaterialDialogBuilder.messageView.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            commonMaterialDialogBuilder.messageView.gravity = Gravity.START
        }

        // Only the negative button gets real behaviour here. The neutral and positive listeners
        // are empty placeholders that are later replaced through getButton().setOnClickListener in
        // showProgressViews and bindPositiveButton.
        commonMaterialDialogBuilder.getButtons()
            .setNegativeButton(
                R.string.permission_dialog_cancel,
                DialogInterface.OnClickListener { dialog, which ->
                    ReportFacade.reportAsync(
                        "048|003|01|009",
                        ReportFacade.sSecondStatus,
                        null
                    )
                    dismiss()
                })
            .setNeutralButton(
                R.string.main_easy_assist_pause_btn,
                DialogInterface.OnClickListener { dialog, which -> })
            .setPositiveButton(
                R.string.main_dialog_download,
                DialogInterface.OnClickListener { dialog, which -> })



        // The cast throws ClassCastException if the builder's progress bar is not a VProgressBar.
        progressBar = commonMaterialDialogBuilder.progressBar as VProgressBar
        progressText = commonMaterialDialogBuilder.progressText
        sizeText = commonMaterialDialogBuilder.sizeText
        // Runs before the dialog exists, so only the three views are hidden here and the
        // neutral-button branch is skipped; show() hides that button later.
        hideProgressViews()
        dialog = commonMaterialDialogBuilder.buildDialog()
        // The dialog can be dismissed until a download starts; startDownload turns both flags off.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // Bound to the main looper so handleMessage can touch views even when messages are posted
        // from background threads.
        handler = DialogHandler(Looper.getMainLooper(), this)
    }

    companion object

    /**
     * Runs on every show() and replaces the click listener each time; it does nothing unless the
     * dialog is a VDialog.
     */
    private fun bindPositiveButton() {
        //当弹窗展示时绑定positiveButton
        if (dialog is VDialog) {
            (dialog as VDialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                // With no network, the dialog closes with a toast and no status is reported.
                if (!NetUtil.isNetConnected(context)) {
                    dismiss()
                    ToastUtils.showToast(context, R.string.msg_network_error)
                } else {
                    // Status 1 is reported before the branch, so it is counted whether the browser
                    // opens or a download starts.
                    reportStatus(1)
                    if (!InstallUtils.isMarketAppSupported()) {
                        //无应用市场
                        PackageUtils.getInstance().openInBrowser(remoteBuilder.title, context)
                        dismiss()
                    } else {
                        startDownload()
                    }
                }
            }
        }
    }

    /**
     * Brings back the positive and negative buttons that hideButtons removed when the download
     * started.
     */
    fun showButtons() {
        if (dialog is VDialog) {
            (dialog as VDialog).getButton(DialogInterface.BUTTON_POSITIVE).visibility = View.VISIBLE
            (dialog as VDialog).getButton(DialogInterface.BUTTON_NEGATIVE).visibility = View.VISIBLE
        }
    }

    /**
     * Also installs the pause/resume toggle on the neutral button, replacing the empty listener
     * from init.
     */
    fun showProgressViews() {
        progressBar.visibility = View.VISIBLE
        progressText.visibility = View.VISIBLE
        sizeText.visibility = View.VISIBLE
        if (dialog is VDialog) {
            (dialog as VDialog).getButton(DialogInterface.BUTTON_NEUTRAL).visibility = View.VISIBLE
            (dialog as VDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener {
                if (!NetUtil.isNetConnected(context)) {
                    dismiss()
                    ToastUtils.showToast(context, R.string.msg_network_error)
                } else {
                    // A click that arrives before the background task has assigned the manager is
                    // ignored.
                    if (!::downloadManager.isInitialized) {
                        return@setOnClickListener
                    }
                    // When the download is not running, the click resumes it (status 3) and the
                    // label changes back to pause. A DownloadException from continueDownload posts
                    // what 3, which dismisses the dialog and resets it.
                    if (!downloadManager.isRunning) {
                        reportStatus(3)
                        (dialog as VDialog).getButton(DialogInterface.BUTTON_NEUTRAL)
                            .text = context.getText(R.string.main_easy_assist_pause_btn)
                        BackgroundExecutor.execute {
                            try {
                                downloadManager.continueDownload()
                            } catch (e: DownloadException) {
                                WebSiteLog.error(TAG, "pause download error")
                                val message = Message.obtain()
                                message.what = 3
                                handler.sendMessage(message)
                            }
                        }
                    } else {
                        // When the download is running, the click pauses it (status 2) and
                        // relabels the button with the continue string. pause() is called directly
                        // on the click thread.
                        reportStatus(2)
                        (dialog as VDialog).getButton(DialogInterface.BUTTON_NEUTRAL)
                            .text = context.getText(R.string.dialog_ssl_error_continue)
                        downloadManager.pause()
                    }
                }
            }
        }
    }

    fun hideProgressViews() {
        progressBar.visibility = View.GONE
        progressText.visibility = View.GONE
        sizeText.visibility = View.GONE
        if (dialog is VDialog) {
            (dialog as VDialog).getButton(DialogInterface.BUTTON_NEUTRAL).visibility = View.GONE
        }
    }

    fun hideButtons() {
        if (dialog is VDialog) {
            (dialog as VDialog).getButton(DialogInterface.BUTTON_POSITIVE).visibility = View.GONE
            (dialog as VDialog).getButton(DialogInterface.BUTTON_NEGATIVE).visibility = View.GONE
        }
    }

    override fun isShowing(): Boolean {
        // Returns false when the dialog was never built.
        return dialog?.isShowing == true
    }

    override fun dismiss() {
        if (dialog != null) {
            dialog?.dismiss()
        }
    }

    override fun show() {
        // This guard stops a second show() call from sending the impression report twice or
        // rebinding the button while the dialog is visible.
        if (dialog != null && !isShowing()) {
            dialog?.show()
            ReportFacade.reportAsync(
                "048|001|02|009",
                ReportFacade.sFirstStatus,
                null
            )
            // Binding after dialog.show() replaces the empty positive listener from init.
            bindPositiveButton()
            // The neutral button is hidden here because the hideProgressViews call in init ran
            // before the dialog existed.
            if (dialog is VDialog) {
                (dialog as VDialog).getButton(DialogInterface.BUTTON_NEUTRAL).visibility = View.GONE
            }
        }
    }

    /**
     * Holds the dialog only weakly, so a queued message does not keep it alive; if it has been
     * collected, the message is dropped.
     */
    private class DialogHandler(looper: Looper, mDialog: RemoteDownLoadDialog) : Handler(looper) {
        private val dialogRef = WeakReference(mDialog)

        /**
         * Returns the layout to its pre-download state (zero progress, action buttons back) so the
         * next show starts clean.
         */
        private fun resetProgress(owner: RemoteDownLoadDialog) {
            owner.progressText.text = "0"
            owner.progressBar.setProgress(0)
            owner.hideProgressViews()
            owner.showButtons()
        }

        override fun handleMessage(msg: Message) {
            val owner = dialogRef.get() ?: return
            when (msg.what) {
                // progress update
                2 -> {
                    // arg1 carries a whole percentage from 0 to 100, computed in
                    // DownloadCallback.onProgress.
                    owner.progressText.text = msg.arg1.toString()
                    owner.progressBar.setProgress(msg.arg1)
                }
                // finished
                1 -> {
                    owner.dismiss()
                    resetProgress(owner)
                }
                // failed
                3 -> {
                    owner.dismiss()
                    resetProgress(owner)
                    ToastUtils.showToast(owner.context, R.string.msg_network_error)
                }
            }
        }

    }

    fun getTag(): String {
        return TAG
    }

    /**
     * Unlike DialogHandler, this keeps a strong reference to the dialog for as long as the
     * DownloadManager holds the listener.
     */
    private class DownloadCallback(private val owner: RemoteDownLoadDialog) : DownloadManager.DownloadListener2 {
        override fun onProgress(f: Float) {
            if (owner.isShowing()) {
                val message = Message.obtain()
                message.what = 2
                // Converts the fraction to a whole percent by truncating, e.g. 0.457f * 100 gives
                // 45.
                message.arg1 = (f * 100).toInt()
                owner.handler.sendMessage(message)
            }
        }

        override fun onFinished(code: Int, filePath: String) {
            when (code) {
                // Code 100 is treated as a finished download; only this branch can install.
                100 -> {
                    val isForeground = BaseApplication.getInstance().isAppInForeground
                    WebSiteLog.debug(owner.getTag(), "filePath:$filePath,isForeground:$isForeground")
                    // If the app is in the background, no install is attempted: what 1 only
                    // dismisses and resets the dialog, and the file is left on disk.
                    if (!BaseApplication.getInstance().isAppInForeground) {
                        val message = Message.obtain().apply {
                            what = 1
                        }
                        owner.handler.sendMessage(message)
                    } else {
                        // If the app is in the foreground but the dialog is already closed, the
                        // method returns without installing or resetting anything.
                        if (!owner.isShowing()) {
                            return
                        }
                        val apkFile = File(filePath)
                        if (apkFile.exists()) {
                            WebSiteLog.debug(
                                owner.getTag(),
                                "apkFile.exists:" + apkFile.exists()
                            )
                            // Checks the file against remoteBuilder.message, the same value that
                            // was passed to setSha256 when the manager was built.
                            val isVerified = Sha256Utils.verify(
                                apkFile,
                                owner.remoteBuilder.message
                            )
                            if (isVerified) {
                                PackageUtils.getInstance().installApk(owner.context, apkFile)
                                val message = Message.obtain()
                                message.what = 1
                                owner.handler.sendMessage(message)
                            } else {
                                WebSiteLog.debug(owner.getTag(), "sha256 error")
                                // A file that fails the check is deleted, then what 3 is sent,
                                // which shows the network-error toast.
                                if (apkFile.delete()) {
                                    WebSiteLog.debug(owner.getTag(), "delete apk successfully")
                                }
                                val message = Message.obtain()
                                message.what = 3
                                owner.handler.sendMessage(message)
                            }
                        } else {
                            val message = Message.obtain()
                            message.what = 3
                            owner.handler.sendMessage(message)
                        }
                    }
                }
                // A user pause only logs, so the progress views and the neutral toggle stay as
                // they are for a later resume.
                300 -> {
                    WebSiteLog.debug(owner.getTag(), "CODE_PAUSE_BY_USER:")
                }
                else -> {
                    WebSiteLog.debug(owner.getTag(), "apk download failed")
                    val message = Message.obtain()
                    message.what = 3
                    owner.handler.sendMessage(message)
                }
            }
        }
    }

    /**
     * The click_status values used are 1 for a download click, 2 for pause and 3 for resume.
     */
    fun reportStatus(status: Int) {
        val params = HashMap<String, String>()
        params["click_status"] = "$status"
        ReportFacade.reportAsync(
            "048|002|01|009",
            ReportFacade.sSecondStatus,
            params
        )
    }

    /**
     * The dialog stops being cancelable first, so back or an outside touch cannot close it in the
     * middle of a download; the button swap happens on the calling thread before the background
     * work starts.
     */
    private fun startDownload() {
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        showProgressViews()
        hideButtons()
        BackgroundExecutor.execute {
            // Each call builds a new manager from remoteBuilder: title is the source, message the
            // hash, positiveText the file name and cancelable the force flag.
            downloadManager = DownloadManager.Builder(remoteBuilder.title).apply {
                setSha256(remoteBuilder.message)
                setFileName(remoteBuilder.positiveText)
                setForce(remoteBuilder.cancelable)
                setListener(DownloadCallback(this@RemoteDownLoadDialog))
            }.build()
            try {
                // A DownloadException thrown at startup is reported the same way as a failed
                // download, with what 3.
                downloadManager.startDownload()
            } catch (e: DownloadException) {
                WebSiteLog.debug(TAG, "apk download failed")
                val message = Message.obtain()
                message.what = 3
                handler.sendMessage(message)
            }
        }
    }

}
