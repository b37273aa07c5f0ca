/*
 * Base class for list-row views with a title, subtitle, summary, icons, badge and one end widget
 * (arrow, switch or custom view), plus a bottom divider. Nearly every method first checks
 * isNewTheme: when it is false the call goes to mOldImpl, and otherwise the row's own fields are
 * used. The constructor picks dimensions by theme generation and tablet mode. It then runs
 * setupMargins, initDivider, initCardBleed and the subclass's initChildViews, in that order.
 * Subclasses measure and lay out children with the width helpers here, and call layoutDivider so
 * onDraw can paint the divider. Several static fields are shared by all instances and rewritten by
 * each constructor.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VectorColorUtils;
import com.torviria.core.utils.NavigationUtils;
import com.torviria.core.utils.ViewUtils;
import com.torviria.core.utils.LuminanceUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.ResourceUtils;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.ReflectUtils;
import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.ComponentUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.vclickdrawable.ClickDrawable;
import com.torviria.widget.vclickdrawable.ClickDrawableConstants;

import java.lang.reflect.Method;
import java.util.HashMap;

import accessibility.AccessibilityHelper;

import gridcore.GridManager;

import gridrule.GridRule;
import gridrule.GridRuleProvider;

import symbol.ImageLoader;

/**
 * Abstract: subclasses supply initChildViews, onTitleChanged and ensureSummaryView. They also
 * supply onLayout, which ViewGroup leaves abstract and this class does not implement. This class
 * holds the shared state, the theme dispatch and the width helpers.
 */
public abstract class VListBase extends ViewGroup implements ListItemContract, GridRuleProvider {
    protected static final boolean DEBUG = LogUtils.DEBUG;
    /**
     * Reflective handles for the hidden FLayout text measurement. They are cached statically on
     * first lookup, so later rows of any instance skip getDeclaredMethod.
     */
    private static Method sMeasureTextMethod = null;
    private static Method sSolvedMeasureMethod = null;
    /**
     * Set by each new-theme constructor. It is true when the rom version is at least 14.0 or
     * isNewTheme holds for the themed context, and it switches measureTextWidth to the reflective
     * path.
     */
    protected static boolean sUseFLayout = false;

    /**
     * Phone and tablet start/end margins read in the constructor. setupMargins copies one of them
     * into mMarginStart and mMarginEnd, depending on mIsPadMode.
     */
    public static int sMarginStartEnd;
    public static int sMarginStartEndPad;
    /**
     * This is static despite the m prefix. Each new-theme constructor sets it from
     * DeviceUtils.isTablet().
     */
    protected static boolean mIsPadMode;
    protected ProgressBar mProgressBar;
    protected Context mContext;
    protected ImageView mIconView;
    protected ImageView mNaviIconView;
    protected ImageView mBadgeView;
    protected TextView mTitleView;
    protected TextView mSubtitleView;
    protected TextView mDescriptiveTitleView;
    protected TextView mSummaryView;
    protected ImageView mArrowView;
    protected View mSwitchView;
    protected View mCustomWidgetView;
    protected View mDividerView;
    protected BadgeListener mBadgeListener;
    protected Paint mDividerPaint;
    protected VListItemContent mCardListener;
    /**
     * Legacy implementation that takes over nearly every call when isNewTheme returns false; the
     * new-theme paths do not touch it.
     */
    protected BaseListItemView mOldImpl;
    /**
     * Background set through setCustomItemBackground. While it is non-null, it replaces any
     * drawable passed to setBackgroundDrawable and is what getBackground returns.
     */
    protected Drawable mCustomBackground;
    protected Drawable mDividerDrawable;
    /**
     * Divider rectangle in this view's coordinates, computed by layoutDivider and painted by
     * onDraw.
     */
    protected float mDividerStartX;
    protected float mDividerEndX;
    protected float mDividerTop;
    protected float mDividerBottom;
    /**
     * Corner radius handed to ClickDrawable backgrounds; it is updated through setClickState.
     */
    protected float mCornerRadius;
    protected float mDividerHeight;
    protected boolean mFollowSystemColor;
    protected boolean mFollowSystemIcon;
    protected boolean mShowDivider;
    protected boolean mNeedRefreshColor;
    protected boolean mIsRefreshing;
    /**
     * Holds isFoldScreen (isRom16) as read at construction. It is a different test from
     * isNewTheme(). It selects the vos7_0/rom16_0 dimension sets over rom13_5 and keeps the
     * caller's context unwrapped.
     */
    protected boolean mIsNewTheme;
    protected boolean mHasCustomColor;
    protected boolean mRoundedCornerFlag;
    protected boolean mRoundedCorner;
    private final int mArrowUpRes;
    private final int mArrowDownRes;
    private final int mArrowRightRes;
    protected int mArrowDrawableRes;
    protected int mArrowColorRes;
    /**
     * End-widget kind as read by applyWidgetView, getMergeWidgetView and getWidgetWidth: 1 shows
     * none, 2 the arrow, 3 the switch and 4 a custom view. It starts at 1.
     */
    protected int mWidgetType;
    protected int mMarginIconAndNaviIcon;
    protected int mMarginStart;
    protected int mMiddleMargin;
    protected int mMarginEnd;
    /**
     * End margin used when the switch is the end widget, equal to mMarginEnd minus mSwitchAdjust.
     * setupMargins, setMarginEnd and setMarginStartAndEnd each recompute it together with
     * mMarginEnd.
     */
    protected int mMarginEndIcon;
    /**
     * Receives the top card margin passed to setCardMarginTop.
     */
    protected int mCardStyleFlag;
    protected int mCardMarginBottom;
    /**
     * Card bleed in pixels, loaded by initCardBleed. setCardStyle uses it as the top and/or bottom
     * card margin, and it stays 0 when initCardBleed returns early.
     */
    private int mCardBleed;
    /**
     * Start margin captured by setupMargins. setCardStyle restores it when card style is not
     * supported.
     */
    protected int mDefaultMarginStart;
    protected int mIconTitleMargin;
    protected int mSummaryMarginEnd;
    protected int mBadgeMargin;
    protected int mBadgeSize;
    protected int mTitleColorResId;
    protected int mSubtitleColorResId;
    protected int mDescriptiveTitleColorResId;
    protected int mSummaryColorResId;
    protected int mDividerColorRes;
    protected int mUiMode;
    protected float mCornerScale;
    protected boolean mIsGlobalTheme;
    protected int mCardStyle;
    /**
     * Reused map from vector path name to color for VectorColorUtils.applyColorMap. It is cleared
     * and refilled before each arrow recolor.
     */
    private HashMap<String, Integer> mColorMap;
    /**
     * Cached result of readNativeIdFlag; only a true value short-circuits later reads.
     */
    private boolean mIsNativeId;
    private boolean mIsAccessible;
    /**
     * When true, disabling the row also fades the custom widget and its children through
     * applyViewAlpha.
     */
    private boolean mNeedDisableAlpha;
    /**
     * Makes setCardStyle change margins at most once per instance.
     */
    private boolean mCardMarginSet;
    /**
     * Corner flags handed to a ClickDrawable background. setCardStyle and setClickState write
     * them, and applyClickDrawable reads them.
     */
    private boolean mFilletTop;
    private boolean mFilletBottom;
    private boolean mFilletStart;
    private boolean mFilletEnd;
    /**
     * When true, layoutDivider starts the divider under the title or subtitle text instead of at
     * the view edge.
     */
    private boolean mShowDividerStart;
    /**
     * Title luminance cached by applyViewAlpha for global themes; -1 means it has not been
     * computed yet. The int cast drops the fraction.
     */
    private int mDisabledAlphaState;
    /**
     * Pixels taken off the end margin when the switch is the widget, so mMarginEndIcon =
     * mMarginEnd - mSwitchAdjust.
     */
    private int mSwitchAdjust;

    /**
     * Copied from BaseListItemView's paddings by each constructor that takes the legacy early
     * return.
     */
    public static int sFallbackPaddingStart;
    public static int sFallbackPaddingEnd;

