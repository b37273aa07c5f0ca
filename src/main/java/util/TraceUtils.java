package util;

import android.graphics.Paint;
import android.os.Trace;

/**
 * Marks effect drawing in system traces.
 */
public final class TraceUtils {
    private TraceUtils() {
    }

    /** Opens a trace section named for the paint's shader; endPaint closes it. */
    public static void beginPaint(Paint paint) {
        Object shader = paint.getShader();
        Trace.beginSection("LightEffect draw " + (shader == null ? "paint" : shader.getClass().getSimpleName()));
    }

    public static void endPaint() {
        Trace.endSection();
    }
}
