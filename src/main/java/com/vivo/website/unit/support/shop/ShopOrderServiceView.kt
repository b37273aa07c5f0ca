/*
 * A linear layout that shows a grid of shop services and reports exposure for the module. After
 * inflation, onFinishInflate creates the adapter and an initial grid layout manager. bindServices
 * must not run before that, or the lateinit adapter is still unset. bindServices numbers the
 * items, resizes the grid to their count, hands them to the adapter and checks exposure. A null or
 * empty list hides the whole view. The adapter registers the item binder with the same
 * RecyclerView, and that binder reads it for the span count.
 */
package com.vivo.website.unit.support.shop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.general.core.R
import com.vivo.website.module.main.databinding.MainViewSupportShopOrderServiceBinding
import com.vivo.website.unit.support.datareport.BaseExposureLinearLayout
import com.vivo.website.unit.support.datareport.ExposureHelper
import shape.AdaptiveDimensionHelper

import me.drakeet.multitype.MultiTypeAdapter

class ShopOrderServiceView : BaseExposureLinearLayout {
    /**
     * Inflated with attachToParent set to true during field initialisation, so the layout becomes
     * this view's child before any constructor body runs.
     */
    private val binding =
        MainViewSupportShopOrderServiceBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var mServiceAdapter: ShopOrderServiceAdapter

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    private fun initRecyclerView() {
        WebSiteLog.info(TAG, "initRecyclerView")
        with(binding.recyclerView) {
            mServiceAdapter = ShopOrderServiceAdapter(this)
            // -1 matches neither the 3 nor the 2 case, so on a non-zero screen type the grid
            // starts with 4 columns. The real item count is applied later in bindServices.
            setupLayoutManager(-1)
            adapter = mServiceAdapter
        }
        AdaptiveDimensionHelper.applyCornerRadius(
            context, binding.recyclerView, R.dimen.qb_px_9,
        )
    }

    override fun onExposed() {
        WebSiteLog.info(TAG, "onExposure")
        ExposureHelper.reportModuleExposure("1")
    }

    fun bindServices(items: List<ShopBean.ShopServices>?) {
        if (!items.isNullOrEmpty()) {
            visibility = View.VISIBLE
            // Each item gets its position in the list. The item binder uses it to find the last
            // column of each row for its divider.
            items.forEachIndexed { index, shopServices ->
                shopServices.index = index
            }
            // The span count is updated before the items are set, so the bind that follows
            // computes dividers against the new column count.
            setupLayoutManager(items.size)
            mServiceAdapter.setItems(items)
            checkExposure()
        } else {
            visibility = View.GONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initRecyclerView()
    }

    class ShopOrderServiceAdapter(recyclerView: RecyclerView) :
        MultiTypeAdapter() {
        private val items: MutableList<ShopBean.ShopServices> = ArrayList()

        init {
            register(
                ShopBean.ShopServices::class.java,
                ShopOrderServiceItemViewBinder(recyclerView)
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun setItems(items: List<*>) {
            // The adapter keeps its own list. It copies the caller's items in, and empty input
            // leaves the list empty.
            this.items.clear()
            if(!items.isNullOrEmpty()){
                this.items.addAll(items as List<ShopBean.ShopServices>)
            }
            super.setItems(this.items)
            // The whole list is redrawn each time, with no diffing between the old and new items.
            notifyDataSetChanged()
        }
    }

    fun setupLayoutManager(size: Int) {
        val recyclerView = binding.recyclerView
        val linearLayoutManager = recyclerView.layoutManager
        var spanCount =
            if (0 == ScreenUtil.getScreenType(context)) 2 else if (size == 3) 3 else if (size == 2) 2 else 4
        WebSiteLog.info(TAG, "setupLayoutManager newSpanCount=$spanCount")
        if (linearLayoutManager != null) {
            // A layout manager that is not a GridLayoutManager is left as it is. An unchanged span
            // count returns without touching the manager.
            val manager = linearLayoutManager as? GridLayoutManager ?: return
            if (manager.spanCount == spanCount) {
                return
            }
            manager.spanCount = spanCount
        } else {
            recyclerView.layoutManager = GridLayoutManager(this.context, spanCount)
        }
    }

    companion object {
        private const val TAG = "ShopOrderServiceView"
    }
}