    /**
     * Delegates with defStyleAttr 0.
     */
    public VListBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Delegates with defStyleRes 0.
     */
    public VListBase(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The constructor sets plain defaults first, then the theme flag and the context. A legacy
     * theme returns before any new-theme dimension, divider or child setup. The legacy check here
     * uses the constructor argument, while every later check uses mContext.
     */
    public VListBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
        this.mFollowSystemIcon = VThemeIconUtils.getFollowSystemIcon();
        this.mWidgetType = 1;
        this.mIsGlobalTheme = false;
        this.mNeedDisableAlpha = true;
        this.mShowDivider = false;
        this.mShowDividerStart = true;
        // mCornerRadius is not assigned before this line, so mCornerScale starts at 0.
        this.mCornerScale = this.mCornerRadius;
        this.mDividerColorRes = R.color.torviria_vlistitem_divider_color;
        this.mNeedRefreshColor = true;
        this.mIsRefreshing = false;
        this.mDisabledAlphaState = -1;
        this.mArrowUpRes = R.drawable.torviria_vlistitem_icon_arrow_up_normal_rom14_0;
        this.mArrowDownRes = R.drawable.torviria_vlistitem_icon_arrow_down_normal_rom14_0;
        this.mArrowRightRes = R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0;
        this.mCardStyle = 0;
        this.mCardBleed = 0;
        this.mDefaultMarginStart = 0;
        this.mBadgeMargin = 0;
        this.mBadgeSize = 0;
        this.mColorMap = new HashMap<>();
        this.mHasCustomColor = false;
        this.mRoundedCorner = false;
        this.mRoundedCornerFlag = false;
        this.mIsNewTheme = false;
        this.mIsAccessible = false;
        this.mIsNewTheme = isFoldScreen(context);
        // When isRom16 holds, the given context is kept as it is. Otherwise ResMapManager.byRomVer
        // supplies the context that every later resource lookup uses.
        this.mContext = this.mIsNewTheme ? context : ResMapManager.byRomVer(context);
        // Legacy themes stop here: only the fallback paddings are copied, and margins, divider and
        // child views are left to mOldImpl.
        if (!isNewTheme(context)) {
            sFallbackPaddingStart = BaseListItemView.sPaddingStart;
            sFallbackPaddingEnd = BaseListItemView.sPaddingEnd;
            return;
        }
        this.mIsGlobalTheme = ResourceUtils.isGlobalTheme(this.mContext);
        this.mIsAccessible = FeatureUtils2.isNewStyleEnabled(this.mContext);
        ComponentUtils.setVersion(this, "6.1.0.6");
        // mIsNewTheme rows take each dimension from the vos7_0 set when isOsVersion7 holds, else
        // from the rom16_0 set; the else branch below uses rom13_5 resources.
        if (this.mIsNewTheme) {
            this.mIconTitleMargin = CompatUtils.getDimensionPixelSize(this.mContext, ReflectUtils.isOsVersion7() ? R.dimen.torviria_vlistitem_icon_title_margin_vos7_0 : R.dimen.torviria_vlistitem_icon_title_margin_rom16_0);
            sMarginStartEnd = CompatUtils.getDimensionPixelSize(this.mContext, ReflectUtils.isOsVersion7() ? R.dimen.torviria_vlistitem_margin_start_end_vos7_0 : R.dimen.torviria_vlistitem_margin_start_end_rom16_0);
            sMarginStartEndPad = CompatUtils.getDimensionPixelSize(this.mContext, ReflectUtils.isOsVersion7() ? R.dimen.torviria_vlistitem_margin_start_end_pad_vos7_0 : R.dimen.torviria_vlistitem_margin_start_end_pad_rom16_0);
            mIsPadMode = DeviceUtils.isTablet();
            // The middle margin has separate tablet and phone resources, chosen by the static pad
            // flag set on the line above.
            this.mMiddleMargin = mIsPadMode ? CompatUtils.getDimensionPixelSize(this.mContext, ReflectUtils.isOsVersion7() ? R.dimen.torviria_vlistitem_middle_margin_pad_vos7_0 : R.dimen.torviria_vlistitem_middle_margin_pad_rom16_0) : CompatUtils.getDimensionPixelSize(this.mContext, ReflectUtils.isOsVersion7() ? R.dimen.torviria_vlistitem_middle_margin_vos7_0 : R.dimen.torviria_vlistitem_middle_margin_rom16_0);
            this.mSummaryMarginEnd = CompatUtils.getDimensionPixelSize(this.mContext, ReflectUtils.isOsVersion7() ? R.dimen.torviria_vlistitem_summary_margin_end_vos7_0 : R.dimen.torviria_vlistitem_summary_margin_end_rom16_0);
            this.mSwitchAdjust = CompatUtils.getDimensionPixelSize(this.mContext, ReflectUtils.isOsVersion7() ? R.dimen.torviria_vlistitem_switch_adjust_vos7_0 : R.dimen.torviria_vlistitem_switch_adjust_rom16_0);
            this.mBadgeMargin = CompatUtils.getDimensionPixelSize(this.mContext, ReflectUtils.isOsVersion7() ? R.dimen.torviria_vlistitem_title_badge_margin_vos7_0 : R.dimen.torviria_vlistitem_title_badge_margin_rom16_0);
            this.mBadgeSize = CompatUtils.getDimensionPixelSize(this.mContext, ReflectUtils.isOsVersion7() ? R.dimen.torviria_vlistitem_badge_size_vos7_0 : R.dimen.torviria_vlistitem_badge_size_rom16_0);
        } else {
            this.mIconTitleMargin = CompatUtils.getDimensionPixelSize(this.mContext, R.dimen.torviria_vlistitem_icon_title_margin_rom13_5);
            sMarginStartEnd = CompatUtils.getDimensionPixelSize(this.mContext, R.dimen.torviria_vlistitem_margin_start_end_rom13_5);
            sMarginStartEndPad = CompatUtils.getDimensionPixelSize(this.mContext, R.dimen.torviria_vlistitem_margin_start_end_pad_rom13_5);
            mIsPadMode = DeviceUtils.isTablet();
            this.mMiddleMargin = mIsPadMode ? CompatUtils.getDimensionPixelSize(this.mContext, R.dimen.torviria_vlistitem_middle_margin_pad_rom13_5) : this.mIsNewTheme ? CompatUtils.getDimensionPixelSize(this.mContext, R.dimen.torviria_vlistitem_middle_margin_rom16) : CompatUtils.getDimensionPixelSize(this.mContext, R.dimen.torviria_vlistitem_middle_margin_rom13_5);
            this.mSummaryMarginEnd = CompatUtils.getDimensionPixelSize(this.mContext, R.dimen.torviria_vlistitem_summary_margin_end_rom13_5);
            this.mSwitchAdjust = CompatUtils.getDimensionPixelSize(this.mContext, R.dimen.torviria_vlistitem_switch_adjust_rom13_5);
            this.mBadgeMargin = CompatUtils.getDimensionPixelSize(this.mContext, R.dimen.torviria_vlistitem_title_badge_margin_rom13_5);
            this.mBadgeSize = CompatUtils.getDimensionPixelSize(this.mContext, R.dimen.torviria_vlistitem_badge_size_rom13_5);
        }
        // Static, so the most recently constructed row decides the measurement path that
        // measureTextWidth takes for every row.
        sUseFLayout = FeatureUtils2.getRomVersion(context) >= 14.0f || isNewTheme(this.mContext);
        // setupMargins reads sMarginStartEnd, sMarginStartEndPad and mSwitchAdjust, so it must
        // follow the loads above. initDivider needs mIsPadMode and mIsGlobalTheme. Both run before
        // initChildViews, so margins and the divider child exist when subclasses add their views.
        setupMargins();
        initDivider();
        initCardBleed();
        initChildViews();
        // ViewGroup skips onDraw by default; clearing that flag lets onDraw paint the divider.
        setWillNotDraw(false);
        // Masking with the night-mode bits of uiMode keeps only day/night.
        // onConfigurationChanged compares against this value to detect a theme flip.
        this.mUiMode = this.mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Passes 0 to ReflectUtils.setNightMode for this view; onDraw makes the same call on the
        // canvas before painting the divider.
        ReflectUtils.setNightMode(this, 0);
        // Runs last, after the child views and divider exist.
        applyAttributes(attrs, defStyleAttr, defStyleRes);
        LogUtils.debug("VListBase", "vlistitem_ex_6.1.0.6");
    }

    /**
     * Copies the phone or tablet start/end margin into mMarginStart and mMarginEnd and derives the
     * switch end margin. For example, sMarginStartEnd 24 with mSwitchAdjust 4 gives start 24, end
     * 24 and switch end 20. The start value is also saved as mDefaultMarginStart.
     */
    private void setupMargins() {
        if (!isNewTheme(mContext)) {
            mOldImpl.initDimensions();
            return;
        }
        if (mIsPadMode) {
            mMarginStart = sMarginStartEndPad;
            mMarginEnd = mMarginStart;
            mMarginEndIcon = mMarginStart - mSwitchAdjust;
        } else {
            mMarginStart = sMarginStartEnd;
            mMarginEnd = mMarginStart;
            mMarginEndIcon = mMarginStart - mSwitchAdjust;
        }
        mDefaultMarginStart = mMarginStart;
    }


    /**
     * Reapplies the stored color resources to each visible text view and rebuilds a visible arrow;
     * onConfigurationChanged calls it after a day/night flip. Views that are not VISIBLE are
     * skipped and keep their current colors.
     */
    private void refreshColors() {
        if (!isNewTheme(mContext)) {
            mOldImpl.updateTextColors();
            return;
        }
        if (mTitleView != null && mTitleView.getVisibility() == View.VISIBLE) {
            mTitleView.setTextColor(CompatUtils.getColor(mContext, mTitleColorResId));
        }
        if (mSubtitleView != null && mSubtitleView.getVisibility() == View.VISIBLE) {
            mSubtitleView.setTextColor(CompatUtils.getColor(mContext, mSubtitleColorResId));
        }
        if (mDescriptiveTitleView != null && mDescriptiveTitleView.getVisibility() == View.VISIBLE) {
            mDescriptiveTitleView.setTextColor(CompatUtils.getColor(mContext, mDescriptiveTitleColorResId));
        }
        if (mSummaryView != null && mSummaryView.getVisibility() == View.VISIBLE) {
            mSummaryView.setTextColor(CompatUtils.getColor(mContext, mSummaryColorResId));
        }
        if (mArrowView != null && mArrowView.getVisibility() == View.VISIBLE) {
            Drawable arrowDrawable = CompatUtils.getDrawable(mContext, mArrowDrawableRes);
            // Non-global themes pass the arrow through ImageLoader with the arrow symbol options;
            // before that, it is tinted with mArrowColorRes unless isRom16 holds. Global themes
            // show the raw resource drawable.
            if (!mIsGlobalTheme) {
                if (!FeatureUtils2.isRom16(mContext)) {
                    arrowDrawable = ViewUtils.tintDrawable(arrowDrawable, ColorStateList.valueOf(CompatUtils.getColor(mContext, mArrowColorRes)), PorterDuff.Mode.SRC_IN);
                }
                arrowDrawable = ImageLoader
                        .getInstance()
                        .loadDrawable(
                                mContext,
                                new ImageLoader.ImageOptionsBuilder()
                                        .setType(1074472)
                                        .setSymbolType(SymbolType.VLISTITEM_ARROW)
                                        .setColorType(ColorType.ICON_G6)
                                        .setFollowColor(true)
                                        .setFollowTheme(true)
                                        .setDrawable(arrowDrawable),
                                mRoundedCorner,
                                mRoundedCornerFlag
                        );
                mArrowView.setImageDrawable(arrowDrawable);
            } else {
                mArrowView.setImageDrawable(arrowDrawable);
            }
        }
    }

