package app.spring;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;

import l3.SpringDynamics.SpringState;
import l3.SpringModel;
import o3.SpringLogger;

public class SpringReverseInterpolator implements Interpolator {

    private SpringModel springModel;

    private SpringState state;

    private boolean initialized;

    private float valueThreshold = 0.0001f;
    private float endpointValue;

    // The configured start and end of the spring, and the bounds for the output value.
    private float startValue = 0;
    private float endValue = 1;
    float maxValue = Float.MAX_VALUE;
    float minValue = -Float.MAX_VALUE;

    // Start and end of the current run, swapped when running in reverse.
    private float pendingStartValue = 0;
    private float pendingEndValue = 1;

    /**
     * The initial starting velocity for the spring.
     */
    private float startVelocity = 0;

    private float stiffness = 0;

    /**
     * Whether the elapsed time is measured with the uptime clock instead of being derived from
     * the change of the fraction.
     */
    private boolean trackTime = false;

    /**
     * The minimum visible change.
     */
    private float minVisibleChange = 0.001f;

    /**
     * Whether the minimum visible change is explicitly set.
     */
    private boolean hasMinVisibleChange = false;

    /**
     * Whether the spring stops at its end value.
     */
    private boolean stopAtEnd = true;

    /**
     * Time in milliseconds for the last time we called getInterpolation().
     */
    private long lastTime;

    private float lastFraction;
    private float reverseScale = 1;
    /**
     * The estimated duration in milliseconds.
     */
    private float estimatedDuration;

    private float duration;

    private float pendingValue = Float.MAX_VALUE;
    /**
     * Extra time added to the estimated duration, in msec.
     */
    private float extraDuration;

    /**
     * Constant used to estimate the duration of a critically damped spring.
     */
    private float dampingConstant = 9.232803f;

    /**
     * Direction tracking.
     * mLastReverse: false means positive
     */
    private boolean directionChanged;
    private boolean lastReverse;

    /**
     * The spring model type.
     */
    private static final int TYPE_SPRING = 0;
    private static final int TYPE_DURATION = 1;
    private static final int TYPE_REBOUND = 2;

    /**
     * Creates an interpolator driven by a spring model. The meaning of the two spring parameters
     * depends on the spring model type, which is one of TYPE_SPRING, TYPE_DURATION or TYPE_REBOUND.
     */
    public SpringReverseInterpolator(float startValue, float endValue, float secondValue, float thirdValue,
                              int springModelType) {
        // Any type other than the three TYPE_ constants throws.
        switch (springModelType) {
            case TYPE_SPRING:
                springModel = new SpringModel();
                springModel.configureSpring(secondValue, thirdValue);
                break;

            case TYPE_DURATION:
                springModel = new SpringModel();
                springModel.configureDuration(secondValue, thirdValue);
                break;

            case TYPE_REBOUND:
                springModel = new SpringModel();
                springModel.configureRebound(secondValue, thirdValue);
                break;

            default:
                throw new IllegalArgumentException(
                        "springType must be one of the TYPE_SPRING, TYPE_DURATION, TYPE_REBOUND constants!");
        }
        state = new SpringState();
        endpointValue = Float.MAX_VALUE;
        setStartValue(startValue);
        setEndValue(endValue);
        // Left false so the first getInterpolation prepares the spring.
        initialized = false;
        estimatedDuration = 0;
        duration = 0;
    }

    private long computeDeltaTime(float t) {
        long deltaTime = 0;
        if (trackTime) {
            long currentTime = SystemClock.uptimeMillis();
            deltaTime = Math.abs(currentTime - lastTime);
            lastTime = currentTime;
            SpringLogger.debug("SpringReverseI-Heavy", "getInterpolation, deltaTime: " + deltaTime + ", mLastTime: " + lastTime);
        } else {
            // A zero scale would divide by zero, so it falls back to 1.
            if (reverseScale == 0) {
                reverseScale = 1;
            }
            // Elapsed time comes from the fraction step scaled to the full duration. With duration
            // 400 and reverseScale 1, a step from 0.4 to 0.5 gives 40 ms. After a reversal at t =
            // 0.5, reverseScale is 0.5, so a step of 0.05 also gives 40 ms: the remaining fraction
            // is stretched over the whole duration.
            deltaTime = (long) (Math.abs((t - lastFraction) / reverseScale) * duration);
            SpringLogger.debug("SpringReverseI-Heavy", "getInterpolation, deltaTime: " + deltaTime);
        }
        return deltaTime;
    }

