/*
 * Shows a horizontally paging banner: a ViewPager2 inside a nested-scroll container, with a snap
 * helper, decorations and side padding on its inner RecyclerView, so pages appear as one
 * full-width page, a centred carousel with scaled neighbours, or a padded multi-item strip.
 * Construction parses attributes, inflates the layout and posts a first pass that measures an
 * item, resolves scale mode and type for the breakpoint level, sizes the banner and calls
 * refreshItems. Breakpoint changes repeat that pass once the pager width settles. Detach and
 * attach clear and restore the layout through savedPosition, lastState and needsReattach, and a
 * weakly held task drives auto-rotation.
 */
package com.vivo.rxui.view.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VivoPagerSnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.DisplayUtils;
import com.torviria.core.utils.ViewUtils;
import com.torviria.widget.pageindicator.VPageIndicator;
import com.vivo.banner.R;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.springkit.nestedScroll.NestedScrollLayout3;

import java.lang.ref.WeakReference;

import responsive.BannerLog;
import responsive.grid.IndentConfig;
import responsive.grid.ResponsiveLayoutListener;
import responsive.grid.VGridDelegate;

import gridrule.GridRule;
import gridrule.BreakPointGridRuleHost;

import breakpoint.OnBreakPointChangeListener;
import breakpoint.BreakPointGrid;

import bannerstate.BannerPageListener;

/**
 * Banner 组件类
 * 支持多种视图状态：FOLDED(折叠)、UNFOLDED(展开)、TABLET(平板)
 * 支持响应式布局、自动轮播等功能
 */
