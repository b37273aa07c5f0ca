// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.torviria.core.utils.CompatUtils;
import com.torviria.widget.navigation.navigation.MenuItemImpl;
import com.torviria.widget.navigation.navigation.NavigationBarItemView;
import com.torviria.widget.vbadgedrawable.BadgeDrawable;

/**
 * The bottom navigation bar: a row of items (VMenuViewLayout), each with a title and a normal and a selected icon,
 * one of them selected, with badges. A tap selects the item and tells the selection listener.
 */
public class VBottomNavigationView extends FrameLayout implements responsive.grid.GridIndentDelegate {
    /** The bar draws behind a blur where the system blurs; it does not here. */
    public static boolean blurEnabled = false;

    /** Told the item the user selected. */
    public interface ItemSelectedListener {
        void onItemSelected(MenuItem item);
    }
    /** Asked to handle an operation on the selected item (a tap on it again); true when handled. */
    public interface MenuItemClickListener {
        boolean onOperation(MenuItem item);
    }

    private final NavigationMenu menu = new NavigationMenu();
    private final VMenuViewLayout menuLayout;
    private ItemSelectedListener itemSelectedListener;
    private boolean followSystemColor, cardStyle;
    private int selectedIndex = -1;
    private final responsive.grid.ResponsiveStateManager stateManager = new responsive.grid.ResponsiveStateManager();

    public VBottomNavigationView(Context context) { this(context, null); }
    public VBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuLayout = new VMenuViewLayout(context, menu);
        menuLayout.setLabelVisibilityMode(1);  // every item shows its label under its icon
        addView(menuLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menuLayout.setOnMenuItemClickListener(item -> {
            selectedIndex = menuLayout.indexOfChild(item);
            if (itemSelectedListener != null) itemSelectedListener.onItemSelected(menuItemOf(item));
            return true;
        });
        setMinimumHeight(CompatUtils.dpToPx(56));
        stateManager.dispatchResponsiveState(this);
    }

    /** The items lay out by the responsive state of the window. */
    @Override
    public void onStateUpdated(responsive.grid.ResponsiveState state) { menuLayout.setResponsiveState(state); }
    @Override
    public void updateResponsiveState(android.content.res.Configuration config, responsive.grid.ResponsiveState state, boolean cross) {
        menuLayout.setResponsiveState(state);
    }
    @Override
    protected void onConfigurationChanged(android.content.res.Configuration config) {
        super.onConfigurationChanged(config);
        stateManager.onConfigurationChanged(config);
    }

    private static MenuItem menuItemOf(NavigationBarItemView item) {
        return new MenuItemImpl().setItemId(item.getItemId()).setTitle(item.getTitle()).setChecked(true);
    }

    public VMenuViewLayout getMenuLayout() { return menuLayout; }
    public void setOnItemSelectedListener(ItemSelectedListener listener) { itemSelectedListener = listener; }
    public void setFollowSystemColor(boolean follow) { followSystemColor = follow; }
    /** Card style: the bar floats as a card over the content. */
    public boolean isCardStyle() { return cardStyle; }
    public void setCardStyle(boolean card) { cardStyle = card; }
    public boolean isPad() { return com.torviria.core.utils.DeviceUtils.isTablet(); }
    public int getItemCount() { return menuLayout.getChildCount(); }
    public NavigationBarItemView getItemAt(int index) {
        return index >= 0 && index < menuLayout.getChildCount() ? (NavigationBarItemView) menuLayout.getChildAt(index) : null;
    }

    private Drawable icons(int normalRes, int selectedRes) {
        StateListDrawable icon = new StateListDrawable();
        Drawable selected = CompatUtils.isValidResId(selectedRes) ? ContextCompat.getDrawable(getContext(), selectedRes) : null;
        Drawable normal = CompatUtils.isValidResId(normalRes) ? ContextCompat.getDrawable(getContext(), normalRes) : null;
        if (selected != null) icon.addState(new int[]{android.R.attr.state_checked}, selected);
        if (normal != null) icon.addState(new int[0], normal);
        return icon;
    }

    /** Adds an item: its title, the description of its selected state, its icons and, optionally, an animated icon. */
    public NavigationBarItemView addItem(CharSequence title, CharSequence checkedLabel, int normalIconRes, int selectedIconRes, Drawable animatedIcon) {
        NavigationBarItemView item = menuLayout.addItem(menuLayout.getChildCount(), title, title != null && title.length() > 0);
        item.setIcon(animatedIcon != null ? animatedIcon : icons(normalIconRes, selectedIconRes));
        if (checkedLabel != null) item.setContentCheckedLabel(checkedLabel);
        if (menuLayout.getChildCount() == 1) select(0);
        return item;
    }

    /** Selects the item at an index without telling the listener. */
    public void select(int index) {
        for (int i = 0; i < menuLayout.getChildCount(); i++) getItemAt(i).setChecked(i == index);
        selectedIndex = index;
    }
    /** The index of the selected item, or -1. */
    public int getSelectedIndex() { return selectedIndex; }

    /** Sets an item's title and icons again. */
    public void updateItem(int index, CharSequence title, int normalIconRes, int selectedIconRes, Drawable animatedIcon) {
        NavigationBarItemView item = getItemAt(index);
        if (item == null) return;
        item.setTitle(title);
        item.setIcon(animatedIcon != null ? animatedIcon : icons(normalIconRes, selectedIconRes));
    }

    private BadgeDrawable badge(int index) {
        NavigationBarItemView item = getItemAt(index);
        if (item == null) return null;
        BadgeDrawable badge = item.getBadge();
        if (badge == null) {
            badge = BadgeDrawable.create(getContext());
            item.setBadge(badge);
        }
        return badge;
    }
    /** Shows or hides an item's badge. */
    public void setBadgeVisible(int index, boolean show) { BadgeDrawable b = badge(index); if (b != null) b.setVisible(show, false); }
    /** The number on an item's badge; 0 leaves a dot. */
    public void setBadgeNumber(int index, int count) { BadgeDrawable b = badge(index); if (b != null) { if (count > 0) b.setNumber(count); else b.clearNumber(); } }
    /** The spoken description of an item's badge. */
    public void setBadgeContentDescription(int index, CharSequence description) { NavigationBarItemView item = getItemAt(index); if (item != null) item.setBadgeContentDescription(description); }
    /** The colour of an item's badge. */
    public void setBadgeColor(int index, int color) { BadgeDrawable b = badge(index); if (b != null) b.setBackgroundColor(color); }
    /** The text colours of the items, for their states. */
    public void setItemTextColor(ColorStateList colors, boolean active, boolean inactive) { menuLayout.setItemTextColor(colors); }
}
