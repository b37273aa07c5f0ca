/*
 * Builds and shows a dialog asking the user to switch the user-model strategy to FULL, with
 * agreement and privacy links inside its text. The positive button sends a click report and asks
 * UserModelManager to change the strategy. It passes a callback that reports again and then
 * forwards to the caller's listener. The negative button reports and forwards to the close
 * listener, and showing the dialog sends an exposure report. The show entry always passes
 * checkEmpty as true, so on a restricted device nothing appears and neither listener fires.
 */
package com.vivo.website.widget

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.dialog.CommonMaterialDialogBuilder
import app.stats.ReportFacade
import app.util.AppBrandUtils
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.DeviceUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy
import com.vivo.website.module.main.R
import com.vivo.website.unit.privacy.PrivacyDetailActivity
import usermodel.UserModelManager

object ModelRecallDialog {
    fun show(
        context: Context,
        turnOn: DialogInterface.OnClickListener?,
        cancel: DialogInterface.OnClickListener?
    ) {
        showRecallDialog(context, turnOn, cancel, true)
    }

    fun showRecallDialog(
        context: Context,
        turnOnListener: DialogInterface.OnClickListener?,
        closeListener: DialogInterface.OnClickListener?,
        checkEmpty: Boolean
    ) {
        // When checkEmpty is false, the dialog is shown regardless of the device check.
        if (checkEmpty && DeviceUtils.isRestrictedDevice()) return

        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.main_model_recall_dialog_layout, null)
        val tv = dialogView.findViewById<TextView>(R.id.model_pop_tips)

        // 1. 获取品牌名称替换 %1$s
        val appNameStr = StringUtils.getBrandString(
            context,
            R.string.website_app_name,
            R.string.website_app_name_iqoo,
            R.string.website_app_name_jovi
        )
        val contentTemplate =
            context.resources.getText(R.string.main_turn_on_all_features_content)
        // The template's %1$s placeholder is replaced with the brand-specific app name picked by
        // getBrandString before the text is made clickable.
        val finalContent =
            StringUtils.replace(contentTemplate, "%1\$s", appNameStr)

        // 2. 调用封装后的富文本方法
        StringUtils.setClickableText(
            finalContent,
            context,
            tv,
            createButtonListeners(context),
            R.attr.colorPrimary,
            false
        )

        val icon = AppBrandUtils.getAppIconRes()


        val cancelListener = closeListener
        val turnOn = turnOnListener

        val dialog = CommonMaterialDialogBuilder(context, -2)
            .setIcon(icon)
            .setView(dialogView)
            .setNegativeButton(R.string.main_colse_btn) { dialog, which -> onCloseClicked(cancelListener, dialog, which) }
            .setPositiveButton(R.string.main_turn_on) { dialog, which -> onTurnOnClicked(turnOn, dialog, which) }
            .buildDialog()

        // Outside touches do not dismiss the dialog, so neither button listener is skipped that
        // way.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // page_type 4 tags this exposure report; the close report and the turn-on confirmation
        // report send the same value.
        val pageParams = HashMap<String, String?>()
        pageParams["page_type"] = "4"
        ReportFacade.reportAsync(
            "002|009|02|009",
            ReportFacade.sFirstStatus,
            pageParams
        )
    }

    private fun openAgreement(context: Context, v: View?) {
        DeeplinkUtils.jumpToDeepLink(context, ApiEndpoints.buildWebsiteUrl("/resources/agreement.html"))
    }

    private fun openPrivacyDetail(context: Context, v: View?) {
        PrivacyDetailActivity.start(context, 1)
    }

    private fun onTurnOnClicked(
        turnOnListener: DialogInterface.OnClickListener?,
        dialog: DialogInterface,
        which: Int
    ) {
        val params: MutableMap<String, String> = HashMap()
        params["source"] = "4"
        ReportFacade.reportAsync("00139|009", params)
        // The caller's listener is not called here but from the callback given to
        // changeModelStrategy, so it runs after the strategy change is requested; if that callback
        // never runs, the listener never fires.
        UserModelManager.changeModelStrategy(
            ModelStrategy.FULL
        ) { onTurnOnConfirmed(turnOnListener, dialog, which) }
    }

    private fun onTurnOnConfirmed(
        turnOnListener: DialogInterface.OnClickListener?,
        dialog: DialogInterface,
        which: Int
    ) {
        val pageParams = HashMap<String, String?>()
        pageParams["page_type"] = "4"
        ReportFacade.reportAsync(
            "002|006|01|009",
            ReportFacade.sSecondStatus,
            pageParams
        )
        // A null listener only skips forwarding; the report above is still sent.
        if (turnOnListener != null) {
            turnOnListener.onClick(dialog, which)
        }
    }

    private fun onCloseClicked(
        closeListener: DialogInterface.OnClickListener?,
        dialog: DialogInterface,
        which: Int
    ) {
        val pageParams = HashMap<String, String?>()
        pageParams["page_type"] = "4"
        ReportFacade.reportAsync(
            "002|007|01|009",
            ReportFacade.sSecondStatus,
            pageParams
        )
        if (closeListener != null) {
            closeListener.onClick(dialog, which)
        }

    }
      /**
       * Each listener captures the dialog's context and ignores the clicked view; the list holds
       * the agreement handler first and the privacy handler second, in the order handed to
       * setClickableText.
       */
      fun createButtonListeners(context: Context): MutableList<View.OnClickListener> {
        val listener1 =
            View.OnClickListener { v: View? -> openAgreement(context, v) }

        val listener2 =
            View.OnClickListener { v: View? -> openPrivacyDetail(context, v) }

        val listeners: MutableList<View.OnClickListener> =
            ArrayList<View.OnClickListener>()
        listeners.add(listener1)
        listeners.add(listener2)
        return listeners
    }
}
