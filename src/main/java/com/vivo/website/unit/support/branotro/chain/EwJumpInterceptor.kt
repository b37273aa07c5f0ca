/*
 * Opens the Branotro detail page by deep link as a chain step, passing origin 4 and whether the
 * activation step handled the chain, then always proceeds.
 */
package com.vivo.website.unit.support.branotro.chain

import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.unit.support.branotro.detail.BranotroDetailActivity
import interceptor.Interceptor2

class EwJumpInterceptor : Interceptor2 {
    companion object {
        private const val TAG = "EwJumpInterceptor"
    }
    override fun intercept(chain: Interceptor2.Chain) {
        val chainContext = chain.chainContext
        val intent = DeeplinkUtils.getDeepLinkIntent(chainContext.context, "website://com.vivo.website/app/branotro")
        if(intent != null){
            intent.putExtra("toBranotroOrigin","4")
            intent.putExtra("isActiveJump",chainContext.isHandled())
            try{
                chainContext.context.startActivity(intent)
                // The same values are stored on BranotroDetailActivity only after startActivity
                // did not throw.
                BranotroDetailActivity.setJumpBean(BranotroDetailActivity.EwJumpBean("4",chainContext.isHandled()))
            }catch (e:Exception){
                AppLog.error(TAG,"jump$e")
            }
        }
        // Proceeds even when no intent resolves or the launch fails.
        chain.proceed()
    }
}
