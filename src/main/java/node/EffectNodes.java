package node;

import android.graphics.BlendMode;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import util.HdrUtils;

/**
 * Nodes of the outline-band effects.
 */
public final class EffectNodes {
    private EffectNodes() {
    }

    /** A path node whose draw listener runs on the canvas before it draws. */
    public static class PathNode extends LightNode.PathNode {
        public PathNode(Paint paint) {
            super(paint);
        }

        public void setDrawListener(PreDrawCallback listener) {
            setPreDrawCallback(listener);
        }
    }

    /**
     * A band drawn as a triangle strip (see OutlineInfo): the paint's shader is sampled at the
     * strip's shader coordinates and modulated by its vertex colours.
     */
    public static class PaintNode extends LightNode {
        private int[] colors;
        private float[] positions;
        private float[] coords;

        public PaintNode(Paint paint) {
            super(paint);
        }

        public void setColors(int[] colors) {
            this.colors = colors;
        }

        public void setOffset(float[] positions) {
            this.positions = positions;
        }

        public void setLength(float[] coords) {
            this.coords = coords;
        }

        public Paint getDrawPaint() {
            return paint;
        }

        public void setSizeListener(OnLayoutChangeListener listener) {
            setOnLayoutChangeListener(listener);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (positions == null || colors == null || coords == null) {
                return;
            }
            canvas.drawVertices(Canvas.VertexMode.TRIANGLE_STRIP, positions.length, positions, 0,
                    coords, 0, colors, 0, null, 0, 0, paint);
        }
    }

    /** A circle of the given radius about a centre, drawn with the (stroke) paint. */
    public static class RingNode extends LightNode {
        private float centerX;
        private float centerY;
        private float width;
        private float height;
        private float radius;

        public RingNode(Paint paint) {
            super(paint);
        }

        public void setSizeListener(OnLayoutChangeListener listener) {
            setOnLayoutChangeListener(listener);
        }

        public void setCenter(float x, float y) {
            this.centerX = x;
            this.centerY = y;
        }

        public void setSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (radius > 0 && width > 0 && height > 0) {
                canvas.drawCircle(centerX, centerY, radius, paint);
            }
        }
    }

    /**
     * A blurred rectangle of the paint's shader (a colour plate), size px past the view on each
     * side, moved by an offset and blended with what is under it by a blend mode.
     */
    public static class BlurNode extends LightNode {
        private float offsetX;
        private float offsetY;
        private float width;
        private float height;

        public BlurNode(Paint paint) {
            super(paint);
        }

        public void setOffset(float x, float y, BlendMode mode) {
            this.offsetX = x;
            this.offsetY = y;
            paint.setBlendMode(mode);
        }

        public void setBlurRadius(float radius) {
            paint.setMaskFilter(radius > 0 ? new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL) : null);
        }

        public void setHdrFactor(float factor) {
            HdrUtils.setPaintHdr(paint, factor != 1f, factor);
        }

        @Override
        public void onLayoutChanged(int width, int height, int left, int top) {
            this.width = width;
            this.height = height;
            super.onLayoutChanged(width, height, left, top);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (width > 0 && height > 0) {
                canvas.drawRect(offsetX, offsetY, width - offsetX, height - offsetY, paint);
            }
        }
    }
}
