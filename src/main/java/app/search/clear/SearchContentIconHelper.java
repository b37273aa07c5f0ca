/*
 * Manages an optional icon ImageView inside the search container. Each setter records its value in
 * a field and pushes it to the view only when the view exists. refreshContent replays the recorded
 * icon, padding, visibility and enabled state once the view is created. The icon is shown only
 * when a drawable is set, the visible flag is true and the caller's condition holds, and real
 * visibility changes are reported to the callback with code 2. configure must run before the view
 * is created, and addToParent creates the view on demand before sizing and attaching it.
 */
package app.search.clear;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torviria.core.utils.VViewUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomUtils;
import com.torviria.widget.search.R;
import com.torviria.widget.search.i_2;

public class SearchContentIconHelper extends ContainerClearHelper<ImageView> {
    private final String logTag = "vsearchview_ex_6.1.0.19_VSearchViewContentIcon";
    private int viewId;
    private int marginStart = 0;
    private int marginEnd = 0;
    private int paddingStart = 0;
    private int paddingEnd = 0;
    /**
     * Defaults to true, so a newly created view is enabled unless setIconEnabled(false) was called
     * first.
     */
    private boolean enabled = true;
    private Drawable icon;
    private ColorStateList iconTint;
    private PorterDuff.Mode iconTintMode;
    /**
     * Zero means no resource id; refreshContent uses it only when no drawable is recorded in icon.
     */
    private int iconResId;
    /**
     * Starts false, so the icon stays GONE until setIconVisible(true) is called.
     */
    private boolean visible;

    public SearchContentIconHelper(Context context, SearchContentHelper searchContentHelper, boolean realClearEnable, boolean hasClearBg, boolean isDarkMode, View.OnClickListener clickListener, StateListener listener) {
        super(context, searchContentHelper, realClearEnable, hasClearBg, isDarkMode, clickListener, listener);
    }

    @Override
    protected void refreshContent() {
        // Nothing can be replayed until the inherited base has created the view.
        if (view == null) {
            return;
        }
        // A recorded drawable takes precedence over a resource id; the id path passes the result
        // of VResUtils.l to setIcon.
        if (icon != null) {
            setIcon(icon);
        } else if (iconResId > 0) {
            setIconResId(iconResId);
        }

        // Padding fields start at 0, so this normally runs; a negative value on either side skips
        // the replay.
        if (paddingStart >= 0 && paddingEnd >= 0) {
            setIconPadding(paddingStart, paddingEnd);
        }

        // Visibility is replayed after the icon because updateVisibility yields GONE while icon is
        // null.
        setIconVisible(visible);
        setIconEnabled(enabled);
    }

    @Override
    public void applyState(int state, boolean immediately) {
        //状态改变后，view的状态变更
        updateVisibility(1 == state || currentState == 0);
        // The view is shown and made fully opaque only when state is 1 or the inherited
        // currentState is 0; in other cases it becomes GONE and keeps its alpha.
        if (1 == state || currentState == 0) {
            applyAlpha(1.0f);
        }
    }

    @Override
    protected ImageView createView() {
        return buildImageView();
    }

    private ImageView buildImageView() {
        ImageView searchIcon = new ImageView(context);
        // viewId stays 0 unless configure ran before the view was created.
        searchIcon.setId(viewId);
        searchIcon.setOnClickListener(clickListener);
        VViewUtils.x0(searchIcon);
        return searchIcon;
    }

    private void applyVisibility(int visibility) {
        // Acting only on a real change means the callback fires once per transition, with code 2
        // and whether the icon is now visible.
        if (isViewCreated() && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            if (callback != null) {
                callback.onStateChanged(2, visibility == View.VISIBLE);
            }
        }
    }

    private void applyAlpha(float alpha) {
        if (isViewCreated()) {
            view.setAlpha(alpha);
        }
    }

    public boolean isIconVisible() {
        return isViewCreated() && view.getVisibility() == View.VISIBLE;
    }

    public void setIconDescription(String label) {
        // The view is created on demand so the description is applied at once rather than lost.
        if (!isViewCreated()) {
            initView();
        }
        view.setContentDescription(label);
    }

    public void setIconResId(int resId) {
        // A non-positive id is ignored and the previous id is kept.
        if (resId <= 0) {
            VLogUtils.d(logTag, "setSearchContentIconResId drawableId == -1 return");
            return;
        }
        iconResId = resId;
        // Before creation only the id is stored, and refreshContent resolves it later.
        if (isViewCreated()) {
            setIcon(VResUtils.l(context, resId));
        }
    }

