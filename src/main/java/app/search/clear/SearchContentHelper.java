/*
 * Builds and maintains the LinearLayout that holds the search content inside a RelativeLayout
 * parent. Background, corner radius, min height, enabled state and margins are stored in fields
 * even before the view exists, and refreshContent reapplies them once it does. Each animate method
 * attaches listeners to a ValueAnimator that the caller supplies and starts: the start callback
 * sets the progress-0 layout, each frame recomputes width, margin or alpha from the animated
 * progress, and the end callback applies the final layout. The width animation needs defaultWidth,
 * which is recorded from the measured view before entering search mode and restored on exit. The
 * mode field (0, 1 or 2) picks the content width and the RelativeLayout rules used whenever state
 * is applied.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.core.utils.p_2;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.z_2;
import com.torviria.widget.search.R;

/**
 * 搜索视图中搜索内容布局的辅助类：
 *     1、处理搜索内容布局的背景、圆角、最小高度、可用状态等属性
 *     2、处理搜索内容布局的宽度、边距以及相关规则
 *     3、提供宽度、边距、背景透明度的属性动画
 */
public class SearchContentHelper extends BaseClearHelper<LinearLayout> {
    /**
     * Log tag used by every debug message in this helper.
     */
    private final String tag = "vsearchview_ex_6.1.0.19_VSearchViewSearchContentHelper";
    /**
     * Kept so refreshContent can reapply it; refreshContent skips a value of 0 or less.
     */
    private int minHeight;
    /**
     * 0 means unset: getContentBackgroundColor then loads the resource color, and
     * setBackgroundTint compares new tints against this value so it can skip repeats.
     */
    private int contentBackgroundColor;
    /**
     * Remembered so refreshContent restores the same drawable in the original style, and in the
     * non-original style when the hidden style is off.
     */
    private Drawable backgroundDrawable;
    private int width;
    private int marginStart = -1; // 为负数时，取默认的 marginStart
    private int marginEnd = -1; // 为负数时，取默认的 marginEnd
    /**
     * Fallbacks read by getMarginStart/getMarginEnd when the working margin is negative; -1 means
     * no default was recorded, and restoreDefaultWidth clamps it to 0.
     */
    private int defaultMarginStart = -1;
    private int defaultMarginEnd = -1;

    /** 默认宽度 */
    private int defaultWidth;
    /**
     * getCornerRadius uses the first of these three that is positive; defaultCornerRadius is
     * loaded from resources on first use and then cached.
     */
    private float cornerRadius;
    private float fixedCornerRadius;
    private float defaultCornerRadius;
    /**
     * Only written outside the original style; 0 means none, so refreshContent then leaves the
     * background alone.
     */
    private int savedBackgroundColor;

    /**
     * Remembered so that refreshContent reapplies the enabled flag and its alpha to a view created
     * later.
     */
    private boolean enabled = true;
    /** 当前模式 */
    private int mode;

    /**
     * No view is built here; the base class creates it later through createView, and
     * ensureContentView attaches it.
     */
    public SearchContentHelper(Context context, ViewGroup group,
                               boolean keepDefaultVisibility, boolean isOriginalStyle, boolean isHiddenStyle,
                               View.OnClickListener clickListener, StateListener stateListener) {
        super(context, group, keepDefaultVisibility, isOriginalStyle, isHiddenStyle, clickListener, stateListener);
    }

    /**
     * 创建搜索内容布局。
     */
    @Override
    protected LinearLayout createView() {
        // ContentLayout is a plain LinearLayout subclass; the id lets sibling views reference this
        // content in RelativeLayout rules.
        LinearLayout contentLayout = new ContentLayout(context);
        contentLayout.setId(R.id.vigour_search_content);
        contentLayout.setVerticalGravity(Gravity.CENTER_VERTICAL); // 垂直居中
        return contentLayout;
    }

    /**
     * 叠加默认宽度。
     *
     * @param searchMode 是否进入搜索状态
     * @param addWidth   要添加的宽度
     */
    public void addDefaultWidth(boolean searchMode, int addWidth) {
        // The measured width is refreshed first so the addition lands on the current size.
        // Example: measured 600 and addWidth 48 give 648 when entering search; when not entering,
        // defaultWidth just becomes 600.
        recordDefaultWidth();

        if (searchMode) {
            defaultWidth += addWidth;
            if (VLogUtils.DEBUG) {
                VLogUtils.d(tag, "recordSearchContentDefaultWidth.isToSearch:" + searchMode + ",mDefaultSearchContentWidth:" + defaultWidth);
            }
        }
    }

