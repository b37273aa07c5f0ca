/*
 * A runtime shader in which every output channel is fragCoord.y cubed, times 0.25, times uAlpha.
 * At y=1 with uAlpha=1 each channel is 0.25.
 */
package app.effect.shader;

import android.graphics.RuntimeShader;

public class AlphaGradientShader extends RuntimeShader {
    public AlphaGradientShader() {
        super("""
                uniform float uAlpha;    
                half4 main(float2 fragCoord) {
                    return half4(1.) * pow(fragCoord.y, 3.) * 0.25 * uAlpha;
                }
                """);
    }

    public void setAlpha(float alpha) {
        UniformFloatTargetSetter.setUniform(this, "uAlpha", alpha);
    }

}
