/*
 * Manages the search box's leading icon view: it picks which drawable to show, tints it, and
 * animates its alpha, scale and padding during search transitions. Configuration arrives through
 * setIconConfig before the view exists. getIconDrawable then resolves a drawable in priority order
 * and caches it in currentIcon, and updateIcon may build a themed drawable through ImageLoader for
 * the current icon type. Most paths clear currentIcon and call refreshIcon, which sets the image
 * and reapplies tint. The animation methods attach the view on demand and register listeners that
 * drive color alpha, scale and padding from the animator's progress.
 */
package app.search.clear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.d0_2;
import com.torviria.core.utils.VViewUtils;
import com.torviria.core.utils.p_2;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.search.R;

import app.search.symbol.ImageLoader;

import java.util.HashMap;

/**
 * 搜索框图标逻辑
 */
public class SearchIconHelper extends ContainerClearHelper<ImageView> {
    private final String logTag = "vsearchview_ex_6.1.0.19_" + "VSearchView3SearchIconHelper";
    private Drawable defaultIcon;
    private Drawable toolbarDefaultIcon;
    private Drawable lightIcon;
    /**
     * Holds the result of getIconDrawable; setting it to null makes the next lookup choose again
     * among the other drawables.
     */
    private Drawable currentIcon;
    /**
     * Once set, this overrides the default and toolbar icons outside light mode, and it blocks
     * both setIconType and the ImageLoader rebuild in updateIcon.
     */
    private Drawable customIcon;
    private Drawable fallbackIcon;
    /**
     * Starts at -1; a value equal to i_2.e selects the toolbar icon slot, and any other value
     * selects defaultIcon.
     */
    public int iconType = -1;
    private int paddingStart, paddingEnd, iconRes;
    private String colorKey;
    private int iconColorCache;

    /**
     * Each cache keeps the first nonzero value it reads; zero means not yet read, so a real zero
     * is read again on every call.
     */
    private int paddingStartCache, paddingEndCache;
    private int tintColorCache;
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode;
    private int indicatorColorCache;

    /**
     * Once a nonzero padding is cached it is kept, so a later change to paddingEnd is not seen
     * here; a zero paddingEnd is read again on each call.
     */
    public int getPaddingEnd() {
        if (paddingEndCache == 0) {
            paddingEndCache = paddingEnd;
        }
        return paddingEndCache;
    }

    public int getPaddingStart() {
        if (paddingStartCache == 0) {
            paddingStartCache = paddingStart;
        }
        return paddingStartCache;
    }

    /**
     * Target width minus the current icon's intrinsic width, for example 48 - 24 = 24;
     * executeIconAnim halves this. When no drawable resolves, the width counts as 0 and the
     * argument comes back unchanged.
     */
    public int computeStartOffset(int clearDrawableWidth) {
        return clearDrawableWidth - getIconWidth();
    }

    /**
     * 设置图标资源
     *
     * @param iconRes 图标资源ID
     * @param paddingStart 起始内边距
     * @param paddingEnd 结束内边距
     * @param colorKey 颜色键名
     */
    public void setIconConfig(int iconRes, int paddingStart, int paddingEnd, String colorKey) {
        // 运行时检查调用时机合法性
        if (iconView != null) {
            // Once the view exists the call is ignored and only logged in debug builds.
            if (VLogUtils.DEBUG){
                VLogUtils.d(logTag, "当前按钮已完成初始化，请调用setXXX()设置");
            }
            return;
        }

        // The values are only stored here; they take effect the next time the drawable is resolved
        // and the padding is applied.
        this.iconRes = iconRes;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.colorKey = colorKey;
    }

    public SearchIconHelper(Context context, SearchContentHelper parent, boolean lightMode, boolean noEndMargin, boolean roundBorderMode, View.OnClickListener clearIconClickListener, StateCallback callback) {
        super(context, parent, lightMode, noEndMargin, roundBorderMode, clearIconClickListener, callback);
    }

