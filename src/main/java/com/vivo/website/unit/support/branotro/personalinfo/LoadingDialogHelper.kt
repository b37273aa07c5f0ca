/*
 * Keeps one full-screen, non-cancelable loading dialog per helper instance. showLoading creates it
 * lazily on first use and shows it, and dismissLoading hides it if visible. The same Dialog is
 * reused on later calls.
 */
package com.vivo.website.unit.support.branotro.personalinfo

import android.app.Dialog
import android.content.Context
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.ProgressBarStyler
import com.vivo.website.module.main.R

/*
* 功能: 加载中弹窗
*/
class LoadingDialogHelper {

    // 对话框实例
    private var dialog: Dialog? = null

    fun showLoading(context: Context) {
        try {
            // 如果对话框未初始化，创建并初始化它
            if (dialog == null) {
                // Created only once, with the Context of the first call. Later calls reuse this
                // dialog even when given another Context.
                val loadingDialog = Dialog(context, R.style.ew_loading_dialog)
                dialog = loadingDialog
                loadingDialog.apply {
                    val view = layoutInflater.inflate(R.layout.main_branotro_loading_layout, null)
                    ProgressBarStyler.applyStyle(view.findViewById(R.id.main_ew_loading))
                    setContentView(view)
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    // Sizes the window to the screen dimensions from ScreenUtil. If window is
                    // null, the size is left unchanged.
                    window?.setLayout(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight())
                }
            }
            // Errors from show() are logged, while errors raised while building the dialog are
            // dropped silently by the outer catch.
            try {
                dialog?.show()
            } catch (e: Throwable) {
                WebSiteLog.warn("CommonMaterialDialogBuilder", e)
            }
        } catch (e: Exception) {
        }
    }

    fun dismissLoading() {
        try {
            // 如果对话框已显示，则关闭
            dialog?.apply {
                // Only a showing dialog is dismissed, so calling this before showLoading, or
                // twice, does nothing.
                if (isShowing) {
                    dismiss()
                }
            }
        } catch (e: Exception) {

        }
    }
}
