/*
 * Runs a list of Interceptor2 in order: each chain holds an index, and proceed hands
 * interceptors[index] a new chain at index + 1, calling onComplete past the end. abort also ends
 * in onComplete, while pause only logs.
 */
package interceptor

import com.vivo.website.core.utils.WebSiteLog

class RealInterceptorChain(
        private val interceptors: List<Interceptor2>,
        private val index: Int,
        override val chainContext: Interceptor2.ChainContext
) : Interceptor2.Chain {

    override fun abort(msg: String) {
        WebSiteLog.debug(TAG, "intercepted: $msg")
        onComplete()
    }

    override fun pause() {
        WebSiteLog.debug(TAG, "paused at $index")
    }

    fun onComplete() {
        WebSiteLog.debug(TAG, "onComplete")
    }

    override fun proceed() {
        WebSiteLog.debug(TAG, "proceed: $index size:${interceptors.size}")
        if (index >= interceptors.size) onComplete()
        else {
            val next = RealInterceptorChain(interceptors, index + 1, chainContext)
            val module = interceptors[index]
            module.intercept(next)
        }
    }

    companion object {
        internal const val TAG = "RealInterceptorChain"
    }
}
