/*
 * Shows a reusable no-network dialog. Its positive button dismisses it and opens the network
 * settings, and its negative button only dismisses it. show builds the dialog on the first call
 * and reuses it afterwards, and dismiss closes it if it is visible.
 */
package com.vivo.website.unit.support.branotro.personalinfo

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import app.dialog.CommonMaterialDialogBuilder
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.NetworkUtils
import com.vivo.website.module.main.R

class NoNetDialogHelper {

    // 声明一个可空的对话框实例
    private var dialog: Dialog? = null

    // 显示对话框的方法
    fun show(context: Activity) {
        // 如果activity已finishing，则直接返回
        if (context.isFinishing || context.isDestroyed
        )
            // Nothing is built or shown for a finishing or destroyed Activity.
            return

        // 如果对话框未初始化，创建并初始化它
        if (dialog == null) {
            // Built once. The settings lambda captures the Activity of this first call, so later
            // show calls with another Activity still open settings through the first one.
            dialog = CommonMaterialDialogBuilder(context)
                .setMessage(R.string.main_branotro_card_no_net_tips)
                .setNegativeButton(
                    R.string.permission_dialog_cancel,
                    DialogInterface.OnClickListener { dialog, which ->
                        dismissDialog(
                            dialog,
                            which
                        )
                    })
                .setPositiveButton(R.string.permission_dialog_seting,
                    DialogInterface.OnClickListener { dialog, which ->
                        openSettings(context, dialog, which)
                    })
                .buildDialog()
        }

        // Runs on every call, including when the dialog is already visible. Exceptions from show
        // are only logged.
        try {
            dialog?.show()
        } catch (e: Throwable) {
            WebSiteLog.warn("CommonMaterialDialogBuilder", e)
        }
    }

    // 关闭对话框的方法
    fun dismiss() {
        // 如果对话框已显示，消失它
        dialog?.apply {
            // A dialog that was never created is skipped by the null check, and one that is
            // already closed is skipped here.
            if (isShowing) {
                dismiss()
            }
        }
    }

    // 关闭对话框，供lambda表达式使用
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        // The clicked button id in which is ignored.
        dialog.dismiss()
    }

    // 打开网络设置并关闭对话框，供lambda表达式使用
    private fun openSettings(context: Activity, dialog: DialogInterface, which: Int) {
        // The dialog is closed before the network settings screen is launched.
        dialog.dismiss()
        NetworkUtils.openNetworkSettings(context)
    }
}
