/*
 * Builds and runs a search bar inside a host RelativeLayout. The constructor adds a back button
 * and a content row to the host: an indicator icon, an EditText, a clear view and up to two extra
 * icons, styled from attributes. Entering search either plays an AnimatorSet (back button fade,
 * underline fade, list fade, content slide and optional header fade) or jumps to the end state,
 * and exiting reverses it. inSearchState is set only in applyEnterState and cleared only in
 * applyExitState, which run when those transitions finish, while isAnimating blocks new requests
 * in between. Drawing, layout, configuration, attach/detach and key handling reach this object
 * through interface methods such as onDraw and layoutSearch. When useSystemSearch is set, many
 * methods forward to a system SearchView instead.
 */
package com.torviria.widget.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.AccessibilityUtils;
import com.torviria.core.utils.CanvasUtils;
import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.DimensionUtils;
import com.torviria.core.utils.FeatureUtils;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.PixelUtils;
import com.torviria.core.utils.ResourceUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VectorDrawableUtils;
import com.torviria.core.utils.ViewUtils;
import com.torviria.resmap.ResMapManager;
import com.vivo.common.animation.SearchView;

import app.checkable.CheckableCallbacks;
import app.search.clear.ClearButtonHelper;
import app.ui.ScreenListener;
import app.ui.VToolbarProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements ExtendedSearchView without being a View itself: it holds the host rootLayout and adds
 * children to it, so every draw, layout and lifecycle hook arrives through the interface methods
 * the host calls.
 */
public class SearchBarView implements ExtendedSearchView, VThemeIconUtils.ISystemColorRom14 {
    /**
     * Sentinel for searchCompatType; initViews overwrites searchCompatType only when the attribute
     * has a value.
     */
    public static int compatTypeAuto = -1;

    /**
     * Line color that setViewDefaultColor falls back to; applyContentLineColor changes it only
     * when asked to, so theme-driven colors leave it intact.
     */
    private int defaultLineColor;//默认底线颜色
    private int highlightLineColor;    //底线高亮颜色
    /**
     * currentLineColor is the base line color, while highlightLineColor is what onDraw actually
     * paints; the line animators rewrite highlightLineColor as currentLineColor with a changing
     * alpha, so the two differ during and after entering search.
     */
    private int currentLineColor;    //当前底线颜色

    private int cursorColor;   //光标颜色

    private Paint linePaint;

    private int iconMarginStart;
    private int contentMarginStart;

    /**
     * Underline geometry in pixels, filled by updateLineGeometry; a lineStartX of 0 is treated as
     * not yet computed.
     */
    private float lineY;
    private float lineStartX;
    private float lineEndX;

    public static int fontScaleLevelMin = 10;
    public static int fontScaleLevelMax = 20;

    /**
     * Applied through setFontScaleLevel at the end of initViews.
     */
    private int fontScaleLevel = 6;

    /**
     * Placeholder until createBackButton replaces it with the measured width; together with
     * backMarginEnd it sets how far the content row slides in search mode.
     */
    private int backButtonWidth = 100;
    private int backImgResId;//返回按钮图标
    private int backMarginEnd;//返回按钮图标外边距

    private boolean isRomHigherVersion = DeviceUtils.isTablet();

    private boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    private boolean resultBackgroundDrawableEnabled = false;

    private int searchCompatType = compatTypeAuto;
    private boolean useSystemSearch = false;
    /**
     * When true, createIndicatorIcon loads a light drawable by name and resetDefaultResources
     * returns at once.
     */
    private boolean useLightIcon = false;

    /**
     * Set when handleDetached removes textWatcher, so handleAttached re-adds it once instead of
     * stacking duplicate listeners.
     */
    private boolean textWatcherDetached = false;
    private View.OnClickListener firstIconClickListener;
    private View.OnClickListener secondIconClickListener;
    private int hintTextColorResId;
    private int textColorResId;
    private int rightButtonTextColorResId;
    private int contentLineColorResId;
    private int rightButtonLineColorResId;
    private final int backIconResId = R.drawable.torviria_vsearchview_back_icon_vos6_0;
    private final int indicatorIconLightResId = R.drawable.torviria_vsearchview_search_indicator_icon_vos6_0;
    private int indicatorIconResId;
    private final int clearIconLightResId = R.drawable.torviria_vsearchview_icon_clear_light_vos6_0;

    private int nightModeFlags;

    /**
     * Distance in pixels the activity container moves up in search mode; prepareListView grows the
     * container's height by the same amount.
     */
    private int collapseDistance;
    /**
     * originActivityHeight is the container's layout height before search started;
     * previousActivityHeight is the last height the layout listener acted on, with 0 meaning no
     * pass yet.
     */
    private int originActivityHeight = 0;//初始状态下activity高度
    private int previousActivityHeight = 0;//上一个activity高度

    private ClearButtonHelper searchClearHelper;//搜索一体化清除图标控件

