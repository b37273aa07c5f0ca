/*
 * Shows the dialog or toast that fits each interest-claim UiState, and keeps the last dialog it
 * built so that the next state, dismissDialog or refreshDialogText can act on it. showState is the
 * entry point. It stores the task it is given, closes any dialog still showing, and then builds
 * one new view for the state. handleResultCode later reruns that stored task when the result code
 * matches. refreshDialogText only changes the tip dialog built for NotLoggedIn, and reads
 * BranotroManager again each time it is called.
 */
package com.vivo.website.unit.support.interests

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.torviria.widget.components.progress.VProgressBar
import com.torviria.widget.dialog.AlertDialog
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.widget.NetworkUtils
import com.vivo.website.core.widget.ProgressBarStyler
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.module.main.R
import com.vivo.website.widget.ModelRecallDialog
import app.dialog.CommonMaterialDialogBuilder
import app.branotro.BranotroManager

/**
 * 根据权益领取状态显示对应弹窗
 */
class InterestsDialogManager(private val activity: Activity) {

    /**
     * Holds the latest loading, success, no-network or tip dialog. Toasts and ModelRecallDialog
     * are never stored here, so dismissDialog and refreshDialogText cannot reach them.
     */
    private var dialog: Dialog? = null
    /**
     * The task from the most recent showState call. It stays null until showState first runs, so
     * an earlier handleResultCode does nothing.
     */
    private var callback: (() -> Unit)? = null



    /**
     * Acts only on the stored dialog and only while it is showing. A call with no dialog, or with
     * one already closed, does nothing.
     */
    fun dismissDialog() {
        dialog?.let {
            if(it.isShowing){
                it.dismiss()
            }
        }
    }

    /**
     * Codes other than REQUEST_CODE_SELECT_MODEL (1000) are ignored. A match reruns the task from
     * the latest showState, which is the same task the NotFullUser dialog runs from its turnOn
     * button.
     */
    fun handleResultCode(resultCode: Int) {
        when (resultCode) {
            REQUEST_CODE_SELECT_MODEL -> {
                callback?.invoke()
            }

            else -> {}
        }
    }

    fun refreshDialogText() {
        // 如果当前有正在显示的弹窗，实时刷新用户登录/未登录 对弹窗显示文案的影响
        dialog?.let {
            if (!it.isShowing) return
            // Only an AlertDialog whose message equals one of the two tip strings is touched, so
            // the success and no-network dialogs are left as they are.
            if (it is AlertDialog) {
                val messageText = it.messageView
                // The stored dialog keeps no record of the state that built it, so the displayed
                // message text is the only way to recognise the NotLoggedIn tip dialog.
                val curMainTipsMsg = messageText.text.toString()
                val logActivateDialogMsg =
                    activity.getString(R.string.main_benefits_get_log_activate_dialog_msg)
                val activateDialogMsg =
                    activity.getString(R.string.main_benefits_get_activate_dialog_msg)
                if (curMainTipsMsg == logActivateDialogMsg
                    || curMainTipsMsg == activateDialogMsg
                ) {
                    // A registered user no longer needs the tip, so the dialog closes. Otherwise
                    // the text switches to match the current isBranotroEnabled value.
                    if (BranotroManager.isRegistered()) {
                        it.dismiss()
                    } else {
                        val displayMsg =
                            if (BranotroManager.isBranotroEnabled()
                            ) logActivateDialogMsg else activateDialogMsg
                        messageText.text = displayMsg
                    }
                }
            }
        }
    }

