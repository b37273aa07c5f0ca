/*
 * Holds the region list for a RecyclerView and pushes changes to it through MultiTypeAdapter, with
 * one binder registered for SelectRegionsItemBean rows. Every update path copies the caller's list
 * into the private items list, passes that list to setItems and then notifies the view. Null or
 * empty input is only logged and leaves the rows already shown as they were.
 */
package com.vivo.website.unit.selectregions

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter
import com.vivo.website.core.utils.AppLog
import com.vivo.website.unit.selectregions.SelectRegionsBean.SelectRegionsItemBean
import com.vivo.website.unit.selectregions.SelectRegionsViewBinder.OnItemClickListener

class SelectRegionsAdapter(
    mRecyclerView: RecyclerView, listener: OnItemClickListener?,
) : MultiTypeAdapter() {

    /**
     * Backing list given to setItems; each update clears and refills it rather than replacing it.
     */
    private val items: MutableList<SelectRegionsItemBean> = ArrayList()

    init {
        register(SelectRegionsItemBean::class.java, SelectRegionsViewBinder(listener))
    }

    private fun updateItems(list: List<SelectRegionsItemBean>) {
        items.clear()
        items.addAll(list)
        setItems(items)
        notifyDataSetChanged()
    }

    fun clearAndUpdate(list: List<SelectRegionsItemBean>?) {
        if (list != null && list.isNotEmpty()) {
            AppLog.info(TAG, "clearAndUpdate update data")
            replaceItemsAndRefresh(this, list)
        } else {
            AppLog.info(TAG, "clearAndUpdate no data")
        }
    }

    /**
     * Refreshes only the two given positions when both are inside the list,
     * otherwise refreshes the whole list.
     */
    fun clearAndUpdateItem(list: List<SelectRegionsItemBean>?, oldIndex: Int, newIndex: Int) {
        AppLog.info(TAG, "clearAndUpdateItem oldItemPosition=$oldIndex, newItemPosition=$newIndex")
        if (list != null && list.isNotEmpty()) {
            AppLog.info(TAG, "clearAndUpdateItem update data, size=${list.size}")
            // Both indices are checked against the new list: with a size of 5, an oldIndex of -1
            // or a newIndex of 5 takes the full-refresh path.
            if (oldIndex < 0 || oldIndex >= list.size || newIndex < 0 || newIndex >= list.size) {
                AppLog.info(TAG, "clearAndUpdateItem updateAll")
                refreshItemsFromList(this, list)
            } else {
                // updateItems already calls notifyDataSetChanged, so the two item notifications
                // below follow a full refresh.
                updateItems(list)
                AppLog.info(TAG, "clearAndUpdateItem updateItem")
                notifyItemChanged(oldIndex)
                notifyItemChanged(newIndex)
            }
        } else {
            AppLog.info(TAG, "clearAndUpdateItem no data")
        }
    }

    /**
     * Has the same effect as updateItems, reached through the adapter argument.
     */
    private fun replaceItemsAndRefresh(adapter: SelectRegionsAdapter, list: List<SelectRegionsItemBean>) {
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.setItems(adapter.items)
        adapter.notifyDataSetChanged()
    }

    private fun refreshItemsFromList(adapter: SelectRegionsAdapter, list: List<SelectRegionsItemBean>) {
        adapter.updateItems(list)
    }

    companion object {
        private const val TAG = "SelectRegionsAdapter"
    }
}
