/*
 * Manages a lazily created Button that sits at the end of a search view inside a RelativeLayout
 * parent and reacts to the search view's state. Text, colours, size, font weight, background,
 * padding and visibility are kept in fields, so values set before the view exists are replayed in
 * onViewCreated. Callers supply ValueAnimators, and the helper attaches listeners that turn each
 * animated progress value into alpha, translationX or an absolute X for the button. The title-bar
 * animation moves the button from its parent into a ViewGroupOverlay for the run and puts it back
 * into the parent when the run ends. The field state picks which RelativeLayout rules place the
 * button.
 */
package app.search.clear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.g0_2;
import com.torviria.core.utils.VViewUtils;
import com.torviria.core.utils.DeviceTypeUtils;
import com.torviria.core.utils.FontLevelUtils;
import com.torviria.core.utils.p_2;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.R;

public class SearchRightButtonHelper extends BaseClearHelper<Button> {
    private final String logTag = "vsearchview_ex_6.1.0.19_VSearchViewRightButtonHelper";

    private CharSequence text;
    private int customTextColor;
    private int defaultTextColor;
    private int darkTextColor;
    private int textColor;
    private int textColorRes;
    private int textSizeUnit;
    private float textSize;
    private float defaultTextSize;
    /**
     * Starting font weight passed to FontLevelUtils.m; the constructor may replace it depending on
     * configuration and device checks.
     */
    private int fontWeight = 6;
    /**
     * A value of -1 means the padding has not been cached yet; the getters then read the live view
     * padding instead.
     */
    private int paddingStartCache = -1;
    private int paddingEndCache = -1;
    /**
     * True only while updatePaddingEnd holds a caller-supplied positive end padding. While it is
     * true, the cached padding is not refreshed, so the original values stay available for
     * restoring.
     */
    private boolean paddingOverridden = false;

    private int marginStart;
    private Drawable background;

    /**
     * 1 means shown, -1 means hidden, and 0 means never set; onViewCreated treats 0 as hidden.
     */
    private int visibilityState;

    /**
     * Cached button width, where 0 means not yet known. computeDefaultWidth measures the view
     * once, and setButtonWidth overwrites the value after any text-size change.
     */
    private int defaultWidth;

    public SearchRightButtonHelper(Context context, @NonNull ViewGroup parentView,
                                   boolean isExConfigurationWidthVersionEx,
                                   boolean isWideScreenBlur, boolean isRom16,
                                   View.OnClickListener clickClearButtonClickListener,
                                   StateListener stater) {
        super(context, parentView,
                isExConfigurationWidthVersionEx, isWideScreenBlur,
                isRom16, clickClearButtonClickListener,
                stater);

        if (isExConfiguration) {
            if (DeviceTypeUtils.i()) {
                fontWeight = VResUtils.B(this.context) ? 2 : 4;
            } else {
                fontWeight = 5;
            }
        } else {
            if (VResUtils.A(this.context)) {
                fontWeight = 5;
            }
        }
    }

