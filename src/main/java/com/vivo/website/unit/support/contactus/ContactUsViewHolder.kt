/*
 * Binds one contact-us section: a title, a "see more" link that opens the contact page, and a
 * nested list of contact entries fed through ContactUsAdapter. onInitView attaches the layout
 * manager and adapter to the nested RecyclerView. onBindData then shows or hides the section and
 * pushes the entries into the adapter. reportExposure reads the visible range from that same
 * layout manager and keeps exposedPositions in step with it. As a result, each visible entry sends
 * one exposure event until it scrolls out of view.
 */
package com.vivo.website.unit.support.contactus

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.vivo.website.core.utils.LogUtils
import com.vivo.website.core.utils.UrlJumper
import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.ClickAreaUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewSupportContactUsBinding
import com.vivo.website.unit.support.service.AllServiceBean
import decoration.RecyclerSpacing
import statistics.StatReporter

class ContactUsViewHolder(itemBinding:MainViewSupportContactUsBinding) :
    BaseKotlinViewBinder<ContactUsList, MainViewSupportContactUsBinding>(itemBinding) {
    private val layoutManager = LinearLayoutManager(getContext())

    /**
     * Positions already reported while they stay visible. A position leaves the set once it
     * scrolls out, so it is reported again when it returns.
     */
    private val exposedPositions = HashSet<Int>(30)

    private val adapter: ContactUsAdapter =
        ContactUsAdapter(getViewBinding().recycleView)


    override fun onInitView(binding: MainViewSupportContactUsBinding) {
        super.onInitView(binding)
        RecyclerSpacing.addSpacing(getContext(), binding.recycleView, R.dimen.qb_px_12)
        binding.recycleView.layoutManager = layoutManager
        binding.recycleView.adapter = adapter
    }

    /**
     * Sends one exposure event for the entry at index and returns whether the index held a
     * non-null item. It also returns true for items that are not ContactUs, so those positions are
     * marked exposed without sending an event.
     */
    private fun exposeItemAt(index: Int): Boolean {
        LogUtils.info(TAG, "onExposureInRecyclerView, index=$index")
        val size = adapter.itemCount
        if (index < 0 || index >= size) return false
        val data = adapter.getItems()[index] ?: return false
        if (data is AllServiceBean.ContactUs) {
            val item = data
            LogUtils.info(
                TAG,
                "onExposureInRecyclerView, support_contact_us_item_exposure, button_name=${item.mTitle}, pos=$index"
            )
            val infos = HashMap<String, String>()
            infos["button_name"] = item.mTitle
            infos["pos"] = index.toString()
            StatReporter.report("008|028|02|009", StatReporter.EXPOSURE, infos)
        }
        return true
    }


    fun reportExposure() {
        LogUtils.info(TAG, "exposureContactUsItem")
        val startPos = layoutManager.findFirstVisibleItemPosition()
        val endPos = layoutManager.findLastVisibleItemPosition()

        // Drop stale positions first. For example, with 2..5 visible, a stored 0 is removed and
        // will count anew when it comes back.
        val iterator = exposedPositions.iterator()
        while (iterator.hasNext()) {
            val pos = iterator.next()
            if (pos < startPos || pos > endPos) {
                iterator.remove()
            }
        }
        // With nothing visible both ends are -1 (RecyclerView.NO_POSITION), so only -1 is tried,
        // and exposeItemAt rejects it.
        for (pos in startPos..endPos) {
            if (!exposedPositions.contains(pos)) { //需要曝光
                val result = exposeItemAt(pos)
                if (result) {
                    // Only accepted positions are remembered, so rejected ones are retried on the
                    // next call.
                    exposedPositions.add(pos)
                }
            }
        }
    }

    override fun onBindData(data: ContactUsList) {


        // An empty section is hidden entirely, title and "see more" included.
        if (data.list.isEmpty()) {
            getViewBinding().root.setVisibility(View.GONE)
        } else {
            getViewBinding().root.setVisibility(View.VISIBLE)
        }

        getViewBinding().titleText.text = data.title
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getViewBinding().titleText.accessibilityHeading = true
        }

        ClickAreaUtils.expandClickArea(getViewBinding().seeMoreWrapper)

        getViewBinding().seeMoreWrapper.setOnClickListener { view ->
            UrlJumper.jump(getContext(), "website://com.vivo.website/app/contact_us")
            val infos = HashMap<String, String>()
            infos["button_name"] = "更多"
            StatReporter.report("008|026|01|009", StatReporter.CLICK, infos)
        }

        // An empty list leaves the nested adapter's old entries in place; the root is hidden above
        // in that case.
        adapter.updateList(data.list)

        AccessAbilityUtils.setDescription(getViewBinding().seeMoreWrapper, getViewBinding().seeMoreText.text)

    }

    companion object {
        private const val TAG = "ContactUsViewHolder"
    }
}