    @Override
    protected ImageView createView() {
        // 搜索图标
        ImageView iconView = new ImageView(context);
        // Clicks on the icon go to the same listener as the clear action, and the view is kept out
        // of accessibility.
        iconView.setId(R.id.vigour_search_indicator_image);
        iconView.setOnClickListener(clearIconClickListener);
        iconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        VViewUtils.x0(iconView);
        return iconView;
    }

    //获取图标颜色
    private int getDefaultIconColor() {
        // The G5 icon color is read from resources once and reused until clearCachedColors resets
        // it.
        if (iconColorCache == 0) {
            iconColorCache = VResUtils.getColor(context, ColorType.ICON_G5.getColorRes());
        }
        return iconColorCache;
    }

    /**
     * 判断图标是否被隐藏或不可见
     *
     * @return true 如果图标无效或已隐藏，false 如果图标存在且可见
     */
    public boolean isIconHidden() {
        // True when the view is not created yet, when it is GONE, or when both i_2 checks pass; an
        // INVISIBLE view counts as shown.
        return !isViewReady() || iconView.getVisibility() == View.GONE
                || (com.torviria.widget.search.i_2.c(iconView.getDrawable()) && com.torviria.widget.search.i_2.b(context));
    }

    //获取图标宽度
    private int getIconWidth() {
        Drawable iconDrawable = getIconDrawable();
        return iconDrawable == null ? 0 : iconDrawable.getIntrinsicWidth();
    }

    //获取图标颜色
    private int getIndicatorColor() {
        if (indicatorColorCache == 0) {
            indicatorColorCache = VResUtils.getColor(context, R.color.torviria_vsearchview_search_indicator_rom13_0);
        }
        return indicatorColorCache;
    }

    public void resetDrawables() {
        // Drops every cached color and drawable except customIcon, then updateIcon resolves again
        // from scratch and may rebuild the default icon through ImageLoader.
        clearCachedColors();
        fallbackIcon = null;
        lightIcon = null;
        defaultIcon = null;
        toolbarDefaultIcon = null;
        currentIcon = null;
        updateIcon();
    }

    /**
     * 清除所有缓存的颜色和着色设置
     */
    private void clearCachedColors() {
        // 强制清除所有缓存颜色
        tintColorCache = 0;
        iconColorCache = 0;
        indicatorColorCache = 0;
        // Clearing these makes the next applyTint fall back to the default tint color.
        tintList = null;
        tintMode = null;
    }

    //设置自定义图标
    public void setCustomDrawable(Drawable customDrawable) {
        // A null drawable is ignored, so a custom icon cannot be removed here; clearing
        // currentIcon makes getIconDrawable pick the new one.
        if (customDrawable != null) {
            customIcon = customDrawable;
            currentIcon = null;
            updateIcon();
        }
    }

    //设置图层，透明色标
    public void setTint(@Nullable ColorStateList tintList, @Nullable PorterDuff.Mode tintMode) {
        // Both values are stored first so that applyTint can read them.
        this.tintList = tintList;
        this.tintMode = tintMode;
        // If either value is null, applyTint takes over. With clearEnabled it calls back here with
        // the default color and SRC_IN, which then become the stored tint; without clearEnabled no
        // tint is applied.
        if (tintList == null || tintMode == null) {
            applyTint();
        } else if (isViewReady()) {
            // Tint reaches only a drawable already in currentIcon; with no view or drawable, the
            // values wait for the next applyTint.
            if (currentIcon != null) {
                if (clearEnabled) {
                    // With clearEnabled, a drawable for which ImageLoader.d().k returns true is
                    // recolored in place and invalidated; any other drawable is replaced by the
                    // VViewUtils.H1 result.
                    if (!ImageLoader.d().k(currentIcon)) {
                        iconView.setImageDrawable(VViewUtils.H1(currentIcon, tintList, tintMode));
                    } else {
                        ImageLoader.d().C(currentIcon, 0, tintList);
                        iconView.invalidateDrawable(currentIcon);
                    }
                } else {
                    Drawable drawable = VViewUtils.H1(currentIcon, tintList, tintMode);
                    iconView.setImageDrawable(drawable);
                }
            }
        }
    }

