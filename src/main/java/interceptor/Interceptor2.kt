package interceptor

import android.content.Context

interface Interceptor2 {

    fun intercept(chain: Chain)

    /**
     * An interceptor calls proceed to run the next one, or abort to stop the run.
     */
    interface Chain {
        fun getChainContext(): ChainContext
        fun proceed()
        fun abort(msg: String)
    }

    /**
     * One instance is shared by every link of a run. isHandled starts false.
     */
    class ChainContext(val context: Context) {

        private var isHandled: Boolean = false

        fun setHandled(handled: Boolean) {
            this.isHandled = handled
        }

        fun isHandled(): Boolean {
            return this.isHandled
        }

    }

}
