/*
 * Tracks exposure for linear layouts. checkExposure schedules updateExposure, which tests whether
 * at least 40% of the view lies in the visible range of a VisibleRangeProvider and calls onExposed
 * only on the hidden-to-exposed transition. The provider is the one set explicitly, or else the
 * nearest tagged ancestor. The companion walks a view tree to trigger checks or toggle the active
 * flag, and deactivating resets the exposure state so a later check can report again.
 */
package com.vivo.website.unit.support.datareport

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

abstract class BaseExposureLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context,attrs,defStyleAttr) {
    private var wasExposed = false
    /**
     * While false, checkExposure does nothing, so no exposure is reported for an inactive page.
     */
    protected var mIsPageActive = true
    private var visibleRangeProvider: VisibleRangeProvider? = null
    open fun checkExposure() {
        if (!mIsPageActive) return;
        // Posted to the view's message queue, so the check runs later on the UI thread rather than
        // within the caller.
        post {
            updateExposure(this)
        }
    }
    protected open fun canExpose() = true

    protected fun isViewExposed(targetView: View): Boolean {
        // With no provider found, the view counts as not exposed.
        val range = resolveVisibleRangeProvider() ?: return false
        return ExposureHelper.isViewVisible(targetView, range.visibleTop, range.visibleBottom)
    }
    protected fun isSelfExposed(): Boolean {
        val range = resolveVisibleRangeProvider() ?: return false
        return ExposureHelper.isViewVisible(
            this,
            range.visibleTop,
            range.visibleBottom
        )
    }

    private fun resolveVisibleRangeProvider(): VisibleRangeProvider? {
        visibleRangeProvider?.let { return it }
        return VisibleRangeProvider.findProvider(this)
    }

    protected abstract fun onExposed()

    fun setVisibleRangeProvider(provider: VisibleRangeProvider) {
        visibleRangeProvider = provider
    }

    companion object ExposureTreeWalker {
        /**
         * Recurses depth-first over every descendant, so nested exposure layouts are each checked.
         */
        fun triggerExposureCheck(rootView: View) {
            if (rootView is BaseExposureLinearLayout) {
                rootView.checkExposure()
            }
            if (rootView is ViewGroup) {
                for (i in 0 until rootView.childCount) {
                    triggerExposureCheck(rootView.getChildAt(i))
                }
            }
        }
        fun deactivateTree(rootView: View) {
            if (rootView is BaseExposureLinearLayout) {
                rootView.deactivatePage()
            }
            if (rootView is ViewGroup) {
                for (i in 0 until rootView.childCount) {
                    deactivateTree(rootView.getChildAt(i))
                }
            }
        }
        fun activateTree(rootView: View) {
            if (rootView is BaseExposureLinearLayout) {
                rootView.activatePage()
            }
            if (rootView is ViewGroup) {
                for (i in 0 until rootView.childCount) {
                    activateTree(rootView.getChildAt(i))
                }
            }
        }
    }

    open fun deactivatePage() {
        mIsPageActive = false
        wasExposed = false
    }

    open fun activatePage() {
        mIsPageActive = true
    }
    // Reports only the transition from hidden to exposed
    private fun updateExposure(view: BaseExposureLinearLayout) {
        // For example, checks reading hidden, exposed, exposed, hidden, exposed call onExposed on
        // the second and fifth only.
        val isCurrentlyExposed = view.isSelfExposed() && view.canExpose()
        if (!view.wasExposed && isCurrentlyExposed) {
            view.onExposed()
        }
        view.wasExposed = isCurrentlyExposed
    }
}
