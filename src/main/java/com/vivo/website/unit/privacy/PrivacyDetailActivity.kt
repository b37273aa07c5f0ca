/*
 * Shows one privacy document, chosen by the PRIVACY_TYPE extra. Types 1 and 2 load the latest
 * policy from the website API into the embedded WebFragment. Type 4 shows the local cookie
 * statement with agree and exit buttons. onCreate reads the type, connects the fragment and its
 * progress callback, then calls setupViews. Back presses move through web history first, and
 * pressing exit saves consent (type 4 only) and returns to the main page.
 */
package com.vivo.website.unit.privacy

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.DomainResolver
import com.vivo.website.core.net.vivo.CommonParamsBuilder
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.BrandUtils
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainActivityPrivacyDetailBinding
import com.vivo.website.unit.web.WebFragment
import layout.ViewAdaptHelper
import router.RouteResolver
import app.settings.AppPreferences

class PrivacyDetailActivity : BaseActivity() {
    /**
     * Stays -1 when the extra is missing; no branch in setupViews matches that, so no title is set
     * and nothing loads.
     */
    private var privacyType: Int = -1
    private lateinit var binding: MainActivityPrivacyDetailBinding
    private lateinit var webFragment: WebFragment

    /**
     * Passed to the fragment in initWebFragment; it drives the progress bar only, and divider
     * changes are ignored.
     */
    private val webViewCallback = object : WebFragment.ContainerCallBack() {
        override fun onProgressChanged(newProgress: Int) {
            // The bar is hidden once the reported progress reaches 100 and shown otherwise.
            if (newProgress == 100) {
                this@PrivacyDetailActivity.binding.progressBar.setVisibility(View.GONE)
            } else {
                this@PrivacyDetailActivity.binding.progressBar.setVisibility(View.VISIBLE)
                this@PrivacyDetailActivity.binding.progressBar.setProgress(newProgress)
            }
        }

        override fun onReceiverdError(url: String?) {
            // Setting 100 fills the bar; it is hidden when the load reports 100.
            this@PrivacyDetailActivity.binding.progressBar.setProgress(100)
        }

        override fun onDividerLineChanged(dividerLineStatus: Boolean) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityPrivacyDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.initStatusBar(this)
        privacyType = intent.getIntExtra("PRIVACY_TYPE", -1)
        // Has to run before setupViews, because types 1 and 2 call webFragment.setUrlAndLoad
        // there.
        initWebFragment()
        setupViews()
    }

