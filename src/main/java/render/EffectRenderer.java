package render;

import android.graphics.Canvas;
import android.graphics.Paint;

import node.LightNode;

/**
 * Layers that effects stack into a scene.
 */
public final class EffectRenderer {
    private EffectRenderer() {
    }

    /**
     * A rectangle painted with a paint (mostly a shader mask), placed by position and size and
     * turned by angle (degrees) and scaled about its centre.
     */
    public static class Layer extends LightNode {
        private float x;
        private float y;
        private float width;
        private float height;
        private float angle;
        private float scale = 1f;

        public Layer(Paint paint) {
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

        public void setTransform(float angle, float scale) {
            this.angle = angle;
            this.scale = scale;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (width <= 0 || height <= 0) {
                return;
            }
            float cx = x + width / 2f;
            float cy = y + height / 2f;
            canvas.rotate(angle, cx, cy);
            canvas.scale(scale, scale, cx, cy);
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
    }
}
