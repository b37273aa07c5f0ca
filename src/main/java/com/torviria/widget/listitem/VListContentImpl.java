/*
 * Lays out one list row in the inherited container: a check box (checkBox, the "navi icon") and a
 * start icon, a title with a subtitle stacked under it, a summary toward the end, end widgets
 * (switch, end icon, custom view) and a badge beside the title. Child views are made on first use
 * and added hidden. measureContentHeight measures the children, finds the width left for text,
 * splits it between the title stack and the summary, then sets vertical padding and a minimum
 * height. onLayoutContent places end widgets before the summary and the title before the subtitle
 * and badge, since each later view reads the edges of views placed earlier.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.DimensionUtils;
import com.torviria.core.utils.FontUtils;
import com.torviria.core.utils.LogUtils;
import com.torviria.widget.privacycompliance.ClickableSpanTextView;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.NavigationUtils;
import com.torviria.core.utils.ViewUtils;
import com.torviria.widget.vclickdrawable.VClickDrawable;

/**
 * 该类实现内容区域UI样式，包括普通的文本，开关类样式
 */
public class VListContentImpl extends BaseListItemView {

    /**
     * The click background set by setItemSelectorColor; kept so onConfigurationChanged can refresh
     * it, and null until a selector is enabled.
     */
    private VClickDrawable clickDrawable;

    /**
     * When true, measureContentHeight returns an EXACTLY spec for fixItemHeight whenever the
     * container's measured height differs from it; while false that method returns 0.
     */
    private boolean disableHeightAdjust = false;
    private int fixItemHeight = 0;

    /**
     * When true, updateContentHeight still computes its padding and height but leaves the
     * container's vertical padding alone; minHeightDisabled likewise keeps it from setting the
     * container's minimum height.
     */
    private boolean paddingAdjustDisabled = false;
    private boolean minHeightDisabled = false;
    /**
     * Vertical padding used when a text will wrap or when title and subtitle are both shown;
     * singleLinePadding is for a row whose texts each fit their width. These initializers run
     * after the BaseListItemView constructor returns, so they read the context it left, and any
     * overridden method that constructor calls still sees them as 0.
     */
    private int multiLinePadding =
        context.getResources().getDimensionPixelSize(R.dimen.torviria_vlistitem_content_muliline_padding_vos5_0);
    private int singleLinePadding =
        context.getResources().getDimensionPixelSize(R.dimen.torviria_vlistitem_content_singleline_padding_vos5_0);

    /**
     * Floor for the row's minimum height, before child heights are compared in
     * updateContentHeight.
     */
    private int minContentHeight =
        context.getResources().getDimensionPixelSize(R.dimen.torviria_vlistitem_content_min_height_vos5_0);

    /**
     * The starting height updateContentHeight uses when title and subtitle are both shown; it
     * starts equal to minContentHeight.
     */
    private int contentHeight = minContentHeight;

