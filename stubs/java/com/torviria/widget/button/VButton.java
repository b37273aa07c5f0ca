// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * A button of the widget library: a text in a rounded box with a fill colour and a stroke. The draw type says
 * which: 1 filled, 2 outlined, 3 text only.
 */
public class VButton extends FrameLayout {
    public static final int DRAW_FILL = 1, DRAW_STROKE = 2, DRAW_TEXT = 3;
    private final TextView textView;
    private final GradientDrawable background = new GradientDrawable();
    private int fillColor, strokeColor, strokeWidth, drawType = DRAW_FILL, animType;
    private boolean followColor, followFillet, autoAdjustRow, autoAdjustMultiLine;

    public VButton(Context context) { this(context, null); }
    public VButton(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public VButton(Context context, AttributeSet attrs, int defStyleAttr) { this(context, attrs, defStyleAttr, 0); }
    public VButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int accent = VThemeIconUtils.getThemeMainColor(context);
        fillColor = accent;
        strokeColor = accent;
        strokeWidth = CompatUtils.dpToPx(1);
        textView.setTextColor(0xFFFFFFFF);
        background.setCornerRadius(CompatUtils.dp2Px(24));
        setMinimumHeight(CompatUtils.dpToPx(40));
        setPadding(CompatUtils.dpToPx(16), CompatUtils.dpToPx(8), CompatUtils.dpToPx(16), CompatUtils.dpToPx(8));
        setClickable(true);
        setFocusable(true);
        updateBackground();
        if (attrs != null) { // the label a layout gives it
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence label = a.getText(0);
            a.recycle();
            if (label != null) setText(label);
        }
    }

    public TextView getButtonTextView() { return textView; }
    public void setText(CharSequence text) { textView.setText(text); setContentDescription(text); }
    public CharSequence getText() { return textView.getText(); }
    public void setTextColor(int color) { textView.setTextColor(color); }
    public void setTextColor(ColorStateList colors) { textView.setTextColor(colors); }
    public void setFillColor(int color) { fillColor = color; updateBackground(); }
    public void setStrokeColor(int color) { strokeColor = color; updateBackground(); }
    public void setStrokeWidth(int width) { strokeWidth = width; updateBackground(); }
    public void setDrawType(int type) { drawType = type; updateBackground(); }
    public int getDrawType() { return drawType; }
    /** Follows the system colour and corner radius, where the system has them. */
    public void setFollowColor(boolean follow) { followColor = follow; }
    public void setFollowFillet(boolean follow) { followFillet = follow; }
    /** Draws the box again with the current colours. */
    public void updateBackground() {
        background.setColor(drawType == DRAW_FILL ? fillColor : 0);
        background.setStroke(drawType == DRAW_STROKE ? strokeWidth : 0, strokeColor);
        setBackground(drawType == DRAW_TEXT ? null : background);
    }
    /** The text size in a unit. */
    public void setTextSize(int unit, float size) { textView.setTextSize(unit, size); }
    public void setButtonTextSize(int unit, int size) { setTextSize(unit, size); }
    public void setMaxLines(int lines) { textView.setMaxLines(lines); }
    /** Long texts wrap onto more rows rather than shrink. */
    public void setAutoAdjustRow(boolean adjust) { autoAdjustRow = adjust; if (adjust) textView.setMaxLines(2); }
    public void setAutoAdjustMultiLine(boolean adjust) { autoAdjustMultiLine = adjust; if (adjust) textView.setMaxLines(Integer.MAX_VALUE); }
    public void setAnimType(int type) { animType = type; }
    public void setMinWidth(int width) { setMinimumWidth(width); }
    public void setMinHeight(int height) { setMinimumHeight(height); }
    public void setIconSize(int size) { }
    public void setButtonIconMargin(int margin) { }
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.3f);
    }
}
