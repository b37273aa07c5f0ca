/*
 * Lets a MultiType adapter show new-arrival floors of the banner kind: each holder gets its own
 * inflated binding, and each bind passes the whole floor bean to the holder.
 */
package com.vivo.website.unit.home.newArrival

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vivo.website.module.main.databinding.MainNewArrivalBannerProductBinding
import me.drakeet.multitype.ItemViewBinder

/** The new-arrival floor with a banner (layouts 1 and 2) as HomeAdapter registers it. */
class NewArrivalBannerProductViewBinder :
    ItemViewBinder<HomeNewArrivalFloorBean.NewArrivalBannerProductBean, HomeNewArrivalFloorBannerViewHolder>() {

    /**
     * attachToRoot is false; the RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HomeNewArrivalFloorBannerViewHolder =
        HomeNewArrivalFloorBannerViewHolder(MainNewArrivalBannerProductBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: HomeNewArrivalFloorBannerViewHolder, item: HomeNewArrivalFloorBean.NewArrivalBannerProductBean) {
        holder.bind(item)
    }
}
