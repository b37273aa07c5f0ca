/*
 * Loads the generating_ctrl source into an Android RuntimeShader and sets its uniforms. Several of
 * these uniforms are per-circle and are addressed by an index appended to the uniform name.
 */
package app.effect.shader;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import util.ShaderSourceLoader;

public class GeneratingCtrlShader extends RuntimeShader {
    public GeneratingCtrlShader(Context context) {
        super(ShaderSourceLoader.load(context, R.raw.generating_ctrl));
    }

    public void setAlpha(float alpha) {
        GeneratingShaderFloatUniform.setUniform(this, "uAlpha", alpha);
    }

    public void setBgColor(float[] color) {
        GeneratingShaderFloatArrayUniform.setFloatArray(this, "uBgColor", color);
    }

    public void setCanvasSize(float width, float height) {
        GeneratingShaderFloat2Uniform.setUniform(this, "uCanvasSize", width, height);
    }

    public void setCircleAngle(int index, float angle) {
        // The index is concatenated onto the name, so index 2 writes uCircleAngle2; the shader
        // must declare a uniform with that exact name.
        GeneratingShaderFloatUniform.setUniform(this, "uCircleAngle" + index, angle);
    }

    public void setCircleColor(int index, float[] color) {
        GeneratingShaderFloatArrayUniform.setFloatArray(this, "uCircleColor" + index, color);
    }

    public void setCircleDir(int index, float[] direction) {
        GeneratingShaderFloatArrayUniform.setFloatArray(this, "uCircleDir" + index, direction);
    }

    public void setGradientSize(int index, float size) {
        GeneratingShaderFloatUniform.setUniform(this, "uGradientSize" + index, size);
    }

    public void setScale(float scale) {
        GeneratingShaderFloatUniform.setUniform(this, "uScale", scale);
    }

    /**
     * Reads four entries in the order left, top, right, bottom. An array shorter than four throws
     * ArrayIndexOutOfBoundsException partway through, leaving the earlier warps already sent.
     */
    public void setWarp(float[] warpArray) {
        GeneratingShaderFloatUniform.setUniform(this, "uLeftWarp", warpArray[0]);
        GeneratingShaderFloatUniform.setUniform(this, "uTopWarp", warpArray[1]);
        GeneratingShaderFloatUniform.setUniform(this, "uRightWarp", warpArray[2]);
        GeneratingShaderFloatUniform.setUniform(this, "uBottomWarp", warpArray[3]);
    }
}
