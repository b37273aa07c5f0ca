package app.effect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;

import render.RawResourceShader;

public class ArcMaskEffect extends RawResourceShader {
    public ArcMaskEffect(Context context) {
        super(context, R.raw.arc_mask);
    }

    /**
     * Sets the alpha uniform for the shader.
     *
     * @param alpha Float value representing the alpha of the shader.
     */
    public void setAlpha(float alpha) {
        ArcMaskFloatSetter.setFloat(this, "uAlpha", alpha);
    }

    /**
     * Sets the center uniform for the shader.
     *
     * @param centerX Center x-coordinate.
     * @param centerY Center y-coordinate.
     */
    public void setCenter(float centerX, float centerY) {
        ArcMaskVec2Setter.setVec2(this, "uCenter", centerX, centerY);
    }

    /**
     * Sets the direction for the arc mask effect.
     *
     * <p>This method calculates the direction vector based on the start angle and end angle of the
     * arc. It then sets the direction vector and the half-angle of the sector for the shader.
     *
     * @param startAngle The start angle of the arc in degrees.
     * @param endAngle The end angle of the arc in degrees.
     * @param isBottomArc Whether the x component of the direction is negated.
     */
    public void setDirection(int startAngle, int endAngle, boolean isBottomArc) {
        // The int sum is halved as a float, so 45 and 90 give 67.5, not 67.
        float bisectorAngle = (startAngle + endAngle) / 2.f;
        float angleRad = (float)(Math.toRadians(bisectorAngle));
        float dirX = (float)Math.cos(angleRad);
        // Sine is negated because screen y grows downward. At 60° the direction is (0.5, −0.866).
        float dirY = (float)(-Math.sin(angleRad));

        ArcMaskVec2Setter.setVec2(this, "uDir", isBottomArc ? -dirX : dirX , dirY);
        // Stays in degrees, unlike uDir. 30 to 90 gives 30, and an endAngle below startAngle gives
        // a negative value.
        ArcMaskFloatSetter.setFloat(this, "uHalfAngle", (endAngle - startAngle) / 2.f);
    }

    /**
     * Sets the radius uniform for the shader.
     *
     * @param radius The radius.
     */
    public void setRadius(float radius) {
        ArcMaskFloatSetter.setFloat(this, "uRadius", radius);
    }

    /**
     * Set the size of the arc mask effect.
     *
     * @param value The value to set as the size of the uniform "uSize".
     */
    public void setSize(float value) {
        ArcMaskFloatSetter.setFloat(this, "uSize", value);
    }
}
