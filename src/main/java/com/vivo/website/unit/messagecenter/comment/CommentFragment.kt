/*
 * Shows the list of forum comment notifications. onCreateView inflates the binding, asks
 * ForumCommentViewModel to refresh, sets up the RecyclerView and the load-state helper, then
 * collects uiState through StateCollector. Each Loading, Success or Error state updates the state
 * view, the refresh layout and the adapter, and isFirstLoading decides whether the state view
 * changes. Load-more goes through loadData, which uses the requesting flag to allow one request at
 * a time and reads the paging values that Success stored in the adapter. onResume binds load-more
 * again, reports an event and reloads the red-number data.
 */
package com.vivo.website.unit.messagecenter.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stats.ReportFacade
import com.vivo.website.core.ui.base.BaseFragment
import com.vivo.website.core.utils.NetUtil
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.LoadStateHelper
import com.vivo.website.module.main.databinding.MainForumNotifyMessageForumBinding
import com.vivo.website.unit.community.mvp.CommunityRedNumTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import com.vivo.website.core.utils.ThreadUtils

class CommentFragment : BaseFragment() {
    private lateinit var mBinding : MainForumNotifyMessageForumBinding
    private lateinit var mAdapter : ForumCommentAdapter

    /**
     * Set in loadData and cleared on Success or Error, so load-more callbacks that arrive while a
     * request is pending are dropped.
     */
    private var requesting : Boolean = false
    /**
     * Copied from mHasNext on each Success whose mData is non-null; it starts false, so a
     * load-more before such a Success turns load-more off.
     */
    private var hasNext : Boolean = false
    private val viewModel : ForumCommentViewModel by viewModels()

    /**
     * Stays true until the first Success or Error is handled, and the retry click sets it again;
     * only while it is true do Loading and empty or failed results change the state view.
     */
    private var isFirstLoading = true

    private val stateView = LoadStateHelper()

    /**
     * Passed to the state helper as the retry action; resetting isFirstLoading first lets the next
     * result drive the full-screen state again.
     */
    private val clickListener = View.OnClickListener {
        isFirstLoading = true
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = MainForumNotifyMessageForumBinding.inflate(inflater, container, false)
        // mBinding must exist before initRecyclerView, and the collector reads the lateinit
        // mBinding and mAdapter, so observation is started last.
        viewModel.refresh()
        initRecyclerView()
        observeUiState()

        return mBinding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only once after the view is created.
        bindLoadMore()

        val eventParams: HashMap<String, String> = HashMap()
        eventParams["tab_name"] = "2"
        ReportFacade.reportAsync(
            "049|000|55|009",
            ReportFacade.sFirstStatus, eventParams
        )

        lifecycleScope.launch(Dispatchers.Main) {
            CommunityRedNumTask().loadRedData()
        }
    }

    private fun bindLoadMore() {
        mBinding.refreshLayout.setOnLoadMoreListener {
            loadData()
        }
    }

    private fun loadData() {
        if (requesting) return
        requesting = true

        // With no next page, the footer is finished and load-more is switched off instead of
        // sending a request.
        if (hasNext) {
            // directTrans and lastId hold whatever the last Success with non-null data wrote into
            // the adapter.
            viewModel.loadMore(mAdapter.directTrans, mAdapter.lastId)
        } else {
            mBinding.refreshLayout.finishLoadMore(false, 1)
            mBinding.refreshLayout.setLoadMoreEnabled(false)
        }
    }

    private fun initRecyclerView() {
        stateView.attach(mBinding.stateLayout, mBinding.recycleView, clickListener)
        stateView.showState(2)

        mBinding.recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mAdapter = ForumCommentAdapter(mBinding.recycleView)
        mBinding.recycleView.adapter = mAdapter
    }

    private fun observeUiState() {
        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed
        // and a recreated view does not add a second collector.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.uiState.collect(StateCollector(this@CommentFragment))
        }
    }

    private class StateCollector(
        private val fragment: CommentFragment
    ) : FlowCollector<ForumCommentViewModel.UiState> {
        override suspend fun emit(value: ForumCommentViewModel.UiState) {
            handleState(value)
        }

        suspend fun handleState(state: ForumCommentViewModel.UiState) {
            WebSiteLog.info(
                "CommentFragment",
                "observeUiState, state=$state, mIsFirstLoading=${fragment.isFirstLoading}"
            )

            when (state) {
                is ForumCommentViewModel.UiState.Loading -> {
                    if (fragment.isFirstLoading) {
                        fragment.stateView.showState(1)
                    }
                }

                is ForumCommentViewModel.UiState.Success -> {
                    // Cleared first, so a later load-more is allowed even when mData is null and
                    // handling returns early below.
                    fragment.requesting = false
                    val communityJson = state.data

                    // Example: on a first load, an empty list with no network shows state 4, an
                    // empty list with a network shows 2, and a non-empty list shows 17; every
                    // later Success shows 17.
                    if (fragment.isFirstLoading) {
                        if (communityJson.mData?.mList.isNullOrEmpty()) {
                            if (!NetUtil.isNetConnected(fragment.context)) {
                                fragment.stateView.showState(4)
                            } else {
                                fragment.stateView.showState(2)
                            }
                        } else {
                            fragment.stateView.showState(17)
                        }
                    } else {
                        fragment.stateView.showState(17)
                    }

                    // On the first load only, a non-empty list runs updateRefreshEnabled through
                    // ThreadUtils.post instead of inline, while an empty list passes false to S
                    // directly.
                    if (fragment.isFirstLoading) {
                        if (!communityJson.mData?.mList.isNullOrEmpty()) {
                            ThreadUtils.post {
                                updateRefreshEnabled(fragment)
                            }
                        } else {
                            fragment.mBinding.refreshLayout.S(false)
                        }
                    }
                    fragment.isFirstLoading = false

                    // A null mData ends handling here, so the adapter's paging values, hasNext and
                    // the load-more footer are left unchanged.
                    val mData = communityJson.mData ?: return
                    fragment.mAdapter.directTrans = mData.mDirectTrans
                    fragment.mAdapter.lastId = mData.mLastId
                    // submitComments appends, so each page goes after the ones already shown.
                    fragment.mAdapter.submitComments(mData.mList)
                    fragment.mBinding.refreshLayout.finishLoadMore(false, 0)
                    fragment.hasNext = mData.mHasNext
                }

                is ForumCommentViewModel.UiState.Error -> {
                    // As with Success, only a first load changes the state view; a later failure
                    // just ends the pending load-more.
                    if (fragment.isFirstLoading) {
                        if (!NetUtil.isNetConnected(fragment.context)) {
                            fragment.stateView.showState(4)
                        } else {
                            fragment.stateView.showState(2)
                        }
                    }

                    fragment.isFirstLoading = false
                    fragment.requesting = false
                    fragment.mBinding.refreshLayout.finishLoadMore(false, 0)
                }
            }
        }

        /**
         * Passes the negation of recycleView.isFullyVisible() to S.
         */
        private fun updateRefreshEnabled(fragment: CommentFragment) {
            val refreshLayout = fragment.mBinding.refreshLayout
            refreshLayout.S(!fragment.mBinding.recycleView.isFullyVisible())
        }
    }

    companion object
}
