/*
 * Renders one service floor. initViews builds grid layout managers and adapters for the key and
 * standard service lists, and rounds the self-service list's corners. bindData then fills the
 * title row and the three sections in layout order, hiding any section whose list is empty. Span
 * counts are read from the screen again on every bind, so a floor reused after a screen change
 * gets the current column count. reportExposure reports the module once per period in which the
 * root is visible, tracked in exposedViews. clearExposure resets that tracking.
 */
package com.vivo.website.unit.support.service

import shape.AdaptiveDimensionHelper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainAllServiceFloorBinding
import com.vivo.website.unit.support.datareport.ExposureHelper
import com.vivo.website.unit.support.datareport.VisibleRangeProvider
import app.util.hideView
import app.util.showView

/**
 * @description：全部服务楼层view holder
 */
class AllServiceFloorViewHolder(itemBinding: MainAllServiceFloorBinding) : BaseKotlinViewBinder<AllServiceBean.Data, MainAllServiceFloorBinding>(itemBinding){
    companion object {
        private const val TAG = "AllServiceFloorViewBinder"
        private const val KEY_SERVICE_SPAN_COUNT_SMALL = 1
        private const val KEY_SERVICE_SPAN_COUNT_BIG = 2
    }
    /**
     * Both adapters are set in initViews. The bind methods reach them through safe calls, so while
     * an adapter is null nothing is submitted to its list.
     */
    private var keyServiceAdapter: KeyServiceListAdapter? = null
    private var standardServiceAdapter: StandardServiceListAdapter? = null

    override fun initViews(binding: MainAllServiceFloorBinding) {
        super.initViews(binding)
        val context = context
        /*KeyService*/ run {
            binding.keyServiceList.layoutManager = GridLayoutManager(context, getKeyServiceSpanCount())
            keyServiceAdapter = KeyServiceListAdapter(binding.keyServiceList)
            binding.keyServiceList.adapter = keyServiceAdapter
        }
        /*StandardService*/ run {
            binding.standardServiceList.layoutManager =
                GridLayoutManager(context, ScreenUtil.getGridSpan(context))
            standardServiceAdapter = StandardServiceListAdapter(binding.standardServiceList)
            binding.standardServiceList.adapter = standardServiceAdapter
        }
        /*SelfService*/ run {
            AdaptiveDimensionHelper.applyCornerRadius(
                context,
                binding.selfServiceList,
                R.dimen.qb_px_9
            )
        }
    }

    private fun getKeyServiceSpanCount(): Int {
        // 屏幕类型为0时使用单列
        return if (ScreenUtil.getScreenType(context) == 0) {
            KEY_SERVICE_SPAN_COUNT_SMALL
        } else KEY_SERVICE_SPAN_COUNT_BIG
    }

    private fun bindTitle(floor: AllServiceBean.Data) {
        val floorTitle = binding.serviceFloorTitle
        floorTitle.title.text = floor.mFloorName
        val title = floor.mAllServiceText
        val jumpUrl = floor.mAllServiceJumpUrl
        // The see-more row needs both the text and the jump URL. If either is empty, the whole
        // wrapper is hidden and the click listener and accessibility description are not set in
        // this bind.
        if (title.isNullOrEmpty() || jumpUrl.isNullOrEmpty()) {
            floorTitle.seeMoreWrapper.hideView()
            return
        }
        floorTitle.seeMoreWrapper.showView()
        floorTitle.seeMore.text = title
        ViewUtils.markAccessible(floorTitle.seeMoreWrapper)
        floorTitle.seeMoreWrapper.setOnClickListener(View.OnClickListener {
            // A click first reports the button with the same "2" literal that reportModuleExposure
            // uses, then opens jumpUrl as a deep link.
            ExposureHelper.reportButtonClick(
                "2",
                title,
                jumpUrl
            )
            DeeplinkUtils.jumpToDeepLink(
                context,
                jumpUrl
            )
        })
        // The description is read back from seeMore, so it equals the title text set a few lines
        // above.
        AccessAbilityUtils.setDescription(
            floorTitle.seeMoreWrapper,
            floorTitle.seeMore.text
        )
    }