    /**
     * Pushes the stored radius, truncated to int, and the fillet flags into a ClickDrawable and
     * returns true; the flags go in top, bottom, end, start order. Any other drawable, or null, is
     * left unchanged and gives false.
     */
    private boolean applyClickDrawable(Drawable clickDrawable) {
        if (!isNewTheme(mContext)) {
            return mOldImpl.isDrawableSupported(clickDrawable);
        }
        if (clickDrawable instanceof ClickDrawable) {
            ClickDrawable vClickDrawable = (ClickDrawable) clickDrawable;
            vClickDrawable.setCorners(
                    (int) mCornerRadius,
                    mFilletTop,
                    mFilletBottom,
                    mFilletEnd,
                    mFilletStart
            );
            return true;
        }
        return false;
    }

    /**
     * Adds mCustomWidgetView to this row under the given id. A View may have only one parent, and
     * addView throws if it still has one, so the view is first removed from any current ViewGroup.
     * Nothing happens when no custom view is stored.
     */
    private void attachCustomWidget(int id) {
        if (!isNewTheme(mContext)) {
            mOldImpl.attachCustomView(id);
            return;
        }
        if (mCustomWidgetView == null) {
            return;
        }
        if (mCustomWidgetView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) mCustomWidgetView.getParent();
            parent.removeView(mCustomWidgetView);
        }
        mCustomWidgetView.setId(id);
        // Keeps layout params the view already has. A view inflated with a null root has none, so
        // it gets this group's default params.
        LayoutParams originalParams =
                mCustomWidgetView.getLayoutParams() != null
                        ? mCustomWidgetView.getLayoutParams()
                        : generateDefaultLayoutParams();
        addView(mCustomWidgetView, originalParams);
    }

    /**
     * Creates the switch lazily and only once, the first time type 3 is chosen. It starts GONE
     * because applyWidgetView sets its visibility right after. A disabled row creates it disabled
     * so it matches the other children.
     */
    private void ensureSwitchView() {
        if (!isNewTheme(mContext)) {
            mOldImpl.addSwitchView();
            return;
        }
        if (mSwitchView == null) {
            mSwitchView = SwitchHelper.createSwitchView(mContext);
            if (!isEnabled()) {
                mSwitchView.setEnabled(false);
            }
            SwitchHelper.setFollowSystemColor(mSwitchView, mFollowSystemColor);
            mSwitchView.setId(com.torviria.widget.listitem.R.id.switch_btn);
            mSwitchView.setVisibility(View.GONE);
            ViewGroup.LayoutParams originalParams = generateDefaultLayoutParams();
            addView(mSwitchView, originalParams);
        }
    }

    public static boolean supportsCardStyle(Context context) {
        return FeatureUtils2.isCardStyleSupported(context);
    }

    /**
     * Only new-theme rows load the bleed; otherwise mCardBleed stays 0.
     */
    private void initCardBleed() {
        if (!isNewTheme(mContext)) {
            return;
        }
        mCardBleed = CompatUtils.getDimensionPixelSize(mContext, com.torviria.widget.listitem.R.dimen.torviria_vlistitem_card_style_bleed);
    }

    /**
     * Sets divider visibility, height and paint. The divider is on by default from rom version
     * 15.0 or when the new style is enabled. mIsNewTheme rows take the height from the vos7_0 or
     * rom16_0 phone/pad resources; other rows take it from rom15_0 (pad) or rom13_5 (phone).
     */
    private void initDivider() {
        if (!isNewTheme(mContext)) {
            mOldImpl.onAttachedHook();
            return;
        }
        this.mShowDivider = FeatureUtils2.getRomVersion(mContext) >= 15.0f || FeatureUtils2.isNewStyleEnabled(mContext);
        if (mIsNewTheme) {
            if (mIsPadMode) {
                mDividerHeight = mContext.getResources().getDimensionPixelSize(ReflectUtils.isOsVersion7() ? R.dimen.torviria_vlistitem_divider_line_height_pad_vos7_0 : R.dimen.torviria_vlistitem_divider_line_height_pad_rom16_0);
            } else {
                mDividerHeight = mContext.getResources().getDimensionPixelSize(ReflectUtils.isOsVersion7() ? R.dimen.torviria_vlistitem_divider_line_height_vos7_0 : R.dimen.torviria_vlistitem_divider_line_height_rom16_0);
            }
            mDividerColorRes = R.color.torviria_vlistitem_divider_color;
        } else {
            mDividerHeight = mContext.getResources().getDimensionPixelSize(mIsPadMode ? R.dimen.torviria_vlistitem_divider_line_height_pad_rom15_0 : R.dimen.torviria_vlistitem_divider_line_height_rom13_5);
            mDividerColorRes = R.color.torviria_vlistitem_divider_color;
        }
        // Created for every new-theme row, global theme or not, so later color setters and
        // callbacks find a paint to update.
        mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mIsGlobalTheme) {
            // Global themes supply their own divider drawable, shown through a dedicated child view
            int resId = ResourceUtils.getIdentifier(mContext, "vigour_linear_view_divider_light", "drawable", "vivo");
            // A zero id means the drawable was not found, so no divider view is added. Because
            // onDraw skips global themes, such a row then shows no divider at all.
            if (resId != 0) {
                // Passing false inflates with this row's layout params but without attaching;
                // addView then adds the view explicitly, and layoutDivider positions it.
                mDividerView = LayoutInflater.from(mContext).inflate(com.torviria.widget.listitem.R.layout.torviria_card_theme_divider_rom15_0, this, false);
                addView(mDividerView);
                try {
                    mDividerDrawable = CompatUtils.getDrawable(
                            getContext(), resId
                    );
                    if (mDividerDrawable != null) {
                        mDividerView.setBackground(mDividerDrawable);
                    }
                } catch (Exception e) {
                    LogUtils.logException("vlistitem_ex_6.1.0.6", "GlobalTheme getDrawable error:", e);
                }
            }
        }
        mDividerPaint.setColor(CompatUtils.getColor(mContext, mDividerColorRes));
        mDividerPaint.setStrokeWidth(mDividerHeight);
        // onDraw fills a rectangle with this paint, so the rectangle sets the line's thickness.
        // setAntiAlias(false) runs last and overrides the ANTI_ALIAS_FLAG given to the
        // constructor.
        mDividerPaint.setStyle(Paint.Style.FILL);
        mDividerPaint.setAntiAlias(false);
    }

    /**
     * Subclass hook run once by the new-theme constructor, after margins, divider and card bleed
     * are set up.
     */
    protected abstract void initChildViews();

    /**
     * True unless isOsVersion7 holds and the new style is off; false routes calls to mOldImpl. It
     * is evaluated on every call rather than cached.
     */
    public boolean isNewTheme(Context context) {
        return !ReflectUtils.isOsVersion7() || FeatureUtils2.isNewStyleEnabled(context);
    }

    /**
     * Reads the meta-data entry torviria.listitem.nativeId from the application info.
     * Boolean.parseBoolean gives true only for "true" in any letter case, so any other text yields
     * false. A true result is cached, while a false one is read again on the next call. Lookup
     * errors are swallowed, and the current value is returned.
     */
    protected boolean readNativeIdFlag(Context context) {
        if (mIsNativeId) {
            return mIsNativeId;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
            );
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                Object value = bundle.get("torviria.listitem.nativeId");
                if (value != null) {
                    String result = value.toString();
                    if (!TextUtils.isEmpty(result)) {
                        mIsNativeId = Boolean.parseBoolean(result);
                        LogUtils.info("getIsNativeID mIsNativeID : " + mIsNativeId);
                    }
                }
            }
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                LogUtils.logException("vlistitem_ex_6.1.0.6", "getIsNativeID error = ", e);
            }
        }
        return mIsNativeId;
    }

    /**
     * Returns FeatureUtils2.isRom16 for the context; the constructor stores the result as
     * mIsNewTheme.
     */
    public boolean isFoldScreen(Context context) {
        return FeatureUtils2.isRom16(context);
    }

    /**
     * Measures with the given width as an upper bound and no height limit. The text wraps at that
     * width, and the height grows with the line count the view allows. A null view is ignored.
     */
    protected void measureTextView(TextView view, int width) {
        if (view == null) {
            return;
        }
        if (!isNewTheme(mContext)) {
            mOldImpl.measureTextWithWidth(view, width);
            return;
        }
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the width of the whole text measured as one run, plus the left and right compound
     * drawables with their padding. For example, text 100px wide with a 24px left drawable and
     * padding 8 gives 132. Line wrapping is not taken into account.
     */
    protected float measureTextWidth(TextView view) {
        if (!isNewTheme(mContext)) {
            return mOldImpl.measureTextWidth(view);
        }
        Paint paint = view.getPaint();
        String text = view.getText().toString();
        float textWidth = 0.0F;
        if (sUseFLayout) {
            // Use the platform's hidden FLayout measurement when present, falling back to measureText
            try {
                // On API 33, the hidden method is looked up only when the TextView's own hidden
                // check returns true. Otherwise a handle cached earlier is used. With no cached
                // handle, the invoke fails, and the catch below measures with measureText.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                    if (sSolvedMeasureMethod == null) {
                        sSolvedMeasureMethod = TextView.class.getDeclaredMethod(
                                "isSolvedMeasureTextUseFLayoutNE",
                                null
                        );
                        sSolvedMeasureMethod.setAccessible(true);
                    }
                    boolean isSolved = (boolean) sSolvedMeasureMethod.invoke(
                            view, null
                    );
                    if (isSolved) {
                        if (sMeasureTextMethod == null) {
                            Class<?>[] params = {String.class};
                            sMeasureTextMethod = Paint.class.getDeclaredMethod(
                                    "measureTextUseFLayout",
                                    params
                            );
                            sMeasureTextMethod.setAccessible(true);
                        }
                    }
                } else {
                    if (sMeasureTextMethod == null) {
                        Class<?>[] params = {String.class};
                        sMeasureTextMethod = Paint.class.getDeclaredMethod(
                                "measureTextUseFLayout",
                                params
                        );
                        sMeasureTextMethod.setAccessible(true);
                    }
                }
                Object result = sMeasureTextMethod.invoke(
                        paint, text
                );
                // The reflective call returns a boxed value, which is read back through its string
                // form.
                textWidth = Float.parseFloat(result.toString());
            } catch (Exception e) {
                // Any reflection failure, including a missing hidden method, falls back to the
                // public Paint.measureText.
                textWidth = paint.measureText(text);
                if (DEBUG) {
                    LogUtils.error("VListBase", "measureTextUseFLayout error:" + e.getMessage());
                }
            }
        } else {
            textWidth = paint.measureText(text);
        }
        // getCompoundDrawables orders left, top, right, bottom, so indices 0 and 2 are the
        // horizontal drawables; the padding is added once for each one present.
        Drawable[] drawables = view.getCompoundDrawables();
        int padding = view.getCompoundDrawablePadding();
        if (drawables[0] != null) {
            textWidth += drawables[0].getIntrinsicWidth() + padding;
        }
        if (drawables[2] != null) {
            textWidth += drawables[2].getIntrinsicWidth() + padding;
        }
        return textWidth;
    }

    /**
     * Sets the disabled alpha first and then the enabled flag; on the new-theme path, a null view
     * is ignored.
     */
    protected void setViewEnabled(View view, boolean enabled) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setViewEnabled(view, enabled);
            return;
        }
        if (view == null) {
            return;
        }
        applyViewAlpha(view, enabled);
        view.setEnabled(enabled);
    }

    /**
     * Enabled views get alpha 1.0, and disabled views get an alpha that depends on the theme. With
     * a global theme it is 0.45 when the title's luminance is above
     * ClickDrawableConstants.LUMINANCE_THRESHOLD and 0.4 otherwise. Other themes use 0.4 at night
     * and 0.3 by day.
     */
    protected void applyViewAlpha(View view, boolean enabled) {
        if (view == null) {
            LogUtils.debug("vlistitem_ex_6.1.0.6", "view is null");
            return;
        }
        if (!isNewTheme(mContext)) {
            mOldImpl.applyDisabledAlpha(view, enabled);
            return;
        }
        if (mIsGlobalTheme) {
            // Luminance is read from the title's current color once and then cached, so later
            // title color changes do not alter the alpha; mTitleView must exist on this branch.
            if (mDisabledAlphaState == -1) {
                mDisabledAlphaState = (int) LuminanceUtils.getLuminance(mTitleView.getCurrentTextColor());
            }
            if (mDisabledAlphaState > ClickDrawableConstants.LUMINANCE_THRESHOLD) {
                view.setAlpha(enabled ? 1.0F : 0.45F);
            } else {
                view.setAlpha(enabled ? 1.0F : 0.4F);
            }
        } else {
            if (VThemeIconUtils.isNightMode(mContext)) {
                view.setAlpha(enabled ? 1.0F : 0.4F);
            } else {
                view.setAlpha(enabled ? 1.0F : 0.3F);
            }
        }
    }

    /**
     * Inflating with a null root returns the layout's root view without layout params, so
     * attachCustomWidget gives it default params.
     */
    public void setWidgetTypeWithLayout(int type, int resId) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setCustomLayout(type, resId);
            return;
        }

        View view = LayoutInflater.from(mContext).inflate(resId, null);
        if (view == null) {
            return;
        }
        applyWidgetView(type, view);
    }

    /**
     * Switches the end widget. Type 4 needs a non-null view and is reapplied on every call, so a
     * new view replaces the old one; other types return early when unchanged. Type 2 shows the
     * arrow and type 3 the switch. Type 4 shows the custom view, and any other value, such as 1,
     * hides all three.
     */
    public void applyWidgetView(int type, View customView) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setItemTypeWithView(type, customView);
            return;
        }
        if (type == 4) {
            if (customView == null) {
                throw new IllegalArgumentException("custom view can't be null");
            }
        }
        if (mWidgetType == type && type != 4) {
            return;
        }
        mWidgetType = type;
        // Every widget starts out hidden, and only the chosen one is made visible below. A
        // previous widget is hidden rather than removed.
        int arrowVisibility = View.GONE, switchVisibility = View.GONE, customVisibility = View.GONE;
        if (type == 2) {
            arrowVisibility = View.VISIBLE;
        } else if (type == 3) {
            switchVisibility = View.VISIBLE;
            ensureSwitchView();
        } else if (type == 4) {
            customVisibility = View.VISIBLE;
            // The old custom view is detached before the new one is stored. If both are the same
            // view, attachCustomWidget simply adds it back.
            if (mCustomWidgetView != null) {
                ViewParent parent = mCustomWidgetView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mCustomWidgetView);
                }
            }
            mCustomWidgetView = customView;
            // setEnabled only reached the views present when it ran, so an already disabled row
            // disables the incoming view here and fades it when mNeedDisableAlpha holds.
            if (!isEnabled()) {
                if (mNeedDisableAlpha) {
                    applyViewAlpha(mCustomWidgetView, false);
                }
                mCustomWidgetView.setEnabled(false);
            }
            // A view without its own id is attached under R.id.widget.
            attachCustomWidget(mCustomWidgetView.getId() != View.NO_ID ? mCustomWidgetView.getId() : com.torviria.widget.listitem.R.id.widget);
        }
        if (mSwitchView != null) {
            mSwitchView.setVisibility(switchVisibility);
        }
        if (mArrowView != null) {
            mArrowView.setVisibility(arrowVisibility);
        }
        if (mCustomWidgetView != null) {
            mCustomWidgetView.setVisibility(customVisibility);
        }
    }

    /**
     * Delegates to NavigationUtils.isChildVisible for this row; the width helpers use it to leave
     * hidden parts out of their sums.
     */
    public boolean isViewVisible(View view) {
        return NavigationUtils.isChildVisible(this, view);
    }

    /**
     * Recolors text, arrow and divider from the system palettes. On the legacy path it refreshes
     * the switch state and does not return. The system-color step runs only when isOsVersion7
     * holds and receives mFollowSystemColor together with three callbacks.
     */
    protected void applyThemeColors() {
        if (!isNewTheme(mContext)) {
            mOldImpl.refreshSwitchState();
        }
        if (ReflectUtils.isOsVersion7()) {
            VThemeIconUtils.applySystemColor(mContext, mFollowSystemColor, new VThemeIconUtils.ISystemColorRom14() {
                // Day palette: the title gets the title tone, and the other texts and the arrow
                // get the secondary tone. The arrow is rebuilt from its resource, recolored
                // through mColorMap and then ImageLoader, and finally given the same color through
                // setDrawableColor.
                @Override
                public void setMyDynamicColor() {
                    ViewUtils.setTextColorSafe(mTitleView, VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.NEUTRAL_PALETTE, VThemeIconUtils.TONE_TITLE_DAY));
                    ViewUtils.setTextColorSafe(mSubtitleView, VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.NEUTRAL_PALETTE, VThemeIconUtils.TONE_SECONDARY_DAY));
                    ViewUtils.setTextColorSafe(mDescriptiveTitleView, VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.NEUTRAL_PALETTE, VThemeIconUtils.TONE_SECONDARY_DAY));
                    ViewUtils.setTextColorSafe(mSummaryView, VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.NEUTRAL_PALETTE, VThemeIconUtils.TONE_SECONDARY_DAY));
                    if (mArrowView != null && !mIsGlobalTheme) {
                        int color = VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.NEUTRAL_PALETTE, VThemeIconUtils.TONE_SECONDARY_DAY);
                        Drawable arrowDrawable = CompatUtils.getDrawable(mContext, mArrowDrawableRes);
                        if (mColorMap != null) {
                            mColorMap.clear();
                            mColorMap.put("ARROW_RIGHT_NORMAL", color);
                        }
                        arrowDrawable = VectorColorUtils.applyColorMap(arrowDrawable, mColorMap);
                        arrowDrawable = ImageLoader
                                .getInstance()
                                .loadDrawable(
                                        mContext,
                                        new ImageLoader.ImageOptionsBuilder()
                                                .setType(1074472)
                                                .setSymbolType(SymbolType.VLISTITEM_ARROW)
                                                .setColorType(ColorType.ICON_G6)
                                                .setFollowColor(true)
                                                .setFollowTheme(true)
                                                .setDrawable(arrowDrawable),
                                        mRoundedCorner,
                                        mRoundedCornerFlag
                                );
                        ImageLoader.getInstance().setDrawableColor(arrowDrawable, 0, color);
                        mArrowView.setImageDrawable(arrowDrawable);
                    }
                    // The divider uses the title tone at 15% alpha: 255 * 0.15 = 38.25, truncated
                    // to 38.
                    if (mDividerPaint != null) {
                        int dividerColor = VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.NEUTRAL_PALETTE, VThemeIconUtils.TONE_TITLE_DAY);
                        mDividerPaint.setColor(CompatUtils.withAlpha(dividerColor, (int) (255 * 0.15F)));
                    }
                }

                // Same steps as the day callback, using the night tones.
                @Override
                public void setMyDynamicColorNightMode() {
                    ViewUtils.setTextColorSafe(mTitleView, VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.NEUTRAL_PALETTE, VThemeIconUtils.TONE_TITLE_NIGHT));
                    ViewUtils.setTextColorSafe(mSubtitleView, VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.NEUTRAL_PALETTE, VThemeIconUtils.TONE_SECONDARY_NIGHT));
                    ViewUtils.setTextColorSafe(mDescriptiveTitleView, VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.NEUTRAL_PALETTE, VThemeIconUtils.TONE_SECONDARY_NIGHT));
                    ViewUtils.setTextColorSafe(mSummaryView, VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.NEUTRAL_PALETTE, VThemeIconUtils.TONE_SECONDARY_NIGHT));
                    if (mArrowView != null && !mIsGlobalTheme) {
                        int color = VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.NEUTRAL_PALETTE, VThemeIconUtils.TONE_SECONDARY_NIGHT);
                        Drawable arrowDrawable = CompatUtils.getDrawable(mContext, mArrowDrawableRes);
                        if (mColorMap != null) {
                            mColorMap.clear();
                            mColorMap.put("ARROW_RIGHT_NORMAL", color);
                        }
                        arrowDrawable = VectorColorUtils.applyColorMap(arrowDrawable, mColorMap);
                        arrowDrawable = ImageLoader
                                .getInstance()
                                .loadDrawable(
                                        mContext,
                                        new ImageLoader.ImageOptionsBuilder()
                                                .setType(1074472)
                                                .setSymbolType(SymbolType.VLISTITEM_ARROW)
                                                .setColorType(ColorType.ICON_G6)
                                                .setFollowColor(true)
                                                .setFollowTheme(true)
                                                .setDrawable(arrowDrawable),
                                        mRoundedCorner,
                                        mRoundedCornerFlag
                                );
                        ImageLoader.getInstance().setDrawableColor(arrowDrawable, 0, color);
                        mArrowView.setImageDrawable(arrowDrawable);
                    }
                    if (mDividerPaint != null) {
                        int dividerColor = VThemeIconUtils.getSystemColor(mContext, VThemeIconUtils.NEUTRAL_PALETTE, VThemeIconUtils.TONE_TITLE_NIGHT);
                        // The night divider alpha is 20%: 255 * 0.2 = 51.
                        mDividerPaint.setColor(CompatUtils.withAlpha(dividerColor, (int) (255 * 0.2f)));
                    }
                }

                // Restores the resource colors saved by the color setters and rebuilds a visible
                // arrow. Exceptions are logged and swallowed, leaving whatever had already been
                // applied.
                @Override
                public void setViewDefaultColor() {
                    try {
                        ViewUtils.setTextColorResource(mTitleView, mTitleColorResId);
                        ViewUtils.setTextColorResource(mSubtitleView, mSubtitleColorResId);
                        ViewUtils.setTextColorResource(mDescriptiveTitleView, mDescriptiveTitleColorResId);
                        ViewUtils.setTextColorResource(mSummaryView, mSummaryColorResId);
                        if (mArrowView != null && mArrowView.getVisibility() == VISIBLE) {
                            Drawable arrowDrawable = CompatUtils.getDrawable(mContext, mArrowDrawableRes);
                            // The accessibility arrow color applies only when the new style was
                            // enabled at construction and the helper reports accessibility on.
                            // mArrowColorRes keeps the choice, so refreshColors reuses it.
                            boolean accessibilitySettings =
                                    AccessibilityHelper.getInstance().isAccessibilityEnabled(VListBase.this.mContext);
                            mArrowColorRes =
                                    (mIsAccessible && accessibilitySettings)
                                            ? com.torviria.widget.listitem.R.color.torviria_vlistitem_arrow_color_accessbility_vos7_0
                                            : com.torviria.widget.listitem.R.color.torviria_vlistitem_arrow_color_rom13_0;
                            if (!(mIsGlobalTheme)) {
                                // With the new style, the arrow is recolored through mColorMap
                                // and, when accessibility is on, given the accessibility color
                                // again. Otherwise it is tinted from mArrowColorRes. Both routes
                                // then pass through ImageLoader with the arrow symbol options.
                                if (mIsAccessible) {
                                    if (mColorMap != null) {
                                        mColorMap.clear();
                                        mColorMap.put(
                                                "ARROW_RIGHT_NORMAL",
                                                mContext.getResources().getColor(mArrowColorRes)
                                        );
                                    }
                                    arrowDrawable =
                                            VectorColorUtils.applyColorMap(
                                                    arrowDrawable,
                                                    mColorMap
                                            );
                                    arrowDrawable =
                                                    ImageLoader
                                                            .getInstance()
                                                            .loadDrawable(
                                                                    mContext,
                                                                    new ImageLoader.ImageOptionsBuilder()
                                                                            .setType(1074472)
                                                                            .setSymbolType(
                                                                                    SymbolType
                                                                                            .VLISTITEM_ARROW
                                                                            )
                                                                            .setColorType(
                                                                                    ColorType
                                                                                            .ICON_G6
                                                                            )
                                                                            .setFollowColor(true)
                                                                            .setFollowTheme(true)
                                                                            .setDrawable(arrowDrawable),
                                                                    mRoundedCorner,
                                                                    mRoundedCornerFlag
                                                            );
                                    if (accessibilitySettings) {
                                        ImageLoader.getInstance().setDrawableColor(
                                                arrowDrawable,
                                                0,
                                                mContext.getResources().getColor(
                                                        com.torviria.widget.listitem.R.color.torviria_vlistitem_arrow_color_accessbility_vos7_0
                                                )
                                        );
                                    }
                                    mArrowView.setImageDrawable(arrowDrawable);
                                } else {
                                    arrowDrawable =
                                            ViewUtils.tintDrawable(
                                                    arrowDrawable,
                                                    ColorStateList.valueOf(CompatUtils.getColor(mContext, mArrowColorRes)),
                                                    PorterDuff.Mode.SRC_IN
                                            );
                                    arrowDrawable =
                                                    ImageLoader
                                                            .getInstance()
                                                            .loadDrawable(
                                                                    mContext,
                                                                    new ImageLoader.ImageOptionsBuilder()
                                                                            .setType(1074472)
                                                                            .setSymbolType(
                                                                                    SymbolType
                                                                                            .VLISTITEM_ARROW
                                                                            )
                                                                            .setColorType(
                                                                                    ColorType
                                                                                            .ICON_G6
                                                                            )
                                                                            .setFollowColor(true)
                                                                            .setFollowTheme(true)
                                                                            .setDrawable(arrowDrawable),
                                                                    mRoundedCorner,
                                                                    mRoundedCornerFlag
                                                            );
                                    mArrowView.setImageDrawable(arrowDrawable);
                                }

                            } else {
                                mArrowView.setImageDrawable(arrowDrawable);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.debug("vlistitem_ex_6.1.0.6", "setViewDefaultColor failed");
                    }
                }
            });
        }
    }

    /**
     * Stores the radius and fillet flags, then reassigns the current background.
     * View.setBackground goes through setBackgroundDrawable, which calls applyClickDrawable, so a
     * ClickDrawable background takes the new corners. With no background, nothing is pushed until
     * one is set.
     */
    protected void setClickState(
            float cornerRadius,
            boolean filletTop,
            boolean filletBottom,
            boolean filletEnd,
            boolean filletStart
    ) {
        if (!isNewTheme(mContext)) {
            mOldImpl.onScrollProgress(
                    cornerRadius,
                    filletTop,
                    filletBottom,
                    filletEnd,
                    filletStart
            );
            return;
        }
        mCornerRadius = cornerRadius;
        mFilletTop = filletTop;
        mFilletBottom = filletBottom;
        mFilletEnd = filletEnd;
        mFilletStart = filletStart;
        Drawable drawable = getBackground();
        if (drawable != null) {
            setBackground(drawable);
        }
    }

    /**
     * Hook that setTitle calls after the title's text and visibility are updated.
     */
    protected abstract void onTitleChanged();

    /**
     * Only stores the flags: layoutDivider and onDraw read them on the next pass, and no layout or
     * redraw is requested here.
     */
    @Override
    public void setShowDivider(boolean showDivider, boolean showDividerStart) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setShowDivider(showDivider, showDividerStart);
            return;
        }
        this.mShowDivider = showDivider;
        this.mShowDividerStart = showDividerStart;
    }

    /**
     * Stores the bottom margin; setCardStyle calls it with 0 or the card bleed.
     */
    @Override
    public void setCardMarginTop(int margin) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setCardMarginTop(margin);
            return;
        }
        mCardStyleFlag = margin;
    }

    @Override
    public void setCardMarginBottom(int margin) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setCardMarginBottom(margin);
            return;
        }
        mCardMarginBottom = margin;
    }

    public ImageView getArrowView() {
        if (!isNewTheme(mContext)) {
            return mOldImpl.getEndIcon();
        }
        return mArrowView;
    }

    /**
     * Returns the custom item background when one is set, so setClickState and other callers see
     * it instead of the view's own drawable.
     */
    @Override
    public Drawable getBackground() {
        return getBackgroundDrawableInternal();
    }

    protected Drawable getBackgroundDrawableInternal() {
        if (mCustomBackground != null) {
            return mCustomBackground;
        }
        return super.getBackground();
    }

    /**
     * The base ensureBadgeView does nothing on the new-theme path, so unless a subclass overrides
     * it, this returns whatever mBadgeView holds, possibly null.
     */
    public ImageView getBadgeView() {
        if (!isNewTheme(mContext)) {
            return mOldImpl.getArrowIcon();
        }
        ensureBadgeView();
        return mBadgeView;
    }

    /**
     * Width the visible badge takes beside the title: its measured width plus mBadgeMargin, or 0
     * when it is missing or not VISIBLE. The value is only meaningful after the badge has been
     * measured.
     */
    protected int getBageWidth() {
        int bageWidth = 0;
        if (mBadgeView != null && mBadgeView.getVisibility() == VISIBLE) {
            bageWidth = mBadgeView.getMeasuredWidth() + mBadgeMargin;
        }
        return bageWidth;
    }

    public View getCustomWidget() {
        if (!isNewTheme(mContext)) {
            return mOldImpl.getCustomView();
        }
        return mCustomWidgetView;
    }

    public TextView getDescriptiveTitleView() {
        return mDescriptiveTitleView;
    }

    /**
     * Looks up the rule that applyAttributes registered for this view with GridManager.
     */
    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getGridRule(getView());
    }

    public ImageView getIconView() {
        if (!isNewTheme(mContext)) {
            return mOldImpl.getStartIcon();
        }
        ensureIconView();
        return mIconView;
    }

    /**
     * The icon's measured width plus mMarginStart when it is visible, else 0; for example, 40 + 16
     * = 56.
     */
    protected int getIconWidth() {
        return isViewVisible(mIconView) ? mIconView.getMeasuredWidth() + mMarginStart : 0;
    }

    public int getMarginIconAndNaviIcon() {
        return mMarginIconAndNaviIcon;
    }

    /**
     * The icon-to-navi gap counts only when both icons are visible.
     */
    protected int getMergeMarginIconAndNaviIcon() {
        return isViewVisible(mIconView) && isViewVisible(mNaviIconView)
                ? mMarginIconAndNaviIcon
                : 0;
    }

    /**
     * Returns the widget matching mWidgetType when it is visible. It returns null for type 1, for
     * an unknown type, or for a hidden widget.
     */
    protected View getMergeWidgetView() {
        if (mWidgetType == 1) {
            return null;
        } else if (mWidgetType == 2) {
            return isViewVisible(mArrowView) ? mArrowView : null;
        } else if (mWidgetType == 3) {
            return isViewVisible(mSwitchView) ? mSwitchView : null;
        } else if (mWidgetType == 4) {
            return isViewVisible(mCustomWidgetView) ? mCustomWidgetView : null;
        }
        return null;
    }

    public ImageView getNaviIconView() {
        if (!isNewTheme(mContext)) {
            return mOldImpl.getStartIcon();
        }
        ensureNaviIconView();
        return mNaviIconView;
    }

    /**
     * The navi icon's width plus the icon gap when both icons show, and 0 when the navi icon is
     * hidden.
     */
    protected int getNaviIconWidth() {
        return isViewVisible(mNaviIconView)
                ? mNaviIconView.getMeasuredWidth() + getMergeMarginIconAndNaviIcon()
                : 0;
    }

    public TextView getSubtitleView() {
        if (!isNewTheme(mContext)) {
            return mOldImpl.getSubTitleView();
        }
        ensureSubtitleView();
        return mSubtitleView;
    }

    public TextView getSummaryView() {
        if (!isNewTheme(mContext)) {
            return mOldImpl.getSummaryView();
        }
        ensureSummaryView();
        return mSummaryView;
    }

    public TextView getTitleView() {
        if (!isNewTheme(mContext)) {
            return mOldImpl.getTitleView();
        }
        return mTitleView;
    }

    /**
     * Space taken by the start icons and the badge. It adds mMarginStart once if any icon shows,
     * the gap when both show, each visible icon's width, and then the badge width plus
     * mBadgeMargin. Example: start 16, gap 8, navi 24, icon 40 and badge 12 with margin 4 give 16
     * + 8 + 24 + 40 + 16 = 104.
     */
    protected int getTitleWidgetWidth() {
        int titleToWidgetWidth = 0;
        if (isViewVisible(mNaviIconView) || isViewVisible(mIconView)) {
            titleToWidgetWidth = mMarginStart;
            if (isViewVisible(mNaviIconView) && isViewVisible(mIconView)) {
                titleToWidgetWidth += mMarginIconAndNaviIcon;
            }
            if (isViewVisible(mNaviIconView)) {
                titleToWidgetWidth += mNaviIconView.getMeasuredWidth();
            }
            if (mIconView != null && mIconView.getVisibility() == View.VISIBLE) {
                titleToWidgetWidth += mIconView.getMeasuredWidth();
            }
        }
        if (mBadgeView != null && mBadgeView.getVisibility() == View.VISIBLE) {
            titleToWidgetWidth += (mBadgeView.getMeasuredWidth() + mBadgeMargin);
        }
        return titleToWidgetWidth;
    }

    public View getView() {
        return this;
    }

    /**
     * Reads index 1 of the merged widget's measured size for the height; the width getter below
     * reads index 0.
     */
    protected int getWidgetMeasureHeight() {
        if (!isNewTheme(mContext)) {
            return mOldImpl.getWidgetMeasureHeight();
        }
        return ViewUtils.getMeasuredSize(getMergeWidgetView())[1];
    }

    protected int getWidgetMeasureWidth() {
        if (!isNewTheme(mContext)) {
            return mOldImpl.getWidgetMeasureWidth();
        }
        return ViewUtils.getMeasuredSize(getMergeWidgetView())[0];
    }

    public int getWidgetType() {
        if (!isNewTheme(mContext)) {
            return mOldImpl.getItemType();
        }
        return mWidgetType;
    }

    /**
     * Horizontal space of the end widget plus its end margin. The arrow and the custom view add
     * mMarginEnd, and the switch adds mMarginEndIcon. An INVISIBLE widget still counts, since only
     * GONE drops it, and type 1 gives 0.
     */
    protected int getWidgetWidth() {
        if (!isNewTheme(mContext)) {
            return mOldImpl.getRightAreaWidth();
        }
        int width = 0;
        switch (mWidgetType) {
            case 2:
                if (mArrowView != null && mArrowView.getVisibility() != View.GONE) {
                    width = mArrowView.getMeasuredWidth() + mMarginEnd;
                }
                break;
            case 3:
                if (mSwitchView != null && mSwitchView.getVisibility() != View.GONE) {
                    width = mSwitchView.getMeasuredWidth() + mMarginEndIcon;
                }
                break;
            case 4:
                if (mCustomWidgetView != null && mCustomWidgetView.getVisibility() != View.GONE) {
                    width = mCustomWidgetView.getMeasuredWidth() + mMarginEnd;
                }
                break;
        }
        return width;
    }

    @Override
    public boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Base version: forwards to mOldImpl on legacy themes and does nothing otherwise, so
     * subclasses may override it to create the badge.
     */
    protected void ensureBadgeView() {
        if (!isNewTheme(mContext)) {
            mOldImpl.onIconClickHook();
            return;
        }
    }

    /**
     * Refreshes colors only when the night bits differ from mUiMode, so changes such as rotation
     * are ignored. It stores the new mode and sets mNeedRefreshColor, and it skips refreshColors
     * while mIsRefreshing is true.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isNewTheme(mContext)) {
            mOldImpl.onConfigurationChanged(newConfig);
            return;
        }
        int newUiMode = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        if (newUiMode == mUiMode) {
            return;
        }
        mUiMode = newUiMode;
        mNeedRefreshColor = true;
        if (!mIsRefreshing) {
            refreshColors();
        }
    }

    /**
     * Paints the rectangle computed by layoutDivider when the divider is shown, except for global
     * themes, whose divider is the mDividerView child.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isNewTheme(mContext)) {
            mOldImpl.onDrawExtra(canvas);
            return;
        }
        if (mShowDivider && !mIsGlobalTheme) {
            ReflectUtils.setCanvasNightMode(canvas, 0);
            canvas.drawRect(
                    mDividerStartX,
                    mDividerTop,
                    mDividerEndX,
                    mDividerBottom,
                    mDividerPaint
            );
        }
    }

    /**
     * Does nothing on new themes unless a subclass overrides it; getIconView calls it before
     * returning mIconView.
     */
    protected void ensureIconView() {
        if (!isNewTheme(mContext)) {
            mOldImpl.onIconRequested();
            return;
        }
    }

    /**
     * Does nothing on new themes unless a subclass overrides it; getNaviIconView calls it before
     * returning mNaviIconView.
     */
    protected void ensureNaviIconView() {
        if (!isNewTheme(mContext)) {
            mOldImpl.onCleanup();
            return;
        }
    }

    /**
     * Empty here. getSubtitleView calls it before returning mSubtitleView, so an override can
     * create the view on demand.
     */
    protected void ensureSubtitleView() {
    }

    /**
     * setSummary calls it only for non-empty text, while getSummaryView calls it on every call.
     */
    protected abstract void ensureSummaryView();

    /**
     * While a custom item background is set, it replaces whatever drawable is passed in, so an
     * ordinary setBackground call cannot displace it. On new themes, the corners are pushed into a
     * ClickDrawable before the drawable is attached.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (mCustomBackground != null) {
            background = mCustomBackground;
        }
        if (!isNewTheme(mContext)) {
            setBackgroundDrawableInternal(background);
            return;
        }
        applyClickDrawable(background);
        setBackgroundDrawableInternal(background);
    }

    /**
     * Goes straight to View's implementation, skipping the custom-background override.
     */
    protected void setBackgroundDrawableInternal(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    /**
     * When the feature is supported, applies one of the card layouts and records the choice in
     * mCardStyle. Style 1 adds bleed top and bottom, hides the divider and sets all four flags.
     * Style 2 adds top bleed, shows the divider and sets top and bottom. Style 3 adds bottom
     * bleed, hides the divider and sets start and end. Any other value zeroes margins and flags
     * and shows the divider.
     */
    @Override
    public void setCardStyle(int style) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setCardStyle(style);
            return;
        }
        if (supportsCardStyle(mContext)) {
            mCardStyle = style;
            // The flags reach a ClickDrawable background only on the next setBackgroundDrawable or
            // setClickState call; this method does not reapply the background.
            switch (style) {
                default:
                    setCardMarginTop(0);
                    setCardMarginBottom(0);
                    setShowDivider(true, true);
                    mFilletTop = false;
                    mFilletBottom = false;
                    mFilletStart = false;
                    mFilletEnd = false;
                    break;
                case 1:
                    setCardMarginTop(mCardBleed);
                    setCardMarginBottom(mCardBleed);
                    setShowDivider(false, true);
                    mFilletTop = true;
                    mFilletBottom = true;
                    mFilletStart = true;
                    mFilletEnd = true;
                    break;
                case 3:
                    setCardMarginTop(0);
                    setCardMarginBottom(mCardBleed);
                    setShowDivider(false, true);
                    mFilletTop = false;
                    mFilletBottom = false;
                    mFilletStart = true;
                    mFilletEnd = true;
                    break;
                case 2:
                    setCardMarginTop(mCardBleed);
                    setCardMarginBottom(0);
                    setShowDivider(true, true);
                    mFilletTop = true;
                    mFilletBottom = true;
                    mFilletStart = false;
                    mFilletEnd = false;
                    break;
            }
            // The card start/end margin is applied only on the first supported call, while
            // onCardStyleEnabled runs on every supported call.
            if (!mCardMarginSet) {
                setMarginStartAndEnd(
                        CompatUtils.getDimensionPixelSize(
                                mContext,
                                ReflectUtils.isOsVersion7() ? R.dimen.torviria_vlistitem_card_margin_start_end_vos7_0
                                        : R.dimen.torviria_vlistitem_card_margin_start_end_rom15_0
                        )
                );
                mCardMarginSet = true;
            }
            onCardStyleEnabled();
        } else {
            // Without support, the default start margin is restored and onCardStyleDisabled fires,
            // both at most once per instance.
            if (!mCardMarginSet) {
                setMarginStartAndEnd(mDefaultMarginStart);
                onCardStyleDisabled();
                mCardMarginSet = true;
            }
        }

    }

    /** Hooks for subclasses: card style was applied, or found unsupported. */
    protected void onCardStyleEnabled() {
    }

    protected void onCardStyleDisabled() {
    }

    /**
     * A call with the same instance is ignored. Passing null clears mCustomBackground first, so
     * setBackgroundDrawable(null) then removes the background instead of reusing the old one.
     */
    public void setCustomItemBackground(Drawable background) {
        if (mCustomBackground == background) {
            return;
        }
        mCustomBackground = background;
        setBackgroundDrawable(mCustomBackground);
    }

    /**
     * Enables or disables the direct children of a ViewGroup custom widget and fades each one when
     * mNeedDisableAlpha holds. Deeper descendants are left untouched, and so is a custom widget
     * that is not a ViewGroup.
     */
    protected void setCustomWidgetEnable(boolean enabled) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setCustomWidgetEnable(enabled);
            return;
        }
        if (!(mCustomWidgetView instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) mCustomWidgetView;
        int childCount = viewGroup.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                child.setEnabled(enabled);
                if (mNeedDisableAlpha) {
                    applyViewAlpha(child, enabled);
                }
            }
        }
    }

    public void setCustomWidgetView(int resId) {
        setWidgetTypeWithLayout(4, resId);
    }

    public void setCustomWidgetView(View customView) {
        applyWidgetView(4, customView);
    }

    /**
     * Has no theme check. The resource id is saved only when the view exists, and refreshColors
     * and the default-color callback reapply it later.
     */
    public void setDescriptiveTitleColorResId(int colorResId) {
        if (mDescriptiveTitleView != null) {
            mDescriptiveTitleColorResId = colorResId;
            mDescriptiveTitleView.setTextColor(CompatUtils.getColorStateList(mContext, colorResId));
        } else if (LogUtils.DEBUG) {
            LogUtils.debug("vlistitem_ex_6.1.0.6", "setDescriptiveTitleColorResId mDescriptiveTitleView is null");
        }
    }

    /**
     * The argument is stored as a color resource id and resolved through CompatUtils.getColor, so
     * it must be a resource id, not an ARGB value.
     */
    @Override
    public void setDividerLineColor(int color) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setDividerLineColor(color);
            return;
        }
        mDividerColorRes = color;
        mDividerPaint.setColor(CompatUtils.getColor(mContext, mDividerColorRes));
    }

    /**
     * super runs first, so isEnabled already reports the new state. Each known child gets its
     * alpha and enabled state through setViewEnabled. The switch only gets setEnabled, with no
     * alpha change.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!isNewTheme(mContext)) {
            mOldImpl.setAllEnabled(enabled);
            return;
        }
        setViewEnabled(mTitleView, enabled);
        setViewEnabled(mSubtitleView, enabled);
        setViewEnabled(mDescriptiveTitleView, enabled);
        setViewEnabled(mSummaryView, enabled);
        setViewEnabled(mNaviIconView, enabled);
        setViewEnabled(mIconView, enabled);
        setViewEnabled(mBadgeView, enabled);
        setViewEnabled(mProgressBar, enabled);
        setViewEnabled(mArrowView, enabled);
        setCustomWidgetEnable(enabled);
        if (mSwitchView != null) {
            mSwitchView.setEnabled(enabled);
        }
    }

    /**
     * Only the legacy path acts on this flag; new-theme rows ignore it.
     */
    @Override
    public void setFollowFillet(boolean followFillet) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setFollowFillet(followFillet);
        }
    }

    /**
     * Acts only when the flag changes. It then recolors through applyThemeColors and passes the
     * flag on to the switch if the switch exists.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setFollowSystemColor(followSystemColor);
            return;
        }
        if (mFollowSystemColor != followSystemColor) {
            mFollowSystemColor = followSystemColor;
            applyThemeColors();
            if (mSwitchView != null) {
                SwitchHelper.setFollowSystemColor(mSwitchView, mFollowSystemColor);
            }
        }
    }

    /**
     * Example: 24 with mSwitchAdjust 4 sets the arrow/custom end margin to 24 and the switch end
     * margin to 20, then requests layout.
     */
    public void setMarginEnd(int marginEnd) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setContentEndMargin(marginEnd);
            return;
        }
        this.mMarginEnd = marginEnd;
        this.mMarginEndIcon = marginEnd - mSwitchAdjust;
        requestLayout();
    }

    /**
     * Skips the relayout when the gap is unchanged.
     */
    public void setMarginIconAndNaviIcon(int marginStart) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setMarginIconAndNaviIcon(marginStart);
            return;
        }
        if (mMarginIconAndNaviIcon == marginStart) {
            return;
        }
        mMarginIconAndNaviIcon = marginStart;
        requestLayout();
    }

    /**
     * Changes only mMarginStart. mDefaultMarginStart, which setCardStyle restores, keeps the value
     * captured by setupMargins.
     */
    public void setMarginStart(int marginStart) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setStartMargin(marginStart);
            return;
        }
        this.mMarginStart = marginStart;
        requestLayout();
    }

    /**
     * Sets both margins and derives the switch end margin again; setCardStyle uses it to apply
     * card margins.
     */
    public void setMarginStartAndEnd(int marginStartEnd) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setStartEndMargin(marginStartEnd);
            return;
        }
        this.mMarginStart = marginStartEnd;
        mMarginEnd = marginStartEnd;
        this.mMarginEndIcon = marginStartEnd - mSwitchAdjust;
        requestLayout();
    }

    /**
     * Only true triggers applyThemeColors; false does nothing.
     */
    public void setPreferenceUpdateColor(boolean needUpdate) {
        if (!needUpdate) {
            return;
        }
        applyThemeColors();
    }

    /**
     * Forwards to mOldImpl on legacy themes. Otherwise it saves the resource id so later color
     * refreshes reuse it, but only when the view exists.
     */
    public void setSubTitleColorResId(int colorResId) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setSubTitleColorResId(colorResId);
            return;
        }
        if (mSubtitleView != null) {
            mSubtitleColorResId = colorResId;
            mSubtitleView.setTextColor(CompatUtils.getColorStateList(mContext, colorResId));
        } else if (LogUtils.DEBUG) {
            LogUtils.debug("vlistitem_ex_6.1.0.6", "setSubTitleColorResId mSubtitleView is null");
        }
    }

    /**
     * Adds end ellipsizing only when none is set, so an ellipsize chosen earlier is kept. Each
     * getSubtitleView call may create the view through ensureSubtitleView.
     */
    public void setSubtitleMaxline(int maxLine) {
        ViewUtils.setMaxLinesIfChanged(this.getSubtitleView(), maxLine);
        if (ViewUtils.getEllipsizeSafe(this.getSubtitleView()) == null) {
            ViewUtils.setEllipsizeIfChanged(this.getSubtitleView(), TextUtils.TruncateAt.END);
        }
    }

    /**
     * Creates the summary view only for non-empty text. Empty or null text hides an existing view
     * and still sets its text.
     */
    public void setSummary(CharSequence summary) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setDescriptionText(summary);
            return;
        }
        if (!TextUtils.isEmpty(summary)) {
            ensureSummaryView();
        }
        if (mSummaryView != null) {
            mSummaryView.setVisibility(
                    TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE
            );
            mSummaryView.setText(summary);
        }
    }

    public void setSummaryColorResId(int colorResId) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setSummaryColorResId(colorResId);
            return;
        }
        if (mSummaryView != null) {
            mSummaryColorResId = colorResId;
            mSummaryView.setTextColor(CompatUtils.getColorStateList(mContext, colorResId));
        } else if (LogUtils.DEBUG) {
            LogUtils.debug("vlistitem_ex_6.1.0.6", "setSummaryColorResId mSummaryView is null");
        }
    }

    public void setSummaryMaxline(int maxLine) {
        ViewUtils.setMaxLinesIfChanged(getSummaryView(), maxLine);
        if (ViewUtils.getEllipsizeSafe(getSummaryView()) == null) {
            ViewUtils.setEllipsizeIfChanged(getSummaryView(), TextUtils.TruncateAt.END);
        }
    }

    /**
     * Hides the title for empty text, then calls onTitleChanged. mTitleView must already exist on
     * this path.
     */
    public void setTitle(CharSequence title) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setTitleText(title);
            return;
        }
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTitleView.setText(title);
        onTitleChanged();
    }

    /**
     * Saves the resource id so refreshColors and the default-color callback reapply it, but only
     * when the title view exists.
     */
    public void setTitleColorResId(int colorResId) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setTitleColorResId(colorResId);
            return;
        }
        if (mTitleView != null) {
            mTitleColorResId = colorResId;
            mTitleView.setTextColor(CompatUtils.getColorStateList(mContext, colorResId));
        } else if (LogUtils.DEBUG) {
            LogUtils.debug("vlistitem_ex_6.1.0.6", "setTitleColorResId mTitleView is null");
        }
    }

    public void setTitleMaxLine(int maxLine) {
        ViewUtils.setMaxLinesIfChanged(getTitleView(), maxLine);
        if (ViewUtils.getEllipsizeSafe(getTitleView()) == null) {
            ViewUtils.setEllipsizeIfChanged(getTitleView(), TextUtils.TruncateAt.END);
        }
    }

    /**
     * Accepts only the built-in types: type 4 needs a view and must go through
     * setCustomWidgetView.
     */
    public void setWidgetType(int type) {
        if (!isNewTheme(mContext)) {
            mOldImpl.setItemType(type);
            return;
        }
        if (type == 4) {
            throw new IllegalArgumentException("this interface can only pass default types");
        }
        applyWidgetView(type, null);
    }

    /**
     * Builds child specs from this row's padding. Without layout params, the child gets AT_MOST of
     * this row's measured size minus padding. MATCH_PARENT gets EXACTLY that size, so the row's
     * measured size must be set earlier in the pass, or the previous pass's size is used. Other
     * values go through getChildMeasureSpec with the parent spec.
     */
    protected void measureChildView(
            View child,
            int parentWidthMeasureSpec,
            int parentHeightMeasureSpec
    ) {
        if (!isNewTheme(mContext)) {
            mOldImpl.measureChildView(
                    child,
                    parentWidthMeasureSpec,
                    parentHeightMeasureSpec
            );
            return;
        }
        final LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            LogUtils.debug("vlistitem_ex_6.1.0.6", "getLayoutParams is null , childMeasure error");
            int childWidthMeasureSpec =
                    MeasureSpec.makeMeasureSpec(
                            Math.max(
                                    0,
                                    getMeasuredWidth()
                                            - getPaddingLeft()
                                            - getPaddingRight()
                            ),
                            MeasureSpec.AT_MOST
                    );
            int childHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(
                            Math.max(
                                    0,
                                    getMeasuredHeight()
                                            - getPaddingTop()
                                            - getPaddingBottom()
                            ),
                            MeasureSpec.AT_MOST
                    );
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        } else {
            int childWidthMeasureSpec;
            // Example: a measured width of 1080 with 48 padding on each side gives an exact 984,
            // and Math.max keeps a negative remainder at 0.
            if (lp.width == LayoutParams.MATCH_PARENT) {
                childWidthMeasureSpec =
                        MeasureSpec.makeMeasureSpec(
                                Math.max(
                                        0,
                                        getMeasuredWidth()
                                                - getPaddingLeft()
                                                - getPaddingRight()
                                ),
                                MeasureSpec.EXACTLY
                        );
            } else {
                childWidthMeasureSpec =
                        getChildMeasureSpec(
                                parentWidthMeasureSpec,
                                getPaddingLeft() + getPaddingRight(),
                                lp.width
                        );
            }
            int childHeightMeasureSpec;
            if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeightMeasureSpec =
                        MeasureSpec.makeMeasureSpec(
                                Math.max(
                                        0,
                                        getMeasuredHeight()
                                                - getPaddingTop()
                                                - getPaddingBottom()
                                ),
                                MeasureSpec.EXACTLY
                        );
            } else {
                childHeightMeasureSpec =
                        getChildMeasureSpec(
                                parentHeightMeasureSpec,
                                getPaddingTop() + getPaddingBottom(),
                                lp.height
                        );
            }
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    /**
     * Registers this view and its attributes with GridManager; the constructor calls it as its
     * last setup step.
     */
    public void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        GridManager.getInstance().register(getView(), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Computes the divider along the bottom edge from the title's or subtitle's left and right, so
     * it must run after children are laid out. It does nothing before this row has a measured
     * size.
     */
    protected void layoutDivider() {
        if (!isNewTheme(mContext)) {
            mOldImpl.layoutDivider();
            return;
        }
        if (getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            return;
        }
        // In both directions, the divider spans from the text's start edge to the row's end edge.
        // In RTL that is from 0 to the title's right edge, and in LTR from the title's left edge
        // to the full width. If neither the title nor the subtitle is visible, the previous bound
        // is kept.
        if (isLayoutRtl()) {
            mDividerStartX = 0;
            if (mShowDividerStart) {
                if (mTitleView != null && mTitleView.getVisibility() != GONE) {
                    mDividerEndX = mTitleView.getRight();
                } else if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
                    mDividerEndX = mSubtitleView.getRight();
                }
            } else {
                mDividerEndX = getMeasuredWidth();
            }
        } else {
            mDividerEndX = getMeasuredWidth();
            if (mShowDividerStart) {
                if (mTitleView != null && mTitleView.getVisibility() != GONE) {
                    mDividerStartX = mTitleView.getLeft();
                } else if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
                    mDividerStartX = mSubtitleView.getLeft();
                }
            } else {
                mDividerStartX = 0;
            }
        }
        // The rectangle sits on the bottom edge: a height of 168 with a divider of 2 gives top 166
        // and bottom 168.
        mDividerTop = getMeasuredHeight() - mDividerHeight;
        mDividerBottom = getMeasuredHeight();
        // The themed divider view is laid out over the same span, using its own measured height.
        // Clipping to padding is turned off while it shows and turned back on when it is hidden.
        if (mShowDivider && mDividerView != null) {
            setClipToPadding(false);
            mDividerView.setVisibility(VISIBLE);
            mDividerView.layout(
                    (int) mDividerStartX,
                    getMeasuredHeight() - mDividerView.getMeasuredHeight(),
                    (int) mDividerEndX,
                    getMeasuredHeight()
            );
        } else if (mDividerView != null) {
            setClipToPadding(true);
            mDividerView.setVisibility(GONE);
        }
    }
}
