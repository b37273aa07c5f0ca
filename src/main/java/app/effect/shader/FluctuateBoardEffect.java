package app.effect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;

import render.RawResourceShader;

public class FluctuateBoardEffect extends RawResourceShader {
    public FluctuateBoardEffect(Context context) {
        super(context, R.raw.fluctuate_board_light);
    }

    /**
     * Set the blank width
     */
    public void setBlankWidth(float v) {
        // uBlankWidth is set only here. setAreaBottomsWithRatio uses its own blankWidth argument
        // and never writes this uniform.
        FluctuateFloatSetter.setFloat(this, "uBlankWidth", v);
    }

    /**
     * Set the area bottoms for the non-expanded state, using a ratio of 0.6
     */
    public void setAreaBottoms(float blankWidth, float start, float expandSize) {
        setAreaBottomsWithRatio(blankWidth, start, expandSize, 0.6f);
    }

    /**
     * Set the area bottoms for the non-expanded state
     *
     * @param ratio Where the third bottom lies between the second bottom (0) and blankWidth (1)
     */
    public void setAreaBottomsWithRatio(float blankWidth, float start, float expandSize, float ratio) {
        // Example: blankWidth 100, start 20, expandSize 30 and ratio 0.6 give bottoms 20, 50 and
        // 50 + 50 × 0.6 = 80. A ratio of 0 puts the third bottom at the second, and 1 puts it at
        // blankWidth.
        float end = start + expandSize;
        int uIsExpand = 0;
        FluctuateIntSetter.setInt(this, "uIsExpand", uIsExpand);
        FluctuateFloatSetter.setFloat(this, "uArea1Bottom", start);
        FluctuateFloatSetter.setFloat(this, "uArea2Bottom", end);
        // Interpolate the third bottom between the second bottom and blankWidth
        FluctuateFloatSetter.setFloat(this, "uArea3Bottom", end + (blankWidth - end) * ratio);
    }

    /**
     * Set the area bottoms for the expanded state
     */
    public void setExpandedAreaBottoms(float start, float height) {
        // The expanded layout writes only two bottoms and leaves uArea3Bottom as last set. Start
        // 20 with height 40 gives 20 and 60.
        int uIsExpand = 1;
        FluctuateIntSetter.setInt(this, "uIsExpand", uIsExpand);
        FluctuateFloatSetter.setFloat(this, "uArea1Bottom", start);
        FluctuateFloatSetter.setFloat(this, "uArea2Bottom", start + height);
    }

    /**
     * Set the gradient direction data
     *
     * @param v Direction data array
     */
    public void setGradientDir(float[] v) {
        // Sent as one array, so its length must match the size declared for uGradientDir in the
        // shader.
        FluctuateFloatArraySetter.setFloatArray(this, "uGradientDir", v);
    }

    /**
     * Set the type of gradient to use
     *
     * @param v Type number
     */
    public void setGradientType(int v) {
        FluctuateIntSetter.setInt(this, "uGradientType", v);
    }

    /**
     * Set the width of the gradient transition
     *
     * @param v Gradient width
     */
    public void setGradientWidth(float v) {
        FluctuateFloatSetter.setFloat(this, "uGradientWidth", v);
    }
    
    /**
     * Set the alpha at the bottoms of areas 2, 3 and 4
     */
    public void setArea2To4BottomAlpha(float v1, float v2, float v3) {
        // v1, v2 and v3 go to areas 2, 3 and 4 in that order.
        FluctuateFloatSetter.setFloat(this, "uArea2BottomAlpha", v1);        
        FluctuateFloatSetter.setFloat(this, "uArea3BottomAlpha", v2);
        FluctuateFloatSetter.setFloat(this, "uArea4BottomAlpha", v3);
    }
    
    /**
     * Set the overall transparency
     * 
     * @param alpha Alpha value
     */
    public void setAlpha(float alpha) {
        FluctuateFloatSetter.setFloat(this, "uAlpha", alpha);
    }
    
    /**
     * Set the size of the effect area
     * 
     * @param width Width of the effect
     * @param height Height of the effect
     */
    public void setSize(float width, float height) {
        FluctuateVec2Setter.setVec2(this, "uSize", width, height);
    }
}
