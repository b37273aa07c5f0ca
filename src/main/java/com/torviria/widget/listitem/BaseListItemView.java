/*
 * Backs a list row whose views live in a separate container ViewGroup that this class does not
 * extend. It holds the title, subtitle, summary, icon, switch and custom views, which subclasses
 * create in initViews(), along with margin values read from dimension resources. Margin and color
 * setters store their values and call requestLayout on the container, so the subclass's measure
 * and layout pass picks them up. The item type decides which trailing widget is visible and what
 * getRightAreaWidth and the getWidgetMeasure methods report: 1 shows nothing, 2 the end icon, 3 a
 * switch and 4 a custom view. When night mode changes, text colors are reapplied from the stored
 * resource ids.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.ReflectUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;

public abstract class BaseListItemView implements ListItemContract {
    // ========== 常量定义 ==========
    protected static final boolean DEBUG = LogUtils.isDebug;
    /**
     * These are static and are overwritten by every constructor call, so all instances see the
     * values loaded through the most recently built item's context.
     */
    public static int sMarginStartEnd23, sMarginStartEnd26;
    /**
     * The constructor sets this to true only when the reported ROM version is above 5 and the ROM
     * name matches ignoring case. Because it is static, the last item constructed decides the
     * value for all items.
     */
    static boolean sVosTheme = false;
    /** The start and end paddings of the old look, which the list item view falls back to. */
    public static int sPaddingStart, sPaddingEnd;

    // ========== 布局相关字段 ==========
    protected Context context;
    /**
     * This must be non-null: isRtl, requestLayout, addView and getChildMeasureSpec's padding
     * inputs all dereference it without a check.
     */
    protected ViewGroup container;
    /**
     * middleMargin starts at 0 and changes only through setMiddleMargin.
     */
    protected int middleMargin, middleMarginStartEnd;
    protected int startMargin, endMargin, startMarginOffset, iconTitleMargin;
    /**
     * The setters derive switchMarginEnd as the end margin minus a switch dimension. For example,
     * an end margin of 16px and a dimension of 4px give 12px.
     */
    protected int switchMarginEnd, loadingTitleMargin;

    // ========== 资源引用 ==========
    protected ImageView startIconView, arrowIconView;
    protected ProgressBar loadingView;
    protected ImageView endIconView;
    protected View customView, switchView;
    protected TextView titleView, subTitleView, summaryView;
    protected ImageView checkBox;
    protected CharSequence descriptionText;
    /**
     * These resource ids are remembered so that updateTextColors can reapply the colors after a
     * night-mode change. A setter records them only when its view exists.
     */
    protected int titleColorRes, subTitleColorRes, summaryColorRes, iconRes;

    // ========== 状态管理 ==========
    protected int itemType = 1;
    /**
     * addSwitchView pushes this into the switch when it creates it, so a state set before type 3
     * is not lost.
     */
    protected boolean switchOn = VThemeIconUtils.isSwitchDefaultOn();
    /**
     * This is private and never reassigned, so the custom view is always dimmed when it is
     * disabled.
     */
    private boolean alphaOnDisable = true;
    /**
     * This is -1 until the constructor stores only the night-mode bits of the configuration.
     */
    protected int uiMode = -1;
    /**
     * While this is true, onConfigurationChanged records the new mode but skips recoloring.
     */
    private boolean updatesPaused = false;

    // ========== 样式相关 ==========

    private final int arrowDownDrawableRes = R.drawable.torviria_vlistitem_icon_arrow_down_vos6_0;


    private final int arrowRightDrawableRes = R.drawable.torviria_vlistitem_icon_arrow_right_vos6_0;

    // ========== 构造函数 ==========
    public BaseListItemView(Context context,
                            AttributeSet attrs,
                            int defStyleAttr,
                            int defStyleRes,
                            ViewGroup container) {

        // 1. 上下文处理
        this.context = ResMapManager.byRomVer(context);
        // Every later method uses the context that ResMapManager returns, not the context that was
        // passed in.
        this.container = container;

        // 2. 主题检测
        uiMode = this.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // 3. 资源初始化
        iconTitleMargin = CompatUtils.getDimensionPixelSize(this.context, R.dimen.torviria_vlistitem_icon_title_margin_vos6_0);
        sMarginStartEnd23 = CompatUtils.getDimensionPixelSize(this.context, R.dimen.torviria_vlistitem_margin_start_end_23_vos6_0);
        sMarginStartEnd26 = CompatUtils.getDimensionPixelSize(this.context, R.dimen.torviria_vlistitem_margin_start_end_26_vos6_0);

        // 4. 系统检测
        sVosTheme = FeatureUtils2.getRomVersion(this.context) > 5 && "vos".equalsIgnoreCase(FeatureUtils2.getRomName());
        middleMarginStartEnd = CompatUtils.getDimensionPixelSize(this.context, R.dimen.torviria_vlistitem_middle_margin_start_end_vos6_0);
        startMarginOffset = 0;
        loadingTitleMargin = CompatUtils.getDimensionPixelSize(this.context, R.dimen.torviria_vlistitem_loading_title_margin_vos6_0);

        // 5. 初始化顺序关键点
        initDimensions();
        initViews();  // 子类必须实现
        ReflectUtils.configureView(this.container, 0);
        LogUtils.debug("VListBase", "vlistitem_ex_6.1.0.6");
    }

    // ========== 初始化方法 ==========
    void onAttachedHook() {
    }

    protected void onCustomViewHook() {
    }

    protected abstract void initViews();

    /**
     * Reads the start, end and switch-end offsets, then copies start and end into the static
     * fallback paddings. An override should keep both steps.
     */
    protected void initDimensions() {
        // 基础边距
        startMargin = context.getResources().getDimensionPixelOffset(R.dimen.torviria_vlistitem_normal_margin_start_vos5_0);
        endMargin = context.getResources().getDimensionPixelOffset(R.dimen.torviria_vlistitem_normal_margin_end_vos5_0);

        // Switch 结束边距
        switchMarginEnd = context.getResources().getDimensionPixelOffset(R.dimen.torviria_vlistitem_content_switch_padding_end_vos5_0);
        sPaddingStart = startMargin;
        sPaddingEnd = endMargin;
    }

    // ========== 布局计算 ==========
    protected void measureChildView(View child, int widthMeasureSpec, int heightMeasureSpec) {
        // For a MATCH_PARENT width, the child gets exactly the container's measured width minus
        // its horizontal padding, clamped at 0. For example, 1080 minus 48 and 48 gives 984. This
        // relies on a measured width already being available from a pass. Any other width goes
        // through getChildMeasureSpec.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int childWidthSpec, childHeightSpec;

        if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            int containerWidth = container.getMeasuredWidth() - container.getPaddingLeft() - container.getPaddingRight();
            childWidthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, containerWidth), View.MeasureSpec.EXACTLY);
        } else {
            childWidthSpec = ViewGroup.getChildMeasureSpec(
                    widthMeasureSpec, container.getPaddingLeft() + container.getPaddingRight(), lp.width);
        }

        if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            int containerHeight = container.getMeasuredHeight() - container.getPaddingTop() - container.getPaddingBottom();
            // If the container's content height is 0 or less, as before its first measure, the
            // child is measured UNSPECIFIED. This lets it pick its own height instead of being
            // forced to 0.
            int heightMode = (containerHeight <= 0) ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, containerHeight), heightMode);
        } else {
            childHeightSpec = ViewGroup.getChildMeasureSpec(
                    heightMeasureSpec, container.getPaddingTop() + container.getPaddingBottom(), lp.height);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * AT_MOST lets the text wrap within maxWidth, while UNSPECIFIED lets it grow to as many lines
     * as it needs.
     */
    protected void measureTextWithWidth(TextView textView, int maxWidth) {
        // 宽度使用 AT_MOST，高度不限制
        textView.measure(
                View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
    }

    /**
     * Returns the single-line width of the text as the paint draws it, plus the left (index 0) and
     * right (index 2) compound drawables, each with the drawable padding. Top and bottom
     * drawables, view padding and wrapping are ignored. For example, 200px of text with a 24px
     * left icon and padding 8 gives 232.
     */
    protected float measureTextWidth(TextView tv) {
        float textWidth = tv.getPaint().measureText(tv.getText().toString());
        Drawable[] drawables = tv.getCompoundDrawables();
        int padding = tv.getCompoundDrawablePadding();

        if (drawables[0] != null) {
            textWidth = textWidth + drawables[0].getIntrinsicWidth() + padding;
        }
        if (drawables[2] != null) {
            textWidth = textWidth + drawables[2].getIntrinsicWidth() + padding;
        }
        return textWidth;
    }

    // ========== 主题颜色适配 ==========
    public void onConfigurationChanged(Configuration config) {
        // Only the night bits are compared, so changes such as orientation never trigger a
        // recolor.
        int newUiMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode != newUiMode) {
            uiMode = newUiMode;
            if (!updatesPaused) updateTextColors();
        }
    }


    protected void onDrawExtra(Canvas canvas) {
    }

    // ========== 属性设置 ==========
    public boolean isRtl() {
        return container.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 动态更新文字颜色与结束图标
     */
    protected void updateTextColors() {
        // Only views that are currently VISIBLE are recolored; hidden views keep their previous
        // color.
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleView.setTextColor(CompatUtils.getColor(context, titleColorRes));
        }
        if (subTitleView != null && subTitleView.getVisibility() == View.VISIBLE) {
            subTitleView.setTextColor(CompatUtils.getColor(context, subTitleColorRes));
        }
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            summaryView.setTextColor(CompatUtils.getColor(context, summaryColorRes));
        }
        if (endIconView != null && endIconView.getVisibility() == View.VISIBLE) {
            endIconView.setImageDrawable(CompatUtils.getDrawable(context, iconRes));
        }
    }

    protected void onEnabledChangedHook(boolean enabled) {
    }

    // ========== 对外API ==========
    @Override
    public void setAllEnabled(boolean enabled) {
        // Each standard view is dimmed and toggled through setViewEnabled. The switch is only
        // toggled, with no alpha change.
        setViewEnabled(titleView, enabled);
        setViewEnabled(subTitleView, enabled);
        setViewEnabled(summaryView, enabled);
        setViewEnabled(checkBox, enabled);
        setViewEnabled(startIconView, enabled);
        setViewEnabled(arrowIconView, enabled);
        setViewEnabled(loadingView, enabled);
        setViewEnabled(endIconView, enabled);

        if (switchView != null) {
            switchView.setEnabled(enabled);
        }

        // 自定义视图
        if (customView != null) {
            if (alphaOnDisable) applyDisabledAlpha(customView, enabled);
            customView.setEnabled(enabled);
        }
    }

    @Override
    public void setSwitchOn(boolean isOn) {
        // When the value is unchanged this does nothing. Otherwise the subclass refreshes first
        // and then the state is pushed into the switch if one exists.
        if (switchOn != isOn) {
            switchOn = isOn;
            refreshSwitchState();

            if (switchView != null) {
                SwitchHelper.setSwitchState(switchView, switchOn);
            }
        }
    }

    /**
     * Unlike setMiddleMargin and setStartMargin, this has no equality check, so it always
     * recomputes switchMarginEnd and requests a layout.
     */
    @Override
    public void setContentEndMargin(int margin) {
        // 只负责记录最终的结束边距
        endMargin = margin;

        // 计算开关内部的修正值
        switchMarginEnd = margin - CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_switch_margin_end_vos6_0);

        container.requestLayout();
    }

    @Override
    public void setMiddleMargin(int margin) {
        // The early exit avoids a needless layout pass when the margin is unchanged.
        if (this.middleMargin == margin) return;
        this.middleMargin = margin;

        container.requestLayout();
    }

    @Override
    public void setStartMargin(int margin) {
        if (margin == startMargin) return;
        this.startMargin = margin;

        container.requestLayout();
    }

    /**
     * Sets both sides to the same value and derives the switch's end gap the same way
     * setContentEndMargin does.
     */
    @Override
    public void setStartEndMargin(int margin) {
        // 同时更新起始与结束边距
        this.startMargin = margin;
        this.endMargin = margin;
        this.switchMarginEnd = margin - CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_switch_margin_end_vos6_0);

        container.requestLayout();
    }

    @Override
    public void setSubTitleColorResId(int resId) {
        // When the subtitle view is null the id is discarded, so updateTextColors cannot reuse it
        // later.
        if (this.subTitleView != null) {
            subTitleColorRes = resId;
            subTitleView.setTextColor(CompatUtils.resolveColor(context, resId));
        } else if (LogUtils.isDebug) {
            LogUtils.debug("vlistitem_ex_6.1.0.6", "setSubTitleColorResId mSubtitleView is null");
        }
    }

    /**
     * Null views are skipped. Alpha is set before the enabled state.
     */
    protected void setViewEnabled(View view, boolean isEnabled) {
        if (view != null) {
            applyDisabledAlpha(view, isEnabled);
            view.setEnabled(isEnabled);
        }
    }

    /**
     * Non-empty text first calls both request hooks, which may create the summary and subtitle
     * views, so the null checks below can then succeed. The summary shows the text or is set to
     * GONE when the text is empty or null.
     */
    @Override
    public void setDescriptionText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            onSummaryRequested(); // 使用钩子
        }
        if (!TextUtils.isEmpty(text)) {
            onSubTitleRequested();
        }

        if (summaryView != null) {
            summaryView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            summaryView.setText(text);
        }

        // 更新描述文本
        CharSequence oldDescriptionText = descriptionText;
        descriptionText = text;

        // 同步更新副标题. Clearing an earlier description hides it; a subtitle set without one stays.
        if (subTitleView != null && (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(oldDescriptionText))) {
            subTitleView.setVisibility(TextUtils.isEmpty(descriptionText) ? View.GONE : View.VISIBLE);
            subTitleView.setText(descriptionText);
            refreshTextLayout();
        }
    }

    @Override
    public void setSummaryColorResId(int resId) {
        if (summaryView != null) {
            summaryColorRes = resId;
            summaryView.setTextColor(CompatUtils.resolveColor(context, resId));
        } else if (LogUtils.isDebug) {
            LogUtils.debug("vlistitem_ex_6.1.0.6", "setSummaryColorResId mSummaryView is null");
        }
    }

    /**
     * titleView is used without a null check, so initViews must create it. Empty or null text
     * hides the title, and refreshTextLayout then lets the subclass relayout.
     */
    @Override
    public void setTitleText(CharSequence text) {
        titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        titleView.setText(text);
        refreshTextLayout();
    }

    @Override
    public void setTitleColorResId(int resId) {
        if (titleView != null) {
            titleColorRes = resId;
            // A value of -1 is recorded but leaves the title's current color untouched.
            if (resId != -1) {
                titleView.setTextColor(CompatUtils.resolveColor(context, resId));
            }
        } else if (LogUtils.isDebug) {
            LogUtils.debug("vlistitem_ex_6.1.0.6", "setTitleColorResId mTitleView is null");
        }
    }

    /**
     * Enabled views always get alpha 1.0. Disabled views get 0.4 or 0.3, depending on the theme
     * check.
     */
    protected void applyDisabledAlpha(View view, boolean isEnabled) {
        if (VThemeIconUtils.useHigherDisabledAlpha(context)) {
            view.setAlpha(isEnabled ? 1.0f : 0.4f);
        } else {
            view.setAlpha(isEnabled ? 1.0f : 0.3f);
        }
    }

    @Override
    public void setItemType(int type) {
        // Type 4 needs a view, so this path rejects it; use setCustomLayout or setItemTypeWithView
        // instead.
        if (type == 4) {
            throw new IllegalArgumentException("this interface can only pass default types");
        }
        setItemTypeWithView(type, null);
    }

    @Override
    public void setCustomLayout(int type, int layoutResId) {
        // Inflating with a null root drops the layout's root LayoutParams, so attachCustomView
        // falls back to createLayoutParams.
        View customView = LayoutInflater.from(context).inflate(layoutResId, null);
        if (customView == null) return;
        setItemTypeWithView(type, customView);
    }

    public void setItemTypeWithView(int type, View view) {
        if (type == 4 && view == null)
            throw new IllegalArgumentException("custom view can't be null");

        // A repeated type returns early, except type 4, where each call replaces the custom view
        // with the new one.
        if (this.itemType == type && type != 4) return;

        this.itemType = type;

        int arrowVisible = View.GONE;
        int switchVisible = View.GONE;
        int customViewVisible = View.GONE;

        // Types 1 and 2 only set visibilities. Type 3 creates the switch lazily. Any other value
        // is stored but hides all three widgets.
        if (this.itemType == 1) {
            arrowVisible = View.GONE;
            switchVisible = View.GONE;
            customViewVisible = View.GONE;
        } else if (this.itemType == 2) {
            arrowVisible = View.VISIBLE;
            switchVisible = View.GONE;
            customViewVisible = View.GONE;
        } else if (this.itemType == 3) {
            addSwitchView();
            arrowVisible = View.GONE;
            switchVisible = View.VISIBLE;
            customViewVisible = View.GONE;
        } else if (this.itemType == 4) {
            // The previous custom view, which is the field and not the argument, is detached from
            // its parent before it is replaced.
            if (customView != null && customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            this.customView = view;

            // A new custom view takes on the container's disabled state.
            if (!container.isEnabled()) {
                if (alphaOnDisable) applyDisabledAlpha(this.customView, false);
                this.customView.setEnabled(false);
            }

            // The custom view keeps its own id if it has one; otherwise it gets R.id.widget.
            int id = this.customView.getId() != View.NO_ID ? this.customView.getId() : R.id.widget;
            attachCustomView(id);
            customViewVisible = View.VISIBLE;
        }

        // This runs after every branch, so switching to type 1 hides whatever widget was shown
        // before. The arrow visibility applies to endIconView, not to arrowIconView.
        if (switchView != null) switchView.setVisibility(switchVisible);
        if (endIconView != null) endIconView.setVisibility(arrowVisible);
        if (customView != null) customView.setVisibility(customViewVisible);
    }

    // ========== 抽象方法 ==========
    protected abstract void refreshSwitchState();

    protected void onScrollProgress(float progress, boolean hasTop, boolean hasBottom, boolean hasInset, boolean isLight) {
    }

    protected void onIconClickHook() {
    }

    protected boolean isDrawableSupported(Drawable d) {
        return false;
    }

    protected abstract void refreshTextLayout();

    /**
     * Detaches the view from any current parent, because addView throws for a view that already
     * has one. It then sets the id and adds the view with its own params, or with WRAP_CONTENT
     * params when it has none.
     */
    protected void attachCustomView(int defaultId) {
        if (customView == null) return;

        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }

        customView.setId(defaultId);

        ViewGroup.LayoutParams params = (customView.getLayoutParams() != null)
                ? customView.getLayoutParams()
                : createLayoutParams();

        container.addView(customView, params);
    }

    protected void onIconRequested() {
    }

    protected void onCleanup() {
    }

    protected void onSubTitleRequested() {
    }

    protected abstract void onSummaryRequested();

    /**
     * The switch is created at most once. It starts GONE, and the caller sets its visibility. It
     * copies the container's disabled state and the current switchOn.
     */
    protected void addSwitchView() {
        if (switchView == null) {
            switchView = SwitchHelper.createSwitchView(context);

            if (!container.isEnabled()) {
                switchView.setEnabled(false);
            }
            SwitchHelper.setSwitchState(switchView, switchOn);
            switchView.setId(R.id.switch_btn);
            switchView.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = createLayoutParams();
            container.addView(switchView, params);
        }
    }

    /**
     * WRAP_CONTENT in both directions. Subclasses can override this to return the LayoutParams
     * type their container expects.
     */
    protected ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // ========== Getter方法 ==========
    public ImageView getEndIcon() {
        return endIconView;
    }

    /**
     * Each of these getters runs its hook before returning, so a subclass can create the view on
     * demand. The result is null if the subclass does not create it.
     */
    public ImageView getArrowIcon() {
        onIconClickHook(); // 使用钩子
        return arrowIconView;
    }

    public View getCustomView() {
        return customView;
    }

    public ImageView getStartIcon() {
        onIconRequested(); // 使用钩子
        return startIconView;
    }

    public TextView getSubTitleView() {
        onSubTitleRequested(); // 使用钩子
        return subTitleView;
    }

    public TextView getSummaryView() {
        onSummaryRequested(); // 使用钩子
        return summaryView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    protected int getExtraWidth() {
        return 0;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Adds the widget's measured width and its trailing gap, so call it only after the widget has
     * been measured. For example, a switch measured at 120 with switchMarginEnd 12 gives 132. A
     * missing or GONE widget gives 0.
     */
    protected int getRightAreaWidth() {
        switch (itemType) {
            case 2:
                return (endIconView != null && endIconView.getVisibility() != View.GONE)
                        ? (endIconView.getMeasuredWidth() + endMargin) : 0;
            case 3:
                return (switchView != null && switchView.getVisibility() != View.GONE)
                        ? (switchView.getMeasuredWidth() + switchMarginEnd) : 0;
            case 4:
                return (customView != null && customView.getVisibility() != View.GONE)
                        ? (customView.getMeasuredWidth() + endMargin) : 0;
            case 1:
            default:
                return 0;
        }
    }


    /**
     * Unlike getRightAreaWidth, this ignores visibility and reports the measured height even for a
     * hidden widget.
     */
    protected int getWidgetMeasureHeight() {
        switch (itemType) {
            case 2:
                return endIconView == null ? 0 : endIconView.getMeasuredHeight();
            case 3:
                return switchView == null ? 0 : switchView.getMeasuredHeight();
            case 4:
                return customView == null ? 0 : customView.getMeasuredHeight();
            default:
                return 0;
        }
    }

    protected int getWidgetMeasureWidth() {
        switch (itemType) {
            case 2:
                return endIconView == null ? 0 : endIconView.getMeasuredWidth();
            case 3:
                return switchView == null ? 0 : switchView.getMeasuredWidth();
            case 4:
                return customView == null ? 0 : customView.getMeasuredWidth();
            default:
                return 0;
        }
    }

    /**
     * Applies the same dimming rule as the custom-view part of setAllEnabled.
     */
    protected void setCustomWidgetEnable(boolean enabled) {
        if (customView != null) {
            if (alphaOnDisable) applyDisabledAlpha(customView, enabled);
            customView.setEnabled(enabled);
        }
    }

    /**
     * This affects only a switch that already exists, so call it after type 3 has created one.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (switchView != null) {
            SwitchHelper.setFollowSystemColor(switchView, followSystemColor);
        }
    }

    /**
     * Replaces the icon-to-title gap that the constructor read from resources and requests a
     * layout only when the value changes.
     */
    public void setMarginIconAndNaviIcon(int margin) {
        if (iconTitleMargin == margin) return;
        iconTitleMargin = margin;
        container.requestLayout();
    }

    // The old look draws no divider and no card: these keep the contract and change nothing.
    protected void layoutDivider() {
    }

    @Override
    public void setShowDivider(boolean showDivider, boolean showDividerStart) {
    }

    @Override
    public void setCardMarginTop(int margin) {
    }

    @Override
    public void setCardMarginBottom(int margin) {
    }

    @Override
    public void setCardStyle(int style) {
    }

    @Override
    public void setDividerLineColor(int color) {
    }

    @Override
    public void setFollowFillet(boolean followFillet) {
    }
}
