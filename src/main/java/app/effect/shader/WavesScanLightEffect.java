/*
 * Wraps the waves_scan_light_effect raw shader, exposing its size, alpha, base level and gradient
 * factors, plus the arrays that describe the humps.
 */
package app.effect.shader;

import android.content.Context;

import androidx.annotation.Size;

import com.vivo.systemlighteffect.R;

import render.RawResourceShader;

public class WavesScanLightEffect extends RawResourceShader {
    public WavesScanLightEffect(Context context) {
        super(context, R.raw.waves_scan_light_effect);
    }

    public void setAlpha(float alpha) {
        WavesScanFloatUniform.setUniform(this, "uAlpha", alpha);
    }

    public void setBaseLevel(float level) {
        WavesScanFloatUniform.setUniform(this, "uBaseLevel", level);
    }

    public void setDownGradientFactor(float factor) {
        // This uniform name has no u prefix; the string must match the shader's declaration
        // exactly.
        WavesScanFloatUniform.setUniform(this, "downGradientFactor", factor);
    }

    public void setGradientFactor(float factor) {
        WavesScanFloatUniform.setUniform(this, "uGradientFactor", factor);
    }

    public void setHumps(@Size(5L) float[] humpPositions, @Size(5L) float[] humpHeights) {
        WavesScanFloatArrayUniform.setUniform(this, "uHumpX", humpPositions);
        WavesScanFloatArrayUniform.setUniform(this, "uHumpHeight", humpHeights);
    }

    public void setHumpSigma(@Size(5L) float[] humpSigmas) {
        WavesScanFloatArrayUniform.setUniform(this, "uHumpSigma", humpSigmas);
    }

    public void setSize(float width, float height) {
        WavesScanFloat2Uniform.setUniform(this, "uSize", width, height);
    }
}
