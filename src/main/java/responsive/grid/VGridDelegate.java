/*
 * Sets a view's horizontal indent, as padding or as left and right margins, from a
 * ResponsiveState, window insets and style attributes, and hands breakpoint filtering and grid
 * rule binding to a GridRuleHelper. The constructors read attributes and register an attach
 * listener. On attach, the view's padding and margins are saved and the state manager is asked to
 * dispatch state. onBindResponsive and onResponsiveLayout store that state and call refreshIndent,
 * which either applies getGridIndent or restores the saved values. The insets listener writes
 * isDisplayCutout and navigationBarWidth, which the indent math and buildGridRule read, and most
 * setters refresh only when the value changes.
 */
package responsive.grid;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.torviria.core.utils.DisplayCutoutUtils;
import com.torviria.core.utils.ViewNameUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.DeviceTypeUtils;
import com.torviria.core.utils.BreakpointUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VosUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomUtils;
import com.torviria.widget.responsive.R;

import gridrule.GridRule;
import gridrule.GridRuleHelper;
import gridstyle.BreakPointGrid;
import gridstyle.GridItemStyle;

import java.lang.reflect.Method;

/**
 * Serves both as the GridIndentDelegate that callers tune through setters and as the
 * ResponsiveLayoutListener whose callbacks supply the ResponsiveState used by every indent
 * calculation.
 */
public class VGridDelegate implements GridIndentDelegate, ResponsiveLayoutListener {
    private static final String TAG = "responsive_ex_6.1.0.8_VGridDelegate";

    /**
     * Gets configuration changes from onConfigurationChanged and dispatches state to this delegate
     * on attach and after each bindGridRule.
     */
    private ResponsiveStateManager baseStateManager = new ResponsiveStateManager();
    private Context context;
    private boolean isStandalone;
    private int gridIndentOffset;
    /**
     * Starts as the opposite of the tablet check. readStyleAttributes uses the current value as
     * the attribute default, so the single-view and standalone constructors, which set it to false
     * first, default to false.
     */
    private boolean gridIndentEnabled = !DeviceTypeUtils.isTablet();
    /**
     * These four values are captured in onViewAttached and put back by resetIndent. They stay 0
     * until the view attaches.
     */
    private int defaultLeftPadding;
    private int defaultRightPadding;
    private int defaultLeftMargin;
    private int defaultRightMargin;
    /**
     * getDefaultIndent uses this, less the offset, when the system indent is not supported.
     */
    private int customDefaultIndent;
    /**
     * applyViewIndent and resetIndent write padding for 0 and margins for 1. Any other value
     * leaves the view untouched.
     */
    private int indentType;
    /**
     * In the fold and unfold paths, style 0 adds whole columns and gutters to the base indent, and
     * other styles keep the plain indent.
     */
    private int indentStyle;
    private boolean isLeftSplitScreen;
    private boolean splitScreenSupported;
    /**
     * Stays -1 until setSplitScreen changes the split state. While it is -1, each
     * onResponsiveLayout reads splitScreen again from GridDelegateConfig, which would overwrite a
     * value set through other paths.
     */
    private long splitScreenToken = -1;
    /**
     * Written only by the insets listener: true when the cutout has a non-zero left or right safe
     * inset.
     */
    private boolean isDisplayCutout;
    private boolean useDisplayCutout = true;
    /**
     * applyBreakPointWidth clears this, and refreshIndent then returns at its first gate until
     * setBreakPointWidth sets it again.
     */
    private boolean formattingEnabled = true;
    /**
     * The last rule given to bindGridRule. buildGridRule derives the rule actually bound from it.
     */
    private GridRule defaultGridRule;
    private GridIndentDelegate selfDelegate;
    private boolean breakPointEnabled;
    private int breakPointWidth;
    /**
     * The support result from the previous refresh. refreshIndent compares against it to notice a
     * change and reset or reapply.
     */
    private boolean lastSystemIndentSupport;
    private boolean splitScreen;
    /**
     * Set to 8dp in initView and returned in full-column mode in place of the layout indent.
     */
    private int baseIndent;
    /**
     * Passed to PcModeUtils.getIndents. It is 1 at first, becomes 4 when setSplitScreen changes
     * the state and 2 when setLeftSplitScreen does.
     */
    private int layoutFlag = 1;
    /**
     * Static, so the manifest lookup result is shared by all instances in the process.
     */
    protected static int manifestIndentState = -1;
    protected static boolean manifestUseIndentDefault = false;
    private int foldPageMargin;
    private boolean useFullColumn;
    /**
     * Reflective handles cached statically, so the class lookup runs once per process.
     */
    private static Class<?> sysPropsClass;
    private static Method getPropMethod;
    private static String sysIndentVersion = null;
    /**
     * Right navigation bar inset, recorded only on passes that find a side cutout. Otherwise it
     * keeps its last value.
     */
    private int navigationBarWidth;
    private ResponsiveState responsiveState;
    private boolean isCardStyle;
    /**
     * Upper bound in dp of the 2 to 4 column band in applyLargeScreenBreak and
     * applyBreakPointWidth. It stays 0 on the standalone path, which never runs initView.
     */
    private int breakWidth;
    private GridRuleHelper gridRuleHelper;
    private View.OnAttachStateChangeListener attachListener;
    private View view;
    private boolean useLargeScreenBreak = false;

    private boolean forbidPadSplitIndent = true;

    /**
     * Turns grid indent off before initView, so the attribute read there defaults to false.
     */
    public VGridDelegate(View view) {
        gridIndentEnabled = false;
        initView(view, view.getContext(), null, 0, 0);
    }

    @Override
    public boolean filterBreakPoint(int filterType, Configuration newConfig, ResponsiveState responsiveState, Object object) {
        return gridRuleHelper.filterBreakPoint(filterType, newConfig, responsiveState, object);
    }

    @Override
    public boolean filterBreakPoint(int[] filterTypes, Configuration newConfig, ResponsiveState responsiveState, Object object) {
        // Passes false as the final argument of filterBreakPoints.
        return gridRuleHelper.filterBreakPoints(filterTypes, newConfig, responsiveState, object, false);
    }

