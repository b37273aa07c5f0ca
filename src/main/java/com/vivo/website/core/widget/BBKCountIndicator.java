package com.vivo.website.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of page dots: one a page, the current one drawn with the active dot. Its update calls take
 * two numbers: the page count and the current page when the count changes, else the page left and
 * the page shown; either way the second number is the page now shown.
 */
public class BBKCountIndicator extends LinearLayout {
    private Drawable activeDot;
    private Drawable normalDot;
    private int count;
    private int current;
    private final int[] dotPadding = new int[4];
    private final int[] dotMargin = new int[4];

    public BBKCountIndicator(Context context) {
        this(context, null);
    }

    public BBKCountIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        activeDot = dot(0xFFFFFFFF);
        normalDot = dot(0x80FFFFFF);
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        dotMargin[0] = gap;
        dotMargin[2] = gap;
    }

    private Drawable dot(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        d.setSize(size, size);
        return d;
    }

    /** {@code (count, current)} when {@code first} is a page count, else {@code (from, to)}. */
    public void update(int first, int second) {
        // A move starts from the page shown now; any other first number is a new page count.
        if (first != current || first >= count) {
            count = first;
            rebuild();
        }
        select(second);
    }

    public void updateIndicator(int first, int second) {
        update(first, second);
    }

    public void setCurrentPosition(int pageCount, int position) {
        if (pageCount != count) {
            count = pageCount;
            rebuild();
        }
        select(position);
    }

    public void setActiveIndicator(Drawable drawable) {
        activeDot = drawable;
        select(current);
    }

    public void setNomalIndicator(Drawable drawable) {
        normalDot = drawable;
        select(current);
    }

    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        setInts(dotPadding, left, top, right, bottom);
        rebuild();
    }

    public void setIndicatorMargin(int left, int top, int right, int bottom) {
        setInts(dotMargin, left, top, right, bottom);
        rebuild();
    }

    /** The dots' margins, as {@link #setIndicatorMargin}. */
    public void setMargins(int left, int top, int right, int bottom) {
        setIndicatorMargin(left, top, right, bottom);
    }

    private static void setInts(int[] target, int left, int top, int right, int bottom) {
        target[0] = left;
        target[1] = top;
        target[2] = right;
        target[3] = bottom;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dotPadding[0], dotPadding[1], dotPadding[2], dotPadding[3]);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(dotMargin[0], dotMargin[1], dotMargin[2], dotMargin[3]);
            addView(dot, lp);
        }
        select(current);
    }

    private void select(int position) {
        current = count == 0 ? 0 : ((position % count) + count) % count;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i == current ? activeDot : normalDot);
        }
    }
}