    //设置图层，透明色标-应用方法
    private void applyTint() {
        // An explicit tint wins; otherwise the default tint is used only when clearEnabled. The
        // recursive call always passes non-null values, so it takes the other branch of setTint
        // and stops after one level.
        if (tintList != null && tintMode != null) {
            setTint(tintList, tintMode);
        } else if (clearEnabled) {
            setTint(ColorStateList.valueOf(getTintColor()), PorterDuff.Mode.SRC_IN);
        }
    }

    //计算图层颜色
    public int getTintColor() {
        // Defaults to the G5 icon color; clearCachedColors resets it to 0 so it is read again.
        if (tintColorCache == 0) {
            tintColorCache = getDefaultIconColor();
        }
        return tintColorCache;
    }

    public void setIconEnabled(boolean enabled) {
        if (isViewReady()) {
            iconView.setEnabled(enabled);
        }
    }

    public void setIconVisible(boolean visible) {
        if (isViewReady()) {
            iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
            StateCallback stateCallback = this.callback;
            // The callback gets code 1 and the new visibility, and only when the view exists.
            if (stateCallback != null) {
                stateCallback.onStateChanged(1, visible);
            }
        }
    }

    public void setIconType(int type) {
        // Ignored while a custom icon is set or when the type does not change.
        if (customIcon == null && iconType != type) {
            iconType = type;
            // If a drawable is already cached for the new type, it is shown and the colors are refreshed.
            // Otherwise everything is reset and rebuilt.
            if (iconType == com.torviria.widget.search.i_2.e) {
                if (toolbarDefaultIcon != null) {
                    clearCachedColors();
                    currentIcon = null;
                    refreshIcon();
                } else {
                    // This also discards the drawable cached for the other type, so switching back
                    // later rebuilds that one as well.
                    resetDrawables();
                }
            } else {
                if (defaultIcon != null) {
                    clearCachedColors();
                    currentIcon = null;
                    refreshIcon();
                } else {
                    resetDrawables();
                }
            }
        }
    }

    //应用设置图标
    private void refreshIcon() {
        // With currentIcon still set, the same drawable is bound and tinted again.
        Drawable iconDrawable = getIconDrawable();
        applyIconDrawable(iconDrawable);
    }

    /**
     * 设置搜索图标
     */
    private void applyIconDrawable(Drawable iconDrawable) {
        // Nothing is applied before the view exists; a drawable already resolved stays cached in
        // currentIcon for later.
        if (iconDrawable == null || !isViewReady()) {
            return;
        }
        setCurrentDrawable(iconDrawable);
        applyTint();
    }

    /**
     * 修改图标（将自定义或默认图标传递给底层视图）
     */
    private void setCurrentDrawable(Drawable drawable) {
        if (drawable == null || !isViewReady()) {
            return;
        }
        currentIcon = drawable;
        // bindColorKey runs with the stored colorKey before the drawable reaches the view.
        bindColorKey(drawable, colorKey);
        iconView.setImageDrawable(drawable);
    }

    //设置图标缩放
    private void setIconScale(float scale) {
        if (isViewReady()) {
            if (VLogUtils.DEBUG){
                VLogUtils.d(logTag, "setSearchIconScale:" + "scale=" + scale);
            }
            // Scales both axes equally; executeIconAnim resets the scale to 1 when its animation
            // ends.
            iconView.setScaleX(scale);
            iconView.setScaleY(scale);
        }
    }

