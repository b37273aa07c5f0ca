package anim;

import android.animation.TimeInterpolator;

/**
 * One timed step of an effect. It waits start ms after its group begins, then runs for duration
 * ms (Integer.MAX_VALUE: until stopped). Each frame it hands its listener the (interpolated)
 * progress, 0..1, and the frame's length in ms; when the time is up it calls its end action.
 */
public class EffectAnimation {

    /** Progress (interpolated) and the frame's length in ms. */
    public interface FrameListener {
        void onFrame(float progress, int deltaMs);
    }

    /** Progress (interpolated) only. */
    public interface UpdateListener {
        void onUpdate(float progress);
    }

    public interface EndListener {
        void onEnd();
    }

    /** Told after each frame that changed an effect, so its host redraws. */
    public interface Listener {
        void onUpdate();
    }

    private final int start;
    private final int duration;
    private final TimeInterpolator interpolator;
    private final Runnable onStart;
    private final FrameListener frameListener;
    private final EndListener endListener;
    private int repeatMode;
    private int repeatCount;
    private int repeatsLeft;
    private long elapsed;
    private boolean running;
    private boolean begun;
    private boolean reversed;

    public EffectAnimation(int start, int duration, FrameListener listener) {
        this(start, duration, null, null, listener, null);
    }

    public EffectAnimation(int start, int duration, UpdateListener listener) {
        this(start, duration, null, null, listener, null);
    }

    public EffectAnimation(int start, int duration, TimeInterpolator interpolator, FrameListener listener) {
        this(start, duration, interpolator, null, listener, null);
    }

    public EffectAnimation(int start, int duration, TimeInterpolator interpolator, UpdateListener listener) {
        this(start, duration, interpolator, null, listener, null);
    }

    public EffectAnimation(int start, int duration, Runnable onStart, FrameListener listener, Runnable onEnd) {
        this(start, duration, null, onStart, listener, onEnd == null ? null : onEnd::run);
    }

    public EffectAnimation(int start, int duration, FrameListener listener, Runnable onEnd) {
        this(start, duration, null, null, listener, onEnd == null ? null : onEnd::run);
    }

    public EffectAnimation(int start, int duration, TimeInterpolator interpolator, Runnable onStart,
                           UpdateListener listener, EndListener onEnd) {
        this(start, duration, interpolator, onStart,
                listener == null ? null : (FrameListener) (p, dt) -> listener.onUpdate(p), onEnd);
    }

    public EffectAnimation(int start, int duration, TimeInterpolator interpolator, Runnable onStart,
                           FrameListener listener, EndListener onEnd) {
        this.start = start;
        this.duration = duration;
        this.interpolator = interpolator;
        this.onStart = onStart;
        this.frameListener = listener;
        this.endListener = onEnd;
    }

    /**
     * Runs the step again when it ends: count more times (-1: always). Mode 1 starts it over, 2
     * runs it backwards every other time.
     */
    public void setRepeat(int mode, int count) {
        this.repeatMode = mode;
        this.repeatCount = count;
    }

    /** Starts from the beginning. */
    public void begin() {
        repeatsLeft = repeatCount;
        reversed = false;
        elapsed = 0;
        running = true;
        begun = false;
    }

    /** Stops without calling the end action. */
    public void cancel() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Advances by deltaMs. Returns true when the listener was called (the effect changed).
     */
    public boolean advance(int deltaMs) {
        if (!running) {
            return false;
        }
        elapsed += deltaMs;
        if (elapsed < start) {
            return false;
        }
        if (!begun) {
            begun = true;
            if (onStart != null) onStart.run();
        }
        long end = (long) start + duration;
        float fraction = duration <= 0 ? 1f : Math.min(1f, (elapsed - start) / (float) duration);
        if (reversed) {
            fraction = 1f - fraction;
        }
        float progress = interpolator == null ? fraction : interpolator.getInterpolation(fraction);
        if (frameListener != null) {
            frameListener.onFrame(progress, deltaMs);
        }
        if (elapsed >= end && repeatsLeft != 0 && repeatMode != 0) {
            if (repeatsLeft > 0) repeatsLeft--;
            elapsed = start;
            reversed = repeatMode == 2 && !reversed;
        } else if (elapsed >= end) {
            running = false;
            if (endListener != null) endListener.onEnd();
        }
        return true;
    }
}
