/*
 * Moves the home floating window in response to list scrolling. While the RecyclerView is dragged
 * or settling, the window slides right by translationDistance and fades to 30% alpha. Once
 * scrolling goes idle, it waits 1500 ms and then slides back. isStickToEdge records whether the
 * window is tucked or heading there, while currentAnimator and pendingShowTask hold the in-flight
 * animation and the delayed show, so each new action cancels both first. The controller registers
 * itself as a lifecycle observer and cancels pending work on destroy. showFloatingWindow and
 * hideFloatingWindow reset position and state immediately, without animation.
 */
package com.vivo.website.unit.home.floating

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import app.util.isViewVisible

import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.module.main.R

/**
 * 悬浮窗控制器
 * 负责状态管理,动画控制和滚动监听
 *
 */
class HomeFloatingWindowControl(lifecycle: Lifecycle, private val floatingWindow: HomeFloatingWindow) :
    RecyclerView.OnScrollListener(), DefaultLifecycleObserver {
    /**
     * 当前动画实例，用于避免动画冲突
     */
    private var currentAnimator: Animator? = null

    /**
     * 是否粘边
     */
    private var isStickToEdge = false

    /**
     * 位移距离，默认 hardcode
     */
    private var translationDistance: Float = 198f

    /**
     * 使用PathInterpolator实现精确的曲线
     */
    private val interpolator: Interpolator = PathInterpolator(0.33f, 0f, 0.67f, 1f)

    /**
     * Bound to the main looper, so the delayed show runs on the UI thread, where view properties
     * may be changed.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Non-null only from the moment the delayed show is posted until it runs or is cancelled.
     */
    private var pendingShowTask: Runnable? = null

    init {
        // This overwrites the 198f initializer at construction, so the slide distance comes from
        // the qb_px_66 dimension resolved for the current screen density.
        translationDistance = floatingWindow.resources.getDimensionPixelSize(R.dimen.qb_px_66).toFloat()
        // Registering here lets onDestroy cancel the animation and the delayed task when the owner
        // is destroyed.
        lifecycle.addObserver(this)
    }

    /**
     * 取消当前动画
     */
    private fun cancelCurrentAnimation() {
        WebSiteLog.info(TAG, "cancelCurrentAnimation")
        // Under Android's Animator contract, cancelling a running set fires onAnimationCancel and
        // then onAnimationEnd. The end listener therefore still runs and updates isStickToEdge.
        currentAnimator?.cancel()
        currentAnimator = null
    }

    /**
     * 取消展示延时任务
     */
    private fun cancelPendingShow() {
        pendingShowTask?.let {
            // removeCallbacks drops the runnable only if it has not run yet.
            handler.removeCallbacks(it)
            pendingShowTask = null
        }
    }

    /**
     * 创建隐藏动画（向右平移，透明度降至30%）
     */
    private fun createHideAnimation(): Animator =
        ObjectAnimator.ofFloat(floatingWindow, "translationX", 0f, translationDistance)
            .apply {
                // Translation and fade share the 383 ms duration and the same interpolator, so
                // they start and finish together.
                duration = 383L
                interpolator =
                    this@HomeFloatingWindowControl.interpolator
            }.let { translationAnimator ->
                ObjectAnimator.ofFloat(floatingWindow, "alpha", 1f, 0.3f)
                    .apply {
                        duration = 383L
                        interpolator =
                            this@HomeFloatingWindowControl.interpolator
                    }.let { alphaAnimator ->
                        AnimatorSet().apply {
                            playTogether(translationAnimator, alphaAnimator)
                            addListener(
                                object : AnimatorListenerAdapter() {
                                    override fun onAnimationCancel(animation: Animator) {
                                        WebSiteLog.info(TAG, "createHideAnimation onAnimationCancel")
                                        currentAnimator = null
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        WebSiteLog.info(TAG, "createHideAnimation onAnimationEnd")
                                        currentAnimator = null
                                        isStickToEdge = true
                                    }

                                    override fun onAnimationStart(animation: Animator) {
                                        WebSiteLog.info(TAG, "createHideAnimation onAnimationStart")
                                        // isStickToEdge is set at start, not only at end. A hide
                                        // in progress already counts as tucked, so repeated hide
                                        // calls are skipped and an idle state can schedule the
                                        // show mid-animation.
                                        currentAnimator = this@apply
                                        isStickToEdge = true
                                    }
                                },
                            )
                        }
                    }
            }

    /**
     * 创建显示动画（从右侧复位）
     */
    private fun createShowAnimation(): Animator =
        ObjectAnimator.ofFloat(floatingWindow, "translationX", translationDistance, 0f)
            .apply {
                // Start values are fixed at the full offset and 0.3 alpha, so the show animation
                // begins there whatever the window's current position.
                duration = 383L
                interpolator =
                    this@HomeFloatingWindowControl.interpolator
            }.let { translationAnimator ->
                ObjectAnimator.ofFloat(floatingWindow, "alpha", 0.3f, 1f)
                    .apply {
                        duration = 383L
                        interpolator =
                            this@HomeFloatingWindowControl.interpolator
                    }.let { alphaAnimator ->
                        AnimatorSet().apply {
                            playTogether(translationAnimator, alphaAnimator)
                            addListener(
                                object : AnimatorListenerAdapter() {
                                    override fun onAnimationCancel(animation: Animator) {
                                        WebSiteLog.info(TAG, "createShowAnimation onAnimationCancel")
                                        currentAnimator = null
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        WebSiteLog.info(TAG, "createShowAnimation onAnimationEnd")
                                        currentAnimator = null
                                        isStickToEdge = false
                                    }

                                    override fun onAnimationStart(animation: Animator) {
                                        WebSiteLog.info(TAG, "createShowAnimation onAnimationStart")
                                        currentAnimator = this@apply
                                        isStickToEdge = false
                                    }
                                },
                            )
                        }
                    }
            }

    /**
     * 内部隐藏方法（带动画）
     */
    private fun internalHideFloatingWindow() {
        WebSiteLog.info(TAG, "internalHideFloatingWindow")
        // Hiding is skipped when the window is already tucked or isViewVisible reports false.
        if (isStickToEdge || !floatingWindow.isViewVisible()) {
            WebSiteLog.info(TAG, "internalHideFloatingWindow isStickToEdge = true, skip")
            return
        }
        // A running show animation and any queued delayed show are cancelled before the hide
        // starts.
        cancelAllPending()
        WebSiteLog.info(TAG, "internalHideFloatingWindow start animation")
        createHideAnimation().start()
    }

    /**
     * 内部显示方法（带动画）
     */
    private fun internalShowFloatingWindow() {
        // Showing only applies while the window is tucked and visible; otherwise there is nothing
        // to restore.
        if (!isStickToEdge || !floatingWindow.isViewVisible()) {
            WebSiteLog.info(TAG, "internalShowFloatingWindow isStickToEdge = false, skip")
            return
        }
        WebSiteLog.info(TAG, "internalShowFloatingWindow create delay task")
        // Any earlier delayed task is replaced, so at most one show is ever queued.
        cancelPendingShow()
        pendingShowTask =
            Runnable {
                WebSiteLog.info(TAG, "internalShowFloatingWindow exec task ,isStickToEdge = $isStickToEdge")
                // State is checked again because it may change during the 1500 ms wait, for
                // example when hideFloatingWindow resets isStickToEdge to false.
                if (!isStickToEdge || !floatingWindow.isViewVisible()) {
                    WebSiteLog.info(TAG, "internalShowFloatingWindow Runnable isStickToEdge = false, skip")
                    return@Runnable
                }
                cancelAllPending()
                WebSiteLog.info(TAG, "internalShowFloatingWindow start animation")
                createShowAnimation().start()
                pendingShowTask = null
            }
        // Example timing: scrolling stops at time t, the slide back begins at t+1500 ms and
        // finishes about 383 ms later.
        handler.postDelayed(pendingShowTask!!, 1500)
    }

    private fun cancelAllPending() {
        cancelCurrentAnimation()
        cancelPendingShow()
    }

    /**
     * 对外隐藏方法（立即隐藏）
     */
    fun hideFloatingWindow() {
        WebSiteLog.info(TAG, "hideFloatingWindow floatingWindow GONE")
        // The window is hidden at once, with no animation. isStickToEdge is reset so that a later
        // show starts from the untucked state.
        cancelAllPending()
        floatingWindow.visibility = View.GONE
        isStickToEdge = false
    }

    /**
     * 对外显示方法（立即显示）
     */
    fun showFloatingWindow(bean: HomeFloatingBean?) {
        WebSiteLog.info(TAG, "showFloatingWindow")
        cancelAllPending()
        // The bean is forwarded even when null, and visibility then follows whether it is null.
        floatingWindow.setFloatingBean(bean)
        if (bean != null) {
            WebSiteLog.info(TAG, "showFloatingWindow floatingWindow VISIBLE")
            floatingWindow.visibility = View.VISIBLE
        } else {
            WebSiteLog.info(TAG, "showFloatingWindow floatingWindow GONE")
            floatingWindow.visibility = View.GONE
        }
        // Translation and alpha are restored directly, because with isStickToEdge false the show
        // animation would be skipped and a tucked window would stay offset.
        floatingWindow.translationX = 0f
        floatingWindow.alpha = 1f
        isStickToEdge = false
        currentAnimator = null
    }

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        // While the window is hidden, scroll events neither hide it nor schedule a show.
        if (!floatingWindow.isViewVisible()) {
            return
        }
        WebSiteLog.info(TAG, "onScrollStateChanged newState=$newState, isStickToEdge=$isStickToEdge")
        // Every state change first drops the queued show. If dragging resumes within 1500 ms of
        // going idle, the show is cancelled, and the hide is skipped because the window is still
        // tucked.
        cancelPendingShow()
        // SCROLL_STATE_IDLE schedules the delayed show; the dragging and settling states trigger
        // the hide.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            internalShowFloatingWindow()
        } else {
            internalHideFloatingWindow()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancelling here stops the handler from running the show task after the owner is
        // destroyed.
        cancelAllPending()
    }

    companion object {
        private const val TAG = "HomeFloatingWindowControl"
    }
}
