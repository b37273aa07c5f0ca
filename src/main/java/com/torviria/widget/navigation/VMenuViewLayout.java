/*
 * A LinearLayout that holds one NavigationBarItemView per addItem call, each given weight 1 so the
 * items share the width. Item-wide styling is kept in fields. Each setter stores its value and
 * pushes it to the children that already exist, and addItem copies the stored values onto every
 * new item. So styling can be set before or after items are added, except the label visibility
 * mode, which only new items read. All items share one click listener. A click checks the clicked
 * item and unchecks the rest, records its position and id, and notifies the menu item click
 * listener. A fixed-state item instead reports a copy of itself to the item selected listener.
 * Badges are cached by id and attached when a matching item is added.
 */
package com.torviria.widget.navigation;

import android.annotation.NonNull;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Dimension;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.DimenUtils;
import com.torviria.core.utils.ReflectUtils;
import com.torviria.widget.navigation.navigation.MenuItemImpl;
import com.torviria.widget.navigation.navigation.NavigationBarItemView;
import com.torviria.widget.vbadgedrawable.BadgeDrawable;

import responsive.grid.ResponsiveState;

public class VMenuViewLayout extends LinearLayout {

    /**
     * Called only when a fixed-state item is clicked. Such clicks leave the checked state and the
     * recorded selection unchanged.
     */
    protected VBottomNavigationView.ItemSelectedListener onItemSelectedListener;
    protected int pendingPosition = -1;
    /**
     * Assigned only by the (Context, NavigationMenu) constructor, after the chained constructor
     * has already run initLayout. The click handler asks it whether clicks are disabled.
     */
    private NavigationMenu menu;
    /**
     * Read only by addItem, so changing it affects only items added afterwards.
     */
    private int labelVisibilityMode;
    private boolean activeIndicatorResizeable = false;

    private boolean needEqualWidth = false;
    /**
     * Resolved from the theme's secondary text color in initLayout, so it can be null when that
     * attribute does not resolve. addItem applies it to each new item before the item text color.
     */
    private ColorStateList defaultTextColor;
    /**
     * Zero means no size was set, and addItem then leaves the item's own icon size alone.
     */
    private int itemIconSize;

    private boolean activeIndicatorEnabled;
    private int activeIndicatorWidth;
    private int activeIndicatorHeight;
    private int activeIndicatorMarginHorizontal;
    private ColorStateList itemActiveIndicatorColor;

    @Nullable
    private ColorStateList iconTintList;
    @Nullable
    private ColorStateList itemTextColor;

    private int itemTextAppearanceActive;
    private int itemTextAppearanceInactive;
    private int itemBackgroundRes;
    private Drawable itemBackground;

    /**
     * -1 means unset, and addItem then leaves the item's own top padding alone. The same rule
     * holds for itemPaddingBottom.
     */
    private int itemPaddingTop = -1;

    private int itemPaddingBottom = -1;

