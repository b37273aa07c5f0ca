/*
 * Keeps a page showing either its content view or its state view: setState shows the content only
 * for STATE_SUCCESS and otherwise shows the state view with that state passed to setLoadType. The
 * many bind, reset and setState names only forward, and bind must run before the views react. All
 * view calls are null-safe, so setState before bind just records the state.
 */
package com.vivo.website.core.widget

import android.view.View

/**
 * Switches a page between its state view ([DefaultImageLayout]) and its content: loading (1),
 * empty or failed (2), no network (4) and loaded (17, the content shows). The state view's retry
 * button calls the page's listener; its network button opens the network settings.
 */
open class LoadStateHelper {
    private var stateView: DefaultImageLayout? = null
    private var contentView: View? = null
    private var state = 0

    /**
     * Rebinding replaces both views but leaves the listeners set on an earlier state view in
     * place.
     */
    fun bind(stateView: DefaultImageLayout?, contentView: View?, retryListener: View.OnClickListener?) {
        this.stateView = stateView
        this.contentView = contentView
        stateView?.setFailedBtnClickListener(retryListener)
        stateView?.setSetNetBtnClickListener { v -> NetworkUtils.openNetworkSettings(v.context) }
    }

    fun bind(stateView: DefaultImageLayout?, contentView: View?) = bind(stateView, contentView, null)

    fun init(stateView: DefaultImageLayout?, contentView: View?, retryListener: View.OnClickListener?) =
        bind(stateView, contentView, retryListener)

    fun setup(stateView: DefaultImageLayout?, contentView: View?, retryListener: View.OnClickListener?) =
        bind(stateView, contentView, retryListener)

    fun attach(stateView: DefaultImageLayout?, contentView: View?, retryListener: View.OnClickListener?) =
        bind(stateView, contentView, retryListener)

    fun bindViews(stateView: DefaultImageLayout?, contentView: View?, retryListener: View.OnClickListener?) =
        bind(stateView, contentView, retryListener)

    fun bindRetry(stateView: DefaultImageLayout?, contentView: View?, retryListener: View.OnClickListener?) =
        bind(stateView, contentView, retryListener)

    fun setRetryListener(stateView: DefaultImageLayout?, contentView: View?, retryListener: View.OnClickListener?) =
        bind(stateView, contentView, retryListener)

    /** Before a request: hides the state view, or shows loading when [showLoading]. */
    fun reset(showLoading: Boolean) {
        // Hiding touches neither the content view nor the stored state, so getState still returns
        // the last state set.
        if (showLoading) setState(STATE_LOADING) else stateView?.visibility = View.GONE
    }

    fun setLoading(showLoading: Boolean) = reset(showLoading)

    fun setLoadingVisible(showLoading: Boolean) = reset(showLoading)

    fun setState(state: Int) {
        this.state = state
        // Only this value shows the content; any other number shows the state view with that
        // number.
        if (state == STATE_SUCCESS) {
            stateView?.visibility = View.GONE
            contentView?.visibility = View.VISIBLE
        } else {
            contentView?.visibility = View.GONE
            stateView?.visibility = View.VISIBLE
            stateView?.setLoadType(state)
        }
    }

    fun showState(state: Int) = setState(state)

    fun updateState(state: Int) = setState(state)

    /**
     * 0 until the first setState.
     */
    fun getState(): Int = state

    companion object {
        const val STATE_LOADING = DefaultImageLayout.TYPE_LOADING
        const val STATE_EMPTY = DefaultImageLayout.TYPE_EMPTY
        const val STATE_NO_NETWORK = DefaultImageLayout.TYPE_NO_NETWORK
        /**
         * Only setState reads it; the other constants are DefaultImageLayout's own types, passed
         * through unchanged.
         */
        const val STATE_SUCCESS = 17
    }
}