    /**
     * Applies the XML attributes through the same setters code would call, so an item built from
     * XML and one set up in code end in the same state; each attribute is applied only when
     * present, except showBadge, which is always passed (false by default).
     */
    public VListContentImpl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, ViewGroup rootView) {
        super(context, attrs, defStyleAttr, defStyleRes, rootView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VListContent, defStyleAttr, 0);
        if (a.hasValue(R.styleable.VListContent_icon)) {
            int icon = a.getResourceId(R.styleable.VListContent_icon, 0);
            this.setIcon(CompatUtils.getDrawable(this.context, icon));
        }
        // An icon_size of 0 or less leaves the icon's size as it is; a positive value is taken as
        // dp by setIconSize.
        if (a.hasValue(R.styleable.VListContent_icon_size)) {
            int iconSize = a.getInt(R.styleable.VListContent_icon_size, -1);
            if (iconSize > 0) {
                this.setIconSize(iconSize);
            }
        }
        if (a.hasValue(R.styleable.VListContent_title)) {
            this.setTitleText(a.getText(R.styleable.VListContent_title));
        }
        if (a.hasValue(R.styleable.VListContent_subtitle)) {
            this.setSubtitle(a.getText(R.styleable.VListContent_subtitle));
        }
        setBadgeVisible(a.getBoolean(R.styleable.VListContent_showBadge, false));
        if (a.hasValue(R.styleable.VListContent_summary)) {
            this.setDescriptionText(a.getText(R.styleable.VListContent_summary));
        }
        if (a.hasValue(R.styleable.VListContent_contentWidgetType)) {
            int contentWidgetType = a.getInt(R.styleable.VListContent_contentWidgetType, 1);
            // Widget type 4 takes a custom layout resource from widgetLayout and does nothing when
            // none is given; any other type goes to setItemType, and itemType 1 later changes the
            // end spacing in calcAvailableWidth.
            if (contentWidgetType == 4) {
                if (a.hasValue(R.styleable.VListContent_widgetLayout)) {
                    int custom = a.getResourceId(R.styleable.VListContent_widgetLayout, 0);
                    setCustomLayout(contentWidgetType, custom);
                }
            } else {
                setItemType(contentWidgetType);
            }
        }

        if (a.hasValue(R.styleable.VListContent_showItemSelector)) {
            boolean show = a.getBoolean(R.styleable.VListContent_showItemSelector, false);
            if (show) {
                enableItemSelector();
            }
        }

        // A colour attribute holding -1, which as an ARGB int is opaque white, is treated like no
        // colour and gets the default selector drawable, the same as showItemSelector.
        if (a.hasValue(R.styleable.VListContent_showItemSelectorColor)) {
            int showItemSelectorColor = a.getColor(R.styleable.VListContent_showItemSelectorColor, -1);
            this.setItemSelectorColor(showItemSelectorColor);
        }
        // Recycling hands the TypedArray back to the framework; it must not be read after this
        // line.
        a.recycle();
    }

    /**
     * The view the title starts after: the start icon whenever it is shown, even when the check
     * box is shown too, because layoutIconView places the icon after the check box and so nearer
     * the title; otherwise the check box; null when neither is shown.
     */
    private View getLeadingView() {
        if (isViewShown(startIconView) && isViewShown(checkBox)) {
            return startIconView;
        } else if (isViewShown(startIconView)) {
            return startIconView;
        } else if (isViewShown(checkBox)) {
            return checkBox;
        }
        return null;
    }

    public void setDisableHeightAdjust(boolean disableHeightAdjust) {
    }

    /**
     * Shown means visible inside container as NavigationUtils judges it; every measure and layout
     * step below uses this test to skip views that are absent or hidden.
     */
    public boolean isViewShown(View view) {
        return NavigationUtils.isChildVisible(container, view);
    }

    /**
     * 使能点击区域外围圆角点击态样式，同时显示圆角背景
     *
     */
    public void setItemSelectorColor(int color) {
        // The container must be clickable for a pressed state to appear; color -1 uses
        // VClickDrawable's own default colour, any other value is passed on. Calling again
        // replaces the previous drawable.
        container.setClickable(true);
        clickDrawable = color == -1 ? new VClickDrawable(context) : new VClickDrawable(context, color);
        container.setBackground(clickDrawable);
    }

    @Override
    protected void initViews() {
        // Only the title is made up front; the icon, check box and subtitle views are created by
        // their request methods on first use.
        createTitleView();
        onCreateExtraViews();
    }

    void resetContent() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The selector drawable is handed the context again after a configuration change, such as
        // a switch to night mode, so it can follow the new configuration; with no selector set
        // there is nothing to refresh.
        if (clickDrawable != null) {
            clickDrawable.refreshConfiguration(context);
        }
    }

    @Override
    protected void refreshSwitchState() {
        final BaseListItemView base = this;
        // Hands switchOn and three colour callbacks to VThemeIconUtils. The day and night
        // callbacks take title and subtitle colours from the system palette; the default one
        // restores the resources recorded in titleColorRes and subTitleColorRes when those views
        // were created.
        VThemeIconUtils.setSystemColorRom14(context, switchOn, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                ViewUtils.setTextColorSafe(base.titleView,
                    VThemeIconUtils.getSystemColor(base.context, VThemeIconUtils.SYSTEM_COLOR_PALETTE,
                        VThemeIconUtils.COLOR_TITLE_DAY));
                ViewUtils.setTextColorSafe(base.subTitleView,
                    VThemeIconUtils.getSystemColor(base.context, VThemeIconUtils.SYSTEM_COLOR_PALETTE,
                        VThemeIconUtils.COLOR_SUBTITLE_DAY));
            }

            @Override
            public void setMyDynamicColorNightMode() {
                ViewUtils.setTextColorSafe(base.titleView,
                    VThemeIconUtils.getSystemColor(base.context, VThemeIconUtils.SYSTEM_COLOR_PALETTE,
                        VThemeIconUtils.COLOR_TITLE_NIGHT));
                ViewUtils.setTextColorSafe(base.subTitleView,
                    VThemeIconUtils.getSystemColor(base.context, VThemeIconUtils.SYSTEM_COLOR_PALETTE,
                        VThemeIconUtils.COLOR_SUBTITLE_NIGHT));
            }

            @Override
            public void setViewDefaultColor() {
                ViewUtils.setTextColorResource(base.titleView, base.titleColorRes);
                ViewUtils.setTextColorResource(base.subTitleView, base.subTitleColorRes);
            }
        });
    }

    @Override
    public void enableItemSelector() {
        // 开启点击样式，使用默认的background
        setItemSelectorColor(-1);
    }

    @Override
    protected void onIconClickHook() {

    }

    /**
     * Sets the title's padding by what is shown: a title alone gets paddingOffset above and below,
     * a title over a subtitle gets only a bottom gap between the two. Font padding is turned off
     * in both cases so these paddings alone set the spacing. A hidden title is left as it is.
     */
    @Override
    protected void refreshTextLayout() {
        // 副标题和标题存在时，两者各自占用一行，会有额外行高
        if (titleView == null) {
            return;
        }

        int paddingOffset = CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_padding_offset_vos6_0);
        // With no subtitle view ever created, a visible title is treated as standing alone.
        if (subTitleView == null) {
            if (titleView.getVisibility() == View.VISIBLE) {
                titleView.setIncludeFontPadding(false);
                titleView.setPadding(0, paddingOffset, 0, paddingOffset);
            }
            return;
        }

        // A subtitle view that exists but is hidden falls through to the same single-title padding
        // as above.
        if (titleView.getVisibility() == View.VISIBLE && subTitleView.getVisibility() == View.VISIBLE) {
            titleView.setIncludeFontPadding(false);
            titleView.setPadding(0, 0, 0,
                CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_content_title_subtitle_padding_vos5_0));
        } else if (titleView.getVisibility() == View.VISIBLE) {
            titleView.setIncludeFontPadding(false);
            titleView.setPadding(0, paddingOffset, 0, paddingOffset);
        }
    }

    void onCreateExtraViews() {

    }

    /**
     * 标题文本样式
     *
     */
    void createTitleView() {
        // The title is created once, hidden until text is set, and disabled when the container
        // already is, so it matches the row's enabled state. Its colour resource is stored in
        // titleColorRes so refreshSwitchState can restore it.
        if (titleView == null) {
            titleView = new ClickableSpanTextView(context);
            titleView.setId(R.id.title);
            titleView.setVisibility(View.GONE);
            if (!container.isEnabled()) {
                setViewEnabled(titleView, false);
            }
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleColorRes = R.color.torviria_vlistitem_content_title_color_vos5_0;
            titleView.setTextColor(context.getResources().getColor(titleColorRes));
            FontUtils.setFontWeight(titleView, 400);
            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            titleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams layoutParams = createLayoutParams();
            container.addView(titleView, layoutParams);
        }
    }

    @Override
    public View getSwitchView() {
        return switchView;
    }

    /**
     * Picks the row's vertical padding and minimum height from the sizes divideTextWidths left.
     * With title and subtitle both shown it takes the multi-line padding and contentHeight;
     * otherwise it takes the multi-line padding only when the title's text is wider than the
     * title's max width or the summary's text wider than its max width, so that one wraps. The
     * height then grows to the tallest shown child plus padding on both sides. It relies on
     * titleView already existing.
     */
    void updateContentHeight(int availableWidth, int leftTextWidth, int rightTextWidth, int titleWidth) {
        int height = minContentHeight;
        int padding;

        if (!isViewShown(subTitleView) || !isViewShown(titleView)) {
            // 调整高度 & 距离， 不能超出
            boolean hasMultiLineText = false;
            // titleView.getMaxWidth() here is the cap divideTextWidths just set; for example, a
            // 600 px title capped at 500 px wraps and takes the multi-line padding.
            if ((titleWidth > titleView.getMaxWidth())
                || (summaryView != null && rightTextWidth > summaryView.getMaxWidth())) {
                hasMultiLineText = true;
            }
            if (DEBUG) {
                LogUtils.i("vlistitem_ex_6.1.0.6", "titleWidth:" + titleWidth + " title max:" + titleView.getMaxWidth()
                    + " summaryWidth:" + rightTextWidth + " summary max:" + (summaryView != null ? summaryView.getMaxWidth() : 0)
                    + " hasMultiLine:" + hasMultiLineText);
            }
            if (hasMultiLineText) {
                padding = multiLinePadding;
            } else {
                padding = singleLinePadding;
            }
        } else {
            height = contentHeight;
            padding = multiLinePadding;
        }
        // Padding is set before the height checks below, which add the same padding twice to each
        // child's height.
        if (!paddingAdjustDisabled) {
            container.setPaddingRelative(container.getPaddingStart(), padding, container.getPaddingEnd(), padding);
        }
        // Example: padding 12 and a title measured 56 px high need 12 + 56 + 12 = 80 px; the
        // height becomes 80 when the floor is lower.
        if (isViewShown(titleView) && !isViewShown(subTitleView)) {
            int titleHeight = titleView.getMeasuredHeight() + padding + padding;
            height = height < titleHeight ? titleHeight : height;
        }
        // Title and subtitle stack vertically, so their heights add; a subtitle with the title
        // gone counts alone. This test uses getVisibility rather than isViewShown, so an INVISIBLE
        // title still adds its height.
        if (isViewShown(subTitleView)) {
            if (titleView.getVisibility() != View.GONE) {
                int titleHeight = titleView.getMeasuredHeight() + subTitleView.getMeasuredHeight() + padding + padding;
                height = height < titleHeight ? titleHeight : height;
            } else {
                int subTitleHeight = subTitleView.getMeasuredHeight() + padding + padding;
                height = height < subTitleHeight ? subTitleHeight : height;
            }
        }
        if (isViewShown(summaryView)) {
            int summaryHeight = summaryView.getMeasuredHeight() + padding + padding;
            height = height < summaryHeight ? summaryHeight : height;
        }
        if (isViewShown(startIconView)) {
            int startIconHeight = startIconView.getMeasuredHeight() + padding + padding;
            height = height < startIconHeight ? startIconHeight : height;
        }
        if (isViewShown(checkBox)) {
            int checkBoxHeight = checkBox.getMeasuredHeight() + padding + padding;
            height = height < checkBoxHeight ? checkBoxHeight : height;
        }
        if (isViewShown(customView)) {
            int customViewHeight = customView.getMeasuredHeight() + padding + padding;
            height = height < customViewHeight ? customViewHeight : height;
        }
        // The result reaches the container only as its minimum height.
        if (!minHeightDisabled) {
            container.setMinimumHeight(height);
        }
    }

    /**
     * 平分左右两边文本的宽度
     */
    void divideTextWidths(int availableWidth, int leftTextWidth, int rightTextWidth) {
        // Splits availableWidth between the left text stack (title or subtitle, whichever is
        // wider) and the summary on the right, setting each view's max width and measuring it
        // again at that width, so updateContentHeight sees the wrapped heights. maxLength, 35% of
        // the width, caps the shorter side when the longer side would otherwise wrap a lot; with
        // availableWidth 1000 it is 350.
        int maxLength = Math.round(availableWidth * 0.35f);
        // 左文本和右文本加一起的总宽度还是超过主宽度
        if (leftTextWidth + rightTextWidth > availableWidth
            && (leftTextWidth >= availableWidth || rightTextWidth >= availableWidth)) {
            // Reached only when the two texts together overflow and at least one alone fills the
            // whole width. When both do, each side gets half: with 1000 available, title, subtitle
            // and summary are all capped at 500.
            if (leftTextWidth >= availableWidth && rightTextWidth >= availableWidth) {
                // 左右文本都独占一行，平分宽度
                int maxLineWidth = Math.round(availableWidth * 0.5f);
                titleView.setMaxWidth(maxLineWidth);
                measureTextWithWidth(titleView, maxLineWidth);
                if (subTitleView != null) {
                    subTitleView.setMaxWidth(maxLineWidth);
                    measureTextWithWidth(subTitleView, maxLineWidth);
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(maxLineWidth);
                    measureTextWithWidth(summaryView, maxLineWidth);
                }
                if (DEBUG) {
                    LogUtils.d("vlistitem_ex_6.1.0.6", "divide equally:" + maxLineWidth + " summaryHeight:"
                        + (summaryView != null ? summaryView.getMeasuredHeight() : 0)
                        + " text:" + titleView.getText());
                }
            } else if (leftTextWidth >= availableWidth) {
                int residue = availableWidth - rightTextWidth;
                int line = leftTextWidth / residue;
                int mod = leftTextWidth % residue;
                boolean isSaveToOneLine = false;
                // More than two lines, or two and a remainder, counts as long; the summary then
                // keeps its full width only when it is at most maxLength. With right 200, under
                // 350, the summary stays 200 and the left gets 800; with right 400 the summary is
                // capped at 350 and the left gets 650.
                if (line > 2 || (line == 2 && mod != 0)) {
                    if (rightTextWidth > maxLength) {
                        isSaveToOneLine = false;
                    } else {
                        isSaveToOneLine = true;
                    }
                } else {
                    isSaveToOneLine = true;
                }
                int leftMaxWidth;
                if (isSaveToOneLine) {
                    // 右文本的宽度就是实际文本宽度
                    leftMaxWidth = availableWidth - rightTextWidth;
                    if (summaryView != null) {
                        summaryView.setMaxWidth(rightTextWidth);
                        measureTextWithWidth(summaryView, rightTextWidth);
                    }
                } else {
                    // 右文本要换行了，最长仅仅允许最长宽度
                    leftMaxWidth = availableWidth - maxLength;
                    if (summaryView != null) {
                        summaryView.setMaxWidth(maxLength);
                        measureTextWithWidth(summaryView, maxLength);
                    }
                }
                titleView.setMaxWidth(leftMaxWidth);
                measureTextWithWidth(titleView, leftMaxWidth);
                if (subTitleView != null) {
                    subTitleView.setMaxWidth(leftMaxWidth);
                    measureTextWithWidth(subTitleView, leftMaxWidth);
                }
                if (DEBUG) {
                    LogUtils.d("vlistitem_ex_6.1.0.6", "leftTextWidth >= availableWidth line:" + line + " mod:" + mod
                        + " summaryWidth:" + rightTextWidth + " maxLength:" + maxLength + " maxWidth:"
                        + leftMaxWidth + " summaryHeight:"
                        + (summaryView != null ? summaryView.getMeasuredHeight() : 0)
                        + " text:" + titleView.getText());
                }
            } else {
                // The mirror case: the summary fills the width and the left text does not, so
                // residue is above zero. The left stack keeps its full width unless the summary
                // would need more than two lines and the left is wider than maxLength; then the
                // left is capped at maxLength and the summary gets the rest.
                int residue = availableWidth - leftTextWidth;
                int line = rightTextWidth / residue;
                int mod = rightTextWidth % residue;
                int rightMaxWidth;
                boolean isSaveToOneLine = false;
                if (line > 2 || (line == 2 && mod != 0)) {
                    if (leftTextWidth > maxLength) {
                        isSaveToOneLine = false;
                    } else {
                        isSaveToOneLine = true;
                    }
                } else {
                    isSaveToOneLine = true;
                }
                if (isSaveToOneLine) {

                    // 左文本的宽度就是实际文本宽度
                    titleView.setMaxWidth(leftTextWidth);
                    measureTextWithWidth(titleView, leftTextWidth);
                    if (subTitleView != null) {
                        subTitleView.setMaxWidth(leftTextWidth);
                        measureTextWithWidth(subTitleView, leftTextWidth);
                    }
                    rightMaxWidth = availableWidth - leftTextWidth;
                } else {
                    titleView.setMaxWidth(maxLength);
                    measureTextWithWidth(titleView, maxLength);
                    if (subTitleView != null) {
                        subTitleView.setMaxWidth(maxLength);
                        measureTextWithWidth(subTitleView, maxLength);
                    }
                    rightMaxWidth = availableWidth - maxLength;
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(rightMaxWidth);
                    measureTextWithWidth(summaryView, rightMaxWidth);
                }
                if (DEBUG) {
                    LogUtils.d("vlistitem_ex_6.1.0.6", "summaryWidth >= availableWidth line:" + line + " mod:" + mod
                        + " summaryWidth:" + rightTextWidth + " maxLength:" + maxLength + " maxWidth:"
                        + rightMaxWidth + " summaryHeight:"
                        + (summaryView != null ? summaryView.getMeasuredHeight() : 0)
                        + " text:" + titleView.getText());
                }
            }
        } else {
            // Reached when everything fits, or when neither text alone fills the width. The wider
            // side yields: if the narrower side is under half the width it keeps its own width and
            // the wider side gets the rest, otherwise both get half. In 1000, left 700 and right
            // 300 give summary 300 and title 700; left 600 and right 600 give 500 each.
            boolean enableFillSummaryText = leftTextWidth >= rightTextWidth;
            // Equal widths count as the title being longer, so a tie caps the summary first.
            boolean isTitleLayoutLonger = enableFillSummaryText;
            // 容器宽度占比0.5
            int halfLength = Math.round(availableWidth * 0.5f);
            if (isTitleLayoutLonger) {
                int maxWidth;
                // 右文本整个填充都没比容器宽度大的话，按照整个填充
                if (rightTextWidth >= halfLength) {
                    maxWidth = halfLength;
                    if (summaryView != null) {
                        summaryView.setMaxWidth(maxWidth);
                        measureTextWithWidth(summaryView, maxWidth);
                    }
                    maxWidth = availableWidth - halfLength;
                } else {
                    int residue = availableWidth - rightTextWidth;
                    maxWidth = residue;
                    if (summaryView != null) {
                        summaryView.setMaxWidth(rightTextWidth);
                        measureTextWithWidth(summaryView, rightTextWidth);
                    }
                }
                titleView.setMaxWidth(maxWidth);
                measureTextWithWidth(titleView, maxWidth);
                if (subTitleView != null) {
                    subTitleView.setMaxWidth(maxWidth);
                    measureTextWithWidth(subTitleView, maxWidth);
                }
                if (DEBUG) {
                    LogUtils.d("vlistitem_ex_6.1.0.6", "isTitleLayoutLonger summaryWidth:" + rightTextWidth
                        + " maxLength:" + halfLength + " maxWidth:" + maxWidth + " summaryHeight:"
                        + (summaryView != null ? summaryView.getMeasuredHeight() : 0)
                        + " text:" + titleView.getText());
                }
            } else {
                int maxWidth;
                // 左文本整个填充都没比容器宽度大的话，按照整个填充
                if (leftTextWidth > halfLength) {
                    // This side tests strictly greater than half while the summary side above
                    // tests greater-or-equal, so a left text of exactly half keeps its own width
                    // here.
                    maxWidth = halfLength;
                    titleView.setMaxWidth(maxWidth);
                    measureTextWithWidth(titleView, maxWidth);
                    if (subTitleView != null) {
                        subTitleView.setMaxWidth(maxWidth);
                        measureTextWithWidth(subTitleView, maxWidth);
                    }
                    maxWidth = availableWidth - halfLength;

                } else {
                    int residue = availableWidth - leftTextWidth;
                    maxWidth = residue;

                    titleView.setMaxWidth(leftTextWidth);
                    measureTextWithWidth(titleView, leftTextWidth);
                    if (subTitleView != null) {
                        subTitleView.setMaxWidth(leftTextWidth);
                        measureTextWithWidth(subTitleView, leftTextWidth);
                    }
                }
                if (summaryView != null) {
                    summaryView.setMaxWidth(maxWidth);
                    measureTextWithWidth(summaryView, maxWidth);
                }
                if (DEBUG) {
                    LogUtils.d("vlistitem_ex_6.1.0.6", "TitleLayoutLess leftTextWidth:" + leftTextWidth
                        + " maxLength:" + halfLength + " maxWidth:" + maxWidth + " summaryHeight:"
                        + (summaryView != null ? summaryView.getMeasuredHeight() : 0)
                        + " text:" + titleView.getText());
                }
            }
        }
    }

    @Override
    protected void onIconRequested() {
        // The start icon is made once, hidden and with id android.R.id.icon; setIcon, setIconSize
        // and setCustomIconView call this first so the view exists when they use it.
        if (startIconView == null) {
            startIconView = new ImageView(context);
            startIconView.setId(android.R.id.icon);
            startIconView.setVisibility(View.GONE);
            if (!container.isEnabled()) {
                setViewEnabled(startIconView, false);
            }
            ViewGroup.LayoutParams layoutParams = createLayoutParams();

            container.addView(startIconView, layoutParams);
        }
    }

    /**
     * Width left for the text columns: the container's measured width minus the shown start icon
     * with startMargin, the check box (see calcNaviIconWidth), the title's start margin, the end
     * widgets' width from getRightAreaWidth, the summary's margin, the end spacing and both
     * paddings. Example: 1080 wide with no padding, a 72 px icon and 48 px startMargin, 36 px
     * iconTitleMargin, no widgets, no summary and itemType 1 with endMargin 48 gives 1080 - 120 -
     * 36 - 48 = 876.
     */
    int calcAvailableWidth() {
        int endSpace = middleMarginStartEnd;
        int iconWidth = 0;
        int checkBoxWidth = 0;
        int titleMarginStart = 0;
        int widgetWidth = 0;
        int summaryMarginStart = 0;
        int availableWidth = 0;

        iconWidth = this.isViewShown(startIconView) ? startIconView.getMeasuredWidth() + startMargin : 0;
        checkBoxWidth = this.isViewShown(checkBox) ? calcNaviIconWidth() : 0;
        // The title starts iconTitleMargin after an icon or check box, or startMargin from the
        // start edge when neither is shown, which matches layoutTitleView.
        titleMarginStart = (this.isViewShown(startIconView) || this.isViewShown(checkBox)) ? iconTitleMargin
            : startMargin;
        widgetWidth = getRightAreaWidth();

        // A visible summary adds a gap before it, endMargin for itemType 1 and startMarginOffset
        // otherwise, and the end spacing stays middleMarginStartEnd; with no visible summary,
        // itemType 1 widens the end spacing to endMargin.
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            summaryMarginStart = itemType == 1 ? endMargin : startMarginOffset;
        } else if (itemType == 1) {
            endSpace = endMargin;
        }
        availableWidth = container.getMeasuredWidth() - iconWidth - titleMarginStart
            - widgetWidth - summaryMarginStart - checkBoxWidth - endSpace
            - container.getPaddingStart() - container.getPaddingEnd();
        if (DEBUG) {
            LogUtils.d("vlistitem_ex_6.1.0.6", "iconWidth:" + iconWidth + " titleMarginStart:" + titleMarginStart
                + " widgetWidth:" + widgetWidth
                + " summaryMarginEnd:" + summaryMarginStart + " listContentWidth:"
                + container.getMeasuredWidth() + " availableWidth:" + availableWidth
                + " text:" + titleView.getText());
        }

        if (DEBUG) {
            StringBuffer sb = new StringBuffer();
            sb.append("iconWidth  = " + iconWidth + ";");
            sb.append("naviIconWidth  = " + checkBoxWidth + ";");
            sb.append("titleMarginStart  = " + titleMarginStart + ";");
            sb.append("widgetWidth  = " + widgetWidth + ";");
            sb.append("summaryMarginEnd  = " + summaryMarginStart + ";");
            sb.append("listContentWidth  = " + container.getMeasuredWidth() + ";");
            sb.append("availableWidth  = " + availableWidth + ";");
            sb.append("text  = " + titleView.getText() + ";");
            LogUtils.d("vlistitem_ex_6.1.0.6", "calcAvailableWidth: " + "sb = " + sb);
        }
        return availableWidth;
    }

    @Override
    protected void onCleanup() {
        // Creates the check box once (id navi_icon), hidden and matching the container's enabled
        // state; setNaviIcon, setNaviIconSize and setCustomNaviIconView call this first.
        if (checkBox == null) {
            checkBox = new ImageView(context);
            checkBox.setId(R.id.navi_icon);
            checkBox.setVisibility(View.GONE);
            if (!container.isEnabled()) {
                setViewEnabled(checkBox, false);
            }
            ViewGroup.LayoutParams layoutParams = createLayoutParams();
            container.addView(checkBox, layoutParams);
        }
    }

    /**
     * The check box's width, plus middleMargin when the start icon follows it, since
     * layoutIconView places the icon that far past the check box's start; 0 when the check box is
     * not shown.
     */
    protected int calcNaviIconWidth() {
        if (!this.isViewShown(checkBox)) {
            return 0;
        }
        int naviIconWidth = checkBox.getMeasuredWidth();
        naviIconWidth += this.isViewShown(startIconView) ? middleMargin : 0;
        return naviIconWidth;
    }

    @Override
    protected void onSubTitleRequested() {
        // Built like the title but at 15 sp; setSubtitle asks for it only for non-empty text. Its
        // colour resource is stored for refreshSwitchState.
        if (subTitleView == null) {
            subTitleView = new ClickableSpanTextView(context);
            subTitleView.setId(R.id.subtitle);
            subTitleView.setVisibility(View.GONE);
            if (!container.isEnabled()) {
                setViewEnabled(subTitleView, false);
            }
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            subTitleColorRes = R.color.torviria_vlistitem_subtitle_color_vos5_0;
            subTitleView.setTextColor(context.getResources().getColor(subTitleColorRes));
            FontUtils.setFontWeight(subTitleView, 400);
            subTitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            subTitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);

            // Extra line spacing is added only when sVosTheme is false; the multiplier 1.0 leaves
            // the line height otherwise unchanged.
            if (!sVosTheme) {
                subTitleView.setLineSpacing(CompatUtils.getDimensionPixelSize(context,
                        R.dimen.torviria_vlistitem_subTitle_lineSpace_vos6_0), 1.0f);
            }
            ViewGroup.LayoutParams layoutParams = createLayoutParams();
            container.addView(subTitleView, layoutParams);
        }
    }

    @Override
    protected void onSummaryRequested() {

    }

    /**
     * Places the end icon against the end edge, endMargin inside the padding, centred vertically;
     * in RTL the end edge is the left side, so its left is endMargin plus the end padding.
     */
    void layoutWidgetView() {
        if (isRtl()) {
            int paddingEnd = endMargin + container.getPaddingEnd();
            layoutChildVertically(endIconView, paddingEnd, paddingEnd + endIconView.getMeasuredWidth(),
                container.getMeasuredHeight());
        } else {
            int paddingEnd = container.getWidth() - container.getPaddingEnd() - endMargin;
            layoutChildVertically(endIconView, paddingEnd - endIconView.getMeasuredWidth(), paddingEnd,
                container.getMeasuredHeight());
        }
    }

    /**
     * Draws the badge (arrowIconView) just past the title's end edge, by the same badge margin
     * measureContentHeight counted, centred on the title's height. It uses the badge's
     * layout-param size rather than its measured size and reads the title's final position, so it
     * runs after layoutTitleView and layoutSubtitleView. Nothing is placed when the title is gone.
     */
    void layoutBadgeView() {
        if (isRtl()) {
            ViewGroup.LayoutParams layoutParams = arrowIconView.getLayoutParams();
            if (titleView == null || titleView.getVisibility() == View.GONE) {
                return;
            }
            int left = titleView.getLeft() - CompatUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vlistitem_badge_title_margin_vos6_0);
            int top = titleView.getTop();
            // Example: a title 60 high at top 40 and a badge 20 high give top 40 + (60 - 20) / 2 =
            // 60.
            top = top + (titleView.getMeasuredHeight() - layoutParams.height) / 2;
            arrowIconView.layout(left - layoutParams.width, top, left, top + layoutParams.height);
        } else {
            ViewGroup.LayoutParams layoutParams = arrowIconView.getLayoutParams();
            if (titleView == null || titleView.getVisibility() == View.GONE) {
                return;
            }
            int left = titleView.getRight() + CompatUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vlistitem_badge_title_margin_vos6_0);
            int top = titleView.getTop();
            top = top + (titleView.getMeasuredHeight() - layoutParams.height) / 2;
            arrowIconView.layout(left, top, layoutParams.width + left, top + layoutParams.height);
        }
    }

    /**
     * Centres the child in the container's height and places it between widthStart and widthEnd,
     * then returns its measured width. Example: container 200 and child 60 give top (200 - 60) / 2
     * = 70.
     */
    int layoutChildVertically(View childView, int widthStart, int widthEnd, int containerHeight) {
        int subChildHeight = childView.getMeasuredHeight();
        int width = childView.getMeasuredWidth();
        int align = (containerHeight - subChildHeight) / 2;
        // A custom view asking for MATCH_PARENT height is stretched between the top and bottom
        // padding instead of centred.
        if (childView == customView) {
            if (childView.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                align = container.getPaddingTop();
                subChildHeight = containerHeight - container.getPaddingTop() - container.getPaddingBottom();
            }
        } else if (childView == startIconView || childView == checkBox) {
            // A large start icon or check box (either side at least the icon min height) is
            // aligned to the top padding instead of centred when the title and subtitle together
            // are taller than it; smaller ones stay centred.
            if (subChildHeight >= CompatUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vlistitem_icon_minHeight_vos6_0)
                    || width >= CompatUtils.getDimensionPixelSize(context,
                    R.dimen.torviria_vlistitem_icon_minHeight_vos6_0)) {
                int contentHeight = 0;
                contentHeight += isViewShown(titleView) ? titleView.getMeasuredHeight() : 0;
                contentHeight += isViewShown(subTitleView) ? subTitleView.getMeasuredHeight() : 0;
                if (contentHeight > subChildHeight) {
                    align = container.getPaddingTop();
                }
            }
        }
        childView.layout(widthStart, align, widthEnd, align + subChildHeight);

        return width;
    }

    /**
     * The same end-edge placement as layoutWidgetView, for customView.
     */
    void layoutBottomView() {
        if (isRtl()) {
            int paddingEnd = endMargin + container.getPaddingEnd();
            layoutChildVertically(customView, paddingEnd, paddingEnd + customView.getMeasuredWidth(),
                container.getMeasuredHeight());
        } else {
            int paddingEnd = container.getWidth() - container.getPaddingEnd() - endMargin;
            layoutChildVertically(customView, paddingEnd - customView.getMeasuredWidth(), paddingEnd,
                container.getMeasuredHeight());
        }
    }

    /**
     * The start icon goes startMargin in from the start edge, moved further by calcNaviIconWidth
     * when the check box is shown before it.
     */
    void layoutIconView() {
        if (isViewShown(checkBox)) {
            if (isRtl()) {
                // In RTL the start edge is on the right, so the icon's right edge is the width
                // minus the start padding, startMargin and the check box's share.
                int paddingStart = container.getWidth() - container.getPaddingStart() - startMargin - calcNaviIconWidth();
                layoutChildVertically(startIconView, paddingStart - startIconView.getMeasuredWidth(), paddingStart,
                        container.getMeasuredHeight());
            } else {
                int paddingStart = container.getPaddingStart() + startMargin + calcNaviIconWidth();
                layoutChildVertically(startIconView, paddingStart, paddingStart + startIconView.getMeasuredWidth(),
                        container.getMeasuredHeight());
            }
        } else {
            if (isRtl()) {
                int paddingStart = container.getWidth() - container.getPaddingStart() - startMargin;
                layoutChildVertically(startIconView, paddingStart - startIconView.getMeasuredWidth(), paddingStart,
                        container.getMeasuredHeight());
            } else {
                int paddingStart = container.getPaddingStart() + startMargin;
                layoutChildVertically(startIconView, paddingStart, paddingStart + startIconView.getMeasuredWidth(),
                        container.getMeasuredHeight());
            }
        }
    }

    /**
     * 菜单区域的布局方法
     *
     */
    void layoutNaviIconView() {
        // The check box always takes the first slot, startMargin inside the start padding, and the
        // start icon is placed relative to it.
        if (isRtl()) {
            int paddingStart = container.getWidth() - container.getPaddingStart() - startMargin;
            layoutChildVertically(checkBox, paddingStart - checkBox.getMeasuredWidth(), paddingStart,
                container.getMeasuredHeight());
        } else {
            int paddingStart = container.getPaddingStart() + startMargin;
            layoutChildVertically(checkBox, paddingStart, paddingStart + checkBox.getMeasuredWidth(),
                container.getMeasuredHeight());
        }
    }

    /**
     * Places the subtitle. With the title shown, the title is moved so the pair is centred
     * together, and the subtitle starts at the title's bottom and start edge; otherwise the
     * subtitle alone is centred and starts after the leading view or at startMargin. Its end is
     * then pulled back to leave middleMarginStartEnd before any shown end icon, custom view,
     * summary or switch, which must already be laid out.
     */
    void layoutSubtitleView() {
        View titleLeadingView = getLeadingView();
        if (isRtl()) {
            int containerEndPs = endMargin + container.getPaddingEnd();
            int left;
            int top;
            if (isViewShown(titleView)) {
                left = titleView.getRight();
                int titleViewHeight = titleView.getMeasuredHeight();
                int subTitleViewHeight = subTitleView.getMeasuredHeight();
                // Example: container 200 high, title 50, subtitle 40: the title's top is (200 - 50
                // - 40) / 2 = 55, so the subtitle spans 105 to 145.
                int height = (container.getMeasuredHeight() - titleViewHeight - subTitleViewHeight) / 2;
                titleView.layout(titleView.getLeft(), height, left, height + titleView.getMeasuredHeight());
                top = titleView.getBottom();
            } else if (isViewShown(titleLeadingView)) {
                left = container.getWidth() - container.getPaddingStart();
                left = titleLeadingView.getLeft() - iconTitleMargin;
                top = subTitleView.getMeasuredHeight();
                top = (container.getMeasuredHeight() - top) / 2;
            } else {
                left = container.getWidth() - container.getPaddingStart();
                left = left - startMargin;
                top = subTitleView.getMeasuredHeight();
                top = (container.getMeasuredHeight() - top) / 2;
            }
            // In RTL the subtitle grows leftward from right, and its left edge is pushed right
            // past each shown end widget.
            int right = left;
            int subTitleViewWidth = subTitleView.getMeasuredWidth();
            int stride = subTitleViewWidth;
            left = right - stride;

            if (isViewShown(endIconView)) {
                int endIconRight = endIconView.getRight();
                left = left < endIconRight + middleMarginStartEnd ? endIconRight + middleMarginStartEnd : left;
            }
            if (isViewShown(customView)) {
                int customViewRight = customView.getRight();
                left = left < customViewRight + middleMarginStartEnd ? customViewRight + middleMarginStartEnd : left;
            }
            if (isViewShown(summaryView)) {
                int summaryViewRight = summaryView.getRight();
                left = left < summaryViewRight + middleMarginStartEnd ? summaryViewRight + middleMarginStartEnd : left;
            }
            if (isViewShown(switchView)) {
                int switchViewRight = switchView.getRight();
                left = left < switchViewRight + middleMarginStartEnd ? switchViewRight + middleMarginStartEnd : left;
            }
            left = left < containerEndPs ? containerEndPs : left;
            subTitleView.layout(left, top, right, top + subTitleView.getMeasuredHeight());
        } else {
            int containerEndPs = endMargin + container.getPaddingEnd();
            int left;
            int top;
            if (isViewShown(titleView)) {
                left = titleView.getLeft();
                int titleViewHeight = titleView.getMeasuredHeight();
                int subTitleViewHeight = subTitleView.getMeasuredHeight();
                int height = (container.getMeasuredHeight() - titleViewHeight - subTitleViewHeight) / 2;
                titleView.layout(left, height, titleView.getRight(), height + titleView.getMeasuredHeight());
                top = titleView.getBottom();
            } else if (isViewShown(titleLeadingView)) {
                left = container.getPaddingStart();
                left = titleLeadingView.getRight() + iconTitleMargin;
                top = subTitleView.getMeasuredHeight();
                top = (container.getMeasuredHeight() - top) / 2;
            } else {
                left = container.getPaddingStart();
                left = left + startMargin;
                top = subTitleView.getMeasuredHeight();
                top = (container.getMeasuredHeight() - top) / 2;
            }
            int subTitleViewWidth = subTitleView.getMeasuredWidth();
            int stride = subTitleViewWidth;

            int right = left + stride;
            // Each shown end view pulls right in to keep middleMarginStartEnd clear; the tightest
            // one wins. Example: a subtitle ending at 700 beside a summary starting at 650 with a
            // 16 px gap ends at 634.
            if (isViewShown(endIconView)) {
                int endIconLeft = endIconView.getLeft();
                right = right > endIconLeft - middleMarginStartEnd ? endIconLeft - middleMarginStartEnd : right;
            }
            if (isViewShown(customView)) {
                int customViewLeft = customView.getLeft();
                right = right > customViewLeft - middleMarginStartEnd ? customViewLeft - middleMarginStartEnd : right;
            }
            if (isViewShown(summaryView)) {
                int summaryViewLeft = summaryView.getLeft();
                right = right > summaryViewLeft - middleMarginStartEnd ? summaryViewLeft - middleMarginStartEnd : right;
            }
            if (isViewShown(switchView)) {
                int switchViewLeft = switchView.getLeft();
                right = right > switchViewLeft - middleMarginStartEnd ? switchViewLeft - middleMarginStartEnd : right;
            }
            // Last, the subtitle is kept inside the end margin and padding.
            right = right > container.getWidth() - containerEndPs ? container.getWidth() - containerEndPs : right;

            subTitleView.layout(left, top, right, top + subTitleView.getMeasuredHeight());
        }
    }

    @Override
    public void setBadgeVisible(boolean visible) {
    }

    /**
     * Swaps the caller's image view in as the start icon: the existing one is created if needed,
     * removed and replaced, and the new view keeps its own id or gets android.R.id.icon. It is
     * made visible and added with fresh layout params, which replace any it carried.
     */
    @Override
    public void setCustomIconView(ImageView iconView) {
        onIconRequested();
        if (startIconView != null) {
            this.container.removeView(startIconView);
            this.startIconView = iconView;
            iconView.setId(iconView.getId() == View.NO_ID ? android.R.id.icon : iconView.getId());
            startIconView.setVisibility(View.VISIBLE);
            if (!sVosTheme) {
                setStartMargin(sMarginStartEnd23);
            }
            ViewGroup.LayoutParams layoutParams = createLayoutParams();

            this.container.addView(startIconView, layoutParams);
        }
    }

    /**
     * The same swap for the check box, with navi_icon as the default id.
     */
    @Override
    public void setCustomNaviIconView(ImageView naviIconView) {
        onCleanup();
        if (checkBox != null) {
            this.container.removeView(this.checkBox);
            this.checkBox = naviIconView;
            naviIconView.setId(naviIconView.getId() == View.NO_ID ? R.id.navi_icon : naviIconView.getId());
            checkBox.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = createLayoutParams();

            this.container.addView(checkBox, layoutParams);
        }
    }

    /**
     * A null drawable hides the icon; a non-null one shows it and, when sVosTheme is false, sets
     * startMargin to sMarginStartEnd23.
     */
    @Override
    public void setIcon(Drawable drawable) {
        onIconRequested();
        startIconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        startIconView.setImageDrawable(drawable);
        if (!sVosTheme && drawable != null) {
            setStartMargin(sMarginStartEnd23);
        }
    }

    /**
     * The size is taken in dp, converted to pixels and applied to both sides, with FIT_CENTER so a
     * drawable of another size is scaled to fit inside the square.
     */
    @Override
    public void setIconSize(int size) {
        onIconRequested();
        size = DimensionUtils.dp2Px(context, size);
        ViewUtils.setLayoutSize(startIconView, size, size);
        ViewUtils.setScaleTypeSafe(startIconView, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Like setIcon, for the check box; its visibility is only changed when it differs.
     */
    @Override
    public void setNaviIcon(Drawable drawable) {
        onCleanup();
        ViewUtils.setVisibilityIfChanged(checkBox, drawable == null ? View.GONE : View.VISIBLE);
        ViewUtils.setImageDrawableSafe(checkBox, drawable);
        if (!sVosTheme && drawable != null) {
            setStartMargin(sMarginStartEnd23);
        }
    }

    @Override
    public void setNaviIconSize(int size) {
        onCleanup();
        size = DimensionUtils.dp2Px(context, size);
        ViewUtils.setLayoutSize(checkBox, size, size);
        ViewUtils.setScaleTypeSafe(checkBox, ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void setSubtitle(CharSequence description) {
        // The subtitle view is created only for non-empty text; with empty text and no view yet,
        // nothing happens.
        if (!TextUtils.isEmpty(description)) {
            onSubTitleRequested();
        }
        if (subTitleView == null) {
            return;
        }

        // descriptionText, when non-empty, takes precedence over the argument, so the view is
        // hidden only when both are empty. Example: description "A" with descriptionText "B" shows
        // "B".
        subTitleView.setVisibility((TextUtils.isEmpty(description) && TextUtils.isEmpty(descriptionText))
            ? View.GONE : View.VISIBLE);
        subTitleView.setText(TextUtils.isEmpty(descriptionText) ? description : descriptionText);
        // The title's padding depends on whether a subtitle is visible, so it is set again.
        refreshTextLayout();
    }

    /** 设置标题省略方式：头，中，尾 */
    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt value) {
        // The title is also held to one line, so a long title is cut with the chosen ellipsis
        // instead of wrapping; nothing happens before the title exists.
        if (titleView != null) {
            titleView.setMaxLines(1);
            titleView.setEllipsize(value);
        }
    }

    /**
     * The summary ends endMargin in from the end padding, or startMarginOffset before the first
     * non-gone end widget, tried in the order end icon, custom view, switch. These use
     * getVisibility, so an INVISIBLE widget still holds its space.
     */
    void layoutSummaryView() {
        if (isRtl()) {
            int left = container.getPaddingEnd();
            int stride = endMargin;
            if (endIconView != null && endIconView.getVisibility() != View.GONE) {
                left = endIconView.getRight();
                stride = startMarginOffset;
            } else if (customView != null && customView.getVisibility() != View.GONE) {
                left = customView.getRight();
                stride = startMarginOffset;
            } else if (switchView != null && switchView.getVisibility() != View.GONE) {
                left = switchView.getRight();
                stride = startMarginOffset;
            }
            left = left + stride;
            layoutChildVertically(summaryView, left, left + summaryView.getMeasuredWidth(), container.getMeasuredHeight());
        } else {
            int right = container.getWidth() - container.getPaddingEnd();
            int stride = endMargin;
            if (endIconView != null && endIconView.getVisibility() != View.GONE) {
                right = endIconView.getLeft();
                stride = startMarginOffset;
            } else if (customView != null && customView.getVisibility() != View.GONE) {
                right = customView.getLeft();
                stride = startMarginOffset;
            } else if (switchView != null && switchView.getVisibility() != View.GONE) {
                right = switchView.getLeft();
                stride = startMarginOffset;
            }
            right = right - stride;

            layoutChildVertically(summaryView, right - summaryView.getMeasuredWidth(), right, container.getMeasuredHeight());
        }
    }

    /**
     * The switch ends switchMarginEnd inside the end padding, centred vertically.
     */
    void layoutTrailingView() {
        if (isRtl()) {
            int paddingEnd = switchMarginEnd + container.getPaddingEnd();
            layoutChildVertically(switchView, paddingEnd, paddingEnd + switchView.getMeasuredWidth(),
                container.getMeasuredHeight());
        } else {
            int paddingEnd = container.getWidth() - container.getPaddingEnd() - switchMarginEnd;
            layoutChildVertically(switchView, paddingEnd - switchView.getMeasuredWidth(), paddingEnd,
                container.getMeasuredHeight());
        }
    }

    void layoutTitleView() {
        View leadingView = getLeadingView();
        // The title starts iconTitleMargin after the leading view, or startMargin in from the
        // start padding, and is centred; layoutSubtitleView moves it again when a subtitle is
        // shown.
        if (isRtl()) {
            int paddingStart = container.getWidth() - container.getPaddingStart();
            paddingStart = isViewShown(leadingView) ? leadingView.getLeft() - iconTitleMargin
                : paddingStart - startMargin;

            layoutChildVertically(titleView, paddingStart - titleView.getMeasuredWidth(), paddingStart,
                container.getMeasuredHeight());
        } else {
            int paddingStart = container.getPaddingStart();
            paddingStart = isViewShown(leadingView) ? leadingView.getRight() + iconTitleMargin
                : paddingStart + startMargin;

            layoutChildVertically(titleView, paddingStart, paddingStart + titleView.getMeasuredWidth(),
                container.getMeasuredHeight());
        }
    }

    /**
     * Measures each shown child with the container's own specs; the text widths here are only a
     * first pass, since divideTextWidths measures the texts again at their capped widths.
     */
    void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        if (isViewShown(summaryView)) {
            measureChildView(summaryView, widthMeasureSpec, heightMeasureSpec);
        }
        if (isViewShown(endIconView)) {
            measureChildView(endIconView, widthMeasureSpec, heightMeasureSpec);
        }
        if (isViewShown(switchView)) {
            measureChildView(switchView, widthMeasureSpec, heightMeasureSpec);
        }
        if (isViewShown(customView)) {
            measureChildView(customView, widthMeasureSpec, heightMeasureSpec);
        }
        if (isViewShown(checkBox)) {
            measureChildView(checkBox, widthMeasureSpec, heightMeasureSpec);
        }
        if (isViewShown(startIconView)) {
            measureChildView(startIconView, widthMeasureSpec, heightMeasureSpec);
        }
        if (isViewShown(arrowIconView)) {
            measureChildView(arrowIconView, widthMeasureSpec, heightMeasureSpec);
        }

        if (isViewShown(titleView)) {
            measureChildView(titleView, widthMeasureSpec, heightMeasureSpec);
        }
        if (isViewShown(subTitleView)) {
            measureChildView(subTitleView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Order matters: the check box before the icon, end widgets before the summary, which reads
     * their edges, the title before the subtitle, which moves it, and the badge last, since it
     * reads the title's final place.
     */
    public void onLayoutContent(boolean changed, int paddingStart, int top, int right, int bottom) {
        if (isViewShown(checkBox)) {
            layoutNaviIconView();
        }
        if (isViewShown(startIconView)) {
            layoutIconView();
        }
        if (isViewShown(endIconView)) {
            layoutWidgetView();
        }
        if (isViewShown(customView)) {
            layoutBottomView();
        }
        if (isViewShown(switchView)) {
            layoutTrailingView();
        }
        if (isViewShown(summaryView)) {
            layoutSummaryView();
        }
        if (isViewShown(titleView)) {
            layoutTitleView();
        }
        if (isViewShown(subTitleView)) {
            layoutSubtitleView();
        }
        if (isViewShown(arrowIconView)) {
            layoutBadgeView();
        }
    }

    /**
     * Runs the whole measure: children, text widths, available width, width split, then padding
     * and minimum height. The result is a MeasureSpec, not a height: 0 unless height adjustment is
     * disabled and the row's height differs from fixItemHeight.
     */
    protected int measureContentHeight(int widthMeasureSpec, int heightMeasureSpec) {
        int measureHeight = 0;
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int badgeWidth = 0;
        // The badge sits on the title's line, so its width plus margin counts as part of the
        // title's width: a 300 px title with a 20 px badge and 8 px margin gives 328.
        if (arrowIconView != null && arrowIconView.getVisibility() == View.VISIBLE) {
            badgeWidth += arrowIconView.getMeasuredWidth()
                    + CompatUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_badge_title_margin_vos6_0);
        }

        int titleWidth = 0;
        int titleAndBadgeWidth = 0;
        int subtitleWidth = 0;
        int summaryWidth = 0;
        int leftTextWidth = 0;
        // These are the texts' full single-line widths; leftTextWidth takes the wider of
        // title-with-badge and subtitle because the two stack. Example: 328 against a 400 px
        // subtitle gives 400.
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleWidth = (int) measureTextWidth(titleView);
            titleAndBadgeWidth += (titleWidth + badgeWidth);
        }
        if (subTitleView != null && subTitleView.getVisibility() == View.VISIBLE) {
            subtitleWidth = (int) measureTextWidth(subTitleView);
        }
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            summaryWidth = (int) measureTextWidth(summaryView);
        }

        // 主标题和副标题取最大宽度，因为两者是独立一行显示
        leftTextWidth = Math.max(titleAndBadgeWidth, subtitleWidth);
        if (DEBUG) {
            LogUtils.d("vlistitem_ex_6.1.0.6", "badgeWidth:" + badgeWidth + " titleAndBadgeWidth:" + titleAndBadgeWidth
                    + " subtitleWidth:" + subtitleWidth + " summaryWidth:" + summaryWidth + " leftTextWidth:"
                    + leftTextWidth + " text:" + titleView.getText());
        }
        // Children must be measured before this, since the available width subtracts the measured
        // icon, check box and container width.
        int availableWidth = calcAvailableWidth();
        // 左右两个文本各占一半，超出了宽度就折叠
        divideTextWidths(availableWidth, leftTextWidth, summaryWidth);

        // Uses the heights measured at the capped widths from divideTextWidths, so it must follow
        // that call.
        updateContentHeight(availableWidth, leftTextWidth, summaryWidth, titleWidth);
        {
            if (disableHeightAdjust) {
                int currentHeight = container.getMeasuredHeight();
                if (currentHeight != fixItemHeight) {
                    // The fixed height goes back as an EXACTLY spec for the caller to apply; when
                    // the container already has that height, 0 is returned.
                    measureHeight = View.MeasureSpec.makeMeasureSpec(fixItemHeight, View.MeasureSpec.EXACTLY);
                }
                if (DEBUG) {
                    LogUtils.i("vlistitem_ex_6.1.0.6", "getminHeight:" + container.getMinimumHeight()
                        + " mDisableHeightAdjust:" + disableHeightAdjust + " fixItemHeight:" + fixItemHeight
                        + " currentHeight:" + currentHeight + " title:" + titleView.getText());
                }
            }
        }
        return measureHeight;
    }

    /**
     * Colours are set again each time the row becomes visible, so a theme or switch change made
     * while it was hidden shows up then.
     */
    public void onVisibilityChanged(View changedView, int visibility) {
        if(visibility == View.VISIBLE) {
            refreshSwitchState();
        }
    }
}
