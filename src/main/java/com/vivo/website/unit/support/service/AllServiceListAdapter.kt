/*
 * Adapter for the whole support page. It holds a mixed list of BaseBean sections and draws each
 * with a binder registered for that section's class: banners get the Lifecycle, self-service lists
 * get the coroutine scope, and contact-us lists need neither. updateList replaces the full list
 * and redraws, in the same way as the nested adapters.
 */
package com.vivo.website.unit.support.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import bannerview.BannerListViewBinder
import com.vivo.website.core.mvp.base.BaseBean
import com.vivo.website.unit.support.banner.BannerList
import com.vivo.website.unit.support.contactus.ContactUsList
import contactview.ContactUsListViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class AllServiceListAdapter(
    recyclerView: RecyclerView,
    lifeCycle: Lifecycle,
    lifecycleScope:LifecycleCoroutineScope
) : MultiTypeAdapter() {

    private val items: MutableList<BaseBean> = ArrayList()

    init {
        register(BannerList::class.java,
            BannerListViewBinder(lifeCycle))
        register(SelfServiceList::class.java,
            SelfServiceListViewBinder(lifecycleScope))
        register(ContactUsList::class.java,
            ContactUsListViewBinder())
    }

    fun updateList(list: List<BaseBean>?) {
        // A null or empty list keeps the sections already shown instead of clearing the page.
        if (!list.isNullOrEmpty()) {
            replaceItems(this, list)
            notifyDataSetChanged()
        }
    }

    companion object {
        private fun replaceItems(
            adapter: AllServiceListAdapter,
            list: List<BaseBean>
        ) {
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.setItems(adapter.items)
        }
    }
}