    private fun initWebFragment() {
        // A failed lookup or cast is only printed. webFragment then stays unset, and any later use
        // of it throws UninitializedPropertyAccessException.
        try {
            webFragment = getSupportFragmentManager().findFragmentById(R.id.web_fragment) as WebFragment
            webFragment.setContainerCallBack(webViewCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupViews() {
        StatusBarUtils.applyStatusBarTopPadding(binding.statusBarContainer)
        ViewAdaptHelper.adapt(this, binding.cookieStatementView, true)
        binding.titleBar.setBackButtonOnClickListener(OnClickListener { v: View? -> onBackPressed() })
        binding.titleBar.applyDefaultStyle()

        // Agreeing swaps the agree layout for the exit layout and saves consent as true.
        binding.agreeLayout.setOnClickListener(OnClickListener { v: View? ->
            setContentVisible(true)
            this.updateCookieStatus(true)
        })
        // Exiting saves consent as false and opens the main page on tab 2 with exit false. That
        // differs from the deregister flow, which passes true.
        binding.exitLayout.setOnClickListener(OnClickListener { v: View? ->
            setContentVisible(false)
            this.updateCookieStatus(false)
            val clazz: Class<*> = RouteResolver.resolveClass("/app/mainpage")
            val intent = Intent(this, clazz).apply {
                putExtra("target_tab", 2)
                putExtra("exit", false)
            }
            startActivity(intent)
            finish()
        })
        // Types 1 and 2 differ only in title and privacyType query value; type 4 uses no web
        // content.
        when (this.privacyType) {
            1 -> {
                binding.titleBar.setTitleText(R.string.main_privacy_terms)
                binding.agreeTipText.visibility = View.GONE
                binding.extraHintView.visibility = View.GONE
                this.loadLatestContent(this.privacyType)
            }

            2 -> {
                binding.titleBar.setTitleText(
                    R.string.main_branotro_card_additional_privacy
                )
                binding.agreeTipText.visibility = View.GONE
                binding.extraHintView.visibility = View.GONE
                this.loadLatestContent(this.privacyType)
            }

            4 -> {
                binding.titleBar.setTitleText(R.string.activity_setting_about_cookie_term)
                // The tip text and which button shows both follow the stored consent: users who
                // agreed see exit, others see agree.
                val isAgreeStatus = AppPreferences.isCookiePrivacyStatus()
                if (isAgreeStatus) {
                    binding.agreeTipText.setText(
                        R.string.main_activity_setting_you_have_agree_content
                    )
                } else {
                    binding.agreeTipText.text = StringUtils.formatString(
                        this.resources,
                        R.string.activity_setting_better_cookie,
                        StringUtils.getBrandAppName(
                            this, R.string.website_app_name,
                            R.string.website_app_name_iqoo, R.string.website_app_name_jovi
                        )
                    )
                }
                this.loadCookieStatement(binding.activityPrivacyDetailPrivacyContent)
                this.setContentVisible(isAgreeStatus)
            }
        }
    }

    /**
     * Shows the statement view instead of the web view and styles the text with a link to the
     * brand's cookie policy; a missing or empty string leaves the TextView unchanged.
     */
    private fun loadCookieStatement(cookieMsgTips: TextView) {
        binding.cookieStatementView.visibility = View.VISIBLE
        binding.webContainer.visibility = View.GONE
        val statement: CharSequence? = this.getText(R.string.main_cookie_usage_statement)
        val cookiePolicyUrl =
            if (BrandUtils.isJoviApp()) DomainResolver.CookiePolicyThirdBrand().policyUrl else DomainResolver.CookiePolicyMainBrand().policyUrl
        if (statement == null || statement.length <= 0) {
            return
        } else {
            StringUtils.applyLinkStyle(
                statement,
                this, cookieMsgTips,
                cookiePolicyUrl,
                R.attr.colorPrimary
            )
            return
        }
    }

    private fun loadLatestContent(privacyType: Int) {
        binding.cookieStatementView.visibility = View.GONE
        binding.webContainer.visibility = View.VISIBLE
        val url = ApiEndpoints.buildWebsiteUrl("/api/privacy/query/latestContent")
        webFragment.setUrlAndLoad(this.buildUrlWithParams(url, privacyType))
    }

    /**
     * Common parameters are added first, then privacyType. For example, page type 1 adds
     * privacyType=0 and type 2 adds privacyType=1; any other type adds none.
     */
    private fun buildUrlWithParams(baseUrl: String, privacyType: Int): String {
        val baseParams: MutableMap<String?, String?> =
            CommonParamsBuilder.addCommonParams(HashMap())
        val uriBuilder = Uri.parse(baseUrl).buildUpon()

        for (entry in baseParams.entries) {
            uriBuilder.appendQueryParameter(entry.key, entry.value)
        }
        when (privacyType) {
            1 -> uriBuilder.appendQueryParameter(
                "privacyType",
                "0"
            )

            2 -> uriBuilder.appendQueryParameter(
                "privacyType",
                "1"
            )
        }

        return uriBuilder.build().toString()
    }

    private fun setContentVisible(isContentVisible: Boolean) {
        if (isContentVisible) {
            binding.agreeLayout.visibility = View.GONE
            binding.exitLayout.visibility = View.VISIBLE
        } else {
            binding.agreeLayout.visibility = View.VISIBLE
            binding.exitLayout.visibility = View.GONE
        }
    }

    /**
     * Only type 4 saves consent; on other types the buttons just switch layouts.
     */
    private fun updateCookieStatus(isAgree: Boolean) {
        if (this.privacyType == 4) {
            AppPreferences.saveCookiePrivacyStatus(
                isAgree, AppPreferences.getCookiePrivacyStatusVer(),
                "fromDetail"
            )
        }
    }

    /**
     * Results are forwarded so the web page can receive them, for example from a file chooser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webFragment.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Moves back through the WebFragment's history first and closes the activity only when no page
     * is left.
     */
    override fun onBackPressed() {
        if (webFragment.canGoBack()) {
            webFragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Adds no NEW_TASK flag, so sourceContext needs to be an Activity; starting from another
     * Context without that flag fails on Android.
     */
    companion object Launcher {
        @JvmStatic
        fun start(sourceContext: Context, privacyType: Int) {
            val intent = Intent(sourceContext, PrivacyDetailActivity::class.java).apply {
                putExtra("PRIVACY_TYPE", privacyType)
            }
            sourceContext.startActivity(intent)
        }
    }
}
