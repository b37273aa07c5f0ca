// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/** Rounded rectangles with a choice of rounded corners. */
public class RoundRectUtils {
    /** Radii for Path.addRoundRect: top-left, top-right, bottom-right, bottom-left, each x and y. */
    public static float[] buildCorners(float r, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        float a = topLeft ? r : 0, b = topRight ? r : 0, c = bottomRight ? r : 0, d = bottomLeft ? r : 0;
        return new float[]{a, a, b, b, c, c, d, d};
    }
    public static void drawRoundRect(Canvas canvas, float left, float top, float right, float bottom, float[] radii, Paint paint) {
        Path path = new Path();
        path.addRoundRect(new RectF(left, top, right, bottom), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
