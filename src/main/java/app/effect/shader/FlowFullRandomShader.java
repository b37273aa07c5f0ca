package app.effect.shader;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import util.EffectLogger;
import util.ShaderSourceLoader;

/**
 * Runs one wave at a time. update waits out waveTime, then starts a wave with random lengths,
 * amplitudes and duration. It sweeps uWavePos across the wave, then sets uActive to 0 and picks a
 * new wait.
 */
public class FlowFullRandomShader extends RuntimeShader {
    private float waveTime; // 距下一波的剩余等待时间
    private int direction = 1; // 0、1 直接作为 uClockWise，2 为每波随机
    private final WaveState waveState = new WaveState();
    /**
     * maxWaveLength and maxWaveSpan bound the wait between waves, not a wave's length. With both
     * at 600, every wait is 600.
     */
    public float maxWaveLength = 600;
    public float maxWaveSpan = 600;
    /**
     * Range for a wave's duration per unit of total length. With both bounds at 5000, the factor
     * is always 5000.
     */
    public float minWaveSpan = 5000;
    public float waveSpanLimit = 5000;
    public float minAmplitude = 12f;
    public float startPos = 0.3f;
    public float endPos = 0.8f;
    public float maxAmplitude = 30f;
    public float minDiffusionRange = 0.3f;
    public float maxDiffusionRange = 0.4f;
    public float minHighlightAmplitude = 12f;
    public float maxHighlightAmplitude = 30f;
    /**
     * Range for the middle length, length1. The outer two lengths use minDiffusionRange and
     * maxDiffusionRange.
     */
    public float minDifRange = 0.3f;
    public float maxDifRange = 0.4f;

    private static class WaveState {
        public float elapsed;
        public boolean active;
        public float length0;
        public float length1;
        public float length2;
        public float amplitude0;
        public float amplitude1;
        public float amplitude2;
        public float wavePos;
        public float duration;
    }

    public FlowFullRandomShader(Context context) {
        super(ShaderSourceLoader.load(context, R.raw.flow_full_random));
        // The wait starts at zero, so the first update starts a wave at once.
        waveTime = 0;
    }
    private void setActive(float active) {
        FlowRandomFloatSetter.setFloat(this, "uActive", active);
    }
    private void startNewWave(WaveState wave) {
        wave.active = true;
        wave.elapsed = 0;
        wave.length0 = randomInRange(minDiffusionRange, maxDiffusionRange);
        wave.length1 = randomInRange(minDifRange, maxDifRange);
        wave.length2 = randomInRange(minDiffusionRange, maxDiffusionRange);
        float lengthTotal = wave.length0 + wave.length1 + wave.length2;
        // Lengths 0.3, 0.35 and 0.4 sum to 1.05, giving 5000 × 1.05 = 5250 in update's time units.
        // If duration is 0, the wave ends on the same update that starts it.
        wave.duration = randomInRange(minWaveSpan, waveSpanLimit) * lengthTotal;
        wave.amplitude0 = randomInRange(minAmplitude, maxAmplitude);
        wave.amplitude1 = randomInRange(minHighlightAmplitude, maxHighlightAmplitude);
        wave.amplitude2 = randomInRange(minAmplitude, maxAmplitude);
        int uClockWiseValue;
        // uStartPos and uEndPos are sent only when a wave starts, while advanceWave reads startPos
        // and endPos on every frame.
        setStartPos(startPos);
        setEndPos(endPos);
        setActive(1);
        if (direction == 2) {
            uClockWiseValue = (Math.random() > 0.5) ? 1 : 0;
        } else {
            // Any value other than 2 is sent unchanged, not only 0 or 1.
            uClockWiseValue = direction;
        }
        setClockWise(uClockWiseValue);
        setWaveLength(0, wave.length0);
        setWaveLength(1, wave.length1);
        setWaveLength(2, wave.length2);
    }

    private float randomInRange(float min, float max) {
        // The result lies in [min, max), and equal bounds always give min.
        return (float) (min + Math.random() * (max - min));
    }

    private void setAmplitude(int index, float amplitude) {
        FlowRandomFloatSetter.setFloat(this, "uAmplitude" + index, amplitude);
    }

    /**
     * Sets the uClockWise uniform.
     *
     * @param f The value to set the uniform to.
     */
    private void setClockWise(float f) {
        FlowRandomFloatSetter.setFloat(this, "uClockWise", f);
    }

    /**
     * Sets the ending position of the uniform.
     *
     * @param endPos The ending position of the uniform.
     */
    private void setEndPos(float endPos) {
        FlowRandomFloatSetter.setFloat(this, "uEndPos", endPos);
    }