    private float estimateDuration() {
        float estimatedMillis = 0;
        if (springModel == null) {
            return estimatedMillis;
        }
        if (springModel.hasBaseDuration()) {
            long baseDuration = springModel.getBaseDuration();
            float dampingRatio = springModel.getBaseDampingRatio();
            float omega = springModel.getBaseFrequency();
            // The settling time of the under-damped base spring is added to the base duration, in
            // ms.
            estimatedMillis = baseDuration + (long) (Math.log(1000.0f / (float) Math.sqrt(1 - dampingRatio * dampingRatio))
                    / (dampingRatio * omega) * 1000.0);
        } else {
            float dampingRatio = springModel.getDampingRatio();
            float omega = springModel.getNaturalFrequency();
            if (dampingRatio <= 0 || omega <= 0) {
                SpringLogger.error("SpringReverseI", "Uninitialized spring model");
                return estimatedMillis;
            }

            if (dampingRatio < 1) {
                // Under-damped
                float halfDuration = (float) (Math.log(1000.0f / (float) Math.sqrt(1 - dampingRatio * dampingRatio))
                        / (dampingRatio * omega));
                // ln(1000 / sqrt(1 - ratio²)) / (ratio * omega) seconds. For ratio 0.5 and omega
                // 10, this gives ln(1154.7) / 5 ≈ 1.41 s, so about 1410 ms.
                estimatedMillis = halfDuration * 1000;
            } else if (dampingRatio == 1) {
                // Critically damped
                estimatedMillis = dampingConstant / omega * 1000;
            } else {
                // Over-damped: the slower decay rate sets the settling time.
                float slowRate = (float) (omega * (dampingRatio - Math.sqrt(dampingRatio * dampingRatio - 1)));
                estimatedMillis = (float) (Math.log(1000.0f) / slowRate * 1000);
            }
        }
        SpringLogger.info("SpringReverseI", "estimateDuration is :" + estimatedMillis + ", " + springModel.getStiffness() + ", " + springModel.getDamping());
        return estimatedMillis;
    }

    private float computeScale() {
        float scale;
        if (stiffness <= 200) {
            scale = 0.25f;
        } else if (stiffness < 10000) {
            // The scale is linear from 0.25 at stiffness 200 to 0.75 at 10000. Stiffness 5100
            // gives 0.25 + 4900 / 9800 * 0.5 = 0.5.
            scale = 0.25f + (stiffness - 200) / (10000 - 200) * 0.5f;
        } else {
            scale = 0.75f;
        }
        return scale;
    }

    /**
     * This runs only once per run. Setting a start or end value, or reaching a boundary, clears
     * the flag so the next frame prepares the spring again.
     */
    private void initInterpolation(float t, boolean reverse) {
        if (initialized) {
            return;
        }
        // Running in reverse swaps the endpoints, so the spring travels from endValue to
        // startValue.
        if (reverse) {
            pendingStartValue = endValue;
            pendingEndValue = startValue;
        } else {
            pendingStartValue = startValue;
            pendingEndValue = endValue;
        }
        // the start position
        state.value = pendingStartValue;
        endpointValue = pendingEndValue;
        springModel.setEndValue(endpointValue)
                .setStopAtEnd(stopAtEnd);

        springModel.prepare();
        // the start velocity
        state.velocity = (float)springModel.computeStartVelocity(pendingStartValue, startVelocity);
        if (trackTime) {
            lastTime = SystemClock.uptimeMillis();
            SpringLogger.debug("SpringReverseI-Heavy", "initInterpolation, mLastTime: " + lastTime);
        }
        // Recording t here makes the first fraction-based delta of a run zero.
        lastFraction = t;

        // The estimate is cached until resetPosition or resetState clears it.
        if (estimatedDuration == 0) {
            estimatedDuration = estimateDuration();
        }
        duration = estimatedDuration;

        stiffness = (float) springModel.getStiffness();
        final float range = Math.abs(endValue - startValue);
        if (!hasMinVisibleChange && stiffness != 0) {
            float scale = computeScale();
            // For scale 0.5, stiffness 5100 and range 1, this gives about 0.000098. Equal start
            // and end values give 0.
            float minVisible = scale / stiffness * range;
            if (minVisible == 0) {
                // setMinimumVisibleChange throws on values that are not positive, so a zero result
                // is replaced.
                minVisible = 0.001f;
            }
            setMinimumVisibleChange(minVisible);
        }

        SpringLogger.debug("SpringReverseI", "initInterpolation, mStartValue:" + startValue + ", mEndValue:" + endValue
                + ", mStartVelocity:" + startVelocity
                + ", mPendingStartValue:" + pendingStartValue + ", mPendingEndValue:" + pendingEndValue
                + ", mEstimatedDuration:" + estimatedDuration
                + ", reverse:" + reverse + ", mLastReverse:" + lastReverse + ", mDirectionChanged:" + directionChanged);

        initialized = true;
    }