    public void setIconTint(ColorStateList colorStateList, PorterDuff.Mode tintMode) {
        iconTint = colorStateList;
        iconTintMode = tintMode;
        // A tint needs an icon; when the tint arrives first, setIcon applies it later because both
        // tint and mode are recorded.
        if (isViewCreated() && icon != null) {
            view.setImageDrawable(VViewUtils.H1(icon, colorStateList, tintMode));
        }
    }

    public void setIconVisible(boolean isVisible) {
        visible = isVisible;
        // The same flag serves as the caller's condition, so showing also requires a recorded
        // drawable.
        updateVisibility(isVisible);
    }

    public void setVisibleAndAttach(boolean isVisible, boolean addToParent) {
        if (addToParent && !isAttached()) {
            addToParent();
        }
        setIconVisible(isVisible);
    }

    public void setIconPadding(int start, int end) {
        paddingStart = start;
        paddingEnd = end;
        if (isViewCreated()) {
            // Only horizontal padding is set; top and bottom are always 0.
            view.setPaddingRelative(start, 0, end, 0);
        }
    }

    public void addToParent() {
        if (!isViewCreated()) {
            initView();
        }
        if (canAddToParent()) {
            int iconSize = VResUtils.i(context, R.dimen.torviria_search_view_search_icon_size_rom16_0);
            LinearLayout.LayoutParams params;
            // On an unfolded foldable the width is fixed and includes the margins, which configure
            // also applies as padding; for example, iconSize 24 with margins 8 and 8 gives 40 by
            // 24. Otherwise both dimensions wrap content.
            if (VRomUtils.isUnfoldedFoldable(context)) {
                params = new LinearLayout.LayoutParams(iconSize + marginStart + marginEnd, iconSize);
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(params);
            VViewUtils.I1(view, iconSize + marginStart + marginEnd, iconSize, i_2.c);

            container.addView(view, params);
        }
    }

    public void updateVisibility(boolean shouldShow) {
        // The view is VISIBLE only when a drawable is recorded, visible is true and shouldShow is
        // true; otherwise it is GONE.
        applyVisibility((icon != null && visible && shouldShow) ? View.VISIBLE : View.GONE);
    }

    public boolean hasIcon() {
        // Returns false before the view exists, even if a drawable is already recorded.
        return isViewCreated() && icon != null;
    }

    public void configure(int viewId, int startMargin, int endMargin) {
        // Once the view exists, configure is ignored and logs a debug hint to use the setters
        // instead.
        if (view != null) {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(logTag, "当前按钮已完成初始化，请调用setXXX()设置");
            }
            return;
        }

        this.viewId = viewId;
        this.marginStart = startMargin;
        this.marginEnd = endMargin;

        // The margins also become the initial horizontal padding.
        setIconPadding(startMargin, endMargin);
    }

    public void updatePadding(boolean isVertical) {
        // The first image keeps its start padding and drops the end padding when vertical; any
        // other icon drops the start padding. With marginStart 8 and marginEnd 12 in vertical
        // mode, the first image gets (8, 0) and other icons get (0, 12).
        if (this.viewId == R.id.vigour_search_first_image) {
            setIconPadding(marginStart, (isVertical) ? 0 : marginEnd);
        } else {
            setIconPadding((isVertical) ? 0 : marginStart, marginEnd);
        }
    }

    public void setIconEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
        if (isViewCreated()) {
            view.setEnabled(this.enabled);
        }
    }

    public void setIcon(Drawable drawable) {
        // A null drawable is ignored and the current icon is kept.
        if (drawable == null) {
            VLogUtils.d(logTag, "setSearchContentIcon drawableId == null return");
            return;
        }
        this.icon = drawable;
        if (isViewCreated()) {
            view.setImageDrawable(drawable);
            applyAccessibilityHighText(drawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
            // setIconTint replaces the plain drawable just set with the result of VViewUtils.H1
            // for the recorded tint and mode.
            if (iconTint != null && iconTintMode != null) {
                setIconTint(iconTint, iconTintMode);
            }
        }
    }

    public void setIconDrawable(Drawable drawable) {
        // Creating the view first makes the drawable apply immediately instead of only being
        // stored.
        if(! isViewCreated()) {
            initView();
        }

        setIcon(drawable);
    }
}
