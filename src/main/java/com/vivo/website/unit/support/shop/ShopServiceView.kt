/*
 * Renders the orders floor from a ShopBean: a grid of order-status shortcuts, a floor title with
 * an optional see-all link, an order carousel and a service list. showShopService is the entry
 * point. It hides the whole view unless the account service is supported, the bean has data with
 * order infos, and the store is supported. Otherwise it binds each part and checks exposure.
 * Shortcut and see-all clicks come from one handler factory, which either navigates at once in
 * guest mode or splits the click into a tracking step and a login-or-navigate step. The shortcut
 * adapter and grid are created in onFinishInflate.
 */
package com.vivo.website.unit.support.shop

import account.UserInfoManager
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppPreferences
import app.stats.ReportFacade
import com.vivo.website.core.utils.ActivityUtils
import com.vivo.website.core.utils.NavigationUtils
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewSupportShopBinding
import com.vivo.website.unit.support.datareport.BaseExposureLinearLayout

class ShopServiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : BaseExposureLinearLayout(context, attrs, defStyleAttr) {
    private val binding = MainViewSupportShopBinding.inflate(LayoutInflater.from(context), this, true)
    private var shortcutAdapter: ShopOrdersShortcutAdapter? = null
    /**
     * This must be set before showShopService for the carousel to receive it, and it is passed on
     * as is, even when null.
     */
    var lifecycle: Lifecycle? = null

    init {
        orientation = VERTICAL
        // The view starts hidden, and only a call to showShopService that passes every check makes
        // it visible.
        visibility = GONE
    }

    fun showShopService(bean: ShopBean?, showRedDot: Boolean) {
        if (!UserInfoManager.getInstance().isSupported) {
            WebSiteLog.info(TAG, "shopServiceViewShow no account apk")
            visibility = GONE
            return
        }
        if (bean?.data == null) {
            WebSiteLog.info(TAG, "shopServiceViewShow no shopBean")
            visibility = GONE
            return
        }

        // This repeats the null check above to obtain a non-null value to bind from.
        val shopInfo = bean.data ?: return
        val storeInfoList = shopInfo.orderInfos
        if (storeInfoList.isNullOrEmpty()) {
            WebSiteLog.info(TAG, "shopServiceViewShow no storeInfoList")
            visibility = GONE
            return
        }

        if (!AppPreferences.isSupportStore()) {
            WebSiteLog.info(TAG, "shopServiceViewShow no store")
            visibility = GONE
            return
        }

        visibility = VISIBLE
        updateShortcutData(storeInfoList, showRedDot)
        bindFloorTitle(shopInfo)
        updateOrderDetails(shopInfo.orderDetailInfos)
        updateServices(shopInfo.shopServices)
        checkExposure()
    }

    private fun updateShortcutData(list: List<ShopBean.ShopServiceSubItem>, showRedDot: Boolean) {
        WebSiteLog.debug(TAG, "updateShopOrdersShortcutData size=" + list.size + " showRedDot=" + showRedDot)
        // Only the first four items get the badge flag and index, yet the full list goes to the
        // adapter, so a fifth item keeps whatever flag it already had.
        list.take(4).forEachIndexed { index, item ->
            item.isShowCornerNum = showRedDot
            item.index = index
        }
        // The span count is re-evaluated on every bind, so a change in screen type since the last
        // bind is picked up.
        setupShortcutLayoutManager()
        shortcutAdapter?.setData(list)
    }

    private fun bindFloorTitle(data: ShopBean.Data) {
        binding.ordersFloorTitle.title.text = data.floorName
        // The see-all link needs both text and a URL. If either is missing, the wrapper is hidden
        // and its old listener cleared so an earlier URL cannot still be opened.
        if (StringUtils.isEmpty(data.allOrderText) || StringUtils.isEmpty(data.allOrderUrl)) {
            binding.ordersFloorTitle.seeMoreWrapper.visibility = GONE
            binding.ordersFloorTitle.seeMoreWrapper.setOnClickListener(null)
            return
        }

        binding.ordersFloorTitle.seeMoreWrapper.visibility = VISIBLE
        binding.ordersFloorTitle.seeMore.text = data.allOrderText
        // This click is tracked as button "5" with an empty red-dot count. In guest mode tracking
        // runs after navigation, otherwise before the login check.
        binding.ordersFloorTitle.seeMoreWrapper.setOnClickListener(createClickHandler(
            guestAction = {
                NavigationUtils.jumpToDeepLink(context, data.allOrderUrl)
                trackButtonClick("5", "")
            },
            beforeAction = { trackButtonClick("5", "") },
            afterAction = {
                if (UserInfoManager.getInstance().isLogin) {
                    NavigationUtils.jumpToDeepLink(context, data.allOrderUrl)
                } else {
                    launchLogin()
                }
            }
        ))
        ViewUtils.setPressEffect(binding.ordersFloorTitle.seeMoreWrapper)
        AccessAbilityUtils.setAccessibilityInfo(binding.ordersFloorTitle.seeMoreWrapper, data.allOrderText)
    }

    // In guest mode the action runs directly; otherwise the click is split into a before and an after step.
    private fun createClickHandler(
        guestAction: () -> Unit,
        beforeAction: () -> Unit,
        afterAction: () -> Unit,
    ): OnClickListener {
        // The guest-mode setting is read each time a handler is created, not when the view is
        // built.
        return if (AppPreferences.isSupportGuestMode()) {
            OnClickListener { guestAction() }
        } else {
            DualClickListener(beforeAction, afterAction)
        }
    }

