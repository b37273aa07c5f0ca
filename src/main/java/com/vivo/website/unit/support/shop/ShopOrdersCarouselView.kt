/*
 * Shows pending-payment orders in a ViewPager2 carousel that advances every 3 seconds, with a page
 * indicator when there are at least two orders. setOrders filters the data, jumps to a large start
 * position and asks for auto scroll. Every pause or resume request goes through
 * setAutoScrollEnabled. It posts to the main thread and schedules the next advance only when the
 * view is attached, the lifecycle is resumed, no interaction is flagged and the view is exposed.
 * Touch, dragging, indicator or TalkBack focus, lifecycle pause and host scrolling all feed that
 * one gate. Pager positions are absolute, and position modulo pageCount gives the order index.
 */
package com.vivo.website.unit.support.shop

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.vivo.springkit.nestedScroll.NestedScrollLayout
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.LocalBroadcastHelper
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.BBKCountIndicator
import com.vivo.website.module.main.R
import com.vivo.website.unit.support.datareport.BaseExposureLinearLayout
import app.ui.theme.SimpleCallbacks
import app.stats.ReportFacade
import app.util.OrderValidator

/**
 * 支持无限轮播并且自动切换,自动播放的时间为3秒
 *
 * 功能：
 * - 无限轮播：通过初始位置的偏移实现
 * - 自动播放：3秒延迟自动切换下一页
 * - 智能暂停：监听宿主列表滚动，判断可见性联动暂停/恢复自动播放
 * - 手势交互：触摸时暂停自动播放
 */
