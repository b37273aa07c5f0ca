/*
 * Builds and shows a privacy-policy update dialog whose message embeds the brand-specific app name
 * and a clickable link to PrivacyDetailActivity. show() creates the Dialog lazily and caches it in
 * dialog, so repeated calls reuse one instance and only show it when it is not already visible.
 * When the dialog becomes visible, the stored privacy version is set to the newest one and an
 * exposure event is reported. The dismiss listener calls the caller's callback and clears the
 * cache, as dismiss() also does.
 */
package com.vivo.website.unit.privacy

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.dialog.CommonMaterialDialogBuilder
import app.stats.ReportFacade
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.module.main.R
import preferences.PrefsHelper

class PrivacyPolicyUpdateDialogManager {
    private val tag = "PrivacyPolicyUpdateDialogManager"
    /**
     * Null means the next show() builds a fresh dialog, so both dismiss paths reset it.
     */
    private var dialog: Dialog? = null

    /**
     * 跳转隐私政策详情监听器
     */
    private fun createListeners(context: Context): List<android.view.View.OnClickListener> {
        // The single listener is passed to setClickableText for the update text; a click reports
        // position 2 and opens the privacy detail page with argument 1.
        return listOf(View.OnClickListener { view ->
            AppLog.debug(tag, "jump MAIN_PRIVACY")
            trackClick("005|030|01|009", 2)
            PrivacyDetailActivity.start(context, 1)
        })
    }

    // 点击上报的统一工具方法
    private fun trackClick(action: String, clickPos: Int) {
        // A clickPos of -1 marks an exposure event, reported with sFirstStatus and no parameters;
        // any other value is sent as click_Pos with sSecondStatus, e.g. 1 for the button and 2 for
        // the link.
        if (clickPos != -1) {
            val params = HashMap<String, String?>()
            params["click_Pos"] = clickPos.toString()
            ReportFacade.reportAsync(action, ReportFacade.sSecondStatus, params)
        } else {
            ReportFacade.reportAsync(action, ReportFacade.sFirstStatus, HashMap())
        }
    }

    /**
     * 关闭对话框
     */
    fun dismiss() {
        // 关闭对话框
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = null
    }

    /**
     * 显示隐私条款更新对话框
     *
     * @param context 上下文
     * @param dismissListener 关闭监听
     */
    fun show(
        context: Context,
        dismissListener: PrivacyPolicyUpdateDialogDismiss
    ) {
        AppLog.debug(tag, "showPrivacyPolicyUpdateDialog")
        AppLog.debug(tag, "mPrivacyPolicyUpdateDialog == null")
        if (dialog == null) {
            val dialogView = LayoutInflater.from(context).inflate(
                R.layout.main_privacy_policy_update_dialog_content,
                null
            )
            val dialogText =
                dialogView.findViewById<TextView>(R.id.privacy_policy_update_dialog_message)

            // 获取应用名称
            val appName = StringUtils.getBrandString(
                context,
                R.string.website_app_name,
                R.string.website_app_name_iqoo,
                R.string.website_app_name_jovi
            )

            // 设置更新内容
            val updateContent = StringUtils.replaceText(
                context.resources.getText(R.string.main_privacy_terms_update_content),
                "%1\$s",
                appName
            )
            StringUtils.setClickableText(
                updateContent,
                context,
                dialogText,
                createListeners(context),
                R.attr.colorPrimary,
                false
            )

            dialog = CommonMaterialDialogBuilder(context)
                .setTitle(R.string.main_privacy_terms_update_title)
                .setPositiveButton(R.string.main_got_it) { dialog, _ ->
                    dialog.dismiss()
                    // This dialog is the lambda parameter, which shadows the field; dismissing it
                    // also fires the dismiss listener below.
                    trackClick("005|030|01|009", 1)
                }
                .setView(dialogView)
                .setOnDismissListener {
                    dismissListener.onDismissed()
                    // Here dialog is the field, since this lambda names no parameter; clearing it
                    // lets a later show() build a new instance.
                    dialog = null
                }
                .buildDialog()
        }
        dialog?.run {
            if (!isShowing) {
                AppLog.debug(tag, "mPrivacyPolicyUpdateDialog show")
                show()
                // The stored version advances as soon as the dialog is shown, not when the button
                // is pressed.
                PrefsHelper.setStatementMainPrivacyStatusVer(PrefsHelper.getStatementMainPrivacyStatusNewVer())
                trackClick("005|030|02|009", -1)
            }
        }
    }

    /**
     * 隐私条款更新对话框关闭监听
     */
    interface PrivacyPolicyUpdateDialogDismiss {
        fun onDismissed()
    }
}
