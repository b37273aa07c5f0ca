/*
 * Renders a tips card: a rounded background view wrapping a title, content text, a close icon and
 * a row or column of text buttons, styled by ROM version, tablet, global theme and system color
 * settings. The constructor picks a resource context and, on global ROMs at version 6.0 or below,
 * hands everything to LegacyTipsCard; most public methods then check isDomesticStyle and forward
 * there. Otherwise XML attributes are read into fields, the layout is inflated, and a grid
 * delegate is bound so breakpoint changes set the card's side margins. Stored fields are pushed to
 * the views on first attach, the background and close icon are rebuilt whenever the view becomes
 * visible, and colors are recomputed on configuration change and through the system dynamic-color
 * callbacks.
 */
package com.torviria.widget.tipscard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.torviria.core.utils.AccessibilityUtils;
import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.DimensionUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.FontUtils;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.ModuleRegistry;
import com.torviria.core.utils.ReflectUtils;
import com.torviria.core.utils.ResourceUtils;
import com.torviria.core.utils.RoundRectDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.ViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.button.VButton;

import symbol.ImageLoader;
import cardstyle.DimenIdHelper;
import cardstyle.ThemeColorHelper;
import responsive.grid.ResponsiveLayoutListener;
import responsive.grid.VGridDelegate;
import gridrule.GridRule;
import gridrule.GridRuleHost;
import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointGrid;

public class TipsCard extends FrameLayout implements GridRuleHost, BreakPointChangeListener {

    /**
     * Context the view was created with; isDomesticStyle is checked against it in the constructor
     * and in onAttachedToWindow, while other methods check resContext.
     */
    private final Context context;
    /**
     * Resource source for nearly all colors, dimensions and feature checks; set once in the
     * constructor from ResMapManager, with the isolate-theme color XML loaded on top when the
     * caller's context uses an isolate theme.
     */
    private final Context resContext;

    /**
     * Tablet flag from DeviceUtils.isTablet, read once; it picks the pad variants of text colors,
     * text sizes and button text size.
     */
    private boolean isPadDevice;
    /**文案 START*/
    private String titleText;
    private String contentText;
    private int titleTextColor;
    /**
     * Unit paired with titleTextSize for TextView.setTextSize(unit, size); readAttributes sets it
     * to px because the size is read as a pixel value.
     */
    private int titleTextSizeUnit;
    private float titleTextSize;
    private int contentTextColor;
    private int contentTextSizeUnit;
    private float contentTextSize;
    /**按钮 START*/
    private boolean isHorizontalStyle;
    private int buttonOrientation; // ： 0 水平 1 垂直
    /**
     * Counts buttons created by createOrBindButton, not re-binds; the second creation triggers the
     * spacing rule for the main button.
     */
    private int secondaryButtonCount = 0;//已创建按钮的个数
    /**
     * Button text colors set through setSecondaryButton and setMainButton; 0 means unset, and
     * setBottomColor then falls back to the theme color it is given.
     */
    private int secondaryButtonColor;// 次要按钮颜色
    private int mainButtonColor;// 主要按钮颜色
    /**外边框背景 START*/
    private int cornerRadius = DimensionUtils.dpToPx(12);
    /**
     * Custom background resource id from XML or setCardBackgroundRes; 0 means none, and
     * setCardBackgroundRes then leaves the current background alone.
     */
    private int cardBackgroundResId;
    /**
     * Color resource used to fill the rounded background; updateThemeColors and
     * updateCardBackground reassign it, and in the global theme it becomes the global theme
     * background color.
     */
    private int cardBackgroundColorRes;
    /**
     * Rounded background created once by updateCardBackground and reused, so later updates only
     * change its radius, stroke and fill.
     */
    private RoundRectDrawable cardBackgroundDrawable;
    /**关闭 START*/
    private int closeButtonResId;
    private int closeButtonColorRes;
    /**
     * Handle returned by ImageLoader.load for the symbol close icon; null until the symbol path in
     * updateCloseButton runs, and used later to tint or recolor that icon.
     */
    private Object closeIconHandle;

    /**
     * Initial values come from the system theme settings: whether buttons and dynamic colors
     * follow the system color, and whether the corner radius follows the system radius mode.
     */
    private boolean followSystemColor = VThemeIconUtils.isFollowSystemColor();
    private boolean isIconThemeEnabled = VThemeIconUtils.isFollowSystemRadius();

    /*child view*/
    private RelativeLayout wrapView;
    private TextView titleView;
    private TextView contentView;
    private ImageView closeView;
    private LinearLayout containerView;
    /**
     * Buttons created lazily by createOrBindButton; mainButton is only read in the code here, so
     * its color and spacing steps run only when it is non-null.
     */
    private VButton mainButton;
    private VButton secondaryButton;
    /**
     * Guards applyAttributes so the stored attributes are pushed to the views only on the first
     * attach, not on every reattach.
     */
    private boolean isContentApplied = false;
    /**
     * When true, applyWrapPadding replaces the wrap view's start, top and bottom padding and the
     * button container's top margin with DimenIdHelper sizes.
     */
    private boolean needsExtraPadding = false;
    private VGridDelegate gridContainer;
    /**
     * True only when the bound rule's component is "component" and its bind id is 0 or this view's
     * id; onLayout then re-filters the breakpoint on layout changes.
     */
    private boolean isGridRuleBound;
    private boolean useGrid = true;
    private boolean isGlobalTheme;
    /**
     * Delegate that owns the whole card on global ROMs at version 6.0 or below; it is null in the
     * other mode, so only code behind a failed isDomesticStyle check may touch it.
     */
    private LegacyTipsCard legacyDelegate;

