/*
 * Evaluates a cubic Bezier in Bernstein form, with x and y computed separately into a new PointF.
 */
package app.curve

import android.graphics.PointF

object BezierMath {
    // Point on the cubic Bezier curve p0..p3 at parameter t
    @JvmStatic
    fun interpolate(t: Float, p0: PointF, p1: PointF, p2: PointF, p3: PointF): PointF {
        val point = PointF()
        val oneMinusT = 1 - t
        // At t=0.5 the weights of p0..p3 are 0.125, 0.375, 0.375 and 0.125, which sum to 1.
        point.x = oneMinusT * oneMinusT * oneMinusT * p0.x + 3 * t * oneMinusT * oneMinusT * p1.x + 3 * t * t * oneMinusT * p2.x + t * t * t * p3.x
        point.y = oneMinusT * oneMinusT * oneMinusT * p0.y + 3 * t * oneMinusT * oneMinusT * p1.y + 3 * t * t * oneMinusT * p2.y + t * t * t * p3.y
        return point
    }
}