    fun showState(uiState: InterestsGetViewModel.UiState, task: () -> Unit) {
        // The task is stored before the isFinishing check, so handleResultCode can still run it
        // even when no dialog is shown.
        callback = task
        if (activity.isFinishing) {
            return
        }
        // The previous dialog is closed first, so at most one stored dialog is on screen. Failure,
        // NotFullUser, Idle and PermissionRequired leave the field pointing at that closed dialog.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        when (uiState) {
            is InterestsGetViewModel.UiState.Idle -> {

            }

            is InterestsGetViewModel.UiState.Success -> {
                dialog = CommonMaterialDialogBuilder(activity)
                    .setTitle(R.string.main_benefits_get_success_tips_title)
                    .setMessage(R.string.main_benefits_get_success_tips_msg)
                    .setPositiveButton(R.string.main_benefits_get_success_tips_btn) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setCancelable(false)
                    .buildDialog()
                dialog?.let {
                    try {
                        // On Android, show() throws if the activity's window is no longer valid.
                        // The failure is only logged, and the dialog stays stored but not showing.
                        it.show()
                    } catch (e: Throwable) {
                        AppLog.warn("CommonMaterialDialogBuilder", e)
                    }
                }
            }

            is InterestsGetViewModel.UiState.Failure -> {
                val systemExceptionRes  = R.string.main_benefit_get_fail_system_exception_tips
                val timeoutRes  = R.string.main_benefits_get_fail_time_out_tips
                // A code of 12001 shows the timeout toast, and every other code shows the
                // system-exception toast. A toast needs no dismissal, so nothing is stored.
                val toastTips = if (uiState.code == 12001) timeoutRes  else systemExceptionRes
                ToastUtils.show(activity, toastTips)
            }

            is InterestsGetViewModel.UiState.NotFullUser -> {
                // The turnOn button runs the task passed to this call directly, not the stored
                // callback. Cancel only closes the dialog.
                ModelRecallDialog.show(
                    activity,
                    turnOn = { dialog, which ->
                        dialog.dismiss()
                        task.invoke()
                    },
                    cancel = { dialog, which ->
                        dialog.dismiss()
                    }
                )
            }

            is InterestsGetViewModel.UiState.PermissionRequired -> {
                // The system's permission dialog is up; a retry asks again.
            }

            is InterestsGetViewModel.UiState.Requesting -> {

                // The loading dialog cannot be cancelled by touch or by the back key, so it stays
                // up until the next showState or dismissDialog closes it.
                dialog = Dialog(activity, R.style.ew_loading_dialog)
                val dialogVew: View = dialog!!.layoutInflater.inflate(R.layout.main_branotro_loading_layout, null)
                val progressBar = dialogVew.findViewById<VProgressBar>(R.id.main_ew_loading)
                ProgressBarStyler.style(progressBar)
                dialog!!.setContentView(dialogVew)
                dialog!!.setCanceledOnTouchOutside(false)
                dialog!!.setCancelable(false)
                // The window is set to the full screen width and height after the content is set,
                // so the loading overlay covers the whole screen.
                dialog!!.window?.setLayout(
                    ScreenUtil.getScreenWidth(),
                    ScreenUtil.getScreenHeight()
                )
                try {
                     dialog?.show()
                } catch (e: Throwable) {
                    AppLog.warn("CommonMaterialDialogBuilder", e)
                }
            }

            is InterestsGetViewModel.UiState.NoNetwork -> {
                dialog = CommonMaterialDialogBuilder(activity)
                    .setTitle(R.string.main_activate_no_net_dialog_title)
                    .setMessage(R.string.main_activate_no_net_dialog_msg)
                    .setPositiveButton(R.string.main_activate_no_net_dialog_set) { dialog, _ ->
                        dialog.dismiss()
                        // The dialog closes before the system network settings open, so it is gone
                        // when the user returns.
                        NetworkUtils.openNetworkSettings(activity)
                    }
                    .setNegativeButton(R.string.main_activate_no_net_dialog_cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setCancelable(false)
                    .buildDialog()
                dialog?.let {
                    try {
                        it.show()
                    } catch (e: Throwable) {
                        AppLog.warn("CommonMaterialDialogBuilder", e)
                    }
                }
            }

            is InterestsGetViewModel.UiState.NotLoggedIn -> {
                // The text is chosen once, when the dialog is shown. refreshDialogText later swaps
                // it between these same two strings, or closes the dialog once BranotroManager
                // reports registration.
                val stableMainTipsMsgResId = if (BranotroManager.isBranotroEnabled()) {
                    R.string.main_benefits_get_log_activate_dialog_msg
                } else {
                    R.string.main_benefits_get_activate_dialog_msg
                }
                dialog = CommonMaterialDialogBuilder(activity)
                    .setMessage(stableMainTipsMsgResId)
                    .setPositiveButton(R.string.main_benefits_get_success_tips_btn) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setCancelable(false)
                    .buildDialog()

                dialog?.let {
                    try {
                        it.show()
                    } catch (e: Throwable) {
                        AppLog.warn("CommonMaterialDialogBuilder", e)
                    }
                }
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_SELECT_MODEL = 1000
    }
}
