package node;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import util.HdrUtils;

/**
 * One drawn part of a light effect: a paint and what it covers. The effect tells each node its
 * size when it lays out, and draws the nodes in the order they were added.
 */
public abstract class LightNode {

    /** Size of the effect (width, height) and its place in its parent (left, top). */
    public interface OnLayoutChangeListener {
        void onLayoutChange(int width, int height, int left, int top);
    }

    /** Runs on the canvas just before the node draws, e.g. to clip it. */
    public interface PreDrawCallback {
        void onPreDraw(Canvas canvas);
    }

    protected final Paint paint;
    private OnLayoutChangeListener layoutListener;
    private PreDrawCallback preDrawCallback;

    protected LightNode(Paint paint) {
        this.paint = paint;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
        this.layoutListener = listener;
    }

    public void setPreDrawCallback(PreDrawCallback callback) {
        this.preDrawCallback = callback;
    }

    public void onLayoutChanged(int width, int height, int left, int top) {
        if (layoutListener != null) {
            layoutListener.onLayoutChange(width, height, left, top);
        }
    }

    public final void draw(Canvas canvas) {
        canvas.save();
        if (preDrawCallback != null) {
            preDrawCallback.onPreDraw(canvas);
        }
        onDraw(canvas);
        canvas.restore();
    }

    protected abstract void onDraw(Canvas canvas);

    /** A rectangle filled with the paint (usually its shader). */
    public static class ShaderRectNode extends LightNode {
        private float x;
        private float y;
        private float width;
        private float height;

        public ShaderRectNode(Paint paint) {
            super(paint);
        }

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public void setSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (width > 0 && height > 0) {
                canvas.drawRect(x, y, x + width, y + height, paint);
            }
        }
    }

    /** A rectangle whose paint masks what was drawn before it (its blend mode decides how). */
    public static class MaskRectNode extends ShaderRectNode {
        public MaskRectNode(Paint paint) {
            super(paint);
        }
    }

    /** A band: the outer path less the inner one, or the plain path when the band is unset. */
    public static class PathNode extends LightNode {
        private Path path;
        private Path innerPath;
        private Path outerPath;

        public PathNode(Paint paint) {
            super(paint);
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public void setInnerPath(Path innerPath) {
            this.innerPath = innerPath;
        }

        public void setOuterPath(Path outerPath) {
            this.outerPath = outerPath;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (outerPath != null) {
                if (innerPath != null) {
                    canvas.clipOutPath(innerPath);
                }
                canvas.drawPath(outerPath, paint);
            } else if (path != null) {
                canvas.drawPath(path, paint);
            }
        }
    }

    /** A path stroked with the paint. */
    public static class StrokeNode extends LightNode {
        private Path strokePath;

        public StrokeNode(Paint paint) {
            super(paint);
        }

        public void setStrokePath(Path strokePath) {
            this.strokePath = strokePath;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (strokePath != null) {
                canvas.drawPath(strokePath, paint);
            }
        }
    }

    /** The soft glow under an edge: its path stroked and blurred. */
    public static class BlurNode extends StrokeNode {
        public BlurNode(Paint paint, float blurRadius) {
            super(paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }

        /** Brightens the glow by ratio (1: as drawn). */
        public void setHdrRatio(float ratio) {
            HdrUtils.setPaintHdr(paint, ratio != 1f, ratio);
        }
    }
}
