/*
 * Binds one AllServiceBean.Data floor item to a view holder inflated from
 * MainAllServiceFloorBinding and passes all data work to the holder's bind. Each time the holder's
 * view detaches from the window, its exposure state is cleared through clearExposure.
 */
package com.vivo.website.unit.support.service

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vivo.website.module.main.databinding.MainAllServiceFloorBinding
import me.drakeet.multitype.ItemViewBinder

class AllServiceFloorAdapter : ItemViewBinder<AllServiceBean.Data, AllServiceFloorViewHolder>() {
    override fun onBindViewHolder(holder: AllServiceFloorViewHolder, item: AllServiceBean.Data) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AllServiceFloorViewHolder {
        // The view is inflated with the parent only for layout params and is not attached, because
        // the RecyclerView adds item views itself.
        val itemBinding = MainAllServiceFloorBinding.inflate(inflater, parent, false)
        return AllServiceFloorViewHolder(itemBinding)
    }

    override fun onViewDetachedFromWindow(holder: AllServiceFloorViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.clearExposure()
    }
}
