package androidx.appcompat.widget;

import android.annotation.NonNull;
import android.compat.annotation.UnsupportedAppUsage;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.view.VMenuItemImpl;

import com.android.internal.view.menu.MenuBuilder;

import menulistener.OnActionViewListener;

/**
 * Presenter contract for a VActionMenuViewInternal. It covers saving and restoring state,
 * expanding and collapsing single item action views and one menu-group action view, and
 * registering listeners for those events.
 */
public interface VMenuPresenter {
    /**
     * Callback for menu close and sub menu open events.
     */
    public interface Callback {
        /**
         * @param subMenu the sub menu that will be dismissed
         * @param allMenusAreClosing whether all menus are closing
         */
        void onCloseMenu(MenuBuilder subMenu, boolean allMenusAreClosing);

        /**
         * @param subMenu the current sub menu
         * @return true if the open was handled
         */
        @UnsupportedAppUsage(trackingBug = 170729553L, maxTargetSdk = 30)
        boolean onOpenSubMenu(MenuBuilder subMenu);
    }

    /**
     * Initializes this presenter for the given menu view.
     *
     * @param menu the menu to associate this presenter with
     */
    void initForMenu(@NonNull VActionMenuViewInternal menu);

    /**
     * @return the presenter's ID
     */
    int getId();

    /**
     * Called when a menu wants to save its state for later restoration.
     */
    Parcelable onSaveInstanceState();

    /**
     * Called when a menu wants to restore itself from a saved state.
     *
     * @param state a parcelable containing the state to be restored
     */
    void onRestoreInstanceState(Parcelable state);

    /**
     * Counterpart of getMenuGroupActionViewPreMenuItemId.
     */
    void setMenuGroupActionViewPreMenuItemId(int menuItemId);

    /**
     * Counterpart of getMenuGroupActionViewShowAsFlags. The flags arrive as one int.
     */
    void setMenuGroupActionViewShowAsFlags(int actionFlags);

    /**
     * Menu-group counterpart of getCurrentExpandedItem; it returns a View rather than a MenuItem.
     */
    View getMenuGroupExpandedActionView();

    /**
     * Pairs with addExpandedCollapsedActionViewListeners. Pass the same listener instance that was
     * added.
     */
    void removeExpandedCollapsedActionViewListeners(OnActionViewListener listener);

    /**
     * Registers a listener for action view expand and collapse. Each add should be matched by a
     * remove so the presenter does not keep the listener.
     */
    void addExpandedCollapsedActionViewListeners(OnActionViewListener listener);

    View setMenuGroupActionView(View view);

    /**
     * Reflects the visible state of the menu in whatever way it chooses.
     *
     * @param updateChildrenOnMenuViews if true, child menu views will be
     *                                  updated if present. Otherwise they may choose not to be.
     */
    void updateMenuView(boolean updateChildrenOnMenuViews);

    /**
     * Expand the action view associated with the specified menu item if possible.
     *
     *
     * @param menu Menu containing the item to be expanded
     * @param item Item to be expanded
     *
     * @return true if this presenter expanded the action view, false otherwise.
     */
    boolean expandItemActionView(VActionMenuViewInternal menu, VMenuItemImpl item);

    /**
     * Expand the menu group action view if possible.
     *
     *
     * @param rootMenu the menu view containing the menu group
     *
     * @return true if this presenter expanded the action view, false otherwise.
     */
    boolean expandMenuGroupActionView(VActionMenuViewInternal rootMenu);

    /**
     * Collapse the action view associated with the specified menu item.
     *
     * @return false if nothing happened or the action view could not be collapsed.
     */
    boolean collapseItemActionView(VActionMenuViewInternal menu, VMenuItemImpl item);

    /**
     * Collapse the menu group action view.
     *
     * @return false if nothing happened or the action view could not be collapsed.
     */
    boolean collapseMenuGroupActionView(VActionMenuViewInternal rootMenu);

    /**
     * Returns true if this presenter is a menu group action view whose its child actionItem expanded or collapsed.
     */
    boolean isExpandedMenuGroupView();

    /**
     * Gets the currently expanded menu item.
     */
    MenuItem getCurrentExpandedItem();


    /**
     * Counterpart of setMenuGroupActionViewPreMenuItemId.
     */
    int getMenuGroupActionViewPreMenuItemId();

    /**
     * Counterpart of setMenuGroupActionViewShowAsFlags.
     */
    int getMenuGroupActionViewShowAsFlags();
}
