package app.spring;

import android.animation.TimeInterpolator;

/**
 * A critically damped spring from a start value to an end value, used as an animator's
 * interpolator: {@code response} is the spring's period in seconds (a shorter one settles
 * faster) and {@code initialVelocity} its start speed, in distances per second. The animation's
 * fraction 0..1 runs over the time the spring takes to settle to within a thousandth of the
 * distance; fraction 1 gives the end value.
 */
public class AnimatorSpec implements TimeInterpolator {
    /** The only mode: critically damped (no overshoot for a start speed toward the end). */
    public static final int MODE_CRITICAL = 1;
    private static final double SETTLE = 1e-3;

    private final float startValue;
    private final float endValue;
    private final float response;
    private final float initialVelocity;
    private final int mode;
    private final double omega;
    private final double settleTime;

    public AnimatorSpec(float startValue, float endValue, float response, float initialVelocity, int mode) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.response = response;
        this.initialVelocity = initialVelocity;
        this.mode = mode;
        omega = 2 * Math.PI / Math.max(response, 1e-3f);
        settleTime = findSettleTime();
    }

    /** The spring's value {@code seconds} after it starts. */
    public float valueAt(double seconds) {
        double x0 = startValue - endValue;
        double v0 = initialVelocity * (endValue - startValue);
        double x = (x0 + (v0 + omega * x0) * seconds) * Math.exp(-omega * seconds);
        return (float) (endValue + x);
    }

    /** Seconds until the spring stays within a thousandth of the distance from the end. */
    public double getSettleTime() {
        return settleTime;
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return endValue;
        }
        return valueAt(Math.max(0f, input) * settleTime);
    }

    public int getMode() {
        return mode;
    }

    public float getResponse() {
        return response;
    }

    private double findSettleTime() {
        double distance = Math.abs(endValue - startValue);
        if (distance == 0) {
            return 0;
        }
        double step = 1.0 / (omega * 20);
        double last = 0;
        for (double t = 0; t < 60; t += step) {
            if (Math.abs(valueAt(t) - endValue) > distance * SETTLE) {
                last = t + step;
            }
        }
        return last;
    }
}
