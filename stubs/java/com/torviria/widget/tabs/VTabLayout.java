// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.tabs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/** The tab strip the screens use: text tabs, a selectable tab by index, a background colour. */
public class VTabLayout extends VTabLayoutInternal {
    private boolean followSystemColor = true;

    public VTabLayout(Context context) {
        this(context, null);
    }

    public VTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Selects the tab at the index, telling the listeners; an index out of range does nothing. */
    public void setSelectTab(int index) {
        Tab tab = getTabAt(index);
        if (tab != null) {
            selectTab(tab, true);
        }
    }

    public void setBackgroundColorResId(int colorResId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
    }

    /**
     * Starts the strip anew for text tabs: no tabs, no selection, no selection listeners; the strip
     * scrolls and each tab takes the width of its text. Its callers call it before they add their
     * tabs and their listener, on every bind of a row.
     */
    public void resetTabs() {
        removeAllTabs();
        clearOnTabSelectedListeners();
        setFillViewport(false);
    }

    public void setFollowSystemColor(boolean follow) {
        followSystemColor = follow;
    }

    public boolean isFollowSystemColor() {
        return followSystemColor;
    }
}
