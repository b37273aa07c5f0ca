package com.torviria.widget.privacycompliance;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import checkbox.CheckBoxFactory;
import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.ComponentVersionUtils;
import com.torviria.core.utils.DensityUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.DimensionUtils;
import com.torviria.core.utils.DisplayUtils;
import com.torviria.core.utils.FeatureUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.NavigationBarUtils;
import com.torviria.core.utils.ReflectUtils;
import com.torviria.core.utils.ResourceUtils;
import com.torviria.core.utils.StringUtils;
import com.torviria.core.utils.TypefaceUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.ViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.selection.VCheckBox;
import com.vivo.privacycompliance.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import responsive.grid.GridIndentDelegate;
import responsive.grid.IndentConfig;
import responsive.grid.ResponsiveLayoutListener;
import responsive.grid.ResponsiveState;
import responsive.grid.ResponsiveStateManager;
import scrollbar.ScrollbarUtils;

/**
 * Implements GridIndentDelegate so the ResponsiveStateManager can push states into
 * updateResponsiveState and onStateUpdated, which both store the state and relayout. Subclasses
 * may override getPrivacyComplianceLayout and the protected update methods, but the inflated
 * layout must contain every id that initViews looks up.
 */
public abstract class VBasePrivacyComplianceView extends FrameLayout implements GridIndentDelegate {
    private static final String TAG = "vprivacycompliance_ex_6.1.0.4";
    /**
     * Static and public, so every instance in the process shares it. While it is true,
     * onAttachedToWindow hides most of the page for an entry animation. onDetachedFromWindow sets
     * it back to true only when forceStartAnimation is set.
     */
    public static boolean isFirstStart = true;
    /**
     * Per-instance opt-out from the attach-time animation setup, checked together with
     * isFirstStart.
     */
    protected boolean skipFirstStart = false;
    /**
     * Static like isFirstStart. When true, onWindowFocusChanged opens the root to accessibility
     * and sends one hover-enter event. onDetachedFromWindow clears it when either
     * forceStartAnimation or alwaysStartAnimation is set.
     */
    protected static boolean needAccessibilityFocus = false;
    /**
     * Set by the accessibility delegate installed in setPrivacyState when privacyState takes
     * accessibility focus. A later window focus gain sends its event here before trying the custom
     * or app content.
     */
    private View accessibilityFocusView;
    private boolean torviRiaSupported;
    /**
     * Width in dp that calcContentMargin converts with DensityUtils.dpToPx as the upper bound of
     * the span-4 range. The constructor sets it to 637 or 480 from the FeatureUtils support check.
     * applyButtonAreaMaxWidth declares a local of the same name and does not read this field.
     */
    private int maxContentWidth;
    /**
     * Read once in the constructor by reflection. When it is true and isInMultiWindow holds,
     * updateLayoutForState looks up the task gravity and updateBottomMargin may switch to the
     * fixed split margin.
     */
    private boolean advancedMultiWindow;
    /**
     * Derived from the task gravity. When it is true, advanced multi-window is active and
     * screenType is not 4, the scroll view top margin becomes the status bar height, plus the drag
     * button height when screenType is 2.
     */
    private boolean smallWindow = false;
    /**
     * Density of the display as first configured, from getDefaultDisplayDensity; 3.0f is kept when
     * that lookup fails or reports 0. Left-right split margins are scaled by defaultDisplayDensity
     * / density, so with 3.0 and a current density of 2.625 a 100 px margin becomes (int) (100 *
     * 3.0 / 2.625) = 114 px.
     */
    protected float defaultDisplayDensity = 3.0f;
    /**
     * True only when the last navigation bar inset had a bottom part and no left or right part. It
     * starts true, so layouts that run before any inset callback treat the bar as bottom-placed.
     */
    private boolean navBarAtBottom = true;
    /**
     * Filled from the insets in onApplyInsets. initViews seeds realNavigationBarHeight from
     * NavigationBarUtils, so a layout that runs before the first inset callback still has a value.
     */
    protected int realNavigationBarHeight, realStatusBarHeight, displayCutoutHeight;
    /**
     * Set in the constructor before initCheckboxTextColor and initViews, which both branch on it.
     * applyStateAndRestoreOrientation repeats the FeatureUtils2 check instead of reading this
     * field.
     */
    protected boolean rom16Style;
    protected boolean fitImmersion = false; //是否适配沉浸式标识
    /**
     * Views bound by initViews. root starts hidden from accessibility together with its
     * descendants until onWindowFocusChanged switches it to IMPORTANT_FOR_ACCESSIBILITY_YES.
     */
    protected RelativeLayout root;
    protected RelativeLayout content;
    protected ScrollView scrollView;
    protected LinearLayout appContent;
    protected LinearLayout accessibilityAppContent;
    protected ImageView appIcon;
    protected TextView appName;
    protected TextView appSlogan;
    protected ViewGroup operationArea;
    protected ViewGroup privacyContent;
    /**
     * Shows the text set by setPrivacyState, which also gives it a LinkMovementMethod so its link
     * spans respond to taps.
     */
    protected ClickableSpanTextView privacyState;
    protected LinearLayout privacyStateContent;
    protected LinearLayout checkboxArea;
    protected LinearLayout buttonArea;
    protected VButton negativeButton;
    protected VButton positiveButton;
    /**
     * Inputs for accessibility descriptions. appCustomContentDescription is put on
     * appCustomContent at the next focus gain, and descriptionName and descriptionSlogan feed
     * rebuildContentDescription.
     */
    private String appCustomContentDescription;
    private CharSequence descriptionName;
    private CharSequence descriptionSlogan;
    protected LinearLayout appCustomContent;
    /**
     * Centered copies of the app block. onAttachedToWindow shows appCenter while appContent is
     * invisible, so setters such as setAppIcon, setAppName and setAppSlogan write both copies.
     */
    protected LinearLayout appCustomContentCenter;
    protected LinearLayout appCenter;
    protected ImageView appIconCenter;
    protected TextView appNameCenter;
    protected TextView appSloganCenter;
    /**
     * Current display density, read after initViews. It converts the real screen size to dp and is
     * the divisor in the defaultDisplayDensity scaling.
     */
    protected float density;
    /**
     * Font scale saved by updateScaledMargins before it pins the configuration to 1.0 when
     * adaptTextSize is false, so that the original scale can be written back afterwards.
     */
    protected float fontScale = 1.0f;
    /**
     * Resources used to read text sizes while the font scale is pinned to 1.0; assigned only when
     * adaptTextSize is false.
     */
    protected Resources cachedResources;
    /**
     * Real display size in pixels, left at 0 when the constructor cannot reach the activity
     * window. For a 1080 x 2400 px screen at density 3.0, screenHeightPx is 2400 and
     * screenShortSideDp is (int) (1080 / 3.0) = 360.
     */
    protected int screenHeightPx;
    protected int screenShortSideDp;
    /**
     * Comes from the is_adapter_text_size attribute and defaults to true. When it is false,
     * updateScaledMargins reads the name and slogan sizes with the font scale held at 1.0, so the
     * system font scale does not enlarge them.
     */
    protected boolean adaptTextSize;
    /**
     * Recomputed on every updateLayoutForState pass from responsiveState.windowStatus.
     * updatePadLayout reads both to choose between the centered and the indented button layouts.
     */
    private boolean leftRightSplit;
    private boolean topBottomSplit;
    /**
     * Anchor for buttonArea. When indent is off, buttonArea is aligned to the barrier's start and
     * end edges, so the barrier's width and margins set the button width.
     */
    protected TextView emptyBarrier;
    /**
     * Result of isPadSplit for the last state, recomputed at the start of each
     * updateLayoutForState pass.
     */
    protected boolean padSplit;
    /**
     * Last state received, null until the first dispatch. computeBottomMargin, updateScaledMargins
     * and updatePadLayout read this field as well as their parameter, so it must be assigned
     * before they run, as both state callbacks do.
     */
    protected ResponsiveState responsiveState;
    /**
     * Created with the instance. The constructor calls dispatchResponsiveState(this), and
     * onConfigurationChanged passes each new Configuration to it.
     */
    protected ResponsiveStateManager stateManager = new ResponsiveStateManager();
    /**
     * Bottom padding of appCenter during the entry animation, in pixels. It is set from the
     * start_anim_bottom attribute or by setStartAnimBottom.
     */
    protected int startAnimBottom = 0;
    /**
     * Set by setAutoNightMode or setNightMode when their argument is above 0. When it is true,
     * onConfigurationChanged reapplies the fixed page colors.
     */
    protected boolean nightMode = false;
    /**
     * Read by initViews for the buttons' follow flags. A later change takes effect only through
     * setFollowSystemColor, which also updates the buttons.
     */
    protected boolean followSystemColor = true; //跟随系统颜色，默认开启
    /**
     * Holds the name and slogan joined by rebuildContentDescription. onWindowFocusChanged uses it
     * as the description of accessibilityAppContent when it is not empty.
     */
    protected StringBuilder contentDescriptionBuilder = new StringBuilder();
    /**
     * When true, detaching re-arms the static entry-animation flag so the next attached instance
     * hides its content again.
     */
    protected boolean forceStartAnimation = false;
    /**
     * Static cache of a reflected Method. isSplitCompatible or canBeBreak fills it on first use,
     * and later calls reuse it without another lookup.
     */
    protected static Method cachedMethod;
    protected int checkboxTextColor; // 用户自定义的文本颜色
    protected ImageView appImg;
    protected ImageView appImgCenter;
    protected boolean observerNavigationBar; // 是否监听导航栏
    protected boolean observerTaskBar; // 是否监听任务栏
    protected View bottomSpaceNavigationBar;
    private boolean edgeToEdge;
    protected boolean notImmersion;
    /**
     * Frame color for every checkbox that buildCheckboxes creates. The constructor reads it from
     * resources, so it is set before any checkbox can be built.
     */
    protected int checkboxFrameColor;
    protected boolean reservedFlagT0 = true;
    protected float reservedScaleA;
    protected int reservedMarginA = 0;
    protected float reservedScaleB;
    protected int reservedMarginB = 0;
    protected float reservedScaleC;
    protected int reservedMarginC = 0;
    /**
     * Height of the split-screen drag button, re-read on each inset change. It is added to the
     * scroll view top margin for docked windows and small windows.
     */
    protected int splitScreenDragBtnHeight;
    /**
     * When true, onDetachedFromWindow clears needAccessibilityFocus.
     */
    protected boolean alwaysStartAnimation = false;
    /**
     * When false, updateLayoutForState and updateScaledMargins leave the scroll view and app
     * content top margins untouched.
     */
    private boolean autoLayout = true;
    /**
     * When true, the page counts as drawn under the system bars, so the bottom margins are not
     * reduced by the bar height. updateBottomMargin and computeBottomMargin combine it with
     * notImmersion.
     */
    private boolean followEdgeToEdge = true;
    private boolean needCheckBottom;
    /**
     * Rom version read once in the constructor. updateScaledMargins applies the fixed start and
     * end button margins only when it is below 15.
     */
    private float romVersion;
    /**
     * Horizontal page margin in pixels, with -1 meaning none. Any other value turns grid indent
     * off in isNotGridIndent and replaces the default content and barrier margins.
     */
    protected int customPageMargin = -1;
    /**
     * One-shot layout listener still waiting from applyButtonAreaMaxWidth. It is kept so that a
     * second call or a detach can remove it before it fires.
     */
    private ViewTreeObserver.OnGlobalLayoutListener buttonAreaMaxWidthListener = null;
    protected boolean layoutNoLimits = false;
    /**
     * Checkboxes in the order they were built; buildCheckboxes clears and refills the list on each
     * call.
     */
    protected ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Context passed to the constructor, used for resources, settings and finding the host
     * activity.
     */
    protected Context context;

    /**
     * Inflates the layout twice, once for each custom container, because one view cannot have two
     * parents. Inflating with a null parent drops the layout_ attributes of the layout's root.
     * Each call appends, so repeated calls stack content.
     */
    public void setAppCustomContentView(int layoutResId) {
        setAppCustomContentVisibility(true);
        appCustomContent.addView(LayoutInflater.from(context).inflate(layoutResId, null));
        appCustomContentCenter.addView(LayoutInflater.from(context).inflate(layoutResId, null));
    }

    /**
     * Writes the image to both the top icon and the centered icon, so the entry-animation block
     * and the settled page match.
     */
    public void setAppIcon(int resId) {
        appIcon.setImageResource(resId);
        appIconCenter.setImageResource(resId);
    }

    public VBasePrivacyComplianceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Overrides View.getRootView to return the inflated root layout rather than the top of the
     * window's view tree. isEdgeToEdgeWindow relies on this when no activity is found.
     */
    @Override
    public RelativeLayout getRootView() {
        return root;
    }

    public void setAppIcon(Bitmap bitmapDrawable) {
        appIcon.setImageBitmap(bitmapDrawable);
        appIconCenter.setImageBitmap(bitmapDrawable);
    }

