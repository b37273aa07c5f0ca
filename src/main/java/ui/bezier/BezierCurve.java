/*
 * Builds an android Path for a Bezier curve whose first and last control points are fixed at (0,0)
 * and (1,1), with the caller's points in between. createPath samples the curve about a thousand
 * times and joins the samples with straight line segments.
 */
package ui.bezier;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

public class BezierCurve {

    private static ArrayList<PointF> sampleCurve(ArrayList<PointF> controlPoint) {
        ArrayList<PointF> result = new ArrayList<>();
        int k = controlPoint.size() - 1;
        // Adding 0.001f repeatedly accumulates float rounding, so the last sample may not land
        // exactly on t=1. The final lineTo(1,1) in createPath always ends the path at the
        // endpoint.
        for (float t = 0; t <= 1; t += 0.001f) {
            float x = bezierX(k, 0, t, controlPoint);
            float y = bezierY(k, 0, t, controlPoint);
            result.add(new PointF(x, y));
        }
        return result;
    }

    private static float bezierX(int k, int i, float t, ArrayList<PointF> controlPoint) {
        // Each degree-k value blends two degree-(k-1) values; e.g. for points (0,0),(a,b),(1,1)
        // with t=0.5, x = 0.25*0 + 0.5*a + 0.25*1. Sub-curves are recomputed, so the work per
        // sample doubles with each added point.
        return k == 1 ?
                (1 - t) * controlPoint.get(i).x + t * controlPoint.get(i + 1).x :
                (1 - t) * bezierX(k - 1, i, t, controlPoint) + t * bezierX(k - 1, i + 1, t, controlPoint);
    }

    private static float bezierY(int k, int i, float t, ArrayList<PointF> controlPoint) {
        return k == 1 ?
                (1 - t) * controlPoint.get(i).y + t * controlPoint.get(i + 1).y :
                (1 - t) * bezierY(k - 1, i, t, controlPoint) + t * bezierY(k - 1, i + 1, t, controlPoint);
    }


    public static Path createPath(PointF... controlPoint) {
        ArrayList<PointF> list = new ArrayList<>();
        Path path = new Path();
        // With no arguments only the two fixed endpoints remain, giving the straight diagonal; k
        // is therefore at least 1, so the recursion never indexes past the list.
        list.add(new PointF(0, 0));
        for (PointF point : controlPoint) {
            list.add(point);
        }
        list.add(new PointF(1, 1));
        ArrayList<PointF> result = sampleCurve(list);
        path.reset();
        path.moveTo(0, 0);
        for (PointF point : result) {
            path.lineTo(point.x, point.y);
        }
        path.lineTo(1,1);
        return path;
    }
}