    private boolean isSameFraction(float t) {
        return (Math.abs(t - lastFraction) < valueThreshold);
    }

    private void resetPosition() {
        // The position snaps to the spring's current target, not necessarily endValue. The
        // estimate is cleared so it is recomputed.
        state.value = springModel.getEndValue();
        state.velocity = 0;
        estimatedDuration = 0;
        SpringLogger.debug("SpringReverseI-Heavy", "resetPosition");
    }

    private void resetState() {
        initialized = false;
        pendingValue = Float.MAX_VALUE;
        endpointValue = endValue;
        directionChanged = false;
        lastReverse = false;
        pendingStartValue = startValue;
        pendingEndValue = endpointValue;
        lastTime = 0;
        reverseScale = 1;
        estimatedDuration = 0;
        duration = 0;
        SpringLogger.debug("SpringReverseI-Heavy", "resetState");
    }

    private void updateInterpolation(float t, boolean reverse) {
        if (!directionChanged) {
            return;
        }
        if (reverse) {
            // the reverse position
            reverseScale = Math.abs(t - 0);
        } else {
            // the positive position
            reverseScale = Math.abs(1 - t);
        }
        float newDuration = reverseScale * duration;
        if (newDuration <= 0) {
            SpringLogger.debug("SpringReverseI", "new Duration is zero, skip reverse");
            return;
        }
        // This must run after reverseScale is set and before lastFraction is updated, because both
        // feed the delta.
        long deltaTime = computeDeltaTime(t);

        // The spring is advanced half a frame from its current value and velocity, then
        // retargeted. This keeps the motion continuous instead of restarting at an endpoint.
        state = springModel.updateValues(state.value,
                state.velocity,  deltaTime / 2);
        float target = reverse ? startValue : endValue;
        pendingEndValue = target;
        pendingStartValue = state.value;
        endpointValue = target;
        springModel.setEndValue(endpointValue);

        springModel.prepare();
        SpringLogger.debug("SpringReverseI", "updateInterpolation: " + state.value + ", " + state.velocity
                        + ", origin(" + startValue + ", " + endValue  + ") , pending(" + pendingStartValue + ", " + pendingEndValue + ")"
                        + ", newDuration:" + newDuration
                        + " mEstimatedDuration:" + estimatedDuration
                        + ", mReverseT:" + reverseScale);
        directionChanged = false;
    }

    /**
     * @return the duration in ms
     */
    public float getDuration() {
        // The estimate is computed lazily, and extraDuration is added on every call without being
        // cached.
        if (estimatedDuration == 0) {
            estimatedDuration = estimateDuration();
        }
        return estimatedDuration + extraDuration;
    }

    public boolean isSettled() {
        return springModel.isAtRest(state.value, state.velocity);
    }

