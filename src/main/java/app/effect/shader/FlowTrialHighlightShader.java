/*
 * Loads the flow_trial_highlight source into an Android RuntimeShader and wraps its uniforms:
 * alpha, a color, highlight alpha and width ratio, length, position and three control-point pairs.
 * Color arrives either as a packed int or as four 0–255 channels and is normalized to 0–1 before
 * upload.
 */
package app.effect.shader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RuntimeShader;

import androidx.annotation.ColorInt;

import com.vivo.systemlighteffect.R;

import util.ShaderSourceLoader;

public class FlowTrialHighlightShader extends RuntimeShader {

    public FlowTrialHighlightShader(Context context) {
        super(ShaderSourceLoader.load(context, R.raw.flow_trial_highlight));
    }

    public void setAlpha(float alpha) {
        FlowTrialHighlightFloatUniform.setFloat(this, "uAlpha", alpha);
    }

    public void setColor(@ColorInt int color) {
        // Unpacks the ARGB int with android.graphics.Color and reorders it to red, green, blue,
        // alpha for the shader.
        setColorRgba(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
    }

    public void setColorRgba(int red, int green, int blue, int alpha) {
        // Each channel is divided by 255, so 255 maps to 1.0 and 128 to about 0.502; values
        // outside 0–255 are passed on unclamped.
        FlowTrialHighlightFloat4Uniform.setVec4(this, "uColor", red / 255.0f, green / 255.0f, blue / 255.0f, alpha / 255.0f);
    }

    public void setHighlightAlpha(float highlightAlpha) {
        FlowTrialHighlightFloatUniform.setFloat(this, "uHlAlpha", highlightAlpha);
    }

    public void setHighlightWidthRatio(float highlightWidthRatio) {
        FlowTrialHighlightFloatUniform.setFloat(this, "uHlWidthRatio", highlightWidthRatio);
    }

    /**
     * Expects at least four floats: elements 0 and 1 form uHorCP1, and elements 2 and 3 form
     * uHorCP2.
     */
    public void setHorizontalControlPoints(float[] controlPoints) {
        FlowTrialHighlightFloat2Uniform.setVec2(this, "uHorCP1", controlPoints[0], controlPoints[1]);
        FlowTrialHighlightFloat2Uniform.setVec2(this, "uHorCP2", controlPoints[2], controlPoints[3]);
    }

    public void setLength(float length) {
        FlowTrialHighlightFloatUniform.setFloat(this, "uLength", length);
    }

    public void setPosition(float position) {
        FlowTrialHighlightFloatUniform.setFloat(this, "uPos", position);
    }

    public void setVerticalControlPoints(float[] controlPoints) {
        FlowTrialHighlightFloat2Uniform.setVec2(this, "uVerCP1", controlPoints[0], controlPoints[1]);
        FlowTrialHighlightFloat2Uniform.setVec2(this, "uVerCP2", controlPoints[2], controlPoints[3]);
    }

    public void setVerticalIndentControlPoints(float[] controlPoints) {
        FlowTrialHighlightFloat2Uniform.setVec2(this, "uVerIndentCP1", controlPoints[0], controlPoints[1]);
        FlowTrialHighlightFloat2Uniform.setVec2(this, "uVerIndentCP2", controlPoints[2], controlPoints[3]);
    }
}