    /**
     * Adds the view only to appCustomContent. The centered container stays empty unless
     * setAppCustomContentCenterView is also called, because one view cannot be added to both.
     */
    public void setAppCustomContentView(View view) {
        setAppCustomContentVisibility(true);
        appCustomContent.addView(view);
    }

    public void setAppIcon(Drawable mDrawable) {
        appIcon.setImageDrawable(mDrawable);
        appIconCenter.setImageDrawable(mDrawable);
    }

    /**
     * True only when content is a ResponsiveLayoutListener that reports system indent support;
     * isNotGridIndent uses it.
     */
    private boolean isSystemSupportIndent() {
        boolean supportIndent;
        if (content instanceof ResponsiveLayoutListener) {
            supportIndent = ((ResponsiveLayoutListener) content).isSystemIndentSupport();
        } else {
            supportIndent = false;
        }
        LogUtils.d(TAG, "isSystemSupportIndent=" + supportIndent);
        return supportIndent;
    }

    /**
     * Reads the system UI flags from the host activity's decor view, or from this view's window
     * when there is no activity. It returns true only when both SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
     * and SYSTEM_UI_FLAG_LAYOUT_STABLE are set.
     */
    private boolean isEdgeToEdgeWindow() {
        boolean isEdgeToEdge = false;
        Activity activity = ViewUtils.getActivity(context);
        int systemUiVisibility;
        if (activity == null) {
            systemUiVisibility = getRootView().getWindowSystemUiVisibility();
        } else {
            systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        }
        boolean translucentNavBar = StringUtils.hasFlag(systemUiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        boolean translucentStatusBar = StringUtils.hasFlag(systemUiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (translucentNavBar && translucentStatusBar) {
            isEdgeToEdge = true;
        }
        return isEdgeToEdge;
    }

    /**
     * Stores the bar and cutout sizes from each inset dispatch and relayouts once a state is
     * known. The insets are returned unchanged, so child views still receive them.
     */
    private WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets) {
        Insets navigationBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        boolean atBottom = false;
        // A bar with a left or right inset is not at the bottom. For example, left 126 with bottom
        // 0 gives false, while bottom 48 with no side inset gives true.
        if (navigationBarInset.bottom > 0 && navigationBarInset.left == 0 && navigationBarInset.right == 0) {
            atBottom = true;
        }
        navBarAtBottom = atBottom;
        // The bottom inset is stored whether or not the bar is at the bottom; a side bar with no
        // bottom part stores 0.
        realNavigationBarHeight = navigationBarInset.bottom;

        Insets statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        realStatusBarHeight = statusBarInset.top;
        Insets displayCutoutInset = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
        // Only the top cutout edge is kept. The top-bottom split branch uses it to position the
        // scroll view when screenType is not 2.
        displayCutoutHeight = displayCutoutInset.top;
        // The drag button height is re-read on every inset change. A missing resource leaves
        // whatever CompatUtils.getDimensionPixelSize returns for it.
        splitScreenDragBtnHeight = CompatUtils.getDimensionPixelSize(context, ResourceUtils.getIdentifier(context, "vigour_split_screen_drag_button_height", "dimen", "vivo"));
        LogUtils.i(TAG, "Insets info -> \n" +
                " navigationBarInset = " + navigationBarInset + "\n" +
                " statusBarInset = " + statusBarInset + "\n" +
                " displayCutoutInset = " + displayCutoutInset + "\n" +
                " mRealNavigationBarHeight = " + realNavigationBarHeight + "\n" +
                " mRealStatusBarHeight = " + realStatusBarHeight + "\n" +
                " mDisplayCutOutHeight = " + displayCutoutHeight + "\n" +
                " mSplitScreenDragBtnHeight = " + splitScreenDragBtnHeight + "\n" +
                " isNavigationBarAtBottom = " + navBarAtBottom);
        // Before the first state arrives, insets are only recorded and no layout runs.
        ResponsiveState state = responsiveState;
        if (state != null) {
            layoutAndRestoreOrientation(state);
        }
        return insets;
    }

    /**
     * The body runs in a fixed order: flags and attributes, then views, then display metrics, then
     * the first state dispatch. This way every view field exists when updateLayoutForState first
     * runs. defStyleAttr is not passed to the superclass.
     */
    public VBasePrivacyComplianceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.context = context;
        torviRiaSupported = FeatureUtils.isTorviRiaSupported();
        // Sets the dp width handed to calcContentMargin as its middle threshold.
        maxContentWidth = torviRiaSupported ? 637 : 480;
        rom16Style = FeatureUtils2.isRom16Style(this.context);
        // Asks the platform feature class by reflection whether the advanced multi-window feature
        // is present, with false passed to StringUtils.toBoolean as the default.
        advancedMultiWindow = StringUtils.toBoolean(ReflectUtils.invokeStatic("android.util.FtFeature", "isFeatureSupport", new Class<?>[]{String.class}, new Object[]{"vivo.software.multiwindow.newadvanced"}), false);
        ComponentVersionUtils.setVersionTag(this, "6.1.0.4");
        contentDescriptionBuilder.setLength(0);
        // The field initializer 3.0f must already be in place here, because
        // getDefaultDisplayDensity returns the field as its fallback.
        defaultDisplayDensity = getDefaultDisplayDensity();
        romVersion = FeatureUtils2.getRomVersion(context);
        // startAnimBottom defaults to DensityUtils.dpToPx(40f). Navigation bar observation and text
        // size adaptation default on, while taskbar observation and no-limit layout default off.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.privacy_compliance_view);
        startAnimBottom = typedArray.getDimensionPixelSize(R.styleable.privacy_compliance_view_start_anim_bottom, DensityUtils.dpToPx(40f));
        observerNavigationBar = typedArray.getBoolean(R.styleable.privacy_compliance_view_is_observer_navigationBar, true);
        observerTaskBar = typedArray.getBoolean(R.styleable.privacy_compliance_view_is_observer_taskBar, false);
        adaptTextSize = typedArray.getBoolean(R.styleable.privacy_compliance_view_is_adapter_text_size, true);
        layoutNoLimits = typedArray.getBoolean(R.styleable.privacy_compliance_view_is_layout_no_limits, false);
        typedArray.recycle();
        // Must run after rom16Style is set, because the default checkbox text color depends on it.
        initCheckboxTextColor(context, attrs);
        // initViews reads rom16Style and followSystemColor and registers the insets listener, so
        // the views and that listener exist before any state arrives.
        initViews();

        density = getResources().getDisplayMetrics().density;
        // getResponsiveSubject can give null when the context is not an activity. The catch then
        // leaves screenHeightPx and screenShortSideDp at 0.
        try {
            Display display = getResponsiveSubject().getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            screenHeightPx = displayMetrics.heightPixels;
            int shortSideDp = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
            screenShortSideDp = (int) (shortSideDp / this.density);
        } catch (Exception e) {
            LogUtils.e(TAG, "get DisplayMetrics error:", e);
        }
        // Asks the manager to deliver the current state, which may call updateResponsiveState and
        // lay out the page during construction.
        stateManager.dispatchResponsiveState(this);
        ReflectUtils.setNightMode(appIcon, 0);
        ReflectUtils.setNightMode(appIconCenter, 0);

        edgeToEdge = isEdgeToEdgeWindow();
        // Read before setGridIndent and before any buildCheckboxes call, which applies it to each
        // new checkbox.
        checkboxFrameColor = getResources().getColor(R.color.origin_privacy_view_checkbox_frame_color_os_6_0);
        // Applies indent to content, appCenter and, off tablets, buttonArea according to
        // FeatureUtils2.f(this.context).
        setGridIndent(FeatureUtils2.f(this.context));
    }

    /**
     * Reads vPrivacyCheckboxTextColor through the themed context, so a value from the selected
     * style counts as well as one from the XML attributes. If neither gives one, the default
     * follows rom16Style.
     */
    protected void initCheckboxTextColor(Context context, AttributeSet attrs) {
        Context themedContext = getThemedContext(context);
        TypedArray a = themedContext.obtainStyledAttributes(attrs, R.styleable.VPrivacyComplianceView);
        int defaultCheckboxTextColor = rom16Style ? getResources().getColor(R.color.origin_privacy_view_checkbox_hint_color_rom16_0) : getResources().getColor(R.color.origin_privacy_view_checkbox_hint_color_rom13_5);
        checkboxTextColor = a.getColor(R.styleable.VPrivacyComplianceView_vPrivacyCheckboxTextColor, defaultCheckboxTextColor);
        a.recycle();
    }

    /**
     * Reads a named field declared on the object's direct superclass only, not on the class itself
     * or on further ancestors. Any failure, including a missing field, is logged and gives null.
     */
    private static Object getSuperField(Object object, String fieldName) {
        try {
            Class superClass = object.getClass().getSuperclass();
            Field field = superClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            LogUtils.e(TAG, "Reflect failed, " + e);
        }
        return null;
    }

    protected OnPrivacyCheckChangeListener listener;

    /**
     * Holds one listener at a time; a new call replaces the old one, and clearCheckChangeListener
     * sets it to null. Every button and checkbox click checks for null before calling it.
     */
    public void setOnPrivacyCheckChangeListener(OnPrivacyCheckChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Ends animatorSet when one is set, which jumps its animations to their end values.
     * onVisibilityChanged calls this when the view stops being visible.
     */
    public void endAnimation() {
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

    protected AnimatorSet animatorSet;

    /**
     * Rebuilds the checkbox list. The area and the checkBoxes list are cleared first, so each call
     * replaces the previous set. checkIndex picks the one box checked at start; -1 or any index
     * outside 0 to texts.length - 1 leaves all boxes unchecked. For texts A, B and C with
     * checkIndex 1, only B starts checked. An empty texts array leaves the area visible but empty.
     */
    public void buildCheckboxes(int checkIndex, String... texts) {
        setCheckBoxVisible(VISIBLE);
        checkboxArea.removeAllViews();
        checkBoxes.clear();
        boolean IndentSwitch = FeatureUtils2.shouldUseGridIndent(context);
        //这里初次创建，构建布局
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i];

            // Each checkbox sits in its own full-width row, so a tap anywhere on the row toggles
            // it.
            LinearLayout boxLayout = new LinearLayout(context);

            LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            boxParams.gravity = Gravity.START;

            // Rows after the first get an 8 dp top gap; the first row gets none.
            if (i != 0) {
                boxParams.topMargin = DensityUtils.dpToPx(8);
            }

            VCheckBox checkBox = CheckBoxFactory.of(context, 0).createCheckBox();

            checkBox.setPaddingRelative(DensityUtils.dpToPx(5), 0, 0, 0);

            // Sized in pixels from the slogan dimension, so checkbox text is the same size as the
            // slogan text.
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5));

            if (DeviceUtils.isTablet() && ReflectUtils.u()) {
                TypefaceUtils.setFontWeight(checkBox, 500);
            } else {
                TypefaceUtils.setDefaultWeight(checkBox);
            }

            checkBox.setTextColor(checkboxTextColor);

            // Colors come from the fields set in the constructor. Changing those fields later does
            // not recolor boxes that were already built.
            checkBox.setCheckFrameColor(checkboxFrameColor);

            checkBox.setText(text);

            checkBoxes.add(checkBox);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            boxLayout.addView(checkBox, params);

