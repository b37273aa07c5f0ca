/*
 * Shows a paged list of forum notifications whose data comes from ForumNotifyViewModel.
 * onCreateView reads the view model's type from the FROM_TYPE argument, starts the first refresh,
 * builds the list and begins collecting uiState. Each Loading, Error or Success state then updates
 * the load-state view, the refresh layout and the adapter. Pulling to load more calls requestPage,
 * which asks for the page after the adapter's last id while hasNext is true. The loading, hasNext
 * and firstLoading flags are shared by the load-more path and the state collector.
 */
package com.vivo.website.unit.messagecenter.notify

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
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.NetworkUtils
import com.vivo.website.core.widget.LoadStateHelper
import com.vivo.website.unit.community.mvp.CommunityRedNumTask
import com.vivo.website.unit.messagecenter.notify.ForumNotifyViewModel.UiState.ErrorState
import com.vivo.website.unit.messagecenter.notify.ForumNotifyViewModel.UiState.LoadingState
import com.vivo.website.unit.messagecenter.notify.ForumNotifyViewModel.UiState.SuccessState
import com.vivo.website.module.main.databinding.MainForumNotifyMessageForumBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.vivo.website.core.utils.ThreadUtils

/**
 * 论坛通知
 */
class NotifyFragment : BaseFragment() {

    private lateinit var mBinding: MainForumNotifyMessageForumBinding
    private lateinit var mAdapter: ForumNotifyAdapter
    /**
     * Blocks a second load-more request while one is running; requestPage sets it and an Error or
     * Success state clears it.
     */
    private var loading = false
    /**
     * Copied from mHasNext of the last successful response; it starts false, so a load-more before
     * any success only ends and disables loading more.
     */
    private var hasNext = false
    private val stateLayout = LoadStateHelper()
    private val viewModel by viewModels<ForumNotifyViewModel>()
    /**
     * While true, results drive the full-screen state view; the first Error or Success sets it
     * false, so later pages only touch the list.
     */
    private var firstLoading = true

    /**
     * Retry action of the state view; it resets firstLoading so the reload's result again sets the
     * full-screen state.
     */
    private val reloadListener = View.OnClickListener {
        firstLoading = true
        viewModel.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = MainForumNotifyMessageForumBinding.inflate(inflater, container, false)
        // The default is kept when there are no arguments; the type must be set before
        // setupRecyclerView, because the adapter takes it at construction.
        viewModel.type = "NOTIFY_TYPE"
        arguments?.let {
            viewModel.type = it.getString("FROM_TYPE", "NOTIFY_TYPE")
        }
        viewModel.refresh()
        setupRecyclerView()
        observeUiState()
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        setupRefresh()
        val param = HashMap<String, String>()
        // The tab_name value is "1" for NOTIFY_TYPE and "3" for any other type passed in
        // FROM_TYPE.
        if (viewModel.type == "NOTIFY_TYPE") {
            param["tab_name"] = "1"
        } else {
            param["tab_name"] = "3"
        }
        ReportFacade.reportAsync(
            "049|000|55|009",
            ReportFacade.sFirstStatus,
            param
        )

        // Reloads the community red-number data on every resume.
        lifecycleScope.launch(Dispatchers.Main) {
            CommunityRedNumTask().loadRedData()
        }
    }

    private fun setupRefresh() {
        mBinding.refreshLayout.setOnLoadMoreListener {
            requestPage()
        }
    }

    private fun requestPage() {
        if (loading) {
            return
        }
        loading = true
        // With no next page, load-more ends without data and is disabled so the listener stops
        // firing.
        if (hasNext) {
            // Paging is keyed by the adapter's type and last id, which each Success sets from
            // mLastId.
            viewModel.loadMore(mAdapter.getType(), mAdapter.getLastId())
        } else {
            mBinding.refreshLayout.finishLoadMore(false, 1)
            mBinding.refreshLayout.setLoadMoreEnabled(false)
        }
    }

    private fun setupRecyclerView() {
        stateLayout.bind(mBinding.stateView, mBinding.recycleView, reloadListener)
        stateLayout.setState(2)

        mBinding.recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mAdapter = ForumNotifyAdapter(viewModel.type, mBinding.recycleView)
        mBinding.recycleView.adapter = mAdapter
    }

    private fun observeUiState() {
        // Collection is tied to the view's lifecycle, not the fragment's, so it stops with the
        // view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.uiState.collect { state ->
                AppLog.info("NotifyFragment", "observeUiState, state=$state, mIsFirstLoading=$firstLoading")
                when (state) {
                    is LoadingState -> {
                        // Only the first load shows state 1, so later page loads keep the list on
                        // screen.
                        if (firstLoading) {
                            stateLayout.setState(1)
                        }
                    }
                    is ErrorState -> {
                        if (firstLoading) {
                            // The state chosen depends on connectivity: 4 without a network, 2
                            // with one.
                            if (!NetworkUtils.isNetConnected(context)) {
                                stateLayout.setState(4)
                            } else {
                                stateLayout.setState(2)
                            }
                        }
                        firstLoading = false
                        loading = false
                        mBinding.refreshLayout.finishLoadMore(false, 0)
                    }
                    is SuccessState -> {
                        loading = false
                        val newBean = state.bean
                        val data = newBean.mData
                        val listData = data?.mList

                        if (firstLoading) {
                            // On a first load, an empty or null list gives state 4 or 2 by
                            // connectivity, and a non-empty list gives 17; later results always
                            // give 17.
                            if (listData == null || listData.isEmpty()) {
                                if (!NetworkUtils.isNetConnected(context)) {
                                    stateLayout.setState(4)
                                } else {
                                    stateLayout.setState(2)
                                }
                            } else {
                                stateLayout.setState(17)
                            }
                        } else {
                            stateLayout.setState(17)
                        }

                        if (firstLoading) {
                            // Refresh stays enabled only when the first page doesn't fit on screen
                            // entirely.
                            if (listData != null && listData.isNotEmpty()) {
                                ThreadUtils.runOnMainThread {
                                    mBinding.refreshLayout.setRefreshEnabled(!mBinding.recycleView.isAllItemsVisible)
                                }
                            } else {
                                mBinding.refreshLayout.setRefreshEnabled(false)
                            }
                        }

                        firstLoading = false
                        // When mData is null, the adapter, hasNext and finishLoadMore are all left
                        // untouched.
                        data?.let {
                            mAdapter.setDirectTrans(data.mDirectTrans)
                            mAdapter.setLastId(data.mLastId)
                            mAdapter.setList(data.mList)
                            mBinding.refreshLayout.finishLoadMore(false, 0)
                            hasNext = data.mHasNext
                        }
                    }
                }
            }
        }
    }

    companion object
}
