package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import anim.EffectAnimation;
import node.LightNode;
import node.OutlineInfo;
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

    /** Largest distance, in px, of a band's polyline from the outline it follows. */
    private static final float OUTLINE_ERROR = 0.5f;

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
    private Runnable onPrepare;
    /** An outline given by the subclass instead of the view's squircle. */
    private Path customPath;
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
        refresh();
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
        if (onPrepare != null && width > 0 && height > 0) {
            onPrepare.run();
        }
        for (EffectAnimation animation : group) {
            animation.begin();
        }
    }

    /** Stops the steps of group id where they are, without their end actions. */
    public void stopAnimation(int id) {
        List<EffectAnimation> group = animations.get(id);
        if (group != null) {
            for (EffectAnimation animation : group) {
                animation.cancel();
            }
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

    public boolean isVisible() {
        return showing;
    }

    /** Runs before each start and after each layout, to rebuild what depends on the outline. */
    public void setOnPrepare(Runnable onPrepare) {
        this.onPrepare = onPrepare;
    }

    /** Rebuilds the outline-dependent parts now, if the effect has a size. */
    protected void refresh() {
        if (onPrepare != null && width > 0 && height > 0) {
            onPrepare.run();
        }
        updateBounds();
    }

    /** Sends the current size to the nodes again and asks for a redraw. */
    protected void refreshNodes() {
        for (LightNode node : nodes) {
            node.onLayoutChanged(width, height, left, top);
        }
        invalidate();
    }

    /** Asks the host to redraw. */
    protected void invalidate() {
        if (animationListener != null) {
            animationListener.onUpdate();
        }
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
        drawContent(canvas);
    }

    /** Draws the nodes in the order they were added. */
    protected void drawContent(Canvas canvas) {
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
        if (customPath != null) {
            path.addPath(customPath);
            if (offset != 0f) {
                Paint stroke = new Paint();
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setStrokeJoin(Paint.Join.ROUND);
                stroke.setStrokeWidth(2f * Math.abs(offset));
                Path band = new Path();
                stroke.getFillPath(customPath, band);
                path.op(band, offset > 0 ? Path.Op.UNION : Path.Op.DIFFERENCE);
            }
            return path;
        }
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

    /** Uses path as the outline (kept by reference: changes to it show at the next build). */
    protected void setPath(Path path) {
        this.customPath = path;
    }

    /**
     * The band from innerOffset px inside the outline to outerOffset px outside it, as a triangle
     * strip along a polyline of the outline: vertex positions (offset), shader coordinates (length: 1000 over
     * the outline's length along it, px from the inner edge across it) and vertex colours, white
     * inside fading out to the outer edge. Colours are null while the effect has no size.
     */
    protected OutlineInfo buildInfo(float innerOffset, float outerOffset, boolean closed) {
        if (width <= 0 || height <= 0) {
            return new OutlineInfo(null, null, null, 0f);
        }
        Path outline = fillOutlinePath(new Path(), 0f);
        float length = new PathMeasure(outline, closed).getLength();
        if (length <= 0) {
            return new OutlineInfo(null, null, null, 0f);
        }
        // (fraction, x, y) along the outline, without repeated points.
        float[] approx = outline.approximate(OUTLINE_ERROR);
        float[] points = new float[approx.length];
        int n = 0;
        for (int i = 0; i < approx.length; i += 3) {
            if (n > 0 && approx[i + 1] == points[(n - 1) * 3 + 1] && approx[i + 2] == points[(n - 1) * 3 + 2]) {
                continue;
            }
            System.arraycopy(approx, i, points, n * 3, 3);
            n++;
        }
        boolean loop = closed && n > 2 && points[1] == points[(n - 1) * 3 + 1] && points[2] == points[(n - 1) * 3 + 2];
        float[] positions = new float[n * 4];
        float[] coords = new float[n * 4];
        int[] colors = new int[n * 2];
        for (int i = 0; i < n; i++) {
            // Direction from the point before to the one after (round the ends of a closed one).
            int before = i > 0 ? i - 1 : (loop ? n - 2 : 0);
            int after = i < n - 1 ? i + 1 : (loop ? 1 : n - 1);
            float tx = points[after * 3 + 1] - points[before * 3 + 1];
            float ty = points[after * 3 + 2] - points[before * 3 + 2];
            float norm = (float) Math.hypot(tx, ty);
            // Outward normal of a clockwise outline (y grows downward).
            float nx = norm > 0 ? ty / norm : 0f;
            float ny = norm > 0 ? -tx / norm : 0f;
            float px = points[i * 3 + 1];
            float py = points[i * 3 + 2];
            int v = i * 4;
            positions[v] = px - nx * innerOffset;
            positions[v + 1] = py - ny * innerOffset;
            positions[v + 2] = px + nx * outerOffset;
            positions[v + 3] = py + ny * outerOffset;
            coords[v] = 1000f * points[i * 3];
            coords[v + 1] = 0f;
            coords[v + 2] = coords[v];
            coords[v + 3] = innerOffset + outerOffset;
            colors[i * 2] = 0xFFFFFFFF;
            colors[i * 2 + 1] = 0x00FFFFFF;
        }
        return new OutlineInfo(colors, positions, coords, length);
    }

    public float left() {
        return bounds.left;
    }

    public float top() {
        return bounds.top;
    }

    public float right() {
        return bounds.right;
    }

    public float bottom() {
        return bounds.bottom;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    public float radius() {
        return cornerRadius;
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
