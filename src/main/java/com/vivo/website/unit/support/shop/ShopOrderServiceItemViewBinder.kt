/*
 * Renders one shop service tile in a RecyclerView grid. The binder inflates the item layout and
 * passes each ShopServices to a view holder, which loads a light or dark icon, sets the title,
 * installs a click listener and decides whether its divider shows. The RecyclerView passed in is
 * read only to get the GridLayoutManager's span count, and the divider rule relies on each item's
 * index being set before binding. A click reports a button click with the item's name and jump
 * URL, and asks LoginManager to launch login with that URL.
 */
package com.vivo.website.unit.support.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vivo.website.core.utils.DarkModeUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewSupportShopOrderServiceItemBinding
import com.vivo.website.unit.support.datareport.ExposureHelper
import com.vivo.website.widget.ModelGuardClickListener
import login.LoginManager

import me.drakeet.multitype.ItemViewBinder

class ShopOrderServiceItemViewBinder(private val recyclerView: RecyclerView?) :
    ItemViewBinder<ShopBean.ShopServices, ShopOrderServiceItemViewBinder.ShopServiceItemViewHolder>() {

    override fun onBindViewHolder(holder: ShopServiceItemViewHolder, item: ShopBean.ShopServices) {
        holder.bindData(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ShopServiceItemViewHolder {
        val binding = MainViewSupportShopOrderServiceItemBinding.inflate(inflater, parent, false)
        return ShopServiceItemViewHolder(binding, recyclerView)
    }

    class ShopServiceItemViewHolder(
        itemBinding: MainViewSupportShopOrderServiceItemBinding,
        private val recyclerView: RecyclerView?
    ) : BaseKotlinViewBinder<ShopBean.ShopServices, MainViewSupportShopOrderServiceItemBinding>(
        itemBinding
    ) {

        // Hides the divider of the last item in each grid row
        private fun updateDividerVisibility(item: ShopBean.ShopServices?, divider: View?) {
            if (item == null || divider == null) return
            // If there is no GridLayoutManager, the method returns early and leaves the divider's
            // visibility unchanged, including on a recycled view.
            val rv =
                (recyclerView?.layoutManager as? GridLayoutManager) ?: return

            val spanCount = rv.spanCount

            // With a span count of 4, index 3 gives 3 % 4 == 3, so it is the last column and its
            // divider is hidden. Index 5 gives 1, so its divider stays visible.
            divider.visibility =
                if (item.index % spanCount == spanCount - 1) View.GONE
                else View.VISIBLE
        }

        override fun onBindData(data: ShopBean.ShopServices) {
            binding.apply {
                // In dark mode the darkImageUrl is loaded. The same background drawable serves as
                // both the placeholder and the error image.
                val imageUrl =
                    if (DarkModeUtils.isDarkMode(getContext())) data.darkImageUrl
                    else data.imageUrl
                GlideUtils.getRequestManager(getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.main_self_service_bg)
                    .error(R.drawable.main_self_service_bg)
                    .dontAnimate()
                    .into(shopOrderServiceIcon)
                shopOrderServiceTitle.text = data.name
                ViewUtils.prepareForClick(itemView)
                // A new listener is set on every bind, so a recycled view always acts for the item
                // it currently shows.
                itemView.setOnClickListener(ServiceClickListener(data, this@ShopServiceItemViewHolder))
                updateDividerVisibility(data, divider)
            }
        }

        /**
         * Holds the bound item and its holder. The holder supplies the context that is passed when
         * launching login.
         */
        private class ServiceClickListener(
            private val services: ShopBean.ShopServices,
            private val holder: ShopServiceItemViewHolder
        ) : ModelGuardClickListener() {

            override fun onBeforeClick(view: View) {
                ExposureHelper.reportButtonClick("1", services.name,services.jumpUrl)
            }

            override fun onAfterClick(view: View) {
                LoginManager.getInstance().launchLogin(holder.getContext(), services.jumpUrl)
            }
        }
    }

}
