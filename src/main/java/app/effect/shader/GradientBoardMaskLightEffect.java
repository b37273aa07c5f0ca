/*
 * Wraps the gradient_board_mask_light raw shader, setting its size, gradient type and per-area
 * bottom alphas. It also sets the bottoms of the first two areas, computed from fractions of the
 * height.
 */
package app.effect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;

import render.RawResourceShader;

public class GradientBoardMaskLightEffect extends RawResourceShader {
    public GradientBoardMaskLightEffect(Context context) {
        super(context, R.raw.gradient_board_mask_light);
    }

    public void setGradientType(int type) {
        GradientBoardIntUniform.setUniform(this, "uGradientType", type);
    }

    /**
     * Writes only areas 1 and 2; uArea3BottomAlpha keeps whatever value was last set.
     */
    public void setArea12BottomAlpha(float alpha1, float alpha2) {
        GradientBoardFloatUniform.setUniform(this, "uArea1BottomAlpha", alpha1);
        GradientBoardFloatUniform.setUniform(this, "uArea2BottomAlpha", alpha2);
    }

    public void setArea123BottomAlpha(float alpha1, float alpha2, float alpha3) {
        GradientBoardFloatUniform.setUniform(this, "uArea1BottomAlpha", alpha1);
        GradientBoardFloatUniform.setUniform(this, "uArea2BottomAlpha", alpha2);
        GradientBoardFloatUniform.setUniform(this, "uArea3BottomAlpha", alpha3);
    }

    public void setAreaBottoms(float height, float bottom1, float bottom2) {
        // Example: height 1000, bottom1 0.3 and bottom2 0.2 give uArea1Bottom 300 and uArea2Bottom
        // 500.
        float area1Bottom = bottom1 * height;
        GradientBoardFloatUniform.setUniform(this, "uArea1Bottom", area1Bottom);
        // Area 2's bottom is measured from area 1's bottom
        GradientBoardFloatUniform.setUniform(this, "uArea2Bottom", height * bottom2 + area1Bottom);
    }

    public void setSize(float width, float height) {
        GradientBoardFloat2Uniform.setUniform(this, "uSize", width, height);
    }
}