    /**
     * Each rule set removes the rules added by the other set. The same LayoutParams object is
     * reused across state changes, and otherwise ALIGN_PARENT_END and END_OF, or CENTER_VERTICAL
     * and the top/bottom alignment, would be active together. In state 0 the button spans the
     * search content's height at the parent's end; in any other state it is vertically centred
     * right after the search content.
     */
    private void applyLayoutRules(ViewGroup.LayoutParams lp) {
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
            if (0 == state) {
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.vigour_search_content);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.vigour_search_content);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.removeRule(RelativeLayout.END_OF);
            } else {
                params.removeRule(RelativeLayout.ALIGN_TOP);
                params.removeRule(RelativeLayout.ALIGN_BOTTOM);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                params.addRule(RelativeLayout.END_OF, R.id.vigour_search_content);
            }
        }
    }

    private void addSearchAlphaAnim(@Nullable ValueAnimator animator, boolean isToSearch) {
        /**
         * 设置属性完全透明->完全显示动画的监听，主要是设置中间动画进度值
         */
        addAlphaAnimListeners(animator, isToSearch, null, null);
    }

    /**
     * The helper's own alpha and visibility handling runs before the caller's listeners. The
     * endListener receives both the start and the end callbacks, not just the end.
     */
    private void addAlphaAnimListeners(@Nullable ValueAnimator animator, boolean isToSearch,
                                       @Nullable ValueAnimator.AnimatorUpdateListener updateListener,
                                       @Nullable Animator.AnimatorListener endListener) {

        if (VLogUtils.DEBUG) {
            VLogUtils.d(logTag, "createSearchRightButtonAlphaAnim：isToSearch=" + isToSearch);
        }

        if (null != animator) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();

                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(logTag, "createSearchRightButtonAlphaAnim：progress=" + progress);
                    }

                    setButtonAlphaProgress(isToSearch, progress);

                    if (null != updateListener) {
                        updateListener.onAnimationUpdate(animation);
                    }

                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(logTag, "createSearchRightButtonAlphaAnim onAnimationEnd");
                    }

                    onSearchAlphaEnd(isToSearch);

                    if (null != endListener) {
                        endListener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(logTag, "createSearchRightButtonAlphaAnim onAnimationStart");
                    }

                    onSearchAlphaStart(isToSearch);

                    if (null != endListener) {
                        endListener.onAnimationStart(animation);
                    }
                }
            });

        }
    }


    /**
     * Slides the button in or out horizontally by its width plus the parent's end padding; see
     * updateTranslationX for the arithmetic.
     */
    private void addTranslationXAnimListeners(@Nullable ValueAnimator animator, boolean mIsToSearch) {
        if (VLogUtils.DEBUG) {
            VLogUtils.d(logTag, "SearchRightButtonTranslationXAnim：mIsToSearch=" + mIsToSearch);
        }

        if (null != animator) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();

                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(logTag, "SearchRightButtonTranslationXAnim：progress=" + progress);
                    }

                    updateTranslationX(mIsToSearch, progress);

                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(logTag, "SearchRightButtonTranslationXAnim onAnimationEnd：isToSearch=" + mIsToSearch);
                    }

                    onTranslationEnd(mIsToSearch);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(logTag, "SearchRightButtonTranslationXAnim onAnimationStart：isToSearch=" + mIsToSearch);
                    }

                    onTranslationStart(mIsToSearch);
                }
            });

        }
    }

    /**
     * Entering search ends at alpha 1. Leaving search ends at alpha 0 (1 - 1.0) and then removes
     * the button from layout with GONE.
     */
    private void onSearchAlphaEnd(boolean isToSearch) {
        if (!isToSearch) {
            setButtonVisibility(false);
        }
        setButtonAlphaProgress(isToSearch, 1.0f);
    }

    /**
     * Entering search makes the button visible at alpha 0 so it can fade in. Leaving search starts
     * it at full alpha 1 (1 - 0.0).
     */
    private void onSearchAlphaStart(boolean isToSearch) {
        if (isToSearch) {
            /**
             * 显示按钮
             */
            setButtonVisibility(true);
        }

        setButtonAlphaProgress(isToSearch, 0.0f);
    }


    private void onTranslationEnd(boolean toSearch) {
        updateTranslationX(toSearch, 1.0f);
    }

    private void onTranslationStart(boolean toSearch) {
        updateTranslationX(toSearch, 0.0f);
    }

    /**
     * Measures only when the cache is 0 and the view exists, so before creation this returns 0.
     */
    private int computeDefaultWidth() {
        if (isViewCreated()) {
            if (defaultWidth == 0) {
                defaultWidth = measureViewWidth(view);
            }
        }

        return defaultWidth;
    }

    /**
     * Width the button takes in the row including its start margin; for example, a cached width of
     * 100 plus a marginStart of 12 gives 112.
     */
    private int computeTotalWidth() {
        return computeDefaultWidth() + marginStart;
    }

    /**
     * On Rom16, text that overflows while the button is already at its max width is set to the
     * minimum size, and the method runs again to remeasure. The recursion stops once the view's
     * text size equals the minimum. The final measured width is stored through setButtonWidth,
     * which also refreshes the defaultWidth cache.
     */
    private void updateTextSize() {
        if (isViewCreated()) {
            int btnWidth = measureViewWidth(view);
            if (isRom16) {
                if (isTextOverflow(view)) {
                    float minTextSize = VResUtils.i(context, R.dimen.torviria_search_view_button_min_text_size_rom16_0);
                    if (btnWidth == view.getMaxWidth() && minTextSize != view.getTextSize()) {
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
                        updateTextSize();
                        return;
                    }
                }
            }
            setButtonWidth(btnWidth);
        }
    }

    private void setButtonAlpha(float alpha) {
        if (isViewCreated()) {
            view.setAlpha(alpha);
        }
    }

    private void setButtonBackground(Drawable d, boolean updateWidth) {
        background = d;
        if (isViewCreated()) {
            view.setBackground(d);
            if (updateWidth) {
                updateTextSize();
            }
        }
    }

    /**
     * Records the resulting text size as defaultTextSize; setText restores that size on Rom16
     * before re-checking for overflow.
     */
    private void applyFontWeight(int weight, boolean updateWidth) {
        fontWeight = weight;
        if (isViewCreated()) {
            FontLevelUtils.m(context, view, weight);
            defaultTextSize = view.getTextSize();
            if (updateWidth) {
                updateTextSize();
            }
        }
    }

    private void setButtonTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        if (isViewCreated()) {
            view.setTextColor(textColor);
        }
    }

    /**
     * Stores the unit and size so onViewCreated can replay them. It then reapplies the current
     * font weight, which also remeasures the width.
     */
    private void setButtonTextSize(int unit, float size, boolean updateWidth) {
        textSizeUnit = unit;
        textSize = size;
        if (isViewCreated()) {
            view.setTextSize(unit, size);
            setFontWeight(fontWeight);
        }
    }

    private void setButtonTranslationX(float translationX) {
        if (isViewCreated()) {
            view.setTranslationX(translationX);
        }
    }

    /**
     * Updates the cache even when the view has no layout params yet, so later width queries see
     * the new value.
     */
    private void setButtonWidth(int width) {
        defaultWidth = width;
        if (isViewCreated() && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            view.setLayoutParams(lp);
        }
    }

    private void setButtonX(float x) {
        if (isViewCreated()) {
            view.setX(x);
        }
    }


    /**
     * Builds the button from the searchViewRightButtonStyle attribute and wires in the shared
     * click listener.
     */
    private Button createButton() {
        Button btn = new Button(context, null, R.attr.searchViewRightButtonStyle);
        btn.setId(R.id.vigour_search_right_btn);
        btn.setOnClickListener(clickListener);
        VViewUtils.x0(btn);
        if (DeviceTypeUtils.i()) {
            g0_2.t(btn, 500);
        } else {
            g0_2.r(btn);
        }
        if (isRom16) {
            // The max width is a third of DeviceTypeUtils.h(context). updateTextSize relies on this cap to
            // decide when to shrink the text.
            btn.setMaxWidth(DeviceTypeUtils.h(context) / 3);
            // On Rom16 this overrides any marginStart stored earlier through setStyleParams.
            marginStart = VResUtils.i(context, R.dimen.torviria_search_facial_right_button_margin_start_rom16_0);
            int paddingEnd = 0;
            btn.setPaddingRelative(0, btn.getPaddingTop(), paddingEnd, btn.getPaddingBottom());
        }
        // Captured before any Rom16 shrinking, to serve as the full-size text baseline.
        defaultTextSize = btn.getTextSize();
        cachePadding();
        return btn;
    }

    /**
     * Offset = default width + parent end padding, scaled by how far the button still is from its
     * shown spot. For width 100 and padding 20, entering search at progress 0.25 gives 120 * 0.75
     * = 90, and leaving search at 0.25 gives 30. In RTL the sign flips because the hidden side is
     * on the left.
     */
    private void updateTranslationX(boolean isToSearch, float progress) {
        float translationX = computeDefaultWidth() + parentView.getPaddingEnd();
        translationX *= isToSearch ? (1 - progress) : progress;

        if (VLogUtils.DEBUG) {
            VLogUtils.d(logTag, "updateSearchRightButtonTranslationX：translationX=" + translationX
                    + ",defaultSearchRightButtonWidth=" + computeDefaultWidth());
        }

        if (isRtl) {
            /**
             * 需要处理布局镜像的情况
             */
            translationX = - translationX;
        }

        setButtonTranslationX(translationX);
    }

    /**
     * Returns -1 without doing anything when there is no overlay or no view. Otherwise it returns
     * the absolute X where the button was placed.
     */
    private int addButtonToOverlay(ViewGroupOverlay overlay, int[] searchLoc, int searchHeight, int searchContentWidth) {
        if (null == overlay || !isViewCreated()) {
            return -1;
        }

        if (VLogUtils.DEBUG) {
            VLogUtils.d(logTag, "searchLoc= " + searchLoc[0] + ",searchHeight =" + searchHeight + ",searchContentWidth=" + searchContentWidth);
        }

        if (isAddedToParent()) {
            // A view can have only one parent, so it must leave the parent layout before the
            // overlay can host it.
            parentView.removeView(view);
        }

        /**
         * 从父布局移到浮层上，先重置平移
         */
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setTranslationZ(0);

        /**
         * 尝试有些时获取不了宽的高的问题
         */
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            measureViewWidth(view);
        }

        int searchRightButtonWidth = view.getMeasuredWidth();
        int searchRightButtonHeight = view.getMeasuredHeight();

        // The overlay does not lay out its children, so the button is given its measured bounds
        // here by hand.
        view.layout(0, 0, searchRightButtonWidth, searchRightButtonHeight);

        // The button sits after the search content plus its margin and is centred vertically. For
        // searchLoc (40, 200), content width 300, margin 12, search height 56 and button height
        // 40, this gives startX 352 and startY 208.
        int startX = searchLoc[0] + searchContentWidth + marginStart;
        int startY = searchLoc[1] + (searchHeight - searchRightButtonHeight) / 2;

        view.setX(startX);
        view.setY(startY);
        view.setVisibility(View.VISIBLE);
        overlay.add(view);

        if (VLogUtils.DEBUG) {
            VLogUtils.d(logTag, "relativeX= " + startX + ",relativeY =" + startY);
        }

        return startX;
    }


    /**
     * Creates the view on demand, moves it into the overlay, and drives its alpha and absolute X
     * from the animator's progress. At the end it puts the button back into its parent with the
     * final visibility. With a null animator, only the view creation happens.
     */
    public void startTitleBarRightAnim(ValueAnimator animator, ViewGroupOverlay overlay, int[] searchRightButtonLoc,
                                       int searchContentHeight, int searchContentWidth,
                                       int relativeWidth, int paddingEndOffset, boolean isToSearch,
                                       @Nullable ValueAnimator.AnimatorUpdateListener updateListener,
                                       @Nullable Animator.AnimatorListener endListener) {
        if (!isViewCreated()) {
            createView();
        }

        if (null != animator) {
            /**
             * 返回的是startX，用于计算后面的过度动画
             */
            int startX = addButtonToOverlay(overlay, searchRightButtonLoc, searchContentHeight, searchContentWidth);

            // Distance the button travels over the run. For example, total width 112,
            // relativeWidth 80 and paddingEndOffset 16 give 48.
            int translationRange = computeTotalWidth() - relativeWidth + paddingEndOffset;

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();

                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(logTag, "executeSearchContentAnimForTitleBarRight$onAnimationUpdate"
                                + "progress=" + progress);
                    }

                    setButtonAlphaProgress(isToSearch, progress);

                    updateButtonX(startX, translationRange, 0, isToSearch, progress);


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
                        VLogUtils.d(logTag, "executeSearchContentAnimForTitleBarRight$onAnimationStart："
                                + "isToSearch=" + isToSearch);
                    }

                    // A positive paddingEndOffset is already counted in translationRange, so the
                    // button's end padding is set to 0 for the run. Start, top and bottom padding
                    // keep the button's own values.
                    if (paddingEndOffset > 0) {
                        view.setPaddingRelative(view.getPaddingStart(),
                                view.getPaddingTop(), 0, view.getPaddingBottom());
                    }

                    setButtonAlphaProgress(isToSearch, 0f);

                    updateButtonX(startX, translationRange, 0, isToSearch, 0);

                    if (null != endListener) {
                        endListener.onAnimationStart(animation);
                    }

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    if (VLogUtils.DEBUG) {
                        VLogUtils.d(logTag, "executeSearchContentAnimForTitleBarRight onAnimationEnd："
                                + "isToSearch=" + isToSearch);
                    }

                    /**
                     * 这里还是补上显示及结束动画到状态，减少误差
                     */
                    setButtonAlphaProgress(isToSearch, 1f);

                    updateButtonX(startX, translationRange, 0, isToSearch, 1f);

                    // Must come before addToParentView, which adds the view only while it has no
                    // parent.
                    overlay.remove(view);

                    /**
                     * 根据动画结束状态显示按钮
                     */
                    setButtonVisibility(isToSearch);

                    addToParentView();

                    if (null != endListener) {
                        endListener.onAnimationEnd(animation);
                    }
                }
            });
        }

    }

    /**
     * The button must be in the parent before the animation starts, because the listeners only
     * change alpha and visibility.
     */
    public void startSearchAlphaAnim(@Nullable ValueAnimator animator, boolean isToSearch) {
        if (!isAddedToParent()) {
            /**
             * 将自己加到父布局
             */
            addToParentView();
        }
        addSearchAlphaAnim(animator, isToSearch);
    }

    public void startSearchAnims(ValueAnimator trasitionAnimator, ValueAnimator alphaAnimator, boolean isToSearch) {
        if (!isAddedToParent()) {
            addToParentView();
        }
        addTranslationXAnimListeners(trasitionAnimator, isToSearch);
        addSearchAlphaAnim(alphaAnimator, isToSearch);
    }


    /**
     * Returns 0 before the view exists. Otherwise it returns the cached end padding, or the live
     * value while nothing is cached.
     */
    public int getPaddingEndOrDefault() {
        if (!isViewCreated()) {
            return 0;
        }
        return -1 == paddingEndCache ? view.getPaddingEnd() : paddingEndCache;
    }

    public int getPaddingStartOrDefault() {
        if (!isViewCreated()) {
            return 0;
        }
        return -1 == paddingStartCache ? view.getPaddingStart() : paddingStartCache;
    }


    /**
     * Creates the view if needed so the width can be measured instead of reporting 0.
     */
    public int getTotalWidth() {
        ensureView();
        return computeTotalWidth();
    }

    public int getDefaultWidth() {
        ensureView();
        return computeDefaultWidth();
    }


    /**
     * Night mode always uses the dark colour, looked up once and cached. On Rom16 a colour is
     * chosen only while textColor is 0: a custom colour wins, then the theme main colour when
     * VThemeIconUtils.s is set and that colour is non-zero, then textColorRes. Otherwise the
     * default comes from textColorRes. The result can be 0 when no source applies, and
     * onViewCreated then leaves the button's own style colour in place.
     */
    public int resolveTextColor() {
        if (isNightMode) {
            if (0 == darkTextColor) {
                darkTextColor = VResUtils.getColor(context,
                        p_2.e(context, "vigour_title_btn_text_internet_dark", "color", "vivo"));
            }
            textColor = darkTextColor;
        } else if (isRom16) {
            if (0 == textColor) {
                if (0 != customTextColor) {
                    textColor = customTextColor;
                } else {
                    if (0 == this.defaultTextColor) {
                        if (VThemeIconUtils.s && VThemeIconUtils.getThemeMainColor(context) != 0) {
                            defaultTextColor = VThemeIconUtils.getThemeMainColor(context);
                        } else {
                            if (textColorRes > 0) {
                                defaultTextColor = VResUtils.getColor(context, textColorRes);
                            }
                        }
                        textColor = defaultTextColor;
                    }
                }
            }
        } else {
            if (0 == this.defaultTextColor) {
                if (textColorRes > 0) {
                    defaultTextColor = VResUtils.getColor(context, textColorRes);
                }
            }
            textColor = defaultTextColor;
        }
        return textColor;
    }

    /**
     * Takes effect only before the view is created. After creation it only logs, and the dedicated
     * setters must be used.
     */
    public void setStyleParams(@ColorRes int textColorRes, int marginStart) {
        if (null != view) {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(logTag, "当前按钮已完成初始化，请调用setXXX()设置");
            }
        } else {
            this.textColorRes = textColorRes;
            this.marginStart = marginStart;
        }
    }

    @Override
    protected Button onCreateView() {
        return createButton();
    }

    public boolean isSearchButtonVisible(){
        return 1 == visibilityState;
    }

    /**
     * Snapshots the current start and end padding so updatePaddingEnd can later restore them.
     */
    public void cachePadding() {
        if (isViewCreated()) {
            paddingStartCache = view.getPaddingStart();
            paddingEndCache = view.getPaddingEnd();
        }
    }

    /**
     * Clears every cached colour so the next resolve reads the resources again, for example after
     * a night-mode or theme change.
     */
    public void resetTextColor() {
        darkTextColor = 0;
        defaultTextColor = 0;
        textColor = 0;

        setButtonTextColor(resolveTextColor());
    }

    public void setBackground(Drawable drawable) {
        setButtonBackground(drawable, true);
    }

    /**
     * Ignored in night mode, where the dark colour always applies. Stored so resolveTextColor on
     * Rom16 prefers it.
     */
    public void setCustomTextColor(@ColorInt int customTextColor) {
        if (isNightMode) {
            return;
        }
        this.customTextColor = customTextColor;
        setButtonTextColor(customTextColor);
    }

    public void setFontWeight(int weight) {
        applyFontWeight(weight, true);
    }

    /**
     * Replays the state stored before creation. Empty text falls back to the platform cancel
     * string. Font weight is applied before the final updateTextSize, so the width is measured
     * with the final font.
     */
    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        if (null != view) {
            if (!TextUtils.isEmpty(text)) {
                view.setText(text);
            } else {
                view.setText(android.R.string.cancel);
            }
            int textColor = resolveTextColor();
            if (0 != textColor) {
                /**
                 * 设置文字颜色
                 */
                setButtonTextColor(textColor);
            }
            setButtonVisibility(1 == visibilityState);
            if (null != background) {
                setButtonBackground(background, false);
            }
            if (0 != textSizeUnit && textSize > 0) {
                setButtonTextSize(textSizeUnit, textSize, false);
            }
            setFontWeight(fontWeight);
            updateTextSize();
        }
    }

    /**
     * On Rom16 the size goes back to the baseline first, so a shrink made for earlier, longer text
     * does not stay once the text changes.
     */
    public void setText(CharSequence text) {
        this.text = text;
        if (isViewCreated()) {
            view.setText(text);
            if (isRom16) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            }
            updateTextSize();
        }
    }

    public void setTextColor(@ColorInt int textColor) {
        if (isNightMode) {
            return;
        }
        setButtonTextColor(textColor);
    }

    public void setButtonVisibility(boolean visible) {
        visibilityState = visible ? 1 : -1;
        if (isViewCreated()) {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(logTag, "setSearchRightButtonVisibility：visible=" + visible);
            }

            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Jumps straight to the final look for the state without animating. State 1 ensures the button
     * is in the parent, the layout rules are updated, and translation, alpha and visibility are
     * set to their end values.
     */
    @Override
    public void applyState(int state, boolean animated) {
        /**
         * 添加到父布局
         */
        if (1 == state) {
            if (!isAddedToParent()) {
                addToParentView();
            }
        }

        /**
         * 更新布局规则
         */
        if (isAddedToParent() && null != view.getLayoutParams()) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            applyLayoutRules(lp);
            view.setLayoutParams(lp);
        }

        /**
         * 设置一个终态
         */
        onTranslationEnd(1 == state);

        onSearchAlphaEnd(1 == state);

        setButtonVisibility(1 == state);
    }

    /**
     * Only a change of state triggers selectState(0); setting the same state again does nothing.
     */
    @Override
    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            selectState(0);
        }
    }

    /**
     * Entering search fades in and leaving fades out; for example, progress 0.3 gives alpha 0.3
     * when entering and 0.7 when leaving.
     */
    public void setButtonAlphaProgress(boolean isToSearch, float progress) {
        setButtonAlpha(isToSearch ? progress : 1 - progress);
    }

    /**
     * Passing overridden=false, or a padding of 0 or less, clears the override and restores the
     * cached end padding. The cache is refreshed only while no override is active, so it keeps the
     * original values.
     */
    public void updatePaddingEnd(boolean overridden, int padding) {
        if (!isViewCreated()) {
            return;
        }

        /**
         * ReCompute cache paddings if not do before
         */
        if (!paddingOverridden) {
            cachePadding();
        }

        /**
         * Update overridden-flag
         */
        paddingOverridden = overridden && padding > 0;

        /**
         * Update padding end in view: {@param padding} if overridden,
         * otherwise the cached padding end.
         */
        view.setPaddingRelative(getPaddingStartOrDefault(), view.getPaddingTop(),
                (paddingOverridden ? padding : getPaddingEndOrDefault()),
                view.getPaddingBottom());
    }


    /**
     * X = startX - range * p + startPosition * (1 - p) when entering search, and startX + range *
     * p + startPosition * p when leaving. With startX 500, range 80 and startPosition 0 at p =
     * 0.5, entering gives 460 and leaving gives 540.
     */
    public void updateButtonX(int startX, int translationRange, int startPosition, boolean isToSearch, float currentProgress) {
        if (!isAddedToParent()) {
            return;
        }

        float translationX = startX -
                translationRange * (isToSearch ? currentProgress : -currentProgress) + startPosition *
                (isToSearch ? (1 - currentProgress) : currentProgress);

        if (VLogUtils.DEBUG) {
            VLogUtils.d(logTag, "updateSearchRightButtonX：translationX=" + translationX
                    + ",startX=" + startX + ",translationRange=" + startPosition);
        }

        setButtonX(translationX);
    }

    /**
     * The button is added only when it has no parent and the parent is a RelativeLayout. X and Y
     * are reset because the overlay run leaves absolute coordinates on the view, and the layout
     * rules and margin then position it again.
     */
    public void addToParentView() {
        ensureView();

        if (VLogUtils.DEBUG) {
            VLogUtils.d(logTag, "addToParentView value.getParent="
                    + view.getParent() + ",mParentView=" + parentView
                    + ",mSearchRightButtonText=" + text);
        }

        if (null == view.getParent() && null != parentView && parentView instanceof RelativeLayout) {
            /**
             * 将X、Y都设为0
             */
            view.setX(0);
            view.setY(0);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            applyLayoutRules(lp);
            lp.setMarginStart(marginStart);

            parentView.addView(view, lp);
        }

    }
}
