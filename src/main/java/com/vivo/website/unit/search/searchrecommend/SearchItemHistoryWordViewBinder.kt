/*
 * A multitype ItemViewBinder that shows a search-history block: a title row with a delete icon
 * above a FlowView of history words. onCreateViewHolder gives every SearchViewHolder the binder's
 * delete-sound manager, click listener and delete type. Each holder builds its word adapter and a
 * confirmation dialog once in onCreate, then onBind fills the title, icon and words for the bound
 * item. Confirming the dialog clears the stored history chosen by the delete type (0 for search, 1
 * for community), empties the shown words, notifies the listener and plays the delete sound.
 */
package com.vivo.website.unit.search.searchrecommend

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.dialog.CommonMaterialDialogBuilder
import image.ImageLoader
import app.settings.AppPreferences
import app.ui.theme.ColorUtils2
import app.util.GlobalDeleteVoiceMgr
import com.torviria.widget.dialog.AlertDialog
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.ErrorCodes
import com.vivo.website.core.widget.FlowView
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.core.widget.recyclerview.BaseKotlinViewBinder
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainSearchRecordsListBinding
import me.drakeet.multitype.ItemViewBinder

/**
 * mDeleteType is a var, but it is read only when a holder is created, so each holder keeps the
 * value it received then.
 */
class SearchItemHistoryWordViewBinder(
    private val mGlobalDeleteVoiceMgr: GlobalDeleteVoiceMgr,
    private val mFlowItemClickListener: OnHistoryWordClickListener,
    private var mDeleteType: Int
) : ItemViewBinder<SearchRecommendBean.SearchHistoryListBean, SearchItemHistoryWordViewBinder.SearchViewHolder>() {

    class SearchViewHolder(
        private val mGlobalDeleteVoiceMgr: GlobalDeleteVoiceMgr,
        binding: MainSearchRecordsListBinding,
        private val mDeleteType: Int,
        private val mFlowItemClickListener: OnHistoryWordClickListener
    ) : BaseKotlinViewBinder<SearchRecommendBean.SearchHistoryListBean, MainSearchRecordsListBinding>(
        binding
    ) {

        private lateinit var mItemHistoryAdapter: SearchItemHistoryAdapter
        private var mDeleteDialog: AlertDialog? = null

        /**
         * attachContext runs first with the root view's context, before the adapter and dialog
         * builder use context.
         */
        override fun onCreate(binding: MainSearchRecordsListBinding) {
            attachContext(binding.root.context)
            mItemHistoryAdapter = SearchItemHistoryAdapter()
            // Built once per holder; if the builder returns something other than AlertDialog,
            // mDeleteDialog is null and the delete icon does nothing.
            mDeleteDialog = (CommonMaterialDialogBuilder(
                context, ErrorCodes.getErrorCode(context)
            ).setTitle(R.string.main_search_clear_history)
                .setNegativeButton(R.string.permission_dialog_cancel) { dialog, which ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.setting_activity_clear_cache) { dialog, which ->
                    if (mDeleteType == 0) {
                        // Any delete type other than 0 or 1 clears no stored history, but the
                        // shown words are still reset and the listener and sound still fire.
                        AppPreferences.clearSearchHistory()
                    } else if (mDeleteType == 1) {
                        AppPreferences.clearCommunitySearchHistory()
                    }
                    val searchHistoryListBean = SearchRecommendBean.SearchHistoryListBean()
                    // Resets the adapter with the word list of a freshly constructed bean, not
                    // with the bound item's list.
                    mItemHistoryAdapter.updateWords(searchHistoryListBean.mHistoryWordBeanList)

                    mFlowItemClickListener.onClearHistoryClick()
                    mGlobalDeleteVoiceMgr.playDeleteRingtone()
                }
                .buildDialog()) as? AlertDialog
            mDeleteDialog?.setCanceledOnTouchOutside(false)
        }

        override fun onBind(data: SearchRecommendBean.SearchHistoryListBean) {
            // An empty list hides the title and empties the adapter's words before returning.
            if (data.mHistoryWordBeanList.isEmpty()) {
                binding.titleLayout.visibility = View.GONE
                mItemHistoryAdapter.updateWords(data.mHistoryWordBeanList)
                return
            } else if (data.mHistoryWordBeanList.isNotEmpty() &&
                binding.titleLayout.visibility != View.VISIBLE
            ) {
                binding.titleLayout.visibility = View.VISIBLE
            }
            // The adapter is reattached on every non-empty bind; an empty bind returns before
            // this, leaving the FlowView's adapter unchanged.
            val flowViewHistory: FlowView = binding.flowView
            flowViewHistory.adapter = mItemHistoryAdapter

            ImageLoader.getInstance().display(
                binding.titleLayout.customWidget, ImageLoader.ImageOptionsBuilder()
                    .size(
                        0, ColorUtils2.getThemeColor(
                            context, 90,
                            90
                        )
                    )
                    .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.sp_px_16))
                    .circle(true)
                    .duration(400)
                    .tag(BaseApplication.getInstance().resources.getInteger(R.integer.DELETE))
                    .placeholder(R.drawable.main_search_delete_icon)
            )

            // The same dialog instance is shown on each tap; when the error code is -1 the
            // positive button is restyled, with its follow-colour turned off and a red text colour
            // and stroke, after every show.
            binding.titleLayout.customWidget.setOnClickListener {
                mDeleteDialog?.let { deleteDialog ->
                    deleteDialog.show()
                    if (ErrorCodes.getErrorCode(context) == -1) {
                        val vButton = deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        vButton.setFollowColor(false)
                        vButton.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.common_color_f55353
                            )
                        )
                        vButton.setStrokeColor(R.color.main_color_D74C49_10)
                    }
                }
            }
            ViewUtils.setClickFeedback(binding.titleLayout.customWidget)

            // Replaced on every bind so pos indexes the list of the item bound most recently.
            mItemHistoryAdapter.setItemClickListener(object :
                SearchItemHistoryAdapter.ItemClickListener {
                override fun onItemClick(view: View?, pos: Int) {
                    this@SearchViewHolder.getFlowItemClickListener()
                        .onHistoryWordClick(data.mHistoryWordBeanList[pos])
                }
            })
            mItemHistoryAdapter.setWords(data.mHistoryWordBeanList)
        }

        fun getFlowItemClickListener(): OnHistoryWordClickListener {
            return mFlowItemClickListener
        }
    }

    /**
     * Each holder receives the delete type current at creation time.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SearchViewHolder {
        val binding = MainSearchRecordsListBinding.inflate(inflater, parent, false)
        return SearchViewHolder(mGlobalDeleteVoiceMgr, binding, mDeleteType, mFlowItemClickListener)
    }

    override fun onBindViewHolder(
        holder: SearchViewHolder,
        item: SearchRecommendBean.SearchHistoryListBean
    ) {
        holder.bind(item)
    }

    interface OnHistoryWordClickListener {
        fun onHistoryWordClick(searchHistoryWordBean: SearchRecommendBean.SearchHistoryListBean.SearchHistoryWordBean?)
        fun onClearHistoryClick()
    }
}