class ShopOrdersCarouselView @JvmOverloads constructor(
    val mContext: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseExposureLinearLayout(mContext, attrs, defStyle), DefaultLifecycleObserver {

    /**
     * Holds only the orders left after filterOrders; scheduleExposure indexes it with position
     * modulo pageCount.
     */
    private var orders: MutableList<ShopBean.OrderDetailInfoBean> = mutableListOf()
    /**
     * Number of filtered orders; auto scroll and the indicator act only when it is above 1, and it
     * is the modulus that turns an absolute pager position into an order index.
     */
    private var pageCount = 0

    private lateinit var viewPager: ViewPager2
    private lateinit var indicator: BBKCountIndicator

    private val pagerScroller = PagerSmoothScroller()
    private val adapter = ShopOrdersCarouselAdapter()
    /**
     * Absolute adapter position of the selected page, not an order index; for example with 3
     * orders, position 2500 is order 2500 % 3 = 1.
     */
    private var currentPage = 0
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One runnable is reused for every scheduled advance, so removeCallbacks in stopAutoScroll
     * clears whichever run is pending.
     */
    private var autoScrollRunnable: Runnable? = null
    /**
     * Last result of the gate in setAutoScrollEnabled; the host scroll listener compares exposure
     * against it to decide whether a new request is needed.
     */
    private var autoScrollRunning = false
    private var lifecycle: Lifecycle? = null
    private var attached = false
    /**
     * attached and resumed are preconditions for auto scroll alongside enabled, not interacting
     * and exposure; resumed becomes true only through onResume.
     */
    private var resumed = false
    
    // 交互状态：触摸、指示器、TalkBack 任一激活时暂停自动滚动
    private var interacting = false
    /**
     * Set by the indicator focus listener and by the TalkBack broadcast; updateAutoScrollState ORs
     * them into interacting.
     */
    private var indicatorFocused = false
    private var talkbackFocused = false

    // 宿主列表滚动监听与嵌套滚动回调（用于可见性判断联动）
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var nestedScrollCallback: SimpleCallbacks? = null

    /**
     * Inflation and binding come first because the adapter and listener setup below use the
     * lateinit viewPager and indicator.
     */
    init {
        LayoutInflater.from(mContext).inflate(
            R.layout.main_shop_orders_carousel_view,
            this,
            true
        )
        bindViews()
        // Forced left-to-right so that increasing positions, such as currentPage + 1, move in the
        // same direction under RTL locales.
        viewPager.layoutDirection = View.LAYOUT_DIRECTION_LTR
        viewPager.adapter = adapter
        // 两侧各预加载1页
        viewPager.offscreenPageLimit = 1
        initListeners()
        initAutoScroll()
    }

    private fun bindViews() {
        viewPager = findViewById(R.id.shop_orders_carousel_viewpager)
        indicator = findViewById(R.id.shop_orders_indicator)
    }

    private fun initAutoScroll() {
        // Each run moves one page forward from currentPage, then goes back through
        // setAutoScrollEnabled, which re-checks every condition before posting the next run 3
        // seconds later; with one page nothing happens.
        autoScrollRunnable = Runnable {
            if (pageCount > 1) {
                // 先滚动，再设置下次延时
                pagerScroller.smoothScrollTo(
                    viewPager,
                    currentPage + 1
                )
                // 滚动动画开始后，立即再次检查并设置下一次轮播
                setAutoScrollEnabled(true)
            }
        }
    }

    /** 设置订单数据，过滤无效数据并启动轮播 */
    fun setOrders(orderDetailInfos: List<ShopBean.OrderDetailInfoBean>) {
        // An empty list hides the view and leaves the previous orders, pageCount and timer
        // untouched.
        if (orderDetailInfos.isEmpty()) {
            visibility = View.GONE
            return
        }

        orders = orderDetailInfos.toMutableList()
        filterOrders()

        // When every order is filtered out, the view is hidden the same way.
        if (orders.isEmpty()) {
            visibility = View.GONE
            return
        }
        pageCount = orders.size
        visibility = View.VISIBLE

        adapter.replaceItems(orders)
        setupIndicator(orders.size)

        // 无限轮播：初始设置到中间位置
        if (orders.isNotEmpty()) {
            // 取一个能被页数整除的位置，使其映射到逻辑位置 0
            val startItem = if (pageCount > 1) 2500 - (2500 % pageCount) else 0
            // 2500 minus its remainder is a multiple of pageCount, so the start maps to order 0:
            // for 3 orders, 2500 % 3 = 1 gives 2499, and 2499 % 3 = 0. A single order starts at 0.
            pagerScroller.cancel()
            viewPager.setCurrentItem(startItem, false)
            // Assigned before updateIndicatorState, which reads it to choose the highlighted dot
            // and the description.
            currentPage = startItem
            updateIndicatorState()
        }

        // Only a request; the timer starts only if the view is attached, resumed, not interacting
        // and exposed.
        setAutoScrollEnabled(true)
    }

    private fun filterOrders() {
        // 仅保留待支付的订单且在支付时间内
        orders.retainAll {
            // An order is kept only with status 1 and while OrderValidator accepts its time
            // fields; the list is changed in place.
            val isWithinPayPeriod = OrderValidator.isInPayPeriod(
                it.nowTimestamp,
                it.responseBootDuration,
                it.payEndTimestamp
            )
            it.orderStatus == 1 && isWithinPayPeriod
        }
    }

    private fun setupIndicator(count: Int) {
        // With fewer than two orders the indicator is hidden and no focus listener is attached.
        if (count < 2) {
            indicator.visibility = View.GONE
            return
        }
        // Indicator focus sets or clears indicatorFocused, and updateAutoScrollState turns that
        // into a pause or a resume.
        indicator.apply {
            visibility = View.VISIBLE
            updateIndicatorIcons()
            // 修改指示符总宽度，间距需要调整px
            setIndicatorMargin(this@ShopOrdersCarouselView.resources.getDimensionPixelSize(R.dimen.qb_px_4), 0, 0, 0)
            // 重新计算指示器宽度
            requestLayout()
            // 监听焦点以支持 TalkBack 时暂停轮播
            AccessAbilityUtils.setFocusChangeListener(
                this,
                onFocused = {
                    indicatorFocused = true
                    updateAutoScrollState()
                },
                onUnfocused = {
                    indicatorFocused = false
                    updateAutoScrollState()
                }
            )

        }
    }

    private fun initListeners() {
        addPageListener()
        addTouchListener()
    }

    private fun addTouchListener() {
        // Attached to the pager's inner RecyclerView and only observes: returning false leaves the
        // gesture to the pager. If no such RecyclerView is found, no touch handling is added.
        findPagerRecyclerView(viewPager)?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // 触摸时暂停自动滚动
                        interacting = true
                        // interacting stays true after the finger lifts; only
                        // updateAutoScrollState or onResume set it back, and until then every
                        // setAutoScrollEnabled(true) request is refused.
                        setAutoScrollEnabled(false)

                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // On release only an accessibility announcement is scheduled; auto scroll
                        // is not restarted here.
                        announcePageDelayed()
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
        })
    }

    private fun addPageListener() {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // 仅在拖拽时暂停（setCurrentItem 不应触发暂停）
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // Only SCROLL_STATE_DRAGGING pauses, and no scroll state resumes, so resuming
                    // is left to the other callers of setAutoScrollEnabled.
                    setAutoScrollEnabled(false)
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every page change, automatic or manual, updates currentPage; exposure reporting
                // and the indicator then read it.
                currentPage = position
                // 页变化后执行曝光上报与指示器更新
                scheduleExposure(currentPage)
                updateIndicatorState()
            }
        })
    }

    /** 重启自动滚动定时器（先取消旧任务再发送新的） */
    private fun startAutoScroll() {
        // Removing first keeps at most one pending run, so repeated enable requests never stack
        // advances.
        stopAutoScroll()
        if (pageCount > 1) {
            autoScrollRunnable?.let {
                handler.postDelayed(it, 3000)
            }
        }
    }

    /** 停止自动滚动定时器 */
    private fun stopAutoScroll() {
        autoScrollRunnable?.let { handler.removeCallbacks(it) }
    }

    /** 移除滚动/嵌套滚动回调，避免泄漏 */
    private fun detachListeners() {
        // 移除 RecyclerView 滚动监听
        scrollListener?.let { l ->
            findParentRecyclerView()?.removeOnScrollListener(l)
            // Cleared even when no parent RecyclerView is found now, so the next attach registers
            // a fresh listener.
            scrollListener = null
        }
        // 移除嵌套滚动回调
        nestedScrollCallback?.let { cb ->
            findNestedScrollLayout()?.removeScrollCallback(cb)
            nestedScrollCallback = null
        }
    }
    
    /** 指示器焦点或 TalkBack 焦点激活时暂停，否则恢复 */
    private fun updateAutoScrollState() {
        // Touch state is overwritten here: interacting becomes true only while indicator or
        // TalkBack focus is held.
        interacting = indicatorFocused || talkbackFocused
        setAutoScrollEnabled(!interacting)
    }

    private fun updateIndicatorState() {
        if (pageCount < 2) {
            return
        }
        // Example: 3 orders at position 2500 highlight index 1, and the description receives page
        // 2 of 3.
        indicator.setCurrentPosition(pageCount, currentPage % pageCount)
        // 无障碍描述
        indicator.contentDescription =
            StringUtils.getFormattedString(
                mContext.resources,
                R.string.main_page_number,
                currentPage % pageCount + 1,
                pageCount
            ) + mContext.getString(R.string.main_page_number_indicator)
    }

    private fun updateIndicatorIcons() {
        val activeIndicator = ContextCompat.getDrawable(mContext, R.drawable.main_active_checked_icon)
        val nomalIndicator = ContextCompat.getDrawable(mContext, R.drawable.main_active_check_icon)
        indicator.apply {
            setActiveIndicator(activeIndicator)
            setNomalIndicator(nomalIndicator)
        }
    }

    override fun onExposed() {
    }

    /**
     * 上报当前页订单的曝光埋点
     */
    private fun scheduleExposure(position: Int) {
        // The report is posted and checked for exposure at that time; a page selected while the
        // view is off screen is never reported later.
        if (orders.isEmpty()) return
        // 在下一帧检查可见性后再上报
        post {
            if (!isViewExposed(this@ShopOrdersCarouselView)) {
                return@post
            }

            // position is captured when scheduling, so a later page change does not alter which
            // order is reported.
            val idx = position % pageCount
            if (idx !in orders.indices) {
                return@post
            }
            val precise = orders[idx]
            val params = HashMap<String, String>().apply {
                // Reports the status code and order number of the order on that page.
                put("button_name", precise.orderStatus.toString())
                put("order_no", precise.orderNo)
            }
            ReportFacade.reportAsync(
                    "008|035|02|009",
                    ReportFacade.sFirstStatus,
                    params
            )
        }
    }

    /**
     * 延迟300ms后让当前页发送无障碍事件，便于 TalkBack 播报
     */
    private fun announcePageDelayed() {
        // After 300 ms the view bound at currentPage in the pager's RecyclerView gets a
        // hover-enter event, only when accessibility is on; if that page view is not laid out,
        // nothing is sent.
        handler.postDelayed({
            val pagerRecyclerView = findPagerRecyclerView(viewPager)
            val pageView = pagerRecyclerView
                ?.layoutManager
                ?.findViewByPosition(currentPage)
            if (AccessAbilityUtils.isAccessibilityEnabled(mContext)) {
                pageView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
            }
        }, 300)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // Adding the observer to a lifecycle already in RESUMED state delivers onResume, which
        // sets resumed and registers the broadcast receiver.
        lifecycle?.addObserver(this)
        // 初次 attach 尝试开启自动滚动，后续由可见性与滚动监听联动
        setAutoScrollEnabled(true)
        // 监听宿主滚动与嵌套滚动，联动可见性刷新
        attachScrollListener()
        attachNestedScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // attached is cleared right after this request, so every enable request fails the gate
        // until the view is attached again.
        setAutoScrollEnabled(false)
        attached = false
        lifecycle?.removeObserver(this)
        // Unregistered here as well as in onPause, so a detach without a pause still stops
        // TalkBack broadcasts from reaching this view.
        LocalBroadcastHelper.getInstance()
            .unregisterReceiver2("EVENT_ORDER_BANNER_TALKBACK_FOCUS_CHANGE", eventListener)
        pagerScroller.cancel()
        // 解绑滚动/嵌套回调，避免内存泄漏
        detachListeners()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        resumed = false
        // interacting is forced true on pause and false on resume, overriding any touch or focus
        // state.
        interacting = true
        setAutoScrollEnabled(false)
        LocalBroadcastHelper.getInstance()
            .unregisterReceiver2("EVENT_ORDER_BANNER_TALKBACK_FOCUS_CHANGE", eventListener)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        resumed = true
        interacting = false
        // 简单恢复逻辑，由 setAutoScrollEnabled 内部再做完整条件判断
        LocalBroadcastHelper.getInstance()
            .registerReceiver2("EVENT_ORDER_BANNER_TALKBACK_FOCUS_CHANGE", eventListener)
        // Resume only restores the resumed and interacting flags; attachment and exposure are
        // still checked inside setAutoScrollEnabled.
        setAutoScrollEnabled(true)
    }

    /** 根据当前状态决定是否启动或暂停自动滚动 */
    fun setAutoScrollEnabled(enabled: Boolean) {
        // 状态判断统一放到 post 中执行
        post {
            // All four flags must hold and the view must also be exposed; any failure removes the
            // pending run.
            val shouldEnable = attached && resumed && enabled && !interacting
            autoScrollRunning = shouldEnable
            if(autoScrollRunning) {
                // Exposure is checked only when the flags allow it, so autoScrollRunning is false
                // whenever the timer gets stopped.
                autoScrollRunning = isViewExposed(this@ShopOrdersCarouselView)


            }
            if (autoScrollRunning) startAutoScroll() else stopAutoScroll()
        }
    }

    fun setLifecycle(lifecycle: Lifecycle?) {
        // Removing from the lifecycle held before keeps the observer off an old lifecycle, and
        // from being added twice when the same lifecycle is set again.
        this.lifecycle?.removeObserver(this)
        this.lifecycle = lifecycle
        this.lifecycle?.addObserver(this)
        adapter.setLifecycle(lifecycle)
    }

    /**
     * Only the TalkBack focus event is handled; its boolean argument becomes talkbackFocused and
     * the pause state is recomputed.
     */
    private val eventListener = LocalBroadcastHelper.EventListener { events, event ->
        when(events){
            "EVENT_ORDER_BANNER_TALKBACK_FOCUS_CHANGE" -> {
                talkbackFocused = event.mBooleanArgs
                updateAutoScrollState()
            }
        }
    }

    private fun findPagerRecyclerView(pager: ViewPager2): RecyclerView? {
        // Returns the first RecyclerView child of the ViewPager2; any exception while iterating is
        // logged and yields null.
        return try {
            var rv: RecyclerView? = null
            for (i in 0 until pager.childCount) {
                val child = pager.getChildAt(i)
                if (child is RecyclerView) {
                    rv = child
                    break
                }
            }
            rv
        } catch (e: Exception) {
            WebSiteLog.error("ShopOrdersCarouselView", "获取 RecyclerView 失败", e)
            null
        }
    }

    /**
     * Walks up the parent chain and returns the nearest ancestor of that type, or null at the
     * root; findParentRecyclerView does the same for RecyclerView.
     */
    private fun findNestedScrollLayout(): NestedScrollLayout? {
        var p: ViewParent? = this.parent
        while (p != null) {
            if (p is NestedScrollLayout) return p
            p = p.parent
        }
        return null
    }

    /** 向上查找最近的 RecyclerView，用于监听列表滚动 */
    private fun findParentRecyclerView(): RecyclerView? {
        var p: ViewParent? = this.parent
        while (p != null) {
            if (p is RecyclerView) return p
            p = p.parent
        }
        return null
    }

    /** 绑定宿主列表滚动监听（任何滚动均可能影响 Banner 可见性） */
    private fun attachScrollListener() {
        // Guard keeps one listener per attach cycle; detachListeners clears it so the next attach
        // can register again.
        if (scrollListener != null) return
        val rv = findParentRecyclerView()
        val l = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A request is made only when exposure differs from autoScrollRunning, so
                // continuous scrolling does not reschedule the timer on every frame.
                post {
                    // 仅在可见、非交互状态下刷新自动滚动
                    if (visibility != View.VISIBLE || interacting) return@post
                    val exposed = isViewExposed(this@ShopOrdersCarouselView)
                    if (exposed != autoScrollRunning) {
                        setAutoScrollEnabled(exposed)
                    }
                }
            }
        }
        scrollListener = l
        rv?.addOnScrollListener(l)
    }

    /** 绑定 NestedScrollLayout，用于提供自动滚动状态回调 */
    private fun attachNestedScroll() {
        // Same single-registration guard as attachScrollListener.
        if (nestedScrollCallback != null) return
        val nsl = findNestedScrollLayout()
        val cb = object : SimpleCallbacks() {
            override fun onScrollStop() {

                // When nested scrolling stops, auto scroll is requested again; the gate still
                // checks interaction and exposure.
                setAutoScrollEnabled(true)

            }
        }
        nestedScrollCallback = cb
        nsl?.addScrollCallback(cb)
    }

    companion object
}
