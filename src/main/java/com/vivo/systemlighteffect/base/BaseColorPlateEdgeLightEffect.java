/*
 * Lays out and draws an edge band coloured by a plate shader. setSize marks the effect laid out,
 * rebuilds the band paths through applyShape, recomputes the clip outline, resizes and refreshes
 * the plate, then reports bounds and any orientation change to the listener. draw optionally clips
 * to the outline, paints the blur node before the base's nodes so the glow sits beneath the band,
 * and restores the canvas afterwards. Both paints hold the same edgeShader, so one plate refresh
 * recolours band and glow alike.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.effect.shader.BaseColorPlateEffect;
import listener.BoundsChangeListener;
import node.LightNode;
import node.ShapeInfo;

/**
 * An edge light coloured by a ball colour plate: a band innerWidth px inside the outline filled
 * with the plate (edgeShader), reaching outerWidth past it, over a blurred glow of the same edge
 * once initBlur has run. With clipping on, nothing draws outside the outline.
 */
public abstract class BaseColorPlateEdgeLightEffect extends BaseEdgeLightEffect {
    private static final float BLUR_RADIUS = 20f;

    protected final BaseColorPlateEffect edgeShader;
    protected LightNode.BlurNode blurNode;
    private final LightNode.PathNode edgeNode;
    private final float outerWidth;
    private float innerWidth = 4f;
    private boolean clipEnabled = true;
    private final Path clipPath = new Path();
    private BoundsChangeListener boundsChangeListener;
    /**
     * Starts at 0, which matches neither computed value, so the first setSize with a listener
     * always reports an orientation.
     */
    private int orientation;
    /**
     * Stays false until the first setSize; before then setInnerWidth only stores the width, since
     * there is no layout to build paths from.
     */
    private boolean laidOut;

    public BaseColorPlateEdgeLightEffect(Context context) {
        this(context, 101, 1f);
    }

    public BaseColorPlateEdgeLightEffect(Context context, int colorType, float outerWidth) {
        super(context);
        this.outerWidth = outerWidth;
        edgeShader = new BaseColorPlateEffect(context, colorType, 1f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(edgeShader);
        edgeNode = new LightNode.PathNode(paint);
        addNode(edgeNode);
    }

    /** Adds the blurred glow, drawn under the band. */
    protected void initBlur() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(edgeShader);
        blurNode = new LightNode.BlurNode(paint, BLUR_RADIUS);
        // The blur node gets its stroke path only in applyShape, so if initBlur runs after layout
        // it shows nothing until the next setSize or setInnerWidth.
        blurNode.getPaint().setStrokeWidth(innerWidth);
    }

    public void setClipEnabled(boolean enabled) {
        this.clipEnabled = enabled;
    }

    public void setInnerWidth(float innerWidth) {
        this.innerWidth = innerWidth;
        if (blurNode != null) {
            blurNode.getPaint().setStrokeWidth(innerWidth);
        }
        if (laidOut) {
            applyShape();
        }
    }

    /** Builds the band's paths from the current widths and hands them to the edge and blur nodes. */
    private void applyShape() {
        ShapeInfo shape = buildShape(innerWidth, outerWidth, true);
        edgeNode.setPath(shape.getPath());
        edgeNode.setInnerPath(shape.getInnerPath());
        edgeNode.setOuterPath(shape.getOuterPath());
        if (blurNode != null) {
            blurNode.setStrokePath(shape.getPath());
        }
    }

    public float getOuterWidth() {
        return outerWidth;
    }

    public void setBoundsChangeListener(BoundsChangeListener listener) {
        this.boundsChangeListener = listener;
    }

    @Override
    public void setSize(int width, int height, int left, int top) {
        super.setSize(width, height, left, top);
        laidOut = true;
        applyShape();
        fillOutlinePath(clipPath, 0f);
        edgeShader.setPlateSize(width, height);
        edgeShader.refreshPlate();
        if (boundsChangeListener != null) {
            boundsChangeListener.onBoundsChanged(left, top, width, height);
            // Only width strictly greater than height counts as 2; a 2400x1080 area gives 2, while
            // 1080x2400 and square areas give 1.
            int newOrientation = width > height ? 2 : 1;
            if (newOrientation != orientation) {
                orientation = newOrientation;
                boundsChangeListener.onOrientationChanged(newOrientation);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The save and restore pair keeps the clip from reaching drawing done on this canvas after
        // the effect.
        canvas.save();
        if (clipEnabled) {
            canvas.clipPath(clipPath);
        }
        if (blurNode != null) {
            blurNode.draw(canvas);
        }
        super.draw(canvas);
        canvas.restore();
    }
}