    /**
     * 记录 SearchContent 默认宽度，{@link #updateWidthAndMarginStart(boolean, int, int, float)} 需要用到该宽度值。
     */
    public boolean recordDefaultWidth() {
        boolean isWidthChange = false;
        // 获取 SearchContent 的 width
        if (isViewCreated()) {
            int newDefaultWidth = view.getWidth();
            if (newDefaultWidth != 0) { // 可能尚未测量完成
                // Reports a change only when a nonzero measurement differs from the stored value;
                // a width of 0 leaves the old defaultWidth and returns false.
                if (defaultWidth != newDefaultWidth) {
                    isWidthChange = true;
                }

                defaultWidth = newDefaultWidth;
                if (VLogUtils.DEBUG) {
                    VLogUtils.d(tag, "recordSearchContentDefaultWidth.mDefaultSearchContentWidth:" + defaultWidth);
                }
            }
        }
        return isWidthChange;
    }

    /**
     * 移除位于某个 View 起始侧的规则。
     */
    public void removeToStartOf() {
        // Does nothing when the content isn't available, has no params, or its params are not
        // RelativeLayout params.
        if (isContentAvailable() && view.getLayoutParams() != null) {
            if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.START_OF);
            }
        }
    }

    /**
     * 重置圆角半径到默认值。
     */
    public void resetCornerRadius() {
        // Zero makes getCornerRadius fall back to the fixed radius, then to the cached resource
        // default.
        cornerRadius = 0.0F;
        applyCornerRadius();
    }

    /**
     * 重置搜索内容的背景颜色。
     */
    public void resetBackgroundColor() {
        // applyBackgroundTint is called directly because, after the reset,
        // getContentBackgroundColor reloads the resource color into contentBackgroundColor, and
        // setBackgroundTint would then see an equal color and skip it.
        contentBackgroundColor = 0;
        applyBackgroundTint(ColorStateList.valueOf(getContentBackgroundColor()), PorterDuff.Mode.SRC);
    }

    /**
     * 重置搜索布局的宽度。
     */
    public void restoreDefaultWidth() {
        // Only runs after a width has been recorded; a default margin start of -1 becomes 0, so
        // the margin is reset and not left at its animated value.
        if (isViewCreated() && defaultWidth > 0) {
            int marginStart = Math.max(defaultMarginStart, 0); // defaultMarginStart默认为-1
            setWidthAndMarginStart(defaultWidth, marginStart);
        }
    }

    /**
     * 设置搜索布局的width和marginStart。
     *
     * @param width       width in px
     * @param marginStart marginStart in px
     */
    private void setWidthAndMarginStart(int width, int marginStart) {
        if (VLogUtils.DEBUG) {
            VLogUtils.d(tag, "setSearchContentWidthAndMarginStart:width=" + width + ",marginStart=" + marginStart);
        }

        this.width = width;
        // A negative marginStart leaves the stored margin unchanged, while the width is always
        // stored.
        if (-1 < marginStart) {
            this.marginStart = marginStart;
        }

        if (isContentAvailable() && view.getLayoutParams() != null) {
            if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = width;
                if (marginStart > -1) {
                    layoutParams.setMarginStart(marginStart);
                }
                // Setting the params again makes the view lay itself out with the changed width
                // and margin.
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 设置圆角半径。
     *
     * @param cornerRadius in px
     */
    public void setCornerRadius(float cornerRadius) {
        // Values of 0 or less fall back in the same way as resetCornerRadius.
        this.cornerRadius = cornerRadius;
        applyCornerRadius();
    }

    /**
     * 设置背景 Drawable。
     *
     * @param drawable {@link Drawable}
     */
    public void setBackgroundDrawable(Drawable drawable) {
        // Stored even when the view isn't available, so refreshContent can apply it later.
        this.backgroundDrawable = drawable;
        if (isContentAvailable()) {
            view.setBackground(drawable);
        }
    }

    /**
     * （对标 {@link #updateBackgroundAlpha}）
     *
     * @param alpha 透明度，0.0~1.0
     */
    public void applyBackgroundAlpha(float alpha) {
        // Only the original style with a z_2 background is changed. The factor scales the color's
        // own alpha as a fraction of 255: an alpha of 255 with 0.5 gives 0.5, and 128 with 0.5
        // gives about 0.25.
        if (isContentAvailable() && isOriginalStyle
                && null != view.getBackground() && view.getBackground() instanceof z_2) {
            z_2 backgroundDrawable = (z_2) view.getBackground();
            int fillColor = getContentBackgroundColor();
            float fillAlpha = Color.alpha(fillColor) * alpha / 255;
            fillColor = VViewUtils.j(fillColor, fillAlpha);
            backgroundDrawable.j(fillColor);
            // Setting the same drawable again makes the view pick up the new fill.
            view.setBackground(backgroundDrawable);
        } else {
            VLogUtils.d(tag, "SearchContent.value == null || null == value.background || VRoundedCornerDrawable != value.background");
        }
    }

    /**
     * 设置背景颜色，原始样式下不生效。
     *
     * @param color color
     */
    public void setBackgroundColor(int color) {
        // In the original style the call is ignored, and the color is not saved either.
        if (isOriginalStyle) {
            return;
        }
        savedBackgroundColor = color;
        if (isContentAvailable()) {
            view.setBackgroundColor(color);
            // The field now holds the drawable the view created for the color, so a later
            // refreshContent restores that drawable instead of reapplying the color.
            backgroundDrawable = view.getBackground();
        }
    }

    /**
     * 设置搜索布局的背景图着色。
     *
     * @param tintList {@link ColorStateList}
     * @param mode     {@link PorterDuff.Mode}
     */
    public void setBackgroundTint(ColorStateList tintList, PorterDuff.Mode mode) {
        if (null == tintList) {
            return;
        }
        // A tint whose default color equals the current content color is a no-op, so repeated
        // calls cost nothing.
        if (tintList.getDefaultColor() != contentBackgroundColor) {
            applyBackgroundTint(tintList, mode);
        }
    }

    /**
     * 应用新的背景颜色。
     *
     * @param tintList 新的背景颜色
     * @param mode     {@link PorterDuff.Mode}
     */
    private void applyBackgroundTint(ColorStateList tintList, PorterDuff.Mode mode) {
        if (null == tintList) {
            return;
        }
        // Stored before the view check, so the color survives until the view exists and
        // getContentBackgroundColor returns it.
        contentBackgroundColor = tintList.getDefaultColor();
        if (isContentAvailable()) {
            Drawable originDrawable = view.getBackground();
            // With no background there is nothing to tint, but the color stays recorded.
            if (null != originDrawable) {
                // Only the original style with a z_2 background gets the color set directly. Every
                // other background goes through VViewUtils.H1 with the tint list and mode.
                if (isOriginalStyle && originDrawable instanceof z_2) {
                    z_2 backgroundDrawable = (z_2) originDrawable;
                    backgroundDrawable.j(contentBackgroundColor); // 用新的背景颜色
                    // Routed through setBackgroundDrawable so the backgroundDrawable field tracks
                    // the recolored drawable.
                    setBackgroundDrawable(backgroundDrawable);
                } else {
                    Drawable drawable = VViewUtils.H1(originDrawable, tintList, mode);
                    // In this branch the backgroundDrawable field keeps its earlier value.
                    view.setBackground(drawable);
                }
            }
        }
    }

    /**
     * 获取圆角半径：优先取设置的值，否则取默认值。
     *
     * @return cornerRadius in px
     */
    private float getCornerRadius() {
        float cornerRadius = this.cornerRadius;
        if (cornerRadius > 0.0F) {
            return cornerRadius;
        }
        float fixedCornerRadius = this.fixedCornerRadius;
        if (fixedCornerRadius > 0.0F) {
            return fixedCornerRadius;
        }
        // A 0 default means not yet loaded, so the resource is read once and reused afterwards.
        if (defaultCornerRadius == 0.0F) {
            defaultCornerRadius = VResUtils.i(context, R.dimen.torviria_search2_content_corner_radius_default_rom13_0);
        }
        return defaultCornerRadius;
    }

    /**
     * 应用圆角半径。
     */
    private void applyCornerRadius() {
        if (isContentAvailable()) {
            // Backgrounds that are not z_2 keep their shape; only the stored radius changes.
            if (null != view.getBackground() && view.getBackground() instanceof z_2) {
                z_2 backgroundDrawable = (z_2) view.getBackground();
                backgroundDrawable.p(getCornerRadius());
            }
        }
    }

    /**
     * 应用最小高度。
     *
     * @param minHeight in px
     */
    private void applyMinHeight(int minHeight) {
        // Stored first so the value survives when the view doesn't exist yet.
        this.minHeight = minHeight;
        if (isContentAvailable()) {
            view.setMinimumHeight(this.minHeight);
        }
    }

    /**
     * 更新搜索布局的marginEnd值。
     *
     * @param searchMode  是否进入或退出搜索状态
     * @param marginRange marginEnd 的差值
     * @param progress    0.0~1.0
     */
    public void updateMarginEnd(boolean searchMode, int marginRange, float progress) {
        // Example with marginRange 100 at progress 0.25: entering gives 25 and exiting gives 75;
        // the cast truncates. Passing false keeps defaultMarginEnd untouched on every frame.
        int marginEnd = (int) (marginRange * (searchMode ? progress : 1 - progress));
        if (VLogUtils.DEBUG) {
            VLogUtils.d(tag, "updateSearchContentMarginEnd, isToSearch=" + searchMode + ", marginRange=" + marginRange + ", progress=" + progress + ", marginEnd=" + marginEnd);
        }
        this.setMarginEnd(marginEnd, false);
    }

    /**
     * 更新搜索布局的width和marginStart值。
     *
     * @param searchMode  是否进入或退出搜索状态
     * @param startMargin 左侧范围
     * @param endMargin   右侧范围
     * @param progress    0.0~1.0
     */
    public void updateWidthAndMarginStart(boolean searchMode, int startMargin, int endMargin, float progress) {
        if (VLogUtils.DEBUG) {
            VLogUtils.d(tag, "updateSearchContentWidthAndMarginStart(), isToSearch=" + searchMode + ", searchContentStartArea=" + endMargin + ", searchContentEndArea=" + endMargin + ", progress=" + progress);
        }

        // A start margin of 0 or less is not scaled. The compound assignment truncates to int.
        // Example with defaultWidth 600, start 40, end 100 and entering at 0.25: start 30 and end
        // 25, so the width is 545.
        if (startMargin > 0) {
            startMargin *= (searchMode ? 1 - progress : progress);
        }
        // The end area grows while entering and shrinks while exiting, the opposite of the start
        // area, so entering runs the width from 560 down to 500 in the example above.
        endMargin *= (searchMode ? progress : 1 - progress);
        if (VLogUtils.DEBUG) {
            VLogUtils.d(tag, "updateSearchContentWidthAndMarginStart(), searchContentStartArea=" + startMargin + ",searchContentEndArea=" + endMargin + ",mDefaultSearchContentWidth=" + defaultWidth);
        }

        int width = defaultWidth - startMargin - endMargin;
        setWidthAndMarginStart(width, startMargin);
    }

    /**
     * 更新背景透明度。
     *
     * @param searchMode 是否进入或退出搜索状态
     * @param progress   0.0~1.0
     */
    public void updateBackgroundAlpha(boolean searchMode, float progress) {
        if (VLogUtils.DEBUG) {
            VLogUtils.d(tag, "updateSearchContentBackgroundAlpha isToSearch=" + searchMode + ",progress=" + progress);
        }
        // Flipping the progress makes exiting run the alpha from full down to 0.
        progress = searchMode ? progress : 1 - progress;
        applyBackgroundAlpha(progress);
    }

    /**
     * 根据当前模式和状态设置 layoutParams 的宽度与相对规则。
     *
     * @param state 状态
     */
    private void applyRelativeRules(ViewGroup.LayoutParams layoutParams, int state) {
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;

            // Mode 0 and any unknown mode fill the parent; modes 1 and 2 use fixed medium or large
            // widths from dimensions.
            int contentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            if (1 == mode) {
                contentWidth = VResUtils.h(context, R.dimen.torviria_search_view_edit_text_width_medium_rom16_0);
            } else if (2 == mode) {
                contentWidth = VResUtils.h(context, R.dimen.torviria_search_view_edit_text_width_large_rom16_0);
            }
            params.width = contentWidth;

            // Only modes other than 0 are vertically centered in the parent.
            if (mode != 0) {
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
            }
            // Both anchor rules are cleared first so that at most one is active. In mode 0, state
            // 1 places the content before the right button and any other state aligns it to the
            // parent end; other modes get neither anchor.
            params.removeRule(RelativeLayout.START_OF);
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            if (1 == state) {
                if (mode == 0) {
                    params.addRule(RelativeLayout.START_OF, R.id.vigour_search_right_btn);
                }
            } else {
                if (mode == 0) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                }
            }
        }
    }

    /**
     * 动画结束时的布局处理。
     *
     * @param searchMode  是否进入或退出搜索状态
     * @param startMargin 左侧范围
     * @param endMargin   右侧范围
     */
    private void applyFinalLayout(boolean searchMode, int startMargin, int endMargin) {
        // At progress 1, entering leaves start 0 and width defaultWidth minus endMargin; exiting
        // leaves marginStart at startMargin and width defaultWidth minus startMargin.
        updateWidthAndMarginStart(searchMode, startMargin, endMargin, 1.0f);

        // prepareLayoutForAnim removed an anchor when the animation started; the branches here add
        // the anchor that suits the new state back.
        if (searchMode) { // 进入状态
            updateState(2);
            addToStartOf(R.id.vigour_search_right_btn); // 搜索按钮左侧
        } else { // 退出状态
            updateState(1);
            if (mode == 0) {
                addAlignParentEnd();
            }
        }
    }

    /**
     * 添加右侧对齐边。
     */
    public void addAlignParentEnd() {
        if (isContentAvailable() && view.getLayoutParams() != null) {
            if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            }
        }
    }

    /**
     * content位于id起始侧。
     */
    public void addToStartOf(int id) {
        if (isContentAvailable() && view.getLayoutParams() != null) {
            if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.addRule(RelativeLayout.START_OF, id);
            }
        }
    }

    /**
     * 移除右侧对齐边。
     */
    public void removeAlignParentEnd() {
        if (isContentAvailable() && view.getLayoutParams() != null) {
            if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            }
        }
    }

    /**
     * 动画开始时的布局处理。
     *
     * @param isToSearch  是否展开搜索
     * @param startMargin 左侧范围
     * @param endMargin   右侧范围
     */
    private void prepareLayoutForAnim(boolean isToSearch, int startMargin, int endMargin) {
        // The anchor dropped here is the one that would conflict with the width animation:
        // START_OF when exiting in mode 0, ALIGN_PARENT_END otherwise. applyFinalLayout adds the
        // matching rule back.
        if (!isToSearch && mode == 0) {
            removeToStartOf();
        } else {
            removeAlignParentEnd();
        }

        // 无论进入或退出，progress都设置为0.0f
        updateWidthAndMarginStart(isToSearch, startMargin, endMargin, 0.0f);
    }

    /**
     * 搜索内容布局的宽度属性动画，左侧范围为0。
     *
     * @param animator   属性动画
     * @param endMargin  右侧范围
     * @param searchMode 是否进入或退出搜索状态
     */
    public void animateWidthAndMarginEnd(ValueAnimator animator, int endMargin, boolean searchMode) {
        // A start range of 0 is never scaled, so the margin start stays 0 and only the width and
        // end area change.
        animateWidthAndMarginRangeWithListeners(animator, 0, endMargin, searchMode, null, null);
    }

    /**
     * （{@link #animateWidthAndMarginEnd} 重载方法）搜索内容布局的宽度属性动画，左侧范围为0。
     *
     * @param animator         属性动画
     * @param endMargin        右侧范围
     * @param searchMode       是否进入或退出搜索状态
     * @param updateListener   属性动画 {@link ValueAnimator.AnimatorUpdateListener}
     * @param animatorListener 属性动画 {@link Animator.AnimatorListener}
     */
    public void animateWidthAndMarginEndWithListeners(ValueAnimator animator, int endMargin, boolean searchMode,
                                                      ValueAnimator.AnimatorUpdateListener updateListener,
                                                      Animator.AnimatorListener animatorListener) {
        animateWidthAndMarginRangeWithListeners(animator, 0, endMargin, searchMode, updateListener, animatorListener);
    }

    /**
     * （对标 {@link #updateWidthAndMarginStart}）搜索内容布局的宽度、左侧边距属性动画。
     *
     * @param animator    属性动画
     * @param startMargin 左侧范围
     * @param endMargin   右侧范围
     * @param searchMode  是否进入或退出搜索状态
     */
    public void animateWidthAndMarginRange(ValueAnimator animator, int startMargin, int endMargin, boolean searchMode) {
        animateWidthAndMarginRangeWithListeners(animator, startMargin, endMargin, searchMode, null, null);
    }

    /**
     * （{@link #animateWidthAndMarginRange} 重载方法）搜索内容布局的宽度、左侧边距属性动画。
     *
     * @param animator          属性动画
     * @param startMargin       左侧范围
     * @param endMargin         右侧范围
     * @param searchMode        是否进入或退出搜索状态
     * @param updateListener    属性动画 {@link ValueAnimator.AnimatorUpdateListener}
     * @param animatorListener  属性动画 {@link Animator.AnimatorListener}
     */
    public void animateWidthAndMarginRangeWithListeners(ValueAnimator animator, int startMargin, int endMargin,
                                                        boolean searchMode, ValueAnimator.AnimatorUpdateListener updateListener,
                                                        Animator.AnimatorListener animatorListener) {
        // The view must exist and be attached so its layout params can be changed during the
        // animation.
        if (!isViewCreated()) {
            ensureContentView();
        }

        // Only entering records the width. Exiting reuses the width recorded when search was
        // entered, which restoreDefaultWidth needs at the end.
        if (searchMode) {
            // 记录一下SearchContent的原有宽度
            recordDefaultWidth();
        }

        if (VLogUtils.DEBUG) {
            VLogUtils.d(tag, "executeSearchContentWidthAndMarginAnim：isToSearch=" + searchMode + ",searchContentStartArea=" + startMargin + ",searchContentEndArea=" + endMargin);
        }

        // A null animator registers nothing. Each call adds new listeners to the animator without
        // starting it.
        if (null != animator) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    // The animated value must be a Float, as with ValueAnimator.ofFloat; progress
                    // is expected to run from 0 to 1.
                    float progress = (float) animation.getAnimatedValue();
                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(tag, "executeSearchContentWidthAndMarginAnim：progress=" + progress);
                    }
                    updateWidthAndMarginStart(searchMode, startMargin, endMargin, progress);
                    if (null != updateListener) {
                        updateListener.onAnimationUpdate(animation);
                    }
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(tag, "executeSearchContentWidthAndMarginAnim onAnimationStart");
                    }
                    // The layout is reset to progress 0 before the caller's start listener runs,
                    // so the caller sees the initial geometry.
                    prepareLayoutForAnim(searchMode, startMargin, endMargin);
                    if (null != animatorListener) {
                        animatorListener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(tag, "executeSearchContentWidthAndMarginAnim onAnimationEnd");
                    }
                    // Order matters: the final layout, then the caller's end listener, then on
                    // exit a reset to the recorded default width with margin start
                    // max(defaultMarginStart, 0).
                    applyFinalLayout(searchMode, startMargin, endMargin);
                    if (null != animatorListener) {
                        animatorListener.onAnimationEnd(animation);
                    }
                    if (!searchMode) {
                        restoreDefaultWidth();
                    }
                }
            });
        }
    }

    /**
     * （对标 {@link #updateMarginEnd}）搜索内容布局的右侧边距属性动画。
     *
     * @param animator      属性动画
     * @param marginRange   marginEnd 的差值
     * @param searchMode    是否进入或退出搜索状态
     */
    public void animateMarginEnd(ValueAnimator animator, int marginRange, boolean searchMode) {
        animateMarginEndWithListeners(animator, marginRange, searchMode, null, null);
    }

    /**
     * （{@link #animateMarginEnd} 重载方法）搜索内容布局的右侧边距属性动画。
     *
     * @param animator         属性动画
     * @param marginRange      marginEnd 的差值
     * @param searchMode       是否进入或退出搜索状态
     * @param updateListener   属性动画 {@link ValueAnimator.AnimatorUpdateListener}
     * @param animatorListener 属性动画 {@link Animator.AnimatorListener}
     */
    public void animateMarginEndWithListeners(ValueAnimator animator, int marginRange, boolean searchMode,
                                              ValueAnimator.AnimatorUpdateListener updateListener,
                                              Animator.AnimatorListener animatorListener) {
        // Ensures the view is attached so setMarginEnd can find MarginLayoutParams on it.
        if (!isViewCreated()) {
            ensureContentView();
        }

        if (VLogUtils.DEBUG) {
            VLogUtils.d(tag, "executeSearchContentMarginEndAnim：isToSearch=" + searchMode + ",marginEndRange=" + marginRange);
        }

        if (null != animator) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(tag, "executeSearchContentMarginEndAnim：progress=" + progress);
                    }
                    // Each frame writes the margin through setMarginEnd with isDefaultRange false,
                    // so the recorded default end margin is never changed by animation.
                    updateMarginEnd(searchMode, marginRange, progress);
                    if (null != updateListener) {
                        updateListener.onAnimationUpdate(animation);
                    }
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(tag, "executeSearchContentMarginEndAnim onAnimationStart");
                    }
                    // Progress 0 gives 0 when entering and the full range when exiting.
                    updateMarginEnd(searchMode, marginRange, 0.0f);
                    if (null != animatorListener) {
                        animatorListener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(tag, "executeSearchContentMarginEndAnim onAnimationEnd");
                    }
                    // Progress 1 leaves the margin end at the full range when entering and at 0
                    // when exiting.
                    updateMarginEnd(searchMode, marginRange, 1.0f);
                    if (null != animatorListener) {
                        animatorListener.onAnimationEnd(animation);
                    }
                }
            });
        }
    }

    /**
     * （对标 {@link #updateBackgroundAlpha}）搜索内容布局的背景透明度属性动画。
     *
     * @param animator   属性动画
     * @param searchMode 是否进入或退出搜索状态
     */
    public void animateBackgroundAlpha(ValueAnimator animator, boolean searchMode) {
        animateBackgroundAlphaWithListeners(animator, searchMode, null, null);
    }

    /**
     * （{@link #animateBackgroundAlpha} 重载方法）搜索内容布局的背景透明度属性动画。
     *
     * @param animator         属性动画
     * @param searchMode       是否进入或退出搜索状态
     * @param updateListener   属性动画 {@link ValueAnimator.AnimatorUpdateListener}
     * @param animatorListener 属性动画 {@link Animator.AnimatorListener}
     */
    public void animateBackgroundAlphaWithListeners(ValueAnimator animator, boolean searchMode,
                                                    ValueAnimator.AnimatorUpdateListener updateListener,
                                                    Animator.AnimatorListener animatorListener) {
        // The view is created and attached first so that applyBackgroundAlpha can find its
        // background.
        if (!isViewCreated()) {
            ensureContentView();
        }

        if (VLogUtils.DEBUG) {
            VLogUtils.d(tag, "executeSearchContentBackgroundAlphaAnim：isToSearch=" + searchMode);
        }

        if (null != animator) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(tag, "executeSearchContentBackgroundAlphaAnim：progress=" + progress);
                    }
                    updateBackgroundAlpha(searchMode, progress);
                    if (null != updateListener) {
                        updateListener.onAnimationUpdate(animation);
                    }
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(tag, "executeSearchContentBackgroundAlphaAnim onAnimationStart");
                    }
                    // Unlike the width and margin animations, here the caller's start listener
                    // runs before the progress-0 alpha is applied.
                    if (null != animatorListener) {
                        animatorListener.onAnimationStart(animation);
                    }
                    // Progress 0 means a transparent fill when entering and the full color alpha
                    // when exiting.
                    updateBackgroundAlpha(searchMode, 0.0f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(tag, "executeSearchContentBackgroundAlphaAnim onAnimationEnd");
                    }
                    updateBackgroundAlpha(searchMode, 1.0f);
                    if (null != animatorListener) {
                        animatorListener.onAnimationEnd(animation);
                    }
                }
            });
        }
    }


    @Override
    protected void refreshContent() {
        super.refreshContent();
        if (null != view) {
            // A min height of 0 or less is not applied.
            if (minHeight > 0) {
                applyMinHeight(minHeight);
            }
            // In the original style a stored drawable wins; otherwise a new z_2 is built from the
            // current corner radius and content color.
            if (isOriginalStyle) {
                if (null != backgroundDrawable) {
                    setBackgroundDrawable(backgroundDrawable);
                } else {
                    setBackgroundDrawable(new z_2(getCornerRadius(), getContentBackgroundColor()));
                }
            } else {
                if (isHiddenStyle) {
                    // The hidden style always takes the drawable obtained through p_2.e and
                    // VResUtils.l, ignoring any stored drawable or color.
                    setBackgroundDrawable(VResUtils.l(context, p_2.e(context, "vigour_list_search_bg_normal_light", "drawable", "vivo")));
                } else {
                    if (null != backgroundDrawable) {
                        setBackgroundDrawable(backgroundDrawable);
                    } else if (savedBackgroundColor != 0) {
                        setBackgroundColor(savedBackgroundColor);
                    }
                }
            }
            // Applied last so the enabled alpha also covers the background that was just set.
            setContentEnabled(enabled);
        }
    }

    /**
     * 设置搜索内容是否可用
     *
     * @param enabled 是否可用
     */
    public void setContentEnabled(boolean enabled) {
        // Kept so refreshContent can reapply it to a view created later.
        this.enabled = enabled;
        if (isContentAvailable()) {
            view.setEnabled(enabled);
            updateContentAlpha(enabled);
        }
    }

    /**
     * 根据是否可用更新搜索内容的透明度。
     *
     * @param enabled true为启用，false为禁止
     */
    private void updateContentAlpha(boolean enabled) {
        if (isContentAvailable()) {
            // Disabled content gets alpha 0.4 or 0.3 depending on VThemeIconUtils.x; enabled
            // content is always fully opaque.
            boolean useAlphaRules = VThemeIconUtils.x(context);
            if (useAlphaRules) {
                float alpha = enabled ? 1.0F : 0.4F;
                view.setAlpha(alpha);
            } else {
                float alpha = enabled ? 1.0F : 0.3F;
                view.setAlpha(alpha);
            }
        }
    }

    /**
     * 设置右侧边距。
     *
     * @param marginEnd      in px
     * @param isDefaultRange 是否替换默认的右侧边距
     */
    public void setMarginEnd(int marginEnd, boolean isDefaultRange) {
        this.marginEnd = marginEnd;
        // With isDefaultRange true the value also becomes the fallback that getMarginEnd returns
        // whenever the working margin is negative.
        if (isDefaultRange) {
            defaultMarginEnd = marginEnd;
        }

        if (isContentAvailable() && view.getLayoutParams() != null) {
            // The margin end is stored even when the view isn't available, and ensureContentView
            // applies it when the view is attached.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMarginEnd(marginEnd);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 获取右侧边距。
     *
     * @return marginEnd
     */
    public int getMarginEnd() {
        // A negative working value is replaced by the default, and the replacement persists; the
        // result is still -1 when no default was recorded.
        if (marginEnd < 0) {
            marginEnd = defaultMarginEnd;
        }
        return marginEnd;
    }

    /**
     * 获取左侧边距。
     *
     * @return marginStart
     */
    public int getMarginStart() {
        if (marginStart < 0) {
            marginStart = defaultMarginStart;
        }
        return marginStart;
    }

    /**
     * 获取搜索内容的 bottom。
     *
     * @return bottom in px
     */
    public float getBottom() {
        // Creating the view here doesn't lay it out, so the edge is 0 until the parent has run a
        // layout pass.
        if (!isViewCreated()) {
            ensureContentView();
        }
        return view.getBottom();
    }

    /**
     * 获取搜索内容的 left。
     *
     * @return left in px
     */
    public float getLeft() {
        if (!isViewCreated()) {
            ensureContentView();
        }
        return view.getLeft();
    }

    /**
     * 获取搜索内容的 right。
     *
     * @return right in px
     */
    public float getRight() {
        if (!isViewCreated()) {
            ensureContentView();
        }
        return view.getRight();
    }

    /**
     * 获取宽度。
     *
     * @return width in px, may be ViewGroup.LayoutParams.MATCH_PARENT = -1 or ViewGroup.LayoutParams.WRAP_CONTENT = -2
     */
    public int getWidth() {
        // Returns the requested layout width, not the measured one, so MATCH_PARENT reads as -1;
        // without a view the result is 0.
        if (isViewCreated()) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            return layoutParams.width;
        }
        return 0;
    }

    /**
     * 设置最小高度，仅在搜索内容布局创建前生效。
     *
     * @param height in px
     */
    public void setMinHeight(int height) {
        // Once the view exists this only writes a debug log and the height is not changed.
        if (view != null) {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(tag, "\u5f53\u524d\u6309\u94ae\u5df2\u5b8c\u6210\u521d\u59cb\u5316\uff0c\u8bf7\u8c03\u7528setXXX()\u8bbe\u7f6e");
            }
        } else {
            applyMinHeight(height);
        }
    }

    /**
     * 获取输入内容控件的背景颜色
     *
     * @return background color
     */
    public int getContentBackgroundColor() {
        // Transparent black (0) can't be kept as a color: it reads as unset and is replaced by the
        // resource color on each call.
        if (contentBackgroundColor == 0) {
            contentBackgroundColor = VResUtils.getColor(context, R.color.torviria_vsearchview_2_content_background_color_rom13_0);
        }
        return contentBackgroundColor;
    }

    @Override
    public void applyState(int state, boolean isAnim) {
        // The width and rules come from the current mode and the given state; the background alpha
        // is then forced to full.
        if (isViewCreated() && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            applyRelativeRules(layoutParams, state);
            view.setLayoutParams(layoutParams);
        }
        updateBackgroundAlpha(true, 1.0f);
    }

    /**
     * 更新模式
     *
     * @param state 模式
     */
    @Override
    public void setState(int state) {
        // Repeated calls with the same mode return early; a new mode is stored before
        // selectState(0) runs.
        if (this.mode == state) { // 避免连续调用两次或多次
            return;
        }
        this.mode = state;
        selectState(0);
    }

    /**
     * 确保搜索内容布局已创建，并在尚未添加时加入到 RelativeLayout 父布局中。
     */
    public void ensureContentView() {
        ensureView();
        // The view is only attached when it has no parent and the parent view is a RelativeLayout;
        // otherwise it is created but left unattached.
        if (view.getParent() == null) {
            ViewGroup group = parentView;
            if (group != null && group instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_START);
                // Overrides the initial MATCH_PARENT width per mode; in mode 0, state 0 also
                // aligns the content to the parent end.
                applyRelativeRules(params, 0);
                // Margins stay unset while both the working and default values are negative; the
                // first getter call may also copy the default into the working field.
                if (getMarginStart() >= 0) {
                    params.setMarginStart(getMarginStart());
                }
                if (getMarginEnd() >= 0) {
                    params.setMarginEnd(getMarginEnd());
                }
                parentView.addView(view, params);
            }
        }
    }

    /**
     * Adds no behavior beyond LinearLayout; createView uses it for the content view.
     */
    private class ContentLayout extends LinearLayout {
        ContentLayout(Context context) {
            super(context);
        }
    }
}
