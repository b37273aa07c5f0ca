package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import anim.EffectAnimation;
import node.LightNode;
import node.ShapeInfo;
import scene.EffectScene;
import shape.SquircleUtils;
import util.DisplayUtils;
import util.HdrUtils;

/**
 * A light effect drawn around (or over) a view's outline. It holds nodes, which it draws in the
 * order they were added, and animations grouped by id. Its host gives it the view's size with
 * setSize, starts groups with startAnimation, moves time on with doFrame and draws it with draw.
 */
public abstract class BaseLightEffect implements EffectScene {

    public interface OnLayoutListener {
        void onLayout();
    }

    protected final Context context;
    protected int width;
    protected int height;
    protected int left;
    protected int top;
    /** Corner radius of the outline, a smooth (squircle) corner. */
    protected float cornerRadius;

    private final List<LightNode> nodes = new ArrayList<>();
    private final SparseArray<List<EffectAnimation>> animations = new SparseArray<>();
    private final RectF bounds = new RectF();
    private float pathInset;
    private boolean showing;
    private boolean hdrEnabled;
    private float hdrRatio = 1f;
    private OnLayoutListener layoutListener;
    private Runnable stopListener;
    private EffectAnimation.Listener animationListener;

    public BaseLightEffect(Context context) {
        this.context = context;
        this.cornerRadius = DisplayUtils.dp2px(context, 24f);
    }

    protected void addNode(LightNode node) {
        nodes.add(node);
        if (hdrEnabled) {
            HdrUtils.setPaintHdr(node.getPaint(), true, hdrRatio);
        }
    }

    /** Adds a step to group id; a group may hold several steps. */
    public void registerAnimation(int id, EffectAnimation animation) {
        List<EffectAnimation> group = animations.get(id);
        if (group == null) {
            group = new ArrayList<>();
            animations.put(id, group);
        }
        group.add(animation);
    }

    @Override
    public void addAnimation(int id, EffectAnimation animation) {
        registerAnimation(id, animation);
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        this.layoutListener = listener;
    }

    public void setOnStopListener(Runnable listener) {
        this.stopListener = listener;
    }

    public void setAnimationListener(EffectAnimation.Listener listener) {
        this.animationListener = listener;
    }

    /** Lays the effect out over a view of this size at (left, top) in its parent. */
    public void setSize(int width, int height, int left, int top) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        for (LightNode node : nodes) {
            node.onLayoutChanged(width, height, left, top);
        }
        if (layoutListener != null) {
            layoutListener.onLayout();
        }
        updateBounds();
    }

    public float getViewWidth() {
        return width;
    }

    public float getViewHeight() {
        return height;
    }

    /** Shows the effect and starts the steps of group id from their beginning. */
    public void startAnimation(int id) {
        List<EffectAnimation> group = animations.get(id);
        if (group == null) {
            return;
        }
        showing = true;
        for (EffectAnimation animation : group) {
            animation.begin();
        }
    }

    /** Stops every step and hides the effect. */
    public void stop() {
        for (int i = 0; i < animations.size(); i++) {
            for (EffectAnimation animation : animations.valueAt(i)) {
                animation.cancel();
            }
        }
        showing = false;
        if (stopListener != null) {
            stopListener.run();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** Moves the running steps on by deltaMs. Returns true when the effect needs redrawing. */
    public boolean doFrame(int deltaMs) {
        boolean changed = false;
        for (int i = 0; i < animations.size(); i++) {
            // A step may add or stop others, so the group is copied first.
            for (EffectAnimation animation : new ArrayList<>(animations.valueAt(i))) {
                changed |= animation.advance(deltaMs);
            }
        }
        if (changed && animationListener != null) {
            animationListener.onUpdate();
        }
        return changed;
    }

    public void draw(Canvas canvas) {
        for (LightNode node : nodes) {
            node.draw(canvas);
        }
    }

    public void setHdr(boolean enabled, float ratio) {
        this.hdrEnabled = enabled;
        this.hdrRatio = ratio;
        for (LightNode node : nodes) {
            HdrUtils.setPaintHdr(node.getPaint(), enabled, ratio);
        }
    }

    /** Moves the outline in by inset px (for the shapes built after this call). */
    public void setPathInset(float inset) {
        this.pathInset = inset;
    }

    /** The outline grown by offset px (shrunk when offset is negative). */
    protected Path fillOutlinePath(Path path, float offset) {
        path.reset();
        float d = pathInset - offset;
        float radius = Math.max(0f, cornerRadius - d);
        path.addPath(SquircleUtils.createSquirclePath(d, d, width - d, height - d, radius, null));
        return path;
    }

    /** The outline shrunk by inset px. */
    protected Path fillInnerPath(Path path, float inset) {
        return fillOutlinePath(path, -inset);
    }

    /**
     * The outline with a band innerWidth px inside it and outerWidth px outside it. A smooth shape
     * uses squircle corners, else round ones. The path is null while the effect has no size.
     */
    protected ShapeInfo buildShape(float innerWidth, float outerWidth, boolean smooth) {
        if (width <= 0 || height <= 0) {
            return new ShapeInfo(null, null, null, 0f);
        }
        Path outline = smooth ? fillOutlinePath(new Path(), 0f) : roundRect(0f);
        Path inner = smooth ? fillInnerPath(new Path(), innerWidth) : roundRect(-innerWidth);
        Path outer = smooth ? fillOutlinePath(new Path(), outerWidth) : roundRect(outerWidth);
        float length = new PathMeasure(outline, true).getLength();
        return new ShapeInfo(outline, inner, outer, length);
    }

    private Path roundRect(float offset) {
        Path path = new Path();
        float d = pathInset - offset;
        float radius = Math.max(0f, cornerRadius - d);
        path.addRoundRect(d, d, width - d, height - d, radius, radius, Path.Direction.CW);
        return path;
    }

    /** The outline's box in the effect's own coordinates. */
    protected void updateBounds() {
        bounds.set(pathInset, pathInset, width - pathInset, height - pathInset);
    }

    protected float getLeftBound() {
        return bounds.left;
    }

    protected float getTopBound() {
        return bounds.top;
    }

    protected float getRightBound() {
        return bounds.right;
    }

    protected float getBottomBound() {
        return bounds.bottom;
    }
}
