package app.effect.shader;

import android.content.Context;

import androidx.annotation.Size;

import com.vivo.systemlighteffect.R;

import render.RawResourceShader;

/**
 * Uniform names here have no u prefix (color, brightness, iTime, iResolution). Each must match the
 * arc_trans_board_light source as written.
 */
public class ArcTransBoardEffect extends RawResourceShader {

    public ArcTransBoardEffect(Context context) {
        super(context, R.raw.arc_trans_board_light);
    }

    /**
     * Sets isArcMoving to 1 when true, 0 when false.
     */
    public void setArcMoving(boolean isMoving) {
        ArcTransIntSetter.setInt(this, "isArcMoving", isMoving ? 1 : 0);
    }

    /**
     * Set the brightness level
     */
    public void setBrightness(float brightness) {
        ArcTransFloatSetter.setFloat(this, "brightness", brightness);
    }

    /**
     * Set the color values
     * @param rgb Array of 3 floats
     */
    public void setColor(@Size(3) float[] rgb) {
        // The whole array is sent as is. @Size(3) is checked only by lint, not at runtime.
        ArcTransFloatArraySetter.setFloatArray(this, "color", rgb);
    }

    /**
     * Inner radius of the arc
     */
    public void setInsideRadius(float radius) {
        ArcTransFloatSetter.setFloat(this, "insideRadius", radius);
    }

    /**
     * Outer radius of the arc
     */
    public void setOuterRadius(float radius) {
        ArcTransFloatSetter.setFloat(this, "outerRadius", radius);
    }

    /**
     * Set the resolution (width and height)
     */
    public void setResolution(float width, float height) {
        ArcTransVec2Setter.setVec2(this, "iResolution", width, height);
    }

    /**
     * Speed of arc displacement
     */
    public void setDisplacementSpeed(float speed) {
        ArcTransFloatSetter.setFloat(this, "displacementSpeed", speed);
    }

    /**
     * Current time value (used for animation)
     */
    public void setTime(float time) {
        ArcTransFloatSetter.setFloat(this, "iTime", time);
    }
}