    private fun createShortcutListener(): ShopOrdersShortcutAdapter.ShopOrdersShortcutListener {
        return object : ShopOrdersShortcutAdapter.ShopOrdersShortcutListener {
            override fun onItemClick(view: View, item: ShopBean.ShopServiceSubItem) {
                // A new handler is built and invoked for every click, so the guest-mode setting is
                // read at click time. The order status and badge count are sent as text for
                // tracking.
                createClickHandler(
                    guestAction = {
                        NavigationUtils.jumpToDeepLink(context, item.linkUrl)
                        trackButtonClick(item.orderStatus.toString(), item.cornerNum.toString())
                    },
                    beforeAction = { trackButtonClick(item.orderStatus.toString(), item.cornerNum.toString()) },
                    afterAction = {
                        if (UserInfoManager.getInstance().isLogin) {
                            NavigationUtils.jumpToDeepLink(context, item.linkUrl)
                        } else {
                            launchLogin()
                        }
                    }
                ).onClick(view)
            }
        }
    }

    private fun launchLogin() {
        // When the context does not resolve to an activity, the login step is skipped without
        // notice.
        ActivityUtils.getActivity(context)?.let { activity ->
            UserInfoManager.getInstance().login(activity.packageName, "website_support_login", "1", activity)
        }
    }

    private fun trackButtonClick(buttonName: String, redPointNum: String) {
        val extInfo = HashMap<String, String>()
        extInfo["button_name"] = buttonName
        extInfo["redpoint_num"] = redPointNum
        // The button name and badge count travel as extra fields of this event.
        ReportFacade.reportAsync("008|024|01|009", ReportFacade.sSecondStatus, extInfo)
    }

    private fun updateOrderDetails(details: List<ShopBean.OrderDetailInfoBean>?) {
        // The carousel needs both order details and a logged-in user, so it stays hidden for
        // guests even when details exist.
        if (details.isNullOrEmpty() || !UserInfoManager.getInstance().isLogin) {
            binding.shopOrdersCarouselView.visibility = GONE
            return
        }

        binding.shopOrdersCarouselView.setLifecycle(lifecycle)
        binding.shopOrdersCarouselView.visibility = VISIBLE
        binding.shopOrdersCarouselView.setOrders(details)
    }

    private fun updateServices(services: ArrayList<ShopBean.ShopServices>?) {
        if (services.isNullOrEmpty()) {
            binding.shopOrdersServiceView.visibility = GONE
            return
        }

        binding.shopOrdersServiceView.visibility = VISIBLE
        binding.shopOrdersServiceView.bindServices(services)
    }

    override fun onExposed() {
        WebSiteLog.info(TAG, "onExposure")
        // Exposure is reported only while the view is visible, so a floor that showShopService has
        // hidden is never counted.
        if (visibility != VISIBLE) {
            return
        }
        val extInfos = HashMap<String, String>()
        extInfos["module_name"] = "我的订单"
        ReportFacade.reportAsync(
            "008|029|02|009",
            ReportFacade.sFirstStatus,
            extInfos
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The adapter is created here. Until this runs, shortcutAdapter is null, and both
        // setupShortcutLayoutManager and setData do nothing.
        shortcutAdapter = ShopOrdersShortcutAdapter(binding.llShopStatus, createShortcutListener())
        setupShortcutLayoutManager()
        binding.llShopStatus.setAdapter(shortcutAdapter)
    }

    fun setupShortcutLayoutManager() {
        shortcutAdapter ?: return
        val orderShortcutView = binding.llShopStatus
        var layoutManager = orderShortcutView.layoutManager
        // Screen type 0 gets three columns, and any other type gets four.
        val newSpanCount = if(ScreenUtil.getScreenType(context) == 0) 3 else 4

        WebSiteLog.info(TAG, "setupShortcutLayoutManager newSpanCount=$newSpanCount")
        // The first call installs both the grid and the spacing decoration. Later calls only
        // change the span count, so the decoration is added just once.
        if (layoutManager == null) {
            val spacing = context.resources.getDimensionPixelSize(R.dimen.qb_px_14)
            val gridLayoutManager = GridLayoutManager(context, newSpanCount)
            orderShortcutView.addItemDecoration(SpacingItemDecoration(spacing))
            orderShortcutView.layoutManager = gridLayoutManager
        } else {
            // A layout manager that is not a grid is left untouched.
            val gridLayoutManager = layoutManager as? GridLayoutManager ?: return
            if (gridLayoutManager.spanCount == newSpanCount) {
                return
            }
            gridLayoutManager.spanCount = newSpanCount
        }
    }

    /**
     * Adds bottom spacing under every grid row except the last one.
     */
    private class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val layoutManager = parent.layoutManager
            val gridLayoutManager = layoutManager as? GridLayoutManager ?: return
            val spanCount = gridLayoutManager.spanCount
            val position = parent.getChildAdapterPosition(view)
            // A view with no adapter position, such as one being removed, gets no offset.
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            // Integer division gives the first index of the last row. With 7 items and 3 spans,
            // (7-1)/3*3 = 6, so items 0 to 5 get spacing and item 6 does not.
            val lastRowStartPosition = (state.itemCount - 1) / spanCount * spanCount
            if (position < lastRowStartPosition) {
                outRect.bottom = spacing
            }
        }
    }

    companion object {
        private const val TAG = "ShopServiceView"
    }

}
