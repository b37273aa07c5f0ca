/*
 * Extends CoordinatorLayout with lazy, cached lookup of the views it coordinates: a top bar and
 * toolbar, an optional ViewPager, scroll and nested-scroll targets, a blank view, a bottom bar,
 * anchor views and a search-result area. Ids and switches are read once from styled attributes in
 * the constructor. Each getter resolves its view on demand through findTargetView or
 * findTargetViewInPager and keeps the result in a field, so later calls return that instance
 * unless a find method is called with isForceRefresh true. Every dispatched touch and generic
 * motion event is captured into one shared MotionSnapshot, which canScrollTarget reads together
 * with the VAppBarLayout offset.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.layout.MotionSnapshot;

import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.ViewUtils;
import com.torviria.widget.toolbar.ToolbarUtils;
import com.torviria.widget.toolbar.VToolbar;

import callback.IVCommonLayoutViewpagerSwitchBlurCallback;
import effect.ViewEffects;

public class VCoordinatorLayout extends CoordinatorLayout {
    /**
     * Cached result of getTargetTopBarAnchorBottomView; stays null until a view with
     * targetTopBarAnchorBottomViewId is found.
     */
    private View topBarAnchorBottomView;
    private View searchViewResultAnchorBottomView;
    private View bottomBarAnchorTopView;
    private View bottomBarView;
    private boolean showLoadFooter = false;//默认不显示
    private int viewPagerScrollingBlurAlphaMode = 0; //用户设置的模式
    private ViewGroup curBlurViewPager;//当前模糊图所属的viewpager

    //运行时设置的对象
    protected ViewGroup targetViewPager;
    /**
     * Cache filled by findTargetScrollView; it may hold a view from whichever pager page was
     * current when it was first resolved.
     */
    protected View targetScrollView;

    protected View targetNestScroll;
    private View targetTopBarView;
    private View targetVBlankView;
    protected View titleAddMoreView;

    private ViewGroup titleAddmoreSearchViewResultViewPager;
    private View titleAddMoreSearchViewResultScrollView;
    private View titleAddmoreSearchViewResultNestScroll;
    private VToolbar vToolbar;
    private VAppBarLayout appBarLayout;
    /**
     * Final, so it is fixed by the layout attribute for the life of the view and has no setter.
     */
    private final boolean targetScrollViewBelowBarLayout;
    private View curBlurTargetScrollView;
    private View curBlurTargetNestScroll;
    private boolean viewPagerScolledCheckExpanded = false;
    private boolean isTargetScrollViewItemDecorationDrawable = false;
    private boolean visKeepAppbarlayoutExpandedByItemCountLess = true;

    private boolean targetScrollViewCheckItemDecoration;
    private int targetViewPagerId;
    @IdRes
    private int targetScrollViewId;
    @IdRes
    private int targetTopBarViewId;
    @IdRes
    private int targetNestScrollId;
    private int titleVTabLayoutResId;
    private int targetVBlankViewId;
    @IdRes
    private int targetBottomBarViewId;
    private int titleAddmoreSearchViewResultViewPagerId;
    private int titleAddmoreSearchViewResultScrollViewId;
    private int titleAddMoreViewLayoutResId;
    private int titleAddmoreSearchViewResultNestScrollId;
    private int titleAddmoreSearchViewResultScrollViewWindowBgColorResId;
    private boolean isAppbarLayoutExpandedCollapsedDragEnable;
    private int appbarLayoutOvserScrollOffsetDown;
    private boolean appbarLayoutOvserScrollEnable;
    private int titleAddMoreViewType = 0;
    private boolean titleShowSearchMenu;
    private int targetTopBarAnchorBottomViewId;
    private int targetTopBarSearchViewResultAnchorBottomViewId;
    private int targetTopBarAnchorBottomViewFlag;
    private int targetBottomBarAnchorTopViewId;
    private int targetBottomBarAnchorTopViewFlag;
    private boolean isVSearchViewInSearchByEnd = false;
    private boolean isVSearchViewInSearchByStart = false;
    private boolean scrollViewClipChildren = false;
    /**
     * Both breakpoint values stay -1 when their attribute is absent; this class only exposes them
     * through getters.
     */
    private int breakPointHeightDimenKeepCollapsed = -1;
    private int breakPointKeepWidthLevelCollapsed = -1;

    private boolean checkTargetViewLayoutChangeClose = true;
    private boolean appbarLayoutBehaviorInterceptTouchEvent = true;


    /**
     * Overwritten in place by every dispatchTouchEvent, dispatchGenericMotionEvent and
     * dispatchGenericPointerEvent call, so it always reflects the latest event seen by this
     * layout.
     */
    private MotionSnapshot motionEvent = new MotionSnapshot();
    private float romVersion;

    public VCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.coordinatorLayoutStyle);
    }

    /**
     * Reads every attribute once; ids that are not set default to -1, and only the fields backed
     * by setters can change afterwards.
     */
    public VCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        romVersion = FeatureUtils2.getRomVersion(mContext);
        TypedArray ta;
        // With no default style attribute, the library style resource supplies the defaults;
        // otherwise the theme attribute does and no fallback style is given.
        if (defStyleAttr == 0) {
            ta = context.obtainStyledAttributes(attrs, R.styleable.VCoordinatorLayout, defStyleAttr, R.style.Torviria_VCoordinatorLayout_CoordinatorLayout);
        } else {
            ta = context.obtainStyledAttributes(attrs, R.styleable.VCoordinatorLayout, defStyleAttr, 0);
        }
        scrollViewClipChildren = ta.getBoolean(R.styleable.VCoordinatorLayout_vIsScrollViewClipChildren, false);
        appbarLayoutBehaviorInterceptTouchEvent = ta.getBoolean(R.styleable.VCoordinatorLayout_vappbarLayoutBehaviorInterceptTouchEvent, true);
        targetScrollViewBelowBarLayout = ta.getBoolean(R.styleable.VCoordinatorLayout_visTargetScrollViewBelowBarLayout, false);
        targetScrollViewCheckItemDecoration = ta.getBoolean(R.styleable.VCoordinatorLayout_vIsTargetScrollViewCheckItemDecoration, false);
        isTargetScrollViewItemDecorationDrawable = ta.getBoolean(R.styleable.VCoordinatorLayout_vIsTargetScrollViewItemDecorationDrawableString, false);
        targetTopBarViewId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtargetTopBarViewId, -1);
        targetViewPagerId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtargetViewPagerId, -1);
        targetNestScrollId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtargetNestScrollId, -1);
        targetScrollViewId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtargetScrollViewId, -1);
        targetVBlankViewId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtargetVBlankViewId, -1);
        targetBottomBarViewId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtargetBottomBarViewId, -1);
        titleAddMoreViewType = ta.getInt(R.styleable.VCoordinatorLayout_vtitleAddMoreViewType, 0);
        titleAddmoreSearchViewResultViewPagerId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreSearchViewResultViewPagerId, -1);
        titleAddmoreSearchViewResultScrollViewId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreSearchViewResultScrollViewId, -1);
        titleAddmoreSearchViewResultScrollViewWindowBgColorResId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreSearchViewResultScrollViewWindowBgColorResId, 0);
        titleAddmoreSearchViewResultNestScrollId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreSearchViewResultNestScrollId, -1);
        titleAddMoreViewLayoutResId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtitleAddMoreViewLayoutResId, -1);
        titleShowSearchMenu = ta.getBoolean(R.styleable.VCoordinatorLayout_vtitleShowSearchMenu, false);
        titleVTabLayoutResId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtitleVTabLayoutResId, -1);
        // The attribute can only narrow the platform default: overscroll ends up enabled only when
        // the attribute is true and isAppBarOvserScrollEnable also returns true, so a true
        // attribute on a non-compact layout still yields false.
        appbarLayoutOvserScrollEnable = ta.getBoolean(R.styleable.VCoordinatorLayout_vappbarLayoutOvserScrollEnable, VCoordinatorLayoutUtils.isAppBarOvserScrollEnable(mContext));
        if (!appbarLayoutOvserScrollEnable) {
            appbarLayoutOvserScrollEnable = false;
        } else if (VCoordinatorLayoutUtils.isAppBarOvserScrollEnable(mContext)) {
            appbarLayoutOvserScrollEnable = true;
        } else {
            appbarLayoutOvserScrollEnable = false;
        }
        appbarLayoutOvserScrollOffsetDown = ta.getDimensionPixelSize(R.styleable.VCoordinatorLayout_vappbarLayoutOvserScrollOffsetDown, VCoordinatorLayoutUtils.getAppBarOvserScrollOffsetDown(mContext));
        // The offset is clamped to zero or more and forced to 0 when overscroll is off; for
        // example a read value of -8 becomes 0, and 24 stays 24 only while overscroll is enabled.
        appbarLayoutOvserScrollOffsetDown = appbarLayoutOvserScrollEnable ? Math.max(appbarLayoutOvserScrollOffsetDown, 0) : 0;
        this.isAppbarLayoutExpandedCollapsedDragEnable = ta.getBoolean(R.styleable.VCoordinatorLayout_vappbarLayoutExpandedCollapsedDragEnable, false);
        targetTopBarAnchorBottomViewId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtargetTopBarAnchorBottomViewId, -1);
        targetTopBarSearchViewResultAnchorBottomViewId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtargetTopBarSearchViewResultAnchorBottomViewId, -1);
        targetTopBarAnchorBottomViewFlag = ta.getInt(R.styleable.VCoordinatorLayout_vtargetTopBarAnchorBottomViewFlag, 0xffff);
        targetBottomBarAnchorTopViewId = ta.getResourceId(R.styleable.VCoordinatorLayout_vtargetBottomBarAnchorTopViewId, -1);
        targetBottomBarAnchorTopViewFlag = ta.getInt(R.styleable.VCoordinatorLayout_vtargetBottomBarAnchorTopViewFlag, 0xffff);
        breakPointHeightDimenKeepCollapsed = ta.getDimensionPixelSize(R.styleable.VCoordinatorLayout_vbreakPointHeightDimenKeepCollapsed, -1);
        breakPointKeepWidthLevelCollapsed = ta.getInt(R.styleable.VCoordinatorLayout_vbreakPointKeepWidthLevelCollapsed, -1);
        // Must come after the last attribute read, since a recycled TypedArray cannot be read
        // again.
        ta.recycle();
    }

    /**
     * 获取到当前前顶部区域的view
     */
    public View getTargetTopBarView() {
        targetTopBarView = findTargetView(targetTopBarViewId, targetTopBarView, false);
        return targetTopBarView;
    }

    /**
     * 获取ViewPager对象
     */
    public ViewGroup getTargetViewPager() {
        targetViewPager = (ViewGroup) findTargetView(targetViewPagerId, targetViewPager, false);
        return targetViewPager;
    }

    public int getTargetViewPagerId() {
        return targetViewPagerId;
    }

    /**
     * 获取工具栏对象
     */
    public VToolbar getVToolbar() {
        // The fixed toolbar id is tried first across the whole layout; a found toolbar is cached
        // and returned without consulting the top bar.
        if (vToolbar == null) {
            vToolbar = findViewById(R.id.orginui_vcommonlayout_toptargetview_vtoobar);
        }
        if (vToolbar != null) {
            return vToolbar;
        }
        View targetTopBarView = getTargetTopBarView();
        if (targetTopBarView == null) {
            return null;
        }
        // A top bar that is itself a VToolbar is kept as the result; a top bar that is neither a
        // VToolbar nor a ViewGroup gives null.
        if (targetTopBarView instanceof VToolbar) {
            vToolbar = (VToolbar) targetTopBarView;
        } else if (!(targetTopBarView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup topContainer = (ViewGroup) targetTopBarView;
        // Only direct children are checked, and each match overwrites the previous one, so the
        // last VToolbar child wins; with no match the result stays as set before the loop.
        for (int i = 0; i < topContainer.getChildCount(); i++) {
            View child = topContainer.getChildAt(i);
            if (child instanceof VToolbar) {
                vToolbar = (VToolbar) child;
            }
        }
        return vToolbar;
    }

    /**
     * 获取滚动的view(优先在viewpager当前页中查找)
     * 请谨慎使用返回值进行变换，在多Tap情况下，容易出现获取错误
     */
    public View getTargetScrollView() {
        return findTargetScrollView(false);
    }

    public View findTargetScrollView(boolean isForceRefresh) {
        // Passes false so the lookup goes through the main target ViewPager, not the search-result
        // pager.
        targetScrollView = findTargetViewInPager(false, targetScrollViewId, targetScrollView, isForceRefresh);
        //通过tag记录View是否由itemDecoration绘制内容
        ViewUtils.setTagValue(targetScrollView, com.torviria.core.R.id.torviria_vcore_targetscrollview_itemdecoration_drawacontent_rom16_0, isTargetScrollViewItemDecorationDrawable);
        return targetScrollView;
    }


    /**
     * 获取scrollTarget的失焦选中的ViewPager
     */
    @Nullable
    public ViewGroup getCurBlurViewPager() {
        return this.curBlurViewPager;
    }

    /**
     * 参与模糊的当前scrollView，未设置时返回targetScrollView
     */
    public View getCurBlurTargetScrollView() {
        // A blur view set elsewhere takes priority; otherwise this falls back to the regular
        // cached scroll target.
        if (this.curBlurTargetScrollView != null) {
            return this.curBlurTargetScrollView;
        }
        return getTargetScrollView();
    }

    /**
     * 参与模糊的当前nestScroll，未设置时返回targetNestScroll
     */
    public View getCurBlurTargetNestScroll() {
        if (this.curBlurTargetNestScroll != null) {
            return this.curBlurTargetNestScroll;
        }
        return getTargetNestScroll();
    }

    public <T> T getTargetVBlankView() {
        return findTargetVBlankView(false);
    }

    public <T> T findTargetVBlankView(boolean isForceRefresh) {
        // The unchecked cast to T only fails, with ClassCastException, where the caller assigns
        // the result to an incompatible type.
        targetVBlankView = findTargetViewInPager(false, targetVBlankViewId, targetVBlankView, isForceRefresh);
        return (T) targetVBlankView;
    }

    public int getTargetVBlankViewId() {
        return targetVBlankViewId;
    }

    public int getTargetScrollViewId() {
        return targetScrollViewId;
    }

    /**
     * 获取滚动的NestScroll对象
     * 请谨慎使用返回值进行变换，在多Tap情况下，容易出现获取错误
     */
    public View getTargetNestScroll() {
        return findTargetNestScroll(false);
    }

    public View findTargetNestScroll(boolean isForceRefresh) {
        targetNestScroll = findTargetViewInPager(false, targetNestScrollId, targetNestScroll, isForceRefresh);
        return targetNestScroll;
    }

    public int getTargetNestScrollId() {
        return targetNestScrollId;
    }

    public int getTitleVTabLayoutResId() {
        return titleVTabLayoutResId;
    }

    /**
     * 先在ViewPager当前页中查找，找不到再在自身布局中查找
     *
     * @param isSearchViewResult true：使用搜索结果的ViewPager，false：使用targetViewPager
     */
    private <T extends View> T findTargetViewInPager(boolean isSearchViewResult, int viewId, View rcView, boolean isForceRefresh) {
        // Returns the cached view untouched unless a refresh is forced; this method never writes
        // the cache itself, so callers assign its result to their own field.
        if (rcView != null && !isForceRefresh) {
            return (T) rcView;
        }
        ViewGroup viewPager;
        if (isSearchViewResult) {
            viewPager = getTitleAddmoreSearchViewResultViewPager();
        } else {
            viewPager = getTargetViewPager();
        }
        // Without a pager, the whole subtree of this layout is searched by id.
        if (viewPager == null) {
            return ViewUtils.findViewByIdSafe(this, viewId);
        }
        int viewPagerItem = -1;
        Object pagerAdapter = null;
        IVCommonLayoutViewpagerSwitchBlurCallback blurCallback = null;
        // Only ViewPager and ViewPager2 supply a current page and adapter; any other ViewGroup
        // leaves both unset and falls through to the whole-layout search at the end.
        if (viewPager instanceof ViewPager) {
            ViewPager viewPagerT = (ViewPager) viewPager;
            viewPagerItem = viewPagerT.getCurrentItem();
            pagerAdapter = viewPagerT.getAdapter();
            if (pagerAdapter instanceof IVCommonLayoutViewpagerSwitchBlurCallback) {
                blurCallback = (IVCommonLayoutViewpagerSwitchBlurCallback) pagerAdapter;
            }
        } else if (viewPager instanceof ViewPager2) {
            ViewPager2 viewPager2T = (ViewPager2) viewPager;
            viewPagerItem = viewPager2T.getCurrentItem();
            pagerAdapter = viewPager2T.getAdapter();
            if (pagerAdapter instanceof IVCommonLayoutViewpagerSwitchBlurCallback) {
                blurCallback = (IVCommonLayoutViewpagerSwitchBlurCallback) pagerAdapter;
            }
        }
        // A pager that has an adapter must implement IVCommonLayoutViewpagerSwitchBlurCallback or
        // this throws; a pager with no adapter falls back to the whole-layout search.
        if (pagerAdapter != null && blurCallback == null) {
            throw new RuntimeException("请在ViewPager的Adapter中实现 IVCommonLayoutViewpagerSwitchBlurCallback 接口;" + "viewpager=" + CompatUtils.describe(viewPager));
        }
        if (blurCallback != null) {
            // The current page's item view is searched first so the target belongs to the visible
            // page; if that page or the id inside it is missing, the whole layout is searched
            // instead.
            View itemView = blurCallback.getItemView(viewPagerItem);
            if (itemView != null) {
                //处理嵌套视图关系处理
                itemView = ViewUtils.findViewByIdSafe(itemView, viewId);
                if (itemView != null) {
                    return (T) itemView;
                } else {
                    return ViewUtils.findViewByIdSafe(this, viewId);
                }

            } else {
                return ViewUtils.findViewByIdSafe(this, viewId);
            }

        }
        return ViewUtils.findViewByIdSafe(this, viewId);
    }

    /**
     * 逐级向上在父布局中查找，找不到再在Activity中查找
     */
    protected View findTargetViewByAncestors(int viewId, int tryCount) {
        // An id rejected by isValidResId returns null at once, without walking ancestors or the
        // Activity.
        boolean isValidId = CompatUtils.isValidResId(viewId);
        View view = null;
        if (!isValidId) {
            return null;
        }
        View decorView = this;
        // Searches this subtree, then each ancestor's subtree, for at most tryCount levels; the
        // climb stops early at a parent that is not a View. With tryCount 5, this layout and up to
        // four ancestors are searched.
        for (int i = 0; i < tryCount; i++) {
            view = ViewUtils.findViewByIdSafe(decorView, viewId);
            if (view != null) {
                break;
            }
            ViewParent parentT = decorView.getParent();
            if (parentT instanceof View) {
                decorView = (View) parentT;
            } else {
                break;
            }
        }
        // Used only when no ancestor level found the id.
        if (view == null) {
            view = ViewUtils.findActivityViewById(ViewUtils.getActivity(mContext), viewId);
        }
        return view;
    }

    public float getNestScrollTransContentY() {
        return 0;
    }

    public void setCheckTargetViewLayoutChangeClose(boolean checkTargetViewLayoutChangeClose) {
        this.checkTargetViewLayoutChangeClose = checkTargetViewLayoutChangeClose;
    }

    public int getTargetBottomBarViewId() {
        return targetBottomBarViewId;
    }

    public void setCurBlurViewPager(ViewGroup curBlurViewPager) {
        this.curBlurViewPager = curBlurViewPager;
    }


    /**
     * 获取底部bar即将布局到的对象
     */
    public View getTargetBottomBarAnchorTopView() {
        bottomBarAnchorTopView = findTargetView(targetBottomBarAnchorTopViewId, bottomBarAnchorTopView, false);
        return bottomBarAnchorTopView;
    }


    /**
     * 获取底部bar即将布局到的对象
     */
    public View getTargetBottomBarView() {
        // The local subtree is tried first, then up to five ancestor levels and the Activity; a
        // null result is not cached, so every call repeats the full search.
        bottomBarView = findTargetView(targetBottomBarViewId, bottomBarView, false);
        if (bottomBarView == null) {
            bottomBarView = findTargetViewByAncestors(targetBottomBarViewId, 5);
        }
        return bottomBarView;
    }

    public boolean isShowLoadFooter() {
        // Without a VAppBarLayout child this returns false whatever showLoadFooter holds.
        VAppBarLayout appBarLayoutT = getAppBarLayout();
        if (appBarLayoutT == null) {
            return false;
        }
        return showLoadFooter;
    }

    /**
     * 设置是否显示LoadFooter
     */
    public void setshowLoadFooter(boolean showLoadFooter) {
        this.showLoadFooter = showLoadFooter;
    }


    public View getTitleAddmoreSearchViewResultNestScroll() {
        return findTitleAddmoreSearchViewResultNestScroll(false);
    }

    public View findTitleAddmoreSearchViewResultNestScroll(boolean isForceRefresh) {
        // Passes true so the current page of the search-result pager is searched, not the main
        // target pager.
        this.titleAddmoreSearchViewResultNestScroll = findTargetViewInPager(true, titleAddmoreSearchViewResultNestScrollId, titleAddmoreSearchViewResultNestScroll, isForceRefresh);
        return titleAddmoreSearchViewResultNestScroll;
    }

    public int getTitleAddmoreSearchViewResultNestScrollId() {
        return titleAddmoreSearchViewResultNestScrollId;
    }

    public <T extends View> T getTitleAddMoreSearchViewResultScrollView() {
        return findTitleAddMoreSearchViewResultScrollView(false);
    }

    public <T extends View> T findTitleAddMoreSearchViewResultScrollView(boolean isForceRefresh) {
        titleAddMoreSearchViewResultScrollView = findTargetViewInPager(true, titleAddmoreSearchViewResultScrollViewId, titleAddMoreSearchViewResultScrollView, isForceRefresh);
        return (T) titleAddMoreSearchViewResultScrollView;
    }


    public int getTitleAddmoreSearchViewResultScrollViewId() {
        return titleAddmoreSearchViewResultScrollViewId;
    }

    public ViewGroup getTitleAddmoreSearchViewResultViewPager() {
        titleAddmoreSearchViewResultViewPager = (ViewGroup) findTargetView(titleAddmoreSearchViewResultViewPagerId, titleAddmoreSearchViewResultViewPager, false);
        return titleAddmoreSearchViewResultViewPager;
    }

    public int getTitleAddmoreSearchViewResultViewPagerId() {
        return titleAddmoreSearchViewResultViewPagerId;
    }

    public int getTitleAddmoreSearchViewResultScrollViewWindowBgColorResId() {
        // A valid configured colour id is returned as is; otherwise one is derived from the
        // toolbar and stored, so later calls return it once isValidResId accepts it.
        if (CompatUtils.isValidResId(titleAddmoreSearchViewResultScrollViewWindowBgColorResId)) {
            return titleAddmoreSearchViewResultScrollViewWindowBgColorResId;
        }
        titleAddmoreSearchViewResultScrollViewWindowBgColorResId = ToolbarUtils.getWindowBgColorResId(getVToolbar());
        return titleAddmoreSearchViewResultScrollViewWindowBgColorResId;
    }

    public <T extends View> T getTitleAddMoreView() {
        return (T) titleAddMoreView;
    }

    public int getTitleAddMoreViewLayoutResId() {
        return titleAddMoreViewLayoutResId;
    }

    public int getTitleAddMoreViewType() {
        return titleAddMoreViewType;
    }

    public boolean isAppbarLayoutExpandedCollapsedDragEnable() {
        return isAppbarLayoutExpandedCollapsedDragEnable;
    }

    @Nullable
    public VAppBarLayout getAppBarLayout() {
        // Only direct children are scanned, and the first VAppBarLayout is kept; a null result is
        // not cached, so a later call scans again.
        if (appBarLayout != null) {
            return appBarLayout;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof VAppBarLayout) {
                this.appBarLayout = (VAppBarLayout) child;
                break;
            }
        }
        return appBarLayout;
    }

    public boolean isScrollViewClipChildren() {
        return scrollViewClipChildren;
    }

    /**
     * 设置下面的View是否掩盖上面的界面
     */
    public void setScrollViewClipChildren(boolean scrollViewClipChildren) {
        this.scrollViewClipChildren = scrollViewClipChildren;
    }

    /**
     * targetTopBarAnchorBottomView的添加flag，标志该view布局位置
     */
    public int getTargetTopBarAnchorBottomViewFlag() {
        return targetTopBarAnchorBottomViewFlag;
    }

    /**
     * targetTopBarAnchorBottomView的id
     */
    public int getTargetTopBarAnchorBottomViewId() {
        return targetTopBarAnchorBottomViewId;
    }

    /**
     * targetBottomBarAnchorTopView的添加flag，标志该view布局位置
     */
    public int getTargetBottomBarAnchorTopViewFlag() {
        return targetBottomBarAnchorTopViewFlag;
    }

    /**
     * targetBottomBarAnchorTopView的id
     */
    public int getTargetBottomBarAnchorTopViewId() {
        return targetBottomBarAnchorTopViewId;
    }

    /**
     * 获取targetTopBarAnchorBottomView
     */
    public View getTargetTopBarAnchorBottomView() {
        topBarAnchorBottomView = findTargetView(targetTopBarAnchorBottomViewId, topBarAnchorBottomView, false);
        return topBarAnchorBottomView;
    }


    /**
     * targetTopBarSearchViewResultAnchorBottomView的添加flag，标志该view布局位置
     */
    public int getTargetTopBarSearchViewResultAnchorBottomViewFlag() {
        // Returns targetTopBarAnchorBottomViewFlag, the same value as
        // getTargetTopBarAnchorBottomViewFlag.
        return targetTopBarAnchorBottomViewFlag;
    }

    /**
     * targetTopBarSearchViewResultAnchorBottomView的id
     */
    public int getTargetTopBarSearchViewResultAnchorBottomViewId() {
        return targetTopBarSearchViewResultAnchorBottomViewId;
    }

    /**
     * targetTopBarSearchViewResultAnchorBottomView 搜索展开的对应的定位view
     */
    public View getTargetTopBarSearchViewResultAnchorBottomView() {
        searchViewResultAnchorBottomView = findTargetView(targetTopBarSearchViewResultAnchorBottomViewId, searchViewResultAnchorBottomView, false);
        return searchViewResultAnchorBottomView;
    }

    public void setViewPagerScrollingBlurAlphaMode(int mode) {
        viewPagerScrollingBlurAlphaMode = mode;
    }

    public void setViewPagerScolledCheckExpanded(boolean viewPagerScolledCheckExpanded) {
        this.viewPagerScolledCheckExpanded = viewPagerScolledCheckExpanded;
    }

    public int getViewPagerScrollingBlurAlphaMode() {
        return viewPagerScrollingBlurAlphaMode;
    }

    public boolean isVisKeepAppbarlayoutExpandedByItemCountLess() {
        return visKeepAppbarlayoutExpandedByItemCountLess;
    }

    public void setVisKeepAppbarlayoutExpandedByItemCountLess(boolean visKeepAppbarlayoutExpandedByItemCountLess) {
        this.visKeepAppbarlayoutExpandedByItemCountLess = visKeepAppbarlayoutExpandedByItemCountLess;
    }

    public boolean isAppbarLayoutOvserScrollEnable() {
        return appbarLayoutOvserScrollEnable;
    }

    public int getAppbarLayoutOvserScrollOffsetDown() {
        return appbarLayoutOvserScrollOffsetDown;
    }

    /**
     * Sets the flag directly, skipping the constructor gating, and leaves
     * appbarLayoutOvserScrollOffsetDown as the constructor computed it.
     */
    public void setAppbarLayoutOvserScrollEnable(boolean appbarLayoutOvserScrollEnable) {
        this.appbarLayoutOvserScrollEnable = appbarLayoutOvserScrollEnable;
    }

    public int getTargetTopBarViewId() {
        return targetTopBarViewId;
    }

    public boolean isAppBarLayoutSettled() {
        VAppBarLayout appBarLayoutT = getAppBarLayout();
        // With no app bar there is nothing to animate, so the layout counts as settled.
        if (appBarLayoutT == null) {
            return true;
        }
        return appBarLayoutT.isSettled();
    }

    public void setSnapExpandedCollapsedEnable(boolean snapExpandedCollapsedEnable) {
        VAppBarLayout appBarLayoutT = getAppBarLayout();
        // Silently does nothing when no VAppBarLayout child exists yet.
        if (appBarLayoutT == null) {
            return;
        }
        appBarLayoutT.setSnapExpandedCollapsedEnable(snapExpandedCollapsedEnable);
    }

    protected void setIsVSearchViewInSearchByEnd(boolean isVSearchViewInSearchByEnd) {
        this.isVSearchViewInSearchByEnd = isVSearchViewInSearchByEnd;
    }

    protected void setIsVSearchViewInSearchByStart(boolean isVSearchViewInSearchByStart) {
        this.isVSearchViewInSearchByStart = isVSearchViewInSearchByStart;
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        //分发给子View后仍返回原始insets
        super.dispatchApplyWindowInsets(insets);
        return insets;
    }

    /**
     * Searches only this layout's subtree, never inside a pager page; since callers cache only
     * what is returned, a missing view is searched again on the next call.
     */
    protected <T extends View> T findTargetView(int viewId, View rcView, boolean isForceRefresh) {
        if (rcView != null && !isForceRefresh) {
            return (T) rcView;
        }
        return ViewUtils.findViewByIdSafe(this, viewId);
    }

    public float getRomVersion() {
        return romVersion;
    }

    /**
     * 设置AppbarLayout内部是否拦截view事件
     */
    public void setAppbarLayoutBehaviorInterceptTouchEvent(boolean appbarLayoutBehaviorInterceptTouchEvent) {
        this.appbarLayoutBehaviorInterceptTouchEvent = appbarLayoutBehaviorInterceptTouchEvent;
    }

    /**
     * 是否启用AppbarLayout内部是否拦截view事件
     */
    public boolean isAppbarLayoutBehaviorInterceptTouchEvent() {
        return appbarLayoutBehaviorInterceptTouchEvent;
    }

    public boolean isTargetScrollViewBelowBarLayout() {
        return targetScrollViewBelowBarLayout;
    }

    /**
     * 判断在当前滚动事件下，目标view在指定方向上是否已滚动到边界
     *
     * @param direction 小于0向上，大于0向下
     * @param mTarget   目标view
     */
    public boolean canScrollTarget(int direction, View mTarget) {
        // Returns true when the target has reached its edge in the given direction, not when it
        // can still scroll. Example: direction -1, app bar offset 0 and a target already at its
        // top gives true; a negative offset gives false; direction 0 always gives false.
        MotionSnapshot evt = getMotionEvent();
        // Outside a scroll gesture in the latest captured event the answer is false, whatever the
        // target's position.
        if (!evt.isScroll()) {
            return false;
        }
        VAppBarLayout appBarLayout = getAppBarLayout();
        if (appBarLayout == null) {
            return false;
        }
        if (direction < 0) {
            int offset = appBarLayout.getCurrentOffset();
            if (offset < 0) {
                return false;//整个appbarLayout未展开
            } else {
                // Upward checks apply only with a non-negative app bar offset, so a partly
                // collapsed app bar never reports the edge.
                return !mTarget.canScrollVertically(-1);
            }
        } else if (direction > 0) {
            return !mTarget.canScrollVertically(1);
        }
        return false;
    }

    public MotionSnapshot getMotionEvent() {
        return motionEvent;
    }

    @Override
    protected boolean dispatchGenericPointerEvent(MotionEvent event) {
        // The event is logged only in debug builds of the effects library; dispatch is unchanged
        // either way.
        if (ViewEffects.DEBUG) {
            StringBuffer sb = new StringBuffer();
            sb
                    .append("event  = " + event + ";")
                    .append("event  = " + event.getAction() + "---" + MotionEvent.actionToString(event.getAction()) + ";")
            ;
            LogUtils.e("VCoordinatorLayout", " onGenericMotionEvent: sb1 = " + sb);
        }
        // Capturing before super means code run by child dispatch during this call, such as
        // canScrollTarget, already sees this event.
        motionEvent.capture(event);
        return super.dispatchGenericPointerEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (ViewEffects.DEBUG) {
            StringBuffer sb = new StringBuffer();
            sb
                    .append("event  = " + event + ";")
                    .append("event  = " + event.getAction() + "---" + MotionEvent.actionToString(event.getAction()) + ";")
            ;
            LogUtils.e("VCoordinatorLayout", "onGenericMotionEvent: sb0 = " + sb);
        }
        motionEvent.capture(event);
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ViewEffects.DEBUG) {
            StringBuffer sb = new StringBuffer();
            sb
                    .append("event  = " + ev + ";")
                    .append("event  = " + ev.getAction() + "---" + MotionEvent.actionToString(ev.getAction()) + ";")
            ;
            LogUtils.e("VCoordinatorLayout", "dispatchTouchEvent: sb2 = " + sb);
        }
        // Touch events share the same snapshot as generic motion and pointer events, so the most
        // recent event of any kind wins.
        motionEvent.capture(ev);
        return super.dispatchTouchEvent(ev);
    }

    public com.torviria.widget.vcoordinatorlayout.resources.AppBarOverscroll getAppBarOverscroll() {
        // Null without a VAppBarLayout child; otherwise the app bar builds the overscroll for this
        // layout.
        VAppBarLayout appBarLayoutT = getAppBarLayout();
        if (appBarLayoutT == null) {
            return null;
        }
        return appBarLayoutT.getOverscroll(this);
    }

    public int getBreakPointHeightDimenKeepCollapsed() {
        return breakPointHeightDimenKeepCollapsed;
    }

    public int getBreakPointKeepWidthLevelCollapsed() {
        return breakPointKeepWidthLevelCollapsed;
    }
}
