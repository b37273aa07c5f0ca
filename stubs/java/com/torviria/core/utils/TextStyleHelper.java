// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/** Text that fits: a size (px) scaled between two factors, shrunk until the text fits its width in its lines. */
public class TextStyleHelper {
    public static class TextStyle {
        private final float minScale, maxScale;
        private final boolean fit;
        private float textSize;
        private int maxWidth, maxLines = 1;

        public TextStyle(float minScale, float textSize, float maxScale, boolean fit) {
            this.minScale = minScale;
            this.textSize = textSize;
            this.maxScale = maxScale;
            this.fit = fit;
        }
        public float getTextSize() { return textSize; }
        public void setTextSize(float px) { textSize = px; }
        public void setMaxWidth(int px) { maxWidth = px; }
        public void setMaxLines(int lines) { maxLines = Math.max(1, lines); }
    }

    /** Sets the style's size, less 1px at a time (down to half) while the text would take more than its lines. */
    public static void applyTextStyle(TextView view, TextStyle style) {
        if (view == null || style == null || style.textSize <= 0) return;
        float size = style.textSize * Math.max(style.minScale, Math.min(style.maxScale, 1f));
        if (style.fit && style.maxWidth > 0) {
            TextPaint paint = new TextPaint(view.getPaint());
            String text = String.valueOf(view.getText());
            float floor = size / 2;
            while (size > floor) {
                paint.setTextSize(size);
                if (paint.measureText(text) <= (float) style.maxWidth * style.maxLines) break;
                size -= 1f;
            }
        }
        view.setMaxLines(style.maxLines);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
