/*
 * Shows the privacy and services page: a scrolling list of cards that open terms pages or web
 * pages, or a dialog that withdraws consent. onCreate inflates the binding and calls init. init
 * styles the page by OS version, sends every card's click to the one onClick method, and registers
 * a user-model listener and a local broadcast listener. Both listeners re-run
 * updatePrivacyViewVisibility, and onDestroy removes both and dismisses the cached dialog.
 * Confirming that dialog saves cookie consent as false, sets the user model to DISABLED, clears
 * cookies and preferences, then opens the main page and finishes.
 */
package com.vivo.website.unit.privacy

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.torviria.core.utils.VRomUtils
import com.torviria.widget.dialog.AlertDialog
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.DomainResolver
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.BrandUtils
import com.vivo.website.core.utils.CookieUtils
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.ErrorCodes
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.LocalBroadcastHelper
import com.vivo.website.core.utils.manager.LocaleManager
import com.vivo.website.core.utils.manager.NotificationUtils
import com.vivo.website.core.utils.userlevel.UserModelImp
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainActivityPrivacyContentBinding
import com.vivo.website.unit.web.WebActivity
import app.dialog.CommonMaterialDialogBuilder
import executor.BackgroundExecutor
import preferences.CorePreferences
import preferences.DataPreferences
import router.RouteResolver
import scroll.TitleScrollHelper
import scroll.ScrollListener
import app.settings.AppPreferences
import usermodel.UserModelListener
import usermodel.UserModelManager
import app.util.GlobalDeleteVoiceMgr

/**
 * 隐私和服务主页面
 */
class PrivacyContentActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onCreate before init runs; init and both listeners read views through it, so nothing
     * here may touch it earlier.
     */
    private lateinit var binding: MainActivityPrivacyContentBinding
    /**
     * Built lazily by showDeregisterDialog and reused on later taps; onDestroy dismisses it if it
     * is showing and drops the reference.
     */
    private var deregisterDialog: AlertDialog? = null
    private val titleBarHelper = TitleScrollHelper()

    /**
     * Registered in init and removed in onDestroy; any strategy change re-checks whether the
     * deregister card may show.
     */
    private val strategyListener: UserModelListener = object : UserModelListener {
        override fun onModelChanged(model: UserModelImp.ModelStrategy) {
            updatePrivacyViewVisibility()
        }
    }

    /**
     * Only the cookie privacy status action triggers a refresh; any other action delivered to this
     * listener is ignored.
     */
    private val cookieStatusListener: LocalBroadcastHelper.EventListener = object :
        LocalBroadcastHelper.EventListener {
        override fun onEvent(action: String?, event: LocalBroadcastHelper.Event2) {
            if ("com.vivo.website.STATEMENT_COOKIE_PRIVACY_STATUS" == action) {
                updatePrivacyViewVisibility()
            }
        }
    }
    /**
     * Plays the delete sound when deregistration is confirmed; onDestroy calls stopRingtone on the
     * same instance.
     */
    private val statementHelper = GlobalDeleteVoiceMgr()

    /**
     * View.setOnScrollChangeListener, used in init, exists only from API 23, so the annotation is
     * carried here and on init.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityPrivacyContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.initStatusBar(this)
        // Must follow setContentView, because init reads views from the binding.
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        deregisterDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        deregisterDialog = null
        // The unregister calls pass the same listener instances and action string that init
        // registered; a different instance would not match.
        UserModelManager.removeListener(strategyListener)
        LocalBroadcastHelper.getInstance().unregisterReceiver2(
            "com.vivo.website.STATEMENT_COOKIE_PRIVACY_STATUS",
            cookieStatusListener
        )
        statementHelper.stopRingtone()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun init() {
        StatusBarUtils.applyStatusBarTopPadding(binding.container)

        binding.mainTitleView.apply {
            setTitleText(R.string.main_activity_setting_about)
            setBackButtonOnClickListener { onBackPressed() }
            applyDefaultStyle()
        }

        // On OS 6 or later the navigation bar and page share one background colour and the title
        // reacts to scrolling; older systems only reset the card styles.
        if (VRomUtils.isOs6OrLater(this)) {
            val bgColor = ContextCompat.getColor(this, R.color.common_os6_page_bg_color)
            window.navigationBarColor = bgColor
            binding.container.setBackgroundColor(bgColor)

            // The same pixel value is passed as both height arguments to bindScrollTitle.
            val defaultVisibleHeight = resources.getDimensionPixelOffset(R.dimen.qb_px_10)
            // The scroll offsets are unused; each change calls bindScrollTitle again, and the
            // helper reports back through scrollListener.
            binding.scrollView.setOnScrollChangeListener {
                    v: View?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int ->

                titleBarHelper.bindScrollTitle(
                    binding.scrollView,
                    defaultVisibleHeight,
                    defaultVisibleHeight,
                    binding.mainTitleView,
                    null,
                    scrollListener
                )
            }
        } else {
            binding.privacyActivityUserTermsLayout.resetCardStyle()
            binding.privacyActivityPrivacyTermsLayout.resetCardStyle()
            binding.privacyActivityDeregisterServiceLayout.resetCardStyle()
            binding.privacyActivityCookieLayout.resetCardStyle()
            binding.privacyActivityPrivacySupportLayout.resetCardStyle()
            binding.privacyActivityOpenResourceLayout.resetCardStyle()
        }

        binding.privacyActivityUserTermsLayout.setOnClickListener(this)
        binding.privacyActivityPrivacyTermsLayout.setOnClickListener(this)
        binding.privacyActivityDeregisterServiceLayout.setOnClickListener(this)
        // Sets the starting state before the listeners are registered, so the card is correct even
        // if no event ever arrives.
        updatePrivacyViewVisibility()

        UserModelManager.addListener(strategyListener)
        LocalBroadcastHelper.getInstance().registerReceiver2(
            "com.vivo.website.STATEMENT_COOKIE_PRIVACY_STATUS",
            cookieStatusListener
        )
        binding.privacyActivityCookieLayout.setOnClickListener(this)
        binding.privacyActivityPrivacySupportLayout.setOnClickListener(this)
        binding.privacyActivityOpenResourceLayout.setOnClickListener(this)

        // Outside test builds the cookie and privacy support cards are GONE, so their click
        // listeners cannot fire.
        if (!BrandUtils.isTestBuild()) {
            binding.privacyActivityCookieLayout.visibility = View.GONE
            binding.privacyActivityPrivacySupportLayout.visibility = View.GONE
        }

    }

    /**
     * The card is hidden only when both conditions hold. For example, DISABLED with no consent
     * gives GONE, FULL with no consent gives VISIBLE, and any strategy with consent given gives
     * VISIBLE.
     */
    private fun updatePrivacyViewVisibility() {
        val strategy = UserModelManager.getStrategy()
        if (strategy != UserModelImp.ModelStrategy.FULL && !AppPreferences.isCookiePrivacyStatus()) {
            binding.privacyActivityDeregisterServiceLayout.visibility = View.GONE
        } else {
            binding.privacyActivityDeregisterServiceLayout.visibility = View.VISIBLE
        }
    }

    /**
     * A property initializer, so it exists before onCreate even though it is declared after init.
     * Any non-zero distance shows the title divider.
     */
    private val scrollListener: ScrollListener = object : ScrollListener {
        override fun onScrollProgress(distance: Float) {
            binding.mainTitleView.setTitleDividerVisibility(distance != 0f)
        }

        override fun onScrollReset(distance: Float) {
        }
    }

    /**
     * Routes each card by view id; the privacy terms card opens detail type 1 and the cookie card
     * opens type 4, which are cases PrivacyDetailActivity handles.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.privacy_activity_privacy_terms_layout) {
            PrivacyDetailActivity.start(this, 1)
        } else if (id == R.id.privacy_activity_user_terms_layout) {
            // An empty URL is only logged; the deep link below still runs with a newly built URL.
            val url = ApiEndpoints.buildWebsiteUrl("/resources/agreement.html")
            if (url.isNullOrEmpty()) {
                WebSiteLog.debug(TAG, "agreement url is empty")
            }
            DeeplinkUtils.jumpToDeepLink(this, ApiEndpoints.buildWebsiteUrl("/resources/agreement.html"))
        } else if (id == R.id.privacy_activity_deregister_service_layout) {
            showDeregisterDialog()
        } else if (id == R.id.privacy_activity_cookie_layout) {
            PrivacyDetailActivity.start(this, 4)
        } else if (id == R.id.privacy_activity_privacy_support_layout) {
            // The Jovi app uses the third-brand policy URL; every other brand uses the EU
            // main-brand one.
            DeeplinkUtils.jumpToDeepLink(
                this,
                if (BrandUtils.isJoviApp()) {
                    DomainResolver.PrivacyPolicyThirdBrand().policyUrl
                } else {
                    DomainResolver.EuPrivacyPolicyMainBrand().policyUrl
                }
            )
        } else if (id == R.id.privacy_activity_open_resource_layout) {
            startActivity(
                Intent(this, WebActivity::class.java).apply {
                    putExtra(
                        "title",
                        resources.getString(R.string.main_open_source_license)
                    )
                    // A new builder is made on each tap, so brand, version and language are read
                    // at that moment.
                    putExtra("url", OpenSourceUrlBuilder().buildLicenseUrl())
                }
            )
        }
    }

    private fun showDeregisterDialog() {
        // The dialog is built once and reused. If create() does not return an AlertDialog, the field stays
        // null, nothing is shown, and the next tap builds it again.
        if (deregisterDialog == null) {
            deregisterDialog = CommonMaterialDialogBuilder(
                this,
                ErrorCodes.getErrorCode(this)
            )
                .setTitle(R.string.main_privacy_deregister_service)
                .setNegativeButton(R.string.permission_dialog_cancel, null)
                .setPositiveButton(R.string.main_privacy_deregister_button) { dialog, _ ->
                    dialog.dismiss()
                    // Steps run in order: consent is saved as false with the stored version,
                    // notifications are cancelled, and the user model is switched to DISABLED.
                    AppPreferences.saveCookiePrivacyStatus(
                        false, AppPreferences.getCookiePrivacyStatusVer(),
                        "fromDetail"
                    )
                    NotificationUtils.cancelAllNotifications()
                    UserModelManager.setStrategy(UserModelImp.ModelStrategy.DISABLED)
                    // Cookies are cleared on a background thread, so this may still be running
                    // when the main page starts.
                    BackgroundExecutor.execute(
                        Runnable {
                            CookieUtils.clearCookie(
                                this
                            )
                        }
                    )
                    // Both preference stores are wiped after the consent write above.
                    CorePreferences.getInstance().clearAll()
                    DataPreferences.getInstance().clearAll()
                    statementHelper.playDeleteRingtone()
                    // The main page class is looked up by route; it is opened on tab 2 with exit
                    // true, and this activity then finishes.
                    val clazz = RouteResolver.resolveClass("/app/mainpage")
                    startActivity(
                        Intent(this, clazz).apply {
                            putExtra("target_tab", 2)
                            putExtra("exit", true)
                        }
                    )
                    finish()
                }
                .setMessage(
                    StringUtils.formatString(
                        resources,
                        R.string.main_privacy_deregister_service_dialog_description,
                        StringUtils.getBrandAppName(
                            this,
                            R.string.website_app_name,
                            R.string.website_app_name_iqoo,
                            R.string.website_app_name_jovi
                        )
                    )
                )
                .create() as? AlertDialog
        }
        deregisterDialog?.let {
            if (!it.isShowing) {
                it.show()
                // Styling comes after show(); only when the error code is -1 is the confirm button
                // recoloured red with a matching stroke.
                if (ErrorCodes.getErrorCode(this) == -1) {
                    val button = it.getButton(DialogInterface.BUTTON_POSITIVE)
                    button?.let { b ->
                        b.setFollowColor(false)
                        b.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.common_color_f55353
                            )
                        )
                        b.setStrokeColor(R.color.main_color_D74C49_10)
                    }
                }
            }
        }
    }

    /**
     * 开源许可证页面地址
     */
    class OpenSourceUrlBuilder {
        /**
         * Matches the literal "%s", so each template below has its single placeholder replaced.
         */
        private val placeholderRegex = Regex("%s")

        private fun baseUrl(): String =
            "https://ospo." + (if (BrandUtils.isJoviApp()) "jovimobile" else "vivo") + ".com"

        fun buildLicenseUrl(): String {
            return StringBuilder()
                .append(baseUrl()).append("/outer/license/v2/detail?")
                .append(placeholderRegex.replace("name=%s&", BaseApplication.getInstance().packageName))
                .append(placeholderRegex.replace("version=%s&", BaseApplication.getInstance().getCurrentAppVerName()))
                .append(placeholderRegex.replace("platform=%s&", "phone"))
                .append(placeholderRegex.replace("type=%s&", "export"))
                .append(placeholderRegex.replace("language=%s", LocaleManager.getInstance().getCurrentLanguage()))
                .toString()
        }
    }

    /**
     * The log tag used when the agreement URL is empty.
     */
    private val TAG = "PrivacyContentActivity"

    /**
     * NEW_TASK lets callers start the page from a Context that is not an Activity.
     */
    companion object Launcher {
        fun start(sourceContext: Context) {
            val intent = Intent(sourceContext, PrivacyContentActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            sourceContext.startActivity(intent)
        }
    }
}
