/*
 * Hosts one of two update dialogs on an activity whose window alpha is zeroed. onCreate chooses
 * between a user-agreement dialog built here and the privacy-policy dialog from
 * PrivacyPolicyUpdateDialogManager. The agreement dialog's text and link listeners depend on
 * whether the privacy status also changed, and showing it disables the user-model strategy,
 * cancels notifications and clears cookies in the background. Accepting requests the full
 * strategy; when that request calls back, the dialog is dismissed and
 * EVENT_PRIVACY_UPDATE_DIALOG_DISMISS is broadcast. Declining or cancelling wipes two preference
 * stores and starts the main page with an exit extra, and every dismissal ends in scheduleFinish.
 */
package com.vivo.website.unit.privacy

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.dialog.CommonMaterialDialogBuilder
import app.stats.ReportFacade
import app.util.AppBrandUtils
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.CookieUtils
import com.vivo.website.core.utils.NavigationUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.manager.LocalBroadcastHelper
import com.vivo.website.core.utils.manager.NotificationUtils
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy
import com.vivo.website.module.main.R
import preferences.CorePreferences
import preferences.DataPreferences
import preferences.PrefsHelper
import router.RouteResolver
import executor.BackgroundExecutor
import usermodel.UserModelManager
import java.util.HashMap

class PrivacyUpdateActivity : BaseActivity() {
    /**
     * Set only on the privacy-policy path; onDestroy dismisses it and drops the reference.
     */
    private var policyDialogManager: PrivacyPolicyUpdateDialogManager? = null
    /**
     * The agreement dialog is built once and reused; only onDestroy clears this field.
     */
    private var dialog: Dialog? = null

    /**
     * 清除数据并退出应用
     */
    private fun exitApp() {
        // Both preference stores are cleared before the main page is started with the boolean
        // extra exit set to true.
        AppLog.info(TAG, "exitApp clear sp")
        CorePreferences.getInstance().clearAll()
        DataPreferences.getInstance().clearAll()

        // 通知主页退出
        val mainIntent = Intent(this, RouteResolver.resolveClass("/app/mainpage"))
        mainIntent.putExtra("exit", true)
        startActivity(mainIntent)
    }

    /**
     * 创建用户协议与隐私政策更新对话框的链接监听器列表
     */
    private fun createUserAgreementListeners(): List<android.view.View.OnClickListener> {
        // Two listeners, agreement first and privacy detail second, for the text that mentions
        // both; used only when isMainPrivacyStatusUpdate() is true.
        return arrayListOf(
            // 查看用户协议
            View.OnClickListener { view -> openAgreementPage(view) },
            // 查看隐私政策
            View.OnClickListener { view -> openPrivacyDetail(view) })
    }

    /**
     * 创建更新对话框的链接监听器列表
     */
    private fun createUpdateDialogListeners(): List<android.view.View.OnClickListener> {
        // A single agreement listener for the agreement-only text.
        return arrayListOf(View.OnClickListener { view -> openAgreementFromDialog(view) })
    }

    // 点击上报的统一工具方法
    private fun trackClick(action: String, clickPos: Int) {
        // -1 reports an exposure with sFirstStatus and no parameters; any other value is sent as
        // click_Pos with sSecondStatus. Positions used here: 1 agreement link, 2 privacy link, 3
        // accept, 4 decline.
        if (clickPos != -1) {
            val params = HashMap<String, String?>()
            params["click_Pos"] = clickPos.toString()
            ReportFacade.reportAsync(action, ReportFacade.sSecondStatus, params)
        } else {
            ReportFacade.reportAsync(action, ReportFacade.sFirstStatus, HashMap())
        }
    }

    // 打开用户协议页面（对话框监听器）
    private fun openAgreementPage(view: android.view.View) {
        trackClick("002|012|01|009", 1)
        NavigationUtils.jumpToDeepLink(
            this,
            ApiEndpoints.buildWebsiteUrl("/resources/agreement.html")
        )
    }

    // 打开隐私政策详情（对话框监听器）
    private fun openPrivacyDetail(view: android.view.View) {
        trackClick("002|012|01|009", 2)
        PrivacyDetailActivity.start(this, 1)
    }

    // 打开用户协议详情（更新对话框监听器）
    private fun openAgreementFromDialog(view: android.view.View) {
        trackClick("002|012|01|009", 1)
        NavigationUtils.jumpToDeepLink(
            this,
            ApiEndpoints.buildWebsiteUrl("/resources/agreement.html")
        )
    }

