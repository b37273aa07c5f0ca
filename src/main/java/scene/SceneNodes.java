package scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import node.LightNode;

/**
 * The nodes of surface effects.
 */
public final class SceneNodes {
    private SceneNodes() {
    }

    /** A closed shape (path) filled with the paint; its bounds and corner radius travel with it. */
    public static class ShapeNode extends LightNode {
        private Path path;
        private final RectF bounds = new RectF();
        private float radius;

        public ShapeNode(Paint paint) {
            super(paint);
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public void setBounds(RectF bounds) {
            this.bounds.set(bounds);
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (path != null) {
                canvas.drawPath(path, paint);
            }
        }
    }

    /** A rectangle from (0, 0) of the given size, filled with the paint. */
    public static class FillNode extends LightNode {
        protected float offsetX;
        protected float offsetY;
        private float width;
        private float height;

        public FillNode(Paint paint) {
            super(paint);
        }

        public void setSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (width > 0 && height > 0) {
                canvas.drawRect(offsetX, offsetY, offsetX + width, offsetY + height, paint);
            }
        }
    }

    /** A filled rectangle whose paint masks what was drawn before it, moved by an offset. */
    public static class MaskNode extends FillNode {
        public MaskNode(Paint paint) {
            super(paint);
        }

        public void setOffset(float x, float y) {
            this.offsetX = x;
            this.offsetY = y;
        }
    }
}