    @Override
    public float getInterpolation(float t) {
        // Fractions at or outside 0 and 1 end the run. Nearly equal fractions keep the last
        // direction, so jitter does not count as a reversal.
        boolean finished = t <= 0 || t >= 1;
        boolean sameFraction = isSameFraction(t);
        boolean reverse = false;
        if (!finished) {
            reverse = sameFraction ? lastReverse : (t < lastFraction);
        }

        // the direction changed since the last frame
        directionChanged = !finished && (reverse != lastReverse);

        SpringLogger.debug("SpringReverseI-Heavy", "getInterpolation t: " + t + ", isBoundary:" + finished + ", reverse:" + reverse + ", mLastReverse:" + lastReverse
                + ", mDirectionChanged:" + directionChanged);
        // Initialization must come before the delta is computed, since it sets lastFraction and
        // duration on the first frame.
        initInterpolation(t, reverse);
        long deltaTime = computeDeltaTime(t);
        // Crossing a boundary from inside snaps the spring to its end value with zero velocity.
        if (t <= 0 && lastFraction > 0) {
            // the reverse animation reaches its end
            SpringLogger.debug("SpringReverseI-Heavy", "getInterpolation, the reverse animation reaches its end");
            resetPosition();
        } else if (t >= 1 && lastFraction < 1) {
            // the animation reaches its end
            SpringLogger.debug("SpringReverseI-Heavy", "getInterpolation, the animation reaches its end");
            resetPosition();
        }

        if (finished) {
            float endPosition;
            // The pending pair is swapped while running in reverse. This picks the endpoint that
            // matches t.
            if (lastReverse) {
                endPosition = t <= 0 ? pendingEndValue : pendingStartValue;
            } else {
                endPosition = t <= 0 ? pendingStartValue : pendingEndValue;
            }
            SpringLogger.debug("SpringReverseI", "getInterpolation: " + this + ", fraction: " + t + ", Endpoints actual value =" + endPosition);
            lastFraction = t;
            // Clearing the state here makes the next run start fresh from the configured start and
            // end values.
            resetState();
            return endPosition;
        }
        if (sameFraction) {
            SpringLogger.debug("SpringReverseI", "getInterpolation: " + this + ", fraction: " + t + ", t == mLastT, Endpoints actual value =" + state.value);
            return state.value;
        }
        // Direction and lastFraction are stored only after updateInterpolation. It needs the old
        // fraction and the freshly computed directionChanged.
        updateInterpolation(t, reverse);

        lastReverse = reverse;
        lastFraction = t;
        if (isSettled()) {
            resetPosition();
        } else {
            // calculate position
            if (pendingValue != Float.MAX_VALUE) {
                // switch to the pending end value halfway through this frame
                state = springModel.updateValues(state.value,
                        state.velocity, deltaTime / 2);
                springModel.setEndValue(pendingValue);
                pendingValue = Float.MAX_VALUE;
                state = springModel.updateValues(state.value,
                        state.velocity, deltaTime / 2);
            } else {
                state = springModel.updateValues(state.value,
                        state.velocity, deltaTime);
            }
            // The output is clamped to [minValue, maxValue].
            state.value =  Math.min(state.value, maxValue);
            state.value =  Math.max(state.value, minValue);
        }
        SpringLogger.debug("SpringReverseI", "getInterpolation: " + this + ", fraction: " + t + ", actual value =" + state.value + ", velocity: " + state.velocity);
        return state.value;
    }

    /**
     * Sets the threshold below which two fractions are treated as the same.
     */
    public void setValueThreshold(float valultValueThreshold) {
        valueThreshold = valultValueThreshold;
    }

    /**
     * Sets the ending value for the animation.
     *
     * @param endValue the end value of the animation
     * @return the animation whose end value has been set
     */
    public SpringReverseInterpolator setEndValue(float endValue) {
        this.endValue = endValue;
        initialized = false;
        return this;
    }

    /**
     * Sets the minimum visible change for this animation. The minimum visible change indicates the
     * change of the animation values that is just noticeable to users.
     * <p>
     * If a minimum visible change is not set, it will be auto-computed from the stiffness and the
     * distance between the start and end values.
     *
     * @param minimumVisibleChange minimum visible change to be set on the spring
     */
    public void setMinimumVisibleChange(
            @FloatRange(from = 0.0, fromInclusive = false) float minimumVisibleChange) {
        if (minimumVisibleChange <= 0) {
            throw new IllegalArgumentException("Minimum visible change must be positive.");
        }
        minVisibleChange = minimumVisibleChange;
        // The model's rest threshold is three quarters of the minimum visible change.
        setModelValue(minVisibleChange * 0.75f);
        hasMinVisibleChange = true;
    }

    /**
     * Sets the starting value for the animation.
     *
     * @param startValue the starting value of the animation
     * @return the animation whose starting value has been set
     */
    public SpringReverseInterpolator setStartValue(float startValue) {
        this.startValue = startValue;
        initialized = false;

        return this;
    }

    /**
     * Sets the value threshold of the spring model.
     */
    public void setModelValue(double value) {
        // A model is created if missing so the threshold can be stored before any spring is
        // configured.
        if (springModel == null) {
            springModel = new SpringModel();
        }
        springModel.setThreshold(value);
    }

}