public class Banners<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>>
        extends FrameLayout implements BreakPointGridRuleHost, OnBreakPointChangeListener {

    private static final String TAG = "banner_ex_6.1.0.7Banners";

    // ========== 视图示例相关 ==========
    private BA adapter;                          // 适配器
    /**
     * Taken from ViewPager2's first child in attachRecyclerView; decorations, padding, snapping
     * and visibility are all applied to it rather than to the pager itself.
     */
    private RecyclerView recyclerView;               // RecyclerView组件（用于处理pageSnap）
    private ViewPager2 viewPager;                // ViewPager2组件
    private VPageIndicator pageIndicator;                    // 指示器
    private AutoLoopRunnable autoLoopRunnable;       // 自动轮播任务
    /**
     * Deferred first-layout task built once in initRxuiAttr; it is removed before each re-post, so
     * at most one copy is pending.
     */
    private Runnable refreshRunnable;
    private NestedScrollLayout3 nestedScrollLayout;
    private Context context;
    /**
     * Receives scroll, selection and type callbacks; it is also handed to the adapter as its item
     * click listener when an adapter is already set.
     */
    private BannerPageListener bannerStateListener;      // Banner 状态监听器
    private PageChangeCallback pageChangeCallback;          //页面滑动结果回调
    private RecyclerView.ItemDecoration itemDecoration;
    private VivoPagerSnapHelper snapHelper;

    // ========== Rxui相关 ==========
    private int lastState;                          //上一次刷新布局的来源
    private VGridDelegate gridContainer;               // 响应式布局管理器
    private BreakPointGrid gridOperator;           // 栅格断点信息
    /**
     * Level from the last breakpoint callback. Level 2 selects the small settings in every
     * resolver, and level 8 enables grid spacing in the folded single style.
     */
    private int breakPointLevel;                                    // 当前断点

    // ========== ViewPager 配置 ==========
    private int defaultType = TYPE_FOLDED_STATE;             // ViewPager 类型(0:折叠/1:展开/2:平板)
    private int style = STYLE_SINGLE;                        // ViewPager 样式(0:单列布局/1:卡片布局)
    private int itemMargin;                                     // item之间的间距
    private int itemPageMargin;                                 //item 排序的间距

    // ========== 尺寸相关 ==========
    private float itemNum = -1;                                  //显示的列数
    /**
     * -1 lets initItemNum derive the column count from pager width divided by bannerWidth; any
     * other value is copied into itemNum as is.
     */
    private float itemNumSetting = -1;                           //外部设置的列数

    // ========== 页面状态 ==========
    private int realPosition = -1;                          // 当前页面位置
    private int scrollTime = 700;                        // 滚动时间（毫秒）
    private int containerWidth = -1;

    // ========== 轮播相关 ==========
    private boolean loopWithItems = false;                    // 是否无限轮播
    /**
     * Looping choice given by setAdapterWithLoop. initItemNum derives loopWithItems from it on
     * every refresh, so the live flag can be switched off for too few items and back on later.
     */
    private boolean loopWithItemsDefault = false;                    // 是否无限轮播
    private boolean autoLoop = false;                          // 是否自动轮播
    /**
     * Counterpart of autoLoop kept by setAutoLoop; folded layouts restore autoLoop from it, and
     * non-folded layouts without looping recompute autoLoop from it.
     */
    private boolean autoLoopDefault = false;                          // 是否自动轮播
    private final int defaultLoopDuration = 4000;              // 定时时长（毫秒）
    private long loopDuration = defaultLoopDuration;             // 定时时长（毫秒）
    private final int defaultScrollTime = 700;                       //滚动时间
    private int startPosition = 0;                // 起始位置
    /**
     * Page to return to after a re-layout. It is set from the current item on a breakpoint change
     * when that item is above 0 and on re-attach, then re-selected by refreshItems and
     * applyPadding; -1 means none.
     */
    private int savedPosition = -1;                        // 保留的位置
    /**
     * Number of indicator dots, equal to the real item count at the last setAdapter or
     * setDotsVisible; it is also added to the column count to size the offscreen page limit.
     */
    private int dotCount = 0;
    private boolean showDots;
    /**
     * Tri-state dots override: null lets updateDotsVisibility decide from type and item count,
     * while a Boolean stored by setForceShowDots forces the indicator shown or hidden.
     */
    private Object isForceShowDots;
    private int bannerWidth = -1;                                //banner宽度
    /**
     * Compared against the available width in initAspectRatioSize; -1 means no width was set.
     */
    private int itemWidthOverride = -1;                          //用户显式设置的item宽度，adapter切换时保留
    private int bannerHeight = -1;                               //banner高度
    private int smallItemHeight = -1;
    private int bigItemHeight = -1;

    private int scaleMode = BANNER_SCALE_MODE_FIXED;             //尺寸模式：固定、比例、百分比
    private int smallScaleMode = -1;
    private int bigScaleMode = -1;

    private float aspectRatio = -1f;                             //长宽比（宽/高）
    private float smallAspectRatio = -1f;
    private float bigAspectRatio = -1f;
    private float heightPercentage = -1f;                        //高度百分比（0-1，相对于父容器）
    private float smallHeightPercentage = -1f;
    private float bigHeightPercentage = -1f;
    private float widthPercentage = -1f;                         //宽度百分比（0-1，相对于父容器）
    private float smallWidthPercentage = -1f;
    private float bigWidthPercentage = -1f;

    private int smallType = TYPE_FOLDED_STATE;
    private int bigType = TYPE_TABLET_STATE;

    /**
     * Read by applyPadding to skip the column-based padding and by setFirstItemAlignStart to
     * accept start alignment.
     */
    private boolean centerModeEnabled = false;
    private boolean followRadius = true;
    /**
     * Minimum scale for side pages in the default ScaleInTransformer; setViewPagerMinScale clamps
     * it to [0.5, 1].
     */
    private float viewPagerMinScale = 0.85f;
    private boolean showLargerSpacing = false;//是否展示较宽的间距，大屏时，满间距已经调大了，小尺寸展示就等效边距
    private boolean foldedCarFullParent = false;  //折叠状态单列样式是否占满父布局
    private ScaleInTransformer.ScaleYPointPosition scaleYPointPosition = ScaleInTransformer.ScaleYPointPosition.CENTERN;

    /**
     * When true, setAdapter and initItemNum disable touch paging, looping and auto-rotation if the
     * real items cannot fill the visible columns.
     */
    private boolean unScrollableUnFullScreen = false;
    private boolean firstItemAlignStart = false;  // 第一个 item 贴齐左侧（不留 margin 空白）
    private boolean forceInfiniteLoop = false;  // 强制无限循环
    /**
     * Custom transformer for the unfolded type; when null, a ScaleInTransformer built from
     * viewPagerMinScale is installed instead.
     */
    private ViewPager2.PageTransformer pageTransformer;

    /**
     * 上一次回调的 realPosition，用于防重复上报
     */
    private int lastReportedPosition = -1;

    /**
     * applyPadding 是否已投递等待宽度的重试
     */
    private boolean pendingAttachResize = false;
    /**
     * 重新 attach 时是否需要恢复位置并刷新布局
     */
    private boolean needsReattach = false;

    // ========== 样式 ==========
    public static final int STYLE_SINGLE = 0;
    public static final int STYLE_CARD = 1;

    // ========== 布局类型 ==========
    public static final int TYPE_FOLDED_STATE = 0;      // 折叠
    public static final int TYPE_UNFOLDED_STATE = 1;    // 展开
    public static final int TYPE_TABLET_STATE = 2;      // 平板

    // ========== 尺寸模式相关常量 ==========
    /**
     * 固定像素尺寸模式（默认）
     */
    public static final int BANNER_SCALE_MODE_FIXED = 0;
    /**
     * 比例尺寸模式（长宽比）
     */
    public static final int BANNER_SCALE_MODE_SCALE = 1;
    /**
     * 百分比尺寸模式（相对于父容器）
     */
    public static final int BANNER_SCALE_MODE_PERCENTAGE = 2;
    /**
     * Counts failed setPageTransformer attempts in the unfolded layout; it is reset to 0 before
     * each attempt chain and allows at most three retries.
     */
    private int retryCount = 0;

    /**
     * 自动轮播任务。
     * 使用静态内部类 + WeakReference 避免 Banners 实例生命周期结束后的资源泄漏。
     */
    static class AutoLoopRunnable implements Runnable {

        /**
         * Held weakly, so a posted task does not keep a discarded banner reachable; run exits once
         * the reference is cleared.
         */
        private final WeakReference<Banners> bannerRef;

        AutoLoopRunnable(Banners banner) {
            this.bannerRef = new WeakReference<>(banner);
        }

        @Override
        public void run() {
            Banners banner = bannerRef.get();
            if (banner == null) {
                return;
            }
            // Returning here ends the chain, because the task re-posts itself only after a
            // successful step.
            if (!banner.autoLoop) {
                return;
            }
            // With no pages the chain stops until startAutoLoop or restartAutoLoop posts the task
            // again.
            int itemCount = banner.getItemCount();
            if (itemCount == 0) {
                return;
            }
            // Advances one page and wraps: with 5 pages and page 4 current, the target is (4 + 1)
            // % 5 = 0. The count is getItemCount, so in loop mode this walks the adapter's full
            // page range.
            banner.setCurrentItemSmooth((banner.getCurrentItem() + 1) % itemCount);
            // Re-posts itself with the current loopDuration, so each step schedules the next one.
            banner.postDelayed(banner.autoLoopRunnable, banner.loopDuration);
        }
    }

    public Banners(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banners(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are parsed before initViews, so the first-layout task it posts reads XML
        // values rather than field initializers.
        parseAttributes(context, attrs);
        initViews(context, attrs, defStyle);
    }

    /**
     * Copies the Banners styleable attributes into fields; with no attribute set it returns at
     * once and every field keeps its initializer.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs == null)
            return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banners);
        try {
            defaultType = typedArray.getInt(R.styleable.Banners_banner_default_type, TYPE_FOLDED_STATE);
            style = typedArray.getInt(R.styleable.Banners_banner_style, STYLE_SINGLE);

            // Unset small and big types read as -1 here, replacing the folded and tablet defaults,
            // so with attributes present an unset level falls back to defaultType in
            // initDefaultType.
            smallType = typedArray.getInt(R.styleable.Banners_banner_small_type, -1);
            bigType = typedArray.getInt(R.styleable.Banners_banner_big_type, -1);
            //尺寸模式
            scaleMode = typedArray.getInt(R.styleable.Banners_banner_scale_mode, BANNER_SCALE_MODE_FIXED);
            // -1 means the small or big level falls back to the base scaleMode in
            // initDefaultScaleMode.
            smallScaleMode = typedArray.getInt(R.styleable.Banners_banner_small_scale_mode, -1);
            bigScaleMode = typedArray.getInt(R.styleable.Banners_banner_big_scale_mode, -1);

            bannerWidth = typedArray.getDimensionPixelSize(R.styleable.Banners_banner_item_width, -1);
            bannerHeight = typedArray.getDimensionPixelSize(R.styleable.Banners_banner_item_height, -1);
            smallItemHeight = typedArray.getDimensionPixelSize(R.styleable.Banners_banner_small_item_height, -1);
            bigItemHeight = typedArray.getDimensionPixelSize(R.styleable.Banners_banner_big_item_height, -1);
            aspectRatio = typedArray.getFloat(R.styleable.Banners_banner_aspect_ratio, -1f);
            smallAspectRatio = typedArray.getFloat(R.styleable.Banners_banner_small_aspect_ratio, -1f);
            bigAspectRatio = typedArray.getFloat(R.styleable.Banners_banner_big_aspect_ratio, -1f);
            heightPercentage = typedArray.getFloat(R.styleable.Banners_banner_height_percentage, -1f);
            widthPercentage = typedArray.getFloat(R.styleable.Banners_banner_width_percentage, -1f);
            smallHeightPercentage = typedArray.getFloat(R.styleable.Banners_banner_small_height_percentage, -1f);
            bigHeightPercentage = typedArray.getFloat(R.styleable.Banners_banner_big_height_percentage, -1f);
            smallWidthPercentage = typedArray.getFloat(R.styleable.Banners_banner_small_width_percentage, -1f);
            bigWidthPercentage = typedArray.getFloat(R.styleable.Banners_banner_big_width_percentage, -1f);

            itemNum = typedArray.getFloat(R.styleable.Banners_banner_item_num, -1);
            itemMargin = typedArray.getDimensionPixelSize(R.styleable.Banners_banner_item_margin, 0);
            itemPageMargin = typedArray.getDimensionPixelSize(R.styleable.Banners_banner_page_margin, 0);
            autoLoop = typedArray.getBoolean(R.styleable.Banners_banner_auto_loop, false);
            loopDuration = typedArray.getInt(R.styleable.Banners_banner_loop_duration, defaultLoopDuration);
            showDots = typedArray.getBoolean(R.styleable.Banners_banner_show_dots, false);
            BannerLog.d(TAG, "parseAttributes: type=" + defaultType + ", style=" + style
                    + ", scaleMode=" + scaleMode + ", smallType=" + smallType + ", bigType=" + bigType);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle();
        }
    }

    private void initViews(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // Grid delegate bound to this view; it receives configuration changes from
        // onConfigurationChanged and is exposed through getGridContainer.
        gridContainer = new VGridDelegate(this, true, context, attrs, defStyle, 0);
        GridRule rule = new GridRule.Builder()
                .setReference("window")
                .build();
        // Rule with a window reference handed to initGridRule; breakpoint levels then reach this
        // view through onBreakPointChange.
        initGridRule(rule);
        // Created before the layout is inflated, so stopAutoLoop and startAutoLoop always have a
        // task to remove or post.
        autoLoopRunnable = new AutoLoopRunnable(this);
        pageChangeCallback = new PageChangeCallback();
        // 初始化视图
        LayoutInflater.from(context).inflate(R.layout.banners_view, this, true);
        // The nested-scroll container acts as a pager host with displacement and all four edge
        // overscroll effects off; attachRecyclerView later hands it the snap helper.
        nestedScrollLayout = findViewById(R.id.nested_scroll_layout);
        //禁用滑动位移
        nestedScrollLayout.setIsDisplacement(false);
        //设置是否为 ViewPager
        nestedScrollLayout.setIsViewPager(true);
        //设置位移阈值
        nestedScrollLayout.setDisplacementThreshold(8);
        //设置速度阈值
        nestedScrollLayout.setVelocityThreshold(100);
        // 禁用默认的边界弹性效果
        nestedScrollLayout.setLeftOverScrollEnable(false);
        nestedScrollLayout.setRightOverScrollEnable(false);
        nestedScrollLayout.setTopOverScrollEnable(false);
        nestedScrollLayout.setBottomOverScrollEnable(false);
        viewPager = findViewById(R.id.banners_content);
        pageIndicator = findViewById(R.id.page_dot);
        pageIndicator.setFollowSystemColor(false);
        pageIndicator.setColorType(1);
        int paddingVertical = 0;

        // The indicator's bottom padding is reduced by 1 dp and applied as its vertical padding,
        // keeping its end padding; with no bottom padding on the dot container nothing changes.
        View view = pageIndicator.dotContainer;
        if (null != view) {
            paddingVertical = view.getPaddingBottom();
        }
        if (0 < paddingVertical) {
            paddingVertical = paddingVertical - DisplayUtils.dp2Px(this.context, 1f);
            pageIndicator.setIndicatorPadding(pageIndicator.getPaddingEnd(), paddingVertical);
        }
        // 设置ViewPager2参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // The pager itself is hidden from accessibility; PageChangeCallback moves focus between
        // item views instead.
        viewPager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ScrollSpeedManger.reflectLayoutManager(this);
        // Hooks the inner RecyclerView and hides it; only refreshItems makes it visible again.
        attachRecyclerView();
        // Posts the first layout pass, which runs after this view has been attached and laid out.
        initRxuiAttr(this);
    }

    /**
     * 释放回调：停止自动轮播、取消 Runnable。
     */
    private void releaseCallbacks() {
        stopAutoLoop();
        // Removed unconditionally as well, because stopAutoLoop removes the task only while
        // autoLoop is true.
        removeCallbacks(autoLoopRunnable);
        if (refreshRunnable != null) {
            removeCallbacks(refreshRunnable);
        }
    }

    /**
     * 移除 SnapHelper attach。
     */
    private void detachSnapHelper() {
        // Attaching the helper to null unhooks it from its RecyclerView; failures are ignored so
        // detach and re-attach can carry on.
        if (recyclerView != null && snapHelper != null) {
            try {
                snapHelper.attachToRecyclerView(null);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 反注册 PageChangeCallback。
     */
    private void unregisterPageCallback() {
        if (viewPager != null && pageChangeCallback != null) {
            try {
                // Exceptions are swallowed, so this can be called whether or not the callback is
                // registered.
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 根据可见 item 数判断是否启动自动轮播。
     */
    private void updateAutoLoop() {
        if (!autoLoop) {
            return;
        }
        // Rotation runs only if the real items fill the visible columns rounded up: itemNum 2.5
        // needs 3 items, so 2 items stop it unless forceInfiniteLoop is set. An itemNum of zero or
        // below counts as 1, and startAutoLoop still requires looping to be on.
        int itemsCeil = (int) Math.ceil(itemNum <= 0 ? 1 : itemNum);
        if (getRealCount() < itemsCeil && !forceInfiniteLoop) {
            stopAutoLoop();
        } else {
            startAutoLoop();
        }
    }

    /**
     * 轮询等待 viewPager.getWidth() 变化且有效，再调用 initBannerSize + refreshItems。
     *
     * @param oldWidth  调用方记录的旧宽度（轮询进入前的宽度）
     * @param isFrom    传递给 refreshItems 的 isFrom 参数
     */
    private void postWidthCheck(final int oldWidth, final int isFrom) {
        // Each attempt is a separate post, so polling costs one message per frame until the pager
        // has a usable width; isFrom is passed through unchanged.
        post(new Runnable() {
            @Override
            public void run() {
                int newWidth = viewPager.getWidth();
                // A width still unchanged gets one frame more to change; after that any positive
                // width will do (-1 matches none), so the size and item refresh always run once
                // the pager is measured.
                if (newWidth > 0 && newWidth != oldWidth) {
                    initBannerSize();
                    refreshItems(isFrom);
                } else {
                    postWidthCheck(-1, isFrom);
                }
            }
        });
    }

    /**
     * Sets decorations and RecyclerView side padding for the tablet layout from pager width,
     * itemNum, bannerWidth and both margins, then restores the saved or start page under the new
     * padding. It needs a measured pager: at zero width it retries on each posted frame until a
     * width appears.
     */
    private void applyPadding() {
        if (recyclerView == null || viewPager == null) {
            return;
        }
        final int vp2Width = viewPager.getWidth();
        if (vp2Width <= 0) {
            // ViewPager2 尚未测量完成，延迟一帧后再试一次
            if (!pendingAttachResize) {
                // The flag keeps a single retry pending however many times applyPadding is called
                // before the pager is measured.
                pendingAttachResize = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        pendingAttachResize = false;
                        applyPadding();
                    }
                });
            }
            return;
        }
        // Old decorations and padding are cleared first, so repeated calls never stack offsets.
        removeItemDecorations();
        recyclerView.setPadding(0, 0, 0, 0);
        //每个Item之间的距离
        if (itemDecoration == null) {
            // One decoration instance is built and reused; it reads itemMargin and
            // firstItemAlignStart on every layout, so later changes apply without rebuilding it.
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (firstItemAlignStart) {
                        // 第一个 item 贴齐左侧：左侧无 margin，右侧整 margin
                        outRect.left = 0;
                        outRect.right = itemMargin;
                    } else {
                        // Half a margin on each side gives a full itemMargin between neighbours:
                        // with itemMargin 16 each item gets 8 px left and right.
                        outRect.left = itemMargin / 2;
                        outRect.right = itemMargin / 2;
                    }
                }
            };
        }
        recyclerView.addItemDecoration(itemDecoration);

        // 计算 padding：居中 peek / margin peek / 非 peek 都用 margin
        float realNum = itemNum <= 0 ? 2f : itemNum;
        // An itemNum of zero or below is treated as two columns, which selects the middle branch
        // below.
        int paddingLeft, paddingRight;
        // With more than two columns and centre mode off, the left padding spans (n - 2) / 2
        // columns and the right n / 2 columns, each plus itemPageMargin minus half itemMargin.
        // Example: width 1200, itemNum 4, itemPageMargin 24, itemMargin 16 gives column 300, left
        // 300 + 24 - 8 = 316, right 600 + 24 - 8 = 616.
        if (realNum > 2 && !centerModeEnabled) {
            float itemWidth = (float) vp2Width / realNum;
            float halfOffset = (realNum - 2) / 2f;
            float centerOffset = realNum / 2f;
            paddingLeft = (int) (itemWidth * halfOffset) + itemPageMargin - itemMargin / 2;
            paddingRight = (int) (itemWidth * centerOffset) + itemPageMargin - itemMargin / 2;
        } else if (realNum > 1) {
            paddingLeft = firstItemAlignStart ? 0 : itemPageMargin - itemMargin / 2;
            // The right padding leaves room for one bannerWidth page: width 1200, bannerWidth 800,
            // itemPageMargin 24, itemMargin 16 gives left 16 and right 1200 - 800 - 32 = 368. With
            // start alignment, left is 0 and right 1200 - 800 - 16 = 384. Negative results are
            // clamped to 0 below.
            paddingRight = vp2Width - bannerWidth - (firstItemAlignStart ? itemMargin : itemPageMargin + itemMargin / 2);
        } else {
            // At one column or less both sides get itemPageMargin minus half itemMargin, except a
            // start-aligned left edge, which gets 0.
            paddingLeft = firstItemAlignStart ? 0 : itemPageMargin - itemMargin / 2;
            paddingRight = itemPageMargin - itemMargin / 2;
        }

        // 停止滚动
        recyclerView.stopScroll();

        // 设置 padding
        recyclerView.setPaddingRelative(
                Math.max(0, paddingLeft), 0,
                Math.max(0, paddingRight), 0);
        // The saved page is re-selected without animation; if the pager is on the start or saved
        // page, the layout manager scrolls to it again so its offset matches the new padding.
        if (savedPosition != -1) {
            setCurrentItem2(savedPosition, false);
        }
        int currentPos = getCurrentItem();
        if (currentPos == startPosition || currentPos == savedPosition) {
            recyclerView.getLayoutManager().scrollToPosition(currentPos);
        }

        BannerLog.d(TAG, "mApplyParallelStateSafely paddingLeft=" + paddingLeft
                + ", paddingRight=" + paddingRight + ", vp2Width=" + vp2Width);
    }

    /**
     * 获取 ViewPager2 内部的 RecyclerView 并绑定 SnapHelper
     */
    private void attachRecyclerView() {
        if (viewPager == null) {
            return;
        }
        if (recyclerView == null) {
            // ViewPager2's first child is cast to RecyclerView and cached; later calls reuse the
            // cached instance.
            recyclerView = (RecyclerView) viewPager.getChildAt(0);
        }
        // attach 之前先隐藏
        if (recyclerView != null) {
            recyclerView.setVisibility(View.INVISIBLE);

            View childAt = viewPager.getChildAt(0);
            if (childAt instanceof RecyclerView) {
                // Any previous helper is detached first, so only one snap helper acts on the list,
                // and the nested-scroll container is given that same instance.
                detachSnapHelper();
                snapHelper = new VivoPagerSnapHelper();
                snapHelper.attachToRecyclerView((RecyclerView) childAt);
                // 同步 NestedScrollLayout 持有的 SnapHelper
                NestedScrollLayout layout = nestedScrollLayout;
                if (layout != null) {
                    layout.setVivoPagerSnapHelper(snapHelper);
                }
                ((RecyclerView) childAt).setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            // Padding is not clipped, so neighbouring pages drawn inside the side padding stay
            // visible.
            recyclerView.setClipToPadding(false);
        }
    }

    /**
     * 获取网格间距：优先从栅格系统读取，失败时降级到 itemPageMargin XML 值
     *
     * @return 间距像素值
     */
    private int getGridSpacing() {
        // Forces the indent config to 24 columns, then returns twice the sum of the width reported
        // for 24 columns and the converted gutter, plus the converted margin. With 40 px, a gutter
        // of 24 px and a margin of 32 px this gives (40 + 24) * 2 + 32 = 160. Before any
        // breakpoint grid arrives, itemPageMargin is returned.
        if (gridOperator != null) {
            IndentConfig indentConfig = gridOperator.getIndentConfig();
            indentConfig.setColumnCount(24);
            int margin = DisplayUtils.dp2Px(context, indentConfig.getMargin());
            int padding = indentConfig.getColumnWidth(indentConfig.getColumnCount());
            int marginLeftRight = DisplayUtils.dp2Px(context, indentConfig.getGutter());
            int content = (padding + marginLeftRight) * 2;
            int spacing = content + margin;
            BannerLog.d(TAG, "getGridSpacing from GridOp: " + spacing);
            return spacing;
        }
        // 降级：直接用 XML 设置的间距
        BannerLog.d(TAG, "getGridSpacing failed, fallback to itemPageMargin: " + itemPageMargin);
        return itemPageMargin;
    }

    /**
     * 应用 banner 高度：记录 bannerHeight，并更新自身与 ViewPager2 的 LayoutParams 高度。
     */
    private void applyBannerHeight(int height) {
        // Zero or negative heights are ignored, leaving the previous height in place.
        if (height <= 0) {
            return;
        }
        // The field changes at once for callers that read it right away, while the LayoutParams
        // change is posted and applies on a later frame.
        bannerHeight = height;
        post(new Runnable() {
            @Override
            public void run() {
                //Banners高度值
                ViewGroup.LayoutParams containerParams = getLayoutParams();
                if (containerParams != null) {
                    containerParams.height = height;
                    setLayoutParams(containerParams);
                }
                // The pager gets the same height as this view, so pages fill the banner
                // vertically.
                ViewGroup.LayoutParams viewPagerParams = viewPager.getLayoutParams();
                if (viewPagerParams != null) {
                    viewPagerParams.height = height;
                    viewPager.setLayoutParams(viewPagerParams);
                }
                BannerLog.d(TAG, "applyBannerHeight: " + height);
            }
        });
    }

    private void registerPageCallback() {
        // Unregistering first prevents a double registration, since the constructor already
        // registered the callback before the first attach.
        unregisterPageCallback();
        if (viewPager != null && pageChangeCallback != null) {
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
        }
    }

    private void updateDotsVisibility() {
        // 当用户明确设置了指定显示或隐藏时，直接遵循用户
        if (isForceShowDots == null) {
            // 没有明确控制时：平板类型不显示，其余多于一项时显示
            boolean foldedToShow = true;
            if (defaultType == TYPE_TABLET_STATE) {
                foldedToShow = false;
            } else {
                foldedToShow = getRealCount() > 1;
            }
            // Writing showDots here means setDotsVisible's argument has no lasting effect in
            // automatic mode; type and count decide.
            showDots = foldedToShow;
            pageIndicator.setVisibility(foldedToShow ? VISIBLE : GONE);
        } else if (isForceShowDots instanceof Boolean) {
            // 用户明确设置了指定显示或隐藏
            boolean dotsVisible = (boolean) isForceShowDots;
            pageIndicator.setVisibility(dotsVisible ? VISIBLE : GONE);
        }
    }

    /**
     * 重置状态类型
     */
    private void resetStyleType() {
        // In card style the default, small and big types are all set to 0, the value of
        // TYPE_FOLDED_STATE, so card banners take the folded layout path.
        if (getStyle() == STYLE_CARD) {
            defaultType = STYLE_SINGLE;
            smallType = STYLE_SINGLE;
            bigType = STYLE_SINGLE;
        }
    }

    /**
     * 移除 RecyclerView 的所有 ItemDecoration。
     */
    private void removeItemDecorations() {
        if (recyclerView == null) {
            return;
        }
        // Removed from the last index down, so each removal leaves the indices still to be visited
        // unchanged.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * 初始化完后，更新viewHolder的宽高值；viewPager2设置宽高尺寸；查看是否需要自动轮播；不同状态下对应不同的宽高展示
     */
    private void initRxuiAttr(View view) {
        // The runnable is built once and reused whenever restartBanner calls this method again.
        if (null == refreshRunnable) {
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    if (recyclerView != null) {
                        View itemView = recyclerView.getChildAt(0);
                        if (null != itemView) {
                            // Sizes still at -1 are taken from the first laid-out item; sizes
                            // already set from attributes or setters are kept.
                            bannerHeight = bannerHeight == -1 ? itemView.getHeight() : bannerHeight;
                            bannerWidth = bannerWidth == -1 ? itemView.getWidth() : bannerWidth;
                            containerWidth = viewPager.getWidth();
                            BannerLog.d(TAG, "initRxuiAttr viewholder height=" + bannerHeight + ",width=" + bannerWidth + ",mBannerContainerWidth=" + containerWidth);
                        }
                    }
                    //根据断点信息动态配置 类型
                    scaleMode = initDefaultScaleMode(breakPointLevel);
                    BannerLog.d(TAG, "initBanner mScaleMode == " + scaleMode);
                    // Scale mode and type are resolved for the current level before sizing,
                    // because initBannerSize and refreshItems branch on both.
                    defaultType = initDefaultType(breakPointLevel);
                    // 根据 mScaleMode 配置 banner 尺寸
                    initBannerSize();
                    BannerLog.d(TAG, "initBanner type=" + defaultType);
                    setDotsVisible(showDots);
                    // startAutoLoop posts the task only when both autoLoop and looping are on.
                    startAutoLoop();
                    // 4097：初始化时的刷新来源
                    lastState = 4097;
                    refreshItems(4097);
                    BannerLog.d(TAG, "initRxuiAttr mDefaultBannerTypeStrategy=null");
                }
            };
        }
        // Removing before posting collapses repeated calls into a single pending run.
        removeCallbacks(refreshRunnable);
        post(refreshRunnable);
    }

    /**
     * 根据尺寸模式初始化 Banner 尺寸
     * 支持三种模式：固定像素、长宽比、百分比
     */
    private void initBannerSize() {
        try {
            // Each size value is picked per level: at level 2 a positive small value wins,
            // otherwise a positive big value, otherwise the base value. Example: at level 2 with
            // smallAspectRatio unset, bigAspectRatio 2 and aspectRatio 1.5, the ratio used is 2.
            BannerLog.d(TAG, "initBannerSize  mScaleMode == " + scaleMode);
            // 断点 2 时优先使用 small 配置
            float aspectRatioCurrent = breakPointLevel == 2 && smallAspectRatio > 0 ? smallAspectRatio
                    : (bigAspectRatio > 0 ? bigAspectRatio : aspectRatio);
            float heightPercentageCurrent = breakPointLevel == 2 && smallHeightPercentage > 0 ? smallHeightPercentage
                    : (bigHeightPercentage > 0 ? bigHeightPercentage : heightPercentage);
            float widthPercentageCurrent = breakPointLevel == 2 && smallWidthPercentage > 0 ? smallWidthPercentage
                    : (bigWidthPercentage > 0 ? bigWidthPercentage : widthPercentage);
            switch (scaleMode) {
                case BANNER_SCALE_MODE_FIXED:
                    initFixedSize();
                    break;
                case BANNER_SCALE_MODE_SCALE:
                    initAspectRatioSize(aspectRatioCurrent);
                    break;
                case BANNER_SCALE_MODE_PERCENTAGE:
                    initPercentageSize(heightPercentageCurrent,widthPercentageCurrent);
                    break;
                default:
                    initFixedSize();
                    BannerLog.d(TAG, "Unknown scale mode: " + scaleMode + ", using fixed size");
                    break;
            }

            BannerLog.d(TAG, "initBannerSize: mode=" + scaleMode + ", width=" + bannerWidth + ", height=" + bannerHeight);
        } catch (Exception e) {
            // Any exception during sizing falls back to the fixed-height path.
            BannerLog.e(TAG, "initBannerSize error:", e);
            initFixedSize();
        }
    }

    /**
     * 根据断点获取默认的 scaleMode
     *
     * @return scaleMode
     */
    private int initDefaultScaleMode(int breakPointLevel) {
        BannerLog.d(TAG, "initDefaultScaleMode level=" + breakPointLevel);
        // Level 2 uses smallScaleMode and other levels bigScaleMode, with -1 falling back to the
        // current scaleMode. Callers store the result back into scaleMode, so after one resolution
        // the fallback is the previously resolved mode.
        return breakPointLevel == 2
                ? (smallScaleMode == -1 ? scaleMode : smallScaleMode)
                : (bigScaleMode == -1 ? scaleMode : bigScaleMode);
    }

    /**
     * 根据断点获取默认的 type
     *
     * @return type
     */
    private int initDefaultType(int breakPointLevel) {
        BannerLog.d(TAG, "initDefaultType level" + breakPointLevel);
        // Level 2 uses smallType and other levels bigType, with -1 falling back to defaultType;
        // callers store the result back into defaultType, so the fallback is the last resolved
        // type.
        return breakPointLevel == 2
                ? (smallType == -1 ? defaultType : smallType)
                : (bigType == -1 ? defaultType : bigType);
    }

    // ========== 私有尺寸初始化方法 ==========

    /**
     * 固定像素尺寸
     * <p>
     * 只配置高度：优先按 breakPointLevel 选 small/bigItemHeight，回落到 bannerHeight。
     * 调用 applyBannerHeight 统一设置高度。
     */
    private void initFixedSize() {
        // At level 2 with smallItemHeight 300 the height is 300; with it at -1 the current
        // bannerHeight is used instead. A result of -1 or 0 leaves the height untouched, and the
        // width is never changed here.
        int h = breakPointLevel == 2
                ? (smallItemHeight != -1 ? smallItemHeight : bannerHeight)
                : (bigItemHeight != -1 ? bigItemHeight : bannerHeight);

        if (h > 0) {
            applyBannerHeight(h);
        }

        BannerLog.d(TAG, "initFixedSize: width=" + bannerWidth + ", height=" + h);
    }

    /**
     * 根据长宽比计算并设置 Banner 尺寸。
     * <p>
     * 逻辑：
     * 1. 获取有效宽度（getWidth → parent.width）
     * 2. 调用 applyBannerHeight(width / ratio)
     * 3. notify adapter
     */
    private void initAspectRatioSize(float aspectRatio) {
        if (aspectRatio <= 0) {
            BannerLog.d(TAG, "Invalid aspectRatio: " + aspectRatio);
            initFixedSize();
            return;
        }

        // Uses this view's width, or the parent's width while this view is not yet measured.
        int widthPx = getWidth();
        if (widthPx <= 0) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                widthPx = parent.getWidth();
            }
        }

        if (widthPx > 0) {
            // The available width removes one itemMargin from each side, e.g. 1080 - 2 * 16 =
            // 1048.
            int avaliableWidth = widthPx - itemMargin * 2;
            // The folded type, or a set width wider than what is available, takes the full width:
            // 1080 wide at ratio 2 gives a height of 540.
            if (defaultType == TYPE_FOLDED_STATE || itemWidthOverride > avaliableWidth) {
                // FOLDED 或设定宽度超出可用宽度：adaptive 宽度 + ratio 算高度
                bannerWidth = widthPx;
                applyBannerHeight((int) (bannerWidth / aspectRatio));
                BannerLog.d(TAG, "initAspectRatioSize (FOLDED): adaptive width=" + bannerWidth
                        + ", calculated height=" + bannerHeight + ", ratio=" + aspectRatio + ", level=" + breakPointLevel);
            } else {
                // 非 FOLDED 且设定宽度未超出可用宽度：使用设定宽度，ratio 算高度
                bannerWidth = itemWidthOverride;
                // A set width that fits is kept: 600 at ratio 1.5 gives a height of 400. With no
                // width set (-1), bannerWidth becomes -1 and the computed height of 0 is ignored
                // by applyBannerHeight.
                applyBannerHeight((int) (itemWidthOverride / aspectRatio));
            }
            // All items are rebound after the size change.
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        } else {
            BannerLog.d(TAG, "initAspectRatioSize: cannot get valid width, fallback to fixed size");
            initFixedSize();
        }
    }

    /**
     * 根据父容器百分比计算并设置 Banner 尺寸
     */
    private void initPercentageSize(float heightPercent,float widthPercent) {
        // Percentages apply to the folded type only; the other types keep the fixed height.
        if (defaultType != TYPE_FOLDED_STATE) {
            // 非 FOLDED_STATE，忽略百分比约束
            BannerLog.d(TAG, "initPercentageSize: skip for non-FOLDED_STATE, current type=" + defaultType);
            initFixedSize();
            return;
        }
        // Posted, so the parent's measured size is read on a later frame.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent == null) {
                    BannerLog.d(TAG, "initPercentageSize: parent is null");
                    initFixedSize();
                    return;
                }
                //父容器的宽度
                int parentWidth = parent.getWidth();
                //父容器的高度
                int parentHeight = parent.getHeight();
                if (parentWidth > 0 && parentHeight > 0) {
                    //banner宽使用父容器的宽度
                    bannerWidth = parentWidth;
                    //设置的高度百分比
                    if (heightPercent > 0 && heightPercent <= 1f) {
                        // The height percentage wins over the width percentage, and either must
                        // lie in (0, 1]. Example: a 1080 x 1920 parent with heightPercent 0.25
                        // gives a height of 480.
                        applyBannerHeight((int) (parentHeight * heightPercent));
                    } else if (widthPercent > 0 && widthPercent <= 1f) {
                        // The width percentage sets the height relative to the banner width: 1080
                        // * 0.5 = 540.
                        int percentHeight = (int) (bannerWidth * widthPercent);
                        applyBannerHeight(percentHeight);
                    } else {
                        BannerLog.d(TAG, "initPercentageSize: no valid percentage config");
                        initFixedSize();
                        return;
                    }

                    BannerLog.d(TAG, "initPercentageSize (FOLDED): adaptive width=" + bannerWidth
                            + ", calculated height=" + bannerHeight + ", heightPercent=" + heightPercent
                            + ", widthPercent=" + widthPercent + ", level=" + breakPointLevel
                            + ", parentW=" + parentWidth + ", parentH=" + parentHeight);
                    if (getAdapter() != null) {
                        getAdapter().notifyDataSetChanged();
                    }
                } else {
                    BannerLog.d(TAG, "initPercentageSize: invalid parent size, w=" + parentWidth + ", h=" + parentHeight);
                    initFixedSize();

                }
            }
        });
    }

    /**
     * 按当前布局类型刷新 item 的间距、padding 与翻页效果
     */
    private void refreshItems(final int isFrom) {
        // With no adapter or no real items it returns before touching visibility, so the list
        // stays hidden since attachRecyclerView.
        if (getAdapter() == null) {
            return;
        }

        if (getRealCount() <= 0) {
            return;
        }

        BannerLog.d(TAG, "isFrom type:" + defaultType + ", itemNum:" + itemNum + ",mScaleMode " + scaleMode + ",level" + breakPointLevel);

        // Decorations and padding are reset, so each branch starts from a clean list.
        removeItemDecorations();
        if (recyclerView != null) {
            recyclerView.setPadding(0, 0, 0, 0);
        }
        // Folded: a single column with equal spacing on both sides of each page.
        if (defaultType == TYPE_FOLDED_STATE) {
            initItemNum(defaultType, isFrom);
            if (style == STYLE_SINGLE) {
                int padding = itemMargin;
                // Grid spacing replaces itemMargin only at level 8 with larger spacing enabled.
                if (showLargerSpacing && breakPointLevel == 8) {
                    padding = getGridSpacing();
                }
                recyclerView.addItemDecoration(new SpaceItemDecoration(padding));
                // Negative margins equal to the spacing pull the banner outward by the decoration
                // width on both sides.
                if (foldedCarFullParent) {
                    // 负边距抵消 item 两侧间距，占满父布局
                    ViewUtils.setMarginsAll(this, -padding, 0, -padding, 0);
                }
            } else {
                recyclerView.addItemDecoration(new SpaceItemDecoration(0));
            }
            if (savedPosition != -1) {
                setCurrentItem2(savedPosition, false);
            }

            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            updateAutoLoop();
        } else if (defaultType == TYPE_UNFOLDED_STATE) {
            // Unfolded: a centred carousel in which side pages show through the padding and are
            // scaled by the page transformer.
            initItemNum(defaultType, isFrom);
            // Half a margin on each side yields a full itemMargin between neighbouring pages.
            recyclerView.addItemDecoration(new SpaceItemDecoration(itemMargin / 2));
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (itemNum > 1) { // itemNum为1时没有偏移量，不做处理
                        // Each side's padding spans (itemNum - 1) / 2 columns, leaving one column
                        // in the middle: width 1200 and itemNum 3 give 400 * 1 = 400 px per side.
                        int padding = (int) ((viewPager.getWidth() / itemNum) * ((itemNum - 1) / 2));
                        recyclerView.stopScroll();
                        recyclerView.setPadding(padding, 0, padding, 0);
                    }
                    retryCount = 0;
                    // The transformer is installed only once the pager has a non-zero width and
                    // height; until then this check re-posts itself each frame.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (viewPager.getWidth() > 0 && viewPager.getHeight() > 0) {
                                try {
                                    //设置非展开状态下 banner左右item的缩放效果
                                    if (pageTransformer != null) {
                                        viewPager.setPageTransformer(pageTransformer);
                                    } else {
                                        viewPager.setPageTransformer(new ScaleInTransformer(viewPagerMinScale, scaleYPointPosition));
                                    }
                                } catch (Exception e) {
                                    BannerLog.e(TAG, " setPageTransformer was error " + e.getMessage());
                                    // After the third failed retry, the remaining steps still run
                                    // without a transformer.
                                    retryCount++;
                                    // 最多重试 3 次，之后继续后续流程
                                    if (retryCount <= 3) {
                                        recyclerView.post(this);
                                        return;
                                    }
                                }
                                if (savedPosition != -1) {
                                    setCurrentItem2(savedPosition, false);
                                }
                                if (recyclerView != null) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                                updateAutoLoop();
                                int currentPos = getCurrentItem();
                                // Re-scrolls to the current page when it is the start or saved
                                // page, so its position matches the new padding.
                                if (currentPos == startPosition || currentPos == savedPosition) {
                                    recyclerView.getLayoutManager().scrollToPosition(currentPos);
                                }
                            } else {
                                viewPager.post(this);
                            }
                        }
                    });
                }
            });
        } else if (defaultType == TYPE_TABLET_STATE) {
            // Tablet: padding and decorations come from applyPadding, posted to run after this
            // pass.
            initItemNum(defaultType, isFrom);
            post(new Runnable() {
                @Override
                public void run() {
                    applyPadding();
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    // 等待两帧后再更新自动轮播
                    recyclerView.postOnAnimation(new Runnable() {
                        @Override
                        public void run() {
                            // Auto-rotation is re-evaluated two animation frames after the list
                            // becomes visible.
                            recyclerView.postOnAnimation(new Runnable() {
                                @Override
                                public void run() {
                                    updateAutoLoop();
                                }
                            });
                        }
                    });
                }
            });
        }
        // The listener is told synchronously, before any of the posted layout work above has run.
        if (bannerStateListener != null) {
            bannerStateListener.onBannerTypeChanged(defaultType);
        }
    }

    /**
     * 按上一次的刷新来源重新刷新布局
     */
    public void refreshLayout() {
        // Repeats the last refresh with the stored source: 4097 after the first layout, 4096 after
        // a detach. The source only reaches a log in initItemNum, and the branch taken follows
        // whatever defaultType holds now.
        refreshItems(lastState);
    }

    /**
     * 注册 Banner状态监听监听器
     *
     * @param onBannerStateListener 监听器
     * @return Banner
     */
    public Banners setBannerStateListener(BannerPageListener onBannerStateListener) {
        // Only an adapter already set receives the listener as its item click listener; setAdapter
        // does not forward it later.
        bannerStateListener = onBannerStateListener;
        if (getAdapter() != null) {
            getAdapter().setItemClickListener(bannerStateListener);
        }
        BannerLog.d(TAG, "registerOnBannerStateListener onBannerStateListener : " + onBannerStateListener);
        return this;
    }

    /**
     * 移除 Banner状态监听监听器
     *
     * @param onBannerStateListener 监听器
     */
    public void removeBannerStateListener(BannerPageListener onBannerStateListener) {
        // Clears the registered listener whatever is passed; the argument appears only in the log.
        bannerStateListener = null;
        BannerLog.d(TAG, "removeOnBannerStateListener onBannerStateListener : " + onBannerStateListener);
    }

    /**
     * 重启自动轮播
     */
    public void restartAutoLoop() {
        // Unlike startAutoLoop, this posts the task without checking that looping is enabled.
        if (autoLoop) {
            stopAutoLoop();
            postDelayed(autoLoopRunnable, loopDuration);
        }
    }

    // ========== Builder 方法链配置 ==========

    /**
     * 设置适配器
     *
     * @param adapter 适配器
     * @return Banner
     */
    public Banners setAdapter(BA adapter) {
        // View mode and theme are set on the adapter before ViewPager2 binds it.
        this.adapter = adapter;
        if (getAdapter() != null) {
            getAdapter().setViewMode(style);
            getAdapter().setDynamicTheme(followRadius);
        }
        viewPager.setAdapter(adapter);
        int realCount = getRealCount();
        // With no real items the adapter is still attached, but start page, dots and page limit
        // keep their previous values.
        if (realCount == 0) {
            return this;
        }
        int itemNumInt = (int) Math.ceil(itemNum);
        dotCount = realCount;
        // When the real items cannot fill the visible columns, looping and auto-rotation are
        // turned off and touch paging is disabled; setAutoLoop also clears autoLoopDefault, so
        // later refreshes do not bring rotation back.
        if (unScrollableUnFullScreen) {
            if (realCount < itemNumInt) {
                loopWithItems = false;
                setAutoLoop(false);
                viewPager.setUserInputEnabled(false);
            } else {
                viewPager.setUserInputEnabled(true);
            }
        }
        if (getAdapter() != null) {
            getAdapter().setInfiniteLoop(isLoopEnabled());
        }

        if (isLoopEnabled()) {
            // Looping starts near the middle of the adapter's range, aligned to a full cycle: with
            // 1000 pages and 3 real items, 500 - 500 % 3 = 498, which maps to real item 0.
            int location = getItemCount() / 2;
            // 从中间位置开始，并对齐到整周期的起点
            int start = location - (location % realCount);
            setStartPosition(start);
        } else {
            setStartPosition(0);
        }
        setCurrentItem2(getStartPosition(), false);
        setDotsVisible(showDots);
        BannerLog.d(TAG, "setAdapter mDotCounts:" + dotCount + ", showItemNum:" + itemNumInt + ", itemNum:" + itemNum);
        // The limit adds the rounded-up column count to the dot count: 5 items with itemNum 1.5
        // give 5 + 2 = 7, and with itemNum still -1 they give 4.
        setOffscreenPageLimit(dotCount + itemNumInt);
        return this;
    }

    /**
     * 设置适配器并指定是否循环
     *
     * @param adapter 适配器
     * @param loop    是否循环
     * @return Banner
     */
    public Banners setAdapterWithLoop(BA adapter, boolean loop) {
        // Both loop flags are set before setAdapter, so the adapter's infinite-loop mode and the
        // mid-range start page are decided with looping on.
        loopWithItems = loop;
        loopWithItemsDefault = loop;
        setAdapter(adapter);
        return this;
    }

    /**
     * 设置长宽比（宽/高），自动设置为比例模式
     *
     * @param ratio 长宽比
     * @return Banner
     */
    public Banners setAspectRatio(float ratio) {
        // Changes the base ratio and base mode; a small or big scale mode set for the current
        // level still takes precedence when the mode is resolved.
        aspectRatio = ratio;
        scaleMode = BANNER_SCALE_MODE_SCALE;
        return this;
    }

    /**
     * 是否自动轮播
     *
     * @param loop 是否循环
     * @return Banner
     */
    public Banners setAutoLoop(boolean loop) {
        // Stores the default too, which initItemNum restores or recomputes from on each refresh;
        // rotation itself starts only through startAutoLoop or restartAutoLoop.
        autoLoop = loop;
        autoLoopDefault = loop;
        return this;
    }

    /**
     * 设置 big 态长宽比（宽/高），自动切到比例模式。
     */
    public Banners setBigAspectRatio(float ratio) {
        // Used at levels other than 2, and at level 2 when no positive small ratio is set.
        bigAspectRatio = ratio;
        bigScaleMode = BANNER_SCALE_MODE_SCALE;
        return this;
    }

    /**
     * 设置 big 态尺寸模式。
     */
    public Banners setBigScaleMode(int scaleMode) {
        bigScaleMode = scaleMode;
        BannerLog.d(TAG, "setBigScaleMode:" + scaleMode);
        return this;
    }

    /**
     * 设置大态布局类型
     *
     * @param bigType 布局类型
     */
    public Banners setBigType(int bigType) {
        this.bigType = bigType;
        // In card style, resetStyleType immediately replaces the value with 0.
        resetStyleType();
        BannerLog.d(TAG, "setBigType:" + bigType);
        return this;
    }

    /**
     * 通过平滑滚动设置当前页面位置
     *
     * @param position 页面位置
     * @return Banner
     */
    public Banners setCurrentItemSmooth(int position) {
        setCurrentItem2(position, true);
        return this;
    }


    /**
     * 设置当前页面位置
     *
     * @param position 页面位置
     * @return Banner
     */
    public Banners setCurrentItem2(int position, boolean smoothScroll) {
        BannerLog.d(TAG, "setCurrentItem:" + position);
        // Out-of-range positions are not passed to the pager, but the indicator may still move.
        if (getItemCount() > 0 && position >= 0 && position < getItemCount()) {
            getViewPager2().setCurrentItem(position, smoothScroll);
        }
        // This local realPosition shadows the field, which stays unchanged. In loop mode the
        // position is reduced modulo the real count: page 7 with 3 items selects dot 1.
        int realPosition = isLoopEnabled() ? position % getRealCount() : position;
        if (realPosition >= 0 && realPosition < getRealCount()) {
            pageIndicator.setSelection(realPosition);
        }
        return this;
    }

    /**
     * 设置是否显示指示点
     *
     * @param show 是否显示
     * @return Banner
     */
    public Banners setDotsVisible(boolean show) {
        BannerLog.d(TAG, "setDotsVisible isShow=" + show);
        // Recounts dots from the adapter, then applies visibility; in automatic dots mode
        // updateDotsVisibility overwrites showDots.
        showDots = show;
        dotCount = getRealCount();
        addDots(dotCount);
        updateDotsVisibility();
        return this;
    }

    /**
     * 设置Item之间的间距
     *
     * @param margin 间距
     * @return Banner
     */
    public Banners setItemMargin(int margin) {
        // Takes effect at the next refreshItems or applyPadding.
        itemMargin = margin;
        return this;
    }

    /**
     * 设置尺寸模式
     *
     * @param scaleMode 尺寸模式
     * @return Banner
     */
    public Banners setSmallScaleMode(int scaleMode) {
        smallScaleMode = scaleMode;
        BannerLog.d(TAG, "setSmallScaleMode:" + scaleMode);
        return this;
    }

    /**
     * 设置Page滚动时间
     *
     * @param scrollTime 滚动时间（毫秒）
     * @return Banner
     */
    public Banners setScrollTime(int scrollTime) {
        this.scrollTime = scrollTime;
        return this;
    }

    /**
     * 设置起始位置
     *
     * @param position 起始位置
     * @return Banner
     */
    public Banners setStartPosition(int position) {
        // Only records the value; setAdapter and initItemNum overwrite it, and the padding and
        // refresh steps compare the current page against it.
        startPosition = position;
        BannerLog.d(TAG, "mStartPosition:" + position);
        return this;
    }

    /**
     * 设置布局类型
     *
     * @param type 布局类型
     * @return Banner
     */
    public Banners setType(int type) {
        // Survives the next resolution only while the small or big type for the current level is
        // -1.
        defaultType = type;
        return this;
    }

    /**
     * 开始自动轮播
     *
     * @return Banner
     */
    public Banners startAutoLoop() {
        BannerLog.d(TAG, "start mIsAutoLoop=" + autoLoop);
        // Any pending task is removed first, so only one rotation chain runs, and the first step
        // waits a full loopDuration.
        if (autoLoop && isLoopEnabled()) {
            stopAutoLoop();
            postDelayed(autoLoopRunnable, loopDuration);
        }
        return this;
    }

    /**
     * 停止自动轮播
     *
     * @return Banner
     */
    public Banners stopAutoLoop() {
        BannerLog.d(TAG, "stop mIsAutoLoop=" + autoLoop);
        // When autoLoop is false nothing is removed here; AutoLoopRunnable itself exits in that
        // case.
        if (autoLoop) {
            removeCallbacks(autoLoopRunnable);
        }
        return this;
    }

    /**
     * Pauses the rotation while the page is paused; {@link #startAutoLoop()} resumes it.
     */
    public Banners pauseAutoLoop() {
        return stopAutoLoop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoLoop) {
            // Rotation pauses on finger down and restarts with a full delay on up or cancel, so it
            // never advances under a finger; the event is always passed on afterwards.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoLoop();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoLoop();
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置 banner 宽度。
     * 同时记录 itemWidthOverride，供 initAspectRatioSize 判断是否使用设定的宽度。
     *
     * @param itemWidth banner 宽度
     * @return Banner
     */
    public Banners setItemWidth(int itemWidth) {
        this.bannerWidth = itemWidth;
        this.itemWidthOverride = itemWidth;
        return this;
    }

    // ========== Getter 方法 ==========

    /**
     * @return 获取适配器
     */
    public BannerAdapter getAdapter() {
        return adapter;
    }

    /**
     * @return 获取 banner 高度
     */
    public int getBannerHeight() {
        return bannerHeight;
    }

    /**
     * @return 获取 banner 宽度
     */
    public int getBannerWidth() {
        return bannerWidth;
    }

    public int getBigScaleMode() {
        return bigScaleMode;
    }

    public int getBigType() {
        return bigType;
    }

    @Override
    public OnBreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getCurrentItem() {
        return getViewPager2().getCurrentItem();
    }

    /**
     * 获取栅格容器
     */
    @Override
    public ResponsiveLayoutListener getGridContainer() {
        return gridContainer;
    }

    /**
     * Page count the pager holds, used for range checks and auto-rotation; getRealCount is the
     * count used for dots and for reducing looped positions.
     */
    public int getItemCount() {
        if (getAdapter() != null) {
            return getAdapter().getItemCount();
        }
        return 0;
    }

    public float getItemNum() {
        return itemNum;
    }

    /**
     * @return 项的间距
     */
    public float getItemPageMargin() {
        return itemPageMargin;
    }

    public int getRealCount() {
        if (getAdapter() != null) {
            return getAdapter().getRealCount();
        }
        return 0;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public int getScrollTime() {
        return scrollTime;
    }

    public int getSmallScaleMode() {
        return smallScaleMode;
    }

    public int getSmallType() {
        return smallType;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getStyle() {
        return this.style;
    }

    public VPageIndicator getVPageIndicator() {
        return pageIndicator;
    }

    public ViewPager2 getViewPager2() {
        return viewPager;
    }

    // ========== 其他方法 ==========

    /**
     * 更新指示点可见性并设置指示点数量
     *
     * @param count 指示点数量
     * @return Banner
     */
    public Banners addDots(int count) {
        BannerLog.d(TAG, "addViewPagerDots count=" + count + ",realPosition=" + realPosition);
        // Visibility is updated before the count is set on the indicator.
        updateDotsVisibility();
        pageIndicator.setCount(count);
        return this;
    }

    /**
     * 重新初始化 banner
     */
    public void restartBanner() {
        initRxuiAttr(this);
        // Clearing the last reported page lets the next selection reach the listener even if it
        // repeats the previous one.
        lastReportedPosition = -1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BannerLog.d(TAG, "onAttachedToWindow");
        // Re-hooks the snap helper removed on detach and hides the list again until the next
        // refresh shows it.
        attachRecyclerView();
        if (needsReattach) {
            // 重新 attach 时恢复位置并刷新布局
            savedPosition = getCurrentItem();
            if (viewPager != null) {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        initBannerSize();
                        refreshLayout();
                    }
                });
            }
            needsReattach = false;
        }
        // Re-registers the page callback and resumes rotation after detach removed both.
        registerPageCallback();
        startAutoLoop();
    }

    @Override
    public void onBreakPointChange(BreakPointGrid grid) {
        // Page 0 is not saved, so savedPosition keeps its earlier value in that case.
        if (getCurrentItem() > 0) {
            savedPosition = getCurrentItem();
            BannerLog.d(TAG, "onBreakPointChange save current position=" + savedPosition);
        }
        breakPointLevel = grid.getBreakPointInfo().getLevel();
        gridOperator = grid;
        scaleMode = initDefaultScaleMode(breakPointLevel);
        BannerLog.d(TAG, "onBreakPointChange mScaleMode == " + scaleMode);
        defaultType = initDefaultType(breakPointLevel);
        BannerLog.d(TAG, "onBreakPointChange initDefaultType type = " + defaultType);
        // 等待 viewPager 宽度变化后再刷新尺寸与布局
        if (viewPager != null) {
            // Sizing and item refresh wait until the pager width has changed or one frame has
            // passed, then run with source 4096.
            postWidthCheck(viewPager.getWidth(), 4096);
        }
        // 在断点变化后重新设置指示器可见性
        updateDotsVisibility();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 通知栅格容器配置变化
        gridContainer.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDetachedFromWindow() {
        BannerLog.d(TAG, "onDetachedFromWindow start clear");
        //释放引用
        releaseCallbacks();
        // Undoes what attach and refresh set up: page callback, decorations, snap helper, padding,
        // and the overscroll mode that attach set to never.
        unregisterPageCallback();
        removeItemDecorations();
        detachSnapHelper();
        if (recyclerView != null) {
            recyclerView.setPadding(0, 0, 0, 0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        }
        // The next refreshLayout after re-attach runs with source 4096, and needsReattach makes
        // onAttachedToWindow schedule it.
        lastState = 4096;
        needsReattach = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure pass posts a new call to filterBreakPoint with -2 and null arguments.
        post(new Runnable() {
            @Override
            public void run() {
                // 兜底
                filterBreakPoint(-2, null, null, null);
            }
        });


    }

    public void setFirstItemAlignStart(boolean alignStart) {
        // Start alignment is accepted only while centre mode is on; otherwise the flag is forced
        // to false. It changes applyPadding's left padding and its decoration offsets.
        if (centerModeEnabled) {
            this.firstItemAlignStart = alignStart;
        } else {
            this.firstItemAlignStart = false;
        }
    }

    // ========== 平板/折叠屏特定配置方法 ==========

    /**
     * 折叠状态单列样式时是否占满父布局
     */
    public void setFoldedStateCarFullParent(boolean foldedStateCarFullParent) {
        this.foldedCarFullParent = foldedStateCarFullParent;
    }

    /**
     * 设置内部item是否跟随外部的圆角设置 默认跟随,设置false 则自行设置
     */
    public void setFollowRadius(boolean followRadius) {
        this.followRadius = followRadius;
    }

    public void setForceInfiniteLoop(boolean forceInfiniteLoop) {
        this.forceInfiniteLoop = forceInfiniteLoop;
    }

    /**
     * 设置是否一直显示指示点
     *
     * @param foceDots 是否显示
     */
    public void setForceShowDots(boolean foceDots) {
        // Boxing the value into the Object field switches off automatic dots visibility.
        isForceShowDots = foceDots;
        // 立即应用显示设置
        setDotsVisible(foceDots);
    }

    /**
     * 设置item 左边的间距距离
     *
     * @param paddingLeft 左边间距
     */
    public void setItemPaddingLeft(int paddingLeft) {
        BannerLog.d(TAG, "setItemPaddingLeft left=" + paddingLeft + ",mRecyclerView=" + recyclerView);
        if (recyclerView != null) {
            // -1 keeps the current left padding; the value is lost at the next refreshItems or
            // applyPadding, which reset the padding.
            int left = paddingLeft == -1 ? recyclerView.getPaddingLeft() : paddingLeft;
            recyclerView.setPadding(left, recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(),
                    recyclerView.getPaddingBottom());
        }
    }

    /**
     * 设置item 右边的间距距离
     *
     * @param paddingRight 右边间距
     */
    public void setItemPaddingRight(int paddingRight) {
        BannerLog.d(TAG, "setItemPaddingRight right=" + paddingRight + ",mRecyclerView=" + recyclerView);
        if (recyclerView != null) {
            // -1 keeps the current right padding; as with the left setter, the next refresh resets
            // it.
            int right = paddingRight == -1 ? recyclerView.getPaddingRight() : paddingRight;
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                    right, recyclerView.getPaddingBottom());
        }
    }

    /**
     * 设置缓存的页面数
     * 必须大于等于1或者值为-1，其他值按1处理
     *
     * @param limit page数量
     */
    public void setOffscreenPageLimit(int limit) {
        // -1, the same value as RecyclerView.NO_POSITION, passes through unchanged; 0 and other
        // negatives become 1.
        if (limit < 1 && limit != RecyclerView.NO_POSITION) {
            BannerLog.d(TAG, "setOffscreenPageLimit error :" + limit);
            limit = 1;
        }
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setScaleYPointPosition(ScaleInTransformer.ScaleYPointPosition scaleYPointPosition) {
        this.scaleYPointPosition = scaleYPointPosition;
    }

    /**
     * 设置是否展示较宽的间距，大屏时，满间距已经调大了，小尺寸展示就等效边距
     * 说明：只有在栅格系统生效且断点为 8 时才会使用栅格间距进行替换
     */
    public void setShowLagerSpacing(boolean showLargerSpacing) {
        this.showLargerSpacing = showLargerSpacing;

    }

    /**
     * item 数量不足以铺满一屏时禁止滑动
     */
    public void setUnScrollableUnFullScreen(boolean unScrollableUnFullScreen) {
        this.unScrollableUnFullScreen = unScrollableUnFullScreen;
    }

    public void setViewPagerMinScale(float minScale) {
        // Clamped to [0.5, 1]: 0.3 becomes 0.5 and 1.2 becomes 1. Read only when the unfolded
        // layout installs its default transformer.
        viewPagerMinScale = Math.min(1f, Math.max(0.5f, minScale));
    }

    public void initItemNum(final int type, final int isFrom) {
        // Folded: one column, and both loop flags return to their defaults.
        if (type == TYPE_FOLDED_STATE) {
            this.itemNum = 1;
            this.loopWithItems = loopWithItemsDefault;
            this.autoLoop = autoLoopDefault;
        } else {
            BannerLog.d(TAG, "initItemNum setItemNum=" + itemNumSetting + ",mBannerItemWidth=" + bannerWidth + ",itemNum=" + itemNum);
            // With no column setting but a known bannerWidth, the count is pager width over banner
            // width: 1200 / 400 = 3.0. An unmeasured pager gives 0, which becomes 2.
            if (itemNumSetting == -1 && bannerWidth != -1) {
                itemNum = (float) viewPager.getWidth() / bannerWidth;
                if (itemNum <= 0) {
                    itemNum = 2;
                }
            } else {
                this.itemNum = itemNumSetting;
            }

            // Looping stays on only if the columns do not exceed the real items: itemNum 3 with 2
            // items turns it off. forceInfiniteLoop keeps the current value.
            if (loopWithItemsDefault && !forceInfiniteLoop) {
                loopWithItems = itemNum <= getRealCount();
            }

            // Without looping, rotation is kept only if the columns fit within the real items.
            if (autoLoopDefault && !loopWithItems) {
                autoLoop = itemNum <= getRealCount();
            }
        }

        BannerLog.d(TAG, "initItemNum itemNum=" + itemNum);

        int realCount = getRealCount();
        int itemNumInt = (int) Math.ceil(itemNum);
        // Same fill check as in setAdapter; setAutoLoop(false) clears the stored default as well.
        if (unScrollableUnFullScreen) {
            if (realCount < itemNumInt) {
                loopWithItems = false;
                setAutoLoop(false);
                viewPager.setUserInputEnabled(false);
            } else {
                viewPager.setUserInputEnabled(true);
            }
        }
        updateDotsVisibility();
        if (getAdapter() != null) {
            getAdapter().setInfiniteLoop(isLoopEnabled());
        }

        // The start page is recomputed as in setAdapter, and is 0 with looping off.
        if (isLoopEnabled()) {
            int location = getItemCount() / 2;
            // 从中间位置开始，并对齐到整周期的起点
            int start = location - (location % realCount);
            setStartPosition(start);
        } else {
            setStartPosition(0);
        }
        // dotCount comes from the last setAdapter or setDotsVisible and is not recounted here.
        int pageLimit = dotCount + itemNumInt;
        setOffscreenPageLimit(pageLimit);
        BannerLog.d(TAG, "initItemNum type : " + type + " , isFrom : " + isFrom + " , pageLimit : " + pageLimit);
    }

    public boolean isLoopEnabled() {
        return loopWithItems;
    }

    /**
     * 页面滑动监听回调
     */
    class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

        /**
         * True when the pager, or any bound holder from the first visible position through the
         * next realCount positions, holds accessibility focus; holders not currently bound are
         * skipped.
         */
        private boolean hasAccessibilityFocus(RecyclerView recyclerView) {
            if (viewPager.isAccessibilityFocused()) {
                return true;
            }
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                int first = llm.findFirstVisibleItemPosition();
                for (int i = first; i < first + getRealCount(); i++) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder == null || holder.itemView == null) {
                        continue;
                    }
                    if (holder.itemView.isAccessibilityFocused()) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            if (bannerStateListener != null) {
                bannerStateListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // In loop mode the position is reduced to a real index before it is forwarded.
            realPosition = (isLoopEnabled()) ? position % getRealCount() : position;
            if (bannerStateListener != null) {
                bannerStateListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            // Example: with looping and 4 real items, page 9 selects real index 1.
            final int positionNew = (isLoopEnabled()) ? position % getRealCount() : position;
            realPosition = positionNew;
            // The listener hears a position only when it differs from the last one reported, so
            // re-selecting the same real item during a re-layout is not reported twice; the
            // indicator is updated every time.
            if (bannerStateListener != null && lastReportedPosition != positionNew) {
                bannerStateListener.onPageSelected(positionNew);
                lastReportedPosition = positionNew;
            }
            pageIndicator.setSelection(positionNew);
            BannerLog.d(TAG, "onPageSelected position=" + position + ", realPosition=" + realPosition);
            final RecyclerView recycler = (RecyclerView) viewPager.getChildAt(0);
            // 无障碍焦点在 banner 上时，把焦点移到新选中的 item
            if (hasAccessibilityFocus(recycler)) {
                // After 100 ms, focus moves to the holder at the raw adapter position, if it is
                // bound by then.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
                        if (holder != null) {
                            holder.itemView.requestAccessibilityFocus();
                        }
                    }
                }, 100L);
            }
        }
    }

    /**
     * Puts the same offset on both sides of every item, so neighbours sit twice the margin apart:
     * margin 8 gives 16 px between pages and 8 px at the outer edges.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int margin;

        public SpaceItemDecoration(int margin) {
            this.margin = margin;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = margin;
            outRect.right = margin;
        }
    }
}