    //动画相关变量
    private boolean inSearchState;//是否处于搜索状态
    /**
     * Cubic-bezier timing curves; the animators below use easeInterpolator, easeInOutInterpolator
     * and easeOutInterpolator.
     */
    private final static Interpolator easeInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    private final static Interpolator easeInOutInterpolator = new PathInterpolator(0.4f, 0.0f, 0.6f, 1f);
    private final static Interpolator easeOutInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    private final static Interpolator linearInOutInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);

    private final static Interpolator exitInterpolator = new PathInterpolator(0.28f, 0.13f, 0f, 1f);
    private final static Interpolator enterInterpolator = new PathInterpolator(0.28f, 0.4f, 0f, 1f);

    private final static Interpolator searchInterpolator = new PathInterpolator(0.18F, 0.15F, 0.36F, 0.95F);
    /**
     * Created lazily by the get*Animator methods and reused for every transition, so their
     * listeners are attached once.
     */
    private ValueAnimator headerEnterAnimator;
    private ValueAnimator headerExitAnimator;
    private ValueAnimator contentEnterAnimator;
    private ValueAnimator contentExitAnimator;
    private ValueAnimator listEnterAnimator;
    private ValueAnimator listExitAnimator;
    private ValueAnimator lineEnterAnimator;
    private ValueAnimator lineExitAnimator;
    private ValueAnimator backButtonEnterAnimator;
    private ValueAnimator backButtonExitAnimator;
    //搜索内容部分
    private View searchListView;

    /**
     * When true, updateLineGeometry recomputes the line on every layout pass.
     */
    private boolean forceRefresh = false;

    /**
     * Alpha byte (0 to 255) of currentLineColor, used as the float range of the line animators;
     * applyContentLineColor keeps those ranges in step.
     */
    private int lineAlpha;

    /**
     * Width of the content row, recorded at enter and by the layout listener, which adds
     * contentMarginStart back while in search state.
     */
    private int contentWidth;

    private boolean defaultEnabled = true;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Shared by every child view and branching on which view was clicked. Back and search-field
     * clicks are ignored mid-transition so a second enter or exit cannot start over a running
     * AnimatorSet.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //退出按钮
            if (backButton.equals(view)) {
                if (inSearchState && !isAnimating()) {
                    exitSearchMode();
                }
            }
            //搜索框
            else if (searchEdit.equals(view) || indicatorIconView.equals(view)) {
                if (!inSearchState && !isAnimating()) {
                    enterSearchMode();
                }
            }
            //清除按钮
            else if (getSearchClear().equals(view)) {
                // 获取焦点，触发显示键盘
                showKeyboard();
                // 清除文本
                searchEdit.setText("");
            } else if (firstIconView != null && firstIconView.equals(view)) {
                // Extra icons react only while their visible flag is set and no transition runs,
                // and pass the icon view to the caller's listener.
                if (firstIconVisible && !isAnimating()) {
                    if (firstIconClickListener != null) {
                        firstIconClickListener.onClick(firstIconView);
                    }
                }
            } else if (secondIconView.equals(view)) {
                if (secondIconVisible && !isAnimating()) {
                    if (secondIconClickListener != null) {
                        secondIconClickListener.onClick(secondIconView);
                    }
                }
            }
        }
    };

    /**
     * Returning true outside search mode consumes the long press, so the EditText shows no
     * selection or paste UI yet; in search mode returning false lets the default long-press
     * handling run.
     */
    private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (inSearchState) {
                return false;
            }
            return true;
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // ignoreTextChange is raised only by clearSearchText, so clearing the text on exit
            // skips the icon swap and background change below.
            if (!ignoreTextChange) {
                // 当输入框里面内容发生变化的时候清除按钮变化
                ImageView searchClear = getSearchClear();
                // For empty text the clear button is hidden and any extra icons go back to the
                // visibility that firstIconVisible and secondIconVisible ask for.
                if (editable.toString().equals("")) {
                    if (searchClear.getVisibility() != View.GONE) {
                        searchClear.setVisibility(View.GONE);
                    }
                    if (firstIconView != null) {
                        firstIconView.setVisibility(firstIconVisible ? View.VISIBLE : View.GONE);
                    }
                    if (secondIconView != null) {
                        secondIconView.setVisibility(secondIconVisible ? View.VISIBLE : View.GONE);
                    }
                } else if (searchClear.getVisibility() == View.GONE) {
                    // Runs only while the clear button is GONE, which is the case after the text
                    // was empty, so typing further characters does not repeat the swap.
                    searchClear.setVisibility(View.VISIBLE);
                    if (firstIconView != null) {
                        firstIconView.setVisibility(View.GONE);
                    }
                    if (secondIconView != null) {
                        secondIconView.setVisibility(View.GONE);
                    }
                }
                // Runs on every change so the list switches between the shadow and the result
                // background as text appears or disappears.
                updateListBackground(editable.toString());
            }
        }
    };

    /**
     * With empty text and no result drawable the list shows black whose alpha byte is
     * resultShadowAlpha, e.g. 35 << 24 = 0x23000000; otherwise it shows searchResultBackground,
     * via setBackgroundColor for a ColorDrawable.
     */
    private void updateListBackground(String s) {
        if (searchListView == null) {
            return;
        }
        if (s.equals("") && !resultBackgroundDrawableEnabled) {
            searchListView.setBackgroundColor(resultShadowAlpha << 24);
        } else {
            // A running enter animator calls setListBackgroundProgress each frame and would paint
            // the shadow over the result background, so it is ended first, which jumps it to its
            // final state and runs onEnterEnd.
            if (switchWithAnimator) {
                if (contentEnterAnimator != null && contentEnterAnimator.isRunning()) {
                    contentEnterAnimator.end();
                }
            }

            if (searchResultBackground instanceof ColorDrawable) {
                searchListView.setBackgroundColor(((ColorDrawable) searchResultBackground).getColor());
            } else {
                searchListView.setBackground(searchResultBackground);
            }
        }
    }

    private Drawable searchResultBackground = null;
    private boolean switchWithAnimator = true;
    private boolean animateTransitions = true;
    private boolean ignoreTextChange = false;

    private ViewGroup rootLayout;
    private ImageView backButton;
    private SearchContentLayout contentLayout;
    private ImageView indicatorIconView;
    private EditText searchEdit;
    private ImageView firstIconView;
    private ImageView secondIconView;
    private boolean firstIconVisible = false;
    private boolean secondIconVisible = false;
    private Drawable firstIcon;
    private Drawable secondIcon;
    private Drawable searchIcon;
    private ColorStateList tintColorStateList;

    private View headerView;
    private View activityContainerView;

    /**
     * Instance initializers run after static ones, so this reads 35 even though
     * defaultResultShadowAlpha is declared below; initViews switches it to 220 in night mode.
     */
    private int resultShadowAlpha = defaultResultShadowAlpha;
    private static int nightResultShadowAlpha = 220;
    private static int defaultResultShadowAlpha = 35;
    private SearchView systemSearchView;//系统搜索控件

    private int rightButtonLineColor;
    private int searchStateMarginTop = 0;

    /**
     * The host layout is stored before initViews, which adds every child to it.
     */
    public SearchBarView(Context context, AttributeSet searchContent, RelativeLayout layout) {
        rootLayout = layout;
        initViews(context, searchContent);
    }

    /**
     * Keeps resource IDs rather than resolved colors so resetDefaultResources can resolve them
     * again against a new configuration, such as after a night-mode switch. Text and hint IDs come
     * from the searchViewEditStyle theme attribute and the right-button text color from
     * searchViewRightButtonStyle, each through its own TypedArray recycled here; the caller still
     * owns and recycles typedArray.
     */
    private void readStyleAttributes(AttributeSet attributeSet, TypedArray typedArray) {
        indicatorIconResId = typedArray.getResourceId(R.styleable.VSearchView_searchIndicatorIcon, 0);
        contentLineColorResId = typedArray.getResourceId(R.styleable.VSearchView_searchContentLineColor, 0);
        rightButtonLineColorResId = typedArray.getResourceId(R.styleable.VSearchView_rightButtonLineColor, 0);

        //从 searchViewEditStyle 样式中获取输入区域hint和字体颜色
        int textAppearanceResId = 0;
        TypedArray style = this.context.obtainStyledAttributes(attributeSet, R.styleable.VSearchView, R.attr.searchViewEditStyle, textAppearanceResId);
        int hintColorResId = style.getResourceId(R.styleable.VSearchView_android_textColorHint, 0);
        int textColorResId = style.getResourceId(R.styleable.VSearchView_android_textColor, 0);
        this.hintTextColorResId = hintColorResId;
        this.textColorResId = textColorResId;
        style.recycle();

        // 从 searchViewRightButtonStyle 样式中获取右侧按钮文字颜色
        textAppearanceResId = 0;
        TypedArray rightBtnStyle = this.context.obtainStyledAttributes(attributeSet, R.styleable.VSearchView, R.attr.searchViewRightButtonStyle, textAppearanceResId);
        int rightTextColorResId = rightBtnStyle.getResourceId(R.styleable.VSearchView_android_textColor, 0);
        this.rightButtonTextColorResId = rightTextColorResId;
        backImgResId = typedArray.getResourceId(R.styleable.VSearchView_searchBackImg, 0);
        rightBtnStyle.recycle();
    }

    /**
     * Masks uiMode down to its night bits and compares with UI_MODE_NIGHT_YES, so an undefined
     * night setting counts as day.
     */
    private boolean isNightMode() {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Runs when the exit content animator ends.
     */
    private void resetAfterExit() {
        applyExitState(animateTransitions);
    }

    /**
     * Final exit state, shared by the animated path and applySearchMode: it clears inSearchState,
     * resets the header's top margin and the container's offset, hides the list and the back
     * button, and hands accessibility back to the content row.
     */
    private void applyExitState(boolean animate) {

        inSearchState = false;

        if (headerView != null) {
            ViewGroup.MarginLayoutParams parentParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
            parentParams.topMargin = 0;
        }

        if (activityContainerView != null) {
            activityContainerView.setY(0);
        }

        if (searchListView != null) {
            searchListView.setVisibility(View.INVISIBLE);
        }

        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        // Outside search the content row is one clickable accessibility node described by the
        // delegate from setupAccessibility, so the edit text is kept out of accessibility.
        contentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        searchEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    private void onExitStart() {
        prepareExit(animateTransitions);
    }

    /**
     * Removing the layout listener first means layout passes during and after the exit no longer
     * resize the activity container.
     */
    private void prepareExit(boolean animate) {
        removeLayoutListener();
    }

    private void onEnterEnd() {
        applyEnterState(animateTransitions);
    }

    /**
     * Final enter state: the back button shows, accessibility moves from the row to the edit text
     * with a focus event for screen readers, and the layout listener starts keeping the container
     * height matched to the window.
     */
    private void applyEnterState(boolean animate) {
        //这里在动画跑完后标记一下状态
        inSearchState = true;

        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }

        contentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        searchEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        searchEdit.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

        addLayoutListener();
    }

    private void onEnterStart() {
        prepareListView(animateTransitions);
    }

    /**
     * Runs as search starts: the list becomes visible, opaque and transparent-backgrounded, and
     * the activity container is grown so its later upward shift leaves no gap.
     */
    private void prepareListView(boolean animate) {
        if (searchListView == null) {
            return;
        }
        searchListView.setBackgroundColor(0);
        searchListView.setVisibility(View.VISIBLE);
        searchListView.setAlpha(1f);
        if (activityContainerView != null) {
            // The container grows by exactly the distance it will move up, so its bottom edge
            // stays put: a measured height of 2000 with a collapse distance of 120 becomes 2120,
            // and at Y −120 it still ends at 2000.
            collapseDistance = computeCollapseDistance();
            ViewGroup.LayoutParams parentParams = activityContainerView.getLayoutParams();
            originActivityHeight = parentParams.height;
            parentParams.height = activityContainerView.getMeasuredHeight() + collapseDistance;
            activityContainerView.setLayoutParams(parentParams);
            activityContainerView.requestLayout();
        }
    }

    /**
     * Drives the exit: at progress p the container sits at −collapseDistance × p (120 × 0.5 gives
     * −60) and the list's alpha is p, so both reach rest at 0.
     */
    private void setBackgroundProgress(float progress) {
        if (activityContainerView != null) {
            activityContainerView.setY((int) (-collapseDistance * progress));
        }
        if (searchListView != null) {
            //这里做渐变过渡
            searchListView.setAlpha(progress);
        }
    }

    /**
     * Drives the enter: moves the container as setBackgroundProgress does and fades the list
     * background. Without a result drawable the color is black whose alpha byte is progress ×
     * resultShadowAlpha, truncated; at 0.5 with 35 that is 17, i.e. 0x11000000, reaching
     * 0x23000000 at 1.
     */
    private void setListBackgroundProgress(float progress) {
        if (searchListView == null) {
            return;
        }

        if (activityContainerView != null) {
            activityContainerView.setY((int) (-collapseDistance * progress));
        }

        if (!resultBackgroundDrawableEnabled) {
            searchListView.setBackgroundColor((int) (progress * resultShadowAlpha) << 24);
        } else {
            if (searchResultBackground instanceof ColorDrawable) {
                searchListView.setBackgroundColor(((ColorDrawable) searchResultBackground).getColor());
            } else {
                searchListView.setBackground(searchResultBackground);
            }
        }
    }

    /**
     * Does nothing when no listener has been created; addLayoutListener reuses the single listener
     * instance.
     */
    private void removeLayoutListener() {
        if (activityContainerView != null && layoutListener != null) {
            activityContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    // 根据窗口边界调整 activity 容器高度，并记录搜索内容宽度
    private void addLayoutListener() {
        // The listener is built once and registered on each enter while prepareExit unregisters
        // it, so alternating enter and exit keeps one registration.
        if (activityContainerView != null) {
            if (layoutListener == null) {
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams parentParams = activityContainerView.getLayoutParams();
                        // Window bounds come from reflection and can be null, which selects the
                        // fallback branch below.
                        Rect rect = getAppBounds(context.getResources().getConfiguration());
                        if (LogUtils.DEBUG) {
                            LogUtils.d("vsearchview_ex_6.1.0.19_ex", "onGlobalLayout bounds " + rect);
                        }
                        if (rect == null) {
                            if (LogUtils.DEBUG) {
                                LogUtils.d("vsearchview_ex_6.1.0.19_ex",
                                        "onGlobalLayout bounds is null request layout mPreviousActivityHeight:"
                                        + previousActivityHeight + " mOriginActivityHeight:" + originActivityHeight);
                            }
                            // Fallback without bounds: on the first pass it pins the height to
                            // originActivityHeight and records it; if a previous pass stored a
                            // larger height, e.g. 2400 against an origin of 2000 with a collapse
                            // of 120, the height becomes 2520 and the record drops back to 2000.
                            // Otherwise the layout is left alone.
                            if (previousActivityHeight == 0 || previousActivityHeight > originActivityHeight) {
                                if (previousActivityHeight == 0) {
                                    previousActivityHeight = originActivityHeight;
                                    parentParams.height = previousActivityHeight;
                                } else {
                                    parentParams.height = previousActivityHeight + collapseDistance;
                                    previousActivityHeight = originActivityHeight;
                                }
                                activityContainerView.setLayoutParams(parentParams);
                                activityContainerView.requestLayout();
                            }
                        } else if (rect.height() != previousActivityHeight) {
                            // Only a changed window height triggers a resize, so a following pass
                            // with the same bounds does nothing: bounds 2000 high with a collapse
                            // of 120 set the height to 2120 and record 2000.
                            previousActivityHeight = rect.height();
                            parentParams.height = rect.height() + collapseDistance;
                            activityContainerView.setLayoutParams(parentParams);
                            activityContainerView.requestLayout();
                            if (LogUtils.DEBUG) {
                                LogUtils.d("vsearchview_ex_6.1.0.19_ex",
                                        "onGlobalLayout mPreviousActivityHeight:" + previousActivityHeight
                                        + " mOriginActivityHeight:" + originActivityHeight);
                            }
                        }
                        // In search state the row carries its start margin, so that margin is
                        // added back to store the row's full width.
                        if (contentLayout.getWidth() != contentWidth) {
                            contentWidth = contentLayout.getWidth();
                            if (inSearchState) {
                                contentWidth = contentWidth + contentMarginStart;
                            }
                        }
                    }
                };
            }
            activityContainerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Replaced in initViews by the ResMapManager-mapped context; resource lookups in this class go
     * through it except where a method takes its own context.
     */
    private Context context;

    /**
     * Returns false, which sends initViews down the branch that builds its own views.
     */
    private boolean isSystemSearchSupported() {
        return false;
    }

    /**
     * Child creation order matters: the content row must exist before the indicator, edit text and
     * clear helper are added to it, and iconMarginStart must be read before createFirstIcon and
     * createSecondIcon use it as their start margin. readStyleAttributes also reads typedArray, so
     * it runs before the recycle.
     */
    private void initViews(Context context, AttributeSet attrs) {
        //匹配对应rom版本资源
        this.context = ResMapManager.byRomVer(context);

        TypedArray typedArray = ResMapManager.obtainTypedArray(this.context, attrs,
                R.styleable.VSearchView, R.attr.searchViewStyle, R.style.VSearchView_Widget);

        if (typedArray.hasValue(R.styleable.VSearchView_searchCompatType)) {
            searchCompatType = typedArray.getInt(R.styleable.VSearchView_searchCompatType, compatTypeAuto);
        }
        useSystemSearch = isSystemSearchSupported();

        // The system path adds a full-width system SearchView to the host instead of building
        // children, recycling the attributes after reading only the compat type.
        if (useSystemSearch) {
            LogUtils.d("vsearchview_ex_6.1.0.19_ex", "show System Search_vsearchview_ex_6.1.0.19");

            typedArray.recycle();
            systemSearchView = new SearchView(context);
            RelativeLayout.LayoutParams searchParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootLayout.addView(systemSearchView, searchParam);
        } else {
            LogUtils.d("vsearchview_ex_6.1.0.19_ex", "show VSearchView_vsearchview_ex_6.1.0.19");

            // Padding from attributes goes on the host, and updateLineGeometry later starts and
            // ends the underline at these paddings.
            int defaultPadding = 0;
            int paddingStart = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingStart, defaultPadding);
            int paddingEnd = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingEnd, defaultPadding);
            int paddingTop = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingTop, defaultPadding);
            int paddingBottom = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_paddingBottom, defaultPadding);
            rootLayout.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

            //创建返回按钮
            createBackButton(typedArray);
            //创建搜索内容contentView
            createContentLayout(typedArray);

            //创建前搜索图标
            createIndicatorIcon(typedArray);

            //创建搜索输入框
            createEditText();
            //创建清除按钮
            createClearButton(typedArray);

            //初始化底线相关画笔和参数
            initLinePaint(typedArray);

            if (typedArray.hasValue(R.styleable.VSearchView_searchIconMarginEnd)) {
                iconMarginStart = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_searchIconMarginEnd, 0);
            }

            if (typedArray.hasValue(R.styleable.VSearchView_searchFirstIcon)) {
                Drawable drawable = typedArray.getDrawable(R.styleable.VSearchView_searchFirstIcon);
                createFirstIcon(drawable);
            }

            if (typedArray.hasValue(R.styleable.VSearchView_searchSecondIcon)) {
                Drawable drawable = typedArray.getDrawable(R.styleable.VSearchView_searchSecondIcon);
                createSecondIcon(drawable);

            }
            // May be null; updateListBackground then passes null to setBackground once text is
            // entered.
            searchResultBackground = typedArray.getDrawable(R.styleable.VSearchView_searchResultBg);
            int defaultMinHeight = CompatUtils.getDimensionPixelSize(this.context, R.dimen.torviria_search_view_min_height_vos5_0);
            // The host's minimum height falls back to a dimension resource when the attribute is
            // missing.
            rootLayout.setMinimumHeight(typedArray.getDimensionPixelOffset(R.styleable.VSearchView_android_minHeight, defaultMinHeight));
            readStyleAttributes(attrs, typedArray);
            typedArray.recycle();
            // Night mode picks a darker result shadow (alpha 220 instead of 35), decided once
            // here; later changes go through setSearchResultShadowAlpha.
            if (isNightMode()) {
                resultShadowAlpha = nightResultShadowAlpha;
            }

            // A ViewGroup skips its own onDraw by default; clearing this flag lets the host draw,
            // so the underline painted through onDraw appears.
            rootLayout.setWillNotDraw(false);

            // 记录创建时的 night mode
            nightModeFlags = this.context.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;

            // Applies the default level 6, or a fixed 14dip size where font scaling is not
            // supported.
            setFontScaleLevel(this.fontScaleLevel);
            setupAccessibility();
        }
    }

    /**
     * The row, not the edit text, is the accessibility target until search starts; its delegate
     * builds the node's description, role and click label each time the node info is requested.
     */
    private void setupAccessibility() {

        contentLayout.setFocusable(true);
        contentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        searchEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        contentLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // In search state building the row's node info moves input focus to the edit text.
                if (inSearchState) {
                    if (!searchEdit.hasFocus()) {
                        searchEdit.requestFocus();
                    }
                } else {
                    CharSequence text = searchEdit.getText();
                    CharSequence hint = searchEdit.getHint();

                    String contentDescription;
                    // Announces the typed text when present, otherwise the hint, so an empty field
                    // reads its hint.
                    if (TextUtils.isEmpty(text)) {
                        contentDescription = "";
                    } else {
                        contentDescription = text.toString();
                    }

                    String searchHint = "";
                    if (!TextUtils.isEmpty(hint)) {
                        searchHint = hint.toString();
                    }

                    info.setContentDescription(TextUtils.isEmpty(contentDescription) ? searchHint : contentDescription);
                    info.setClickable(true);
                    // The role description travels in the node's extras under a fixed key, with a
                    // string resource from this library as its text.
                    Bundle bundle = info.getExtras();
                    String ROLE_DESCRIPTION_KEY = "AccessibilityNodeInfo.roleDescription";
                    String compatText = CompatUtils.getString(context, R.string.torviria_vsearchview_accessibility_edit_rom13_0);
                    bundle.putCharSequence(ROLE_DESCRIPTION_KEY, compatText);
                }

                // The click action's label is a framework string looked up by name at runtime.
                int compatResId = CompatUtils.getIdentifier(context, "whichEditApplicationLabel", "string", "android");
                String compatText = CompatUtils.getString(context, compatResId);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, compatText));
            }
        });
    }

    /**
     * Builds the back button hidden and measures it before it joins the host, because its width
     * decides how far the content row shifts in search mode; auto-mirroring flips the arrow in
     * right-to-left layouts.
     */
    private void createBackButton(TypedArray typedArray) {
        backButton = new ImageView(context);
        Drawable backDrawable = typedArray.getDrawable(R.styleable.VSearchView_searchBackImg);
        if (backDrawable != null) {
            backDrawable.setAutoMirrored(true);
        }
        backButton.setImageDrawable(backDrawable);
        backButton.setId(R.id.torviria_vsearch_back_img);
        backButtonWidth = measureBackButtonWidth();
        backButton.setOnClickListener(clickListener);
        // Content description is a framework string looked up by name.
        int backLabelResId = context.getResources().getIdentifier("accessibility_system_action_back_label", "string", "android");
        backButton.setContentDescription(CompatUtils.getString(context, backLabelResId));

        backMarginEnd = typedArray.getDimensionPixelSize(R.styleable.VSearchView_searchBackImgMarginEnd,
                context.getResources().getDimensionPixelSize(R.dimen.torviria_search_back_margin_end_vos6_0));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMarginEnd(backMarginEnd);
        ViewUtils.applyClickEffect(backButton);
        backButton.setVisibility(View.GONE);
        rootLayout.addView(backButton, layoutParams);
    }

    /**
     * The helper places its clear view inside contentLayout and routes clicks to clickListener,
     * whose branch reopens the keyboard and empties the text; a missing attribute leaves
     * clearIconResId at 0.
     */
    private void createClearButton(TypedArray typedArray) {
        //创建清除按钮
        int clearIconResId = typedArray.getResourceId(R.styleable.VSearchView_clearIcon, 0);
        searchClearHelper = new ClearButtonHelper(context, contentLayout, useLightIcon, false, false, clickListener, null);
        searchClearHelper.setIconResource(clearIconResId);
    }

    /**
     * The content row spans the host width, vertically centered; its start margin is what
     * setContentMargin animates to make room for the back button.
     */
    private void createContentLayout(TypedArray typedArray) {
        contentLayout = new SearchContentLayout(this.context);
        int defaultMinHeight = 0;
        int minHeight = typedArray.getDimensionPixelOffset(R.styleable.VSearchView_searchContentMinHeight, defaultMinHeight);
        contentLayout.setMinimumHeight(minHeight);
        contentLayout.setId(R.id.vigour_search_content);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rootLayout.addView(contentLayout, layoutParam);
    }

    /**
     * Plain LinearLayout subclass used as the row holding the indicator, edit text, clear view and
     * extra icons.
     */
    private class SearchContentLayout extends LinearLayout {
        SearchContentLayout(Context context) {
            super(context);
        }

    }

    /**
     * Clicking the indicator enters search mode like the edit text. It is kept out of
     * accessibility because the row speaks for the whole field, auto-mirroring is off so it keeps
     * its orientation in right-to-left layouts, and the path name lets applyAccessibilityTint
     * recolor one named vector path.
     */
    private void createIndicatorIcon(TypedArray typedArray) {
        indicatorIconView = new ImageView(context);
        indicatorIconView.setId(R.id.vigour_search_indicator_image);
        indicatorIconView.setOnClickListener(clickListener);
        indicatorIconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        Drawable drawable;
        if (useLightIcon) {
            drawable = CompatUtils.getDrawable(context, ResourceUtils.getIdentifier(context, "vigour_list_search_icon_light", "drawable", "vivo"));
        } else {
            drawable = typedArray.getDrawable(R.styleable.VSearchView_searchIndicatorIcon);
        }
        if (drawable != null) {
            drawable.setAutoMirrored(false);
        }
        setIndicatorIconInternal(drawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMarginEnd(typedArray.getDimensionPixelOffset(R.styleable.VSearchView_searchIconMarginEnd, 0));
        ViewUtils.applyClickEffect(indicatorIconView);
        contentLayout.addView(indicatorIconView, layoutParams);
    }

    /**
     * Weight 1 with zero width makes the edit text take the row's leftover space between the
     * indicator and the trailing views.
     */
    private void createEditText() {
        searchEdit = new VSearchEditText(context, null, R.attr.searchViewEditStyle);
        searchEdit.setId(R.id.vigour_search_edit);
        //限制搜索输入框字符长度为255
        searchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        // Stops the framework from saving and restoring the typed text with the view state.
        searchEdit.setSaveEnabled(false);
        // 设置监听
        searchEdit.addTextChangedListener(textWatcher);
        textWatcherDetached = false;

        searchEdit.setOnClickListener(clickListener);
        searchEdit.setOnLongClickListener(longClickListener);
        // Theme main color, kept as the cursor tint that setViewDefaultColor restores.
        tintColorStateList = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(context));
        //监听键盘搜索事件
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // On the keyboard's search action the field loses focus and the keyboard closes
                // while focusability stays on; returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchEdit.clearFocus();
                    hideKeyboard(false);
                }

                return false;
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1f;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.addView(searchEdit, layoutParams);
    }

    /**
     * Creates the view once; later calls return without touching the image, which
     * setFirstIconInternal sets. When it calls setFirstIconInternal with a drawable, firstIconView
     * is already assigned, so the nested createFirstIcon call returns at once instead of
     * recursing. The icon joins the row after the edit text, hidden until its visibility is set.
     */
    private void createFirstIcon(Drawable drawable) {
        if (firstIconView == null) {
            firstIconView = new ImageView(context);
            firstIconView.setId(R.id.vigour_search_first_image);
            if (drawable != null) {
                setFirstIconInternal(drawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
            }
            firstIconView.setOnClickListener(clickListener);
            firstIconView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart(iconMarginStart);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            ViewUtils.applyClickEffect(firstIconView);
            contentLayout.addView(firstIconView, layoutParams);
        }
    }

    /**
     * Same pattern as createFirstIcon: one view, appended to the row's end when created, hidden
     * until setSearchSecondIconVisible shows it.
     */
    private void createSecondIcon(Drawable drawable) {
        if (secondIconView == null) {
            secondIconView = new ImageView(context);
            secondIconView.setId(R.id.vigour_search_second_image);
            if (drawable != null) {
                setSecondIconInternal(drawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
            }
            secondIconView.setOnClickListener(clickListener);
            secondIconView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart(iconMarginStart);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            ViewUtils.applyClickEffect(secondIconView);
            contentLayout.addView(secondIconView, layoutParams);
        }
    }

    /**
     * All three line colors start from one attribute, so the line is drawn at its full configured
     * color until search starts; lineAlpha takes that color's alpha byte, e.g. 0x33000000 gives
     * 51.
     */
    private void initLinePaint(TypedArray typedArray) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(context.getResources().getDimensionPixelOffset(R.dimen.torviria_search_line_stroke_width_vos6_0));
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        currentLineColor = typedArray.getColor(R.styleable.VSearchView_searchContentLineColor, 0);
        lineAlpha = Color.alpha(currentLineColor);
        highlightLineColor = currentLineColor;
        defaultLineColor = currentLineColor;
        if (LogUtils.DEBUG) {
            LogUtils.i("vsearchview_ex_6.1.0.19_ex", "initHighlightParams:" + Integer.toHexString(highlightLineColor) + " currentLine:" + Integer.toHexString(currentLineColor));
        }
    }

    /**
     * Recolors the named path only when the device supports high-contrast text, the user enabled
     * it, the drawable is a VectorDrawable and a path name was given; otherwise the drawable is
     * untouched. setSearchIcon, setSearchFirstIcon and setSearchSecondIcon pass null, so icons set
     * through them stay as given.
     */
    private void applyAccessibilityTint(Drawable drawable, String accessibilityPath) {
        if (FeatureUtils.isHighTextSupported(context) && AccessibilityUtils.isHighTextEnabled(context)) {
            if (drawable instanceof VectorDrawable) {
                if (!TextUtils.isEmpty(accessibilityPath)) {
                    HashMap<String, Integer> colorMap = new HashMap<>();
                    colorMap.put(accessibilityPath, CompatUtils.getColor(context, R.color.torviria_vsearchview_indicator_high_text_color_vos6_0));
                    VectorDrawableUtils.setPathColors(drawable, colorMap);
                }
            }
        }
    }

    /**
     * Focusability is turned back on first because hideKeyboard(true) switches it off; then the
     * edit text takes focus and the input method is asked to show the keyboard for it.
     */
    private void showKeyboard() {
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEdit, 0);
        }
    }

    /**
     * With setFocus true the edit text is made unfocusable, which drops its focus and caret until
     * showKeyboard turns focusability back on; with false only the keyboard is hidden.
     */
    private void hideKeyboard(boolean setFocus) {
        if (setFocus) {
            searchEdit.setFocusable(false);
            searchEdit.setFocusableInTouchMode(false);
            searchEdit.requestFocus();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    /**
     * All parts run together, the header part only when a header view is set. contentMarginStart
     * is fixed here, e.g. a 96 px back button plus a 16 px margin gives a 112 px slide.
     */
    private void playEnterAnimation() {
        contentMarginStart = backButtonWidth + backMarginEnd;
        contentWidth = contentLayout.getWidth();
        AnimatorSet enterAnimSet = new AnimatorSet();
        if (headerView != null) {
            enterAnimSet.playTogether(getHeaderAnimator(true), getBackButtonAnimator(true), getLineAnimator(true), getListAnimator(true), getContentAnimator(true));
        } else {
            enterAnimSet.playTogether(getBackButtonAnimator(true), getLineAnimator(true), getListAnimator(true), getContentAnimator(true));
        }
        enterAnimSet.start();
    }

    /**
     * The clear button is hidden at once rather than animated. Building the content part also
     * hides the keyboard, because getContentAnimator(false) does so on every call.
     */
    private void playExitAnimation() {
        searchClearHelper.showClearButton(false);
        AnimatorSet exitAnimSet = new AnimatorSet();
        if (headerView != null) {
            exitAnimSet.playTogether(getHeaderAnimator(false), getBackButtonAnimator(false), getLineAnimator(false), getListAnimator(false), getContentAnimator(false));
        } else {
            exitAnimSet.playTogether(getBackButtonAnimator(false), getLineAnimator(false), getListAnimator(false), getContentAnimator(false));
        }
        exitAnimSet.start();
    }

    /**
     * A disabled row is dimmed to 0.4 alpha at night and 0.3 by day; an enabled row is fully
     * opaque.
     */
    private void setEnabledAlpha(View view, boolean enabled) {
        if (VThemeIconUtils.isNightMode(context)) {
            view.setAlpha(!enabled ? 0.4f : 1.0f);
        } else {
            view.setAlpha(!enabled ? 0.3f : 1.0f);
        }
    }

    /**
     * Re-resolves the stored resource IDs against the given context, one flag per part, and
     * returns early when useLightIcon is set; the back image is reloaded whatever the flags say.
     * Line colors are only stored here and reach the screen through updateColorsFromSystem, which
     * is deferred by 100 ms on ROM versions below 6.0.
     */
    public void resetDefaultResources(Context context, boolean updateLeftIcon, boolean updateClearIcon, boolean updateContentLine, boolean updateRightLine, boolean updateHintText, boolean updateInputText, boolean updateRightText) {
        if (LogUtils.DEBUG) {
            int isNightModeFlag = context.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            boolean isNightMode = isNightModeFlag == Configuration.UI_MODE_NIGHT_YES;
            LogUtils.d("vsearchview_ex_6.1.0.19_ex", "resetDefaultRes config:" + this.context.getResources().getConfiguration() + " isNight:" + isNightMode);
        }

        if (useLightIcon) {
            return;
        }

        if (updateLeftIcon) {
            Drawable searchIcon = CompatUtils.getDrawable(context, indicatorIconResId);
            if (searchIcon != null) {
                setSearchIcon(searchIcon);
            }
        }
        if (updateClearIcon) {
            if (searchClearHelper != null) {
                searchClearHelper.reset();
            }

        }
        if (updateHintText) {
            setSearchHintTextColor(CompatUtils.getColor(context, hintTextColorResId));
        }
        if (updateInputText) {
            setSearchTextColor(CompatUtils.getColor(context, textColorResId));
        }
        if (updateRightText) {
            ColorStateList colorStateList = CompatUtils.getColorStateList(context, rightButtonTextColorResId);
            if (colorStateList != null) {
                setRightButtonTextColor(colorStateList);
            }
        }
        if (updateContentLine) {
            defaultLineColor = CompatUtils.getColor(context, contentLineColorResId);
        }
        if (updateRightLine) {
            rightButtonLineColor = CompatUtils.getColor(context, rightButtonLineColorResId);
        }

        Drawable backDrawable = CompatUtils.getDrawable(context, backImgResId);
        if (backDrawable != null) {
            if (backButton != null) {
                backButton.setImageDrawable(backDrawable);
            }
        }

        if (updateContentLine || updateRightLine) {
            if (FeatureUtils.getRomVersion() < 6.0F) {
                rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateColorsFromSystem(context);
                    }
                }, 100L);
            } else {
                updateColorsFromSystem(context);
            }
        }
    }

    /**
     * Same as resetDefaultResources using this object's mapped context.
     */
    public void refreshDefaultResources(boolean updateLeftIcon, boolean updateClearIcon, boolean updateContentLine, boolean updateRightLine, boolean updateHintText, boolean updateInputText, boolean updateRightText) {
        resetDefaultResources(context, updateLeftIcon, updateClearIcon, updateContentLine, updateRightLine, updateHintText, updateInputText, updateRightText);
    }

    /**
     * VThemeIconUtils.applySystemColor gets followSystemColor and this callback set. The dynamic
     * callbacks pass false to applyContentLineColor so defaultLineColor keeps the style color,
     * which setViewDefaultColor restores along with the resource text colors and the theme cursor
     * tint.
     */
    private void updateColorsFromSystem(final Context context) {
        VThemeIconUtils.applySystemColor(context, followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                int defaultTextColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.TEXT_COLOR_TYPE, VThemeIconUtils.TEXT_COLOR_DAY);
                setSearchTextColor(defaultTextColor);
                defaultTextColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.TEXT_COLOR_TYPE, VThemeIconUtils.HINT_COLOR_DAY);
                setSearchHintTextColor(defaultTextColor);
                defaultTextColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.TEXT_COLOR_TYPE, VThemeIconUtils.LINE_COLOR_DAY);
                applyContentLineColor(defaultTextColor, false);
                if (LogUtils.DEBUG) {
                    LogUtils.i("vsearchview_ex_6.1.0.19_ex", "setMyDynamicColor :" + Integer.toHexString(highlightLineColor) + " currentLine:" + Integer.toHexString(currentLineColor));
                }
                defaultTextColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.CURSOR_COLOR_TYPE, VThemeIconUtils.CURSOR_COLOR_DAY);
                applyCursorTint(ColorStateList.valueOf(defaultTextColor), PorterDuff.Mode.SRC_IN, false);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                int defaultTextColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.TEXT_COLOR_TYPE, VThemeIconUtils.TEXT_COLOR_NIGHT);
                setSearchTextColor(defaultTextColor);
                int hintTextColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.TEXT_COLOR_TYPE, VThemeIconUtils.HINT_COLOR_NIGHT);
                setSearchHintTextColor(hintTextColor);
                // At night the line reuses the text color at 20% alpha rather than a separate line
                // color.
                int alphaColor = ViewUtils.colorWithAlpha(defaultTextColor, 0.2f);
                applyContentLineColor(alphaColor, false);
                if (LogUtils.DEBUG) {
                    LogUtils.i("vsearchview_ex_6.1.0.19_ex", "setMyDynamicColorNightMode :" + Integer.toHexString(highlightLineColor) + " currentLine:" + Integer.toHexString(currentLineColor));
                }
                defaultTextColor = VThemeIconUtils.getSystemColor(context, VThemeIconUtils.CURSOR_COLOR_TYPE, VThemeIconUtils.CURSOR_COLOR_NIGHT);
                applyCursorTint(ColorStateList.valueOf(defaultTextColor), PorterDuff.Mode.SRC_IN, false);
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] colors) {

            }

            @Override
            public void setSystemColorNightModeRom14(int[] colors) {

            }

            @Override
            public void setSystemColorRom13AndLess(float version) {

            }

            @Override
            public void setViewDefaultColor() {
                setSearchTextColor(CompatUtils.getColor(context, textColorResId));
                setSearchHintTextColor(CompatUtils.getColor(context, hintTextColorResId));
                applyContentLineColor(defaultLineColor, false);
                if (LogUtils.DEBUG) {
                    LogUtils.i("vsearchview_ex_6.1.0.19_ex", "setViewDefaultColor :" + Integer.toHexString(highlightLineColor) + " currentLine:" + Integer.toHexString(currentLineColor));
                }
                applyCursorTint(tintColorStateList, PorterDuff.Mode.SRC_IN, false);
            }
        });
    }

    /**
     * The flag brackets setText so textWatcher skips its work, leaving the icons and list
     * background as they were.
     */
    private void clearSearchText() {
        ignoreTextChange = true;
        searchEdit.setText("");
        ignoreTextChange = false;
    }

    /**
     * Start margin scales with progress: 112 px × 0.25 gives 28 px, truncated to int; setting the
     * params again triggers a relayout.
     */
    private void setContentMargin(float progress) {
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParam.setMarginStart((int) (progress * contentMarginStart));
        contentLayout.setLayoutParams(layoutParam);
    }

    /**
     * Hands progress to VToolbarProxy, which fades the header's content.
     */
    private void setHeaderAlpha(float progress) {
        VToolbarProxy.setContentLayoutTranslationAlpha2(headerView, progress);
    }

    /**
     * Enter fades the button in over 200 ms and makes it visible as it starts; exit fades it out
     * over 300 ms and sets it GONE at the end so it takes no space at rest.
     */
    private ValueAnimator getBackButtonAnimator(boolean enter) {
        if (enter) {
            if (backButtonEnterAnimator == null) {
                backButtonEnterAnimator = ValueAnimator.ofFloat(0f, 1f);
                backButtonEnterAnimator.setDuration(200);
                backButtonEnterAnimator.setInterpolator(easeInterpolator);
                backButtonEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        backButton.setAlpha(progress);
                    }
                });
                backButtonEnterAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        backButton.setVisibility(View.VISIBLE);
                    }
                });
            }
            return backButtonEnterAnimator;
        } else {
            if (backButtonExitAnimator == null) {
                backButtonExitAnimator = ValueAnimator.ofFloat(1f, 0f);
                backButtonExitAnimator.setDuration(300);
                backButtonExitAnimator.setInterpolator(easeInOutInterpolator);
                backButtonExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        backButton.setAlpha(progress);
                    }
                });
                backButtonExitAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        backButton.setVisibility(View.GONE);
                    }
                });
            }
            return backButtonExitAnimator;
        }
    }

    /**
     * Animates the line's alpha byte, not a fraction: entering goes from lineAlpha to 0 in 200 ms
     * so the line vanishes, exiting brings it back in 300 ms. Each frame writes
     * highlightLineColor, the color onDraw uses, and invalidates the host.
     */
    private ValueAnimator getLineAnimator(boolean enter) {
        if (enter) {
            if (lineEnterAnimator == null) {
                lineEnterAnimator = ValueAnimator.ofFloat(lineAlpha, 0f);
                lineEnterAnimator.setDuration(200);
                lineEnterAnimator.setInterpolator(easeInterpolator);
                lineEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        // progress / 255f turns the byte into a fraction; halfway through an enter
                        // from 51 the value 25.5 gives 0.1.
                        int defaultLineColorCopy = ViewUtils.colorWithAlpha(currentLineColor, progress / 255f);
                        highlightLineColor = defaultLineColorCopy;
                        if (LogUtils.DEBUG) {
                            LogUtils.i("vsearchview_ex_6.1.0.19_ex", "createSearchContentLineAnimator search:" + Integer.toHexString(highlightLineColor) + " currentLine:" + Integer.toHexString(currentLineColor));
                        }
                        rootLayout.invalidate();
                    }
                });
            }
            return lineEnterAnimator;
        } else {
            if (lineExitAnimator == null) {
                lineExitAnimator = ValueAnimator.ofFloat(0f, lineAlpha);
                lineExitAnimator.setDuration(300);
                lineExitAnimator.setInterpolator(easeInOutInterpolator);
                lineExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        int defaultLineColorCopy = ViewUtils.colorWithAlpha(currentLineColor, progress / 255f);
                        highlightLineColor = defaultLineColorCopy;
                        if (LogUtils.DEBUG) {
                            LogUtils.i("vsearchview_ex_6.1.0.19_ex", "createSearchContentLineAnimator exit:" + Integer.toHexString(highlightLineColor) + " currentLine:" + Integer.toHexString(currentLineColor));
                        }
                        rootLayout.invalidate();
                    }
                });
                lineExitAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    // After the line returns, the extra icons go back to their requested
                    // visibility, since typed text may have hidden them.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (firstIconView != null) {
                            firstIconView.setVisibility(firstIconVisible ? View.VISIBLE : View.GONE);
                        }
                        if (secondIconView != null) {
                            secondIconView.setVisibility(secondIconVisible ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            return lineExitAnimator;
        }
    }

    /**
     * Fades the list view itself, 250 ms in and 350 ms out; prepareListView makes it visible at
     * enter start and applyExitState hides it at exit end.
     */
    private ValueAnimator getListAnimator(boolean enter) {
        if (enter) {
            if (listEnterAnimator == null) {
                listEnterAnimator = ValueAnimator.ofFloat(0f, 1f);
                listEnterAnimator.setDuration(250);
                listEnterAnimator.setInterpolator(easeInterpolator);
                listEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        if (searchListView != null) {
                            searchListView.setAlpha(progress);
                        }
                    }
                });
            }
            return listEnterAnimator;
        } else {
            if (listExitAnimator == null) {
                listExitAnimator = ValueAnimator.ofFloat(1f, 0f);
                listExitAnimator.setDuration(350);
                listExitAnimator.setInterpolator(easeInterpolator);
                listExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        if (searchListView != null) {
                            searchListView.setAlpha(progress);
                        }
                    }
                });
            }
            return listExitAnimator;
        }
    }

    /**
     * This pair carries the state changes: enter start shows the keyboard and prepares the list
     * and container, enter end sets search state; exit start removes the layout listener and exit
     * end resets everything. isAnimating checks only this pair, which at 350 ms lasts as long as
     * any other part of the set.
     */
    private ValueAnimator getContentAnimator(boolean enter) {
        if (enter) {
            if (contentEnterAnimator == null) {
                contentEnterAnimator = ValueAnimator.ofFloat(0f, 1f);
                contentEnterAnimator.setDuration(350);
                contentEnterAnimator.setInterpolator(easeInterpolator);
                contentEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        setContentMargin(progress);
                        // Each enter frame both slides the content row and shifts the container
                        // while fading in the list background.
                        setListBackgroundProgress(progress);
                    }
                });
                contentEnterAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        //先弹出键盘
                        showKeyboard();
                        onEnterStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onEnterEnd();
                    }
                });
            }
            return contentEnterAnimator;
        } else {
            if (contentExitAnimator == null) {
                contentExitAnimator = ValueAnimator.ofFloat(1f, 0f);
                contentExitAnimator.setDuration(350);
                contentExitAnimator.setInterpolator(easeInterpolator);
                contentExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        setContentMargin(progress);
                        // On exit it is the list's alpha, not its background, that follows
                        // progress.
                        setBackgroundProgress(progress);
                    }
                });
                contentExitAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        onExitStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        resetAfterExit();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
            }
            // 后收起键盘
            hideKeyboard(true);
            return contentExitAnimator;
        }
    }

    /**
     * For enter the header fades from 1 to 0 with easeInterpolator, for exit it returns from 0 to
     * 1 with easeOutInterpolator, both over 350 ms.
     */
    private ValueAnimator getHeaderAnimator(boolean enter) {
        if (enter) {
            if (headerExitAnimator == null) {
                headerExitAnimator = ValueAnimator.ofFloat(1f, 0f);
                headerExitAnimator.setDuration(350);
                headerExitAnimator.setInterpolator(easeInterpolator);
                headerExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        setHeaderAlpha(progress);
                    }
                });
            }
            return headerExitAnimator;
        } else {
            if (headerEnterAnimator == null) {
                headerEnterAnimator = ValueAnimator.ofFloat(0f, 1f);
                headerEnterAnimator.setDuration(350);
                headerEnterAnimator.setInterpolator(easeOutInterpolator);
                headerEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = (float) animation.getAnimatedValue();
                        setHeaderAlpha(progress);
                    }
                });
            }
            return headerEnterAnimator;
        }
    }

    /**
     * Get the bounds of the application window from the {@link Configuration} by reflection.
     */
    private Rect getAppBounds(Configuration configuration) {
        // windowConfiguration is not in the public SDK, so it is read by name; any failure, such
        // as a missing field or method, yields null and the layout listener falls back to stored
        // heights.
        try {
            Field field = Configuration.class.getField("windowConfiguration");
            field.setAccessible(true);
            Object winConfig = field.get(configuration);
            Method method = winConfig.getClass().getMethod("getBounds");
            Rect rect = (Rect) method.invoke(winConfig);
            if (LogUtils.DEBUG) {
                LogUtils.d("vsearchview_ex_6.1.0.19_ex", "appBounds: " + rect);
            }
            return rect;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                LogUtils.d("vsearchview_ex_6.1.0.19_ex", "getAppBounds error " + e.getMessage());
            }
            return null;
        }
    }

    /**
     * Measures with UNSPECIFIED specs so the button reports its natural width from drawable and
     * padding before it has a parent; layout params are attached first when missing.
     */
    private int measureBackButtonWidth() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        backButton.setLayoutParams(layoutParams);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        backButton.measure(widthMeasureSpec, heightMeasureSpec);
        return backButton.getMeasuredWidth();
    }

    /**
     * Walks the children in order and returns the first direct EditText or the result of searching
     * the first nested ViewGroup; null if neither is met.
     */
    private EditText findEditText(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = viewGroup.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            } else if (child instanceof ViewGroup) {
                return findEditText((ViewGroup) child);
            }
        }
        return null;
    }

    /**
     * For a toolbar-like header it uses the header's collapsed distance minus the search-state top
     * margin, e.g. 168 − 24 = 144; otherwise it keeps the value from setCollapseDistance.
     */
    private int computeCollapseDistance() {
        return VToolbarProxy.isToolbarLike(headerView) ? VToolbarProxy.getCollapsedDistance(headerView) - searchStateMarginTop : collapseDistance;
    }

    @Override
    public CheckableCallbacks getSysSearchControl() {
        if (useSystemSearch) {
            systemSearchView.getSearchControl();
        }
        return null;
    }

    /**
     * Reports -1 on the custom path.
     */
    @Override
    public int getSysSearchState() {
        if (useSystemSearch) {
            return getSysSearchControl().getMode();
        }
        return -1;
    }

    @Override
    public Button getRightButton() {
        return null;
    }

    /**
     * Null until createClearButton has built the helper.
     */
    @Override
    public ImageView getSearchClear() {
        if (searchClearHelper != null) {
            return (ImageView) searchClearHelper.getClearView();
        }
        return null;
    }

    /**
     * On the system path the edit text is found by walking the system view's children.
     */
    @Override
    public EditText getSearchEdit() {
        if (useSystemSearch) {
            return findEditText(systemSearchView);
        } else {
            return searchEdit;
        }
    }

    @Override
    public View getSearchList() {
        return searchListView;
    }

    @Override
    public String getSearchText() {
        if (useSystemSearch) {
            return systemSearchView.getSearchText();
        } else {
            return searchEdit.getText().toString();
        }
    }

    @Override
    public SearchView getSysSearchView() {
        return systemSearchView;
    }

    /**
     * True from the end of an enter until the end of the following exit, so it is still false
     * while the enter animation runs.
     */
    @Override
    public boolean isSearchActive() {
        return inSearchState;
    }

    /**
     * Removes the watcher and records that, so handleAttached adds it back once.
     */
    @Override
    public void handleDetached() {
        if (searchEdit != null) {
            searchEdit.removeTextChangedListener(textWatcher);
            textWatcherDetached = true;
            if (LogUtils.DEBUG) {
                LogUtils.d("vsearchview_ex_6.1.0.19_ex", "onDetachedFromWindow");
            }
        }
    }

    /**
     * On the system path it calls the view's showSearch method by reflection and logs any failure.
     * Otherwise it returns if already in search or mid-transition, then animates or jumps to the
     * end state depending on switchWithAnimator.
     */
    public void enterSearchMode() {
        if (useSystemSearch) {
            try {
                Method showSearchMethod = systemSearchView.getClass().getDeclaredMethod("showSearch");
                showSearchMethod.setAccessible(true);
                showSearchMethod.invoke(systemSearchView);
            } catch (Exception e) {
                LogUtils.e("vsearchview_ex_6.1.0.19_ex", "System SearchView switchToSearch error, Exception: " + e.getMessage());
            }
            return;
        }
        if (inSearchState || isAnimating()) {
            return;
        }
        if (switchWithAnimator) {
            playEnterAnimation();
            return;
        }
        switchSearchMode(true);
    }

    /**
     * isStarted, unlike isRunning, also covers a start delay, so the guard holds from the moment
     * start() is called.
     */
    @Override
    public boolean isAnimating() {
        boolean hasEnterAnimation =
                contentEnterAnimator != null && contentEnterAnimator.isStarted();
        boolean hasExitAnimation =
                contentExitAnimator != null && contentExitAnimator.isStarted();
        return hasEnterAnimation || hasExitAnimation;
    }

    /**
     * The text is cleared silently before either path, so the watcher does not show icons or a
     * shadow mid-exit.
     */
    @Override
    public void exitSearchMode() {
        if (useSystemSearch) {
            getSysSearchControl().exitSearch();
            return;
        }

        if (!inSearchState || isAnimating()) {
            return;
        }
        clearSearchText();
        if (switchWithAnimator) {
            playExitAnimation();
            return;
        }
        switchSearchMode(false);
    }

    public void switchSearchMode(boolean isEnter) {
        applySearchMode(isEnter, animateTransitions);
    }

    /**
     * Jumps straight to the end state of a transition. Entering is posted to the host's message
     * queue and sets the full margin, a hidden line (alpha 0), the grown and shifted container and
     * full shadow before applyEnterState. Exiting runs at once: keyboard hidden, margin 0, line
     * back to lineAlpha / 255, clear button hidden, container at 0 and list alpha 0, then
     * applyExitState.
     */
    public void applySearchMode(boolean isEnter, boolean animate) {
        if (isEnter) {
            //先显示键盘
            rootLayout.post(new Runnable() {
                @Override
                public void run() {

                    showKeyboard();
                    RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                    contentMarginStart = backButtonWidth + backMarginEnd;
                    backButton.setVisibility(View.VISIBLE);
                    contentLayoutParams.setMarginStart(contentMarginStart);
                    contentLayout.setLayoutParams(contentLayoutParams);
                    highlightLineColor = ViewUtils.colorWithAlpha(currentLineColor, 0f);
                    prepareListView(animate);
                    if (backButton != null) {
                        backButton.setVisibility(View.VISIBLE);
                    }
                    setListBackgroundProgress(1);
                    applyEnterState(animate);
                }
            });
        } else {
            hideKeyboard(true);
            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            backButton.setVisibility(View.GONE);
            contentLayoutParams.setMarginStart(0);
            contentLayout.setLayoutParams(contentLayoutParams);
            highlightLineColor = ViewUtils.colorWithAlpha(currentLineColor, lineAlpha / 255f);
            searchClearHelper.showClearButton(false);
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }

            rootLayout.invalidate();
            prepareExit(animate);
            setBackgroundProgress(0F);
            applyExitState(animate);
        }
    }

    /**
     * Paints the underline from lineStartX to lineEndX at lineY with highlightLineColor, the value
     * the line animators and applyContentLineColor write.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (!useSystemSearch) {
            CanvasUtils.applyDrawFilter(canvas, 0);
            linePaint.setColor(highlightLineColor);
            canvas.drawLine(lineStartX, lineY, lineEndX, lineY, linePaint);
            if (LogUtils.DEBUG) {
                LogUtils.i("vsearchview_ex_6.1.0.19_ex", "onDrawLine:" + Integer.toHexString(highlightLineColor) + " currentLine:" + Integer.toHexString(currentLineColor));
            }
        }
    }

    /**
     * Each time the window becomes visible the theme colors are applied again.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (!useSystemSearch && visibility == View.VISIBLE) {
            updateColorsFromSystem(context);
        }
    }

    /**
     * Only a change in the night bits triggers a full resource refresh; other configuration
     * changes, such as rotation, are ignored here.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        int currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightModeFlags != currentNightMode) {
            nightModeFlags = currentNightMode;
            refreshDefaultResources(true, true, true, true, true, true, true);
        }
    }

    /**
     * Only the underline geometry depends on the host's layout.
     */
    @Override
    public void layoutSearch(boolean changed, int l, int t, int r, int b) {
        if (!useSystemSearch) {
            updateLineGeometry(changed);
        }
    }

    /**
     * Re-adds the watcher only if handleDetached removed it, avoiding a duplicate registration.
     */
    @Override
    public void handleAttached() {
        if (searchEdit != null && textWatcherDetached) {
            searchEdit.addTextChangedListener(textWatcher);
            textWatcherDetached = false;
            if (LogUtils.DEBUG) {
                LogUtils.d("vsearchview_ex_6.1.0.19_ex", "onAttachedToWindow");
            }
        }
    }

    /**
     * Recomputes when the layout changed, when forced, or when lineStartX is still 0, which also
     * holds on every pass when the start padding is 0. The line spans the padded width, e.g. 1080
     * wide with 48 px paddings gives 48 to 1032, and sits 6 dp below the content row.
     */
    private void updateLineGeometry(boolean changed) {
        if (lineStartX == 0F || (changed || forceRefresh)) {
            int rootWidth = rootLayout.getMeasuredWidth();
            lineStartX = rootLayout.getPaddingStart();
            lineEndX = rootWidth - rootLayout.getPaddingEnd();
            lineY = contentLayout.getBottom() + PixelUtils.dp2Px(6.0F);
        }
    }

    /**
     * A released back key in search state goes through the back button's click, which exits only
     * when no transition runs; the event is consumed either way while in search state.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (inSearchState) {
                backButton.callOnClick();
                return true;
            }
        }
        return false;
    }

    /**
     * The custom path keeps the view for background and alpha changes; the system path needs a
     * ListView.
     */
    @Override
    public void setSearchList(View view) {
        if (useSystemSearch) {
            getSysSearchControl().setSearchList((ListView) view);
        } else {
            searchListView = view;
        }
    }

    @Override
    public void setClearIcon(Drawable drawable) {
        setClearImage(drawable, null);
    }

    /**
     * The accessibility path reaches the clear helper; setClearIcon passes null.
     */
    public void setClearImage(Drawable drawable, String accessibilityPath) {
        if (useSystemSearch) {
            systemSearchView.setClearMarkImage(drawable);
        } else {
            searchClearHelper.setCustomDrawable(drawable, accessibilityPath);
        }
    }

    /**
     * A distance of 0 with a header means the header's current height; the search-state margin is
     * then subtracted, e.g. 168 − 24 = 144. The margin is read when this runs, so a later
     * setSearchStateMarginTop does not change the stored distance.
     */
    @Override
    public void setCollapseDistance(int distance) {
        collapseDistance = (distance == 0 && headerView != null ? headerView.getHeight() : distance) - searchStateMarginTop;
    }

    /**
     * Enables or disables each row child and dims the whole row through its alpha; the back button
     * and clear view are not touched.
     */
    @Override
    public void setEnabledImpl(boolean enabled) {
        if (useSystemSearch) {
            systemSearchView.setEnabled(enabled);
        } else {
            searchEdit.setEnabled(enabled);
            indicatorIconView.setEnabled(enabled);
            contentLayout.setEnabled(enabled);
            if (firstIconView != null) {
                firstIconView.setEnabled(enabled);
            }
            if (secondIconView != null) {
                secondIconView.setEnabled(enabled);
            }
            setEnabledAlpha(contentLayout, enabled);
        }
    }

    /**
     * Colors are re-applied only when the flag actually changes.
     */
    @Override
    public void setFollowSystemColor(boolean enabled) {
        if (useSystemSearch) {
            return;
        }

        if (followSystemColor != enabled) {
            followSystemColor = enabled;
            updateColorsFromSystem(context);
        }
    }

    /**
     * Without font-scale support the level is ignored and the text is fixed at 14dip.
     */
    @Override
    public void setFontScaleLevel(int level) {
        if (useSystemSearch) {
            return;
        }
        if (FeatureUtils.isFontScaleSupported(context)) {
            DimensionUtils.applyFontScaleLevel(context, this.searchEdit, level);
        } else {
            this.searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        }
    }

    @Override
    public void setRightButtonBackground(Drawable drawable) {

    }

    @Override
    public void setRightButtonLineColor(int color) {

    }

    @Override
    public void setRightButtonOnClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setRightButtonText(CharSequence text) {

    }

    @Override
    public void setRightButtonTextColor(ColorStateList color) {

    }

    @Override
    public void setRightButtonTextColor(int color) {

    }

    @Override
    public void setSearchContentBackground(Drawable drawable) {
        if (useSystemSearch) {
            systemSearchView.setSearchContentBackground(drawable);
        } else {
            contentLayout.setBackground(drawable);
        }
    }

    @Override
    public void setSearchContentBackgroundColor(int color) {
        if (useSystemSearch) {
            return;
        }

        contentLayout.setBackgroundColor(color);
    }

    /**
     * Ignores a color equal to the current one. When the alpha byte changes, existing line
     * animators get the new range, e.g. 0x33000000 sets them to 51 and 0. The drawn color changes
     * at once only outside search state; in search state the line stays hidden until the exit
     * animator brings it back in the new color.
     */
    public void applyContentLineColor(int color, boolean updateDefaultColor) {
        if (useSystemSearch) {
            return;
        }

        if (currentLineColor != color) {
            currentLineColor = color;
            if (Color.alpha(color) != lineAlpha) {
                lineAlpha = Color.alpha(currentLineColor);
                if (lineExitAnimator != null) {
                    lineExitAnimator.setFloatValues(0F, lineAlpha);
                }
                if (lineEnterAnimator != null) {
                    lineEnterAnimator.setFloatValues(lineAlpha, 0F);
                }
            }

            if (LogUtils.DEBUG) {
                LogUtils.i("vsearchview_ex_6.1.0.19_ex", "setSearchContentLineColor:" + Integer.toHexString(currentLineColor));
            }

            if (updateDefaultColor) {
                defaultLineColor = color;
            }
            if (!isSearchActive()) {
                highlightLineColor = currentLineColor;
                rootLayout.invalidate();
            }
        }
    }

    /**
     * Caller colors also become defaultLineColor, the color setViewDefaultColor returns to.
     */
    @Override
    public void setSearchContentLineColor(int color) {
        applyContentLineColor(color, true);
    }

    /**
     * Needs API 29 for the cursor and handle drawable accessors. It returns early when the default
     * color equals the cached cursorColor, so repeated theme passes skip re-tinting. Cursor,
     * selection handles and a 35%-alpha selection highlight all derive from one color;
     * updateTintList decides whether it also becomes the tint setViewDefaultColor restores.
     */
    private void applyCursorTint(ColorStateList colorStateList, PorterDuff.Mode tintMode, boolean updateTintList) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        if (colorStateList != null && colorStateList.getDefaultColor() == cursorColor) {
            return;
        }
        Drawable editCursorDrawable = searchEdit.getTextCursorDrawable();
        Drawable cursorDrawable = ViewUtils.tintDrawable(editCursorDrawable, colorStateList, tintMode);
        searchEdit.setTextCursorDrawable(cursorDrawable);

        applySelectHandleTint(colorStateList, PorterDuff.Mode.SRC_IN);
        int highLightColor = ViewUtils.adjustAlpha(colorStateList.getDefaultColor(), 0.35f);
        searchEdit.setHighlightColor(highLightColor);

        if (updateTintList) {
            tintColorStateList = colorStateList;
        }
        cursorColor = colorStateList.getDefaultColor();
    }

    /**
     * 设置搜索编辑框的光标图标
     */
    @Override
    public void setSearchEditTextCursor(Drawable cursorDrawable) {
        if (useSystemSearch) {
            return;
        }

        // Setting a cursor drawable needs API 29; below that the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchEdit.setTextCursorDrawable(cursorDrawable);
        }
    }

    /**
     * 给TextSelectHandles设置selection颜色
     */
    private void applySelectHandleTint(ColorStateList colorStateList, PorterDuff.Mode tintMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        // Each handle drawable is tinted only if the EditText has one.
        final Drawable textSelectHandleLeftDrawable = searchEdit.getTextSelectHandleLeft();
        final Drawable textSelectHandleRightDrawable = searchEdit.getTextSelectHandleRight();
        final Drawable textSelectHandleDrawable = searchEdit.getTextSelectHandle();
        if (textSelectHandleLeftDrawable != null) {
            Drawable drawable = ViewUtils.tintDrawable(textSelectHandleLeftDrawable, colorStateList, tintMode);
            searchEdit.setTextSelectHandleLeft(drawable);
        }
        if (textSelectHandleRightDrawable != null) {
            Drawable drawable = ViewUtils.tintDrawable(textSelectHandleRightDrawable, colorStateList, tintMode);
            searchEdit.setTextSelectHandleRight(drawable);
        }
        if (textSelectHandleDrawable != null) {
            Drawable drawable = ViewUtils.tintDrawable(textSelectHandleDrawable, colorStateList, tintMode);
            searchEdit.setTextSelectHandle(drawable);
        }
    }

    @Override
    public void setSearchFirstIcon(Drawable drawable) {
        setFirstIconInternal(drawable, null);
    }

    /**
     * Stores the drawable, makes sure the view exists, recolors a named path when asked and shows
     * the image; visibility is left to setSearchFirstIconVisible.
     */
    public void setFirstIconInternal(Drawable drawable, String pathName) {
        if (useSystemSearch) {
            return;
        }

        firstIcon = drawable;
        createFirstIcon(firstIcon);
        applyAccessibilityTint(firstIcon, pathName);
        firstIconView.setImageDrawable(firstIcon);
    }

    @Override
    public void setSearchFirstIconContentDescription(String contentDescription) {
        if (useSystemSearch) {
            return;
        }

        // A null or empty description is ignored; otherwise the view is created if needed, so a
        // description can be set before any icon.
        if (contentDescription != null && !contentDescription.isEmpty()) {
            createFirstIcon(null);
            firstIconView.setContentDescription(contentDescription);
        }
    }

    @Override
    public void setSearchFirstIconOnClickListener(View.OnClickListener onClickListener) {
        if (useSystemSearch) {
            return;
        }

        this.firstIconClickListener = onClickListener;
    }

    /**
     * The flag is also what the text watcher and the exit line animator restore the icon to, so it
     * survives temporary hiding while text is present; the view's visibility is set now whatever
     * the current text.
     */
    @Override
    public void setSearchFirstIconVisible(boolean visible) {
        if (useSystemSearch) {
            return;
        }

        firstIconVisible = visible;
        if (visible) {
            createFirstIcon(null);
        }
        if (firstIconView != null) {
            firstIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSearchHint(String str) {
        if (useSystemSearch) {
            systemSearchView.setSearchHint(str);
        } else {
            searchEdit.setHint(str);
        }
    }

    @Override
    public void setSearchHintTextColor(int color) {
        if (useSystemSearch) {
            systemSearchView.setSearchHintTextColor(color);
        } else {
            searchEdit.setHintTextColor(color);
        }
    }

    @Override
    public void setSearchIcon(Drawable drawable) {
        setIndicatorIconInternal(drawable, null);
    }

    /**
     * searchIcon is kept on both paths; only the custom path recolors it and shows it in
     * indicatorIconView.
     */
    public void setIndicatorIconInternal(Drawable drawable, String pathName) {
        searchIcon = drawable;
        if (useSystemSearch) {
            systemSearchView.setFindMarkImage(drawable);
            return;
        }
        applyAccessibilityTint(searchIcon, pathName);
        indicatorIconView.setImageDrawable(searchIcon);
        if (LogUtils.DEBUG) {
            LogUtils.d("vsearchview_ex_6.1.0.19_ex", "setSearchIcon drawable:" + searchIcon);
        }
    }

    @Override
    public void setSearchInputType(int inputType) {
        if (useSystemSearch) {
            systemSearchView.setSoftInputType(inputType);
        } else {
            searchEdit.setInputType(inputType);
        }
    }

    @Override
    public void setSearchListener(SearchStateCallback callback) {

    }

    /**
     * Takes effect the next time the list background is set.
     */
    @Override
    public void setSearchResultBackground(Drawable drawable) {
        if (useSystemSearch) {
            systemSearchView.setSearchResoultBackground(drawable);
        } else {
            searchResultBackground = drawable;
        }
    }

    /**
     * Becomes the alpha byte of the black shadow from the next frame or text change, e.g. 128
     * gives 0x80000000.
     */
    @Override
    public void setSearchResultShadowAlpha(int alpha) {
        if (useSystemSearch) {
            getSysSearchControl().setSearchResultShadowAlpha(alpha);
        } else {
            resultShadowAlpha = alpha;
        }
    }

    @Override
    public void setSearchSecondIcon(Drawable drawable) {
        setSecondIconInternal(drawable, null);
    }

    /**
     * Same flow as setFirstIconInternal for the second icon.
     */
    public void setSecondIconInternal(Drawable drawable, String pathName) {
        if (useSystemSearch) {
            return;
        }

        secondIcon = drawable;
        createSecondIcon(secondIcon);
        applyAccessibilityTint(secondIcon, pathName);
        secondIconView.setImageDrawable(drawable);
    }

    @Override
    public void setSearchSecondIconContentDescription(String contentDescription) {
        if (useSystemSearch) {
            return;
        }

        if (contentDescription != null && !contentDescription.isEmpty()) {
            createSecondIcon(null);
            secondIconView.setContentDescription(contentDescription);
        }
    }

    @Override
    public void setSearchSecondIconOnClickListener(View.OnClickListener onClickListener) {
        if (useSystemSearch) {
            return;
        }

        this.secondIconClickListener = onClickListener;
    }

    /**
     * Same flag-and-view pattern as setSearchFirstIconVisible.
     */
    @Override
    public void setSearchSecondIconVisible(boolean visible) {
        if (useSystemSearch) {
            return;
        }

        secondIconVisible = visible;
        if (visible) {
            createSecondIcon(null);
        }
        if (secondIconView != null) {
            secondIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Read by setCollapseDistance and computeCollapseDistance when they run, not applied to a
     * distance already stored.
     */
    @Override
    public void setSearchStateMarginTop(int margin) {
        this.searchStateMarginTop = margin;
    }

    /**
     * Goes through textWatcher, so icons and list background follow the new text; the cursor moves
     * to the end, or to 0 for empty text, and a selection failure is logged instead of thrown.
     */
    @Override
    public void setSearchText(CharSequence searchText) {
        if (useSystemSearch) {
            systemSearchView.setQuery(searchText);
        } else {
            searchEdit.setText(searchText);
            try {
                int defaultCursorPos = searchEdit.getText().length();
                searchEdit.setSelection(TextUtils.isEmpty(searchText) ? 0 : defaultCursorPos);
            } catch (Exception e) {
                LogUtils.logException("vsearchview_ex_6.1.0.19_ex", "Set search edit selection failed", e);
            }
        }
    }

    @Override
    public void setSearchTextColor(int color) {
        if (useSystemSearch) {
            systemSearchView.setTextColor(color);
        } else {
            searchEdit.setTextColor(color);
        }
    }

    /**
     * Read on the next enter or exit request.
     */
    @Override
    public void setSwitchWithAnimator(boolean switchWithAnimator) {
        if (useSystemSearch) {
            getSysSearchControl().setSwitchWithAnimator(switchWithAnimator);
        } else {
            this.switchWithAnimator = switchWithAnimator;
        }
    }

    /**
     * Like the other setSys* methods, it only forwards to the system view and does nothing on the
     * custom path.
     */
    @Override
    public void setSysAnimationListener(CheckableCallbacks.CheckableCallback listener) {
        if (useSystemSearch) {
            getSysSearchControl().setAnimationListener(listener);
        }
    }

    @Override
    public void setSysDisableShadowProgess(float progess) {
        if (useSystemSearch) {
            systemSearchView.setDisableShadowProgess(progess);
        }
    }

    @Override
    public void setSysEnableInnerButtonClickProcess(boolean enabled) {
        if (useSystemSearch) {
            systemSearchView.setEnableInnerButtonClickProcess(enabled);
        }
    }

    @Override
    public void setSysScrollLockImp(SearchView.a_2 lock) {
        if (useSystemSearch) {
            systemSearchView.setScrollLockImp(lock);
        }
    }

    @Override
    public void setSysSearchAnimatorDuration(int duration) {
        if (useSystemSearch) {
            systemSearchView.setAnimatorDuration(duration);
        }
    }

    @Override
    public void setSysSearchDisableShadow(Drawable shadow) {
        if (useSystemSearch) {
            systemSearchView.setDisableShadow(shadow);
        }
    }

    @Override
    public void setSysSearchDivider(boolean visible) {
        if (useSystemSearch) {
            systemSearchView.a(visible);
        }
    }

    @Override
    public void setSysSearchListener(SearchView.b listener) {
        if (useSystemSearch) {
            systemSearchView.setSearchLinstener(listener);
        }
    }

    @Override
    public void setSysSearchMarginLeft(int left) {
        if (useSystemSearch) {
            systemSearchView.setSearchMarginLeft(left);
        }
    }

    @Override
    public void setSysSearchMarginRight(int right) {
        if (useSystemSearch) {
            systemSearchView.setSearchMarginRight(right);
        }
    }

    @Override
    public void setSysSearchType(int type) {
        if (useSystemSearch) {
            getSysSearchControl().setSearchType(type);
        }
    }

    @Override
    public void setVSearchViewScreenListener(ScreenListener listener) {

    }
}
