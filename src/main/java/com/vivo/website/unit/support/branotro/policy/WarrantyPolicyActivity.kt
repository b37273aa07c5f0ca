/*
 * Forwards to a web page without any UI of its own. onCreate reads the warranty policy URL stored
 * from configuration, starts WebActivity with it and finishes. When no URL is stored, WebActivity
 * gets an empty URL plus a WaitConfigRequest extra. Its callback requests the config and then
 * refreshes the page with either the newly stored URL or the brand-based fallback from
 * getWarrantyTermsUrl.
 */
package com.vivo.website.unit.support.branotro.policy

import android.content.Intent
import android.os.Bundle
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.BrandUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.task.ConfigTask
import com.vivo.website.unit.web.WebActivity
import com.vivo.website.utils.WaitConfigRequest
import app.settings.AppPreferences
import domain.GammaBrandDomain
import domain.BetaBrandDomain
import domain.AlphaBrandDomain

class WarrantyPolicyActivity : BaseActivity() {

    /**
     * @description:跳转到web页面
     * @param url:web页面地址
     * @param needWait:是否需要等待config请求完成
     */
    private fun jumpToWarrantyPolicy(url: String, needWait: Boolean) {
        // needWait is true only when the URL is empty. The callback object travels in the Intent
        // under isNeedWaitConfigRequest, so WaitConfigRequest must be a type that putExtra
        // accepts.
        WebSiteLog.info("WarrantyPolicyActivity", "jumpToWarrantyPolicy")
        val intent = Intent(this@WarrantyPolicyActivity, WebActivity::class.java)
        intent.putExtra("url", url)
        if (needWait) {
            intent.putExtra("isNeedWaitConfigRequest", object : WaitConfigRequest() {
                override fun waitConfigRequest(refresh: (requestUrl: String) -> Unit) {
                    // Runs when WebActivity invokes waitConfigRequest. After the config request
                    // completes, the preference is read again. A URL delivered by the config wins,
                    // and a still null or empty one falls back to the brand default.
                    ConfigTask().requestConfig {
                        val configUrl = AppPreferences.getWarrantyPolicyUrl()
                        val currentUrl = getWarrantyTermsUrl()
                        if (configUrl.isNullOrEmpty()) {
                            WebSiteLog.info(
                                "WarrantyPolicyActivity",
                                "jumpToWarrantyPolicy waitConfigRequest configUrl is empty"
                            )
                            refresh(currentUrl)
                        } else {
                            WebSiteLog.info(
                                "WarrantyPolicyActivity",
                                "jumpToWarrantyPolicy waitConfigRequest configUrl is not empty"
                            )
                            refresh(configUrl)
                        }
                    }
                }
            })
        }
        startActivity(intent)
        // Finishing right after startActivity keeps this Activity out of the back stack, so Back
        // from the web page skips it.
        finish()
    }

    private fun preJumpToWarrantyPolicy() {
        WebSiteLog.info("WarrantyPolicyActivity", "preJumpToWarrantyPolicy")
        // Both null and empty preference values count as missing.
        val configUrl = AppPreferences.getWarrantyPolicyUrl()
        if (configUrl.isNullOrEmpty()) {
            WebSiteLog.info(
                "WarrantyPolicyActivity",
                "preJumpToWarrantyPolicy configUrl is empty"
            )
            // With an empty URL, the page has nothing to load until the refresh callback supplies
            // one.
            val url = ""
            jumpToWarrantyPolicy(url, true)
        } else {
            WebSiteLog.info(
                "WarrantyPolicyActivity",
                "preJumpToWarrantyPolicy configUrl is not empty"
            )
            // A stored URL is used as is, and no config request is made.
            jumpToWarrantyPolicy(configUrl, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WebSiteLog.info("WarrantyPolicyActivity", "onCreate")
        // No content view is set. The Activity only forwards to WebActivity.
        preJumpToWarrantyPolicy()
    }

    companion object {
        /**
         * @description:质保政策地址
         * @return 返回对应地区的地址
         */
        fun getWarrantyTermsUrl(): String {
            // The first matching brand check wins, so keep this order. For example, a vivo
            // overseas build gets `AlphaBrandDomain` base + "/in/index/warrantyTerms", even if a later
            // check would also match.
            return if (BrandUtils.isVivoOverseas()) {
                AlphaBrandDomain().getBaseUrl() + "/in/index/warrantyTerms"
            } else if (BrandUtils.isIqooOverseasLocale()) {
                BetaBrandDomain().getBaseUrl() + "/in/index/warrantyTerms"
            } else if (BrandUtils.isGdprApp()) {
                // Only GDPR builds that failed both earlier checks reach the /eu path.
                AlphaBrandDomain().getBaseUrl() + "/eu/index/warrantyTerms"
            } else if (BrandUtils.isIqooDomestic()) {
                BetaBrandDomain().getBaseUrl() + "/en/index/warrantyTerms"
            } else if (BrandUtils.isJoviApp()) {
                GammaBrandDomain().getBaseUrl() + "/br/index/warrantyTerms"
            } else {
                // Used when no brand check matches: the Alpha domain with the /en path, the same
                // path as the fourth branch but on a different base.
                AlphaBrandDomain().getBaseUrl() + "/en/index/warrantyTerms"
            }
        }
    }
}