    public VGridDelegate(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        initView(view, context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The standalone path builds only the helper and the attach listener. It reads no attributes,
     * installs no insets listener and never runs initView, so refreshIndent is skipped in
     * onBindResponsive and onConfigurationChanged returns right after forwarding.
     */
    public VGridDelegate(View view, boolean isStandalone, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (isStandalone) {
            this.isStandalone = isStandalone;
            this.gridIndentEnabled = false;
            selfDelegate = this;
            this.gridRuleHelper = new GridRuleHelper(this, view, context, attrs, defStyleAttr, defStyleRes);
            this.view = view;
            this.context = context;
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    onViewAttached();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // The listener removes itself on the first detach. A later reattach therefore
                    // does not capture defaults or dispatch state again.
                    VGridDelegate.this.view.removeOnAttachStateChangeListener(attachListener);
                }
            };
            this.view.addOnAttachStateChangeListener(attachListener);
            com.torviria.core.utils.VComponentUtils.setComponentType(this.view, true, "GridView");
        } else {
            initView(view, context, attrs, defStyleAttr, defStyleRes);
        }

    }

    private void initView(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // selfDelegate must be set here because the runnable posted by bindGridRule dispatches
        // through it.
        selfDelegate = this;
        gridRuleHelper = new GridRuleHelper(this, view, context, attrs, defStyleAttr, defStyleRes);
        this.view = view;
        this.context = context;
        // Chooses the column band bound once per instance: 637dp when large-screen breaks are
        // supported, otherwise 480dp.
        useLargeScreenBreak = BreakpointUtils.isLargeScreenBreakSupported();
        if (useLargeScreenBreak) {
            breakWidth = 637;
        } else {
            breakWidth = 480;
        }
        // With the global switch off, only the helper, view, context and breakWidth are set. No
        // attributes are read and no attach listener is added, so the saved defaults stay 0.
        if (GridDelegateConfig.isGridDelegateEnabled()) {
            // Records the initial support result, so the first refreshIndent only counts a real
            // change as one.
            lastSystemIndentSupport = isSystemIndentSupport();
            // Converts with the view's context, which getResponsiveContext returns.
            baseIndent = VPixelUtils.dp2Px(getResponsiveContext(), 8f);
            splitScreenSupported = isSplitScreenSupported();
            readStyleAttributes(context, attrs, defStyleAttr, defStyleRes);
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    onViewAttached();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    VGridDelegate.this.view.removeOnAttachStateChangeListener(attachListener);
                }
            };
            this.view.addOnAttachStateChangeListener(attachListener);
            // The insets listener is installed only on foldables or at display type 4.
            // onConfigurationChanged can install or remove it later.
            int displayType = DisplayConfigFactory.getDisplayType(this.context);
            if (DeviceTypeUtils.isFoldable() || displayType == 4) {
                listenWindowInsets(this.view);
            }
        }
        com.torviria.core.utils.VComponentUtils.setComponentType(this.view, true, "GridView");
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridLayout, defStyleAttr, defStyleRes);
        // The default is the current field value, which depends on the constructor that ran.
        gridIndentEnabled = typedArray.getBoolean(R.styleable.GridLayout_vIsGridIndent, isGridIndent());
        isCardStyle = typedArray.getBoolean(R.styleable.GridLayout_vIsCardStyle, false);
        // With the manifest flag, ROM 15.0 or later and no system indent support, the default
        // indent becomes 24dp, or 20dp for card style. isCardStyle was read on the line above, and
        // the attribute read next can still override this value.
        if (isManifestUseIndentDefault(this.context) && (VRomUtils.getRomVersion(context) >= 15.0f) && !isSystemIndentSupport()) {
            customDefaultIndent = VPixelUtils.dp2Px(context, (isCardStyle ? 20f : 24f));
        }
        customDefaultIndent = typedArray.getDimensionPixelSize(R.styleable.GridLayout_vCustomDefaultIndent, customDefaultIndent);
        indentType = typedArray.getInt(R.styleable.GridLayout_vIndentType, 0);
        indentStyle = typedArray.getInt(R.styleable.GridLayout_vIntentStyle, 0);
        // The split-screen attribute falls back to GridDelegateConfig when it is absent from the
        // XML.
        splitScreen = typedArray.getBoolean(R.styleable.GridLayout_vIsSplitScreen, GridDelegateConfig.isSplitScreen(context));
        gridIndentOffset = typedArray.getDimensionPixelSize(R.styleable.GridLayout_vGridIndentOffset, 0);
        isLeftSplitScreen = typedArray.getBoolean(R.styleable.GridLayout_vIsLeftSplitScreen, false);
        foldPageMargin = typedArray.getInt(R.styleable.GridLayout_vFoldPageMargin, 0);
        useFullColumn = typedArray.getBoolean(R.styleable.GridLayout_vUseFullColumn, false);
        useDisplayCutout = typedArray.getBoolean(R.styleable.GridLayout_vUseDisplayCutout, true);
        formattingEnabled = typedArray.getBoolean(R.styleable.GridLayout_vIsFormattingEnabled, true);
        forbidPadSplitIndent = typedArray.getBoolean(R.styleable.GridLayout_vForbidPadSplitIndent, true);
        // A left split screen also counts as a split screen when the split attribute left it
        // false.
        if(!splitScreen) {
            splitScreen = isLeftSplitScreen;
        }
        typedArray.recycle();
    }

    /**
     * Saves the view's current horizontal padding and, only for MarginLayoutParams, its margins as
     * the values resetIndent restores. Margins stay 0 for other layout params.
     */
    private void onViewAttached() {
        defaultLeftPadding = view.getPaddingLeft();
        defaultRightPadding = view.getPaddingRight();
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            defaultLeftMargin = marginLayoutParams.leftMargin;
            defaultRightMargin = marginLayoutParams.rightMargin;
        }
        if (VLogUtils.DEBUG) {
            VLogUtils.d(TAG, view + " mDefaultLeftPadding=" + defaultLeftPadding + ",mDefaultLeftMargin=" + defaultLeftMargin);
        }
        // Asks the state manager to dispatch the responsive state to this delegate now that the
        // view is attached.
        baseStateManager.dispatchResponsiveState(this);
    }

    private boolean isWindowGridRule(GridRule gridRule) {
        // TextUtils.equals is null-safe, so a rule with no type simply returns false.
        return (gridRule != null && TextUtils.equals(gridRule.getType(), "window"));
    }

    /**
     * Gates run in order: the formatting flag, which applyBreakPointWidth can turn off, then the
     * global delegate switch, then the VRomUtils.isRom5OrLater check on the view's context.
     */
    private void refreshIndent() {
        if (!formattingEnabled) {
            return;
        }
        if (!GridDelegateConfig.isGridDelegateEnabled()) {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(TAG, "getLayoutGridDelegate is false");
            }
            return;
        }
        if (!VRomUtils.isRom5OrLater(view.getContext())) {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(TAG, view + " is not Over OS5.0, don't response refresh");
            }
            return;
        }
        // The manifest-default branch applies an indent even without system support. getGridIndent
        // then returns getDefaultIndent, the custom default less the offset.
        if (isManifestUseIndentDefault(context) && isGridIndent() && !isSystemIndentSupport()) {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(TAG, view + " isGridIndent: " + isGridIndent() + ",isSystemIndentSupport:" + isSystemIndentSupport() + " don't respone refresh");
            }
            applyViewIndent(view);
        } else if (isGridIndent() && isSystemIndentSupport() || lastSystemIndentSupport != isSystemIndentSupport()) {
            // Stores the new result first, so each change triggers only once.
            lastSystemIndentSupport = isSystemIndentSupport();
            // Phones with grid indent off reach this only when support has changed, and they go
            // back to their saved padding or margins.
            if (DeviceTypeUtils.isPhone() && !isGridIndent()) {
                if (VLogUtils.DEBUG) {
                    VLogUtils.d(TAG, view + " close gridIndent, isSupport=" + isSystemIndentSupport());
                }
                resetIndent();
                return;
            }
            // Support was lost, so the saved defaults are restored and no new indent is applied.
            if (!isSystemIndentSupport()) {
                if (VLogUtils.DEBUG) {
                    VLogUtils.d(TAG, view + " isSystemIndentSupport change reset");
                }
                resetIndent();
            } else {
                applyViewIndent(view);
            }
        }
    }

    /**
     * Left and right cutout insets from the previous insets pass, used to notice a cutout
     * appearing or going away.
     */
    private int lastLeftCutout;
    private int lastRightCutout;
    /**
     * Rects reused on each pass rather than allocated per callback.
     */
    private Rect cutoutInsetRect = new Rect();
    private Rect statusBarInsetRect = new Rect();
    private Rect navigationBarInsetRect = new Rect();

    /**
     * 监听缺口区域
     *
     * @param view
     */
    private void listenWindowInsets(View view) {
        View.OnApplyWindowInsetsListener listener = new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // The typed WindowInsets API used below needs Android R. Older versions pass the
                // insets through with no state update.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    return insets;
                }
                // The buffer only builds the debug log line.
                StringBuffer sb = new StringBuffer();
                sb.append("view = " + ViewNameUtils.getSimpleName(view) + "-" + VResUtils.getViewId(view) + "@" + view.hashCode() + ";");
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout == null) {
                    cutoutInsetRect.setEmpty();
                } else {
                    cutoutInsetRect.set(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
                }
                sb.append("cutoutInsetRect  = " + cutoutInsetRect + ";");
                Insets statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars());
                statusBarInsetRect.set(statusBarInsets.left, statusBarInsets.top, statusBarInsets.right, statusBarInsets.bottom);
                sb.append("statusBarInsetRect  = " + statusBarInsetRect + ";");

                Insets naviBarInsets = insets.getInsets(WindowInsets.Type.navigationBars());
                navigationBarInsetRect.set(naviBarInsets.left, naviBarInsets.top, naviBarInsets.right, naviBarInsets.bottom);
                sb.append("navigationBarInsetRect  = " + navigationBarInsetRect + ";");

                boolean lastestIsDisplayCutout = isDisplayCutout;
                // Any left or right safe inset marks a side cutout, and only then is the right
                // navigation bar inset stored as navigationBarWidth.
                if (cutoutInsetRect.left != 0 || cutoutInsetRect.right != 0) {
                    isDisplayCutout = true;
                    navigationBarWidth = navigationBarInsetRect.right;
                } else {
                    isDisplayCutout = false;
                }
                // Refreshes while a side cutout exists, and once more when it changes. For
                // example, left going from 90 to 0 differs from lastLeftCutout, so the indent is
                // recomputed without the cutout.
                if (cutoutInsetRect.left != 0
                        || cutoutInsetRect.right != 0
                        || lastLeftCutout != cutoutInsetRect.left
                        || lastRightCutout != cutoutInsetRect.right) {

                    refreshIndent();

                    if (defaultGridRule != null) {
                        // The rule is rebuilt only when the cutout state flips, because
                        // buildGridRule adds cutout margins only while a side cutout is present.
                        if (lastestIsDisplayCutout != isDisplayCutout) {
                            bindGridRule(defaultGridRule);
                            // 窗口栅格触发一次过滤
                            if (isWindowGridRule(defaultGridRule)) {
                                // A window rule is filtered again, with enforcement, against the
                                // current configuration, so the rebuilt rule takes effect.
                                filterBreakPointWithState(-1, context.getResources().getConfiguration(), responsiveState, null, true);
                            }
                        }
                    }
                }
                lastestIsDisplayCutout = isDisplayCutout;
                // Saved after the refresh decision, so the next pass compares against this one.
                lastLeftCutout = cutoutInsetRect.left;
                lastRightCutout = cutoutInsetRect.right;
                VLogUtils.d(TAG, " onApplyWindowInsets: sb = " + sb);
                // Setting a listener replaces the view's own inset handling, so it is called here
                // to keep the default behavior.
                return v.onApplyWindowInsets(insets);
            }
        };
        // Replaces any earlier listener, so repeated calls from onConfigurationChanged do not
        // stack listeners.
        view.setOnApplyWindowInsetsListener(listener);
    }

    /**
     * True when any bit in 0xF0 is set and the status is not exactly 16. For example, 32 gives
     * true and 16 gives false.
     */
    private boolean isWideStatus() {
        return ((responsiveState.windowStatus & 0x00000F0) != 0) && (responsiveState.windowStatus != 16);
    }

    /**
     * Full-column mode needs both split-screen support from the config and the flag set through
     * setFullColumn.
     */
    private boolean isFullColumnMode() {
        return splitScreenSupported && useFullColumn;
    }

    /**
     * Removes the offset but clamps to 0. For example, an indent of 60 with offset 20 gives 40,
     * and an indent of 10 with offset 20 gives 0.
     */
    private int subtractOffset(int systemIndent) {
        if (systemIndent >= getOffset()) {
            VLogUtils.d(TAG, "gridIndent=" + systemIndent + ",set customOffset=" + getOffset());
            return systemIndent - getOffset();
        }
        return 0;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Standalone delegates still forward configuration changes when the global switch is off.
        if (!GridDelegateConfig.isGridDelegateEnabled() && !isStandalone) {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(TAG, "getLayoutGridDelegate is false");
            }
            return;
        }
        baseStateManager.onConfigurationChanged(newConfig);
        if (isStandalone) {
            return;
        }
        // Display type 4 installs the insets listener and type 8 removes it. Other types leave the
        // current listener in place.
        int displayType = DisplayConfigFactory.getDisplayType(context);
        // 监听缺口区域
        if (displayType == 4) {
            listenWindowInsets(view);
        } else if (displayType == 8){
            view.setOnApplyWindowInsetsListener(null);
        }
    }

    /**
     * When VRomUtils.isUnfoldedFoldable(context) is true, both branches fall through to getFoldIndent. Only when it is
     * false do the cutout bar height or the plain layout indent win.
     */
    private int getCutoutIndent(IndentConfig indentConfig) {
        if (isDisplayCutout && useDisplayCutout) {
            // This local shadows the navigationBarWidth field and holds the larger of that field
            // and the status-bar-adjusted side inset.
            int navigationBarWidth = getCalculateBarHeight();
            if (!VRomUtils.isUnfoldedFoldable(context)) {
                return navigationBarWidth;
            }
        } else {
            if (!VRomUtils.isUnfoldedFoldable(context)) {
                return getLayoutIndent();
            }
        }
        return getFoldIndent(indentConfig);
    }

    @Override
    public boolean isLeftSplitScreen() {
        return isLeftSplitScreen;
    }

    private int getFoldIndent(IndentConfig indentConfig) {
        // Window status 16 or breakpoint 4 gives the wide-fold indent. Every other case gives the
        // base indent in full-column mode, or the layout indent otherwise.
        if ((responsiveState.windowStatus == 16) || (indentConfig.getBreakPoint() == 4)) {
            if (indentStyle == 1) {
                if (isDisplayCutout && useDisplayCutout) {
                    return getCalculateBarHeight();
                } else {
                    return getLayoutIndent();
                }

            } else {
                // Sets the config margin, in dp, from the layout indent before getColumnWidth is
                // called below.
                indentConfig.setMargin(VPixelUtils.px2Dp(getLayoutIndent()));
                // One column plus one gutter beyond the layout indent. For example, 48px plus a
                // 100px column plus a 12dp gutter at density 3 (36px) gives 184px.
                return getLayoutIndent() + indentConfig.getColumnWidth(indentConfig.getWindowWidth()) + VPixelUtils.dp2Px(context, indentConfig.getGutter());
            }
        } else {
            if (isFullColumnMode()) {
                return baseIndent;
            }
            return getLayoutIndent();
        }
    }

    /**
     * Used in PC mode with isManifestDefault false, and for device types that the other
     * getGridIndent branches do not handle, with it true.
     */
    private int getDefaultStateIndent(IndentConfig indentConfig, boolean isManifestDefault) {
        // Left split screen is checked first and gives 24dp, or 20dp for card style, or the base
        // indent in full-column mode.
        if (isLeftSplitScreen()) {
            if (isFullColumnMode()) {
                return baseIndent;
            } else {
                return VPixelUtils.dp2Px(context, (isCardStyle ? 20f : 24f));
            }
        }
        // Split screen outside VRomUtils.isUnfoldedFoldable uses a fixed indent from VPixelUtils.dp2Px: 30, or 20 for card style.
        if (isSplitScreen() && !VRomUtils.isUnfoldedFoldable(context)) {
            return VPixelUtils.dp2Px(context, (isCardStyle ? 20f : 30f));
        }
        // The origin indent is the layout indent on an unfolded foldable and a fixed 30dp anywhere
        // else.
        int originIndent = 0;
        if (VRomUtils.isUnfoldedFoldable(view.getContext())) {
            originIndent = getLayoutIndent();
        } else {
            originIndent = VPixelUtils.dp2Px(context, 30f);
        }
        indentConfig.setMargin(VPixelUtils.px2Dp(context, originIndent));
        if (indentStyle == 0) {
            // Only unfolded foldables get this far while split, because of the check above.
            // Without large-screen breaks, a manifest-default split screen keeps the plain origin
            // indent.
            if (!useLargeScreenBreak) {
                if (isManifestDefault && isSplitScreen()) {
                    return originIndent;
                }
            }
            int maxColumnWidth = indentConfig.getColumnWidth(indentConfig.getWindowWidth());
            int marginLayoutParams = VPixelUtils.dp2Px(context, indentConfig.getGutter());
            // May replace the column width with one computed from breakPointWidth, and in that
            // case clears formattingEnabled.
            int defaultIndent = applyBreakPointWidth(indentConfig, maxColumnWidth);
            // Breakpoint 4 adds one column and one gutter, and breakpoint 8 adds two of each. For
            // example, origin 90px, column 120px and gutter 36px at breakpoint 8 give 90 + 240 +
            // 72 = 402px.
            if (indentConfig.getBreakPoint() == 4) {
                return originIndent + defaultIndent + marginLayoutParams;
            } else if (indentConfig.getBreakPoint() == 8) {
                return originIndent + defaultIndent * 2 + marginLayoutParams * 2;
            } else {
                if (isFullColumnMode()) {
                    return baseIndent;
                }
                return getLayoutIndent();
            }
        } else {
            // Non-zero indent styles skip the column math and keep the origin indent unless
            // full-column mode is on.
            if (isFullColumnMode()) {
                return baseIndent;
            }
        }
        return originIndent;
    }

    /**
     * 获取大屏折叠断点，根据LargeScreenBreak
     *
     * @param indentConfig
     */
    private void applyLargeScreenBreak(IndentConfig indentConfig) {
        // Sets column bounds from the window width in px. Up to 200dp gives 1 to 2 columns, up to
        // breakWidth gives 2 to 4, up to 920dp gives 4 to 8, and anything wider gives 8 to 12. For
        // example, at density 3 with breakWidth 637, a 1500px window falls in the 2 to 4 band.
        if (!useLargeScreenBreak) {
            return;
        }
        if (indentConfig == null) {
            return;
        }
        int windowWidth = indentConfig.getWindowWidth();
        if (windowWidth <= PcModeUtils.dpToPx(context, 200f)) {
            indentConfig.setMinColumn(1);
            indentConfig.setMaxColumn(2);
        } else if (windowWidth <= PcModeUtils.dpToPx(context, breakWidth)) {
            indentConfig.setMinColumn(2);
            indentConfig.setMaxColumn(4);
        } else if (windowWidth <= PcModeUtils.dpToPx(context, 920f)) {
            indentConfig.setMinColumn(4);
            indentConfig.setMaxColumn(8);
        } else {
            indentConfig.setMinColumn(8);
            indentConfig.setMaxColumn(12);
        }
    }

    private int getUnfoldIndent(IndentConfig indentConfig) {
        // Both kinds of split screen skip the column math and use the base or layout indent.
        if (isSplitScreen() || isLeftSplitScreen()) {
            return isFullColumnMode() ? baseIndent : getLayoutIndent();
        } else {
            int originIndent = getLayoutIndent();
            indentConfig.setMargin(VPixelUtils.px2Dp(originIndent));
            if (indentStyle == 0) {
                int maxColumnWidth = indentConfig.getColumnWidth(indentConfig.getWindowWidth());
                int marginLayoutParams = VPixelUtils.dp2Px(context, indentConfig.getGutter());
                int defaultIndent = applyBreakPointWidth(indentConfig, maxColumnWidth);
                // Order matters here: a wide window status at any breakpoint other than 4 is
                // checked before the breakpoint cases, so it gets the plain indent.
                if (indentConfig.getBreakPoint() != 4 && isWideStatus()) {
                    return (isFullColumnMode() ? baseIndent : getLayoutIndent());
                } else if (indentConfig.getBreakPoint() == 4) {
                    // The gutter is added at breakpoint 4 only when VRomUtils.isUnfoldedFoldable(view.getContext()) is
                    // true.
                    if (VRomUtils.isUnfoldedFoldable(view.getContext())) {
                        return originIndent + defaultIndent + marginLayoutParams;
                    }
                    return originIndent + defaultIndent;
                } else if (indentConfig.getBreakPoint() == 8) {
                    return originIndent + defaultIndent * 2 + marginLayoutParams * 2;
                } else {
                    return (isFullColumnMode() ? baseIndent : getLayoutIndent());
                }
            } else {
                // Non-zero styles follow the same wide-status rule and otherwise keep the layout
                // indent with no added columns.
                if (indentConfig.getBreakPoint() != 4 && isWideStatus()) {
                    return (isFullColumnMode() ? baseIndent : getLayoutIndent());
                }
                return originIndent;
            }
        }
    }

    @Override
    public int getCustomDefaultIndent() {
        return customDefaultIndent;
    }

    /**
     * Unlike subtractOffset, this leaves the value unchanged when the offset does not fit. For
     * example, a custom indent of 30 with offset 50 returns 30, not 0.
     */
    private int getDefaultIndent() {
        int newIndent = getCustomDefaultIndent();
        if (newIndent >= getOffset()) {
            newIndent -= getOffset();
        }
        return newIndent;
    }

    /**
     * Uses the same column bands as applyLargeScreenBreak, measured on breakPointWidth instead of
     * the window width. When active, it returns one column's width at that width instead of the
     * given value.
     */
    private int applyBreakPointWidth(IndentConfig indentConfig, int defaultIndent) {
        if (indentConfig != null && breakPointEnabled) {
            if (breakPointWidth <= PcModeUtils.dpToPx(context, 200f)) {
                indentConfig.setMinColumn(1);
                indentConfig.setMaxColumn(2);
            } else if (breakPointWidth <= PcModeUtils.dpToPx(context, breakWidth)) {
                indentConfig.setMinColumn(2);
                indentConfig.setMaxColumn(4);
            } else if (breakPointWidth <= PcModeUtils.dpToPx(context, 920f)) {
                indentConfig.setMinColumn(4);
                indentConfig.setMaxColumn(8);
            } else {
                indentConfig.setMinColumn(8);
                indentConfig.setMaxColumn(12);
            }
            // Runs inside getGridIndent, so the current apply still finishes, but later
            // refreshIndent calls stop until setBreakPointWidth runs.
            formattingEnabled = false;
            defaultIndent = indentConfig.getColumnWidth(breakPointWidth);
        }
        return defaultIndent;
    }

    /**
     * 读取Manifest meta-data中的useGridIndentDefault配置
     *
     * @param context
     * @return
     */
    private boolean isManifestUseIndentDefault(Context context) {
        // The cache is used only once manifestIndentState is set. A parsed value returns before
        // that line, so the lookup runs again on the next call. An absent or empty key sets the
        // state to 1 and caches false.
        if (manifestIndentState != -1) {
            return manifestUseIndentDefault;
        }
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null) {
                Object value = bundle.get("torviria.gridIndent.useGridIndentDefault");
                if (value != null) {
                    String stringValue = value.toString();
                    if (!TextUtils.isEmpty(stringValue)) {
                        // Boolean.parseBoolean gives true only for "true" in any letter case. Any
                        // other text gives false.
                        manifestUseIndentDefault = Boolean.parseBoolean(stringValue);
                        return manifestUseIndentDefault;
                    }
                }
            }
            manifestIndentState = 1;
        } catch (Exception e) {
            if (VLogUtils.DEBUG) {
                VLogUtils.e(TAG, "getIsManifestUseIndentDefault error = ", e);
            }
        }
        return manifestUseIndentDefault;
    }

    private int getLayoutIndent() {
        // The indent pair comes back in dp: index 1 is used for card style and index 0 for the
        // rest, and each is converted to px.
        int[] indents = PcModeUtils.getIndents(responsiveState, context, null, 0, layoutFlag);
        return isCardStyle ? VPixelUtils.dp2Px(context, indents[1]) : VPixelUtils.dp2Px(context, indents[0]);
    }

    /**
     * 断点刷新
     *
     * @param filterType,responsiveState
     * @return
     */
    public boolean filterBreakPointWithState(int filterType, Configuration newConfig, ResponsiveState responsiveState, Object object, boolean isEnforce) {
        return gridRuleHelper.filterBreakPointWithEnforce(filterType, newConfig, responsiveState, object, isEnforce);
    }

    public boolean isFormattingEnabled() {
        return formattingEnabled;
    }


    /**
     * 是否开启折叠屏多栏模式方案
     *
     * @return true：开启，false：不开启
     */
    public boolean isSplitScreenSupported() {
        // Reads the config on each call. The result is stored in splitScreenSupported during init
        // and on each onResponsiveLayout.
        return GridDelegateConfig.isSplitScreenSupported(context);
    }

    public boolean isSplitScreen() {
        return splitScreen;
    }

    public GridRule buildGridRule() {
        // Only a window rule with an enabled side cutout is rebuilt. Every other case returns
        // defaultGridRule, which may be null.
        if (isDisplayCutout && useDisplayCutout) {
            if (defaultGridRule != null) {
                if (isWindowGridRule(defaultGridRule)) {
                    GridRule windowGridRule = defaultGridRule;
                    GridRule newGridRule = new GridRule();
                    if (windowGridRule != null) {
                        // VCollectionUtils handles the size and the lookup, and null entries are
                        // skipped, so the new rule can have fewer breakpoints than the source.
                        for (int i = 0; i < VCollectionUtils.sizeOf(windowGridRule.getBreakPointGrids()); i++) {
                            BreakPointGrid breakPointGrid = VCollectionUtils.getOrNull(windowGridRule.getBreakPointGrids(), i);
                            if (breakPointGrid != null) {
                                // Each breakpoint keeps its width range and type but gets an item
                                // style from clone(), and the margins are then set on that style.
                                BreakPointGrid newBreakPointGrid = new BreakPointGrid(breakPointGrid.getItemStyle().clone(), breakPointGrid.getMinWidth(), breakPointGrid.getMaxWidth(), breakPointGrid.getType());
                                GridItemStyle gridItemStyle = newBreakPointGrid.getItemStyle();

                                // Start and end margins are set to the cutout bar height converted
                                // from px to dp, so the grid clears the cutout on both sides.
                                gridItemStyle.setMarginStart(VPixelUtils.px2Dp(getCalculateBarHeight()));
                                gridItemStyle.setMarginEnd(VPixelUtils.px2Dp(getCalculateBarHeight()));
                                newBreakPointGrid.setItemStyle(gridItemStyle);
                                newGridRule.getBreakPointGrids().add(newBreakPointGrid);
                            }
                        }
                        newGridRule.setName(windowGridRule.getName());
                        newGridRule.setDescription(windowGridRule.getDescription());
                        newGridRule.setType(windowGridRule.getType());
                        newGridRule.setTarget(windowGridRule.getTarget());
                    }
                    // If windowGridRule is null, this is an empty rule with no breakpoints and no
                    // type, so isWindowGridRule is false for it.
                    return newGridRule;
                }
            }
        }

        if (defaultGridRule != null) {
            return defaultGridRule;
        }
        return null;
    }

    /**
     * 应用缩进
     *
     * @param view
     */
    public void applyViewIndent(View view) {
        if (!GridDelegateConfig.isGridDelegateEnabled()) {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(TAG, "getLayoutGridDelegate is false");
            }
            return;
        }
        // The indent is computed before the type check, and the same value is used on both sides.
        int gridIndent = getGridIndent();
        if (VLogUtils.DEBUG && responsiveState != null && responsiveState.getIndentConfig() != null) {
            VLogUtils.d(TAG, view + " refreshIndent gridLayout=" + responsiveState.getIndentConfig() + ",windowWidth=" + responsiveState.getIndentConfig().getWindowWidth() + ",isDisplayCutout=" + isDisplayCutout
                    + ",isSplitScreen=" + isSplitScreen() + ",isLeftSplitScreen=" + isLeftSplitScreen()
                    + ",density=" + Resources.getSystem().getDisplayMetrics().density
                    + ",mIsCardStyle=" + isCardStyle + ",getIndentType=" + getIndentType()
                    + ",mFoldPageMargin=" + foldPageMargin + ",mUseFullColumn=" + useFullColumn
                    + "," + splitScreenSupported);

        }
        // Type 0 replaces the left and right padding and keeps top and bottom. Type 1 writes
        // margins, and a cast failure when the params are not margin params is logged and skipped.
        if (getIndentType() == 0) {
            view.setPadding(gridIndent, view.getPaddingTop(), gridIndent, view.getPaddingBottom());
        } else if (getIndentType() == 1) {
            try {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginParams.leftMargin = gridIndent;
                marginParams.rightMargin = gridIndent;
                view.setLayoutParams(marginParams);
            } catch (Exception e) {
                VLogUtils.e(TAG, "refreshViewIndent error: ", e);
            }
        }
    }

    public void notifyGridIndentListener(GridIndentListener gridIndentListener, boolean forceUpdate) {
        // With forceUpdate true this runs refreshIndent, and with false it does nothing.
        if (forceUpdate) {
            refreshIndent();
        }
    }

    public void setBreakPointWidth(boolean useBreakPoint, int breakPointWidth) {
        // Runs only when the width differs, so useBreakPoint alone is not stored when the width is
        // unchanged. formattingEnabled is set again so the refresh passes its first gate.
        if (this.breakPointWidth != breakPointWidth) {
            this.breakPointEnabled = useBreakPoint;
            formattingEnabled = true;
            this.breakPointWidth = breakPointWidth;
            refreshIndent();
        }
    }


    /**
     * Zero and negative indents pass through unchanged. Positive ones grow by the VPixelUtils.dp2Px result for
     * 10, or for 11 when VosUtils.isVos() is true.
     */
    public int addStatusBarIndent(int indent) {
        if (indent <= 0) {
            return indent;
        }
        int bigStatusBarHeight = VPixelUtils.dp2Px(context, 11f);
        int minStatusBarHeight = VPixelUtils.dp2Px(context, 10f);
        return indent + (!VosUtils.isVos() ? minStatusBarHeight : bigStatusBarHeight);
    }


    @Override
    public int getIndentType() {
        return indentType;
    }

    @Override
    public boolean getIsDisplayCutout() {
        return isDisplayCutout;
    }

    @Override
    public void setCustomDefaultIndent(int defaultIndent) {
        // Like the other value setters, this refreshes only on a real change.
        if (this.customDefaultIndent != defaultIndent) {
            this.customDefaultIndent = defaultIndent;
            refreshIndent();
        }
    }

    @Override
    public int getOffset() {
        return gridIndentOffset;
    }

    @Override
    public void setOffset(int offset) {
        if (gridIndentOffset != offset) {
            gridIndentOffset = offset;
            refreshIndent();
        }
    }

    @Override
    public void setSplitScreen(boolean isSplitScreen) {
        if (splitScreen != isSplitScreen) {
            // Sets layoutFlag to 4 and gives splitScreenToken a value other than -1, so
            // onResponsiveLayout no longer reads splitScreen from the config.
            layoutFlag = 4;
            splitScreen = isSplitScreen;
            splitScreenToken = view.getId() + 2;
            refreshIndent();
        }
        // Clearing split screen always clears left split too, even when splitScreen was already
        // false.
        if(!isSplitScreen) {
            isLeftSplitScreen = isSplitScreen;
        }
    }

    @Override
    public int getFoldPageMargin() {
        return foldPageMargin;
    }

    /**
     * Ignored unless VRomUtils.isUnfoldedFoldable(view.getContext()) is true.
     */
    @Override
    public void setFullColumn(boolean fullColumn) {
        if (VRomUtils.isUnfoldedFoldable(view.getContext())) {
            useFullColumn = fullColumn;
            refreshIndent();
        }
    }

    @Override
    @Deprecated
    public void setForbidPadSplitIndent(boolean forbidPadSplitIndent) {
    }

    @Override
    public int getGridIndent() {
        // Without system support, the custom default less the offset is returned and the
        // responsive state is not read.
        if (!isSystemIndentSupport()) {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(TAG, "return default indent ,system don't support indent");
            }
            return getDefaultIndent();
        }
        if (responsiveState != null && responsiveState.getIndentConfig() != null) {
            IndentConfig indentConfig = responsiveState.getIndentConfig();
            // Changes the shared IndentConfig's column bounds and card style before any branch
            // uses it.
            applyLargeScreenBreak(indentConfig);
            indentConfig.setCardStyle(isCardStyle);
            int indent = 0;
            // PC mode is checked first, then device type 8, then types 1, 4 and 16, where any
            // window status bit in 0xF0 selects the cutout indent. All other types use the
            // default-state indent.
            if (PcModeUtils.isPcMode(context)) {
                indent = getDefaultStateIndent(indentConfig, false);
            } else if (responsiveState.deviceType == 8) {
                indent = getUnfoldIndent(indentConfig);
            } else if (responsiveState.deviceType == 1 || responsiveState.deviceType == 4 || responsiveState.deviceType == 16) {
                if ((responsiveState.windowStatus & 0xf0) != 0) {
                    indent = getCutoutIndent(indentConfig);
                } else if (splitScreenSupported && useFullColumn) {
                    indent = baseIndent;
                } else {
                    indent = getLayoutIndent();
                }
            } else {
                indent = getDefaultStateIndent(indentConfig, true);
            }
            // The offset is removed from every branch's result and clamped at 0.
            indent = subtractOffset(indent);
            return indent;
        } else {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(TAG, "return default indent ,responsiveState error");
            }
            return getDefaultIndent();
        }
    }

    @Override
    public boolean isSystemIndentSupport() {
        // When VosUtils.isVos() is true, the answer depends only on VRomUtils.getRomVersion(context), and the later checks
        // are never reached.
        if (VosUtils.isVos()) {
            return VRomUtils.getRomVersion(context) > 6.0f;
        } else if (VRomUtils.getRomVersion() > 15.1 || DeviceTypeUtils.isTablet() || DeviceTypeUtils.isFoldable()) {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(TAG, "isSystemIndentSupport is over os6.0=true");
            }
            return true;
        }
        // A present state with any device type other than 8 also counts as support, so only a null
        // state or type 8 reaches the property lookup.
        if (responsiveState != null && responsiveState.deviceType != 8) {
            if (VLogUtils.DEBUG) {
                VLogUtils.d(TAG, "isSystemIndentSupport is not FOLDABLE_UNFOLD=true");
            }
            return true;
        }
        // sysIndentVersion is set to "unknown" before the lookup, so a successful reflective read
        // is done at most once per process. A failed read is tried again on the next call.
        if (sysIndentVersion == null) {
            sysIndentVersion = "unknown";
            try {
                if (getPropMethod == null) {
                    sysPropsClass = Class.forName("android.os.SystemProperties");
                    getPropMethod = sysPropsClass.getDeclaredMethod("get", new Class[]{String.class, String.class});
                }
                // Reads a system property through SystemProperties.get, which returns "unknown"
                // when the property is unset.
                sysIndentVersion = (String) getPropMethod.invoke(sysPropsClass, new Object[]{"ro.vivo.os.indent_version", "unknown"});
            } catch (Exception e) {
                VLogUtils.d(TAG, "get(<String>), e = " + e);
                sysIndentVersion = null;
                // On a reflection failure the cache is cleared and support is reported as true.
                return true;
            }
            if (VLogUtils.DEBUG) {
                VLogUtils.d(TAG, "sIsSupportIndent init=" + sysIndentVersion);
            }
        }
        if (VLogUtils.DEBUG) {
            VLogUtils.d(TAG, "isSystemIndentSupport sIsSupportIndent=" + sysIndentVersion);
        }
        // An "unknown" or unparseable version stays 1.0, below the 5.1 threshold, so support is
        // then false. For example, "5.1" passes when VRomUtils.getRomVersion() is at least 15.0.
        float indent_version = 1.0f;
        if (!TextUtils.equals(sysIndentVersion, "unknown")) {
            try {
                indent_version = Float.valueOf(sysIndentVersion);
            } catch (NumberFormatException e) {
                //不拦截
            }
        }
        return VRomUtils.getRomVersion() >= 15.0f && indent_version >= 5.1f;
    }

    @Override
    public void setUseDisplayCutout(boolean useCutout) {
        // Unlike most setters, this refreshes even when the value is unchanged.
        useDisplayCutout = useCutout;
        refreshIndent();
    }

    /**
     * 是否支持自适应
     */
    @Override
    public boolean isGridIndent() {
        return gridIndentEnabled;
    }

    @Override
    public int getCalculateBarHeight() {
        // The larger of the navigation bar width and the side inset plus the status-bar allowance.
        // For example, with no navigation bar, a 90px side inset at density 3 and VosUtils.isVos()
        // false, it returns 90 + 30 = 120px.
        return Math.max(navigationBarWidth, addStatusBarIndent(DisplayCutoutUtils.getSideInset(getResponsiveContext())));
    }

    @Override
    public void onBindResponsive(ResponsiveState responsiveState) {
        // A custom state set through setCustomResponsiveState overrides the state passed in.
        if (customResponsiveState != null) {
            this.responsiveState = customResponsiveState;
        } else {
            this.responsiveState = responsiveState;
        }
        if (VLogUtils.DEBUG) {
            VLogUtils.d(TAG, view + " onBindResponsive " + this.responsiveState + ",mCusResponsiveState=" + customResponsiveState
                    + ",mDefaultGridRule=" + defaultGridRule);
        }

        // Standalone delegates skip the indent but still run the window-rule filter and the insets
        // request.
        if (!isStandalone) {
            refreshIndent();
        }

        if (defaultGridRule != null) {
            //窗口栅格触发一次过滤
            if (isWindowGridRule(defaultGridRule)) {
                filterBreakPoint(-1, context.getResources().getConfiguration(), this.responsiveState, null);
            }
        }
        if (getGridRule() != null) {
            if (view != null) {
                // Posted so the insets listener runs again with the new state after the current
                // layout pass.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.requestApplyInsets();
                    }
                });
            }
        }
    }


    @Override
    public void setLeftSplitScreen(boolean isLeftSplitScreen) {
        if (this.isLeftSplitScreen != isLeftSplitScreen) {
            // Sets layoutFlag to 2 and keeps splitScreen equal to the left-split flag, but does
            // not set splitScreenToken.
            layoutFlag = 2;
            this.isLeftSplitScreen = isLeftSplitScreen;
            splitScreen = isLeftSplitScreen;
            refreshIndent();
        }
    }

    @Override
    public void setCardStyle(boolean isCardStyle) {
        if (this.isCardStyle != isCardStyle) {
            this.isCardStyle = isCardStyle;
            refreshIndent();
        }
    }


    @Override
    public void setIndentStyle(int indentStyle) {
        if (this.indentStyle != indentStyle) {
            // The reset runs before the new value is stored, so the padding or margins written
            // under the old setting go back to the saved defaults.
            resetIndent();
            this.indentStyle = indentStyle;
            refreshIndent();
        }
    }

    @Override
    public void setIndentType(int indentType) {
        if (this.indentType != indentType) {
            // resetIndent looks at the current type, so resetting after the assignment would leave
            // the old type's padding or margins in place.
            resetIndent();
            this.indentType = indentType;
            refreshIndent();
        }
    }

    @Override
    public void resetIndent() {
        // Writes the values captured at attach, which are 0 if the view never attached with the
        // delegate enabled.
        if (getIndentType() == 0) {
            view.setPadding(defaultLeftPadding, view.getPaddingTop(), defaultRightPadding, view.getPaddingBottom());
        } else if (getIndentType() == 1) {
            try {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginParams.leftMargin = defaultLeftMargin;
                marginParams.rightMargin = defaultRightMargin;
                view.setLayoutParams(marginParams);
            } catch (Exception e) {
                VLogUtils.e(TAG, "resetIndent margin error:", e);
            }
        }
    }

    @Override
    public void setFoldPageMargin(int margin) {
        // Stores the margin without a refresh. It is only returned by getFoldPageMargin and
        // logged.
        foldPageMargin = margin;
    }


    @Override
    public ResponsiveState getResponsiveState() {
        return responsiveState;
    }

    @Override
    public Context getResponsiveContext() {
        return view.getContext();
    }

    @Override
    public Activity getResponsiveSubject() {
        // Resolves the activity from the view's context through VViewUtils.
        return VViewUtils.getActivity(view.getContext());
    }

    @Override
    public void setGridIndent(boolean isGridIndent) {
        if (this.gridIndentEnabled != isGridIndent) {
            this.gridIndentEnabled = isGridIndent;
            refreshIndent();
        }
    }

    @Override
    public void onResponsiveLayout(Configuration configuration, ResponsiveState responsiveState, boolean isSpecial) {
        if (customResponsiveState != null) {
            this.responsiveState = customResponsiveState;
        } else {
            this.responsiveState = responsiveState;
        }
        // While setSplitScreen has not changed the state, split screen follows GridDelegateConfig
        // on each layout callback.
        if (splitScreenToken == -1) {
            splitScreen = GridDelegateConfig.isSplitScreen(view.getContext());
        }
        if (VLogUtils.DEBUG) {
            VLogUtils.d(TAG, view + " onResponsiveLayout " + this.responsiveState + ",mCusResponsiveState=" + customResponsiveState);
        }
        // Split-screen support is read again on each layout, so full-column mode follows config
        // changes.
        splitScreenSupported = isSplitScreenSupported();
        refreshIndent();

        if (defaultGridRule != null) {
            //窗口栅格触发一次过滤
            if (isWindowGridRule(defaultGridRule)) {
                filterBreakPoint(-1, context.getResources().getConfiguration(), this.responsiveState, null);
            }
        }
        if (getGridRule() != null) {
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.requestApplyInsets();
                    }
                });
            }
        }
    }

    /**
     * 自定义的状态值，设置后优先于回调传入的状态使用
     */
    private ResponsiveState customResponsiveState;

    @Override
    public void setCustomResponsiveState(ResponsiveState customState) {
        // Stored only, with no refresh. It takes effect on the next bind or layout callback.
        this.customResponsiveState = customState;
        if (VLogUtils.DEBUG) {
            VLogUtils.d(TAG, view + " setCustomResponsiveState " + customResponsiveState);
        }
    }

    @Override
    public ResponsiveStateManager getBaseStateManager() {
        return baseStateManager;
    }


    @Override
    public void setGridIndentListener(GridIndentListener gridIndentListener) {
        // Always forces a refresh through notifyGridIndentListener.
        notifyGridIndentListener(gridIndentListener, true);
    }


    /**
     * 更新GridRule
     *
     * @param gridRule
     */
    @Override
    public void bindGridRule(GridRule gridRule) {
        // Stored first because buildGridRule reads defaultGridRule to decide whether to add cutout
        // margins.
        defaultGridRule = gridRule;

        gridRuleHelper.bindGridRule(buildGridRule());
        // The dispatch is posted, so it runs after the helper holds the new rule.
        view.post(new Runnable() {
            @Override
            public void run() {
                baseStateManager.dispatchResponsiveState(selfDelegate);
            }
        });

    }

    @Override
    public GridRule getGridRule() {
        // Returns the rule held by the helper, which can be the cutout-adjusted copy rather than
        // defaultGridRule.
        return gridRuleHelper.getGridRule();
    }
}
