// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.tabs.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling strip of text tabs: a HorizontalScrollView over a row of TextViews, an indicator line
 * under the selected tab and a divider line at the bottom. A tap selects a tab; listeners hear
 * selected, unselected and reselected.
 */
public class VTabLayoutInternal extends HorizontalScrollView {

    /** A tab: its text, its view and its position in the strip. */
    public static class Tab {
        private CharSequence text;
        private View view;
        private int position = -1;
        private VTabLayoutInternal parent;

        /** The tab's view (a TextView for text tabs). */
        public View getCustomView() {
            return view;
        }

        /** The tab's position, or -1 once removed. */
        public int getPosition() {
            return position;
        }

        /** The tab's text. */
        public CharSequence getText() {
            return text;
        }

        /** Selects this tab in its strip. */
        public void select() {
            if (parent != null) {
                parent.selectTab(this, true);
            }
        }
    }

    /** Tab selection listener. */
    public interface OnTabSelectedListener {
        void onTabReselected(Tab tab);

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);
    }

    protected final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Tab selected;
    private int indicatorHeight;
    private float dividerHeight;

    public VTabLayoutInternal(Context context) {
        this(context, null);
    }

    public VTabLayoutInternal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTabLayoutInternal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(3 * density);
        dividerHeight = density;
        indicatorPaint.setColor(0xFF415FFF);
        dividerPaint.setColor(0x1F000000);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Adds a text tab at the end; {@code select} selects it (the first tab is selected anyway). */
    public Tab addTextTab(CharSequence text, boolean select) {
        Tab tab = new Tab();
        tab.text = text;
        tab.parent = this;
        tab.position = tabs.size();
        TextView view = new TextView(getContext());
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setOnClickListener(v -> selectTab(tab, true));
        tab.view = view;
        tabs.add(tab);
        strip.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (select || selected == null) {
            selectTab(tab, selected != null);
        }
        return tab;
    }

    /** The tab at the index, or null. */
    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** The selected tab's position, or -1. */
    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    /** Adds a selection listener (once). */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    protected void clearOnTabSelectedListeners() {
        listeners.clear();
    }

    /** Removes every tab. */
    public void removeAllTabs() {
        for (Tab tab : tabs) {
            tab.position = -1;
        }
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    /** Selects the tab; {@code notify} tells the listeners. */
    protected void selectTab(Tab tab, boolean notify) {
        Tab previous = selected;
        if (previous == tab) {
            if (notify) {
                for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                    l.onTabReselected(tab);
                }
            }
            return;
        }
        selected = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
        }
        invalidate();
        if (notify) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                if (previous != null) {
                    l.onTabUnselected(previous);
                }
                l.onTabSelected(tab);
            }
        }
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setDividerHeight(float height) {
        dividerHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bottom = getHeight();
        if (dividerHeight > 0) {
            canvas.drawRect(getScrollX(), bottom - dividerHeight, getScrollX() + getWidth(), bottom, dividerPaint);
        }
        if (indicatorHeight > 0 && selected != null) {
            View v = selected.view;
            canvas.drawRect(v.getLeft(), bottom - indicatorHeight, v.getRight(), bottom, indicatorPaint);
        }
    }
}
