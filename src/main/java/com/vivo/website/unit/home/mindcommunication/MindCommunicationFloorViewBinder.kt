/*
 * Lets a MultiType adapter show HomeMindCommunicationFloorBean items: each holder wraps its own
 * freshly inflated binding, and every bind hands the whole floor bean to the holder.
 */
package com.vivo.website.unit.home.mindcommunication

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vivo.website.module.main.databinding.MainHomeMindCommunicationBinding
import me.drakeet.multitype.ItemViewBinder

/** The mind-communication floor (three entries) as HomeAdapter registers it. */
class MindCommunicationFloorViewBinder :
    ItemViewBinder<HomeMindCommunicationFloorBean, HomeMindCommunicationFloorViewHolder>() {

    /**
     * attachToRoot is false because the RecyclerView adds the item view to parent itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HomeMindCommunicationFloorViewHolder =
        HomeMindCommunicationFloorViewHolder(MainHomeMindCommunicationBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: HomeMindCommunicationFloorViewHolder, item: HomeMindCommunicationFloorBean) {
        holder.bind(item)
    }
}
