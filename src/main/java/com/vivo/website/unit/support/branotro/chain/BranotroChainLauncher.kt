/*
 * Builds an ordered list of interceptors for the activation flow and runs it through
 * RealInterceptorChain from index 0. The activity and fragment flows share the login, permission,
 * network and activation steps but end differently: the activity flow ends with a second
 * JumpLoginInterceptor, the fragment flow with EwJumpInterceptor. The chain from each start call
 * is kept in a field, so the page can later call proceedActivityChain or proceedFragmentChain on
 * it, for example after a paused step gets its result. startLoginChain runs a one-step chain that
 * is not kept.
 */
package com.vivo.website.unit.support.branotro.chain

import app.branotro.BranotroManager
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.ui.base.BaseFragment
import com.vivo.website.unit.support.branotro.detail.mvvm.BranotroInfoViewModel
import interceptor.Interceptor2
import interceptor.RealInterceptorChain

class BranotroChainLauncher {

    /**
     * Holds the chain from the latest startWithFragment call; it is null until that call and is
     * replaced by each new one.
     */
    private var fragmentChain: Interceptor2.Chain? = null
    private var activityChain: Interceptor2.Chain? = null

    fun startWithActivity(chainContext: Interceptor2.ChainContext, viewModel: BranotroInfoViewModel, activity: BaseActivity,
                          pageScene: Int, cancelActiveClicked: CancelCallback) {
        val interceptorList = mutableListOf<Interceptor2>()
        // Read once, before any interceptor runs, so the last JumpLoginInterceptor sees the
        // registration state from when the flow started, not the state after EwActiveInterceptor
        // has run.
        val isActivated: Boolean = BranotroManager.isRegistered()
        // 登录拦截
        interceptorList.add(JumpLoginInterceptor(activity, false, false))
        // 权限拦截
        interceptorList.add(PermissionInterceptor(viewModel, null, activity, cancelActiveClicked))
        // 网络检测拦截
        interceptorList.add(EwNetInterceptor(cancelActiveClicked))
        // 激活拦截
        interceptorList.add(EwActiveInterceptor(pageScene, viewModel, activity, cancelActiveClicked))
        // 激活后跳转登录
        interceptorList.add(JumpLoginInterceptor(activity, isActivated, true))
        // Index 0 makes the first interceptor in the list, the login check, run first.
        val chain = RealInterceptorChain(interceptorList, 0, chainContext)
        // Stored before proceed so that proceedActivityChain can reach the chain while an
        // interceptor holds it paused.
        activityChain = chain
        chain.proceed()
    }

    fun proceedFragmentChain() {
        // Does nothing if startWithFragment has not been called yet.
        fragmentChain?.proceed()
    }

    fun startWithFragment(chainContext: Interceptor2.ChainContext, viewModel: BranotroInfoViewModel, fragment: BaseFragment,
                          pageScene: Int, cancelActiveClicked: CancelCallback) {
        val interceptorList = mutableListOf<Interceptor2>()
        // 登录拦截
        interceptorList.add(JumpLoginInterceptor(fragment.activity, false, false))
        // 权限拦截
        interceptorList.add(PermissionInterceptor(viewModel, fragment, null, cancelActiveClicked))
        // 网络检测拦截
        interceptorList.add(EwNetInterceptor(cancelActiveClicked))
        // 激活拦截
        interceptorList.add(EwActiveInterceptor(pageScene, viewModel, fragment.activity, cancelActiveClicked))
        // 跳转已激活
        interceptorList.add(EwJumpInterceptor())
        val chain = RealInterceptorChain(interceptorList, 0, chainContext)
        fragmentChain = chain
        chain.proceed()
    }

    fun proceedActivityChain() {
        activityChain?.proceed()
    }

    fun startLoginChain(chainContext: Interceptor2.ChainContext) {
        val interceptorList = mutableListOf<Interceptor2>()
        // 跳转已激活
        interceptorList.add(EwJumpInterceptor())
        // This chain is not stored, so neither proceed method can continue it.
        RealInterceptorChain(interceptorList, 0, chainContext).proceed()
    }
}