    private fun showUserAgreementUpdateDialog() {
        AppLog.info(TAG, "showUserAgreementUpdateDialog")
        // Built only once; later calls reuse the cached dialog and show it only if it is hidden.
        if (dialog == null) {
            val dialogView = LayoutInflater.from(this).inflate(
                R.layout.main_model_recall_dialog_layout,
                null
            )
            val dialogText = dialogView.findViewById<TextView>(R.id.model_pop_tips)

            // 获取应用名称
            val appName = StringUtils.getBrandString(
                this@PrivacyUpdateActivity,
                R.string.website_app_name,
                R.string.website_app_name_iqoo,
                R.string.website_app_name_jovi
            )

            // When the privacy status changed as well, the message carries both links and gets two
            // listeners; otherwise only the agreement link is wired.
            if (PrefsHelper.isMainPrivacyStatusUpdate()) {
                // 隐私政策更新提醒
                val updateContent = StringUtils.replaceText(
                    this.resources.getText(R.string.main_privacy_terms_user_agreement_update_content),
                    "%1\$s",
                    appName
                )
                StringUtils.setClickableText(
                    updateContent,
                    this@PrivacyUpdateActivity,
                    dialogText,
                    createUserAgreementListeners(),
                    R.attr.colorPrimary,
                    false
                )
            } else {
                // 用户协议更新提醒
                val updateContent = StringUtils.replaceText(
                    this.resources.getText(R.string.main_user_agreement_update_content),
                    "%1\$s",
                    appName
                )
                StringUtils.setClickableText(
                    updateContent,
                    this@PrivacyUpdateActivity,
                    dialogText,
                    createUpdateDialogListeners(),
                    R.attr.colorPrimary,
                    false
                )
            }

            val dialogBuilder = CommonMaterialDialogBuilder(this@PrivacyUpdateActivity, -2)
                .setIcon(AppBrandUtils.getAppIconRes())
                .setView(dialogView)
                .setPositiveButton(R.string.main_dialog_positive_btn) { dialog, which ->
                    UserModelManager.requestStrategy(ModelStrategy.FULL, PrefsHelper.isMainPrivacyStatusUpdate()) {
                        trackClick("002|012|01|009", 3)
                        dialog.dismiss()

                        // 发送对话框关闭事件
                        LocalBroadcastHelper.getInstance()
                            .sendAction("EVENT_PRIVACY_UPDATE_DIALOG_DISMISS")
                    }
                }
                .setNegativeButton(R.string.main_dialog_negative_btn) { dialog, which ->
                    trackClick("002|012|01|009", 4)
                    // Dismissing fires the dismiss listener, which schedules finish, before
                    // exitApp starts the main page.
                    dialog.dismiss()
                    exitApp()
                }
                .setOnDismissListener { _ ->
                    scheduleFinish()
                }
                .setOnCancelListener { dialog ->
                    dialog.dismiss()
                    // Outside touches are disabled below, so this handles other cancels; like
                    // decline, it clears preferences and leaves through the main page.
                    exitApp()
                }
            dialog = dialogBuilder.buildDialog()
        }
        dialog?.run {
            setCanceledOnTouchOutside(false)
            if (!isShowing) {
                show()
                // These side effects run only on the call that actually makes the dialog visible;
                // cookie clearing runs on BackgroundExecutor instead of the calling thread.
                UserModelManager.setStrategy(ModelStrategy.DISABLED)
                NotificationUtils.cancelAllNotifications()
                BackgroundExecutor.execute {
                    CookieUtils.clearCookie(BaseApplication.getInstance())
                }
                trackClick("002|012|02|009", -1)
            }
        }
    }

    fun scheduleFinish() {
        // Returns without posting when the activity is already finishing or destroyed, e.g. when
        // onDestroy dismisses a dialog and its listener calls back here.
        if (isFinishing || isDestroyed) {
            return
        }
        // finish runs 50 ms later on the main looper instead of inside the dismiss callback.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 50)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_privacy_update_activity)
        // The window alpha is zeroed before any dialog is shown, so only the dialog is meant to be
        // seen.
        window.attributes.alpha = 0f
        // The agreement dialog takes priority; the privacy-policy dialog is used only when the
        // agreement flag is false.
        if (PrefsHelper.isUserAgreementUpdated()) {
            showUserAgreementUpdateDialog()
        } else {
            // 显示隐私政策更新弹框
            policyDialogManager = PrivacyPolicyUpdateDialogManager()
            policyDialogManager?.show(
                this,
                object : PrivacyPolicyUpdateDialogManager.PrivacyPolicyUpdateDialogDismiss {
                    // Unlike the agreement dialog, every dismissal here broadcasts the event,
                    // including one triggered from onDestroy.
                    override fun onDismissed() {
                        scheduleFinish()
                        // 发送对话框关闭事件
                        LocalBroadcastHelper.getInstance()
                            .sendAction("EVENT_PRIVACY_UPDATE_DIALOG_DISMISS")
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Both dialogs are dismissed so neither outlives the activity; their dismiss listeners
        // still run.
        dialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
        dialog = null

        policyDialogManager?.dismiss()
        policyDialogManager = null
    }

    companion object {
        /**
         * 启动隐私更新界面
         *
         * @param context Context
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PrivacyUpdateActivity::class.java))
        }

        private const val TAG = "PrivacyUpdateActivity"
    }
}
