// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.navigation;

import com.torviria.widget.navigation.navigation.NavigationBarItemView;

/** The menu of a bottom navigation: whether taps are taken, and who hears an item tapped. */
public class NavigationMenu {
    /** Told the item the user tapped; true when it was handled. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(NavigationBarItemView item);
    }

    private boolean clickDisabled;

    public boolean isClickDisabled() { return clickDisabled; }
    public void setClickDisabled(boolean disabled) { clickDisabled = disabled; }
}