    /**
     * XML constructor; passes a default style attribute of 0.
     */
    public TipsCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TipsCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // Uses the isolate-theme color XML on top of the ROM-version resources when the caller's
        // context is an isolate theme, otherwise the ROM-version resources alone.
        resContext = ResourceUtils.isIsolateTheme(context)?ResMapManager.byRomVer(context).loadIsolateResourceXml(R.xml.vtips_card_global_theme_color):ResMapManager.byRomVer(context);
        // In legacy mode nothing below runs: no attributes are read, no layout is inflated and no
        // grid is bound, so every later call must go through legacyDelegate.
        if (!isDomesticStyle(context)) {
            legacyDelegate = new LegacyTipsCard(context, attrs, defStyleAttr,this);
            return;
        }
        LogUtils.info(TAG, "init");
        // Extra padding applies from ROM version 15 on, or whenever the new style flag is set.
        needsExtraPadding = FeatureUtils2.getRomVersion(resContext) >= 15 || FeatureUtils2.isNewStyle(resContext);
        isGlobalTheme = ResourceUtils.isIsolateTheme(resContext);
        //初始化布局
        readAttributes(resContext, attrs, defStyleAttr);
        inflateLayout(context);
        ModuleRegistry.register(this, "6.1.0.4");
        // useGrid comes from the isUseGrid attribute read just above, defaulting to true; the
        // delegate must exist before bindGridRule, which returns early while getGridContainer is
        // null.
        if (useGrid) {//是否使用栅格
            gridContainer = new VGridDelegate(this, true, context, attrs, defStyleAttr, 0);
            GridRule gridRule = new GridRule.Builder()
                    .component("component").build();
            bindGridRule(gridRule);
        }
    }

    /**
     * Reads XML attributes through resContext into fields, with defaults chosen by tablet and
     * horizontal style; nothing touches views here because they are not inflated yet.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        isHorizontalStyle = FeatureUtils2.isHorizontalStyleVersion(FeatureUtils2.getRomVersion(context)) && !ReflectUtils.isGlobalRom();
        isPadDevice = DeviceUtils.isTablet();
        TypedArray ta = ResMapManager.obtainTypedArray(resContext, attrs, R.styleable.TipsCard, defStyleAttr, 0);
        /* 文案颜色 */
        titleTextColor = ta.getInt(R.styleable.TipsCard_titleTextColor, ContextCompat.getColor(context, isPadDevice ? R.color.torviria_vtipscard_title_color_pad_vos7_0 : R.color.torviria_vtipscard_title_color));
        // Colors are read with getInt, so the attribute must hold a literal color; the fallback
        // resolves the color resource through the context passed in, which is resContext.
        contentTextColor = ta.getInt(R.styleable.TipsCard_contentTextColor, ContextCompat.getColor(context, isHorizontalStyle ? R.color.torviria_vtipscard_horizontal_content_color : R.color.torviria_vtipscard_horizontal_content_color_rom15_0));
        //处理自定义code cardBackgroundRes
        cardBackgroundResId = ta.getResourceId(R.styleable.TipsCard_cardBackgroundRes,0);
        //处理系统变色默认code
        cardBackgroundColorRes=isHorizontalStyle?R.color.torviria_vtipscard_bg_solid_color:R.color.torviria_vtipscard_bg_color_rom_15_0;
        // Read before the constructor checks useGrid, so setting isUseGrid to false skips the grid
        // delegate entirely.
        useGrid = ta.getBoolean(R.styleable.TipsCard_isUseGrid, true);
        /* 获取文案大小 */
        titleTextSize = ta.getDimensionPixelSize(R.styleable.TipsCard_titleTextSize, context.getResources().getDimensionPixelSize(isPadDevice ? R.dimen.torviria_tip_card_horizontal_title_textsize_pad_vos7_0 : R.dimen.torviria_tip_card_horizontal_title_textsize_rom16_0));
        titleTextSizeUnit = TypedValue.COMPLEX_UNIT_PX;
        contentTextSize = ta.getDimensionPixelSize(R.styleable.TipsCard_contentTextSize, context.getResources().getDimensionPixelSize(isPadDevice ? R.dimen.torviria_tip_card_horizontal_content_textsize_pad_vos7_0 : R.dimen.torviria_tip_card_horizontal_content_textsize_rom16_0));
        contentTextSizeUnit = TypedValue.COMPLEX_UNIT_PX;
        /* 获取文案内容 */
        titleText = ta.getString(R.styleable.TipsCard_titleText);
        contentText = ta.getString(R.styleable.TipsCard_contentText);
        // 按钮方向
        buttonOrientation = ta.getInt(R.styleable.TipsCard_buttonOrientation, LinearLayout.HORIZONTAL);
        //关闭图标的处理
        closeButtonResId = ta.getResourceId(R.styleable.TipsCard_closeButton, isHorizontalStyle ? R.drawable.torviria_vtipscard_help_guide_close : R.drawable.torviria_vtipscard_help_guide_close_rom15_0);
        // The TypedArray is recycled after the last read; no attribute can be read from it past
        // this point.
        ta.recycle();
    }

    /**
     * 初始化布局
     */
    private void inflateLayout(Context context) {
        View mInflatedView;
        if (isHorizontalStyle) {
            mInflatedView = LayoutInflater.from(context).inflate(R.layout.torviria_help_guide_horizontal, this);
        } else {
            if (DeviceUtils.isTablet()) {
                mInflatedView = LayoutInflater.from(context).inflate(R.layout.torviria_help_guide_horizontal_pad_rom_15_0, this);
            } else {
                mInflatedView = LayoutInflater.from(context).inflate(R.layout.torviria_help_guide_horizontal_rom_15_0, this);
            }
        }

        wrapView = mInflatedView.findViewById(R.id.rl_wrap);
        titleView = mInflatedView.findViewById(R.id.tv_title);
        contentView = mInflatedView.findViewById(R.id.tv_content);
        closeView = mInflatedView.findViewById(R.id.iv_close);
        containerView = mInflatedView.findViewById(R.id.ll_container);
    }

    @Override
    public ResponsiveLayoutListener getGridContainer() {
        return gridContainer;
    }

    @Override
    public void bindGridRule(GridRule gridRule) {
        if (getGridContainer() != null && gridRule != null) {
            gridRule.addBreakPointListener(getBreakPointChangeListener());
            getGridContainer().bindGridRule(gridRule);
            isGridRuleBound = TextUtils.equals(gridRule.getComponent(), "component") && (gridRule.getBindId() == 0 || gridRule.getBindId() == getId());
        }
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    @Override
    public void onBreakPointChange(BreakPointGrid breakPointGrid) {
        int level = breakPointGrid.getRule().getLevel();//断点level
        int cardMargin = breakPointGrid.getRule().getCardMargin();//卡片左右边距，单位是dp
        int gridWidth = breakPointGrid.getGridInfo().getWidth();//栅格宽度，单位是px
        int gutter = breakPointGrid.getRule().getGutter();//栅格间距，单位是dp
        // Despite its name, this holds the card margin converted to px, not a grid width.
        int gridWidthToPx = DimensionUtils.dpToPx(cardMargin);//卡片左右边距 dp转px
        int gutterToPx = DimensionUtils.dpToPx(gutter);//栅格间距 dp转px
        // 1、level 2，卡片和屏幕两边的边距 = 卡片边距
        int wrapViewMarginStartEnd = 0;
        if ((level == 2)) {
            wrapViewMarginStartEnd = gridWidthToPx;
        }

        // 2、level 4，卡片和屏幕两边的边距 = 卡片边距 + 栅格宽度 + 单个栅格间距
        if ((level == 4)) {
            wrapViewMarginStartEnd = gridWidthToPx + gridWidth + gutterToPx;
        }

        // 3、level 8，卡片和屏幕两边的边距 = 卡片边距 + 栅格宽度 * 2 个 + 单个栅格间距 * 2 个
        if ((level == 8)) {
            wrapViewMarginStartEnd = gridWidthToPx + gridWidth * 2 + gutterToPx * 2;
        }
        if (LogUtils.debugEnabled) {
            LogUtils.debug(TAG, "level=" + level + ",cardMargin=" + gridWidthToPx + ",cardGridWidth=" + gridWidth + ",gutter=" + gutterToPx + ",wrapViewMarginStartEnd=" + wrapViewMarginStartEnd);
        }
        if (null != wrapView) {
            // Changes the existing params in place and sets them again so the new margins take
            // effect on the next layout; the cast relies on the inflated parent giving the wrap
            // view margin params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wrapView.getLayoutParams();
            layoutParams.setMarginStart(wrapViewMarginStartEnd);
            layoutParams.setMarginEnd(wrapViewMarginStartEnd);
            wrapView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isDomesticStyle(context)) {
            LogUtils.info(TAG, "onAttachedToWindow, do not use DomesticStyle, return");
            return;
        }
        if (!isContentApplied) {
            //应用文案属性
            applyAttributes();
            isContentApplied = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && isGridRuleBound) {
            filterBreakPoint(-2, null, null, null);
        }
    }

    /**
     * True on any non-global ROM, and on a global ROM only when its version is above 6.0; every
     * delegation branch in this class depends on this result.
     */
    public boolean isDomesticStyle(Context context) {
        // 非外销版本，或外销版本高于6.0时使用当前样式
        return (!ReflectUtils.isGlobalRom()) ||
                (ReflectUtils.isGlobalRom() && FeatureUtils2.getRomVersion(context) > 6.0f);
    }

    /**
     * Pushes every stored field to the views in a fixed order: fonts, close icon description,
     * texts, colors, sizes, button orientation, custom background, padding, then dynamic color, so
     * the dynamic-color pass runs last and can override the colors set before it.
     */
    private void applyAttributes() {
        // Bold weight 500 when dynamic color is supported, otherwise text size level 50; the same
        // rule is applied to the title and to the content.
        if (FeatureUtils2.isDynamicColorSupported()) {
            FontUtils.setBoldWeight(titleView, 500);
        } else {
            FontUtils.setTextSizeLevel(titleView, 50);
        }

        if (FeatureUtils2.isDynamicColorSupported()) {
            FontUtils.setBoldWeight(contentView, 500);
        } else {
            FontUtils.setTextSizeLevel(contentView, 50);
        }

        ReflectUtils.setImageLevel(closeView, 0);
        try {
            // getIdentifier returns 0 when the system string is missing, and getString(0) then
            // throws Resources.NotFoundException, which is caught so the close icon simply keeps
            // no description.
            String closeDescription = getContext().getString(getContext().getResources().getIdentifier("close_button_text", "string", "android"));
            if (null != closeView) {
                closeView.setContentDescription(closeDescription);
            }
        } catch (Resources.NotFoundException e) {
            LogUtils.error(TAG, "closeDescription: NotFoundException");
        }

        //标题文案
        setTitleText(titleText);
        //标题文案颜色
        setTitleTextColor(titleTextColor);
        //标题文字大小单位和大小
        setTitleTextSizeWithUnit(titleTextSizeUnit, titleTextSize);
        //详细文案
        setContentText(contentText);
        //设置内容文字颜色
        setContentTextColor(contentTextColor);
        //设置内容文字大小单位和大小
        setContentTextSizeWithUnit(contentTextSizeUnit, contentTextSize);
        //按钮方向
        setOrientation(buttonOrientation);
        //卡片背景
        setCardBackgroundRes(cardBackgroundResId);
        //处理内边距
        applyWrapPadding();
        //应用动态变色
        applyDynamicColor();
    }

    /**
     * 设置详细文案，短文本，只使用 TextView
     *
     * @param textContent 文案文字
     */
    public void setContentText(String textContent) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setContentTextString(textContent);
            return;
        }
        this.contentText = textContent;
        if (contentView == null) {
            return;
        }
        contentView.setText(textContent);
        updateContentLayout();
    }

    /**
     * Resolves the string through this view's own resources, not resContext; unlike the String
     * overload, nothing is stored when the content view is null.
     */
    public void setContentText(int textContent) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setContentTextRes(textContent);
            return;
        }
        if (contentView == null) {
            return;
        }

        this.contentText = getResources().getString(textContent);
        contentView.setText(this.contentText);
        updateContentLayout();
    }

    /**
     * 设置标题文案
     *
     * @param titleText 标题文字
     */
    public void setTitleText(String titleText) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setTitleTextString(titleText);
            return;
        }
        this.titleText = titleText;
        if (titleView != null) {
            if (TextUtils.isEmpty(titleText)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
            }
            titleView.setText(titleText);
            this.titleText = titleText;
            updateContentLayout();
        }
    }

    /**
     * Reads the string from resContext to decide visibility and store the field, but the view
     * itself loads the text from the resource id.
     */
    public void setTitleText(int resid) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setTitleTextRes(resid);
            return;
        }
        if (titleView != null) {
            titleText = resContext.getString(resid);
            if (TextUtils.isEmpty(titleText)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
            }
            titleView.setText(resid);

            updateContentLayout();
        }
    }

    /**
     * 重新布局contentView
     */
    private void updateContentLayout() {
        if (null == contentView) {
            if (LogUtils.debugEnabled) {
                LogUtils.debug(TAG, "mContentView is null");
            }
            return;
        }
        // 重置contentView的布局参数
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        if (TextUtils.isEmpty(titleText)) {
            layoutParams.addRule(RelativeLayout.START_OF, R.id.iv_close);
            layoutParams.setMarginEnd(resContext.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_content_marginend));
            contentView.setLayoutParams(layoutParams);
            setCloseRule(containerView.getVisibility() == GONE);
            return;
        }

        // Removes the START_OF rule left by a previous no-title layout, so restoring a title lets
        // the content extend under the close icon column again.
        layoutParams.removeRule(RelativeLayout.START_OF);
        int marginEndId = DimenIdHelper.defaultPaddingRes();
        // Horizontal style and tablets use the horizontal start padding as end margin; phones keep
        // DimenIdHelper's default padding.
        if (isHorizontalStyle || DeviceUtils.isTablet()) {
            marginEndId = R.dimen.torviria_tip_card_horizontal_paddingstart;
        }
        layoutParams.setMarginEnd(resContext.getResources().getDimensionPixelSize(marginEndId));
        contentView.setLayoutParams(layoutParams);
        setCloseRule(false);
    }

    /**
     * 处理内边距：固定值
     */
    private void applyWrapPadding() {
        if (needsExtraPadding) {
            int wrapViewPaddingStartAndEnd = resContext.getResources().getDimensionPixelOffset(DimenIdHelper.paddingStartRes());
            int wrapViewPaddingTop = resContext.getResources().getDimensionPixelOffset(DimenIdHelper.paddingTopRes());
            int wrapViewPaddingBottom = resContext.getResources().getDimensionPixelSize(DimenIdHelper.paddingBottomRes());
            // The start value is applied to the start only; the end padding keeps the wrap view's
            // current value.
            wrapView.setPaddingRelative(wrapViewPaddingStartAndEnd, wrapViewPaddingTop, wrapView.getPaddingEnd(), wrapViewPaddingBottom);


            //按钮和内容间距
            int contentMarginTop = resContext.getResources().getDimensionPixelSize(DimenIdHelper.topMarginRes());
            // The top margin is changed on the existing params object without calling
            // setLayoutParams, so it takes effect on the next layout pass.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
            layoutParams.topMargin = contentMarginTop;
        }
    }

    /**
     * Picks the close icon color resource by style, symbol icon support, accessibility and theme,
     * tints the close view with SRC_IN, tints the loaded symbol icon if one exists, then reloads
     * the icon through updateCloseButton.
     */
    private void updateCloseButtonColor() {
        closeButtonColorRes = isHorizontalStyle ? R.color.torviria_vtipscard_close_button_color : (FeatureUtils2.isSymbolIconSupported(resContext) ? R.color.torviria_vtipscard_close_button_color_rom16_0 : R.color.torviria_vtipscard_close_button_color_rom15_0);
        // All three conditions must hold for the accessibility color: accessibility enabled,
        // dynamic color supported and the new style.
        if ((AccessibilityUtils.isAccessibilityEnabled(resContext) && FeatureUtils2.isDynamicColorSupported() && FeatureUtils2.isNewStyle(resContext))) {
            closeButtonColorRes = R.color.torviria_vtipscard_close_button_accessibility_color_rom16_0;
        }
        if (isGlobalTheme) {
            // 卡片背景色为0时，close图标使用主题资源中的颜色
            boolean isSystemLightColor = CompatUtils.getColor(resContext, cardBackgroundColorRes) == 0;
            closeButtonColorRes = isSystemLightColor ? ResourceUtils.getGlobalThemeColorId(resContext, closeButtonColorRes, isGlobalTheme, "vigour_title_horizontal_line_color_light") : R.color.torviria_vtipscard_close_button_color_rom_15_0;
        }
        int getCloseButtonColor =CompatUtils.getColor(resContext, closeButtonColorRes);
        if (null != closeView) {
            closeView.clearColorFilter();
            closeView.setColorFilter(getCloseButtonColor, PorterDuff.Mode.SRC_IN);
        }
        // Tints the symbol icon only if the loader still holds this handle, or if the loader holds
        // at most one entry.
        if(null!=closeIconHandle &&(ImageLoader.getInstance().contains(closeIconHandle) ||ImageLoader.getCount()<=1)){
            ImageLoader.getInstance().tint(closeIconHandle, 0, getCloseButtonColor);
        }
        updateCloseButton();
    }

    /**
     * Re-resolves title, content, stroke, fill and button colors from resContext after a
     * configuration change, so day and night resources are picked up; it touches the background
     * only if it is the rounded drawable, leaving a custom background resource unchanged.
     */
    private void updateThemeColors() {
        // update title text color
        titleTextColor = CompatUtils.getColor(resContext, isPadDevice ? R.color.torviria_vtipscard_title_color_pad_vos7_0 : R.color.torviria_vtipscard_title_color);
        setTitleTextColor(titleTextColor);

        // update content text color
        contentTextColor = CompatUtils.getColor(resContext, isHorizontalStyle ? R.color.torviria_vtipscard_horizontal_content_color : R.color.torviria_vtipscard_horizontal_content_color_rom15_0);
        setContentTextColor(contentTextColor);

        // update card background color
        cardBackgroundColorRes = isHorizontalStyle ? R.color.torviria_vtipscard_bg_solid_color : R.color.torviria_vtipscard_bg_color_rom_15_0;
        int fillColor = CompatUtils.getColor(resContext, cardBackgroundColorRes);
        int strokeColorResId = isHorizontalStyle ? R.color.torviria_vtipscard_bg_stroke_color : R.color.torviria_vtipscard_bg_stroke_color_rom_15_0;
        int strokeWidth = CompatUtils.getDimensionPixelSize(resContext, R.dimen.torviria_tip_card_bg_stroke_width);
        // Check if the background is a RoundRectDrawable and update its stroke
        Drawable background = wrapView.getBackground();
        if (background instanceof RoundRectDrawable) {
            RoundRectDrawable roundRectDrawable = (RoundRectDrawable) background;
            // Update the stroke
            roundRectDrawable.setStroke(strokeWidth, CompatUtils.getColor(resContext,strokeColorResId));
            roundRectDrawable.setFillColor(fillColor);
            wrapView.setBackground(roundRectDrawable);
        }
        //Learn more按钮
        int learnMoreColorResId = isHorizontalStyle ? R.color.torviria_vtipscard_learn_more_color : R.color.torviria_vtipscard_learn_more_color_rom_15_0;
        setBottomColor(CompatUtils.getColor(resContext,learnMoreColorResId));
        //closeButton color
        if(closeIconHandle!=null)  ImageLoader.getInstance().applyColor(closeIconHandle, ColorType.ICON_G6, resContext);
    }

    /**
     * Runs each time the card becomes visible: computes the corner radius, creates the rounded
     * drawable on first use, sets its stroke and fill for the current theme, applies button
     * colors, installs the drawable on the wrap view and refreshes the close icon. Installing it
     * replaces any custom background resource set earlier.
     */
    private void updateCardBackground() {
        boolean isGlobalRomBelow7 = ReflectUtils.isGlobalRom() && (FeatureUtils2.getRomVersion(resContext) < 7.0f);
        // The system radius mode applies except on global ROMs below version 7.0, which always use
        // 12dp; for example mode 2 gives 17dp and an unknown mode falls back to 12dp.
        if (isIconThemeEnabled && !isGlobalRomBelow7) { // 圆角跟随系统
            int m = VThemeIconUtils.getSystemRadiusMode();
            switch (m) {
                case 0:
                    cornerRadius = DimensionUtils.dpToPx(4);
                    break;
                case 2:
                    cornerRadius = DimensionUtils.dpToPx(17);
                    break;
                case 3:
                    cornerRadius = DimensionUtils.dpToPx(24);
                    break;
                default:
                    cornerRadius = DimensionUtils.dpToPx(12);
            }
        } else {
            cornerRadius = DimensionUtils.dpToPx(12);
        }
        if (null != wrapView) {
            int strokeColorResId = isHorizontalStyle ? R.color.torviria_vtipscard_bg_stroke_color : R.color.torviria_vtipscard_bg_stroke_color_rom_15_0;
            int strokeWidth = CompatUtils.getDimensionPixelSize(resContext, R.dimen.torviria_tip_card_bg_stroke_width);
            int contentColorResId = isHorizontalStyle ? R.color.torviria_vtipscard_horizontal_content_color : R.color.torviria_vtipscard_horizontal_content_color_rom15_0;
            int learnMoreColorResId = isHorizontalStyle ? R.color.torviria_vtipscard_learn_more_color : R.color.torviria_vtipscard_learn_more_color_rom_15_0;
            // Created once with the current radius and colors; later calls only update it, so the
            // same drawable instance stays on the wrap view.
            if(cardBackgroundDrawable==null){
                cardBackgroundDrawable = new RoundRectDrawable(cornerRadius, CompatUtils.getColor(resContext, cardBackgroundColorRes), CompatUtils.getColor(resContext, strokeColorResId), strokeWidth);
            }
            if (isGlobalTheme) {
                cardBackgroundColorRes = R.color.torviria_vtipscard_global_theme_bg_color;
                int themeColor = CompatUtils.getColor(resContext, cardBackgroundColorRes);
                // A global theme background color of 0 means the theme defines none, so the fill
                // is derived from the theme's primary text color through
                // ThemeColorHelper.adjustColor and the stroke uses that same color.
                if (themeColor == 0) {
                    if (LogUtils.debugEnabled) {
                        LogUtils.debug(TAG, "OS4.0 theme");
                    }
                    int textColorPrimaryId = ResourceUtils.getIdentifier(resContext, "vigour_text_color_primary_light", "color", "vivo");
                    titleTextColor=CompatUtils.getColor(resContext,textColorPrimaryId);
                    themeColor = ThemeColorHelper.adjustColor(resContext,(titleTextColor));
                    setTitleTextColor(titleTextColor);
                    // update content text color
                    int contentColorId = ResourceUtils.getGlobalThemeColorId(resContext, contentColorResId, isGlobalTheme, "preference_summary_text_color");
                    contentTextColor = CompatUtils.getColor(resContext, contentColorId);
                    setContentTextColor(contentTextColor);
                    learnMoreColorResId = ResourceUtils.getGlobalThemeColorId(resContext, learnMoreColorResId, isGlobalTheme, "title_btn_text_defualt_normal_light");
                    cardBackgroundDrawable.setStroke(strokeWidth, themeColor);
                } else {
                    if (LogUtils.debugEnabled) {
                        LogUtils.debug(TAG, "OS5.0 theme");
                    }
                    // This branch switches to the global-theme close drawable; since
                    // setCloseButton also stores the id, later close icon refreshes keep using it.
                    setCloseButton(R.drawable.torviria_vtipscard_apply_global_help_guide_close);
                    // update title text color
                    titleTextColor = CompatUtils.getColor(resContext, isPadDevice ? R.color.torviria_vtipscard_title_color_pad_vos7_0 : R.color.torviria_vtipscard_title_color);
                    setTitleTextColor(titleTextColor);
                    // update content text color
                    contentTextColor = CompatUtils.getColor(resContext, R.color.torviria_vtipscard_horizontal_content_color);
                    setContentTextColor(contentTextColor);
                    learnMoreColorResId =R.color.torviria_vtipscard_learn_more_color_rom_15_0;
                    strokeColorResId=R.color.torviria_vtipscard_bg_stroke_color_rom_15_0;
                    cardBackgroundDrawable.setStroke(strokeWidth, CompatUtils.getColor(resContext,strokeColorResId));
                }
                // 更新背景色
                cardBackgroundDrawable.setFillColor(themeColor);

            } else {
                cardBackgroundColorRes = isHorizontalStyle ? R.color.torviria_vtipscard_bg_solid_color : R.color.torviria_vtipscard_bg_color_rom_15_0;
                cardBackgroundDrawable.setStroke(strokeWidth, CompatUtils.getColor(resContext, strokeColorResId));
                cardBackgroundDrawable.setFillColor(CompatUtils.getColor(resContext, cardBackgroundColorRes));
            }

            // 设置按钮颜色
            setBottomColor(CompatUtils.getColor(resContext,learnMoreColorResId));
            cardBackgroundDrawable.setRadius(cornerRadius);
            wrapView.setBackground(cardBackgroundDrawable);
            //设置关闭icon的主题
            updateCloseButtonColor();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getGridRule() != null) {
            this.gridContainer.onConfigurationChanged(newConfig);
        }
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.onConfigurationChanged(newConfig);
            return;
        }
        if (!isGlobalTheme) {
            updateThemeColors();
        }
        applyDynamicColor();
        updateCloseButtonColor();
    }

    /**
     * Takes a resolved color int, not a resource id. A color set by setMainButton or
     * setSecondaryButton wins unless the global theme is active, where the given theme color
     * always applies.
     */
    private void setBottomColor(@ColorInt int colorResId) {
        if (!isDomesticStyle(resContext)) {
            return;
        }
        if (mainButton != null) {
            // 优先以设置的颜色为准
            if (mainButtonColor != 0&&!isGlobalTheme) {
                mainButton.setTextColor(mainButtonColor);
            } else {
                // 传过来的值必须是颜色值
                mainButton.setTextColor(colorResId);
            }
        }
        if (secondaryButton != null) {
            // 优先以设置的颜色为准
            if (secondaryButtonColor != 0&&!isGlobalTheme) {
                secondaryButton.setTextColor(secondaryButtonColor);
            } else {
                // 传过来的值必须是颜色值
                secondaryButton.setTextColor(colorResId);
            }
        }
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setPaddingRelative(start, top, end, bottom);
            return;
        }
        if (null != wrapView) {
            wrapView.setPaddingRelative(start, top, end, bottom);
        }
    }

    /**
     * 设置标题颜色，颜色值使用16进制
     *
     * @param colorResId 颜色值
     */
    public void setTitleTextColor(@ColorInt int colorResId) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setTitleTextColor(colorResId);
            return;
        }
        this.titleTextColor = colorResId;
        if (null != titleView) {
            titleView.setTextColor(colorResId);
        }
    }

    /**
     * Uses the TextView's default sp unit and leaves the stored unit and size unchanged, so the
     * stored px size is what applyAttributes uses if attach happens later.
     */
    public void setTitleTextSize(float size) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setTitleTextSize(size);
            return;
        }
        if (null != titleView) {
            titleView.setTextSize(size);
        }
    }

    public void setTitleTextSizeWithUnit(int unit, float size) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setTitleTextSizeUnit(unit, size);
            return;
        }
        this.titleTextSizeUnit = unit;
        this.titleTextSize = size;
        if (null != titleView) {
            titleView.setTextSize(unit, size);
        }
    }

    public TextView getTitleView() {
        if (!isDomesticStyle(resContext)) {
            return legacyDelegate.getTitleView();
        }
        return titleView;
    }

    public void setContentTextColor(@ColorInt int colorResId) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setContentTextColor(colorResId);
            return;
        }
        this.contentTextColor = colorResId;
        if (null != contentView) {
            contentView.setTextColor(colorResId);
        }
    }

    public void setContentTextSize(float textSize) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setContentTextSize(textSize);
            return;
        }
        if (null != contentView) {
            contentView.setTextSize(textSize);
        }
    }

    public void setContentTextSizeWithUnit(int unit, float size) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setContentTextSizeUnit(unit, size);
            return;
        }
        this.contentTextSizeUnit = unit;
        this.contentTextSize = size;
        if (null != contentView) {
            contentView.setTextSize(unit, size);
        }
    }

    public TextView getContentView() {
        if (!isDomesticStyle(resContext)) {
            return legacyDelegate.getContentView();
        }
        return contentView;
    }

    public ImageView getCloseView() {
        if (!isDomesticStyle(resContext)) {
            return legacyDelegate.getCloseView();
        }
        return closeView;
    }

    public LinearLayout getContainerView() {
        if (!isDomesticStyle(resContext)) {
            return legacyDelegate.getContainerView();
        }
        return containerView;
    }

    public VButton getMainButton() {
        if (!isDomesticStyle(resContext)) {
            return legacyDelegate.getMainButton();
        }
        return mainButton;
    }

    public VButton getSecondaryButton() {
        if (!isDomesticStyle(resContext)) {
            return legacyDelegate.getSecondaryButton();
        }
        return secondaryButton;
    }

    /**
     * 获取提示条左侧图标
     *
     * @return 图标
     */
    @Deprecated(since = "仅在外销版本6.0以下返回view，高版本返回null")
    @Nullable
    public ImageView getLeftIconView() {
        // The left icon exists only in legacy mode; in the current style this always returns null.
        return !isDomesticStyle(resContext) ? legacyDelegate.getLeftIconView() : null;
    }

    /***
     * 设置关闭按钮图标
     * @param resId 图标资源
     */
    public void setCloseButton(int resId) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setCloseButton(resId);
            return;
        }
        if (null != closeView) {
            // Stores the id only when the view exists, so updateCloseButton later reloads this
            // icon rather than the XML one.
            closeButtonResId = resId;
            closeView.setImageResource(resId);
            ViewUtils.resetTouchAnimation(closeView);
        }
    }

    /**
     * 设置关闭按钮图标
     *
     * @param drawable 图标
     */
    public void setCloseButtonDrawable(Drawable drawable) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setCloseButtonDrawable(drawable);
            return;
        }
        if (null != closeView) {
            closeView.setImageDrawable(drawable);
        }
    }

    /**
     * 设置按钮排列方向：水平 或者 垂直
     *
     * @param orientation 0：水平，1：垂直
     */
    public void setOrientation(int orientation) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setOrientation(orientation);
            return;
        }
        // Stored before the view check so the orientation is also used by createOrBindButton when
        // choosing button spacing.
        buttonOrientation = orientation;
        if (null != containerView) {
            containerView.setOrientation(orientation);
        }
    }

    /**
     * 设置关闭按钮监听
     */
    public void setCloseButtonClick(OnClickListener listener) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setCloseButtonClick(listener);
            return;
        }
        if (null != closeView) {
            closeView.setOnClickListener(listener);
        }
    }

    /**
     * GONE removes the button row from layout; updateContentLayout then re-evaluates whether the
     * close icon should be vertically centered.
     */
    public void setBottomButtonVisible(boolean visible) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setBottomButtonVisible(visible);
            return;
        }

        if (null == containerView) {
            return;
        }
        if (LogUtils.debugEnabled) {
            LogUtils.debug(TAG, "setBottomButtonVisible " + visible);
        }
        if (visible) {
            //是否展示按钮
            containerView.setVisibility(VISIBLE);
        } else {
            //是否展示按钮
            containerView.setVisibility(GONE);
        }
        updateContentLayout();
    }
    /**
     * 设置次要按钮文案与点击监听
     */
    public void setSecondaryButtonText(String text, OnClickListener onClickListener) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setSecondaryButtonText(text, onClickListener);
            return;
        }
        if (!TextUtils.isEmpty(text) && null != containerView) {
            // 显示之下容器
            containerView.setVisibility(View.VISIBLE);
        }
        setContentText(contentText);
        secondaryButton = createOrBindButton(secondaryButton, text, onClickListener);

    }

    /**
     * The color is kept only when the secondary button already exists, so calling this before
     * setSecondaryButtonText has no effect.
     */
    public void setSecondaryButton(@ColorInt int color) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setSecondaryButton(color);
            return;
        }
        if (secondaryButton != null) {
            secondaryButtonColor = color;
            secondaryButton.setTextColor(color);
        }
    }

    /**
     * 设置主要按钮文字颜色
     */
    public void setMainButton(@ColorInt int color) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setMainButton(color);
            return;
        }
        if (mainButton != null) {
            mainButtonColor = color;
            mainButton.setTextColor(color);
        }
    }

    /**
     * Passes the flag to any existing buttons and re-runs applyDynamicColor so the card's own
     * colors follow it as well.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setFollowSystemColor(followSystemColor);
            return;
        }
        if (LogUtils.debugEnabled) {
            LogUtils.debug(TAG, "follow = " + followSystemColor);
        }
        this.followSystemColor = followSystemColor;
        if (mainButton != null) {
            mainButton.setFollowColor(followSystemColor);
        }
        if (secondaryButton != null) {
            secondaryButton.setFollowColor(this.followSystemColor);
        }
        applyDynamicColor();
    }

    /**
     * An id of 0 is stored but not applied, so the wrap view keeps its current background;
     * applyAttributes relies on this when no custom background was set in XML.
     */
    public void setCardBackgroundRes(int resid) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setCardBackgroundRes(resid);
            return;
        }
        this.cardBackgroundResId = resid;
        if (null != wrapView && resid != 0) {
            this.cardBackgroundResId = resid;
            wrapView.setBackgroundResource(resid);
        } else if(LogUtils.debugEnabled){
            LogUtils.info(TAG, "setCardBackgroundRes resid is null");
        }
    }

    public void setCardBackgroundDrawable(Drawable drawable) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setCardBackgroundDrawable(drawable);
            return;
        }
        if (null != wrapView) {
            wrapView.setBackground(drawable);
        }
    }

    /**
     * Both deprecated setters only act in legacy mode; in the current style they do nothing.
     */
    @Deprecated(since = "仅在外销版本6.0以下生效，高于6.0版本设置无效")
    public void setCardType(boolean isCardAddRing) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setCardType(isCardAddRing);
        }
    }

    @Deprecated(since = "仅在外销版本6.0以下生效，高于6.0版本设置无效")
    public void setLeftIcon(int leftIcon) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.setLeftIcon(leftIcon);
        }
    }

    public View getView() {
        return this;
    }

    /**
     * 设置关闭按钮位置
     */
    private void setCloseRule(boolean isMiddle) {
        RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Horizontal style uses the horizontal end padding, tablets the horizontal start padding,
        // phones DimenIdHelper's default padding.
        int marginEndId= R.dimen.torviria_tip_card_horizontal_paddingend;
        if (isHorizontalStyle) {
            marginEndId = R.dimen.torviria_tip_card_horizontal_paddingend;
        } else {
            marginEndId = DeviceUtils.isTablet() ? R.dimen.torviria_tip_card_horizontal_paddingstart : DimenIdHelper.defaultPaddingRes();
        }
        final int marginEnd = resContext.getResources().getDimensionPixelSize(marginEndId);
        if (isMiddle) {
            // 没有标题且没有底部container时，垂直居中
            closeButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            closeButtonLayoutParams.topMargin = 0;
            closeButtonLayoutParams.setMarginEnd(marginEnd);
        } else {
            closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            closeButtonLayoutParams.topMargin = resContext.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_margin_2dp);
            closeButtonLayoutParams.setMarginEnd(marginEnd);
        }
        closeView.setLayoutParams(closeButtonLayoutParams);
    }


    /**
     * 更新关闭按钮
     */
    private void updateCloseButton() {
        // Does nothing without a close icon id; otherwise loads the symbol close icon through
        // ImageLoader when symbol icons are supported outside the global theme, else sets the
        // plain drawable.
        if (null == closeView || closeButtonResId == 0) {
            return;
        }
        if(FeatureUtils2.isSymbolIconSupported(resContext)&&!isGlobalTheme){
            ViewUtils.resetTouchAnimation(closeView);
            // The returned handle is kept so updateCloseButtonColor and updateThemeColors can
            // retint this icon later.
            closeIconHandle=ImageLoader.getInstance().load(closeView,
                    new ImageLoader.ImageOptionsBuilder()
                            .symbol(SymbolType.VBANNERTIP_CLOSE)
                            .color(1060978)
                            .colorType(ColorType.ICON_G6)
                            .withBackground(true)
                            .mirrored(false)
                            .level(3)
                            .resId(closeButtonResId));
        }else{
            setCloseButton(closeButtonResId);
        }
    }

    /**
     * 创建按钮并加入底部容器，按钮已存在时只更新文案与监听
     */
    private VButton createOrBindButton(VButton button, String text, OnClickListener onClickListener) {
        if (button != null) {
            // update exist button
            button.setText(text);
            button.setAutoAdjustRow(true);
            button.setAutoAdjustMultiLine(true);
            button.setOnClickListener(onClickListener);
        } else {
            secondaryButtonCount++;
            button = new VButton(resContext);
            button.setAutoAdjustRow(true);
            button.setAutoAdjustMultiLine(true);
            // The px unit matches the pixel value read from the dimension.
            button.setButtonTextSize(TypedValue.COMPLEX_UNIT_PX, resContext.getResources().getDimensionPixelSize(isPadDevice ? R.dimen.torviria_tip_card_learn_more_size_pad_vos7_0 : R.dimen.torviria_tip_card_learn_more_size_rom16_0));
            // Global ROMs get bold weight 600; other ROMs use the default weight.
            if (ReflectUtils.isGlobalRom()) {
                FontUtils.setBoldWeight(button.getButtonTextView(), 600);
            } else {
                FontUtils.setDefaultWeight(button.getButtonTextView());
            }
            button.setAnimType(2);
            button.setDrawType(1);
            button.setFollowColor(followSystemColor);
            button.setText(text);
            button.setMaxLines(2);

            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // In a horizontal row the button gets an end margin, and on the second creation the
            // main button gets the spacing margin too; in a vertical column the button gets a
            // bottom margin instead.
            if (buttonOrientation == LinearLayout.HORIZONTAL) {
                // 手动设置之间的间距，给第一个按钮设置
                if (secondaryButtonCount == 2) {
                    if ((mainButton != null && mainButton.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                        ((LinearLayout.LayoutParams) mainButton.getLayoutParams()).setMarginEnd(resContext.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_know_marginend));
                    }
                }
                buttonLayoutParams.setMarginEnd(resContext.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_horizontal_padding_rom_15_0));
            } else {
                buttonLayoutParams.bottomMargin = resContext.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_know_marginbottom);
            }
            // 设置权重，使按钮自动填充空间
            buttonLayoutParams.weight = 1;
            button.setLayoutParams(buttonLayoutParams);
            button.setOnClickListener(onClickListener);
            if (containerView != null) {
                containerView.addView(button);
                //是否展示按钮
                containerView.setVisibility(VISIBLE);
            }
        }
        return button;
    }


    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.onVisibilityChanged(changedView, visibility);
            return;
        }
        if (visibility == View.VISIBLE) {
            if (LogUtils.debugEnabled) {
                LogUtils.debug(TAG, "onVisibilityChanged VISIBLE");
            }
            updateCardBackground();
            applyDynamicColor();
        }
    }

    /**
     * Fades the card from alpha 1 to 0 over 150ms while scaling it to 0.9 over 350ms; a given
     * preview view moves up by the card's measured height over the same 350ms. The listener is
     * added before start so it receives the start and end events.
     */
    public void animateDismiss(View previewView, Animator.AnimatorListener animatorListener) {
        if (!isDomesticStyle(resContext)) {
            legacyDelegate.animateDismiss(previewView, animatorListener);
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorTipsCardDismiss = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        //渐出 duration=150 curve="0.15,0.22,0.57,1"
        animatorTipsCardDismiss.setInterpolator(PathInterpolatorCompat.create(0.15f, 0.22f, 0.57f, 1f));
        animatorTipsCardDismiss.setDuration(150);

        ObjectAnimator animatorTipsCardScaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f);
        animatorTipsCardScaleX.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f));
        animatorTipsCardScaleX.setDuration(350);

        ObjectAnimator animatorTipsCardScaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f);
        animatorTipsCardScaleY.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f));
        animatorTipsCardScaleY.setDuration(350);

        if (previewView != null) {
            // Uses the measured height at call time; a card never measured gives 0 and the preview
            // view does not move.
            ObjectAnimator animatorTipsCardTranslationY = ObjectAnimator.ofFloat(previewView, "translationY", 0, -getMeasuredHeight());
            animatorTipsCardTranslationY.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f));
            animatorTipsCardTranslationY.setDuration(350);
            animatorSet.playTogether(animatorTipsCardDismiss, animatorTipsCardScaleX, animatorTipsCardScaleY, animatorTipsCardTranslationY);
        } else {
            animatorSet.playTogether(animatorTipsCardDismiss, animatorTipsCardScaleX, animatorTipsCardScaleY);
        }
        if (animatorListener != null) {
            animatorSet.addListener(animatorListener);
        }
        animatorSet.start();
    }

    /**
     * 应用动态变色
     */
    protected void applyDynamicColor() {
        if (!FeatureUtils2.isDynamicColorSupported()) return;
        VThemeIconUtils.applySystemColor(resContext, followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorRom13AndLess(float initColor) {

            }

            @Override
            public void setSystemColorByDayModeRom14(int[] newTypedValue) {

            }

            @Override
            public void setSystemColorNightModeRom14(int[] newTypedValue) {

            }

            @Override
            public void setViewDefaultColor() {
                setTitleTextColor(titleTextColor);
                setContentTextColor(contentTextColor);
                setCardBackgroundRes(cardBackgroundResId);
                //设置关闭icon的主题
                updateCloseButtonColor();
            }

            @Override
            public void setMyDynamicColor() {
                // These locals shadow the fields, so the system colors reach the views only; the
                // stored colors stay intact for a later setViewDefaultColor.
                int titleTextColor = VThemeIconUtils.getThemeColor(resContext, VThemeIconUtils.SYSTEM_COLOR_GROUP, VThemeIconUtils.TITLE_COLOR_DAY);
                int contentTextColor = VThemeIconUtils.getThemeColor(resContext, VThemeIconUtils.SYSTEM_COLOR_GROUP, VThemeIconUtils.CONTENT_COLOR_DAY);
                int backgroundColor = VThemeIconUtils.getThemeColor(resContext, VThemeIconUtils.SYSTEM_COLOR_GROUP, VThemeIconUtils.BACKGROUND_COLOR_DAY);
                titleView.setTextColor(titleTextColor);
                contentView.setTextColor(contentTextColor);
                Drawable background = wrapView.getBackground();
                // The fill changes only on the rounded drawable; a custom background resource
                // keeps its own colors.
                if (background instanceof RoundRectDrawable) {
                    RoundRectDrawable roundRectDrawable = (RoundRectDrawable) background;
                    roundRectDrawable.setFillColor(backgroundColor);
                    wrapView.setBackground(roundRectDrawable);
                }
                //设置关闭icon的主题
                updateCloseButtonColor();
            }

            @Override
            public void setMyDynamicColorNightMode() {
                // Night mode recolors the texts only and re-applies the custom background
                // resource; the rounded drawable's fill is not changed here.
                int titleTextColor = VThemeIconUtils.getThemeColor(resContext, VThemeIconUtils.SYSTEM_COLOR_GROUP, VThemeIconUtils.TITLE_COLOR_NIGHT);
                int contentTextColor = VThemeIconUtils.getThemeColor(resContext, VThemeIconUtils.SYSTEM_COLOR_GROUP, VThemeIconUtils.CONTENT_COLOR_NIGHT);
                titleView.setTextColor(titleTextColor);
                contentView.setTextColor(contentTextColor);
                setCardBackgroundRes(cardBackgroundResId);
                //设置关闭icon的主题
                updateCloseButtonColor();
            }
        });
    }

    /**
     * Tag used by every log call in this class.
     */
    private final static String TAG = "vtipscard_ex_6.1.0.4_TipsCard";
}
