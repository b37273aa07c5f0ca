/*
 * Builds a ValueAnimator that moves a PointF from (0,0) to (1,1) along a cubic Bezier with the two
 * given control points.
 */
package app.curve

import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.animation.LinearInterpolator

object BezierAnimators {
    @JvmStatic
    fun createAnimator(x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        duration: Int): ValueAnimator {
        val p1 = PointF(x1, y1)
        val p2 = PointF(x2, y2)
        val start = PointF(0f, 0f)
        val end = PointF(1f, 1f)
        val animator = ValueAnimator.ofObject(BezierEvaluator(p1, p2), start, end)
        animator.setDuration(duration.toLong())
        // A linear interpolator keeps elapsed time as the curve parameter, so the easing comes
        // only from the curve's shape.
        animator.setInterpolator(LinearInterpolator())
        return animator
    }
}
