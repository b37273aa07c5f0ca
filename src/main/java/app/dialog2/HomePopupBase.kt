/*
 * Skeleton for a home popup that is also its own FloatingListener. register stores the callback
 * and reports eligibility. show stores the activity and the parsed data, then reports readiness.
 * release calls dismiss and then drops the activity and callback. onDismiss and hideFloatingWindow
 * forward to the callback when one is set.
 */
package app.dialog2

import androidx.fragment.app.FragmentActivity

import com.vivo.website.unit.home.popup.model.HomePopBean

import popup2.FloatingListener
import popup2.HomePopupManager

abstract class HomePopupBase<T : Any?> : HomePopupManager, FloatingListener {
    protected var activity: FragmentActivity? = null
        private set
    protected var data: T? = null
        private set
    protected var callback: FloatingListener? = null
        private set

    abstract fun isEligible(): Boolean
    abstract fun parseData(data: HomePopBean): T?
    abstract fun isReadyToShow(): Boolean

    override fun onDismiss() {
        if (this.callback != null) {
            this.callback!!.onDismiss()
        }
    }

    override fun hideFloatingWindow() {
        if (this.callback != null) {
            this.callback!!.hideFloatingWindow()
        }
    }

    override fun register(callback: FloatingListener?): Boolean {
        this.callback = callback
        return this.isEligible()
    }


    override fun show(context: FragmentActivity, dataBean: HomePopBean): Boolean {
        this.activity = context
        this.data = this.parseData(dataBean)
        // If parseData gives null, show returns false without consulting isReadyToShow.
        return if (this.data == null) false else this.isReadyToShow()

    }

    override fun release() {
        this.dismiss()
        this.activity = null
        this.callback = null
    }
}