    //图标设置
    private void updateIcon() {
        refreshIcon();
        // The current drawable is shown first. The rest builds a themed drawable only with
        // clearEnabled, outside light mode, without a custom icon, and while the slot for the
        // current type is still empty.
        if (!clearEnabled) {
            return;
        }
        if (lightMode) {
            return;
        }
        if (customIcon != null) {
            return;
        }
        boolean needUpdate =
                (iconType == com.torviria.widget.search.i_2.e && toolbarDefaultIcon == null) || (
                        iconType != com.torviria.widget.search.i_2.e && defaultIcon == null);
        if (!needUpdate) {
            return;
        }
        // True only on OS 6 or later when f_2.a passes and a color key is configured; it selects a
        // fixed indicator color over the G5 color type.
        boolean symbolValue =
                VRomUtils.isOs6OrLater(context) && com.torviria.core.utils.f_2.a(context) && !TextUtils.isEmpty(
                        colorKey);
        int indicatorHighTextColor = VResUtils.getColor(context,
                R.color.torviria_vsearchview_indicator_high_text_color_vos6_0);
        // The symbol type and the slot that receives the result both follow iconType, so toolbar
        // and normal icons are cached separately.
        SymbolType symbolType =
                iconType == com.torviria.widget.search.i_2.e ? SymbolType.VTOOLBAR_ICON_SLIDE :
                        SymbolType.VSEARCHVIEW_ICON;
        ImageLoader.ImageOptionsBuilder optionsBuilder =
                new ImageLoader.ImageOptionsBuilder().l(symbolType).n(
                        1060873).g(
                        iconRes).j(true).h(com.torviria.widget.search.i_2.c);
        if (symbolValue) {
            optionsBuilder.e(0, indicatorHighTextColor);
        } else {
            optionsBuilder.k(ColorType.ICON_G5);
        }
        Drawable drawable =
                (Drawable) ImageLoader.d().b(context, optionsBuilder, false, false);
        // Only a drawable that passes i_2.c is kept; otherwise the fallback shown by the earlier
        // refreshIcon stays.
        if (com.torviria.widget.search.i_2.c(drawable)) {
            if (iconType == com.torviria.widget.search.i_2.e) {
                toolbarDefaultIcon = drawable;
            } else {
                defaultIcon = drawable;
            }
            // currentIcon is cleared so the refresh picks up the new slot and not the fallback
            // resolved earlier.
            currentIcon = null;
            refreshIcon();
            setIconVisible(!com.torviria.widget.search.i_2.b(context));
        }
    }

    //获取资源图标
    private Drawable getIconDrawable() {
        // Resolution order is: the light icon in light mode, then the custom icon, then the cached
        // drawable for the current type, then fallbackIcon loaded from iconRes. The result stays
        // in currentIcon until something clears it.
        if (currentIcon == null) {
            if (lightMode) {
                if (lightIcon == null) {
                    // The light icon is looked up by name once and kept for later calls.
                    int lightIconId =
                            p_2.e(context, "vigour_list_search_icon_light", "drawable", "vivo");
                    lightIcon = VResUtils.l(context, lightIconId);
                }
                currentIcon = lightIcon;
            } else {
                if (customIcon != null) {
                    currentIcon = customIcon;
                } else {
                    if (iconType == com.torviria.widget.search.i_2.e && toolbarDefaultIcon != null) {
                        currentIcon = toolbarDefaultIcon;
                    } else if (iconType != com.torviria.widget.search.i_2.e && defaultIcon != null) {
                        currentIcon = defaultIcon;
                    } else {
                        if (fallbackIcon == null) {
                            fallbackIcon = VResUtils.l(context, iconRes);
                        }
                        currentIcon = fallbackIcon;
                    }
                }
            }
        }
        return currentIcon;
    }

    //应用图标最终状态
    @Override
    public void applyState(int state, boolean isRestore) {
        // Progress 1 with isAppear true yields exactly the configured start and end paddings,
        // whatever state is passed.
        updatePadding(0, true, 1.0f);
    }

    public void updatePadding(int startOffset, boolean isAppear, float progress) {
        // Does nothing until the view is attached.
        if (!isIconAttached()) {
            return;
        }
        // Padding is interpolated from startOffset toward the configured value, and disappearing
        // reverses the progress. With startOffset 12 and paddingStart 4, appearing at 0.5 gives 12
        // + (4 - 12) * 0.5 = 8, and disappearing at 0.25 uses 0.75 and gives 6. The cast truncates
        // toward zero.
        progress = isAppear ? progress : 1f - progress;
        int paddingStart =
                (int) (startOffset + (getPaddingStart() - startOffset) * progress);
        int paddingEnd =
                (int) (startOffset + (getPaddingEnd() - startOffset) * progress);
        if (VLogUtils.DEBUG) {
            VLogUtils.d(logTag,
                    "updateSearchIconMarginStart:" + "paddingStart=" + paddingStart + ",paddingEnd="
                            + paddingEnd);
        }
        iconView.setPadding(paddingStart, iconView.getPaddingTop(), paddingEnd,
                iconView.getPaddingBottom());
    }

