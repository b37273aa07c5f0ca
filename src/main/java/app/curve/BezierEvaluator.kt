/*
 * Lets a ValueAnimator move a PointF along a cubic Bezier: the animator's start and end values are
 * the endpoints, and the stored points are the controls.
 */
package app.curve

import android.animation.TypeEvaluator
import android.graphics.PointF

class BezierEvaluator(private val mControlPoint1: PointF,
    private val mControlPoint2: PointF) : TypeEvaluator<PointF> {

    override fun evaluate(fraction: Float, startValue: PointF, endValue: PointF?): PointF {
        return BezierMath.interpolate(fraction,
            startValue,
            mControlPoint1,
            mControlPoint2,
            endValue!!)
    }
}
