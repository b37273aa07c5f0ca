/*
 * Lays out up to three self-service entries side by side, or stacks them vertically when the
 * screen type is 0, reusing three item views and two dividers from one inflated binding.
 * bindServiceItems stores the list and calls scheduleRefresh, which posts a single Runnable after
 * cancelling any earlier one; that Runnable runs refreshColumns only while the host activity is
 * alive and the view is attached. refreshColumns picks a one-, two- or three-column routine by
 * list size. Each routine resets visibility, orientation and layout params on the shared views
 * before binding data. onSizeChanged records the width that the three-column routine divides.
 */
package com.vivo.website.unit.support.service

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.ActivityUtils
import com.vivo.website.core.utils.DarkModeUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewSupportSelfServiceBinding

/**
 * 自助服务的视图类
 *
 */
class SelfServiceView(val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(mContext, attrs, defStyleAttr) {

    /**
     * Gives Java and XML inflation a two-argument constructor, because the primary constructor's
     * default arguments produce no overloads without JvmOverloads.
     */
    constructor(mContext: Context, attrs: AttributeSet?) : this(mContext, attrs, 0)

    /**
     * Lazy, and first read by setPadding in init; the three-column width budget counts the divider
     * margin four times.
     */
    private val mDividerMargin: Int by lazy { resources.getDimensionPixelSize(R.dimen.qb_px_7) }
    private val mLayoutPadding: Int by lazy { resources.getDimensionPixelSize(R.dimen.qb_px_12) }
    private val binding: MainViewSupportSelfServiceBinding

    // 服务项的数据
    private var serviceItems: List<AllServiceBean.ServiceItemBean>? = null
    /**
     * Last width reported by onSizeChanged; it stays 0 until the first size change, and then
     * refreshThreeColumn falls back to width.
     */
    private var viewWidth = 0
    /**
     * Only the most recently posted refresh is kept, so it can be removed before a new post or on
     * detach.
     */
    private var pendingRefresh: Runnable? = null
    // 是否竖向堆叠
    private var stacked = false

    companion object {
        private const val TAG = "SelfServiceView"
    }

    init {
        // Passing this as the parent attaches the inflated children directly to this LinearLayout.
        binding = MainViewSupportSelfServiceBinding.inflate(LayoutInflater.from(context), this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(mLayoutPadding, 0, mLayoutPadding, 0)
        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.FAFAFA_282828))
        // From Android Q the view is excluded from force dark, so the system does not invert its
        // background color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
    }

    /**
     * 填充服务项数据
     */
    private fun bindServiceItem(view: View, bean: AllServiceBean.ServiceItemBean) {
        val icon = view.findViewById<ImageView>(R.id.self_service_icon)
        val title = view.findViewById<TextView>(R.id.self_service_title)
        // The icon URL is chosen from the current dark-mode state each time an item is bound.
        val imageUrl = if (DarkModeUtils.isDarkMode(mContext)) bean.mDarkImageUrl else bean.mImageUrl
        GlideUtils.getRequestManager(mContext)
            .load(imageUrl)
            .placeholder(R.drawable.main_self_service_bg)
            .error(R.drawable.main_self_service_bg)
            .dontAnimate()
            .into(icon)
        title.text = bean.mName
        ViewUtils.applyTouchFeedback(view)
        view.setOnClickListener {
            ServiceItemJumpUtils.jumpToService(it, mContext, bean.mJumpUrl, bean.mName)
        }

    }

    /**
     * 屏幕类型为0时返回true,此时服务项竖向堆叠
     */
    private fun isNarrowScreen(): Boolean {
        // Screen type 0 means a stacked layout; every other type lays the items side by side.
        return ScreenUtil.getScreenType(context) == 0
    }

    /**
     * 一列展示
     */
    private fun refreshOneColumn() {
        WebSiteLog.info(TAG, "refreshOneColumn")
        // All five children are set explicitly because the same views are reused whenever the item
        // count changes between refreshes.
        binding.selfLeftItem.root.visibility = VISIBLE
        binding.dividerLeftLayout.visibility = GONE
        binding.selfCenterItem.root.visibility = GONE
        binding.dividerRightLayout.visibility = GONE
        binding.selfRightItem.root.visibility = GONE
        orientation = if (stacked) VERTICAL else HORIZONTAL
        binding.selfLeftItem.root.apply {
            val params = layoutParams as LinearLayout.LayoutParams
            // Stacked items wrap their content; in a row, weight 1 with width 0 lets the single
            // item take all the free width.
            if (stacked) {
                params.weight = 0f
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                params.weight = 1f
                params.width = 0
            }
            layoutParams = params
            bindServiceItem(this, serviceItems!![0])
            // Clears any cap left by an earlier three-column pass.
            maxWidth = Int.MAX_VALUE
        }

    }

    /**
     * 三列展示
     */
    private fun refreshThreeColumn() {
        WebSiteLog.info(TAG, "refreshThreeColumn mViewWidth=$viewWidth")
        binding.selfLeftItem.root.visibility = VISIBLE
        binding.dividerLeftLayout.visibility = if (stacked) GONE else VISIBLE
        binding.selfCenterItem.root.visibility = VISIBLE
        binding.dividerRightLayout.visibility = if (stacked) GONE else VISIBLE
        binding.selfRightItem.root.visibility = VISIBLE
        orientation = if (stacked) VERTICAL else HORIZONTAL
        var itemMaxWidth = Int.MAX_VALUE
        if (!stacked) {
            // Falls back to the current width when onSizeChanged has not yet reported one.
            val widthForCalc = if (viewWidth == 0) width else viewWidth
            // Subtracts both side paddings and four divider margins, then splits the rest by
            // three; for example, width 1080, padding 36 and margin 21 give 1080 - 72 - 84 = 924
            // and a cap of 308 per item.
            val availableWidth = widthForCalc - mLayoutPadding * 2 - mDividerMargin * 2 * 2
            itemMaxWidth = availableWidth / 3
            WebSiteLog.info(TAG, "availableWidth=$availableWidth itemMaxWidth=$itemMaxWidth")
        }
        binding.selfLeftItem.root.apply {
            val params = layoutParams as LinearLayout.LayoutParams
            // Items wrap their content up to itemMaxWidth, while the weighted dividers absorb the
            // leftover space between them.
            params.weight = 0f
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = params
            bindServiceItem(this, serviceItems!![0])
            maxWidth = itemMaxWidth
        }
        binding.dividerLeftLayout.apply {
            if (!stacked) {
                val params = layoutParams as LinearLayout.LayoutParams
                params.weight = 1f
                params.width = 0
                layoutParams = params
            }
        }
        binding.selfCenterItem.root.apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.weight = 0f
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = params
            bindServiceItem(this, serviceItems!![1])
            maxWidth = itemMaxWidth
        }
        binding.dividerRightLayout.apply {
            if (!stacked) {
                val params = layoutParams as LinearLayout.LayoutParams
                params.weight = 1f
                params.width = 0
                layoutParams = params
            }

        }
        binding.selfRightItem.root.apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.weight = 0f
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = params
            bindServiceItem(this, serviceItems!![2])
            maxWidth = itemMaxWidth
        }
    }

    /**
     * 两列展示
     */
    private fun refreshTwoColumn() {
        WebSiteLog.info(TAG, "refreshTwoColumn")
        binding.selfLeftItem.root.visibility = VISIBLE
        binding.dividerLeftLayout.visibility = if (stacked) GONE else VISIBLE
        binding.selfCenterItem.root.visibility = VISIBLE
        binding.dividerRightLayout.visibility = GONE
        binding.selfRightItem.root.visibility = GONE
        orientation = if (stacked) VERTICAL else HORIZONTAL
        binding.selfLeftItem.root.apply {
            val params = layoutParams as LinearLayout.LayoutParams
            if (stacked) {
                params.weight = 0f
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                params.weight = 1f
                params.width = 0
            }
            layoutParams = params
            bindServiceItem(this, serviceItems!![0])
            maxWidth = Int.MAX_VALUE
        }
        binding.dividerLeftLayout.apply {
            if (!stacked) {
                val params = layoutParams as LinearLayout.LayoutParams
                // With two items, the two items share the width equally and the divider only wraps
                // its content.
                params.weight = 0f
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = params
            }
        }
        binding.selfCenterItem.root.apply {
            val params = layoutParams as LinearLayout.LayoutParams
            if (stacked) {
                params.weight = 0f
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                params.weight = 1f
                params.width = 0
            }
            layoutParams = params
            bindServiceItem(this, serviceItems!![1])
            // Resets a cap that refreshThreeColumn may have set on this reused view.
            maxWidth = Int.MAX_VALUE
        }

    }

    /**
     * 刷新所有的列
     */
    internal fun refreshColumns() {
        // Undoes the GONE that scheduleRefresh sets when an earlier list was empty.
        visibility = VISIBLE
        // Stacking is re-evaluated on every refresh, so a changed screen type is picked up on the
        // next one.
        stacked = isNarrowScreen()
        // 根据服务数量确定展示内容
        when (serviceItems!!.size) {
            1 -> {
                refreshOneColumn()
            }
            2 -> {
                refreshTwoColumn()
            }
            3 -> {
                refreshThreeColumn()
            }
            else -> {
                // 不要超过三条,超过之后取前三条数据
                serviceItems = serviceItems!!.take(3)
                refreshThreeColumn()
            }
        }
    }

    /**
     * 填充服务项数据
     */
    internal fun bindServiceItems(items: List<AllServiceBean.ServiceItemBean>?) {
        // Stores the list before scheduling, because the posted Runnable reads serviceItems when
        // it runs, not when it is posted.
        this.serviceItems = items
        WebSiteLog.info(TAG, "refreshServiceView")
        scheduleRefresh()
    }

    /**
     * 延迟刷新服务项视图,无数据时隐藏
     */
    internal fun scheduleRefresh() {
        if (serviceItems != null && serviceItems!!.isNotEmpty()) {
            // Cancels any earlier post, so rapid calls produce one refresh with the latest data.
            pendingRefresh?.let { removeCallbacks(it) }
            pendingRefresh = Runnable {
                // Posting defers the refresh to a later pass of the main queue. By then the host
                // activity may be gone or the view detached, so both are checked first.
                val activity = ActivityUtils.getActivity(context)
                if (activity == null || activity.isDestroyed) {
                    WebSiteLog.info(TAG, "refreshUI mContext is null or isDestroyed")
                    return@Runnable
                }
                if (!isAttachedToWindow) {
                    WebSiteLog.info(TAG, "refreshUI isAttachedToWindow=$isAttachedToWindow")
                    return@Runnable
                }
                refreshColumns()
            }
            post(pendingRefresh)
        } else {
            // With no data, any queued refresh is dropped and the whole view hides.
            pendingRefresh?.let { removeCallbacks(it) }
            visibility = GONE
            WebSiteLog.info(TAG, "bindSelfServiceView data is null!")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the queued refresh and releases the Runnable.
        pendingRefresh?.let { removeCallbacks(it) }
        pendingRefresh = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldHeight)
        WebSiteLog.info(TAG, "onSizeChanged w=$w oldw=$oldWidth")
        // Only width changes are recorded, so a height-only change keeps the stored width;
        // recording a width does not trigger a refresh.
        if (w != oldWidth) {
            viewWidth = w
        }
    }


}
