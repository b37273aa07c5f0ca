/*
 * Lets a MultiType adapter show new-arrival floors of the video kind: each holder gets its own
 * inflated binding, and each bind passes the whole floor bean to the holder.
 */
package com.vivo.website.unit.home.newArrival

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vivo.website.module.main.databinding.MainNewArrivalVideoProductBinding
import me.drakeet.multitype.ItemViewBinder

/** The new-arrival floor with a video (layouts 3 and 4) as HomeAdapter registers it. */
class NewArrivalVideoProductViewBinder :
    ItemViewBinder<HomeNewArrivalFloorBean.NewArrivalVideoProductBean, HomeNewArrivalFloorVideoViewHolder>() {

    /**
     * attachToRoot is false; the RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HomeNewArrivalFloorVideoViewHolder =
        HomeNewArrivalFloorVideoViewHolder(MainNewArrivalVideoProductBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: HomeNewArrivalFloorVideoViewHolder, item: HomeNewArrivalFloorBean.NewArrivalVideoProductBean) {
        holder.bind(item)
    }
}