    private void setWaveLength(int index, float length) {
        FlowRandomFloatSetter.setFloat(this, "uWaveLength" + index, length);
    }

    public void setDiffusionEnable(float f) {
        FlowRandomFloatSetter.setFloat(this, "uDiffusionEnable", f);
    }

    private void setWavePos(float wavePos) {
        FlowRandomFloatSetter.setFloat(this, "uWavePos", wavePos);
    }

    private void setStartPos(float startPos) {
        FlowRandomFloatSetter.setFloat(this, "uStartPos", startPos);
    }

    public void setAlpha(float alpha) {
        FlowRandomFloatSetter.setFloat(this, "uAlpha", alpha);
    }

    public void setDifCP(float[] values) {
        FlowRandomVec2Setter.setVec2(this, "uDifCP1", values[0], values[1]);
        FlowRandomVec2Setter.setVec2(this, "uDifCP2", values[2], values[3]);
    }

    public void setDiffusionHeight(float diffusionHeight) {
        FlowRandomFloatSetter.setFloat(this, "uDiffusionHeight", diffusionHeight);
    }

    public void setFlowWidth(float widthValue) {
        FlowRandomFloatSetter.setFloat(this, "uFlowWidth", widthValue);
    }

    /**
     * Sets the height offset for the effect.
     *
     * @param fValue The new height offset value.
     */
    public void setHeightOffset(float fValue) {
        EffectLogger.log("FullRandomFlowShader",
                "setHeightOffset heightOffset = " + fValue);
        FlowRandomFloatSetter.setFloat(this, "uHeightOffset", fValue);
    }

    public void setHighlightWaveAmplitude(float waveAmplitude) {
        FlowRandomFloatSetter.setFloat(this, "uHighlightWaveAmplitude", waveAmplitude);
    }

    /**
     * Sets the values for the uniform.
     * <p>
     * The method sets the values for the uniform pair uHlCP1 and uHlCP2.
     * The values for uHlCP1 are the first two values in the input array.
     * The values for uHlCP2 are the second two values in the input array.
     *
     * @param horControlPoint An array of four float values.
     */
    public void setHlCP(float[] horControlPoint) {
        FlowRandomVec2Setter.setVec2(this, "uHlCP1", horControlPoint[0], horControlPoint[1]);
        FlowRandomVec2Setter.setVec2(this, "uHlCP2", horControlPoint[2], horControlPoint[3]);
    }

    /**
     * Sets the direction for the flow effect.
     *
     * @param v The direction to set.
     *          - 0 or 1: used as the uClockWise value.
     *          - 2: 0 or 1 is picked at random for each wave.
     */
    public void setDirection(int v) {
        // Read when the next wave starts; the running wave keeps its uClockWise.
        direction = v;
    }

    /**
     * While waiting, each call only subtracts ms, and the wave starts on the call after waveTime
     * reaches 0. With a wait of 600 and steps of 16, the 38th call reaches −8 and the 39th starts
     * the wave.
     */
    public void update(float ms) {
        if (!waveState.active) {
            if (waveTime <= 0.f) {
                startNewWave(waveState);
            } else {
                waveTime -= ms;
            }
        }

        advanceWave(waveState, ms);
    }

    private void advanceWave(WaveState waveState, float ms) {
        if (!waveState.active) return;

        // 处理波动更新
        if (waveState.elapsed >= waveState.duration) {
            // 波动结束
            waveState.active = false;
            // The end check runs before elapsed grows, so the call after progress reaches 1 only
            // deactivates and sends no new position.
            waveTime = randomInRange(maxWaveLength, maxWaveSpan);
            setActive(0);
            return;
        }

        // 更新波动位置
        waveState.elapsed += ms;
        // Clamped because the last step can carry elapsed past duration.
        float progress = Math.min(1.0f, waveState.elapsed / waveState.duration);

        // Sweeps from startPos to endPos plus the total wave length. With 0.3 and 0.8 and lengths
        // summing to 1.05, this gives 1.075 halfway and 1.85 at the end.
        waveState.wavePos = startPos + (endPos + waveState.length0 + waveState.length1 + waveState.length2 - startPos) * progress;
        setWavePos(waveState.wavePos);

        // Amplitudes stay fixed during a wave but are sent again on every advancing call.
        setAmplitude(0, waveState.amplitude0);
        setAmplitude(1, waveState.amplitude1);
        setAmplitude(2, waveState.amplitude2);
    }
}