    private fun bindKeyServices(floor: AllServiceBean.Data) {
        if (floor.mKeyServices.isNullOrEmpty()) {
            binding.keyServiceList.hideView()
            return
        }
        binding.keyServiceList.showView()
        // 按当前屏幕重置GridLayoutManager的spanCount
        val spanCount = getKeyServiceSpanCount()
        val layoutManager = binding.keyServiceList.layoutManager
        // Example: a holder built at screen type 0 has 1 column. If it is bound later at another
        // screen type, it is switched to 2 here without being rebuilt.
        if (layoutManager is GridLayoutManager && layoutManager.spanCount != spanCount) {
            layoutManager.spanCount = spanCount
        }
        keyServiceAdapter?.submitItems(floor.mKeyServices)
        // Bottom padding of qb_px_4 is applied only when no standard-services list follows.
        // Otherwise padding is reset to zero, which also removes padding left by an earlier bind
        // of this holder.
        if (floor.mStandardServices.isNullOrEmpty()) {
            binding.keyServiceList.setPadding(
                0,
                0,
                0,
                context.resources.getDimensionPixelSize(R.dimen.qb_px_4)
            )
        } else {
            binding.keyServiceList.setPadding(0, 0, 0, 0)
        }
    }

    private fun bindStandardServices(floor: AllServiceBean.Data) {
        if (floor.mStandardServices.isNullOrEmpty()) {
            binding.standardServiceList.hideView()
            return
        }
        binding.standardServiceList.showView()
        // 按当前屏幕重置GridLayoutManager的spanCount
        val spanCount = ScreenUtil.getGridSpan(context)
        val layoutManager = binding.standardServiceList.layoutManager
        if (layoutManager is GridLayoutManager && layoutManager.spanCount != spanCount) {
            layoutManager.spanCount = spanCount
        }
        standardServiceAdapter?.updateItems(floor.mStandardServices)
    }

    private fun bindSelfService(floor: AllServiceBean.Data) {
        WebSiteLog.info(TAG, "refreshSelfService")
        if (floor.mSelfService.isNullOrEmpty()) {
            // Binding the empty list drops a refresh still queued from an earlier bind, which would
            // show the view again.
            binding.selfServiceList.bindServiceItems(floor.mSelfService)
            binding.selfServiceList.hideView()
            return
        }
        WebSiteLog.info(TAG, "refreshStandardService data size = ${floor.mSelfService?.size}")
        binding.selfServiceList.showView()
        // The list is known to be non-empty here, so lastOrNull always finds an item. Only that
        // final item is flagged before the list is bound.
        floor.mSelfService?.lastOrNull()?.isLast = true
        binding.selfServiceList.bindServiceItems(floor.mSelfService)
    }

    /**
     * bindKeyServices also reads mStandardServices to choose its bottom padding. Each section
     * therefore depends only on the data passed in, not on the order of these calls.
     */
    override fun bindData(data: AllServiceBean.Data) {
        bindTitle(data)
        bindKeyServices(data)
        bindStandardServices(data)
        bindSelfService(data)
    }


    /**
     * This set only ever holds binding.root. Membership means the floor was already reported
     * during the current visible period.
     */
    private val exposedViews = HashSet<View>()

    fun reportExposure() {
        // When no visible-range provider is found, the range falls back to 0..Int.MAX_VALUE, so
        // isViewVisible's own check alone decides.
        val visibleRange = VisibleRangeProvider.ProviderLookup.findProvider(binding.root)
        val top = visibleRange?.visibleTop ?: 0
        val bottom = visibleRange?.visibleBottom ?: Int.MAX_VALUE
        if (ExposureHelper.isViewVisible(binding.root, top, bottom)) {
            if (exposedViews.contains(binding.root)) {
                return
            }
            exposedViews.add(binding.root)

            // view 从不可见变为可见，可以进行上报
            ExposureHelper.reportModuleExposure("2")
        } else {
            // Leaving view drops the root from the set, so the next time it becomes visible, it is
            // reported again.
            exposedViews.remove(binding.root)
        }
    }

    /**
     * After clearing, the next reportExposure that finds the root visible reports again, even if
     * the root never left view.
     */
    fun clearExposure() {
        exposedViews.clear()
    }
}
