/*
 * Binds one titled section of service tiles: a heading, an optional add-shortcut button and a
 * four-column RecyclerView filled by SelfServiceAdapter. initRecyclerView sets up the grid and its
 * accessibility delegate. bindData stores the title, decides visibility and passes the list to the
 * adapter. A shortcut tap checks for or adds the shortcut on an IO coroutine, with a volatile flag
 * blocking overlapping taps until that work ends.
 */
package com.vivo.website.unit.support.service

import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.GridLayoutManager

import com.vivo.website.core.widget.AccessAbilityUtils
import com.vivo.website.core.widget.PressEffectUtils
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewSupportSelfServiceBinding

import decoration.RecyclerViewDecorator

import helper.ShortcutHelper

import tracker.EventTracker

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelfServiceViewHolder(
    itemBinding: MainViewSupportSelfServiceBinding,
    private val lifecycleScope: LifecycleCoroutineScope,
) : BaseKotlinViewBinder<SelfServiceList, MainViewSupportSelfServiceBinding>(itemBinding) {

    override fun initRecyclerView(binding: MainViewSupportSelfServiceBinding) {
        super.initRecyclerView(binding)
        RecyclerViewDecorator.setItemSpacing(
            getContext(), binding.recycleView, R.dimen.qb_px_12
        )
        // Four spans match the quarter-width tiles in SelfServiceItemViewHolder and the four
        // columns reported by AccessibilityDelegate.
        val gridLayoutManager = GridLayoutManager(getContext(), 4)
        binding.recycleView.layoutManager = gridLayoutManager
        binding.recycleView.adapter = adapter
        binding.recycleView.setAccessibilityDelegate(AccessibilityDelegate())
    }

    private val adapter: SelfServiceAdapter = SelfServiceAdapter(getBinding().recycleView)

    /**
     * Holds the bound title resource ID; stays -1 until bindData first runs.
     */
    private var title = -1

    fun getTitle(): Int {
        return title
    }

    override fun bindData(data: SelfServiceList) {
        title = data.title
        // An empty list hides the whole section, but the title, tag, shortcut button and adapter
        // are still updated.
        if (data.list.isEmpty()) {
            getBinding().root.visibility = View.GONE
        } else {
            getBinding().root.visibility = View.VISIBLE
        }
        getBinding().title.setText(data.title)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getBinding().title.isAccessibilityHeading = true
        }
        getBinding().recycleView.tag = data.title
        // The shortcut button appears only in the self-service section and only where
        // ShortcutHelper reports support.
        if (ShortcutHelper.isSupported()
            && data.title == R.string.main_support_self_service_title
        ) {
            getBinding().addShortcut.visibility = View.VISIBLE
        } else {
            getBinding().addShortcut.visibility = View.GONE
        }
        PressEffectUtils.attach(getBinding().addShortcut)
        getBinding().addShortcut.setOnClickListener {
            onShortcutClick(it)
        }
        adapter.updateList(data.list)
        AccessAbilityUtils.setButtonDescription(getBinding().addShortcut, getBinding().addShortcut.text)
    }

    /**
     * Written from an IO coroutine and from the main thread, hence volatile; true while a shortcut
     * check or add is in progress.
     */
    @Volatile
    private var mIsBeingClicked: Boolean = false

    /**
     * The click event is reported on every tap, including taps ignored because a previous one is
     * still in progress.
     */
    private fun onShortcutClick(it: View) {
        // report shortcut click
        EventTracker.report(
            "008|031|01|009",
            EventTracker.EVENT_TYPE_CLICK, HashMap()
        )
        // The flag is cleared either on the main thread after the existing-shortcut toast or on
        // the IO thread right after addShortcut returns.
        if (!mIsBeingClicked) {
            mIsBeingClicked = true
            lifecycleScope.launch(Dispatchers.IO) {
                if (ShortcutHelper.hasShortcut()) {
                    // The toast and exposure event are posted back to the main thread because this
                    // branch runs on the IO dispatcher.
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtils.show(getContext(), R.string.main_shortcut_existence_prompt)
                        EventTracker.report(
                            "008|034|02|009",
                            EventTracker.EVENT_TYPE_EXPOSURE, HashMap()
                        )
                        mIsBeingClicked = false
                    }
                } else {
                    ShortcutHelper.addShortcut()
                    mIsBeingClicked = false
                }
            }
        }
    }

    /**
     * Describes the grid to accessibility services as a collection with 4 columns and with the row
     * count set to the total item count divided by 4, rounded up.
     */
    class AccessibilityDelegate : View.AccessibilityDelegate() {
        /**
         * Rebuilds collection info whenever the node is initialised, so the row count follows the
         * current item count; a host that is not a BaseRecyclerView keeps only the default info.
         */
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo,
        ) {
            //添加辅助模式节点内容
            super.onInitializeAccessibilityNodeInfo(host, info)
            (host as? BaseRecyclerView)?.apply {
                //总数量
                val total: Int = layoutManager?.itemCount ?: 0
                // Ceiling division: 9 items give (9 + 3) / 4 = 3 rows, 8 give 2, and 0 give 0.
                val rowCount = (total + 3) / 4
                //列数：就是网格样式的列数
                val columnCount = 4
                //是彼此独立的子项
                val itemSelectable = false
                val collectionInfo: AccessibilityNodeInfo.CollectionInfo =
                    AccessibilityNodeInfo.CollectionInfo
                        .obtain(rowCount, columnCount, itemSelectable)
                info.collectionInfo = collectionInfo
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_NEXT_AT_MOVEMENT_GRANULARITY)
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY)
                // The three granularity constants are distinct bits, so adding them equals
                // combining them with bitwise OR.
                info.movementGranularities =
                    AccessibilityNodeInfo.MOVEMENT_GRANULARITY_LINE +
                            AccessibilityNodeInfo.MOVEMENT_GRANULARITY_PAGE +
                            AccessibilityNodeInfo.MOVEMENT_GRANULARITY_PARAGRAPH
            }
        }
    }
}
