/*
 * Builds a closed rectangular Path whose corners are superellipse arcs, optionally recording every
 * vertex into a flat x,y list. createSquirclePath picks the corner radius and exponent, and
 * computeExponent lowers the exponent when the smoothed radius does not fit. addCorner samples
 * each quarter arc at 91 angles and feeds addPoint, which drops consecutive duplicates. A square
 * whose corner radius nearly reaches half its side falls back to an ordinary rounded rectangle and
 * leaves the point list untouched.
 */
package shape;

import android.graphics.Path;

import java.util.ArrayList;

public class SquircleUtils {
    /**
     * Exponent n of the superellipse |x|^n + |y|^n = r^n; 2 gives a circular arc and larger values
     * a squarer corner.
     */
    private static float defaultExponent = 3.0f;
    /**
     * Requested corner radii are multiplied by this before fitting, so a radius of 20 becomes 28.
     */
    private static float smoothing = 1.4f;
    /**
     * Samples steps 0 to 90 inclusive, one degree apart. Ascending runs from (centerX +
     * xSign*radius, centerY) to (centerX, centerY + ySign*radius) and descending runs the reverse,
     * so each corner joins the straight edges before and after it.
     */
    private static void addCorner(Path path, float centerX, float centerY, int xSign, int ySign, float radius, float exponent, boolean ascending, ArrayList<Float> points) {
        if (ascending) {
            int step = 0;
            while (step <= 90) {
                double angle = (double)step * Math.PI / 2.0D / 90.0D;
                double cos = Math.cos(angle);
                double sin = Math.sin(angle);
                // Raising |cos| and |sin| to 2/exponent puts the point on the superellipse; at 45
                // degrees with exponent 3, 0.707 becomes about 0.794, so the point sits further
                // out than on a circle.
                float dx = (float)(Math.signum(cos) * Math.pow(Math.abs(cos), (double)(2.0F / exponent)) * (double)radius * (double)xSign);
                float dy = (float)(Math.signum(sin) * Math.pow(Math.abs(sin), (double)(2.0F / exponent)) * (double)radius * (double)ySign);
                path.lineTo(centerX + dx, centerY + dy);
                addPoint(points, centerX + dx, centerY + dy);
                ++step;
            }
        } else {
            for(int step = 90; step >= 0; --step) {
                double angle = (double)step * Math.PI / 2.0D / 90.0D;
                double cos = Math.cos(angle);
                double sin = Math.sin(angle);
                float dx = (float)(Math.signum(cos) * Math.pow(Math.abs(cos), (double)(2.0F / exponent)) * (double)radius * (double)xSign);
                float dy = (float)(Math.signum(sin) * Math.pow(Math.abs(sin), (double)(2.0F / exponent)) * (double)radius * (double)ySign);
                path.lineTo(centerX + dx, centerY + dy);
                addPoint(points, centerX + dx, centerY + dy);
            }
        }

    }

    // Appends the point unless it repeats the last one
    private static void addPoint(ArrayList<Float> points, float x, float y) {
        // Points are stored flat as x0, y0, x1, y1 and so on; a null list means the caller wants
        // only the path.
        if (points == null) {
        } else {
            int size = points.size();
            if (size >= 2) {
                float lastX = points.get(size - 2);
                float lastY = points.get(size - 1);
                // Within 0.001 on both axes counts as the same point, which drops corner endpoints
                // that coincide with the straight-edge points around them.
                if (Math.abs(lastX - x) < 0.001F && Math.abs(lastY - y) < 0.001F) {
                    return;
                }
            }

            points.add(x);
            points.add(y);
        }
    }

    public static Path createSquirclePath(float left, float top, float right, float bottom, float cornerRadius, ArrayList<Float> points) {
        Path path = new Path();
        float width = right - left;
        float height = bottom - top;
        // For example, width 100 with cornerRadius 47 takes the rounded-rectangle path, while 46
        // does not.
        if (width == height && cornerRadius >= width / 2.0F - 3.0F) {
            path.addRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, Path.Direction.CW);
            path.close();
            return path;
        }

        // Half the shorter side caps the corner radius. For 200 by 100 with cornerRadius 20,
        // smoothRadius 28 fits under 50, so radius becomes 28 with exponent 3; with cornerRadius
        // 40, smoothRadius 56 exceeds 50, so radius stays 50 and the exponent drops.
        float radius = Math.min(width, height) / 2.0F;
        float smoothRadius = smoothing * cornerRadius;
        float exponent = defaultExponent;
        if (smoothRadius > radius) {
            exponent = computeExponent(smoothRadius, radius);
        } else {
            radius = smoothRadius;
        }

        // Traversal runs clockwise on screen from the left edge just below the top-left corner:
        // top-left corner, top edge, top-right, right edge, bottom-right, bottom edge,
        // bottom-left, then back up the left edge.
        float startY = top + radius;
        path.moveTo(left, startY);
        addPoint(points, left, startY);
        float leftCenterX = left + radius;
        addCorner(path, leftCenterX, startY, -1, -1, radius, exponent, true, points);
        float rightCenterX = right - radius;
        path.lineTo(rightCenterX, top);
        addPoint(points, rightCenterX, top);
        addCorner(path, rightCenterX, startY, 1, -1, radius, exponent, false, points);
        float bottomCenterY = bottom - radius;
        path.lineTo(right, bottomCenterY);
        addPoint(points, right, bottomCenterY);
        addCorner(path, rightCenterX, bottomCenterY, 1, 1, radius, exponent, true, points);
        path.lineTo(leftCenterX, bottom);
        addPoint(points, leftCenterX, bottom);
        addCorner(path, leftCenterX, bottomCenterY, -1, 1, radius, exponent, false, points);
        path.lineTo(left, startY);
        addPoint(points, left, startY);
        path.close();
        return path;
    }

    // Lowers the exponent the more the requested radius exceeds the available one, not below 2.1
    private static float computeExponent(float smoothRadius, float radius) {
        float exponent = defaultExponent;
        if (smoothRadius > radius) {
            // Excess over the available radius as a fraction rounded to two places; each 0.01
            // lowers the exponent by 0.025. For smoothRadius 56 and radius 50 the ratio is 0.12,
            // giving 3 - 0.3 = 2.7; for smoothRadius 70 the ratio 0.4 gives 2.0, raised to 2.1.
            float ratio = Math.round((smoothRadius - radius) / radius * 100.0F) / 100.0F;
            exponent = defaultExponent;
            float adjusted = (float) (exponent - ratio * 100.0F * 0.025);
            if (!(adjusted > exponent)) {
                exponent = 2.1F;
                if (!(adjusted < 2.1F)) {
                    exponent = adjusted;
                }
            }
        }
        return exponent;
    }
}
