/*
 * Coordinates showing and hiding toolbar action views of two kinds: a single menu item's own
 * action view, or one shared menu-group action view. Expanding either kind first collapses the
 * other, so at most one is shown at a time. Each change notifies the registered
 * OnActionViewListener objects twice, first with isInvokePre true and again after the view change.
 * Prior state is kept in a GoogleOauthBase holder through save and later restore. The view is
 * handed to an IActionViewContainer picked by show-as-action flags: either the VToolbarInternal or
 * the bound menu layout. initForMenu must bind a layout before lookups into it can succeed, and
 * updateMenuView collapses the expanded item once neither the layout nor its container still holds
 * it.
 */
package androidx.appcompat.widget.view.menu;

import android.os.Parcelable;
import android.view.CollapsibleActionView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VMenuPresenter;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.view.VMenuItemImpl;

import com.torviria.core.utils.CollectionUtils;
import com.torviria.core.utils.ViewUtils;
import com.torviria.widget.vcoordinatorbase.R;

import java.util.ArrayList;
import java.util.List;

import showasaction.ShowAsActionChecks;
import actionview.OnActionViewListener;
import restorestate.GoogleOauthBase;

public class ExpandedActionViewMenuPresenter implements VMenuPresenter {
    private static final int FIND_menuItem_by_actionview_default = 0;
    private static final int FIND_menuItem_by_actionview_no = -1;
    private static final int FIND_menuItem_by_actionview_yes = 1;
    /**
     * Item whose action view is expanded, or null when none is; set by expandItemActionView and
     * cleared by collapseItemActionView.
     */
    private VMenuItemImpl mCurrentExpandedItem;
    private VActionMenuViewInternal mMenuLayout;
    /**
     * Group action view given to setMenuGroupActionView; it is in a container only while
     * isShowMenuGroupActionView is true.
     */
    private View mMenuLayoutActionView;
    private List<OnActionViewListener> mVToolbarExpandedCollapsedActionViewListeners = new ArrayList<>();
    /**
     * Filled by save in expandItemActionView and used by restore in collapseItemActionView; item
     * and group transitions use separate holders so neither overwrites the other's saved state.
     */
    private GoogleOauthBase mMenuItemActionViewRestoreState = new GoogleOauthBase();
    private GoogleOauthBase mMenuGroupActionViewRestoreState = new GoogleOauthBase();
    /**
     * Show-as-action flags for the group view; every group load, removal and listener call looks
     * up its container from this value.
     */
    private int mMenuLayoutActionViewShowAsFlag = 2;
    private int mMenuGroupActionViewPreMenuItemId = 65521;
    /**
     * True from a successful expandMenuGroupActionView until collapseMenuGroupActionView runs.
     */
    private boolean isShowMenuGroupActionView = false;
    private VToolbarInternal mVToolbarInternal;

