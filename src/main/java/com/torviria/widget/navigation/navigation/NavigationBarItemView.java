/*
 * Renders one entry of a navigation bar: an icon with an optional badge, a small and a large
 * label, and an optional active indicator behind the icon. setChecked is the central step: for the
 * current labelVisibilityMode and shifting flag it picks which label shows, how it is scaled, the
 * icon's margin and gravity, and it animates the indicator through an ItemTransformer. When
 * attached, and on each configuration change, the view finds its VMenuViewLayout ancestor and
 * reads its responsive state to choose a horizontal (icon beside label) or vertical (icon above
 * label) arrangement, so that ancestor must exist before those callbacks run. Badge styling
 * reaches private BadgeDrawable and TextDrawableHelper members through reflection, and
 * accessibility clicks are reported to the ancestor's operation listener.
 */
package com.torviria.widget.navigation.navigation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.PointerIconCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.TextViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.DimensionUtils;
import com.torviria.core.utils.DisplayUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.ReflectUtils;
import com.torviria.core.utils.TextViewUtils;
import com.torviria.core.utils.UnitUtils;
import com.torviria.core.utils.ViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.navigation.NavigationUtils;
import com.torviria.widget.navigation.R;
import com.torviria.widget.navigation.VMenuTextView;
import com.torviria.widget.navigation.VMenuViewLayout;
import com.torviria.widget.vbadgedrawable.BadgeDrawable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Class representing a navigation bar item View.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class NavigationBarItemView extends FrameLayout {

    /**
     * Shared by every item; scales the indicator on the X axis only and keeps its height.
     */
    private static final ItemTransformer DEFAULT_TRANSFORMER = new ItemTransformer();

    /**
     * Used instead of the default when isUnlabeledResizable() is true, so the indicator grows
     * equally on both axes.
     */
    private static final ItemTransformer UNIFORM_TRANSFORMER = new UniformItemTransformer();
    /**
     * Merged into the drawable state by onCreateDrawableState while the item is clickable and
     * checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean animationEnabled = false;
    /**
     * Stays -1 until setItemPosition is called.
     */
    private int itemPosition = -1;
    private int itemId;
    private int itemPaddingTop;
    private int itemPaddingBottom;
    /**
     * setChecked handles -1, 0, 1 and 2; any other value reaches its default branch and leaves
     * labels and margins unchanged.
     */
    private int labelVisibilityMode;
    @NonNull
    private ItemTransformer indicatorTransformer = DEFAULT_TRANSFORMER;

    /**
     * Last progress applied to the indicator; the next animation starts from here, so a reversal
     * mid-animation continues from the current position.
     */
    private float indicatorProgress = 0.0f;

    private boolean shifting;
    /**
     * smallLabelScale = large / small, largeLabelScale = small / large, textSizeDelta = small -
     * large. For sizes 12px and 14px: 1.1667, 0.8571 and -2.
     */
    private float smallLabelScale;
    private float largeLabelScale;
    private float textSizeDelta;

    private boolean activeIndicatorEnabled = false;
    private int activeIndicatorWidth = 0;
    private int activeIndicatorHeight = 0;
    private boolean activeIndicatorResizable = false;
    private int activeIndicatorMarginHorizontal = 0;

    private boolean checkable;
    private boolean checked;
    private boolean enabledState;
    @Nullable
    private final FrameLayout iconContainer;
    /**
     * Its orientation decides whether setIconLabelGap writes the gap as a left margin or a top
     * margin.
     */
    private LinearLayout rootLayout;
    private final ImageView iconView;
    @Nullable
    private Drawable iconDrawable;
    /**
     * Kept separately because setBadgeTextSize, setOrientation and the responsive methods read it
     * directly.
     */
    private Context context;

    /**
     * Zero means no explicit size; setIcon then sizes the icon from the drawable's type instead.
     */
    private int iconSize = 0;
    @Nullable
    private ColorStateList iconTintList;
    @Nullable
    private Drawable wrappedIconDrawable;

    private final ViewGroup labelGroup;
    private final VMenuTextView smallLabel;
    private final VMenuTextView largeLabel;
    @Nullable
    private BadgeDrawable badge;

    @Nullable
    private final View activeIndicatorView;
    private int orientation;
    private ValueAnimator activeIndicatorAnimator;

    /**
     * Badge colours, radii and text size are resolved once in the constructor and reapplied in
     * attachBadge each time a badge is set.
     */
    private final int badgeBackgroundColor;
    private final int badgeTextColor;
    private final int badgeRadiusWithText;
    private final int badgeRadiusWithoutText;
    private float badgeTextSize;
    private CharSequence title;
    /**
     * Reapplied by both text appearance setters, because applying a style resets the label's text
     * size.
     */
    private int labelFontLevel = 4;

    /**
     * Preferred over the title when the badge description is added in
     * onInitializeAccessibilityNodeInfo.
     */
    private CharSequence contentDescription;
    private CharSequence badgeContentDescription;

    /**
     * Action label used when the item is selected and the operation listener accepts the click.
     */
    private CharSequence contentDesLabel;
    /**
     * Action label used when the item is not selected.
     */
    private CharSequence contentCheckedLabel;
    /**
     * Announced after an accessibility click that the operation listener handles.
     */
    private CharSequence doubleClickLabel = "";

    private float romVersion;
    /**
     * isMenuFixedState reports this only on low-memory ROMs.
     */
    private boolean menuFix;
    /**
     * Cached by findMenuViewLayout the first time it finds an ancestor; shouldShowLabel and the
     * responsive callbacks dereference it.
     */
    private VMenuViewLayout menuViewLayout;

    public void setTextColor(int color) {
    }

    /**
     * Sets the icon of this {@link NavigationBarItemView} from a resource id.
     *
     * @param resId The resource id of the drawable to be set as this {@link NavigationBarItemView} icon
     */
    public void setIcon(int resId) {
        // Resolves the resource with the view's own context and passes it through the Drawable
        // overload, so tinting and auto-sizing apply.
        setIcon(getContext().getDrawable(resId));
    }

    public void setItemBackground(int resId) {
        // A resource id of 0 clears the background.
        setItemBackground(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }



    public void setIcon(@Nullable Drawable iconDrawable) {
        // Compared with the caller's original drawable, not the wrapped copy, so passing the same
        // instance again does nothing.
        if (iconDrawable == this.iconDrawable) {
            return;
        }

        this.iconDrawable = iconDrawable;
        if (iconDrawable != null) {
            // A fresh instance from the constant state lets mutate() change tint without affecting
            // other users of the same resource.
            Drawable.ConstantState state = iconDrawable.getConstantState();
            if (state != null) {
                iconDrawable = state.newDrawable();
            }
            iconDrawable = DrawableCompat.wrap(iconDrawable).mutate();
            this.wrappedIconDrawable = iconDrawable;
            if (this.iconTintList != null) {
                DrawableCompat.setTintList(this.wrappedIconDrawable, this.iconTintList);
            }
        }
        // Auto-sizing is skipped when setIconSize gave a positive size; setIconSizeInternal leaves
        // iconSize at zero, so a later icon can be sized again.
        if (!hasIconSize() && iconDrawable != null) {

            setIconSizeInternal(getIconSizeForIcon(context, iconDrawable));
        }

        // Shows the wrapped copy, or clears the icon when the argument was null.
        iconView.setImageDrawable(iconDrawable);
    }

    /**
     * Sets the text color to be used on this {@link NavigationBarItemView} from a color state list.
     *
     * @param color The ColorStateList to be used for the text colors
     */
    public void setTextColor(@Nullable ColorStateList color) {
        // A null list leaves both labels' current colours in place.
        if (color != null) {

            smallLabel.setTextColor(color);
            largeLabel.setTextColor(color);
        }
    }

    public void setItemBackground(@Nullable Drawable background) {
        // Each item gets its own mutated copy, so pressed or checked state on one item does not
        // redraw the others that share the resource.
        if (background != null && background.getConstantState() != null) {
            background = background.getConstantState().newDrawable().mutate();
        }

        ViewCompat.setBackground(this, background);
    }

    public NavigationBarItemView(@NonNull Context context) {
        super(context);
        this.context = context;
        this.orientation = LinearLayout.VERTICAL;
        // The ROM version selects the badge background colour and the inflated item layout.
        romVersion = FeatureUtils2.getRomVersion(context);

        badgeBackgroundColor = ContextCompat.getColor(context,
                NavigationUtils.getBadgeBackgroundColorRes(romVersion));
        badgeTextColor = ContextCompat.getColor(context,
                R.color.torviria_bottomnavigationview_item_badge_text_color_rom13);
        badgeRadiusWithText = context.getResources().getDimensionPixelOffset(R.dimen.origin_navigation_item_badge_radius_with_text_rom13_5);
        badgeRadiusWithoutText = context.getResources().getDimensionPixelOffset(R.dimen.origin_navigation_item_badge_radius_without_text_rom13_5);
        badgeTextSize = CompatUtils.getDimension(this.context, R.dimen.origin_navigation_item_badge_text_size_rom13_5);
        // The dimension is read as a dp value and converted to pixels here; attachBadge later
        // scales it again by font level.
        badgeTextSize = UnitUtils.dpToPx(this.context, badgeTextSize);

        // Inflates directly into this FrameLayout, so the findViewById lookups below search the
        // new children.
        LayoutInflater.from(context).inflate(NavigationUtils.getItemLayoutRes(this.context, romVersion), this, true);

        iconContainer = (FrameLayout) findViewById(R.id.vivo_navigation_bar_item_icon_container);
        rootLayout = (LinearLayout) findViewById(R.id.vivo_navigation_bar_item_root);
        activeIndicatorView = findViewById(R.id.vivo_navigation_bar_item_active_indicator_view);
        iconView = (ImageView) findViewById(R.id.vivo_navigation_bar_item_icon_view);
        labelGroup = (ViewGroup) findViewById(R.id.vivo_navigation_bar_item_labels_group);
        smallLabel = (VMenuTextView) findViewById(R.id.vivo_navigation_bar_item_small_label_view);
        largeLabel = (VMenuTextView) findViewById(R.id.vivo_navigation_bar_item_large_label_view);

        // Minimum label text size is 60, or 50 on a tablet that is also a flip device and a pad.
        int best = 60;
        if (DeviceUtils.isTablet() && FeatureUtils2.isFlipDevice(this.context) && ReflectUtils.isPad())
            best = 50;
        TextViewUtils.setMinTextSize(smallLabel, best);
        TextViewUtils.setMinTextSize(largeLabel, best);

        // Posted so it runs after the first layout, when getMeasuredWidth() is known. Label width
        // is measured width minus twice the side padding: 300px with 10dp at density 3 gives 300 -
        // 60 = 240.
        this.post(new Runnable() {
            @Override
            public void run() {
                float mItemLeftRightWidth = CompatUtils.getDimension(context, R.dimen.origin_navigation_item_padding_left_right_vos5);
                int mWidthAfter2 = UnitUtils.dpToPx(context, mItemLeftRightWidth) * 2;
                smallLabel.setNavMenuItemWidth(getMeasuredWidth() - mWidthAfter2);
                largeLabel.setNavMenuItemWidth(getMeasuredWidth() - mWidthAfter2);
            }
        });

        ReflectUtils.setViewMode(activeIndicatorView, 0);
        ReflectUtils.setViewMode(iconView, 0);

        setBackgroundResource(getItemBackgroundResId());

        // Becomes the icon's top margin in setChecked; setItemPaddingTop can replace it later.
        itemPaddingTop = getResources().getDimensionPixelSize(getItemDefaultMarginResId());

        // Captured from the inflated layout so modes that zero the bottom padding can restore it.
        itemPaddingBottom = labelGroup.getPaddingBottom();
        // The labels are hidden from accessibility so the item itself speaks its title once.
        ViewCompat.setImportantForAccessibility(smallLabel, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ViewCompat.setImportantForAccessibility(largeLabel, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        setFocusable(true);
        // Initial scales come from the inflated label sizes; the text appearance setters recompute
        // them.
        computeLabelScales(smallLabel.getTextSize(), largeLabel.getTextSize());
        if (iconView != null) {
            // Keeps the badge positioned over the icon whenever the icon moves or resizes while
            // visible.
            iconView.addOnLayoutChangeListener(
                    new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(
                                View v,
                                int left,
                                int top,
                                int right,
                                int bottom,
                                int oldLeft,
                                int oldTop,
                                int oldRight,
                                int oldBottom) {
                            if (iconView.getVisibility() == View.VISIBLE) {
                                updateBadgeBounds(iconView);
                            }
                        }
                    });
        }
        setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // The default action runs first, so the click itself still happens before the
                // announcement.
                boolean b = super.performAccessibilityAction(host, action, args);
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    // Announces doubleClickLabel only when the operation listener consumes the
                    // item; otherwise an empty announcement is sent.
                    if (dispatchOperation()) {
                        announceForAccessibility(doubleClickLabel);
                    } else {
                        announceForAccessibility("");
                    }
                }
                return b;
            }
        });
    }

    /**
     * Receives each animated value as progress and the animation's target as currentValue; the
     * transformer uses the target to pick its alpha range.
     */
    private void applyIndicatorProgress(
            @FloatRange(from = 0.0, to = 1.0) float progress,
            float currentValue) {
        if (activeIndicatorView != null) {
            indicatorTransformer.applyTransform(progress, currentValue, activeIndicatorView);
        }
        // Stored even when there is no indicator view, so later animations still start from the
        // right value.
        this.indicatorProgress = progress;
    }

    /**
     * Wraps this item's id and title in a MenuItemImpl and returns the ancestor listener's answer,
     * or false when there is no ancestor or listener. It runs both on an accessibility click and
     * each time node info is built.
     */
    private boolean dispatchOperation() {
        VMenuViewLayout layout = findMenuViewLayout(this);
        if (layout != null && layout.getOperationListener() != null) {
            MenuItemImpl menuItem = new MenuItemImpl();
            menuItem.setItemId(getItemId());
            menuItem.setTitle(getTitle());
            return layout.getOperationListener().onOperation(menuItem);
        }
        return false;
    }

    /**
     * Reaches the badge's private text paint through two reflected fields; any failure is logged
     * and the typeface is left unchanged.
     */
    private void setBadgeTypeface(BadgeDrawable badgeDrawable, Typeface typeface) {

        try {
            Field field_t = BadgeDrawable.class.getDeclaredField("textDrawableHelper");
            field_t.setAccessible(true);
            com.google.android.material.internal.TextDrawableHelper textDrawableHelper = (com.google.android.material.internal.TextDrawableHelper) field_t.get(badgeDrawable);

            Field field_tp = com.google.android.material.internal.TextDrawableHelper.class.getDeclaredField("textPaint");
            field_tp.setAccessible(true);
            TextPaint textPaint = (TextPaint) field_tp.get(textDrawableHelper);
            if (textPaint != null) {
                textPaint.setTypeface(typeface);
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Built lazily on the first attachBadge and reused for every later badge on this item.
     */
    @Nullable
    private com.google.android.material.resources.TextAppearance badgeTextAppearance = null;

    private static void setScaleAndVisibility(@NonNull View view, float scaleX, float scaleY, int visibility) {
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        view.setVisibility(visibility);
    }

    /**
     * Top and bottom margins are always set to the same value; setLayoutParams is only called on a
     * change, which avoids a needless layout request.
     */
    private static void setLayoutMarginsAndGravity(@NonNull View view, int topMargin, int gravity) {
        LinearLayout.LayoutParams rootLp = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (rootLp.topMargin != topMargin || rootLp.bottomMargin != topMargin
                || rootLp.gravity != gravity) {
            rootLp.topMargin = topMargin;
            rootLp.bottomMargin = topMargin;
            rootLp.gravity = gravity;
            view.setLayoutParams(rootLp);
        }
    }

    /**
     * Styling order matters: the radius without text is set and invalidated first, then
     * appearance, colours and size, and the with-text radius set later replaces the first value
     * before the badge is attached.
     */
    private void attachBadge(@Nullable View view) {
        if (!hasBadge()) {
            return;
        }
        if (view != null) {
            // Set this to avoid clipping it on its containing view.
            setClipChildren(false);
            setClipToPadding(false);

            setBadgeCornerRadiusAndInvalidate(badge, badgeRadiusWithoutText);
            if (badgeTextAppearance == null) {
                badgeTextAppearance = new com.google.android.material.resources.TextAppearance(getContext(),
                        com.torviria.widget.vbadgedrawable.R.style.TorviRia_VBadgeDrawable_TextApperance_Rom13_5);
            }
            setBadgeTextAppearance(badge, badgeTextAppearance);
            badge.setBackgroundColor(badgeBackgroundColor);
            badge.setBadgeTextColor(badgeTextColor);
            setBadgeTextSize(badge, badgeTextSize);
            setBadgeCornerRadius(badge, badgeRadiusWithText);
            setBadgeTypeface(badge, TextViewUtils.getTypeface());
            // With a compat anchor the badge is drawn over the icon's parent FrameLayout,
            // otherwise over the icon view.
            m4.BadgeUtils.attachBadgeDrawable(badge, view, getBadgeAnchor(view));
        }
    }

    private void updateBadgeBounds(View view) {
        if (!hasBadge()) {
            return;
        }

        // Called from the icon's layout listener so bounds follow the icon's new position.
        m4.BadgeUtils.setBadgeDrawableBounds(badge, view, getBadgeAnchor(view));
    }

    /**
     * The width is clamped to the item width minus both horizontal margins: configured 64, item
     * 100, margin 24 gives min(64, 100 - 48) = 52.
     */
    private void updateActiveIndicatorSize(int width) {
        if (activeIndicatorView == null) {
            return;
        }
        int activeIndicatorWidth =
                Math.min(this.activeIndicatorWidth, width - (activeIndicatorMarginHorizontal * 2));
        FrameLayout.LayoutParams layoutParams = (LayoutParams) activeIndicatorView.getLayoutParams();
        // In the unlabeled resizable case the height copies the clamped width, making the
        // indicator square.
        layoutParams.height = isUnlabeledResizable() ? activeIndicatorWidth : activeIndicatorHeight;
        layoutParams.width = activeIndicatorWidth;
        activeIndicatorView.setLayoutParams(layoutParams);
    }

    private void updateIndicatorTransformer() {
        // Reevaluated only from setLabelVisibilityMode, so changing the resizable flag alone does
        // not switch transformers.
        this.indicatorTransformer = isUnlabeledResizable() ? UNIFORM_TRANSFORMER : DEFAULT_TRANSFORMER;
    }

    private static void setBottomPadding(@NonNull View view, int bottom) {
        view.setPadding(
                view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
    }

    /**
     * The container is preferred because margins and gravity are set on it when it exists.
     */
    private View getIconOrContainer() {
        return iconContainer == null ? iconView : iconContainer;
    }

    /**
     * Counts visible NavigationBarItemView siblings before this one; for siblings visible, gone,
     * then this item, the result is 1. Requires a ViewGroup parent.
     */
    private int getItemVisiblePosition() {
        ViewGroup parent = ((ViewGroup) getParent());
        int index = parent.indexOfChild(this);
        int visibleIndex = 0;
        for (int i = 0; i < index; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof NavigationBarItemView && child.getVisibility() == View.VISIBLE) {
                visibleIndex++;
            }
        }
        return visibleIndex;
    }

    /**
     * Half the badge height is reserved above and below the icon, and the top side takes the
     * larger of that and the icon margin. The icon's width is used as its height because icon
     * sizes are always set square. Badge height 16, margin 6, icon 24: max(8, 6) + 24 + 8 = 40.
     */
    private int getSuggestedIconHeight() {
        int badgeHeight = 0;
        if (badge != null) {
            badgeHeight = badge.getMinimumHeight() / 2;
        }
        View icon = getIconOrContainer();
        int iconMarginTop = ((LinearLayout.LayoutParams) icon.getLayoutParams()).topMargin;
        return Math.max(badgeHeight, iconMarginTop) + iconView.getMeasuredWidth() + badgeHeight;
    }

    /**
     * Each side takes the larger of the badge overhang and the icon margin. Badge min width 16,
     * offset 4, margins 0, icon 24: 12 + 24 + 12 = 48.
     */
    private int getSuggestedIconWidth() {
        int badgeWidth = 0;
        if (badge != null) {
            badgeWidth = badge.getMinimumWidth() - badge.getHorizontalOffset();
        }

        LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) getIconOrContainer().getLayoutParams();
        int iconMarginStart = iconLp.leftMargin;
        int iconMarginEnd = iconLp.rightMargin;
        return Math.max(badgeWidth, iconMarginStart) + iconView.getMeasuredWidth() + Math.max(badgeWidth, iconMarginEnd);
    }

    /**
     * Called whenever either label's text appearance changes, so setChecked always uses current
     * sizes.
     */
    private void computeLabelScales(float smallTextSise, float largeTextSize) {
        this.textSizeDelta = smallTextSise - largeTextSize;
        this.smallLabelScale = largeTextSize * 1f / smallTextSise;
        this.largeLabelScale = smallTextSise * 1f / largeTextSize;
    }

    /**
     * Does not touch iconSize, so hasIconSize() stays false after auto-sizing.
     */
    private void setIconSizeInternal(int value) {
        int oldIconWidth = iconView.getLayoutParams().width;
        int oldIconHeight = iconView.getLayoutParams().height;
        if (oldIconWidth != value || oldIconHeight != value) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
            layoutParams.width = value;
            layoutParams.height = value;
            iconView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Tolerance of 1e-6 absorbs rounding when label sizes are equal and the scale should be
     * exactly 1.
     */
    private boolean isNearlyEqual(float real, float expected) {
        double delta = 0.000001;
        return Math.abs(real - expected) < delta;
    }

    @Nullable
    private FrameLayout getBadgeAnchor(View anchor) {
        // Only the icon, and only when the compat parent flag is set, gets its parent as anchor;
        // other views get null.
        return anchor == iconView && m4.BadgeUtils.USE_COMPAT_PARENT ? (FrameLayout) iconView.getParent() : null;
    }

    private int getIconSizeForIcon(Context context, Drawable drawable) {
        // Chooses the icon size dimension by matching the drawable's class name against two
        // substrings.
        if (drawable.getClass().getName().contains("FontSymbolDrawable") || drawable.getClass().getName().contains("FontSymbolSpan")) {
            return CompatUtils.getDimensionPixelSize(context, R.dimen.design_bottom_navigation_icon_size_rom16_0);
        }
        return CompatUtils.getDimensionPixelSize(context, R.dimen.design_bottom_navigation_icon_size_rom15_0);
    }

    /**
     * Walks up the parent chain recursively and caches the first VMenuViewLayout found; once
     * cached, the cached value is returned for any argument. Returns null when no ancestor
     * matches.
     */
    private VMenuViewLayout findMenuViewLayout(View view) {
        if (menuViewLayout == null && view != null) {
            if (view instanceof VMenuViewLayout) {
                menuViewLayout = (VMenuViewLayout) view;
                return menuViewLayout;
            } else {
                ViewParent parent = view.getParent();
                return parent instanceof View ? findMenuViewLayout((View) parent) : null;
            }
        }
        return menuViewLayout;
    }

    private boolean hasBadge() {
        return badge != null;
    }

    private boolean isUnlabeledResizable() {
        // Mode 2 hides both labels in setChecked.
        return activeIndicatorResizable && labelVisibilityMode == 2;
    }

    private boolean hasIconSize() {
        return iconSize > 0;
    }

    private void animateToProgress(
            @FloatRange(from = 0.0, to = 1.0) final float progress) {
        // Animation needs all three conditions; otherwise the target progress is applied at once.
        if (this.activeIndicatorEnabled && this.animationEnabled && ViewCompat.isAttachedToWindow(this)) {
            if (this.activeIndicatorAnimator != null) {
                // Cancels any running animation so only one animator drives the indicator.
                this.activeIndicatorAnimator.cancel();
                this.activeIndicatorAnimator = null;
            }

            activeIndicatorAnimator = ValueAnimator.ofFloat(this.indicatorProgress, progress);
            activeIndicatorAnimator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            applyIndicatorProgress(value, progress);
                        }
                    });
            // The easing and duration come from theme attributes, with the created interpolator
            // and the integer resource as fallbacks.
            activeIndicatorAnimator.setInterpolator(n4.MotionUtils.resolveThemeInterpolator(getContext(), R.attr.motionEasingStandard, createInterpolator()));
            activeIndicatorAnimator.setDuration(n4.MotionUtils.resolveThemeDuration(getContext(), R.attr.motionDurationLong1, getResources().getInteger(R.integer.material_motion_duration_long_1)));
            activeIndicatorAnimator.start();
        } else {
            applyIndicatorProgress(
                    /* progress= */ progress,
                    /* currentValue= */ progress);
        }
    }

    /**
     * Builds the interpolator by reflected construction; if that fails the error is logged and
     * null is returned.
     */
    private TimeInterpolator createInterpolator() {
        Object fastOutSlowInInterpolator = null;
        try {
            Constructor constructor;
            constructor = FastOutSlowInInterpolator.class.getConstructor();
            fastOutSlowInInterpolator = (FastOutSlowInInterpolator) constructor.newInstance();
        } catch (Exception e) {
            LogUtils.debug("VNavigationBarItemViewInternal", "reflectFastOutSlowInInterpolator error:" + e.toString());
        }
        return (TimeInterpolator) fastOutSlowInInterpolator;
    }

    /**
     * Applies the current checked state of this {@link NavigationBarItemView} again.
     */
    public void refreshChecked() {
        // Reruns setChecked with the stored state so changes to padding, mode, shifting or title
        // take effect.
        setChecked(checked);
    }

    /**
     * Used for the unselected label in mode 1, replacing the marquee that selection applies.
     */
    public void setEllipsizeEnd(TextView textView) {
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
    }

    /**
     * Writes the private cornerRadius field without invalidating, so the change shows at the next
     * redraw.
     */
    public void setBadgeCornerRadius(BadgeDrawable badgeDrawable, int cornerRadius) {
        try {
            Field field_t = BadgeDrawable.class.getDeclaredField("cornerRadius");
            field_t.setAccessible(true);
            field_t.set(badgeDrawable, cornerRadius);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Same write as setBadgeCornerRadius, followed by invalidateSelf so the badge redraws
     * immediately.
     */
    public void setBadgeCornerRadiusAndInvalidate(BadgeDrawable badgeDrawable, int cornerRadius) {
        try {
            Field field_t = BadgeDrawable.class.getDeclaredField("cornerRadius");
            field_t.setAccessible(true);
            field_t.set(badgeDrawable, cornerRadius);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        badgeDrawable.invalidateSelf();
    }

    /**
     * Invokes the badge's private setTextAppearance; errors are logged and ignored.
     */
    public void setBadgeTextAppearance(BadgeDrawable badgeDrawable, com.google.android.material.resources.TextAppearance textAppearance) {
        try {
            Method method = BadgeDrawable.class.getDeclaredMethod("setTextAppearance", new Class[]{com.google.android.material.resources.TextAppearance.class});
            method.setAccessible(true);
            method.invoke(badgeDrawable, textAppearance);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * The size is scaled by DimensionUtils at font level 4 before it is written into the private
     * text paint.
     */
    public void setBadgeTextSize(BadgeDrawable badgeDrawable, float textSize) {
        try {
            Field field_t = BadgeDrawable.class.getDeclaredField("textDrawableHelper");
            field_t.setAccessible(true);
            com.google.android.material.internal.TextDrawableHelper textDrawableHelper = (com.google.android.material.internal.TextDrawableHelper) field_t.get(badgeDrawable);

            Field field_tp = com.google.android.material.internal.TextDrawableHelper.class.getDeclaredField("textPaint");
            field_tp.setAccessible(true);
            TextPaint textPaint = (TextPaint) field_tp.get(textDrawableHelper);
            if (textPaint != null) {
                textPaint.setTextSize(DimensionUtils.getScaledDimension(context, textSize, 4));
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    public void setLabelFontLevel(int fontLevel, TextView textView) {
        // Stored even when the label or context is null, so it is still reapplied later.
        labelFontLevel = fontLevel;
        if (textView != null && context != null) {
            DimensionUtils.setTextSizeLevel(context, textView, fontLevel);
        }
    }

    @Nullable
    public Drawable getActiveIndicatorDrawable() {
        if (activeIndicatorView == null) {
            return null;
        }

        return activeIndicatorView.getBackground();
    }

    @Nullable
    public BadgeDrawable getBadge() {
        return badge;
    }

    public ImageView getIcon() {
        return iconView;
    }

    /**
     * Called from the constructor, so an override runs before a subclass's own fields are
     * initialised.
     */
    @DrawableRes
    protected int getItemBackgroundResId() {
        return R.drawable.mtrl_navigation_bar_item_background;
    }

    /**
     * Also read in the constructor; the same caution applies to overrides.
     */
    @DimenRes
    protected int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemOrientation() {
        return orientation;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public TextView getLargeLabel() {
        return largeLabel;
    }

    public TextView getSmallLabel() {
        return smallLabel;
    }

    /**
     * Icon height with badge room, plus the label group's measured height and vertical margins.
     */
    @Override
    protected int getSuggestedMinimumHeight() {
        int suggestedHeight = 0;
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
        suggestedHeight = (suggestedHeight + getSuggestedIconHeight() + params.topMargin +
                labelGroup.getMeasuredHeight() + params.bottomMargin);
        return suggestedHeight;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        int textWidth = 0;
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
        textWidth = (textWidth + params.leftMargin + labelGroup.getMeasuredWidth() +
                params.rightMargin);

        return Math.max(getSuggestedIconWidth(), textWidth);

    }


    public CharSequence getTitle() {
        return title;
    }

    /**
     * Checks run in order: no label requested gives false; a tablet whose device type is 1 or 16
     * gives true; responsive states 2 and 4 give false, 8 gives true; otherwise the result is true
     * only in landscape. Requires menuViewLayout to be found already.
     */
    public boolean shouldShowLabel(Context context, int responsiveState, boolean showLabel) {
        if (!showLabel) {
            return false;
        }
        boolean isFolded = menuViewLayout.getResponsiveState().getDeviceType() == 1
                || menuViewLayout.getResponsiveState().getDeviceType() == 16;
        boolean isTablet = DeviceUtils.isTablet() && isFolded;
        if (isTablet)
            return true;
        if (responsiveState == 2)
            return false;
        if (responsiveState == 4)
            return false;
        if (responsiveState == 8)
            return true;
        return !DisplayUtils.isPortrait(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ancestor must be looked up before updateResponsiveLayout, which reads its responsive
        // state.
        findMenuViewLayout(this);
        updateResponsiveLayout(menuViewLayout.getResponsiveState().getWindowStatus().getWindowMode());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on the ancestor cached when the view was attached.
        updateResponsiveLayout(menuViewLayout.getResponsiveState().getWindowStatus().getWindowMode());
    }

    @NonNull
    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot is reserved so state_checked can be merged without overflowing the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isClickable() && checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // The title is the default description; with a visible badge and a badge description it
        // becomes "description or title, badge description", e.g. "Inbox, 3 new".
        info.setContentDescription(getTitle());
        if (badge != null && badge.isVisible() && !TextUtils.isEmpty(badgeContentDescription)) {
            CharSequence title = getTitle();
            CharSequence badgeText = !TextUtils.isEmpty(contentDescription) ? contentDescription : title;
            info.setContentDescription(badgeText + ", " + badgeContentDescription);
        }
        AccessibilityNodeInfoCompat infoCompat = AccessibilityNodeInfoCompat.wrap(info);
        // Reports the item as column N of one row, where N counts only visible items.
        AccessibilityNodeInfoCompat.CollectionItemInfoCompat collectionItemInfoCompat =
                AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                        /* rowIndex= */ 0,
                        /* rowSpan= */ 1,
                        /* columnIndex= */ getItemVisiblePosition(),
                        /* columnSpan= */ 1,
                        /* heading= */ false,
                        /* selected= */ isSelected());
        infoCompat.setCollectionItemInfo(collectionItemInfoCompat);
        if (isSelected()) {
            // Calls the operation listener while building node info; if it declines, the selected
            // item is reported as not clickable.
            if (dispatchOperation()) {
                infoCompat.addAction(
                        new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.getId(),
                                contentDesLabel));
            } else {
                infoCompat.setClickable(false);
                infoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }

        } else {
            infoCompat.addAction(
                    new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.getId(), contentCheckedLabel));
        }
    }

    @Override
    protected void onSizeChanged(final int width, int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Deferred with post so the indicator's layout params change after the layout pass that
        // reported the new size.
        post(new Runnable() {
            @Override
            public void run() {
                updateActiveIndicatorSize(width);
            }
        });
    }

    public void setActiveIndicatorDrawable(@Nullable Drawable activeIndicatorDrawable) {
        if (activeIndicatorView == null) {
            return;
        }
        activeIndicatorView.setBackgroundDrawable(activeIndicatorDrawable);
    }

    /**
     * Sets whether or not the active indicator should be drawn when this item is selected.
     *
     * @see #setActiveIndicatorHeight(int)
     * @see #setActiveIndicatorMarginHorizontal(int)
     * @see #setActiveIndicatorWidth(int)
     */
    public void setActiveIndicatorEnabled(boolean enabled) {
        activeIndicatorEnabled = enabled;
        if (activeIndicatorView != null) {
            // Hidden with GONE so it takes no space; requestLayout picks up the change.
            activeIndicatorView.setVisibility(enabled ? View.VISIBLE : View.GONE);
            requestLayout();
        }
    }

    /**
     * Sets the height of the active indicator to be drawn when this item is selected in pixels.
     *
     * @see #setActiveIndicatorEnabled(boolean)
     */
    public void setActiveIndicatorHeight(int height) {
        // Uses the current width, which is 0 before the first layout; onSizeChanged applies the
        // real width later.
        activeIndicatorHeight = height;
        updateActiveIndicatorSize(getWidth());
    }

    /**
     * Sets the horizontal margin of the active indicator to be drawn when this item is selected in
     * pixels.
     *
     * @see #setActiveIndicatorEnabled(boolean)
     */
    public void setActiveIndicatorMarginHorizontal(@Px int marginHorizontal) {
        activeIndicatorMarginHorizontal = marginHorizontal;
        updateActiveIndicatorSize(getWidth());
    }

    /**
     * Sets whether the active indicator height should follow its width when the item is unlabeled.
     *
     * @see #setLabelVisibilityMode(int)
     */
    public void setActiveIndicatorResizeable(boolean resizeable) {
        // Only stored; takes effect at the next indicator size update and the next change of label
        // visibility mode.
        this.activeIndicatorResizable = resizeable;
    }

    /**
     * Sets the width of the active indicator to be drawn when this item is selected in pixels.
     *
     * @see #setActiveIndicatorEnabled(boolean)
     */
    public void setActiveIndicatorWidth(int width) {
        activeIndicatorWidth = width;
        updateActiveIndicatorSize(getWidth());
    }

    /**
     * Sets the {@link BadgeDrawable} to be shown on this {@link NavigationBarItemView}.
     *
     * @param badgeDrawable The {@link BadgeDrawable} to be shown on the {@link NavigationBarItemView}
     */
    public void setBadge(@NonNull BadgeDrawable badgeDrawable) {
        // The badge is styled and attached immediately; a later icon layout change repositions it.
        badge = badgeDrawable;
        if (iconView != null) {
            attachBadge(iconView);
        }
    }

    public void setBadgeContentDescription(CharSequence charSequence) {
        this.badgeContentDescription = charSequence;
    }

    /**
     * Sets whether or not the {@link NavigationBarItemView} is checkable.
     *
     * @param checkable Whether the {@link NavigationBarItemView} is checkable
     */
    public void setCheckable(boolean checkable) {
        // Only refreshes drawable state; onCreateDrawableState checks clickability and checked,
        // not this flag.
        this.checkable = checkable;
        refreshDrawableState();
    }

    /**
     * Sets the check state for this {@link NavigationBarItemView}.
     *
     * @param checked The check status to be used
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Pivots at the horizontal centre and the baseline keep text anchored on its baseline
        // while scaling.
        largeLabel.setPivotX(largeLabel.getWidth() / 2);
        largeLabel.setPivotY(largeLabel.getBaseline());
        smallLabel.setPivotX(smallLabel.getWidth() / 2);
        smallLabel.setPivotY(smallLabel.getBaseline());

        // Started before the label changes; progress 1 for checked and 0 for unchecked.
        animateToProgress(checked ? 1.0f : 0.0f);

        int visibility = View.VISIBLE;
        switch (labelVisibilityMode) {
            case -1:
                // Shifting behaves like mode 0: only the checked item shows the large label, and
                // an unchecked icon is centred with no bottom padding.
                if (shifting) {
                    if (checked) {
                        setLayoutMarginsAndGravity(
                                getIconOrContainer(), itemPaddingTop, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        setBottomPadding(labelGroup, itemPaddingBottom);
                        largeLabel.setVisibility(View.VISIBLE);
                    } else {
                        setLayoutMarginsAndGravity(
                                getIconOrContainer(), itemPaddingTop, Gravity.CENTER);
                        setBottomPadding(labelGroup, 0);
                        largeLabel.setVisibility(View.INVISIBLE);
                    }
                    visibility = View.INVISIBLE;
                    smallLabel.setVisibility(visibility);
                } else {
                    setBottomPadding(labelGroup, itemPaddingBottom);
                    if (checked) {
                        // The icon's top margin moves by textSizeDelta, truncated to int: padding
                        // 8 with sizes 12 and 14 gives 8 - 2 = 6.
                        setLayoutMarginsAndGravity(
                                getIconOrContainer(), (int) (itemPaddingTop + textSizeDelta), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        if (!isNearlyEqual(smallLabelScale, 1.0f)) {
                            setScaleAndVisibility(largeLabel, 1f, 1f, View.VISIBLE);
                            setScaleAndVisibility(smallLabel, smallLabelScale, smallLabelScale, View.INVISIBLE);
                        }
                    } else {

                        setLayoutMarginsAndGravity(getIconOrContainer(), itemPaddingTop, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        if (largeLabelScale != 1.0f) {
                            setScaleAndVisibility(largeLabel, largeLabelScale, largeLabelScale, View.INVISIBLE);
                            setScaleAndVisibility(smallLabel, 1f, 1f, View.VISIBLE);
                        }
                    }

                }
                break;
            case 0:
                // Only the selected item shows a label; unselected items centre the icon and drop
                // the label area's bottom padding.
                if (checked) {
                    setLayoutMarginsAndGravity(
                            getIconOrContainer(), itemPaddingTop, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    setBottomPadding(labelGroup, itemPaddingBottom);
                    largeLabel.setVisibility(View.VISIBLE);
                } else {
                    setLayoutMarginsAndGravity(getIconOrContainer(), itemPaddingTop, Gravity.CENTER);
                    setBottomPadding(labelGroup, 0);
                    largeLabel.setVisibility(View.INVISIBLE);
                }
                visibility = View.INVISIBLE;
                smallLabel.setVisibility(visibility);
                break;
            case 2:
                // Both labels are GONE, so the label group takes no space.
                int scale = 17;
                setLayoutMarginsAndGravity(getIconOrContainer(), itemPaddingTop, Gravity.CENTER_HORIZONTAL | scale);
                largeLabel.setVisibility(View.GONE);
                smallLabel.setVisibility(View.GONE);
                break;
            case 1:
                // When both label sizes are equal only the small label is used; otherwise the
                // large one stays visible and scaling swaps them.
                if (isNearlyEqual(smallLabelScale, 1.0f)) {
                    smallLabel.setVisibility(View.VISIBLE);
                } else {
                    largeLabel.setVisibility(View.VISIBLE);
                }
                setLayoutMarginsAndGravity(getIconOrContainer(), 0, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                if (checked) {
                    if (!isNearlyEqual(smallLabelScale, 1.0f)) {
                        setScaleAndVisibility(largeLabel, 1f, 1f, View.VISIBLE);
                        setScaleAndVisibility(smallLabel, smallLabelScale, smallLabelScale, View.INVISIBLE);
                    }
                    if (isNearlyEqual(smallLabelScale, 1.0f)) {
                        // Skipped when the label already has focus, so the running marquee is not
                        // restarted.
                        if (!smallLabel.isFocused()){
                            setMarquee(smallLabel);
                        }
                    } else {
                        if (!largeLabel.isFocused()){
                            setMarquee(largeLabel);
                        }
                    }
                } else {
                    if (!isNearlyEqual(largeLabelScale, 1.0f)) {
                        setScaleAndVisibility(largeLabel, largeLabelScale, largeLabelScale, View.INVISIBLE);
                        setScaleAndVisibility(smallLabel, 1f, 1f, View.VISIBLE);
                    }
                    if (isNearlyEqual(smallLabelScale, 1.0f)) {
                        setEllipsizeEnd(smallLabel);
                    } else {
                        setEllipsizeEnd(largeLabel);
                    }
                }
                // The label group is hidden when the title is empty, which is why setTitle
                // refreshes when the title's emptiness changes.
                if (smallLabel.getText() != null && !smallLabel.getText().equals("")) {
                    labelGroup.setVisibility(View.VISIBLE);
                } else {
                    labelGroup.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        // Runs after the layout changes so state_checked is merged for the new checked value.
        refreshDrawableState();

        // Keeps isSelected() in step; onInitializeAccessibilityNodeInfo reads it.
        setSelected(this.checked);
    }


    public void setContentCheckedLabel(@NonNull CharSequence checkedLabel) {
        this.contentCheckedLabel = checkedLabel;
    }

    public void setContentDesLabel(@NonNull CharSequence contentDesLabel) {
        this.contentDesLabel = contentDesLabel;
    }

    public void setDoubleClickLabel(@NonNull CharSequence charSequence) {
        this.doubleClickLabel = charSequence;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Mirrored to both labels and the icon so their state-based colours follow.
        enabledState = enabled;
        smallLabel.setEnabled(enabled);
        largeLabel.setEnabled(enabled);
        iconView.setEnabled(enabled);

        // A hand pointer is shown only while enabled; null restores the default pointer.
        if (enabled) {
            ViewCompat.setPointerIcon(this,
                    PointerIconCompat.getSystemIcon(getContext(), PointerIcon.TYPE_HAND));
        } else {
            ViewCompat.setPointerIcon(this, null);
        }
    }

    /**
     * 修改图标+原文字 之间的间隙
     *
     * @param height
     */
    public void setIconLabelGap(int height) {
        if (labelGroup == null) {
            LogUtils.debug("VNavigationBarItemViewInternal", "setIconLabelGap() labelGroup null");
            return;
        }
        LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
        // In horizontal layout the gap separates icon and label sideways, so it goes to the left
        // margin and the top margin is cleared.
        if (rootLayout.getOrientation() == LinearLayout.HORIZONTAL) {
            lparam.topMargin = 0;
            lparam.leftMargin = height;
        } else {
            lparam.topMargin = height;
            lparam.leftMargin = 0;
        }
        labelGroup.setLayoutParams(lparam);
    }

    public void setIconSize(int size) {
        // Any positive size disables auto-sizing in setIcon; 0 re-enables it but still sets the
        // icon's size to 0 now.
        this.iconSize = size;
        FrameLayout.LayoutParams iconLayoutParams = (LayoutParams) iconView.getLayoutParams();
        iconLayoutParams.width = size;
        iconLayoutParams.height = size;
        iconView.setLayoutParams(iconLayoutParams);
    }

    /**
     * Sets the icon {@link ColorStateList} to be used on this {@link NavigationBarItemView}.
     *
     * @param tintList The {@link ColorStateList}
     */
    public void setIconTintList(@Nullable ColorStateList tintList) {
        iconTintList = tintList;
        // Without a wrapped drawable the list is only stored and applied by the next setIcon.
        if (wrappedIconDrawable != null) {
            DrawableCompat.setTintList(wrappedIconDrawable, tintList);
            wrappedIconDrawable.invalidateSelf();
        }
    }

    /**
     * 修改root根布局的topMargin值
     *
     * @param height
     */
    public void setIconTopMargin(int height) {
        if (rootLayout != null) {
            // Moves the whole icon and label block, not just the icon.
            FrameLayout.LayoutParams lparams = (LayoutParams) rootLayout.getLayoutParams();
            lparams.topMargin = height;
            rootLayout.setLayoutParams(lparams);
        } else {
            LogUtils.debug("VNavigationBarItemViewInternal", "setIconTopMargin mRoot null");
        }
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
        // Also becomes the view id, so the item can be found by its menu item id.
        super.setId(itemId);
    }

    public void setItemPaddingBottom(int itemPaddingBottom) {
        // Refreshes only on a change, because setChecked is what applies the padding.
        if (this.itemPaddingBottom != itemPaddingBottom) {
            this.itemPaddingBottom = itemPaddingBottom;
            refreshChecked();
        }
    }

    public void setItemPaddingTop(int itemPaddingTop) {
        if (this.itemPaddingTop != itemPaddingTop) {
            this.itemPaddingTop = itemPaddingTop;
            refreshChecked();
        }
    }

    /**
     * Sets the position of this {@link NavigationBarItemView} relative to its parent.
     *
     * @param position The position of this {@link NavigationBarItemView} relative to its parent
     */
    public void setItemPosition(int position) {
        itemPosition = position;
    }

    /**
     * Sets the gap between the icon and the label.
     *
     * @param topMargin The specified margin
     * @deprecated Use {@link #setIconLabelGap(int)} instead
     */
    @Deprecated
    public void setLabelTopMargin(int topMargin) {
        setIconLabelGap(topMargin);
    }

    /**
     * Sets the way that this {@link NavigationBarItemView}'s label will be displayed.
     *
     * @param mode The label visibility mode
     */
    public void setLabelVisibilityMode(int mode) {
        // The transformer and indicator size are updated before refreshChecked, so the animation
        // it starts uses the new transformer.
        if (labelVisibilityMode != mode) {
            labelVisibilityMode = mode;
            updateIndicatorTransformer();
            updateActiveIndicatorSize(getWidth());
            refreshChecked();
        }
    }

    public void setMarquee(TextView textview) {
        LogUtils.debug("VNavMenuItem", "setMarquee view=" + textview);

        try {
            // A marquee scrolls only on a single line and needs the label to be focusable.
            textview.setSingleLine(true);
            textview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textview.setFocusable(true);
            textview.setFocusableInTouchMode(true);
        } catch (Exception e) {
            LogUtils.debug("VNavMenuItem", "setMarquee error:" + e);
        }
    }


    public void setMaxWidth(int maxWidth) {
        // Both labels get the same limit so swapping them does not change the width.
        if (smallLabel != null)
            smallLabel.setMaxWidth(maxWidth);
        if (largeLabel != null)
            largeLabel.setMaxWidth(maxWidth);
    }

    /**
     * 菜单是否固定在屏幕底部
     *
     * @param value 是否固定屏幕底部 true:固定 false:不固定
     */
    public void setMenuFix(boolean value) {
        this.menuFix = value;
    }

    public void setOrientation(int orientation) {

        // On low-memory ROMs the orientation is reapplied even when unchanged, which also resets
        // gravity and gap margins.
        if (DeviceUtils.isLowMemory(FeatureUtils2.getRomVersion(context))) {
            if (rootLayout == null || labelGroup == null) return;
        } else {
            if (rootLayout == null || labelGroup == null || rootLayout.getOrientation() == orientation)
                return;
        }
        this.orientation = orientation;

        // The gap size comes from a ROM-version resource mapped through ResMapManager.
        int gapRes = NavigationUtils.getIconLabelGapResId(FeatureUtils2.getRomVersion(context));
        int gapId = ResMapManager.byRomVer(context).getResMapId(gapRes);
        int gapDefaultValue = context.getResources().getDimensionPixelSize(gapId);
        rootLayout.setOrientation(orientation);
        // Vertical puts the label under the icon with the gap as top margin; horizontal puts it to
        // the right with the gap as left margin.
        if (orientation == LinearLayout.VERTICAL) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = gapDefaultValue;
            lp.leftMargin = 0;
            labelGroup.setLayoutParams(lp);
            if (iconContainer != null) {
                LinearLayout.LayoutParams icon_lp = (LinearLayout.LayoutParams) iconContainer.getLayoutParams();
                icon_lp.gravity = Gravity.CENTER_HORIZONTAL;
                iconContainer.setLayoutParams(icon_lp);
            }
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) labelGroup.getLayoutParams();
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.topMargin = 0;
            lp.leftMargin = gapDefaultValue;
            labelGroup.setLayoutParams(lp);
            if (iconContainer != null) {
                LinearLayout.LayoutParams icon_lp = (LinearLayout.LayoutParams) iconContainer.getLayoutParams();
                icon_lp.gravity = Gravity.CENTER_VERTICAL;
                iconContainer.setLayoutParams(icon_lp);
            }
        }
    }

    /**
     * Sets whether the labels will change visibility depending on if this item is selected.
     *
     * @param shifting whether the labels shift with the selection state
     */
    public void setShifting(boolean shifting) {
        if (this.shifting != shifting) {
            this.shifting = shifting;
            refreshChecked();
        }
    }

    /**
     * Sets the text appearance to be used on this {@link NavigationBarItemView}'s active label.
     *
     * @param activeTextAppearance The resource id of the text appearance style
     */
    public void setTextAppearanceActive(@StyleRes int activeTextAppearance) {
        // Style first, then font level except on foldable layouts, then scales recomputed from the
        // final sizes.
        TextViewCompat.setTextAppearance(largeLabel, activeTextAppearance);
        if (!DeviceUtils.isFoldableLayout()) {
            setLabelFontLevel(labelFontLevel, largeLabel);
        }
        computeLabelScales(smallLabel.getTextSize(), largeLabel.getTextSize());
        if (!DeviceUtils.isFoldableLayout()) {
            if (DeviceUtils.isTablet()) {
                TextViewUtils.setFontSymbolTypeface(largeLabel);
            } else {
                TextViewUtils.setDefaultTypeface(largeLabel);
            }
        }
    }

    /**
     * Sets the text appearance to be used on this {@link NavigationBarItemView}'s inactive label.
     *
     * @param inactiveTextAppearance The resource id of the text appearance style
     */
    public void setTextAppearanceInactive(@StyleRes int inactiveTextAppearance) {
        // Same order as the active setter, applied to the small label.
        TextViewCompat.setTextAppearance(smallLabel, inactiveTextAppearance);
        if (!DeviceUtils.isFoldableLayout()) {
            setLabelFontLevel(labelFontLevel, smallLabel);
        }
        computeLabelScales(smallLabel.getTextSize(), largeLabel.getTextSize());
        if (!DeviceUtils.isFoldableLayout()) {
            if (DeviceUtils.isTablet()) {
                TextViewUtils.setFontSymbolTypeface(smallLabel);
            } else {
                TextViewUtils.setDefaultTypeface(smallLabel);
            }
        }
    }

    /**
     * Applies new text to the label views.
     *
     * @param title the new title for the label views.
     */
    public void setTitle(@Nullable CharSequence title) {
        // Only a change between empty and non-empty counts: null to "Home" is true, "Home" to
        // "Mail" is false.
        final boolean titleChanged = TextUtils.isEmpty(this.title) != TextUtils.isEmpty(title);
        // Computed before the title is replaced, so the description follows the title only if it
        // was empty or equal to the old title; a custom description is kept.
        final boolean useTitleAsDescription = TextUtils.isEmpty(getContentDescription())
                || TextUtils.equals(getContentDescription(), this.title);
        this.title = title;
        smallLabel.setText(title);
        largeLabel.setText(title);

        if (useTitleAsDescription) {
            setContentDescription(title);
        }

        if (titleChanged) {
            // Needed because mode 1 hides the label group when the text is empty.
            refreshChecked();
        }
    }

    public void setTitleVisiable(int visibility) {
        largeLabel.setVisibility(visibility);
        smallLabel.setVisibility(visibility);
    }

    public boolean isMenuFixedState() {
        // Always false unless the ROM is low-memory.
        if (!DeviceUtils.isLowMemory(FeatureUtils2.getRomVersion(context))) {
            return false;
        }
        return menuFix;
    }

    public boolean isCurrentIcon(Drawable drawable) {
        // Identity check against the drawable passed to setIcon, not the tinted copy.
        return iconDrawable == drawable;
    }

    /**
     * 响应式布局，需要根据不同折叠屏动态调整样式
     *
     * @param orientationConfig 响应式布局状态
     */
    public void updateResponsiveLayout(int orientationConfig) {
        // A true result puts icon and label side by side.
        boolean canDisplayText = shouldShowLabel(getContext(), orientationConfig, true);
        // icon and label side by side when true, stacked otherwise
        setOrientation(canDisplayText ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        // Horizontal layout adds an 8dp start margin to the labels; vertical removes it.
        ViewUtils.setMarginStart(labelGroup, canDisplayText ? UnitUtils.dpToPx(context, 8) : 0);

        LayoutParams lparam = (LayoutParams) rootLayout.getLayoutParams();
        // Side by side, the root fills the item's height and centres its content vertically;
        // stacked, it wraps its content under a ROM-specific top margin.
        if (canDisplayText) {
            lparam.height = LinearLayout.LayoutParams.MATCH_PARENT;
            lparam.topMargin = 0;
            rootLayout.setGravity(Gravity.CENTER_VERTICAL);

        } else {
            lparam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lparam.topMargin = NavigationUtils.getLabelTopMargin(context, romVersion, canDisplayText);
            rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        rootLayout.setLayoutParams(lparam);
    }

    private static class ItemTransformer {


        /**
         * With a target of 0, alpha is clamped to [0.8, 1]: progress 0.5 gives 0.8 and 0.9 gives
         * 0.98. With a nonzero target, the range is [0, 0.2]: progress 0.1 gives 0.02 and 0.6
         * gives 0.2.
         */
        protected float computeAlpha(@FloatRange(from = 0.0, to = 1.0) float animationProgress, @FloatRange(from = 0.0, to = 1.0) float expansionAnimationProgress) {
            float lowValue = expansionAnimationProgress == 0 ? 0.8f : 0;
            float highValue = expansionAnimationProgress == 0 ? 1 : 0.2f;
            if (animationProgress < lowValue) {
                return lowValue;
            }
            if (animationProgress > highValue) {
                return highValue;
            }
            return lowValue + animationProgress * (highValue - lowValue);
        }

        protected float computeScaleX(float animationProgress, float expansionAnimationProgress) {

            // Width grows linearly from 40% to full size: progress 0.5 gives 0.7.
            return 0.4f + animationProgress * 0.6f;
        }

        protected float computeScaleY(@FloatRange(from = 0.0, to = 1.0) float animationProgress, @FloatRange(from = 0.0, to = 1.0) float expansionAnimationProgress) {
            // The default transformer never changes height.
            return 1f;
        }

        public void applyTransform(
                @FloatRange(from = 0.0, to = 1.0) float animationProgress,
                @FloatRange(from = 0.0, to = 1.0) float expansionAnimationProgress,
                @NonNull View indicator) {
            // Scale and alpha are set in every animation frame, so the indicator always reflects
            // the latest progress.
            indicator.setScaleX(computeScaleX(animationProgress, expansionAnimationProgress));
            indicator.setScaleY(computeScaleY(animationProgress, expansionAnimationProgress));
            indicator.setAlpha(computeAlpha(animationProgress, expansionAnimationProgress));
        }
    }

    private static final class UniformItemTransformer extends ItemTransformer {

        @Override
        protected float computeScaleY(
                float animationProgress, float expansionAnimationProgress) {
            // Height follows width, so the square unlabeled indicator scales uniformly.
            return computeScaleX(animationProgress, expansionAnimationProgress);
        }
    }
}
