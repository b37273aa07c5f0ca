package interceptor

import android.content.Context

interface Interceptor2 {

    fun intercept(chain: Chain)

    /**
     * An interceptor calls proceed to run the next one, or abort to stop the run; pause marks a
     * run that waits (a permission answer) until someone proceeds or aborts it.
     */
    interface Chain {
        val chainContext: ChainContext
        fun proceed()
        fun abort(msg: String)
        fun pause()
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
