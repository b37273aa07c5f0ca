package node;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import java.util.Random;

/**
 * Particles sprung from an emitter and drawn as dots with the paint (its shader is the dot's
 * sprite). The particles are a function of time: particle i is born at i / emitRate ms (all at 0
 * in a burst), lives lifetime ms and keeps no more than maxCount alive at once; its place, size,
 * speed and colours come from a generator seeded by i, so setTime may go to any moment. A white
 * particle keeps the paint's own colour filter; another colour tints it instead.
 */
public class ParticleNode extends LightNode {
    public static final int SHAPE_POINT = 0;
    public static final int SHAPE_CIRCLE = 1;
    public static final int MOTION_LINEAR = 0;
    public static final int MOTION_RADIAL = 1;

    /** A particle of size 1 at scale 1 is a dot this many px across. */
    private static final float BASE_SIZE = 16f;

    private boolean clipToBounds = true;
    private float emitRate = 0.1f;
    private boolean burst;
    private int maxCount = 50;
    private int lifetime = 1000;
    private float speed = 100f;
    private float minSize = 1f;
    private float maxSize = 1f;
    private int emitterShape = SHAPE_POINT;
    private float minAngle;
    private float maxAngle = 360f;
    private float fadeRatio;
    private int motionMode = MOTION_LINEAR;
    private float minRadius;
    private float maxRadius;
    private boolean alphaAnimated;
    private float minScale = 1f;
    private float maxScale = 1f;
    private final float[] startColors = {1, 1, 1, 1, 1, 1, 1, 1};
    private final float[] endColors = {1, 1, 1, 1, 1, 1, 1, 1};
    private float centerX;
    private float centerY;
    private int width;
    private int height;
    private long time;

    public ParticleNode(Paint paint) {
        super(paint);
    }

    public void setClipToBounds(boolean clip) {
        this.clipToBounds = clip;
    }

    /** Particles born per ms. */
    public void setEmitRate(float perMs) {
        this.emitRate = perMs;
    }

    /** All particles at once at time 0, instead of one by one. */
    public void setBurst(boolean burst) {
        this.burst = burst;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setLifetime(int ms) {
        this.lifetime = ms;
    }

    /** px per second. */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSizeRange(float min, float max) {
        this.minSize = min;
        this.maxSize = max;
    }

    public void setEmitterShape(int shape) {
        this.emitterShape = shape;
    }

    /** Directions of travel, degrees. */
    public void setAngleRange(float min, float max) {
        this.minAngle = min;
        this.maxAngle = max;
    }

    /** The last share of a life over which a particle fades out. */
    public void setFadeRatio(float ratio) {
        this.fadeRatio = ratio;
    }

    public void setMotionMode(int mode) {
        this.motionMode = mode;
    }

    /** Distance of the birth place from the centre on a circle emitter. */
    public void setRadiusRange(float min, float max) {
        this.minRadius = min;
        this.maxRadius = max;
    }

    /** Alpha goes from the start colour's to the end colour's over a life. */
    public void setAlphaAnimated(boolean animated) {
        this.alphaAnimated = animated;
    }

    public void setScaleRange(float min, float max) {
        this.minScale = min;
        this.maxScale = max;
    }

    /** Colour at birth, picked between (r, g, b, a) and (r2, g2, b2, a2). */
    public void setStartColorRange(float r, float g, float b, float a, float r2, float g2, float b2, float a2) {
        set(startColors, r, g, b, a, r2, g2, b2, a2);
    }

    public void setEndColorRange(float r, float g, float b, float a, float r2, float g2, float b2, float a2) {
        set(endColors, r, g, b, a, r2, g2, b2, a2);
    }

    private static void set(float[] to, float... values) {
        System.arraycopy(values, 0, to, 0, 8);
    }

    public void setCenter(float x, float y) {
        this.centerX = x;
        this.centerY = y;
    }

    /** Moves the particles to ms after the emitter started. */
    public void setTime(long ms) {
        this.time = ms;
    }

    @Override
    public void onLayoutChanged(int width, int height, int left, int top) {
        this.width = width;
        this.height = height;
        super.onLayoutChanged(width, height, left, top);
    }

    private int lastBorn() {
        if (burst) {
            return maxCount - 1;
        }
        return emitRate <= 0 ? -1 : (int) Math.floor(time * emitRate);
    }

    private int firstAlive() {
        if (burst) {
            return time < lifetime ? 0 : maxCount;
        }
        int oldest = emitRate <= 0 ? 0 : (int) Math.floor((time - lifetime) * emitRate) + 1;
        return Math.max(Math.max(0, oldest), lastBorn() - maxCount + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipToBounds && width > 0 && height > 0) {
            canvas.clipRect(0, 0, width, height);
        }
        int baseAlpha = paint.getAlpha();
        ColorFilter baseFilter = paint.getColorFilter();
        Random random = new Random();
        for (int i = firstAlive(); i <= lastBorn(); i++) {
            random.setSeed(i * 7919L + 17);
            long birth = burst ? 0 : (long) Math.ceil(i / emitRate);
            float age = (time - birth) / (float) lifetime;
            if (age < 0 || age >= 1) continue;
            float angle = (float) Math.toRadians(pick(random, minAngle, maxAngle));
            float dx = (float) Math.cos(angle);
            float dy = (float) Math.sin(angle);
            float start = emitterShape == SHAPE_CIRCLE ? pick(random, minRadius, maxRadius) : 0f;
            float travel = speed * (time - birth) / 1000f;
            float x = centerX + dx * start;
            float y = centerY + dy * start;
            if (motionMode == MOTION_RADIAL) {
                x += dx * travel;
                y += dy * travel;
            } else {
                y -= travel;
            }
            float size = pick(random, minSize, maxSize) * pick(random, minScale, maxScale) * BASE_SIZE;
            float mix = random.nextFloat();
            float[] color = new float[4];
            for (int k = 0; k < 4; k++) {
                float from = lerp(startColors[k], startColors[k + 4], mix);
                float to = lerp(endColors[k], endColors[k + 4], mix);
                color[k] = alphaAnimated || k < 3 ? lerp(from, to, age) : from;
            }
            if (fadeRatio > 0 && age > 1f - fadeRatio) {
                color[3] *= (1f - age) / fadeRatio;
            }
            boolean white = color[0] >= 1f && color[1] >= 1f && color[2] >= 1f;
            paint.setColorFilter(white ? baseFilter
                    : new BlendModeColorFilter(Color.argb(1f, color[0], color[1], color[2]), BlendMode.MODULATE));
            paint.setAlpha((int) (baseAlpha * Math.max(0f, Math.min(1f, color[3]))));
            canvas.drawOval(x - size / 2f, y - size / 2f, x + size / 2f, y + size / 2f, paint);
        }
        paint.setAlpha(baseAlpha);
        paint.setColorFilter(baseFilter);
    }

    private static float pick(Random random, float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
