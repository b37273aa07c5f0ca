package util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RuntimeShader;
import android.graphics.Shader;

/**
 * HDR brightening of effect paints and shaders: colour is multiplied by the ratio, so on an HDR
 * display a ratio above 1 lights past SDR white. Disabled means a ratio of 1.
 */
public final class HdrUtils {
    private HdrUtils() {
    }

    public static void setPaintHdr(Paint paint, boolean enabled, float ratio) {
        if (!enabled || ratio == 1f) {
            paint.setColorFilter(null);
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(ratio, ratio, ratio, 1f);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** The shader's program must declare {@code uniform float uHdrRatio}. */
    public static void setShaderHdr(Shader shader, boolean enabled, float ratio) {
        if (shader instanceof RuntimeShader) {
            ((RuntimeShader) shader).setFloatUniform("uHdrRatio", enabled ? ratio : 1f);
        }
    }
}
