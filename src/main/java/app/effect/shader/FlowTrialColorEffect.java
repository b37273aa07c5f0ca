package app.effect.shader;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.vivo.systemlighteffect.R;

import render.RawResourceShader;

public class FlowTrialColorEffect extends RawResourceShader {

    public FlowTrialColorEffect(Context context) {
        super(context, R.raw.flow_trial_color);
    }

    /**
     * Set the alpha uniform for the shader.
     */
    public void setAlpha(float f) {
        FlowTrialFloatSetter.setFloat(this, "uAlpha", f);
    }

    /**
     * The packed int is ordered a, r, g, b, while setColor takes r, g, b, a.
     */
    public void setColorArgb(@ColorInt int argb) {
        setColor(Color.red(argb), Color.green(argb), Color.blue(argb), Color.alpha(argb));
    }

    public void setColor(int r, int g, int b, int a) {
        // The float divisor keeps fractions: 51 becomes 0.2, where integer division would give 0.
        FlowTrialVec4Setter.setVec4(this, "uColor", r / 255.f, g / 255.f, b / 255.f, a / 255.f);
    }

    /**
     * Set the uHorCP1 and uHorCP2 uniforms for the shader.
     * The first two elements of the array will be used for uHorCP1, and the last two elements for uHorCP2.
     */
    public void setHorCP(float[] array) {
        // Uses indices 0 to 3 only. The array needs at least four values, or this throws
        // ArrayIndexOutOfBoundsException, and later values are ignored.
        FlowTrialVec2Setter.setVec2(this, "uHorCP1", array[0], array[1]);
        FlowTrialVec2Setter.setVec2(this, "uHorCP2", array[2], array[3]);
    }

    /**
     * Sets the uLength uniform for the shader.
     */
    public void setLength(float f) {
        FlowTrialFloatSetter.setFloat(this, "uLength", f);
    }

    /**
     * Sets the uPos uniform for the shader.
     */
    public void setPos(float f) {
        FlowTrialFloatSetter.setFloat(this, "uPos", f);
    }

    /**
     * Set the values of uVerCP1 and uVerCP2 for the shader.
     * The first two values from the array will be used to set uVerCP1,
     * and the last two values will be used to set uVerCP2.
     */
    public void setVerCP(float[] array) {
        // Same layout as setHorCP: indices 0 and 1, then 2 and 3.
        FlowTrialVec2Setter.setVec2(this, "uVerCP1", array[0], array[1]);
        FlowTrialVec2Setter.setVec2(this, "uVerCP2", array[2], array[3]);
    }

    /**
     * Sets the uVerIndentCP1 and uVerIndentCP2 uniforms for the shader.
     *
     * @param controlPoints The first two values in the array are used to set uVerIndentCP1.
     *                      The second two values in the array are used to set uVerIndentCP2.
     */
    public void setVerIndentCP(float[] controlPoints) {
        // Needs at least four values, and anything past index 3 is ignored.
        FlowTrialVec2Setter.setVec2(this, "uVerIndentCP1", controlPoints[0], controlPoints[1]);
        FlowTrialVec2Setter.setVec2(this, "uVerIndentCP2", controlPoints[2], controlPoints[3]);
    }
}
