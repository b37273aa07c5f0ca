/*
 * Decides whether the user is sent to account login, in one of two modes chosen by AppPreferences.
 * When login before activation is required, the chain stops and login opens only if accounts are
 * supported, the user is logged out and the device is not registered; otherwise the chain goes on.
 * In the other mode, jumpToLogin runs first when isJumpLoginAfterActivate is set, and the chain
 * always goes on. A null activity skips the login call but not the chain decisions.
 */
package com.vivo.website.unit.support.branotro.chain

import android.app.Activity
import account.UserInfoManager
import app.settings.AppPreferences
import app.branotro.BranotroManager
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.unit.support.branotro.detail.BranotroDetailActivity
import interceptor.Interceptor2

class JumpLoginInterceptor(private val activity: Activity?, private val isEwActivated: Boolean, private val isJumpLoginAfterActivate: Boolean) : Interceptor2 {

    companion object {
        private const val TAG = "JumpLoginInterceptor"
    }

    /**
     * The login call needs a non-null activity. A BranotroDetailActivity reloads its data instead
     * when already logged in, when accounts are unsupported, or when isEwActivated is set.
     */
    private fun jumpToLogin() {
        // 在账号支持情况下，同时登录状态是否是未登录
        if (UserInfoManager.getInstance().isSupported && !UserInfoManager.getInstance().isLogin) {
            WebSiteLog.info(TAG, "has account && no login, isEwActivated=$isEwActivated")
            // 处理登录激活
            if (isEwActivated && activity is BranotroDetailActivity) {
                activity.requestData()
                return
            }
            activity?.let { activity ->
                UserInfoManager.getInstance().login(activity.packageName, "website_support_login", "1", activity)
            }
        } else {
            WebSiteLog.info(TAG, "no account || login")
            if (activity is BranotroDetailActivity) {
                activity.requestData()
            }
        }
    }

    /**
     * When login is opened, proceed is not called, so later interceptors do not run from this
     * call.
     */
    private fun jumpLoginIfNotActivated(chain: Interceptor2.Chain) {
        // 在账号支持情况下，同时登录状态是否是未登录，在未激活情况下
        if (UserInfoManager.getInstance().isSupported && !UserInfoManager.getInstance().isLogin && !BranotroManager.isRegistered()) {
            WebSiteLog.info(TAG, "has account && no login && no activate")
            activity?.let { activity ->
                UserInfoManager.getInstance().login(activity.packageName, "website_support_login", "1", activity)
            }
        } else {
            WebSiteLog.info(TAG, "no account || no login || activate")
            chain.proceed()
        }
    }

    /**
     * 拦截事件
     */
    override fun intercept(chain: Interceptor2.Chain) {
        // For example, with the preference false and isJumpLoginAfterActivate false, the
        // interceptor only logs and passes on.
        val isNeedLoginCard = AppPreferences.isNeedLoginBeforeActivateEwCard()
        if (isNeedLoginCard) {
            WebSiteLog.info(TAG, "need login")
            jumpLoginIfNotActivated(chain)
        } else {
            // 激活后跳转登录
            if (isJumpLoginAfterActivate) {
                WebSiteLog.info(TAG, "isJumpLoginAfterActivate")
                jumpToLogin()
            }
            WebSiteLog.info(TAG, "proceed")
            // Runs even when jumpToLogin has just opened login, so activation steps after this one
            // are not held back.
            chain.proceed()
        }
    }
}
