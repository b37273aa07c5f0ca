package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import anim.EffectAnimation;
import app.effect.shader.BaseColorPlateEffect;
import callback.BoundsListener;
import lighteffect.AnimatedGradientPaint;
import node.LightNode;
import render.EffectRenderer;
import scene.LensShape;

/**
 * A light that fills a view's surface: a ball colour plate over the whole view (the base layer),
 * then the nodes, which mostly mask it. The surface node is a diffusion mask that opens from the
 * centre when group 1003 plays. Layers can turn in a cycle that the STATE_ states start, hold
 * and end.
 */
public abstract class BaseSurfaceLightEffect extends BaseLightEffect {
    public static final int STATE_START = 6001;
    public static final int STATE_PAUSE = 6002;
    public static final int STATE_STOP = 6003;
    private static final int ANIMATION_CYCLE = 6000;

    /** Whether the surface draws at all. */
    public static class RenderState {
        private boolean active = true;

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean isActive() {
            return active;
        }
    }

    protected final RenderState renderState = new RenderState();

    protected final int colorPlateType;
    protected final float colorPlateScale;
    protected AnimatedGradientPaint surfacePaint;
    protected final Path outlinePath = new Path();
    private BaseColorPlateEffect plateShader;
    private final Paint platePaint = new Paint();
    private boolean baseLayerEnabled;
    private BoundsListener boundsListener;
    private final List<EffectRenderer.Layer> layers = new ArrayList<>();
    private float cycleAngle;
    private float sizeScale = 1f;

    public BaseSurfaceLightEffect(Context context) {
        this(context, 101, 1f);
    }

    public BaseSurfaceLightEffect(Context context, int type, float scale) {
        super(context);
        this.colorPlateType = type;
        this.colorPlateScale = scale;
    }

    /** Makes the colour plate that the base layer draws. */
    protected void initEffect() {
        if (plateShader == null) {
            plateShader = new BaseColorPlateEffect(context, colorPlateType, colorPlateScale);
            platePaint.setShader(plateShader);
        }
        baseLayerEnabled = true;
    }

    /** Keeps outlinePath on the view's outline through layouts. */
    protected void initOutline() {
        fillOutlinePath(outlinePath, 0f);
    }

    protected void initSurfaceNode() {
        initEffect();
        surfacePaint = new AnimatedGradientPaint(context);
        addNode(surfacePaint);
    }

    protected void initSurfaceShader() {
        surfacePaint.startAnimation(this, null);
    }

    public void setBaseLayerEnabled(boolean enabled) {
        this.baseLayerEnabled = enabled;
    }

    public void setBoundsListener(BoundsListener listener) {
        this.boundsListener = listener;
    }

    /** Tells the bounds listener of a state the host has moved to (a STATE_ value). */
    public void setState(int state) {
        if (boundsListener != null) {
            boundsListener.onStateChanged(state);
        }
    }

    /** Plays a state: STATE_START runs the cycle, STATE_PAUSE holds it, STATE_STOP ends it. */
    protected void triggerState(int state) {
        switch (state) {
            case STATE_START:
                renderState.setActive(true);
                startAnimation(ANIMATION_CYCLE);
                break;
            case STATE_PAUSE:
                stopAnimation(ANIMATION_CYCLE);
                break;
            case STATE_STOP:
                stop();
                renderState.setActive(false);
                break;
            default:
        }
    }

    /**
     * The cycle turns the layers a full circle every periodMs (backwards when reverse), over and
     * over; alternate turns them back and forth instead.
     */
    protected void configureCycle(boolean reverse, boolean alternate, int periodMs) {
        EffectAnimation cycle = new EffectAnimation(0, periodMs, progress -> {
            cycleAngle = 360f * (reverse ? 1f - progress : progress);
            applyLayerTransform();
        });
        cycle.setRepeat(alternate ? 2 : 1, -1);
        registerAnimation(ANIMATION_CYCLE, cycle);
    }

    /** Scale of the layers against the surface, about their centres. */
    protected void setSizeScale(float scale) {
        this.sizeScale = scale;
        applyLayerTransform();
    }

    private void applyLayerTransform() {
        for (EffectRenderer.Layer layer : layers) {
            layer.setTransform(cycleAngle, sizeScale);
        }
    }

    @Override
    protected void addNode(LightNode node) {
        super.addNode(node);
        if (node instanceof EffectRenderer.Layer) {
            layers.add((EffectRenderer.Layer) node);
        }
    }

    @Override
    public void setSize(int width, int height, int left, int top) {
        int oldWidth = this.width;
        int oldHeight = this.height;
        super.setSize(width, height, left, top);
        if (width != oldWidth || height != oldHeight) {
            onSizeChanged(width, height, oldWidth, oldHeight);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        fillOutlinePath(outlinePath, 0f);
        if (plateShader != null) {
            plateShader.setPlateSize(w, h);
            plateShader.refreshPlate();
        }
        if (surfacePaint != null) {
            surfacePaint.setSize(w, h);
            surfacePaint.setSpan(w, h);
            surfacePaint.setPivot(w / 2f, h / 2f);
        }
        if (boundsListener != null) {
            boundsListener.onBoundsChanged(left, top, w, h);
        }
    }

    /**
     * A round lens size px across, centred at the top middle of the view and offset px below its
     * edge.
     */
    protected LensShape computeShape(float size, float offset, boolean closed) {
        if (width <= 0 || size <= 0) {
            return new LensShape(null, new RectF(), 0f);
        }
        float radius = size / 2f;
        RectF box = new RectF(width / 2f - radius, offset, width / 2f + radius, offset + size);
        Path path = new Path();
        path.addOval(box, Path.Direction.CW);
        if (closed) {
            path.close();
        }
        return new LensShape(path, box, radius);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (!renderState.isActive()) {
            return;
        }
        if (baseLayerEnabled && plateShader != null) {
            canvas.drawRect(0, 0, width, height, platePaint);
        }
        super.drawContent(canvas);
    }
}
