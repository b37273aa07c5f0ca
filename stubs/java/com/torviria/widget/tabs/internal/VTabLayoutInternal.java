// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.tabs.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A scrollable tab strip over Material's TabLayout. Each tab shows its text in a TextView of its
 * own (the tab's custom view), which callers style on selection.
 */
public class VTabLayoutInternal extends TabLayout {
    private final Map<p_2, OnTabSelectedListener> listeners = new HashMap<>();
    private final Map<Tab, s_2> tabs = new HashMap<>();

    public VTabLayoutInternal(Context context) {
        this(context, null);
    }

    public VTabLayoutInternal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }

    /** A tab: g() its view, i() its index, k() its text. */
    public static final class s_2 {
        private final Tab tab;

        s_2(Tab tab) {
            this.tab = tab;
        }

        public android.view.View g() {
            return tab.getCustomView();
        }

        public int i() {
            return tab.getPosition();
        }

        public CharSequence k() {
            return tab.getText();
        }
    }

    /** Told when a tab is reselected (a), selected (b) or unselected (c). */
    public interface p_2 {
        void a(s_2 tab);

        void b(s_2 tab);

        void c(s_2 tab);
    }

    private s_2 wrap(Tab tab) {
        s_2 wrapped = tabs.get(tab);
        if (wrapped == null) {
            wrapped = new s_2(tab);
            tabs.put(tab, wrapped);
        }
        return wrapped;
    }

    /** Adds a tab with this text at the end, selecting it when asked. */
    public void W3(CharSequence text, boolean select) {
        TextView view = new TextView(getContext());
        view.setText(text);
        Tab tab = newTab().setText(text).setCustomView(view);
        addTab(tab, select);
    }

    /** The tab at this index, or null. */
    public s_2 X0(int index) {
        Tab tab = getTabAt(index);
        return tab == null ? null : wrap(tab);
    }

    /** Adds a selection listener once; adding the same one again changes nothing. */
    public void n0(p_2 listener) {
        if (listener == null || listeners.containsKey(listener)) {
            return;
        }
        OnTabSelectedListener adapter = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.b(wrap(tab));
            }

            @Override
            public void onTabUnselected(Tab tab) {
                listener.c(wrap(tab));
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.a(wrap(tab));
            }
        };
        listeners.put(listener, adapter);
        addOnTabSelectedListener(adapter);
    }

    /** Removes every tab. */
    public void z1() {
        removeAllTabs();
        tabs.clear();
    }

    public void setSelectTab(int index) {
        Tab tab = getTabAt(index);
        if (tab != null && !tab.isSelected()) {
            selectTab(tab);
        }
    }

    public void setIndicatorHeight(int height) {
        setSelectedTabIndicatorHeight(height);
    }

    public void setBackgroundColorResId(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