    private void restorePadding() {
        // Sets the configured padding directly; this uses isViewReady, not the attachment check in
        // updatePadding.
        if (isViewReady()) {
            iconView.setPadding(getPaddingStart(), iconView.getPaddingTop(),
                    getPaddingEnd(), iconView.getPaddingBottom());
        }
    }

    @Override
    protected void refresh() {
        // The parent refresh runs first, then the icon is resolved or rebuilt, and finally the
        // padding returns to its configured values.
        super.refresh();
        updateIcon();
        restorePadding();
    }

    //add view
    public void attachIcon() {
        // Creates the view on first use. It is added to parentLayout, wrap-content and vertically
        // centered, only when isAttachedToParent returns true.
        if (!isViewReady()) {
            initView();
        }
        if (isAttachedToParent()) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            parentLayout.addView(iconView, params);
        }
    }

    //指定动画-透明量结束应用
    public void executeIconAlphaAnim(ValueAnimator alphaAnimator, boolean isAppear) {
        // Attaches the icon first when it is not yet attached.
        if (!isIconAttached()) {
            attachIcon();
        }
        if (VLogUtils.DEBUG){
            VLogUtils.d(logTag, "executeSearchIconAlphaAnim：isToSearch=" + isAppear);
        }
        // Alpha goes from 1 to 0 when isAppear is true and from 0 to 1 otherwise; progress 0.3
        // gives 0.7 or 0.3. The cast requires the animator to produce float values.
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // 搜索图标透明度渐变
                ImageView view = (ImageView) iconView;
                view.setAlpha(isAppear ? 1.0f - progress : progress);
            }
        });
        // The icon is made visible at start and, when isAppear is true, hidden at the end after it
        // has faded out.
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setIconVisible(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isAppear) {
                    setIconVisible(false);
                }
            }
        });
    }

    //执行图标动画
    public void executeIconAnim(ValueAnimator mExpandAnim, float finalAlpha, int finalIconSize, boolean isAppear) {
        // Same as the full overload, without extra listeners.
        executeIconAnim(mExpandAnim, finalAlpha, finalIconSize, isAppear, null, null);
    }

    //指定动画-透明量结束应用-其他
    public void executeIconAnim(ValueAnimator mExpandAnim, float finalAlpha, int finalIconSize, boolean isAppear, ValueAnimator.AnimatorUpdateListener updateListener, Animator.AnimatorListener listener) {
        if (!isIconAttached()) {
            attachIcon();
        }
        if (VLogUtils.DEBUG){
            VLogUtils.d(logTag,
                    "executeSearchIconAnim：isToSearch=" + isAppear + ",searchIconAlphaStart="
                            + finalAlpha + ",toolbarSearchIconSize=" + finalIconSize);
        }
        // The alpha span from finalAlpha down to the indicator color's alpha; finalAlpha 0.9 with
        // an indicator alpha of 102/255 = 0.4 gives base 0.5.
        float base = finalAlpha - Color.alpha(getIndicatorColor()) / 255f;
        // Target width over the icon's intrinsic width, for example 48 / 24 = 2.
        float sizeScale = (float) finalIconSize / getIconDrawable().getIntrinsicWidth();
        // Half the width difference with integer division, (48 - 24) / 2 = 12, used as the padding
        // at progress 0.
        int startOffset = computeStartOffset(finalIconSize) / 2;
        mExpandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // Color, scale and padding all follow the same progress; when appearing, padding
                // snaps to its final value once progress passes 0.9.
                float progress = (float) animation.getAnimatedValue();
                if (VLogUtils.DEBUG){
                    VLogUtils.d(logTag, "executeSearchIconAnim：progress=" + progress);
                }
                //资源-图标透明颜色
                updateIconColorAlpha(finalAlpha, base, isAppear, progress);
                //资源-图标大小
                updateIconSize(sizeScale, isAppear, progress);
                //图标Padding-Progress更新
                updatePadding(startOffset, isAppear, isAppear && progress > 0.9f ? 1f : progress);
                // The caller's listener runs after the icon has been updated for this frame.
                if (updateListener != null) {
                    updateListener.onAnimationUpdate(animation);
                }
            }
        });
        mExpandAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (VLogUtils.DEBUG){
                    VLogUtils.d(logTag, "executeSearchIconAnim onAnimationStart");
                }
                // The start and end states are set explicitly at progress 0 and 1, so the first
                // and last states do not depend on which update values arrive.
                updateIconColorAlpha(finalAlpha, base, isAppear, 0);
                updateIconSize(sizeScale, isAppear, 0);
                //图标Padding-Progress更新
                updatePadding(startOffset, isAppear, 0);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (VLogUtils.DEBUG){
                    VLogUtils.d(logTag, "executeSearchIconAnim onAnimationEnd");
                }
                updateIconColorAlpha(finalAlpha, base, isAppear, 1f);
                updateIconSize(sizeScale, isAppear, 1f);
                updatePadding(startOffset, isAppear, 1f);
                // After the transition the tint is reapplied and the scale returns to 1.
                applyTint();
                setIconScale(1);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
    }

    //资源-图标透明颜色
    private void updateIconColorAlpha(float finalAlpha, float base,
                                      boolean isAppear, float progress) {
        if (isViewReady()) {
            // When appearing, alpha moves from finalAlpha to finalAlpha - base, and the reverse
            // when disappearing. With finalAlpha 0.9 and base 0.5, appearing at progress 0.5 gives
            // 0.9 - 0.25 = 0.65.
            float tempSearchIndicatorAlpha =
                    finalAlpha - base * (isAppear ? progress : 1 - progress);
            int tempSearchIndicatorColor =
                    VViewUtils.j(getDefaultIconColor(), tempSearchIndicatorAlpha);
            if (VLogUtils.DEBUG) {
                VLogUtils.d(logTag,
                        "updateSearchIconColorAlpha:" + "tempSearchIndicatorAlpha="
                                + tempSearchIndicatorAlpha + ",tempSearchIndicatorColor="
                                + tempSearchIndicatorColor);
            }
            ImageView iconView = (ImageView) this.iconView;
            Drawable drawable = iconView.getDrawable();
            // A drawable that passes i_2.c is recolored through ImageLoader; any other gets a map
            // from colorKey to the new color, passed to d0_2.e, and the returned drawable is
            // invalidated.
            if (com.torviria.widget.search.i_2.c(drawable)) {
                ImageLoader.d().B(drawable, 0, tempSearchIndicatorColor);
                iconView.invalidateDrawable(drawable);
            } else {
                HashMap<String, Integer> colorMap = new HashMap<>();
                colorMap.put(colorKey, tempSearchIndicatorColor);
                Drawable tempDrawable = d0_2.e(drawable, colorMap);
                iconView.invalidateDrawable(tempDrawable);
            }
        }
    }

    //资源-图标大小
    private void updateIconSize(float searchIndicatorSizeRangeScale, boolean isAppear,
                                float progress) {
        if (VLogUtils.DEBUG){
            VLogUtils.d(logTag,
                    "updateSearchIconSize:" + "searchIndicatorSizeRangeScale=" + searchIndicatorSizeRangeScale);
        }
        // A scale of 1 leaves nothing to animate and 0 comes from a zero target size; both skip
        // scaling.
        if (searchIndicatorSizeRangeScale == 1 || searchIndicatorSizeRangeScale == 0)
            return;
        if (isViewReady()) {
            // Appearing goes from sizeScale down to 1, and disappearing from 1 up to sizeScale.
            // With sizeScale 2, appearing at progress 0.25 gives 2 - 1 * 0.25 = 1.75.
            setIconScale(searchIndicatorSizeRangeScale - (searchIndicatorSizeRangeScale - 1) * (isAppear ? progress : 1 - progress));
        }
    }
}
