package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.effect.shader.BaseColorPlateEffect;
import callback.BoundsListener;
import lighteffect.AnimatedGradientPaint;
import scene.LensShape;

/**
 * A light that fills a view's surface: a ball colour plate over the whole view (the base layer),
 * then the nodes, which mostly mask it. The surface node is a diffusion mask that opens from the
 * centre when group 1003 plays.
 */
public abstract class BaseSurfaceLightEffect extends BaseLightEffect {
    /** The steps that open the surface mask. */
    public static final int ANIMATION_SURFACE = 1003;

    protected final int colorPlateType;
    protected final float colorPlateScale;
    protected AnimatedGradientPaint surfacePaint;
    protected final Path outlinePath = new Path();
    private BaseColorPlateEffect plateShader;
    private final Paint platePaint = new Paint();
    private boolean baseLayerEnabled;
    private BoundsListener boundsListener;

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

    /** Sends a state to the bounds listener. */
    public void triggerState(int state) {
        if (boundsListener != null) {
            boundsListener.onStateChanged(state);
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
        if (baseLayerEnabled && plateShader != null) {
            canvas.drawRect(0, 0, width, height, platePaint);
        }
        super.drawContent(canvas);
    }
}