    /**
     * Maps an id to its badge. A badge created before its item exists is attached when addItem
     * builds an item whose getId() matches that id.
     */
    private SparseArray<BadgeDrawable> badgeDrawables = new SparseArray<>(5);

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    /**
     * The minus sign selects views whose enabled state is absent, that is, disabled views.
     */
    private static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};

    /**
     * Zero means nothing has been selected yet. addItem only records a position for a matching
     * item when this is non-zero.
     */
    private int selectedItemId = 0;
    /**
     * Child index of the selected item, updated by clicks, by setItemSelected, and by addItem when
     * the new item's id equals selectedItemId.
     */
    private int selectedItemPosition = 0;
    private VBottomNavigationView.MenuItemClickListener operationListener;


    private ResponsiveState responsiveState;


    /**
     * The chained constructor finishes layout setup before the menu is stored.
     */
    public VMenuViewLayout(Context context, NavigationMenu menu) {
        this(context, null, -1);
        this.menu = menu;
    }

    public VMenuViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public VMenuViewLayout(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    private Drawable createActiveIndicatorDrawable() {
        return null;
    }


    private void initLayout() {
        setGravity(Gravity.CENTER_VERTICAL);
        // Resolved once at construction, against the theme that is current at that time.
        defaultTextColor = resolveColorStateList(android.R.attr.textColorSecondary);

        ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        selectedItemId = 0;
        selectedItemPosition = 0;
    }

    /**
     * Looks the badge up by the view's getId(). Items with no cached badge are left as they are.
     */
    private void setBadgeIfNeeded(NavigationBarItemView item) {
        int itemId = item.getId();
        Drawable badgeDrawable = badgeDrawables.get(itemId);
        if (badgeDrawable != null) {
            item.setBadge((BadgeDrawable) badgeDrawable);
        }
    }

    public void setOnItemSelectedListener(VBottomNavigationView.ItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }


    /**
     * Built afresh on every click by itemClickListener, which passes the clicked view as both v
     * and the argument of onClick. So v and view refer to the same item.
     */
    private View.OnClickListener getNewOnClickListener(View v) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the menu disables clicks, the handler returns before any content
                // description, checked state or selection changes.
                if (menu.isClickDisabled()) {
                    return;
                }
                NavigationBarItemView newItem = (NavigationBarItemView) view;
                // Set before the fixed-state check, so fixed-state items also receive the selected
                // description. Other items' descriptions are not changed here.
                newItem.setContentDescription(getContext().getResources().getString(R.string.torviria_bottom_navigation_selected));
                // Fixed-state items only report a new MenuItemImpl carrying their id and title.
                // Returning here keeps the current checked item and the recorded selection.
                if(newItem.isMenuFixedState()){
                    if(null!=onItemSelectedListener)
                    {
                        MenuItemImpl item = new MenuItemImpl();
                        item.setItemId(newItem.getItemId());
                        item.setTitle(newItem.getTitle());
                        onItemSelectedListener.onItemSelected(item);
                    }
                    return;
                }
                // Unchecks every child except the clicked one, which keeps at most one item
                // checked after the click.
                for (int i = 0; i < getChildCount(); i++) {
                    NavigationBarItemView view1 = (NavigationBarItemView) getChildAt(i);
                    if (v != view1) {
                        view1.setChecked(false);
                    }
                }
                newItem.setChecked(true);
                // The position is updated before the listener runs, but the id only after it
                // returns. A listener that calls getSelectedItemId during the callback therefore
                // still sees the previous id.
                selectedItemPosition = newItem.getItemPosition();
                if (menuItemClickListener != null) {

                    menuItemClickListener.onMenuItemClick(newItem);
                }

                selectedItemId = newItem.getItemId();
            }
        };


    }

    private NavigationMenu.OnMenuItemClickListener menuItemClickListener;

    /**
     * Returns null when the attribute does not resolve. The attribute must name a color state list
     * resource. The checked color comes from that list's checked state. The default and disabled colors
     * come from that list.
     */
    public ColorStateList resolveColorStateList(int attr) {
        TypedValue colorValue = new TypedValue();
        // Resolving with resolveRefs true follows attribute references down to the final resource
        // id that is then loaded.
        if (!getContext().getTheme().resolveAttribute(attr, colorValue, true)) {
            return null;
        }
        ColorStateList baseColor =
                getContext().getResources().getColorStateList(colorValue.resourceId);
        // A list with no checked entry gives the default color here, so the checked and default
        // colors match.
        int checkedColor = baseColor.getColorForState(CHECKED_STATE_SET, baseColor.getDefaultColor());
        int defaultColor = baseColor.getDefaultColor();
        // A ColorStateList picks the first spec that matches, so the disabled color wins over the
        // checked one for a checked but disabled item. The empty set matches every state and
        // serves as the fallback.
        return new ColorStateList(
                new int[][]{DISABLED_STATE_SET, CHECKED_STATE_SET, EMPTY_STATE_SET},
                new int[]{
                        baseColor.getColorForState(DISABLED_STATE_SET, defaultColor),
                        checkedColor,
                        defaultColor
                });
    }

    public ColorStateList getIconTintList() {
        return iconTintList;
    }

    public ColorStateList getItemActiveIndicatorColor() {
        return itemActiveIndicatorColor;
    }

    public boolean getItemActiveIndicatorEnabled() {
        return activeIndicatorEnabled;
    }

    public int getItemActiveIndicatorHeight() {
        return activeIndicatorHeight;
    }

    public int getItemActiveIndicatorMarginHorizontal() {
        return activeIndicatorMarginHorizontal;
    }

    public int getItemActiveIndicatorWidth() {
        return activeIndicatorWidth;
    }

    public Drawable getItemBackground() {
        return itemBackground;
    }

    public int getItemBackgroundRes() {
        return itemBackgroundRes;
    }

    public int getItemIconSize() {
        return itemIconSize;
    }

    public int getItemPaddingBottom() {
        return itemPaddingBottom;
    }

    public int getItemPaddingTop() {
        return itemPaddingTop;
    }

    public int getItemTextAppearanceActive() {
        return itemTextAppearanceActive;
    }

    public int getItemTextAppearanceInactive() {
        return itemTextAppearanceInactive;
    }

    public ColorStateList getItemTextColor() {
        return itemTextColor;
    }

    public int getLabelVisibilityMode() {
        return labelVisibilityMode;
    }

    public VBottomNavigationView.MenuItemClickListener getOperationListener() {
        return operationListener;
    }

    public ResponsiveState getResponsiveState() {
        return responsiveState;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    protected int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public BadgeDrawable getBadgeDrawable(int itemId) {
        return badgeDrawables.get(itemId);
    }

    /**
     * A linear scan that compares against each child's getId(). It returns null when no child
     * matches.
     */
    public NavigationBarItemView getItemView(int itemId) {
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            if (itemId == item.getId()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Creates a badge on first request and caches it, so later calls return the same drawable. The
     * badge is not attached to an existing item view here; it is attached when addItem builds a
     * matching item.
     */
    BadgeDrawable getOrCreateBadgeDrawable(int itemId) {
        BadgeDrawable badgeDrawable = badgeDrawables.get(itemId);

        if (badgeDrawable == null) {
            badgeDrawable = BadgeDrawable.create(getContext());
            if (ReflectUtils.isVos5()) {
                // On Vos5 each new badge gets a 3dp offset and 1dp padding, converted to pixels.
                badgeDrawable.setBadgeOffset(DimenUtils.dpToPx(mContext, 3.0f));
                badgeDrawable.setBadgePadding(DimenUtils.dpToPx(mContext, 1.0f));
            }
            badgeDrawables.put(itemId, badgeDrawable);
        }

        return badgeDrawable;
    }

    /**
     * Mode -1 decides by item count and any other mode shifts only when it is 0. addItem passes
     * the count before adding, so with mode -1 the first four items do not shift and the fifth one
     * does, because it sees a count of 4.
     */
    protected boolean isShifting(int labelVisibilityMode, int childCount) {
        if (labelVisibilityMode == -1) {
            return childCount > 3;
        } else {
            return labelVisibilityMode == 0;
        }
    }


    public void setItemBadgeContentDescription(int index, CharSequence badgeDescription) {
        // Indexes past the last child throw. An index at or beyond zero but within range reaches
        // the child.
        if (index > getChildCount() - 1) {
            throw new IllegalArgumentException("out of the button's size");
        }
        NavigationBarItemView childAt = (NavigationBarItemView) getChildAt(index);
        if (childAt != null) {
            childAt.setBadgeContentDescription(badgeDescription);
        }
    }

    public void setItemContentDescription(int index, @NonNull CharSequence contentDescription) {
        if (index > getChildCount() - 1) {
            throw new IllegalArgumentException("out of the button's size");
        }
        NavigationBarItemView childAt = (NavigationBarItemView) getChildAt(index);
        if (childAt != null) {
            childAt.setContentDesLabel(contentDescription);
        }
    }

    /**
     * Stores the tint for items added later and pushes it to every existing item. The other item
     * setters below follow the same pattern.
     */
    public void setIconTintList(@Nullable ColorStateList tint) {
        this.iconTintList = tint;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setIconTintList(iconTintList);
        }
    }

    /**
     * Not stored, so items added afterwards keep their own top margin. setItemOrientation and
     * setLabelTopMargin behave the same way.
     */
    public void setIconTopMargin(int margin) {
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setIconTopMargin(margin);
        }
    }

    public void setIsNeedEqual(boolean isNeedEqual) {
        this.needEqualWidth = isNeedEqual;
    }

    public void setItemActiveIndicatorColor(@Nullable ColorStateList itemActiveIndicatorColor) {
        this.itemActiveIndicatorColor = itemActiveIndicatorColor;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            Drawable drawable = createActiveIndicatorDrawable();
            item.setActiveIndicatorDrawable(drawable);
        }
    }

    public void setItemActiveIndicatorEnabled(boolean active) {
        this.activeIndicatorEnabled = active;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setActiveIndicatorEnabled(active);
        }
    }

    public void setItemActiveIndicatorHeight(@Px int height) {
        this.activeIndicatorHeight = height;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setActiveIndicatorHeight(height);
        }
    }

    public void setItemActiveIndicatorMarginHorizontal(@Px int marginHorizontal) {
        this.activeIndicatorMarginHorizontal = marginHorizontal;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setActiveIndicatorMarginHorizontal(marginHorizontal);
        }
    }

    /**
     * Kept in a field so that addItem gives new items the same resizeable setting.
     */
    protected void setItemActiveIndicatorResizeable(boolean resizeable) {
        this.activeIndicatorResizeable = resizeable;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setActiveIndicatorResizeable(resizeable);
        }
    }

    public void setItemActiveIndicatorWidth(@Px int width) {
        this.activeIndicatorWidth = width;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setActiveIndicatorWidth(width);
        }
    }

    public void setItemBackground(@Nullable Drawable background) {
        this.itemBackground = background;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setItemBackground(background);
        }
    }

    /**
     * Applies the resource to every existing item even when a background drawable was set earlier.
     * For new items, addItem uses the drawable whenever it is non-null.
     */
    public void setItemBackgroundRes(int background) {
        this.itemBackgroundRes = background;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setItemBackground(background);
        }
    }

    public void setItemIconSize(@Dimension int iconSize) {
        this.itemIconSize = iconSize;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setIconSize(itemIconSize);
        }
    }

    /**
     * 0 lays each item out horizontally and any other value lays it out vertically.
     */
    public void setItemOrientation(int orientation) {
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            if (orientation == 0) {
                item.setOrientation(HORIZONTAL);
            } else {
                item.setOrientation(VERTICAL);
            }
        }
    }

    public void setItemPaddingBottom(@Px int paddingBottom) {
        this.itemPaddingBottom = paddingBottom;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setItemPaddingBottom(paddingBottom);
        }
    }

    public void setItemPaddingTop(@Px int paddingTop) {
        this.itemPaddingTop = paddingTop;

        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setItemPaddingTop(paddingTop);
        }
    }

    /**
     * Items are unchecked by comparing item ids, but the item to check is found through
     * getItemView, which compares getId(). When no child matches, every item ends up unchecked and
     * the recorded position and id keep their old values.
     */
    void setItemSelected(@IdRes int itemId) {
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView child = ((NavigationBarItemView) getChildAt(i));
            int id = child.getItemId();
            if (itemId != id) {
                child.setChecked(false);
            }
        }
        NavigationBarItemView item = getItemView(itemId);
        if (item != null) {
            selectedItemPosition = item.getItemPosition();
            item.setChecked(true);
            selectedItemId = item.getItemId();
        }
    }

    public void setItemTextAppearanceActive(@StyleRes int textAppearance) {
        this.itemTextAppearanceActive = textAppearance;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setTextAppearanceActive(textAppearance);
            // The stored text color is applied again after the appearance, so it is the last color
            // set on the item.
            if (itemTextColor != null) {
                item.setTextColor(itemTextColor);
            }
        }
    }

    public void setItemTextAppearanceInactive(@StyleRes int textAppearance) {
        this.itemTextAppearanceInactive = textAppearance;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setTextAppearanceInactive(textAppearance);
            if (itemTextColor != null) {
                item.setTextColor(itemTextColor);
            }
        }
    }

    public void setItemTextColor(@Nullable ColorStateList textColor) {
        this.itemTextColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            item.setTextColor(itemTextColor);
        }
    }

    public void setLabelTopMargin(int margin) {
        for (int i = 0; i < getChildCount(); i++) {
            NavigationBarItemView item = (NavigationBarItemView) getChildAt(i);
            // The given margin becomes each existing item's gap between icon and label.
            item.setIconLabelGap(margin);
        }
    }

    /**
     * Existing items keep the mode and shifting state they received when they were added.
     */
    public void setLabelVisibilityMode(int labelVisibilityMode) {
        this.labelVisibilityMode = labelVisibilityMode;
    }

    public void setOnMenuItemClickListener(NavigationMenu.OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    public void setOnOperationListener(VBottomNavigationView.MenuItemClickListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setResponsiveState(ResponsiveState responsiveState) {
        this.responsiveState = responsiveState;
    }

    /**
     * Builds the item from the stored styling, gives it the next position, and appends it.
     * hasNonEmptyTitle is not read. The new item is not checked here, even when its id equals
     * selectedItemId.
     */
    public NavigationBarItemView addItem(int id, CharSequence title, boolean hasNonEmptyTitle) {

        NavigationBarItemView itemView = new NavigationBarItemView(getContext());
        itemView.setItemId(id);

        // Uses the child count before this item is added, so shifting depends on how many items
        // came before.
        boolean shifting = isShifting(labelVisibilityMode, getChildCount());
        itemView.setLabelVisibilityMode(labelVisibilityMode);
        itemView.setShifting(shifting);
        itemView.setTitle(title);

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // With every item at MATCH_PARENT and equal weight, the horizontal layout gives each item
        // the same width.
        params.weight = 1.0f;

        itemView.setIconTintList(iconTintList);
        if (0 != itemIconSize) {
            itemView.setIconSize(itemIconSize);
        }

        // The default color is applied first and the stored item text color right after it, so the
        // item ends up with itemTextColor.
        itemView.setTextColor(defaultTextColor);
        itemView.setTextAppearanceInactive(itemTextAppearanceInactive);
        itemView.setTextAppearanceActive(itemTextAppearanceActive);
        itemView.setTextColor(itemTextColor);
        if (-1 != itemPaddingTop) {
            itemView.setItemPaddingTop(itemPaddingTop);
        }
        if (-1 != itemPaddingBottom) {
            itemView.setItemPaddingBottom(itemPaddingBottom);
        }

        itemView.setActiveIndicatorWidth(activeIndicatorWidth);
        itemView.setActiveIndicatorHeight(activeIndicatorHeight);
        itemView.setActiveIndicatorMarginHorizontal(activeIndicatorMarginHorizontal);

        Drawable drawable = createActiveIndicatorDrawable();
        itemView.setActiveIndicatorDrawable(drawable);
        itemView.setActiveIndicatorResizeable(activeIndicatorResizeable);

        itemView.setActiveIndicatorEnabled(activeIndicatorEnabled);

        // A background drawable takes precedence over the background resource.
        if (null != itemBackground) {
            itemView.setItemBackground(itemBackground);
        } else {
            itemView.setItemBackground(itemBackgroundRes);
        }

        // Positions follow the order of addition: the first item gets 0 and the third gets 2.
        itemView.setItemPosition(getChildCount());

        int id1 = itemView.getItemId();

        // Every item shares the same listener, which tells items apart by the view passed to
        // onClick.
        itemView.setOnClickListener(itemClickListener);

        // Records the position when the selected id was set before this item was added and matches
        // it.
        if (0 != selectedItemId) {
            if (id1 == selectedItemId) {
                selectedItemPosition = itemView.getItemPosition();
            }
        }
        // Must run before addView so a badge cached for this id is attached as the item is shown.
        setBadgeIfNeeded(itemView);
        addView(itemView, params);
        return itemView;
    }

    /**
     * Kept in a field so every item shares one instance. Each click delegates to a handler built
     * for the clicked view.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // 设置点击事件对象
            getNewOnClickListener(view).onClick(view);
        }
    };
}
