/*
 * Holds the data for a plate of eight coloured balls over a back colour: positions with radii and
 * colours, three floats per ball in flat arrays, plus a brightness adjustment from
 * BallColorShaderManager.adjust. The adjustment is recomputed whenever the mode or a ball's
 * enabled flag changes. Callers set size, scale, alpha, flags and mode, then call refresh with a
 * seed, which overwrites the arrays in place. The getters return those live arrays, not copies.
 */
package com.vivo.systemlighteffect.basecolorplate;

import android.content.Context;
import android.os.SystemClock;

import java.util.Random;

/**
 * Eight coloured balls on a back colour. Each refresh places the enabled balls at random inside
 * the plate (the seed decides where) and tints them from the palette of the plate's type.
 */
public class BallColorPlate {
    static final int BALLS = 8;

    private final int type;
    private float scale;
    private int width = 1;
    private int height = 1;
    private float alpha = 1f;
    private boolean game;
    private boolean arOrVr;
    private int smoothMode;
    private boolean enabled = true;
    private long enabledAt;
    private final boolean[] ballEnabled = new boolean[BALLS];
    private final boolean[] pinned = new boolean[BALLS];
    /**
     * Per ball: x, y and radius, at index ball * 3.
     */
    private final float[] posAndRadius = new float[BALLS * 3];
    private final float[] colors = new float[BALLS * 3];
    private final float[] backColor = new float[3];
    private BallColorShaderManager.ColorAdjustment adjustment;

    public BallColorPlate(Context context, int type, float scale) {
        this.type = type;
        this.scale = scale;
        for (int i = 0; i < BALLS; i++) {
            ballEnabled[i] = true;
        }
        updateAdjustment();
    }

    private void updateAdjustment() {
        int lit = 0;
        for (boolean b : ballEnabled) {
            if (b) lit++;
        }
        adjustment = BallColorShaderManager.adjust(game, arOrVr, smoothMode, lit, BALLS);
    }

    public BallColorShaderManager.ColorAdjustment getColorAdjustment() {
        return adjustment;
    }

    public float getBrightness() {
        return adjustment.brightness;
    }

    public void setBallEnabled(int index, boolean enabled) {
        ballEnabled[index] = enabled;
        updateAdjustment();
    }

    public void setMode(boolean enableGame, boolean enableAROrVR, int smoothMode) {
        this.game = enableGame;
        this.arOrVr = enableAROrVR;
        this.smoothMode = smoothMode;
        updateAdjustment();
    }

    public void setSize(int width, int height) {
        // A floor of 1 px keeps positions and radii from collapsing on a zero or negative size.
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** A flagged ball keeps its place and colour through refreshes. */
    public void setFlag(boolean flag, int index) {
        pinned[index] = flag;
    }

    /** The plate turns on or off delay ms from now; an off plate has no balls. */
    public void setEnabled(boolean enabled, int delay) {
        boolean wasLit = isLit();
        this.enabled = enabled;
        // The delay applies only when the lit state actually flips, so repeating the current state
        // takes effect at once.
        this.enabledAt = SystemClock.uptimeMillis() + (wasLit == enabled ? 0 : delay);
    }

    private boolean isLit() {
        boolean due = SystemClock.uptimeMillis() >= enabledAt;
        // Until enabledAt, the state from before the switch holds. For example, a lit plate given
        // setEnabled(false, 300) stays lit for 300 ms.
        return due ? enabled : !enabled;
    }

    public void refresh(int seed) {
        // The same seed and settings give the same layout. Pinned, disabled and unlit balls skip
        // random draws, though, which shifts the draws for every later ball.
        Random random = new Random(seed);
        float[][] palette = palette(type);
        boolean lit = isLit();
        float minSide = Math.min(width, height);
        for (int i = 0; i < BALLS; i++) {
            if (pinned[i]) continue;
            int p = i * 3;
            posAndRadius[p] = random.nextFloat() * width;
            posAndRadius[p + 1] = random.nextFloat() * height;
            // The radius is 0.25 to 0.5 of the shorter side times scale, so a 400×200 plate at
            // scale 1 gives 50 to 100 px. A ball that is off gets radius 0.
            posAndRadius[p + 2] = lit && ballEnabled[i]
                    ? (0.25f + 0.25f * random.nextFloat()) * minSide * scale : 0f;
            // Each palette has three ball rows, so balls 0 to 7 use rows 1, 2, 3, 1, 2, 3, 1, 2.
            float[] c = palette[1 + i % (palette.length - 1)];
            for (int k = 0; k < 3; k++) {
                // Each channel varies by ±10%, is capped at 1, then is scaled by alpha.
                colors[p + k] = Math.min(1f, c[k] * (0.9f + 0.2f * random.nextFloat())) * alpha;
            }
        }
        System.arraycopy(palette[0], 0, backColor, 0, 3);
    }

    public float[] getBallPosAndRadius() {
        return posAndRadius;
    }

    public float[] getBallColors() {
        return colors;
    }

    public float[] getBackColor() {
        return backColor;
    }

    public int getBallNum() {
        return BALLS;
    }

    /** Row 0 is the back colour, the rest the ball colours: 1xx cool, 2xx warm, others violet. */
    private static float[][] palette(int type) {
        // The hundreds digit picks the family, so type 101 selects case 1.
        switch (type / 100) {
            case 1:
                return new float[][]{{0.02f, 0.04f, 0.12f}, {0.2f, 0.5f, 1f}, {0.1f, 0.9f, 0.9f}, {0.5f, 0.4f, 1f}};
            case 2:
                return new float[][]{{0.12f, 0.04f, 0.02f}, {1f, 0.5f, 0.2f}, {1f, 0.8f, 0.3f}, {1f, 0.3f, 0.4f}};
            default:
                return new float[][]{{0.06f, 0.02f, 0.1f}, {0.7f, 0.3f, 1f}, {1f, 0.4f, 0.8f}, {0.3f, 0.5f, 1f}};
        }
    }
}
