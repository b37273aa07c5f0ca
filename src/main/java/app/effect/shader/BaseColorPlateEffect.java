/*
 * Drives a raw-resource shader from a BallColorPlate, which holds ball layout, colors, mode and
 * enable state; this class copies that data into shader uniforms. The constructor pushes a fixed
 * ball count and the plate's current saturation and brightness. Ball positions, colors and back
 * color reach the shader only when refreshPlate runs. Plate mutators that can change the color
 * adjustment re-read it and re-push saturation and brightness, while the other mutators change
 * only the plate.
 */
package app.effect.shader;

import android.content.Context;

import androidx.annotation.Size;

import com.vivo.systemlighteffect.R;
import com.vivo.systemlighteffect.basecolorplate.BallColorPlate;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderManager;

import render.RawResourceShader;

public class BaseColorPlateEffect extends RawResourceShader {

    /**
     * Created once in the constructor and never reassigned; every plate-related call goes through
     * it.
     */
    private final BallColorPlate plate;

    public BaseColorPlateEffect(Context context, int type, float scale) {
        super(context, R.raw.base_color_plate_effect);
        this.plate = new BallColorPlate(context, type, scale);
        // Gives uActualBallNum a starting value; refreshPlate later replaces it with the plate's
        // own count.
        setBallNum(8);
        BallColorShaderManager.ColorAdjustment ballColorInfo = plate.getColorAdjustment();
        setSaturation(ballColorInfo.saturation);
        setBrightness(ballColorInfo.brightness);
        setSelfHardLight(false);
    }

    private void setBallNum(int num) {
        ShaderIntSetter.setInt(this, "uActualBallNum", num);
    }

    private void setBackColor(@Size(3L) float[] array) {
        ShaderFloatArraySetter.setFloatArray(this, "uBackColor", array);
    }

    private void setBallColor(@Size(24L) float[] array) {
        ShaderFloatArraySetter.setFloatArray(this, "uBallColor", array);
    }

    private void setBallPosAndRadius(@Size(24L) float[] array) {
        ShaderFloatArraySetter.setFloatArray(this, "uBallPosAndR", array);
    }

    public void setBallEnabled(int index, boolean enabled) {
        BallColorPlate currentPlate = this.plate;
        if (currentPlate != null) {
            currentPlate.setBallEnabled(index, enabled);
            // Re-read after the change so that uSaturation and uBrightness match what the plate
            // now reports.
            BallColorShaderManager.ColorAdjustment ballColorInfo = this.plate.getColorAdjustment();
            setSaturation(ballColorInfo.saturation);
            setBrightness(ballColorInfo.brightness);
        }
    }

    /**
     * Reads from the plate, not from the uBrightness uniform, so a value given to setBrightness is
     * not reflected here.
     */
    public float getBrightness() {
        return this.plate.getBrightness();
    }

    /**
     * Changes only the plate; no uniform is written by this call.
     */
    public void setPlateSize(int width, int height) {
        this.plate.setSize(width, height);
    }

    public void setPlateScale(float scale) {
        BallColorPlate currentPlate = this.plate;
        if (currentPlate != null) {
            currentPlate.setScale(scale);
        }
    }

    /**
     * Scales the plate with the width it covers: baseScale at baseWidth, growing with width, the
     * outer reach counted on both sides.
     */
    public void setScaleRatio(float baseWidth, float baseScale, float outerWidth, float width) {
        // Example: baseWidth 100, baseScale 1, outerWidth 10 and width 200 give 1 * 220 / 120 ≈
        // 1.83. If baseWidth + 2 * outerWidth is 0, the float division yields infinity or NaN.
        setPlateScale(baseScale * (width + 2 * outerWidth) / (baseWidth + 2 * outerWidth));
    }

    public void setBrightness(float brightness) {
        ShaderFloatSetter.setFloat(this, "uBrightness", brightness);
    }

    public void setPlateAlpha(float alpha) {
        this.plate.setAlpha(alpha);
    }

    public void setPlateMode(boolean enableGame, boolean enableAROrVR, int smoothMode) {
        BallColorPlate currentPlate = this.plate;
        if (currentPlate != null) {
            currentPlate.setMode(enableGame, enableAROrVR, smoothMode);
            BallColorShaderManager.ColorAdjustment ballColorInfo = this.plate.getColorAdjustment();
            setSaturation(ballColorInfo.saturation);
            setBrightness(ballColorInfo.brightness);
        }
    }

    public void setSelfHardLight(boolean enableSelfHardLight) {
        ShaderIntSetter.setInt(this, "uEnableSelfHardLight", enableSelfHardLight ? 1 : 0);
    }

    public void setPlateFlag(boolean flag, int index) {
        BallColorPlate currentPlate = this.plate;
        if (currentPlate != null) {
            currentPlate.setFlag(flag, index);
        }
    }

    public void setGlobalPos(float x, float y) {
        ShaderVec2Setter.setVec2(this, "uGlobalPos", x, y);
    }

    public void setPlateEnabled(boolean enabled, int delay) {
        BallColorPlate currentPlate = this.plate;
        if (currentPlate != null) {
            currentPlate.setEnabled(enabled, delay);
        }
    }

    public void setSaturation(float saturation) {
        ShaderFloatSetter.setFloat(this, "uSaturation", saturation);
    }

    // Regenerates the plate and uploads its ball data to the shader
    public void refreshPlate() {
        // Order matters here: the plate must be refreshed before its positions, colors, back color
        // and count are read, or the shader receives the previous layout.
        int nextInt = BallColorShaderManager.getInstance().nextInt(200000);
        this.plate.refresh(nextInt);
        setBallPosAndRadius(this.plate.getBallPosAndRadius());
        setBallColor(this.plate.getBallColors());
        setBackColor(this.plate.getBackColor());
        setBallNum(this.plate.getBallNum());
    }
}