            // A tap on the row outside the box toggles the box by hand and then reports the new
            // state along with that row's text.
            boxLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                    if (listener != null) {
                        listener.onCheckChanged(text, checkBox.isChecked());
                    }
                }
            });

            // For a CheckBox, performClick toggles the state before the click listener runs, so
            // isChecked() already holds the new state here. Rows that share the same text report
            // the same text, and the listener cannot tell them apart.
            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCheckChanged(text, checkBox.isChecked());
                    }
                }
            });

            // The initial check does not go through the click listeners, so the listener is not
            // told about it.
            if (checkIndex == i) {
                checkBox.setChecked(true);
            }

            checkboxArea.addView(boxLayout, boxParams);
        }
    }

    /**
     * Allowed unless ReflectUtils.u() holds on a screen that FeatureUtils2.isTallScreen does not
     * report as tall.
     */
    protected boolean isAnimationAllowed(Context context) {
        return !ReflectUtils.u() || FeatureUtils2.isTallScreen(context);
    }

    public void clearCheckChangeListener() {
        listener = null;
    }

    /**
     * 当屏幕较宽时，按钮区域按maxContentWidth居中显示，左右留出空白区域。
     */
    protected void applyButtonAreaMaxWidth() {
        // Does nothing when the layout gave no buttonArea.
        if (buttonArea == null) {
            return;
        }

        final int maxContentWidth = DensityUtils.dpToPx(context, 652f);

        // A listener left over from an earlier call is removed first, so at most one is waiting at
        // a time.
        final ViewTreeObserver vto = buttonArea.getViewTreeObserver();
        if (buttonAreaMaxWidthListener != null && vto.isAlive()) {
            vto.removeOnGlobalLayoutListener(buttonAreaMaxWidthListener);
            buttonAreaMaxWidthListener = null;
        }

        // Runs once, at the next global layout, when buttonArea has a measured width. It
        // unregisters itself and clears the field before doing anything else.
        buttonAreaMaxWidthListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver vto = buttonArea.getViewTreeObserver();
                if (vto.isAlive()) {
                    vto.removeOnGlobalLayoutListener(this);
                }
                buttonAreaMaxWidthListener = null;

                // 避免在 view 已 detached 或尺寸未就绪时执行修改
                if (!buttonArea.isAttachedToWindow()) {
                    LogUtils.d(TAG, "applyButtonAreaMaxWidth: buttonArea is not attached, skip");
                    return;
                }
                int availableWidth = buttonArea.getWidth();
                if (availableWidth <= 0) {
                    LogUtils.d(TAG, "applyButtonAreaMaxWidth: availableWidth <= 0, skip");
                    return;
                }

                LogUtils.d(TAG, "applyButtonAreaMaxWidth availableWidth=" + availableWidth + ", maxContentWidth=" + maxContentWidth);

                // Centers the buttons by padding instead of resizing them. If DensityUtils.dpToPx
                // returns 1304 for 652, a 2000 px wide area gets (2000 - 1304) / 2 = 348 px on
                // each side. Integer division drops an odd pixel. Widths at or below the cap get
                // zero side padding, which also undoes an earlier centering.
                if (availableWidth > maxContentWidth) {
                    // 限制按钮区域最大宽度：通过左右 padding 实现居中效果
                    int paddingLR = (availableWidth - maxContentWidth) / 2;
                    int paddingTop = buttonArea.getPaddingTop();
                    int paddingBottom = buttonArea.getPaddingBottom();
                    LogUtils.d(TAG, "applyButtonAreaMaxWidth: set padding lr=" + paddingLR);
                    buttonArea.setPadding(paddingLR, paddingTop, paddingLR, paddingBottom);
                } else {
                    int paddingTop = buttonArea.getPaddingTop();
                    int paddingBottom = buttonArea.getPaddingBottom();
                    LogUtils.d(TAG, "applyButtonAreaMaxWidth: clear padding lr");
                    // 清除左右 padding
                    buttonArea.setPadding(0, paddingTop, 0, paddingBottom);
                }
            }
        };

        // Registered only while the observer is alive. Otherwise the listener stays in the field
        // without firing, and the next call replaces it.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(buttonAreaMaxWidthListener);
        }
    }

    public LinearLayout getAppContent() {
        return this.appContent;
    }

    public LinearLayout getAppCustomContent() {
        return this.appCustomContent;
    }

    public LinearLayout getAppCustomContentCenter() {
        return this.appCustomContentCenter;
    }

    public ImageView getAppImg() {
        return this.appImg;
    }

    public ImageView getAppImgCenter() {
        return this.appImgCenter;
    }

    public TextView getAppName() {
        return this.appName;
    }

    public TextView getAppNameCenter() {
        return this.appNameCenter;
    }

    public TextView getAppSlogan() {
        return this.appSlogan;
    }

    public TextView getAppSloganCenter() {
        return this.appSloganCenter;
    }

    public ResponsiveStateManager getBaseStateManager() {
        return this.stateManager;
    }

    public LinearLayout getButtonArea() {
        return this.buttonArea;
    }

    public int getCurrentDockedSide() {
        return DisplayUtils.getCurrentDockedSide(context);
    }

    public VButton getNegativeButton() {
        return this.negativeButton;
    }

    public VButton getPositiveButton() {
        return this.positiveButton;
    }

    /**
     * Layout inflated by initViews. An override must keep every id that initViews looks up,
     * because the view fields are then used without null checks.
     */
    protected int getPrivacyComplianceLayout() {
        return R.layout.torviria_layout_privacycompliance_rom14;
    }

    public TextView getPrivacyStateView() {
        return this.privacyState;
    }

    @Override
    public Activity getResponsiveSubject() {
        return ViewUtils.getActivity(this.context);
    }

    public ScrollView getScrollView() {
        return this.scrollView;
    }

    /**
     * Looks the name up among the platform's own dimensions. It returns 0 when there is no context
     * or the id lookup gives 0, and for status_bar_height a 0 skips the app content top-margin
     * step in updateScaledMargins.
     */
    protected int getSystemDimensionPixelSize(String name) {
        Context context = this.context;
        if (context != null) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier(name, "dimen", "android");
            if (resourceId > 0) {
                return res.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * Picks one of three styles: the domestic style by default, or, when ReflectUtils.u() holds,
     * an overseas style with a tablet variant. Both the checkbox color lookup and the inflated
     * layout use this wrapper.
     */
    protected Context getThemedContext(Context context) {
        int originStyle = R.style.VPrivacyComplianceViewDomestic;
        if (ReflectUtils.u()) {
            if (DeviceUtils.isTablet()) {
                originStyle = R.style.VPrivacyComplianceViewOverseasInPad;
            } else {
                originStyle = R.style.VPrivacyComplianceViewOverseas;
            }
        }
        return new ContextThemeWrapper(context, originStyle);
    }

    /**
     * The context argument is not used. The result depends only on whether responsiveState.screenType is 8,
     * and is false before any state arrives.
     */
    public boolean isLauncherTaskbarVisible(Context context) {
        if (responsiveState == null) {
            LogUtils.d("getLauncherTaskBarVisible", "mResponsiveState is null, return false");
            return false;
        }
        int screenType = responsiveState.screenType;
        boolean visible = screenType == 8;
        return visible;
    }

    /**
     * Reads the raw setting value with no unit conversion. A missing setting throws
     * SettingNotFoundException, and the fallback is CompatUtils.dpToPx(52).
     */
    public int getLauncherTaskbarHeight(Context context) {
        int defaultHeight = CompatUtils.dpToPx(52);
        try {
            int taskbarHeight = Settings.System.getInt(
                    context.getContentResolver(), "pref_task_bar_height");
            LogUtils.d(TAG, "getLauncherTaskbarHeight: read from system settings = " + taskbarHeight);
            return taskbarHeight;
        } catch (Exception e) {
            LogUtils.e(TAG, "getLauncherTaskbarHeight: failed to read system setting, use fallback = " + defaultHeight, e);
            return defaultHeight;
        }
    }

    /**
     * Prepares the first frame for an entry animation only when isFirstStart holds, animation is
     * allowed and skipFirstStart is false. The privacy text, buttons and operation area become
     * fully transparent, and the centered app block replaces the top one. The padding matches what
     * setStartAnimBottom applies.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "onAttachToWindow-isFirstStart:" + isFirstStart);
        }
        if (isFirstStart && isAnimationAllowed(context) && !skipFirstStart) {
            privacyContent.setAlpha(0f);
            buttonArea.setAlpha(0f);
            operationArea.setAlpha(0f);
            appContent.setVisibility(INVISIBLE);
            appCenter.setVisibility(VISIBLE);
            if (isNotGridIndent()) {
                int margin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
                appCenter.setPadding(margin, 0, margin, startAnimBottom);
            } else {
                appCenter.setPadding(0, 0, 0, startAnimBottom);
            }
            // When ReflectUtils.u() holds, the centered name also starts transparent.
            if (ReflectUtils.u()) {
                appNameCenter.setAlpha(0f);
            }
        }
    }

    /**
     * The manager may dispatch a new state for the new configuration. The fixed colors are
     * reapplied only in night mode, as set by setAutoNightMode or setNightMode with a value above
     * 0.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        stateManager.onConfigurationChanged(newConfig);
        if (nightMode) {
            root.setBackgroundColor(getResources().getColor(R.color.origin_privacy_view_background_color_rom13_5));
            appName.setTextColor(getResources().getColor(R.color.origin_privacy_view_app_name_color_rom13_5));
            appSlogan.setTextColor(getResources().getColor(R.color.origin_privacy_view_app_slogan_color_rom13_5));
            privacyState.setTextColor(getResources().getColor(R.color.origin_privacy_view_state_color_rom13_5));
            buttonArea.setBackgroundColor(getResources().getColor(R.color.origin_privacy_view_background_color_rom13_5));
            negativeButton.setStrokeColor(getResources().getColor(R.color.origin_privacy_view_negative_button_color_rom13_5));
        }
    }

    /**
     * Undoes work tied to this attach: it updates the static animation and focus flags according
     * to forceStartAnimation and alwaysStartAnimation, then removes any button-width listener
     * still waiting for a layout.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "onDetachedFromWindow-mForceStartAnimation:" + forceStartAnimation);
        }
        if (forceStartAnimation) {
            isFirstStart = true;
            needAccessibilityFocus = false;
        }
        if (alwaysStartAnimation) {
            needAccessibilityFocus = false;
        }

        if (buttonAreaMaxWidthListener != null && buttonArea != null) {
            ViewTreeObserver vto = buttonArea.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.removeOnGlobalLayoutListener(buttonAreaMaxWidthListener);
            }
            buttonAreaMaxWidthListener = null;
            LogUtils.d(TAG, "onDetachedFromWindow: removed mButtonAreaMaxWidthListener");
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A change away from VISIBLE, on this view or on an ancestor, ends animatorSet so its
        // final values are already in place when the page is shown again.
        if (visibility != VISIBLE) {
            endAnimation();
        }
    }

    /**
     * On focus gain with needAccessibilityFocus set, the root is opened to accessibility and one
     * view gets a hover-enter event. The order is: the view that last took focus in privacyState,
     * then the custom content when visible, else the app content. Every focus gain also schedules
     * a relayout 100 ms later.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (needAccessibilityFocus) {
                root.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
                if (accessibilityFocusView != null) {
                    accessibilityFocusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                } else if (appCustomContent.getVisibility() == VISIBLE) {
                    // An empty or null custom description leaves whatever description the custom
                    // content already has.
                    if (!StringUtils.isEmpty(appCustomContentDescription)) {
                        appCustomContent.setContentDescription(appCustomContentDescription);
                    }
                    appCustomContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                } else {
                    if (contentDescriptionBuilder.length() > 0) {
                        accessibilityAppContent.setContentDescription(contentDescriptionBuilder.toString());
                    }
                    accessibilityAppContent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
            }
        }
        // 窗口获得焦点时再次检查多窗口状态
        if (hasWindowFocus) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the runnable runs, not when it is posted, so a state
                    // that arrives during the delay is the one applied. A null state is ignored.
                    applyStateAndRestoreOrientation(responsiveState);
                }
            }, 100);
        }
    }

    /**
     * Inflates the layout with the themed context, adds it so it fills this frame, and binds every
     * view field. An id missing from the layout leaves a null field, which the setup calls below
     * then dereference.
     */
    protected void initViews() {
        LogUtils.d(TAG, "init");
        View view = LayoutInflater.from(getThemedContext(context)).inflate(getPrivacyComplianceLayout(), null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root = view.findViewById(R.id.privacy_compliance_root);
        // Hides the root and its children from accessibility until onWindowFocusChanged sets it to
        // IMPORTANT_FOR_ACCESSIBILITY_YES.
        root.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        content = view.findViewById(R.id.privacy_compliance_content);
        scrollView = view.findViewById(R.id.scrollerContent);
        appContent = view.findViewById(R.id.appContent);
        appIcon = view.findViewById(R.id.appIcon);
        appName = view.findViewById(R.id.appName);
        appSlogan = view.findViewById(R.id.appSlogan);
        operationArea = view.findViewById(R.id.operationArea);
        privacyContent = view.findViewById(R.id.privacyContent);
        privacyState = view.findViewById(R.id.privacyState);
        checkboxArea = view.findViewById(R.id.checkboxArea);
        buttonArea = view.findViewById(R.id.buttonArea);
        negativeButton = view.findViewById(R.id.negativeButton);
        positiveButton = view.findViewById(R.id.positiveButton);
        appCenter = view.findViewById(R.id.appCenter);
        appIconCenter = view.findViewById(R.id.appIconCenter);
        appNameCenter = view.findViewById(R.id.appNameCenter);
        appSloganCenter = view.findViewById(R.id.appSloganCenter);
        privacyStateContent = view.findViewById(R.id.privacyStateContent);
        accessibilityAppContent = view.findViewById(R.id.accessibility_app_content);
        emptyBarrier = view.findViewById(R.id.empty_barrier);
        appImg = view.findViewById(R.id.appImag);
        appImgCenter = view.findViewById(R.id.appImagCenter);
        appCustomContent = view.findViewById(R.id.appCustomContent);
        appCustomContentCenter = view.findViewById(R.id.appCustomContentCenter);
        bottomSpaceNavigationBar = view.findViewById(R.id.bottom_space_navigationbar);

        // Uses followSystemColor's starting value of true. The negative button follows theme
        // colors only when ReflectUtils.u() also holds.
        positiveButton.setFollowColor(followSystemColor);
        positiveButton.setFollowFillet(followSystemColor);

        negativeButton.setFollowFillet(followSystemColor);
        negativeButton.setFollowColor(ReflectUtils.u() && followSystemColor);

        // The icon's LayoutParams object is resized and then set on both icons, so the two share
        // one object and a later change through either one affects both.
        if (DeviceUtils.isTablet() && ReflectUtils.u()) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_app_icon_size_oversea_pad_rom13_5);
            ViewGroup.LayoutParams params = appIcon.getLayoutParams();
            params.width = size;
            params.height = size;
            appIcon.setLayoutParams(params);
            appIconCenter.setLayoutParams(params);
        }

        // rom16Style sets the text weights. The nested ReflectUtils.u() branch gives the negative
        // button a fill of the theme color at 0.1 alpha, with text in the full color.
        if (rom16Style) {
            TypefaceUtils.setFontWeight(appName, 70);
            TypefaceUtils.setFontWeight(appSlogan, 60);
            TypefaceUtils.setFontWeight(privacyState, 60);
            TypefaceUtils.setFontWeight(appNameCenter, 70);
            TypefaceUtils.setFontWeight(appSloganCenter, 60);
            negativeButton.setStrokeColor(getResources().getColor(R.color.origin_privacy_view_negative_button_color_rom13_5));

            if (ReflectUtils.u()) {
                // VThemeIconUtils.getThemeMainColor is passed as the default for the button theme
                // color lookup.
                int negativeButtonColor = VThemeIconUtils.getThemeColor(context, "torviria.button.main_color", VThemeIconUtils.getThemeMainColor(context));
                negativeButton.setFillColor(ViewUtils.colorWithAlpha(negativeButtonColor, 0.1f));
                negativeButton.setTextColor(negativeButtonColor);
                negativeButton.updateBackground();
            }
        }

        // Both buttons only pass the tap to the listener; with no listener set, taps do nothing.
        negativeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeButtonClick();
                }
            }
        });

        positiveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveButtonClick();
                }
            }
        });

        // Below rom version 13, both buttons get a 1 dp stroke, 15 dp text and weight 40.
        // Otherwise, non-tablets get 16 sp text with weight 70, and a 3 dp stroke is set when
        // ReflectUtils.u() does not hold.
        if (rom16Style) {
            if (FeatureUtils2.getRomVersion(context) < 13.0f) {
                buttonArea.setMinimumWidth(DensityUtils.dpToPx(40f));

                positiveButton.setStrokeColor(Color.parseColor("#456FFF"));
                positiveButton.setStrokeWidth(DensityUtils.dpToPx(1f));
                positiveButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                TypefaceUtils.setFontWeight(positiveButton.getButtonTextView(), 40);


                negativeButton.setStrokeColor(Color.parseColor("#456FFF"));
                negativeButton.setStrokeWidth(DensityUtils.dpToPx(1f));
                negativeButton.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                TypefaceUtils.setFontWeight(negativeButton.getButtonTextView(), 40);
            } else {
                if (!DeviceUtils.isTablet()) {
                    negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

                    TypefaceUtils.setFontWeight(positiveButton.getButtonTextView(), 70);
                    TypefaceUtils.setFontWeight(negativeButton.getButtonTextView(), 70);
                }
                if (!ReflectUtils.u()) {
                    positiveButton.setStrokeWidth(DensityUtils.dpToPx(3f));
                    negativeButton.setStrokeWidth(DensityUtils.dpToPx(3f));

                    // On the wide foldable screen type, the name and slogan views keep their font
                    // padding in that case.
                    if (DimensionUtils.getScreenType(context) == DimensionUtils.SCREEN_WIDE_FOLD) {
                        appName.setIncludeFontPadding(true);
                        appNameCenter.setIncludeFontPadding(true);
                        appSlogan.setIncludeFontPadding(true);
                        appSloganCenter.setIncludeFontPadding(true);
                    }
                }
            }
        }
        //滚动条设置
        ScrollbarUtils.setVerticalScrollbarEnabled(context, scrollView, true);
        // Overscroll effects show only when the content is long enough to scroll.
        scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // For VFastScrollView the show call is posted, so it runs from the message queue after
        // this setup returns.
        if (scrollView instanceof VFastScrollView) {
            ((VFastScrollView) scrollView).setScrollBarEnabled(true);
            ((VFastScrollView) scrollView).post(new Runnable() {
                @Override
                public void run() {
                    ((VFastScrollView) scrollView).setScrollBarShow(true);
                }
            });
        }

        // Seeds the bar height so layouts that run before the first inset callback do not use 0.
        realNavigationBarHeight = NavigationBarUtils.getNavigationBarHeight(context);
        // Sends this view's insets to onApplyInsets, which relayouts once a state exists.
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> onApplyInsets(v, insets));
    }

    /**
     * Stores the state first, because the helpers called during layout read the field, then
     * relayouts. config and allowCrossScreenTypeStateTransfer are not used.
     */
    @Override
    public void updateResponsiveState(Configuration config, ResponsiveState newState, boolean allowCrossScreenTypeStateTransfer) {
        responsiveState = newState;
        applyStateAndRestoreOrientation(newState);
    }

    /**
     * Sets only buttonArea's bottom margin. It returns early when windowStatus is 256, leaving the margin
     * from updateScaledMargins in place.
     */
    protected void updateBottomMargin(ResponsiveState responsiveState) {
        if (responsiveState.windowStatus == 256) {
            return;
        }
        RelativeLayout.LayoutParams privacyLayoutParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();

        int finalBottomMargin;

        // Pad split ignores docking and uses a margin for the state's orientation, less the bar
        // height and clamped at 0. For example, a 60 px base with a 40 px bar gives 20 px, and an
        // 80 px bar gives 0.
        if (padSplit) {
            boolean isPortrait = responsiveState.orientation == Configuration.ORIENTATION_PORTRAIT;
            int resId = isPortrait
                    ? R.dimen.origin_privacy_view_button_bottomMargin_pad_split_portrait_rom13_5
                    : R.dimen.origin_privacy_view_button_bottomMargin_pad_split_landscape_rom13_5;

            int baseMargin = getResources().getDimensionPixelOffset(resId);

            // With gesture navigation on and no bottom inset, nothing is subtracted.
            int navBarHeight = isNavGestureEnabled() && realNavigationBarHeight <= 0
                    ? 0
                    : realNavigationBarHeight;

            int calculatedMargin = Math.max(baseMargin - navBarHeight, 0);

            // 最终赋值给 finalBottomMargin
            finalBottomMargin = calculatedMargin;
            LogUtils.d(TAG, "[PadSplit] isPortrait=" + isPortrait + ", baseMargin=" + baseMargin + ", navBarHeight=" + navBarHeight + ", final bottomMargin=" + calculatedMargin);
        } else {
            // Outside pad split, the base margin comes from PrivacyViewDimens for this state.
            // Docked sides 2 and 4 then switch to a fixed margin, and all other cases go through
            // computeBottomMargin.
            int baseMargin = PrivacyViewDimens.getButtonAreaMarginBottom(context, responsiveState);
            int dockedSide = getCurrentDockedSide();
            boolean isDockedTop = dockedSide == 2;
            boolean isBottomDocked = dockedSide == 4;

            int finalTempMargin = baseMargin;
            LogUtils.d(TAG, "[Normal] initial bottomMargin=" + finalTempMargin + ", dockedSide=" + dockedSide + ", mFollowEdgeToEdge=" + followEdgeToEdge + ", isObserverNavigationBar=" + observerNavigationBar);


            if (!isDockedTop && !isBottomDocked) {
                finalTempMargin = computeBottomMargin(baseMargin);
                LogUtils.d(TAG, "[Not DOCKED_TOP] bottomMargin after getButtonMarginBottom=" + finalTempMargin);
            } else {
                // Docked windows start from the fixed split margin. Only a bottom-docked window
                // whose bar is at the bottom adds the taskbar height when the taskbar is visible.
                // It also adds the gesture bar height, or the larger of the two nav bar heights,
                // unless notImmersion is set and followEdgeToEdge is off. For example, a 24 px
                // margin plus a 144 px bar gives 168 px.
                finalTempMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_bottomMargin_is_topBottomSplit);
                if (isBottomDocked && navBarAtBottom) {
                    if (isLauncherTaskbarVisible(context)) {
                        finalTempMargin += getLauncherTaskbarHeight(context);
                    }
                    if (!notImmersion || followEdgeToEdge) {
                        int addMargin = isNavGestureEnabled() ? NavigationBarUtils.getGestureBarHeight() : Math.max(NavigationBarUtils.getNavigationBarHeight(context), realNavigationBarHeight);
                        finalTempMargin += addMargin;
                    }
                }
                LogUtils.d(TAG, "[DOCKED_TOP | isBottomDocked] bottomMargin=" + finalTempMargin);
            }
            finalBottomMargin = finalTempMargin;
        }

        // In advanced multi-window, when the bar is not at the bottom or screenType is 8, every value
        // computed above is replaced by the fixed split margin.
        if (advancedMultiWindow && isInMultiWindow(context) && (!navBarAtBottom || responsiveState.screenType == 8)) {
            finalBottomMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_bottomMargin_is_topBottomSplit);
        }
        // Applied through setLayoutParams so that the new margin triggers a layout pass.
        privacyLayoutParams.bottomMargin = finalBottomMargin;
        buttonArea.setLayoutParams(privacyLayoutParams);
        LogUtils.d(TAG, ">>> setLayoutParams completed. final bottomMargin=" + finalBottomMargin);
    }

    /**
     * Returns true when grid indent is not to be used. Indent is used only when
     * FeatureUtils2.f(context) holds, the system supports indent or a known state is not
     * screenType 8, and no custom page margin is set. For example, with f true, no system support,
     * screenType 1 and margin -1 it returns false, and a margin of 24 makes it true.
     */
    protected boolean isNotGridIndent() {
        boolean notGridIndentRom135 = FeatureUtils2.f(context);
        boolean restoreLandscapeSupport = false;
        // The landscape test reads the live configuration, which updateLayoutForState may already
        // have rewritten to the state's orientation.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && responsiveState != null) {
            int screenType = responsiveState.screenType;
            restoreLandscapeSupport = screenType == 4 || screenType == 1;
        }
        boolean isNotUnfolded = responsiveState != null && responsiveState.screenType != 8;
        boolean systemSupportIndent = isSystemSupportIndent();
        boolean notChangeOrigMargin = customPageMargin == -1;
        // Early exit: landscape with b of 4 or 1, not ReflectUtils.u(), and FeatureUtils2.getRomVersion equal
        // to exactly 15.0 always skips indent.
        if (restoreLandscapeSupport && !ReflectUtils.u() && FeatureUtils2.getRomVersion(context) == 15.0f) {
            return true;
        }
        boolean indent = notGridIndentRom135 && (systemSupportIndent || isNotUnfolded) && notChangeOrigMargin;
        if (LogUtils.DEBUG)
            LogUtils.d(TAG, "notGridIndent=" + (!indent) + " [isDomesticStyle15=" + notGridIndentRom135 + ", systemSupportsIndent=" + systemSupportIndent + ", isNotUnfolded=" + isNotUnfolded + ", noCustomMargin=" + notChangeOrigMargin + "]");
        return !indent;
    }

    @Override
    public void onStateUpdated(ResponsiveState newState) {
        responsiveState = newState;
        applyStateAndRestoreOrientation(newState);
    }

    public void setAlwaysStartAnimation(boolean alwaysStartAnimation) {
        this.alwaysStartAnimation = alwaysStartAnimation;
    }


    /**
     * Adds the view only to the centered container and switches both copies to custom content.
     */
    public void setAppCustomContentCenterView(View view) {
        setAppCustomContentVisibility(true);
        appCustomContentCenter.addView(view);
    }

    /**
     * Stored only; it is applied at the next window focus gain, and only when it is not empty.
     */
    public void setAppCustomContentDescription(String appCustomContentDescription) {
        this.appCustomContentDescription = appCustomContentDescription;
    }


    /**
     * Switches between the custom containers and the stock icon, name and slogan, in both copies.
     * Passing false shows the stock views again but keeps any custom children already added.
     */
    public void setAppCustomContentVisibility(boolean visible) {
        appCustomContent.setVisibility(visible ? VISIBLE : GONE);
        appCustomContentCenter.setVisibility(visible ? VISIBLE : GONE);

        appIcon.setVisibility(visible ? GONE : VISIBLE);
        appIconCenter.setVisibility(visible ? GONE : VISIBLE);
        appName.setVisibility(visible ? GONE : VISIBLE);
        appNameCenter.setVisibility(visible ? GONE : VISIBLE);
        // Slogan visibility is left alone when ReflectUtils.u() and FeatureUtils2.isTallScreen(context) both
        // hold, matching setAppSlogan, which then never shows it.
        if (!ReflectUtils.u() || !FeatureUtils2.isTallScreen(context)) {
            appSlogan.setVisibility(visible ? GONE : VISIBLE);
            appSloganCenter.setVisibility(visible ? GONE : VISIBLE);
        }
    }

    /**
     * Accepts an Integer resource id, a Drawable or a Bitmap; any other type, including null,
     * leaves the images as they were. In every case both images are shown and the stock icon, name
     * and slogan are hidden in both copies.
     */
    public void setAppImg(Object obj) {
        if (obj instanceof Integer) {
            appImg.setImageResource((int) obj);
            appImgCenter.setImageResource((int) obj);
        } else if (obj instanceof Drawable) {
            appImg.setImageDrawable((Drawable) obj);
            appImgCenter.setImageDrawable((Drawable) obj);
        } else if (obj instanceof Bitmap) {
            appImg.setImageBitmap((Bitmap) obj);
            appImgCenter.setImageBitmap((Bitmap) obj);
        }
        appImg.setVisibility(VISIBLE);
        appImgCenter.setVisibility(VISIBLE);

        appIcon.setVisibility(GONE);
        appIconCenter.setVisibility(GONE);
        appName.setVisibility(GONE);
        appNameCenter.setVisibility(GONE);
        appSlogan.setVisibility(GONE);
        appSloganCenter.setVisibility(GONE);
    }

    public void setAppName(CharSequence name) {
        appName.setText(name);
        // Lines are joined with newlines for the accessibility description. The builder is
        // rebuilt from the latest name and slogan, so repeated calls replace earlier text.
        descriptionName = name;
        rebuildContentDescription();
        appNameCenter.setText(name);
    }

    /**
     * Joins the latest name and slogan with one newline and skips either one when it is null. For
     * name "A" and slogan "B" the text is "A\nB"; with only a slogan it is "B".
     */
    private void rebuildContentDescription() {
        contentDescriptionBuilder.setLength(0);
        if (descriptionName != null) {
            contentDescriptionBuilder.append(descriptionName);
        }
        if (descriptionSlogan != null) {
            if (contentDescriptionBuilder.length() > 0) {
                contentDescriptionBuilder.append('\n');
            }
            contentDescriptionBuilder.append(descriptionSlogan);
        }
    }

    /**
     * Each call adds one more child at wrap_content size and makes the area visible.
     */
    public void setAppOperate(View view) {
        operationArea.setVisibility(VISIBLE);
        operationArea.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Takes a View visibility constant as is.
     */
    public void setAppOperateVis(int operateVis) {
        operationArea.setVisibility(operateVis);
    }

    /**
     * Ignored entirely when ReflectUtils.u() and FeatureUtils2.isTallScreen both hold, so the
     * slogan text and its part of the description stay as they were.
     */
    public void setAppSlogan(CharSequence slogon) {
        if (!ReflectUtils.u() || !FeatureUtils2.isTallScreen(context)) {
            appSlogan.setText(slogon);
            appSlogan.setVisibility(VISIBLE);
            descriptionSlogan = slogon;
            rebuildContentDescription();
            appSloganCenter.setText(slogon);
            appSloganCenter.setVisibility(VISIBLE);
        }
    }

    /**
     * Affects later layout passes only; nothing is laid out again here.
     */
    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    /**
     * Also sets the night-mode flag on this view through ReflectUtils. Any value above 0 counts as
     * night mode for onConfigurationChanged.
     */
    public void setAutoNightMode(int autoNightMode) {
        ReflectUtils.setNightMode(this, autoNightMode);
        nightMode = autoNightMode > 0;
    }

    /**
     * Passed to the privacy text view when it exists.
     */
    public void setCanTouchBlankArea(boolean canTouchBlankArea) {
        if (privacyState != null) {
            privacyState.setCanTouchBlankArea(canTouchBlankArea);
        }
    }

    /**
     * Takes a View visibility constant; buildCheckboxes sets VISIBLE by itself.
     */
    public void setCheckBoxVisible(int visible) {
        checkboxArea.setVisibility(visible);
    }

    /**
     * Builds the boxes with none checked, because -1 never matches a row index.
     */
    public void setCheckbox(String... checks) {
        buildCheckboxes(-1, checks);
    }

    /**
     * Stores the margin and relayouts at once when a state exists and FeatureUtils2.isRom16Style
     * holds. Passing -1 returns to the default margins and may turn indent back on.
     */
    public void setCustomPageMargin(int margin) {
        LogUtils.d(TAG, "setParentCustomPageMargin: margin = " + margin);
        customPageMargin = margin;
        applyStateAndRestoreOrientation(responsiveState);
    }

    @Deprecated
    public void setFitImmersion(boolean fitImmersion) {
        this.fitImmersion = fitImmersion;
    }

    /**
     * Read by the next bottom margin computation; nothing is laid out again here.
     */
    public void setFollowEdgeToEdge(boolean mFollowEdgeToEdge) {
        this.followEdgeToEdge = mFollowEdgeToEdge;
    }

    /**
     * Updates the buttons that already exist, unlike the field value read in initViews. The
     * negative button follows only when ReflectUtils.u() holds, and fillet following is not
     * changed.
     */
    public void setFollowSystemColor(boolean follow) {
        LogUtils.d(TAG, "enableFollowSystemColor : " + follow);
        this.followSystemColor = follow;

        if (positiveButton != null) {
            positiveButton.setFollowColor(follow);
        }

        if (ReflectUtils.u()) {
            negativeButton.setFollowColor(follow);
        }

        if (privacyState != null) {
            if (privacyState != null) {
                privacyState.setFollowSystemColor(follow);
            }
        }
    }

    public void setForceStartAnimation(boolean forceStartAnimation) {
        this.forceStartAnimation = forceStartAnimation;
    }

    /**
     * Passes the flag to content and appCenter and resets their indent when it is false.
     */
    public void setGridIndent(boolean isGridIndent) {
        if (content instanceof ResponsiveLayoutListener) {
            ((ResponsiveLayoutListener) content).setGridIndent(isGridIndent);
            if (!isGridIndent) {
                ((ResponsiveLayoutListener) content).resetIndent();
            }
        }
        // Turning indent off does not touch buttonArea; only content and appCenter get i().
        // buttonArea indent is only switched on, and only when DeviceUtils.isTablet() is false.
        if (isGridIndent) {
            if (!DeviceUtils.isTablet()) {
                if (buttonArea instanceof ResponsiveLayoutListener) {
                    ((ResponsiveLayoutListener) buttonArea).setGridIndent(true);
                    ((ResponsiveLayoutListener) buttonArea).setIndentType(1);
                }
            }
        }

        if (appCenter instanceof ResponsiveLayoutListener) {
            ((ResponsiveLayoutListener) appCenter).setGridIndent(isGridIndent);
            if (!isGridIndent) {
                ((ResponsiveLayoutListener) appCenter).resetIndent();
            }
        }
    }

    public void setLayoutNoLimits(boolean layoutNoLimits) {
        this.layoutNoLimits = layoutNoLimits;
    }

    public void setNeedCheckBottom(boolean needCheckBottom) {
        this.needCheckBottom = needCheckBottom;
    }

    /**
     * Text and stroke take the same color.
     */
    public void setNegativeButtonColor(int colors) {
        negativeButton.setTextColor(colors);
        negativeButton.setStrokeColor(colors);
    }

    /**
     * updateBackground makes the button draw the new fill.
     */
    public void setNegativeButtonFillColor(int colors) {
        if (negativeButton != null) {
            negativeButton.setFillColor(colors);
            negativeButton.updateBackground();
        }
    }

    public void setNegativeButtonText(String text) {
        negativeButton.setText(text);
    }

    public void setNightMode(int uiMode) {
        // Only attempted above API 27. Throwable is caught, so any failure in the call just logs,
        // and nightMode is still updated. View.setNightMode is the vendor platform's; where the
        // platform lacks it, the lookup fails and logs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            try {
                View.class.getMethod("setNightMode", int.class);
            } catch (Throwable e) {
                LogUtils.e(TAG, "setNightMode error:" + e);
            }
        }
        nightMode = uiMode > 0;
    }

    /**
     * Read by updateBottomMargin and computeBottomMargin on the next layout pass.
     */
    public void setNotImmersion(boolean notImmersion) {
        LogUtils.i(TAG, "setNotImmersion: notImmersion = " + notImmersion);
        this.notImmersion = notImmersion;
    }

    public void setObserverNavigationBar(boolean observerNavigationBar) {
        this.observerNavigationBar = observerNavigationBar;
    }

    public void setObserverTaskBar(boolean observerTaskBar) {
        this.observerTaskBar = observerTaskBar;
    }

    public void setPositiveButtonColor(int colors) {
        positiveButton.setTextColor(colors);
        positiveButton.setStrokeColor(colors);
    }

    public void setPositiveButtonText(String text) {
        positiveButton.setText(text);
    }

    /**
     * state must not be null, because toString() is called on it. The text also becomes the
     * content description.
     */
    public void setPrivacyState(CharSequence state) {
        privacyState.setText(state);
        //设置超链
        privacyState.setMovementMethod(LinkMovementMethod.getInstance());
        privacyState.setContentDescription(state.toString());
        //无障碍焦点
        privacyState.setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // Records the host as the view to refocus when it takes accessibility focus. Each
                // setPrivacyState call installs a new delegate in place of any earlier one.
                if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                    accessibilityFocusView = host;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        privacyState.setVisibility(VISIBLE);
    }

    /**
     * Adds the view and shows the container; nothing happens when the layout has no such
     * container.
     */
    public void setPrivacyStateView(View view) {
        if (privacyStateContent != null) {
            privacyStateContent.addView(view);
            privacyStateContent.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the padding and applies it at once. The sides use the content margin when indent is
     * off, as onAttachedToWindow does.
     */
    public void setStartAnimBottom(int bottom) {
        startAnimBottom = bottom;
        if (isNotGridIndent()) {
            int margin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
            appCenter.setPadding(margin, 0, margin, startAnimBottom);
        } else {
            appCenter.setPadding(0, 0, 0, startAnimBottom);
        }
    }

    /**
     * Returns a horizontal margin for a width of specSize. The thresholds are DensityUtils.dpToPx
     * values for 200, maxContentWidth and 920. Each range configures the indent with (2,1), (4,2),
     * (8,4) or (12,8).
     */
    private int calcContentMargin(IndentConfig indentConfig, int specSize) {
        int margin;
        // Extra 30 dp added to the column-based margins below.
        int pad = DensityUtils.dpToPx(context, 30);
        // For example, if dpToPx maps 200 dp to 600 px, a 500 px width falls in the first range
        // and asks for span 2 with minimum span 1.
        if (specSize <= DensityUtils.dpToPx(context, 200f)) {
            indentConfig.setSpan(2);
            indentConfig.setMinSpan(1);
        } else if (specSize <= DensityUtils.dpToPx(context, maxContentWidth)) {
            indentConfig.setSpan(4);
            indentConfig.setMinSpan(2);
        } else if (specSize <= DensityUtils.dpToPx(context, 920f)) {
            indentConfig.setSpan(8);
            indentConfig.setMinSpan(4);
        } else {
            indentConfig.setSpan(12);
            indentConfig.setMinSpan(8);
        }

        int widthWithoutMarginPx = indentConfig.getWidthWithoutMargin(specSize);
        int gapPx = DensityUtils.dpToPx(context, indentConfig.getGutter());
        // When getBreakPoint() is 4 the margin is pad plus one column plus one gap, and when it is 8 it is pad
        // plus two of each. For example, with pad 60 px, a 100 px column and a 48 px gap, these
        // give 208 px and 356 px.
        if (indentConfig.getBreakPoint() == 4) {
            margin = pad + widthWithoutMarginPx + gapPx;
        } else if (indentConfig.getBreakPoint() == 8) {
            margin = pad + (widthWithoutMarginPx * 2) + (gapPx * 2);
        } else {
            // Other break points use the config's own margin, converted from dp.
            margin = DensityUtils.dpToPx(context, indentConfig.getMargin());
        }
        return margin;
    }

    /**
     * Asks the window manager service, by reflection, for the initial density of the default
     * display in dpi and divides it by 160, so 480 dpi gives 3.0. A zero answer or any failure
     * returns the field's current value.
     */
    private float getDefaultDisplayDensity() {
        try {
            Class<?> wmGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerServiceMethod = wmGlobalClass.getMethod("getWindowManagerService");
            getWindowManagerServiceMethod.setAccessible(true);
            Object wmService = getWindowManagerServiceMethod.invoke(wmGlobalClass);
            Method getInitialDisplayDensityMethod = wmService.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensityMethod.setAccessible(true);
            Object initialDensity = getInitialDisplayDensityMethod.invoke(wmService, Display.DEFAULT_DISPLAY);
            int density = (int) initialDensity;
            if (density == 0) {
                return defaultDisplayDensity;
            } else {
                return (float) density / 160f;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getDefaultDisplayDensity," + e);
        }
        return defaultDisplayDensity;
    }

    /**
     * Needs a non-null responsiveState. The first matching case returns: secondary display with
     * windowStatus == 16, then taskbar visible, then landscape phone without gesture nav, then the
     * navigation-bar adjustment.
     */
    private int computeBottomMargin(int baseMargin) {
        if (responsiveState.windowStatus == 16 && PrivacyViewDimens.isSecondaryDisplay(context)) {
            return context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_bottom_margin_xflip_rom13_5);
        }
        if (isLauncherTaskbarVisible(context)) {
            // Flip and large screens use a fixed margin while the taskbar is visible.
            if (FeatureUtils2.isFlipOrLargeScreen(context)) {
                return context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_bottomMargin_fold_unfold_vos6);
            }
            // Starts from the taskbar height. Unless docked at side 2, it adds a top offset and,
            // for a non-immersive page, subtracts the height again. For example, a 150 px bar with
            // a 24 px offset gives 174 px, or 24 px when notImmersion is set.
            int taskbarMargin = getLauncherTaskbarHeight(context);
            LogUtils.d(TAG, "launcherTaskbarHeight: " + taskbarMargin);
            int dockedSide = getCurrentDockedSide();
            LogUtils.d(TAG, "getCurrentDockedSide: " + dockedSide);
            // 贴顶时不做额外偏移
            if (dockedSide != 2) {
                LogUtils.d(TAG, "ROM version check: mRomVersion=" + romVersion + ", isGreaterThanVos6_0=" + FeatureUtils2.isGreaterThanVos6(context));

                int taskbarTopOffsetId;
                if (ReflectUtils.u()) {
                    taskbarTopOffsetId = R.dimen.origin_privacy_view_button_bottommargin_task_topoffset_vos7_0;
                } else {
                    taskbarTopOffsetId = R.dimen.origin_privacy_view_button_bottommargin_task_topoffset_os6_0;
                }

                int taskbarTopOffset = context.getResources().getDimensionPixelSize(taskbarTopOffsetId);
                taskbarMargin += taskbarTopOffset;
                LogUtils.d(TAG, "add taskbar top offset: " + taskbarTopOffset + ", new baseMargin: " + taskbarMargin);
                if (notImmersion || !followEdgeToEdge) {
                    taskbarMargin -= getLauncherTaskbarHeight(context);
                    LogUtils.d(TAG, "mNotImmersion is true, subtract taskbarHeight, new baseMargin: " + taskbarMargin);
                }
            }
            LogUtils.d(TAG, "---- RETURN [taskbar path]: " + taskbarMargin);
            return taskbarMargin;
        }
        // 如果是手机在横屏模式且未启用手势导航，直接返回原值
        LogUtils.d(TAG, "not in taskbar mode, initial margin: " + baseMargin);
        // screenType 1 in landscape with button navigation keeps the base margin unchanged.
        if (responsiveState.screenType == 1 && !DisplayUtils.isPortrait(context) && !isNavGestureEnabled()) {
            LogUtils.d(TAG, "Phone in landscape mode, return unmodified margin: " + baseMargin);
            return baseMargin;
        }
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "mNotImmersion = " + notImmersion + ", mFollowEdgeToEdge = " + followEdgeToEdge);
        }
        // Only a bottom navigation bar is subtracted, and only when the page is not drawn under
        // it. Button mode subtracts the larger of the static and inset heights; gesture mode
        // subtracts NavigationBarUtils.getGestureBarHeight().
        if ((notImmersion || !followEdgeToEdge) && navBarAtBottom) {
            if (!isNavGestureEnabled()) {
                int navHeight = Math.max(NavigationBarUtils.getNavigationBarHeight(context), realNavigationBarHeight);
                baseMargin -= navHeight;
                LogUtils.d(TAG, "nav bar mode, subtract navHeight: " + navHeight + ", new margin: " + baseMargin);
            } else {
                int immersiveHeight = NavigationBarUtils.getGestureBarHeight();
                baseMargin -= immersiveHeight;
                LogUtils.d(TAG, "gesture nav mode, subtract immersiveHeight: " + immersiveHeight + ", new margin: " + baseMargin);
            }
        }
        // For example, a 30 px base less a 48 px bar would be -18, and the clamp makes it 0.
        baseMargin = Math.max(baseMargin, 0);
        LogUtils.d(TAG, "---- RETURN [non-taskbar path]: " + baseMargin);
        return baseMargin;
    }

    /**
     * Finds the multi-window gravity of the activity's own task by asking ActivityTaskManager, by
     * reflection, for up to 10 tasks and matching task ids. The id field is taskId from API 29 on
     * and id before that. It returns -1 for no activity, no service, a missing or empty list, no
     * match, or any exception.
     */
    private static int findTaskGravity(Activity activity) {
        if (activity == null) {
            return -1;
        }
        int result = -1;
        try {
            int taskId = activity.getTaskId();
            Object activityClient = ReflectUtils.invokeStatic("android.app.ActivityTaskManager", "getService", null, null);
            if (activityClient == null) {
                return -1;
            }
            Object tasks = ReflectUtils.invokeMethod(activityClient, "getTasks", new Class<?>[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, new Object[]{10, true, false, 0});
            if (!(tasks instanceof List<?>)) {
                return -1;
            }
            List<?> taskInfos = (List<?>) tasks;
            if (taskInfos.isEmpty()) {
                return -1;
            }
            for (Object taskObject : taskInfos) {
                if (taskObject == null) {
                    continue;
                }
                Object idObj = ReflectUtils.getFieldValue(taskObject, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "taskId" : "id");
                if (idObj == null || (Integer) idObj != taskId) {
                    continue;
                }
                // Only a RunningTaskInfo match is used; a match of another type is passed over and
                // the loop goes on.
                if (taskObject instanceof ActivityManager.RunningTaskInfo) {
                    int gravity = getMultiWindowGravity((ActivityManager.RunningTaskInfo) taskObject);
                    return gravity;
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Runs updateLayoutForState and then restores the real orientation. It does nothing unless
     * FeatureUtils2.isRom16Style(context) holds, the same check that sets rom16Style, and a state is given. Every state,
     * focus and custom-margin update goes through here; onApplyInsets calls layoutAndRestoreOrientation on any ROM.
     */
    private void applyStateAndRestoreOrientation(ResponsiveState responsiveState) {
        if (!FeatureUtils2.isRom16Style(context) || responsiveState == null) {
            return;
        }
        layoutAndRestoreOrientation(responsiveState);
    }

    /**
     * Remembers the real orientation, lays out, then writes it back into the shared Configuration
     * and pushes it with updateConfiguration. This is needed because updateLayoutForState may have
     * replaced it with the state's orientation.
     */
    private void layoutAndRestoreOrientation(ResponsiveState responsiveState) {
        int originalOrientation = getResources().getConfiguration().orientation;
        updateLayoutForState(responsiveState);
        // 恢复 updateLayoutForState 改写前的横竖屏
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "restore orientation:" + originalOrientation);
        }
        getResources().getConfiguration().orientation = originalOrientation;
        getResources().updateConfiguration(getResources().getConfiguration(), getResources().getDisplayMetrics());
    }

    /**
     * Reads the gravity field declared on the task object's superclass; the result is 0 when the
     * field is missing or not an Integer.
     */
    private static int getMultiWindowGravity(Object task) {
        Object gravity = getSuperField(task, "vivoMultiWindowGravity");
        if (gravity instanceof Integer) {
            return (int) gravity;
        } else {
            return 0;
        }
    }

    /**
     * True only when the configuration text mentions multi-window and the in_multi_window system
     * setting is 1. A missing setting is logged and gives false.
     */
    private boolean isInMultiWindow(Context context) {
        String str = context.getResources().getConfiguration().toString();
        boolean inMultiWindowMode = false;
        try {
            if (str.contains("multi-window")
                    && (Settings.System.getInt(context.getContentResolver(), "in_multi_window") == 1)) {
                inMultiWindowMode = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            LogUtils.e(TAG, "getIsMutiWindow Exception:" + e);
        }
        return inMultiWindowMode;
    }

    /**
     * From API 33 it asks the window extensions SplitController, by reflection, whether this
     * view's context is an embedded activity, and any failure is logged and gives false. Older
     * versions use canBeBreak.
     */
    private boolean isSplitCompatible() {
        boolean isSplitCompatible = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                Class<?> splitControllerClass = Class.forName("androidx.window.extensions.embedding.SplitController");
                Method splitControllerInstanceMethod = splitControllerClass.getDeclaredMethod("getInstance");
                Object splitControllerInstance = splitControllerInstanceMethod.invoke(null);
                if (splitControllerInstance != null) {
                    Method isActivityEmbeddedMethod;
                    if (cachedMethod == null) {
                        isActivityEmbeddedMethod = splitControllerInstance.getClass().getDeclaredMethod("isActivityEmbedded", Activity.class);
                        isActivityEmbeddedMethod.setAccessible(true);
                        cachedMethod = isActivityEmbeddedMethod;
                    }
                    isSplitCompatible = (boolean) cachedMethod.invoke(splitControllerInstance, getContext());
                }
            } catch (Exception e) {
                LogUtils.d(TAG, "isSplitCompatException:" + e.getMessage());
            }
        } else {
            isSplitCompatible = canBeBreak();
        }
        return isSplitCompatible;
    }

    /**
     * Calls a declared canBeBreak method of Activity by reflection on this view's context. Any
     * failure, including the method not existing, is logged and gives false.
     */
    private boolean canBeBreak() {
        try {
            if (cachedMethod == null) {
                Class<?> activityClass = Class.forName("android.app.Activity");
                Method method = activityClass.getDeclaredMethod("canBeBreak");
                method.setAccessible(true);
                cachedMethod = method;
            }
            Object result = cachedMethod.invoke(getContext());
            return (boolean) result;
        } catch (Exception e) {
            LogUtils.d(TAG, "method canBeBreak exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * Only acts when screenType is 2. It sets content width and padding, button spacing, buttonArea width
     * and margins, and the empty_barrier width used as the buttons' alignment anchor.
     */
    protected void updatePadLayout(ResponsiveState responsiveState) {
        if (responsiveState.screenType != 2) {
            return;
        }
        boolean notGridIndent = isNotGridIndent();
        boolean isSplit = leftRightSplit || topBottomSplit;
        int contentWidth = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_width_pad_rom13_5);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        // With indent off and no custom margin, content takes the fixed pad width, centered;
        // otherwise it spans the parent.
        if (notGridIndent && (customPageMargin == -1)) {
            params.width = contentWidth;
        } else {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        params.gravity = Gravity.CENTER_HORIZONTAL;
        content.setLayoutParams(params);

        if (notGridIndent) {
            int margin = customPageMargin == -1 ? 0 : customPageMargin;
            content.setPadding(margin, 0, margin, 0);
        }
        // Sets the pad button spacing; the left-right branch below replaces it.
        LinearLayout.LayoutParams negativeParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
        int negativeButtonMargin = CompatUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_button_space_pad_rom13_5);
        negativeParams.setMarginEnd(negativeButtonMargin);
        negativeButton.setLayoutParams(negativeParams);

        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
        // Left-right split without indent: content gets side padding, the custom margin when one
        // is set, and the barrier takes the same margins, so the buttons line up with the text.
        if (leftRightSplit && notGridIndent) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            int marginHorizontal = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_start_end_pad_landscape_one_third_rom13_5);
            if (customPageMargin != -1) {
                marginHorizontal = customPageMargin;
            }
            content.setPadding(marginHorizontal, 0, marginHorizontal, 0);
            negativeButtonMargin = CompatUtils.getDimensionPixelSize(context, R.dimen.origin_privacy_view_button_space_pad_landscape_one_third_rom13_5);
            negativeParams.setMarginEnd(negativeButtonMargin);
            negativeButton.setLayoutParams(negativeParams);

            if (emptyBarrier != null) {
                RelativeLayout.LayoutParams barrierParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                barrierParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                barrierParams.setMarginStart(marginHorizontal);
                barrierParams.setMarginEnd(marginHorizontal);
                emptyBarrier.setLayoutParams(barrierParams);
            }
        } else {
            // With indent on and no split, the buttons take the content width for the screen's
            // short edge. For example, a 1600 px edge with a 300 px margin gives 1600 - 600 = 1000
            // px, and a margin above half the edge gives 0.
            if (!notGridIndent && !isSplit) {
                // 大屏遵循Indent规范模式，buttonArea宽度为content的最大窗口化宽度
                if (buttonArea.getPaddingLeft() != 0 || buttonArea.getPaddingRight() != 0) {
                    buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
                }
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int minEdge = Math.min(dm.widthPixels, dm.heightPixels);
                // 计算content的最大窗口化宽度
                int margin = calcContentMargin(this.responsiveState.getIndentConfig(), minEdge);
                int width = Math.max(0, minEdge - margin * 2);
                if (buttonParams.width != width) {
                    buttonParams.width = width;
                    buttonParams.setMarginStart(0);
                    buttonParams.setMarginEnd(0);
                    buttonArea.setLayoutParams(buttonParams);
                }
            } else {
                // Split, or indent off: the buttons span the parent. With indent they take the
                // indent margin for the current window width; without it the margins are cleared.
                if (buttonParams.width != RelativeLayout.LayoutParams.MATCH_PARENT) {
                    buttonParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    buttonArea.setLayoutParams(buttonParams);
                }
                if (!notGridIndent) {
                    int margin = calcContentMargin(this.responsiveState.getIndentConfig(), this.responsiveState.getIndentConfig().getWindowWidthPx());
                    if (buttonParams.getMarginStart() != margin || buttonParams.getMarginEnd() != margin) {
                        buttonParams.setMarginStart(margin);
                        buttonParams.setMarginEnd(margin);
                        buttonArea.setLayoutParams(buttonParams);
                    }
                    if (buttonArea.getPaddingLeft() != 0 || buttonArea.getPaddingRight() != 0) {
                        buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
                    }
                } else {
                    if (buttonParams.getMarginStart() != 0 || buttonParams.getMarginEnd() != 0) {
                        buttonParams.setMarginStart(0);
                        buttonParams.setMarginEnd(0);
                        buttonArea.setLayoutParams(buttonParams);
                    }
                }
            }
        }

        // Landscape pad split centers buttonArea horizontally and, without indent, clears its side
        // margins.
        if (padSplit && (responsiveState.orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            if (notGridIndent) {
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
            }
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            buttonArea.setLayoutParams(layoutParams);
        }

        // Barrier width is the full width with a custom margin, else the pad content width. The
        // left-right case without indent was already set above and is skipped here.
        if (emptyBarrier != null && ((!leftRightSplit) || (!notGridIndent))) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
            int margin = 0;
            if (notGridIndent) {
                margin = customPageMargin == -1 ? 0 : customPageMargin;
                layoutParams.setMarginStart(margin);
                layoutParams.setMarginEnd(margin);
            }
            layoutParams.width = (customPageMargin != -1) ? RelativeLayout.LayoutParams.MATCH_PARENT : contentWidth;
            emptyBarrier.setLayoutParams(layoutParams);
        }
    }

    /**
     * Scaled-margin layout, used for windowStatus 1, 16 and 256 and for pad split. Vertical
     * margins from PrivacyViewDimens are multiplied by heightRatio, so under 0.625 a 48 px app
     * name top margin becomes 30 px. Screens other than screenType 2 reset the content padding and
     * barrier margins first.
     */
    protected void updateScaledMargins(ResponsiveState responsiveState, float heightRatio) {
        if (responsiveState.screenType != 2) {
            if (isNotGridIndent()) {
                int margin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
                content.setPadding(margin, 0, margin, 0);
            }
            RelativeLayout.LayoutParams emptyBarrierLayoutParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
            int margin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);
            if (isNotGridIndent() || PrivacyViewDimens.isSecondaryDisplay(context)) {
                int barrierMargin = customPageMargin == -1 ? margin : customPageMargin;
                emptyBarrierLayoutParams.setMarginStart(barrierMargin);
                emptyBarrierLayoutParams.setMarginEnd(barrierMargin);
            } else {
                emptyBarrierLayoutParams.setMarginStart(0);
                emptyBarrierLayoutParams.setMarginEnd(0);
            }
            emptyBarrierLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            emptyBarrier.setLayoutParams(emptyBarrierLayoutParams);
        }
        if (autoLayout) {
            int topMarginDimenResId = R.dimen.origin_privacy_view_content_topMargin_rom13_5;
            if (ReflectUtils.u()) {
                topMarginDimenResId = R.dimen.origin_privacy_view_content_topMargin_with_operation_area_vos7_0;
            }
            // The scroll top margin starts at the platform status bar height. windowStatus 2 adds
            // the scaled scroll margin, and a secondary display at windowStatus 16 gets 0.
            int statusBarHeight = getSystemDimensionPixelSize("status_bar_height");
            if (this.responsiveState.windowStatus == 2) {
                int baseMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5);
                statusBarHeight += (int) (baseMargin * heightRatio);
            }
            if (this.responsiveState.windowStatus == 16 && PrivacyViewDimens.isSecondaryDisplay(context)) {
                statusBarHeight = 0;
            }
            RelativeLayout.LayoutParams scrollViewLayoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            scrollViewLayoutParams.topMargin = statusBarHeight;
            scrollView.setLayoutParams(scrollViewLayoutParams);

            // With a zero top margin, the app content margin is left as it was.
            if (statusBarHeight != 0) {
                RelativeLayout.LayoutParams appContentLayoutParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                int topMargin;
                // For windowStatus 1 or 4 on a non-tablet that is not a flip sub screen, the
                // margin is the landscape dimension less the status bar, floored at 0. For
                // example, 120 px less 80 px gives 40 px.
                if ((this.responsiveState.windowStatus == 1 || this.responsiveState.windowStatus == 4) && ViewUtils.isNotTablet(context) && !DeviceUtils.isFlipSubScreen(context)) {
                    int marginDimen;
                    if (ReflectUtils.u()) {
                        marginDimen = R.dimen.origin_privacy_view_top_margin_phone_landscape_oversea;
                    } else {
                        marginDimen = R.dimen.origin_privacy_view_top_margin_phone_landscape_domestic;
                    }
                    topMargin = Math.max(0, context.getResources().getDimensionPixelSize(marginDimen) - statusBarHeight);
                    // For versions from 4.0 up to, but not including, 6.0, a second landscape
                    // dimension less that result is used instead, again floored at 0.
                    if (FeatureUtils2.isVersionAtLeast(context, 4.0f) && !FeatureUtils2.isVersionAtLeast(context, 6.0f)) {
                        topMargin = Math.max(0, context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_top_margin_phone_landscape_vos5) - topMargin);
                    }
                } else if (this.responsiveState.windowStatus == 2) {
                    int dimenResId;
                    if (responsiveState.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        dimenResId = R.dimen.origin_privacy_view_content_topMargin_pad_portrait_rom13_5;
                    } else {
                        dimenResId = R.dimen.origin_privacy_view_content_topMargin_pad_landscape_rom13_5;
                    }
                    // No floor here, so the margin goes negative when the status bar part is
                    // larger than the dimension.
                    topMargin = context.getResources().getDimensionPixelSize(dimenResId) - statusBarHeight;
                } else {
                    topMargin = Math.max(0, context.getResources().getDimensionPixelSize(topMarginDimenResId) - statusBarHeight);
                    if (this.responsiveState.windowStatus == 16 && PrivacyViewDimens.isSecondaryDisplay(context)) {
                        topMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_xflip_rom13_5);
                    }
                }
                appContentLayoutParams.topMargin = topMargin;
                appContent.setLayoutParams(appContentLayoutParams);
            }
        }
        RelativeLayout.LayoutParams operationAreaLayoutParams = (RelativeLayout.LayoutParams) operationArea.getLayoutParams();
        operationAreaLayoutParams.topMargin = (int) (PrivacyViewDimens.getOperationTopMargin(context) * heightRatio);
        operationArea.setLayoutParams(operationAreaLayoutParams);

        LinearLayout.LayoutParams appNameParams = (LinearLayout.LayoutParams) appName.getLayoutParams();
        appNameParams.topMargin = (int) (PrivacyViewDimens.getAppNameTopMargin(context) * heightRatio);
        appName.setLayoutParams(appNameParams);
        // appNameCenter is given the same LayoutParams object as appName, so the two share one
        // instance.
        appNameCenter.setLayoutParams(appNameParams);

        RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        scrollViewParams.bottomMargin = (int) (PrivacyViewDimens.getButtonTopMargin(context) * heightRatio);
        scrollView.setLayoutParams(scrollViewParams);

        RelativeLayout.LayoutParams buttonAreaLayoutParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();

        buttonAreaLayoutParams.bottomMargin = (int) (PrivacyViewDimens.getButtonBottomMargin(context) * heightRatio);
        // Without indent, or on a secondary display, buttonArea is pinned to the barrier edges and
        // its side padding cleared. With indent, the alignment rules are removed so the indent can
        // apply.
        if (isNotGridIndent() || PrivacyViewDimens.isSecondaryDisplay(context)) {
            int margin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_start_end_margin_rom13_5);
            buttonAreaLayoutParams.addRule(RelativeLayout.ALIGN_START, R.id.empty_barrier);
            buttonAreaLayoutParams.addRule(RelativeLayout.ALIGN_END, R.id.empty_barrier);
            if (!ReflectUtils.u() && romVersion < 15) {
                buttonAreaLayoutParams.setMarginStart(margin);
                buttonAreaLayoutParams.setMarginEnd(margin);
            }
            buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
        } else {
            buttonAreaLayoutParams.removeRule(RelativeLayout.ALIGN_START);
            buttonAreaLayoutParams.removeRule(RelativeLayout.ALIGN_END);
        }
        buttonArea.setLayoutParams(buttonAreaLayoutParams);

        if (responsiveState.screenType == 2) {
            buttonArea.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_minHeight_pad_rom13_5));
        }
        // Both buttons use the pad minimum height when screenType is 2.
        positiveButton.setMinHeight(PrivacyViewDimens.getButtonMinHeight(context, responsiveState.screenType == 2));
        negativeButton.setMinHeight(PrivacyViewDimens.getButtonMinHeight(context, responsiveState.screenType == 2));

        LinearLayout.LayoutParams negativeButtonLayoutParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
        // Sets rightMargin; for screenType 2, updatePadLayout later sets marginEnd on the same
        // params.
        negativeButtonLayoutParams.rightMargin = PrivacyViewDimens.getButtonSpace(context);
        negativeButton.setLayoutParams(negativeButtonLayoutParams);


        // Pins the shared configuration's font scale to 1.0 while the text sizes below are read,
        // then restores the saved scale. A dimension defined in sp is then read without a user
        // scale such as 1.3.
        if (!adaptTextSize) {
            Configuration config = context.getResources().getConfiguration();
            cachedResources = getResources();
            float currentFontScale = config.fontScale;
            fontScale = currentFontScale;
            if (currentFontScale != 1.0f) {
                config.fontScale = 1.0f;
                cachedResources.updateConfiguration(config, cachedResources.getDisplayMetrics());
            }
        }
        float appNameTextSize = adaptTextSize ? getResources().getDimension(PrivacyViewDimens.getAppNameTextSize(context)) : cachedResources.getDimension(PrivacyViewDimens.getAppNameTextSize(context));
        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, appNameTextSize);

        appNameCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, appNameTextSize);

        float sloganTextSize = adaptTextSize ? getResources().getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5) : cachedResources.getDimension(R.dimen.origin_privacy_view_appSlogan_text_size_rom13_5);
        appSlogan.setTextSize(TypedValue.COMPLEX_UNIT_PX, sloganTextSize);
        appSloganCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, sloganTextSize);

        // Writes the saved scale back only if the configuration still holds 1.0.
        if (!adaptTextSize) {
            Configuration config = context.getResources().getConfiguration();
            cachedResources = getResources();
            if (config.fontScale == 1.0f) {
                config.fontScale = fontScale;
                cachedResources.updateConfiguration(config, cachedResources.getDisplayMetrics());
            }
        }
    }

    /**
     * Lays out the page for one state. It sets padSplit and either maps the state's orientation
     * into the shared configuration or, for windowStatus 256, picks heightRatio 0.625, then
     * applies at most one of the split or scaled-margin branches. The small-window offset,
     * updateBottomMargin, updatePadLayout and, when indent is used, applyButtonAreaMaxWidth follow
     * in that order.
     */
    protected void updateLayoutForState(ResponsiveState responsiveState) {
        padSplit = isPadSplit(responsiveState);

        float heightRatio = 1;
        if (responsiveState.windowStatus != 256) {
            Configuration config = context.getResources().getConfiguration();
            if (padSplit) {
                // Pad split orientation comes from the rotation text in the configuration:
                // ROTATION_90 or ROTATION_270 means landscape and anything else means portrait.
                // The state object itself is changed.
                if (getResources().getConfiguration().toString().contains("ROTATION_90")
                        || getResources().getConfiguration().toString().contains("ROTATION_270")) {
                    responsiveState.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
                } else {
                    responsiveState.setOrientation(Configuration.ORIENTATION_PORTRAIT);
                }
            }
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "update orientation-original orientation:" + config.orientation + "update orientation:" + responsiveState.orientation);
            }
            // This mutates the Configuration that the Resources share, so the dimension lookups
            // below return values for responsiveState's orientation rather than the window's.
            // applyStateAndRestoreOrientation undoes it.
            config.orientation = responsiveState.orientation;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {
            // When windowStatus is 256 the orientation is left alone and vertical margins shrink. For
            // example, a 40 px scaled margin becomes (int) (40 * 0.625) = 25 px.
            heightRatio = 0.625f;
        }

        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "responsiveState.mWindowStatus=" + (responsiveState.windowStatus) + " config:" + context.getResources().getConfiguration() + " mIsPadSplit:" + (padSplit));
        }
        // Default content margin, used by the top-bottom branch when no custom margin is set.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_content_margin_rom13_5);

        if (advancedMultiWindow && isInMultiWindow(context)) {
            int windowGravity = findTaskGravity(ViewUtils.getActivity(context));
            // Any set bit of 0x18 marks a small window. findTaskGravity returns -1 when the lookup
            // fails, and a failed lookup is not treated as a small window.
            // smallWindow is only reassigned inside this branch, so outside multi-window it keeps
            // its previous value.
            smallWindow = windowGravity != -1 && (windowGravity & 0x18) != 0;
            LogUtils.d(TAG, "isSmallWindow final = " + smallWindow + ", pos = " + windowGravity);
        }

        // Split kind comes from responsiveState.windowStatus: 128, 64 or 32 count as left-right and 8, 4 or 2
        // as top-bottom. Pad split takes precedence over both in the branches below.
        leftRightSplit = responsiveState.windowStatus == 128 || responsiveState.windowStatus == 64 || responsiveState.windowStatus == 32;
        topBottomSplit = responsiveState.windowStatus == 8 || responsiveState.windowStatus == 4 || responsiveState.windowStatus == 2;
        if (LogUtils.DEBUG)
            LogUtils.i(TAG, "isLeftRightSplit=" + leftRightSplit + " isTopBottomSplit=" + topBottomSplit + ",notGridIndent=" + isNotGridIndent());
        // Left-right split outside pad split: content gets 18 dp side padding or the custom
        // margin. The buttons lose the barrier alignment and get it back only without indent and
        // without a custom margin.
        if ((!padSplit) && leftRightSplit) {
            if (responsiveState.screenType != 2 && isNotGridIndent()) {
                int paddingMargin = customPageMargin == -1 ? DensityUtils.dpToPx(18) : customPageMargin;
                content.setPadding(paddingMargin, 0, paddingMargin, 0);
            }

            RelativeLayout.LayoutParams buttonAreaParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            buttonAreaParams.removeRule(RelativeLayout.ALIGN_START);
            buttonAreaParams.removeRule(RelativeLayout.ALIGN_END);
            if (isNotGridIndent()) {
                buttonAreaParams.setMarginStart(0);
                buttonAreaParams.setMarginEnd(0);
                if (customPageMargin != -1) {
                    buttonArea.setPadding(customPageMargin, buttonArea.getPaddingTop(), customPageMargin, buttonArea.getPaddingBottom());
                } else {
                    buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
                    buttonAreaParams.addRule(RelativeLayout.ALIGN_START, R.id.empty_barrier);
                    buttonAreaParams.addRule(RelativeLayout.ALIGN_END, R.id.empty_barrier);
                }
            }
            if (responsiveState.screenType == 2) {
                buttonAreaParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_buttonView_bottommargin_pad_landscape);
            }
            buttonArea.setLayoutParams(buttonAreaParams);

            if (autoLayout) {
                // screenType 1 and 4 place the scroll view just below the status bar inset.
                // screenType 8 scales both top margins by defaultDisplayDensity / density, and
                // screenType 2 scales the app content margin.
                if (responsiveState.screenType == 1 || responsiveState.screenType == 4) {
                    RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    scrollViewParams.topMargin = realStatusBarHeight;
                    scrollView.setLayoutParams(scrollViewParams);

                    RelativeLayout.LayoutParams appContentParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                    appContentParams.topMargin = 0;
                    appContent.setLayoutParams(appContentParams);
                } else if (responsiveState.screenType == 8) {
                    int statusBarHeight = getSystemDimensionPixelSize("status_bar_height");
                    int scrollTopMarginResId = R.dimen.origin_privacy_view_scroll_content_unfoldable_split_topMargin_rom13_5;
                    statusBarHeight += (int) (context.getResources().getDimensionPixelSize(scrollTopMarginResId) * heightRatio);

                    RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    scrollViewParams.topMargin = (int) (statusBarHeight * defaultDisplayDensity / density);
                    scrollView.setLayoutParams(scrollViewParams);

                    int appContentTopMarginResId = R.dimen.origin_privacy_view_content_unfoldable_split_topMargin_rom13_5;
                    int appContentTopMargin = context.getResources().getDimensionPixelSize(appContentTopMarginResId) - statusBarHeight;

                    RelativeLayout.LayoutParams appContentParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                    appContentParams.topMargin = (int) (appContentTopMargin * defaultDisplayDensity / density);
                    appContent.setLayoutParams(appContentParams);
                }
                if (responsiveState.screenType == 2) {
                    int statusBarHeight = getSystemDimensionPixelSize("status_bar_height");
                    int scrollTopMarginResId = R.dimen.origin_privacy_view_scroll_content_topMargin_rom13_5;
                    statusBarHeight += (int) (context.getResources().getDimensionPixelSize(scrollTopMarginResId) * heightRatio);

                    int appContentTopMarginResId = R.dimen.origin_privacy_view_content_topMargin_pad_landscape_rom13_5;
                    int appContentTopMargin = context.getResources().getDimensionPixelSize(appContentTopMarginResId) - statusBarHeight;

                    RelativeLayout.LayoutParams appContentParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                    appContentParams.topMargin = (int) (appContentTopMargin * defaultDisplayDensity / density);
                    appContent.setLayoutParams(appContentParams);
                }
            }
            if (emptyBarrier != null) {
                RelativeLayout.LayoutParams emptyBarrierParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                // Barrier width is two 132 dp buttons plus a 16 dp gap, capped at the screen width
                // less 18 dp on each side and 16 dp. At 3 px per dp this is min(840, screen width
                // - 156), so a 1000 px screen gives 840 px.
                int maxWidth = DeviceUtils.getScreenWidth(context) - CompatUtils.dpToPx(18) * 2 - CompatUtils.dpToPx(16);
                int margin2 = 0;
                if (isNotGridIndent() && customPageMargin != -1) {
                    margin2 = customPageMargin;
                }
                emptyBarrierParams.width = Math.min(DensityUtils.dpToPx(132f) * 2 + DensityUtils.dpToPx(16f), maxWidth);
                emptyBarrierParams.setMarginStart(margin2);
                emptyBarrierParams.setMarginEnd(margin2);
                emptyBarrier.setLayoutParams(emptyBarrierParams);
            }
        } else if ((!padSplit) && topBottomSplit) {
            // Top-bottom split outside pad split uses fixed split dimensions, unscaled, for the
            // margins below.
            if (isNotGridIndent()) {
                int paddingMargin = customPageMargin != -1 ? customPageMargin : margin;
                content.setPadding(paddingMargin, 0, paddingMargin, 0);
            }
            if (autoLayout) {
                RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                int dockedPosition = DisplayUtils.getCurrentDockedSide(context);
                boolean dockedUp = dockedPosition == 2;
                boolean dockedDown = dockedPosition == 4;
                boolean isUnfolded = responsiveState.screenType == 2;

                // Only a docked window gets the drag button offset. It sits on the status bar for
                // screenType == 2 and on the cutout height otherwise.
                if (dockedUp || dockedDown) {
                    if (isUnfolded) {
                        scrollViewParams.topMargin = realStatusBarHeight + splitScreenDragBtnHeight;
                    } else {
                        scrollViewParams.topMargin = displayCutoutHeight + splitScreenDragBtnHeight;
                    }
                }
                LogUtils.i(TAG, "isTopBottomSplit setLayoutParams topMargin = " + scrollViewParams.topMargin + ", mRealStatusBarHeight = " + realStatusBarHeight + ", mDisplayCutOutHeight = " + displayCutoutHeight + ", mSplitScreenDragBtnHeight= " + splitScreenDragBtnHeight);
                scrollView.setLayoutParams(scrollViewParams);

                RelativeLayout.LayoutParams appContentParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                appContentParams.topMargin = 0;
                appContent.setLayoutParams(appContentParams);
            }

            // Scroll bottom and operation top margins come from fixed dimensions, whatever the
            // docking.
            RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            int scrollBottomMarginResId = R.dimen.origin_privacy_view_scrollView_bottommargin_rom13_5;
            scrollViewParams.bottomMargin = context.getResources().getDimensionPixelSize(scrollBottomMarginResId);
            scrollView.setLayoutParams(scrollViewParams);

            RelativeLayout.LayoutParams operationAreaParams = (RelativeLayout.LayoutParams) operationArea.getLayoutParams();
            int operationTopMarginResId = R.dimen.origin_privacy_view_operationArea_topmargin_rom13_5;
            operationAreaParams.topMargin = context.getResources().getDimensionPixelSize(operationTopMarginResId);
            operationArea.setLayoutParams(operationAreaParams);

            RelativeLayout.LayoutParams buttonAreaParams = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            // screenType 2 gets its own bottom margin dimension and no side margin.
            int bottomMarginResId = (responsiveState.screenType == 2) ? R.dimen.origin_privacy_view_buttonView_bottommargin_pad_portrait : R.dimen.origin_privacy_view_buttonView_bottommargin_rom13_5;
            buttonAreaParams.bottomMargin = context.getResources().getDimensionPixelSize(bottomMarginResId);
            int horizontalMargin = (responsiveState.screenType == 2) ? 0 : context.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_start_end_margin_rom13_5);
            if (isNotGridIndent()) {
                buttonAreaParams.setMarginStart(horizontalMargin);
                buttonAreaParams.setMarginEnd(horizontalMargin);
                buttonArea.setPadding(0, buttonArea.getPaddingTop(), 0, buttonArea.getPaddingBottom());
                buttonAreaParams.addRule(RelativeLayout.ALIGN_START, R.id.empty_barrier);
                buttonAreaParams.addRule(RelativeLayout.ALIGN_END, R.id.empty_barrier);
            } else {
                buttonAreaParams.removeRule(RelativeLayout.ALIGN_START);
                buttonAreaParams.removeRule(RelativeLayout.ALIGN_END);
            }
            buttonArea.setLayoutParams(buttonAreaParams);

            if (emptyBarrier != null) {
                if (responsiveState.screenType != 2) {
                    RelativeLayout.LayoutParams emptyBarrierParams = (RelativeLayout.LayoutParams) emptyBarrier.getLayoutParams();
                    if (isNotGridIndent()) {
                        int paddingMargin = customPageMargin != -1 ? customPageMargin : margin;
                        emptyBarrierParams.setMarginStart(paddingMargin);
                        emptyBarrierParams.setMarginEnd(paddingMargin);
                    } else {
                        emptyBarrierParams.setMarginStart(0);
                        emptyBarrierParams.setMarginEnd(0);
                    }
                    emptyBarrierParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    emptyBarrier.setLayoutParams(emptyBarrierParams);
                }
            }
        } else if ((responsiveState.windowStatus == 1) || (responsiveState.windowStatus == 16) || (responsiveState.windowStatus == 256) || (padSplit)) {
            // windowStatus 1, 16 or 256, or pad split, take the scaled-margin path. Any other
            // status changes nothing here before the steps below.
            updateScaledMargins(responsiveState, heightRatio);
        }

        // The small-window offset is skipped when screenType is 4, and it replaces the scroll top margin
        // set by any branch above.
        if (advancedMultiWindow && isInMultiWindow(context) && smallWindow && (this.responsiveState.screenType != 4)) {
            RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            if (responsiveState.screenType == 2) {
                scrollViewParams.topMargin = realStatusBarHeight + splitScreenDragBtnHeight;
            } else {
                scrollViewParams.topMargin = realStatusBarHeight;
            }
            LogUtils.i(TAG, "supportAdvancedMultiWindow setLayoutParams topMargin = " + scrollViewParams.topMargin + ", mRealStatusBarHeight = " + realStatusBarHeight + ", mSplitScreenDragBtnHeight = " + splitScreenDragBtnHeight);
            scrollView.setLayoutParams(scrollViewParams);
            scrollView.requestLayout();

            RelativeLayout.LayoutParams appContentParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
            appContentParams.topMargin = 0;
            appContent.setLayoutParams(appContentParams);
        }

        // This must run after the branches above. It overwrites the buttonArea bottom margin they
        // set, except when windowStatus is 256, where it returns early and the scaled margin stays.
        updateBottomMargin(responsiveState);

        // Runs last among the layout steps so that, for state screenType == 2, its widths and margins win
        // over those set above.
        updatePadLayout(responsiveState);

        // Only with indent in use are the buttons capped at a maximum width by side padding.
        if (!isNotGridIndent()) {
            applyButtonAreaMaxWidth();
        }
    }

    /**
     * Reads navigation_gesture_on from secure settings, where any nonzero value means gesture
     * navigation. A missing setting or a failed read counts as gesture navigation, because the
     * default is true.
     */
    protected boolean isNavGestureEnabled() {
        boolean hasNavGesture = true;
        try {
            int gestureNavOn = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on");
            hasNavGesture = gestureNavOn != 0;
        } catch (Exception e) {
            LogUtils.d("isNavGesture error=" + e);
        }
        LogUtils.d(TAG, "isNavGesture hasNavGesture=" + hasNavGesture);
        return hasNavGesture;
    }

    /**
     * Requires screenType 2 and a positive isSplitCompatible answer. The && short-circuits, so the
     * reflective check runs only for screenType 2.
     */
    protected boolean isPadSplit(ResponsiveState responsiveState) {
        return (responsiveState.screenType == 2) && this.isSplitCompatible();
    }

}
