package com.vivo.website.unit.support.shop

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.viewpager2.widget.ViewPager2

/**
 * ViewPager2 平滑滚动工具类。
 *
 * 用法：
 * ```
 * val scroller = PagerSmoothScroller()
 * scroller.smoothScrollTo(viewPager, targetPosition)
 * // 取消时调用
 * scroller.cancel()
 * ```
 *
 */
class PagerSmoothScroller {

    /**
     * Only the last animator is kept. Each call cancels the one before, so at most one runs.
     */
    private var animator: ValueAnimator? = null

    /**
     * 平滑滚动到目标页。
     *
     * @param pager           目标 ViewPager2
     * @param targetPosition  目标页 index
     * @param durationMs      动画时长（毫秒），默认 300ms
     * @param interpolator    插值器，默认 PathInterpolator(0.4f, 0f, 0.6f, 1f)
     */
    fun smoothScrollTo(
        pager: ViewPager2,
        targetPosition: Int,
        durationMs: Long = 300L,
        interpolator: Interpolator = PathInterpolator(0.4f, 0f, 0.6f, 1f),
    ) {
        animator?.cancel()
        val current = pager.currentItem
        if (targetPosition == current) return

        val viewWidth = pager.width
        // The width is 0 before layout. The call is retried after the view is laid out, with the
        // same arguments.
        if (viewWidth <= 0) {
            pager.post {
                smoothScrollTo(pager, targetPosition, durationMs, interpolator)
            }
            return
        }

        // Example: current 1, target 3, width 1080 gives 2160 px. Going back from 3 to 1 gives
        // -2160.
        val totalPixels = (targetPosition - current) * viewWidth
        val start = 0
        val end = totalPixels

        // This holds the last animated value so each update drags only by the change. Values 0,
        // 300, 700 give dx 300, then 400.
        var previousPixels = 0

        val anim = ValueAnimator.ofInt(start, end).apply {
            addUpdateListener { anim ->
                val mCurrentPixels = anim.animatedValue as Int
                val dx = mCurrentPixels - previousPixels
                previousPixels = mCurrentPixels
                // fakeDragBy 中 dx 以"内容坐标系"为正方向记录偏移量，
                // 滚向高页方向（正拖动）时 dx 为正，需取反使用
                pager.fakeDragBy(-dx.toFloat())
            }

            addListener(object : Animator.AnimatorListener {
                // cancel() fires both onAnimationCancel and onAnimationEnd. The flag makes
                // endFakeDrag run only once.
                private var dragging = false
                override fun onAnimationStart(a: Animator) {
                    pager.beginFakeDrag()
                    dragging = true
                }

                override fun onAnimationEnd(a: Animator) {
                    if (dragging) {
                        pager.endFakeDrag()
                        dragging = false
                    }
                }

                override fun onAnimationCancel(a: Animator) {
                    if (dragging) {
                        pager.endFakeDrag()
                        dragging = false
                    }
                }
                override fun onAnimationRepeat(a: Animator) = Unit
            })
            this.interpolator = interpolator
            this.duration = durationMs
        }

        anim.start()
        animator = anim
    }

    /**
     * 取消正在执行的动画。
     */
    fun cancel() {
        animator?.cancel()
    }
}
