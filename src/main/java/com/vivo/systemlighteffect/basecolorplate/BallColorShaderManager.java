package com.vivo.systemlighteffect.basecolorplate;

import java.util.Random;

/**
 * Shared state of the ball colour plates: the random source that seeds each refresh, and the rule
 * that turns a plate's mode into the saturation and brightness its shader uses.
 */
public final class BallColorShaderManager {
    private static final BallColorShaderManager INSTANCE = new BallColorShaderManager();

    private final Random random = new Random();

    public static final class ColorAdjustment {
        public final float saturation;
        public final float brightness;

        ColorAdjustment(float saturation, float brightness) {
            this.saturation = saturation;
            this.brightness = brightness;
        }
    }

    private BallColorShaderManager() {
    }

    public static BallColorShaderManager getInstance() {
        return INSTANCE;
    }

    public synchronized int nextInt(int bound) {
        return random.nextInt(bound);
    }

    /**
     * Games are more saturated and brighter, AR/VR dimmer; a smooth mode above 0 softens the
     * saturation. Brightness follows the share of balls that are lit: all lit gives full, none half.
     */
    static ColorAdjustment adjust(boolean game, boolean arOrVr, int smoothMode, int enabledBalls, int totalBalls) {
        float saturation = game ? 1.2f : 1.0f;
        float brightness = game ? 1.1f : 1.0f;
        if (arOrVr) {
            brightness *= 0.8f;
        }
        if (smoothMode > 0) {
            saturation *= 0.85f;
        }
        brightness *= 0.5f + 0.5f * enabledBalls / (float) totalBalls;
        return new ColorAdjustment(saturation, brightness);
    }
}
