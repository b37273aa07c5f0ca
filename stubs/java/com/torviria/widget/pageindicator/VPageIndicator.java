// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.pageindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.VThemeIconUtils;

/** A row of dots, one a page, the selected one in the accent colour. */
public class VPageIndicator extends FrameLayout {
    /**
     * Rebuilds one dot view per page in setCount and recolours every dot through paint() after
     * each change of count, selection or colour type. An out-of-range setSelection is ignored.
     * setFollowSystemColor only stores its flag, so the dot colours never depend on it here.
     */
    public final LinearLayout dotContainer;
    private int count, selection, colorType;
    private boolean followSystemColor;

    public VPageIndicator(Context context) { this(context, null); }
    public VPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotContainer = new LinearLayout(context);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setGravity(Gravity.CENTER);
        int pad = CompatUtils.dpToPx(6);
        dotContainer.setPadding(pad, pad, pad, pad);
        addView(dotContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setFollowSystemColor(boolean follow) { followSystemColor = follow; }
    /** 0 dots for a light background, 1 for one over pictures (white). */
    public void setColorType(int type) { colorType = type; paint(); }
    public void setIndicatorPadding(int horizontal, int vertical) { dotContainer.setPadding(horizontal, vertical, horizontal, vertical); }
    public int getCount() { return count; }
    public int getSelection() { return selection; }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        dotContainer.removeAllViews();
        int size = CompatUtils.dpToPx(6), gap = CompatUtils.dpToPx(3);
        for (int i = 0; i < this.count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(gap, 0, gap, 0);
            dotContainer.addView(dot, lp);
        }
        if (selection >= this.count) selection = 0;
        paint();
    }

    public void setSelection(int position) {
        if (position < 0 || position >= count) return;
        selection = position;
        paint();
    }

    private void paint() {
        int accent = colorType == 1 ? 0xFFFFFFFF : VThemeIconUtils.getThemeMainColor(getContext());
        int idle = colorType == 1 ? 0x66FFFFFF : 0x33000000;
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == selection ? accent : idle);
            dotContainer.getChildAt(i).setBackground(d);
            dotContainer.getChildAt(i).setSelected(i == selection);
        }
    }
}