    /**
     * A null item yields a null container, and the load and remove helpers then do nothing.
     */
    public IActionViewContainer getExpandedActionViewContainer(VMenuItemImpl menuItem) {
        if (menuItem == null) {
            return null;
        }
        return getExpandedActionViewContainer(menuItem.getShowAsAction());
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public VMenuItemImpl getCurrentExpandedItem() {
        return this.mCurrentExpandedItem;
    }

    /**
     * The toolbar check runs first, so flags that satisfy both checks map to the toolbar; flags
     * matching neither give null.
     */
    public IActionViewContainer getExpandedActionViewContainer(int showAsAction) {
        if (ShowAsActionChecks.isToolbarFlag(showAsAction)) {
            return this.mVToolbarInternal;
        }
        if (ShowAsActionChecks.isMenuLayoutFlag(showAsAction)) {
            return this.mMenuLayout;
        }
        return null;
    }

    public ExpandedActionViewMenuPresenter(VToolbarInternal vToolbarInternal) {
        this.mVToolbarInternal = vToolbarInternal;
    }

    private void invokeActionViewCollapsed(VMenuItemImpl menuItem, View actionView, boolean isInvokePre) {
        // Calls each listener in registration order, skipping null entries; the other three invoke
        // helpers follow the same loop.
        for (int i = 0; i < CollectionUtils.sizeOf(this.mVToolbarExpandedCollapsedActionViewListeners); i++) {
            OnActionViewListener onVToolbarExpandedCollapsedActionViewListener = CollectionUtils.getOrNull(this.mVToolbarExpandedCollapsedActionViewListeners, i);
            if (onVToolbarExpandedCollapsedActionViewListener != null) {
                onVToolbarExpandedCollapsedActionViewListener.onItemActionViewCollapsed(menuItem, actionView, isInvokePre);
            }
        }
    }

    private void invokeActionViewExpanded(VMenuItemImpl menuItem, View actionView, boolean isInvokePre) {
        for (int i = 0; i < CollectionUtils.sizeOf(this.mVToolbarExpandedCollapsedActionViewListeners); i++) {
            OnActionViewListener onVToolbarExpandedCollapsedActionViewListener = CollectionUtils.getOrNull(this.mVToolbarExpandedCollapsedActionViewListeners, i);
            if (onVToolbarExpandedCollapsedActionViewListener != null) {
                onVToolbarExpandedCollapsedActionViewListener.onItemActionViewExpanded(menuItem, actionView, isInvokePre);
            }
        }
    }

    /**
     * The container, which may be null when the flags match neither check, is passed to listeners
     * as a ViewGroup.
     */
    private void invokeCollapseMenuGroupActionView(IActionViewContainer actionViewContainer, View actionView, boolean isInvokePre) {
        for (int i = 0; i < CollectionUtils.sizeOf(this.mVToolbarExpandedCollapsedActionViewListeners); i++) {
            OnActionViewListener onVToolbarExpandedCollapsedActionViewListener = CollectionUtils.getOrNull(this.mVToolbarExpandedCollapsedActionViewListeners, i);
            if (onVToolbarExpandedCollapsedActionViewListener != null) {
                onVToolbarExpandedCollapsedActionViewListener.onMenuGroupActionViewCollapsed((ViewGroup) actionViewContainer, actionView, isInvokePre);
            }
        }
    }

    private void invokeExpandMenuGroupActionView(IActionViewContainer actionViewContainer, View actionView, boolean isInvokePre) {
        for (int i = 0; i < CollectionUtils.sizeOf(this.mVToolbarExpandedCollapsedActionViewListeners); i++) {
            OnActionViewListener onVToolbarExpandedCollapsedActionViewListener = CollectionUtils.getOrNull(this.mVToolbarExpandedCollapsedActionViewListeners, i);
            if (onVToolbarExpandedCollapsedActionViewListener != null) {
                onVToolbarExpandedCollapsedActionViewListener.onMenuGroupActionViewExpanded((ViewGroup) actionViewContainer, actionView, isInvokePre);
            }
        }
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public void addExpandedCollapsedActionViewListeners(OnActionViewListener listener) {
        // A listener that is already present is ignored, so it gets one callback per event.
        if (CollectionUtils.contains(this.mVToolbarExpandedCollapsedActionViewListeners, listener)) {
            return;
        }
        CollectionUtils.append(this.mVToolbarExpandedCollapsedActionViewListeners, listener);
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public boolean collapseItemActionView(VActionMenuViewInternal menu, VMenuItemImpl item) {
        // A null item counts as success, which lets callers pass mCurrentExpandedItem when nothing
        // is expanded.
        if (item == null) {
            return true;
        }
        // Cleared before any listener runs, so getCurrentExpandedItem returns null during both
        // collapse callbacks.
        this.mCurrentExpandedItem = null;
        item.setActionViewExpanded(false);
        View actionView = item.getActionView();
        if (actionView instanceof CollapsibleActionView) {
            ((CollapsibleActionView) actionView).onActionViewCollapsed();
        }
        // Order matters: the pre callback sees the view still in its container, then it is
        // removed, saved state is restored, and the post callback fires.
        invokeActionViewCollapsed(item, item.getActionView(), true);
        removeMenuItemExpandedActionView(item);
        this.mMenuItemActionViewRestoreState.restore();
        invokeActionViewCollapsed(item, item.getActionView(), false);
        return true;
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public boolean collapseMenuGroupActionView(VActionMenuViewInternal menu) {
        // Nothing happens when the group view is not shown or was never set, and true is still
        // returned.
        if (this.isShowMenuGroupActionView && this.mMenuLayoutActionView != null) {
            View view = this.mMenuLayoutActionView;
            if (view instanceof CollapsibleActionView) {
                ((CollapsibleActionView) view).onActionViewCollapsed();
            }
            invokeCollapseMenuGroupActionView(getExpandedActionViewContainer(this.mMenuLayoutActionViewShowAsFlag), this.mMenuLayoutActionView, true);
            removeMenuGroupExpandedActionView(this.mMenuLayoutActionView);
            // Cleared before restore and the post callback, so isExpandedMenuGroupView reads false
            // in the post phase.
            this.isShowMenuGroupActionView = false;
            this.mMenuGroupActionViewRestoreState.restore();
            invokeCollapseMenuGroupActionView(getExpandedActionViewContainer(this.mMenuLayoutActionViewShowAsFlag), this.mMenuLayoutActionView, false);
            return true;
        }
        return true;
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public boolean expandItemActionView(VActionMenuViewInternal menu, VMenuItemImpl item) {
        // Any shown group view goes first, keeping at most one expansion; item must be non-null
        // because its action view is read without a check.
        collapseMenuGroupActionView(menu);
        this.mCurrentExpandedItem = item;
        View actionView = item.getActionView();
        item.setActionViewExpanded(true);
        invokeActionViewExpanded(item, actionView, true);
        // State is captured before the view is loaded into its container, so
        // collapseItemActionView can put it back after removal.
        this.mMenuItemActionViewRestoreState.save(item.getVMenuView(), actionView);
        ViewUtils.setTagValue(actionView, R.id.torviria_vcoordinatorbase_tag_vtoolbar_rom16_0, this.mVToolbarInternal.getVToolbar());
        loadMenuItemExpandedActionView(item);
        // On expansion the view is told after it is loaded; on collapse it is told before
        // listeners run and before removal.
        if (actionView instanceof CollapsibleActionView) {
            ((CollapsibleActionView) actionView).onActionViewExpanded();
        }
        invokeActionViewExpanded(item, actionView, false);
        return true;
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public boolean expandMenuGroupActionView(VActionMenuViewInternal menu) {
        // Already shown returns true with no callbacks; a missing group view returns false, the
        // only false result among the expand and collapse methods.
        if (this.isShowMenuGroupActionView) {
            return true;
        }
        if (this.mMenuLayoutActionView == null) {
            return false;
        }
        // Collapses any expanded item first; with none, collapseItemActionView just returns true.
        collapseItemActionView(this.mMenuLayout, this.mCurrentExpandedItem);
        invokeExpandMenuGroupActionView(getExpandedActionViewContainer(this.mMenuLayoutActionViewShowAsFlag), this.mMenuLayoutActionView, true);
        // Unlike the item case, no menu view is saved alongside the action view, only null.
        this.mMenuGroupActionViewRestoreState.save(null, this.mMenuLayoutActionView);
        ViewUtils.setTagValue(this.mMenuLayoutActionView, R.id.torviria_vcoordinatorbase_tag_vtoolbar_rom16_0, this.mVToolbarInternal.getVToolbar());
        // Set before the view is loaded, so the container and later callbacks already see the
        // group as shown.
        this.isShowMenuGroupActionView = true;
        loadMenuGroupExpandedActionView(this.mMenuLayoutActionView);
        View view = this.mMenuLayoutActionView;
        if (view instanceof CollapsibleActionView) {
            ((CollapsibleActionView) view).onActionViewExpanded();
        }
        invokeExpandMenuGroupActionView(getExpandedActionViewContainer(this.mMenuLayoutActionViewShowAsFlag), this.mMenuLayoutActionView, false);
        return true;
    }

    /**
     * Returns 0 when nothing is expanded, and -1 when no layout is bound or the item is not found.
     * It returns 1 when the item is a layout child, or when its VMenuView is among its container's
     * hidden views. Example: an expanded item absent from the layout children but with its menu
     * view hidden in the toolbar gives 1.
     */
    public int findMenuItemByActionView() {
        if (this.mCurrentExpandedItem == null) {
            return 0;
        }
        if (this.mMenuLayout == null) {
            return -1;
        }
        int i = -1;
        // Items are matched by reference for each index below the layout's child count.
        for (int i2 = 0; i2 < this.mMenuLayout.getChildCount(); i2++) {
            if (this.mMenuLayout.getItem(i2) == this.mCurrentExpandedItem) {
                i = 1;
                break;
            }
        }
        if (i == 1) {
            return i;
        }
        // Fallback: the item may sit in its container's hidden views instead of the layout.
        IActionViewContainer expandedActionViewContainer = getExpandedActionViewContainer(this.mCurrentExpandedItem);
        if (expandedActionViewContainer == null) {
            return i;
        }
        List<View> hiddenViews = expandedActionViewContainer.getHiddenViews();
        for (int i4 = 0; i4 < CollectionUtils.sizeOf(hiddenViews); i4++) {
            View orNull = CollectionUtils.getOrNull(hiddenViews, i4);
            if (orNull != null && orNull == this.mCurrentExpandedItem.getVMenuView()) {
                return 1;
            }
        }
        return i;
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public int getId() {
        return 0;
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public int getMenuGroupActionViewPreMenuItemId() {
        return this.mMenuGroupActionViewPreMenuItemId;
    }

    public GoogleOauthBase getMenuGroupActionViewRestoreState() {
        return this.mMenuGroupActionViewRestoreState;
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public int getMenuGroupActionViewShowAsFlags() {
        return this.mMenuLayoutActionViewShowAsFlag;
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public View getMenuGroupExpandedActionView() {
        return this.mMenuLayoutActionView;
    }

    public GoogleOauthBase getMenuItemActionViewRestoreState() {
        return this.mMenuItemActionViewRestoreState;
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public void initForMenu(VActionMenuViewInternal menu) {
        // Any expanded item is collapsed through the old layout before the new one replaces it;
        // menu must be non-null because it is then told to use this presenter.
        VActionMenuViewInternal vActionMenuViewInternal = this.mMenuLayout;
        if (vActionMenuViewInternal != null) {
            VMenuItemImpl vMenuItemImpl = this.mCurrentExpandedItem;
            if (vMenuItemImpl != null) {
                vActionMenuViewInternal.collapseItemActionView(vMenuItemImpl);
            }
        }
        this.mMenuLayout = menu;
        menu.setMenuPresenter(this);
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public boolean isExpandedMenuGroupView() {
        return this.isShowMenuGroupActionView;
    }

    /**
     * The group view's container comes from the stored group flags, while items use their own
     * showAsAction.
     */
    public void loadMenuGroupExpandedActionView(View expandedActionView) {
        IActionViewContainer expandedActionViewContainer = getExpandedActionViewContainer(this.mMenuLayoutActionViewShowAsFlag);
        if (expandedActionViewContainer == null) {
            return;
        }
        expandedActionViewContainer.loadMenuGroupExpandedActionView(expandedActionView);
    }

    public void loadMenuItemExpandedActionView(VMenuItemImpl expandingItem) {
        IActionViewContainer expandedActionViewContainer = getExpandedActionViewContainer(expandingItem);
        if (expandedActionViewContainer == null) {
            return;
        }
        expandedActionViewContainer.loadMenuItemExpandedActionView(expandingItem);
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public void onRestoreInstanceState(Parcelable state) {
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public Parcelable onSaveInstanceState() {
        return null;
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public void removeExpandedCollapsedActionViewListeners(OnActionViewListener listener) {
        // A listener that is not registered is ignored.
        if (!CollectionUtils.contains(this.mVToolbarExpandedCollapsedActionViewListeners, listener)) {
            return;
        }
        CollectionUtils.removeItem(this.mVToolbarExpandedCollapsedActionViewListeners, listener);
    }

    public void removeMenuGroupExpandedActionView(View expandedActionView) {
        IActionViewContainer expandedActionViewContainer = getExpandedActionViewContainer(this.mMenuLayoutActionViewShowAsFlag);
        if (expandedActionViewContainer == null) {
            return;
        }
        expandedActionViewContainer.removeMenuGroupExpandedActionView(expandedActionView);
    }

    public void removeMenuItemExpandedActionView(VMenuItemImpl collapsedItem) {
        IActionViewContainer expandedActionViewContainer = getExpandedActionViewContainer(collapsedItem);
        if (expandedActionViewContainer == null) {
            return;
        }
        expandedActionViewContainer.removeMenuItemExpandedActionView(collapsedItem);
    }

    @Override
    public View setMenuGroupActionView(View v) {
        // Passing the current view changes nothing. A different view, null included, collapses any
        // shown group view first, so the old one does not stay in its container.
        if (v == this.mMenuLayoutActionView) {
            return v;
        }
        collapseMenuGroupActionView(this.mMenuLayout);
        this.mMenuLayoutActionView = v;
        return v;
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public void setMenuGroupActionViewPreMenuItemId(int preMenuItemId) {
        // Only stored; it is read back through getMenuGroupActionViewPreMenuItemId.
        this.mMenuGroupActionViewPreMenuItemId = preMenuItemId;
    }

    @Override
    public void setMenuGroupActionViewShowAsFlags(int flags) {
        // Changes which container later group loads, removals and listener calls use.
        this.mMenuLayoutActionViewShowAsFlag = flags;
    }

    @Override // androidx.appcompat.widget.VMenuPresenter
    public void updateMenuView(boolean isCloseMenu) {
        // Only -1 triggers a collapse: 0 means nothing is expanded and 1 means the item is still
        // present; isCloseMenu is not used.
        int findMenuItemByActionView = findMenuItemByActionView();
        if (findMenuItemByActionView != 0 && findMenuItemByActionView != 1) {
            collapseItemActionView(this.mMenuLayout, this.mCurrentExpandedItem);
        }
    }
}
