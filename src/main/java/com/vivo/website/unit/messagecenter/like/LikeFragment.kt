/*
 * Shows a paged list of like notifications that is driven by a view model's uiState flow.
 * onCreateView requests the first page, sets up the list and its state views, then collects
 * uiState. Loading, error and success states switch the state helper and finish load-more on the
 * refresh layout. isFirstLoading decides whether full-page state views are shown. On resume,
 * load-more is bound and fetches the next page from the adapter's last id and page size while
 * hasNext holds. isLoadingMore is set by that request and cleared by the next error or success.
 */
package com.vivo.website.unit.messagecenter.like

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.stats.ReportFacade
import com.vivo.website.core.utils.ThreadUtils
import com.vivo.website.core.ui.base.BaseFragment
import com.vivo.website.core.utils.NetworkUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.LoadStateHelper
import com.vivo.website.module.main.databinding.MainForumNotifyMessageForumBinding
import com.vivo.website.unit.community.mvp.CommunityRedNumTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LikeFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: MainForumNotifyMessageForumBinding
    private lateinit var adapter: ForumLikeAdapter
    private var isLoadingMore = false
    /**
     * Copied from mHasNext on each success with data. It stays false until then, so load-more
     * disables paging instead of requesting a page.
     */
    private var hasNext = false
    private val statusHelper = LoadStateHelper()
    private val viewModel: ForumLikeViewModel by viewModels()
    /**
     * Stays true until the first error or success, and the retry listener sets it back to true.
     */
    private var isFirstLoading = true
    /**
     * The reload passes no paging arguments and is handled as an initial load again.
     */
    private val retryListener = View.OnClickListener {
        isFirstLoading = true
        viewModel.loadData()
    }

    private fun bindLoadMore() {
        binding.refreshLayout.setOnLoadMoreListener({ loadNextPage() })
    }

    private fun loadNextPage() {
        if (isLoadingMore) {
            return
        }
        isLoadingMore = true
        // With no further page, load-more is finished and then disabled so the listener stops
        // firing.
        if (hasNext) {
            viewModel.loadData(adapter.lastId, adapter.pageSize)
        } else {
            binding.refreshLayout.finishLoadMore(false, 1)
            binding.refreshLayout.setLoadMoreEnabled(false)
        }
    }

    private fun initRecyclerView() {
        // The helper is given the state layout, the list and the retry listener, and state 2 is
        // shown before any data arrives.
        statusHelper.setup(binding.loadStateLayout, binding.recycleView, retryListener)
        statusHelper.showState(2)
        binding.recycleView.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        adapter = ForumLikeAdapter(binding.recycleView)
        binding.recycleView.adapter = adapter
    }

    private fun observeUiState() {
        // Collection runs on the view lifecycle's scope, so it ends with the view rather than with
        // the fragment.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Update UI elements
            viewModel.uiState
                .collect { uiState ->
                    WebSiteLog.info(TAG, "observeUiState, state=$uiState, mIsFirstLoading=$isFirstLoading")
                    when (uiState) {
                        is ForumLikeViewModel.UiState.ErrorState -> {
                            // The full-page state only changes on the first load, chosen by
                            // connectivity. Later errors keep the list and only end load-more.
                            if (isFirstLoading) {
                                if (!NetworkUtils.isNetConnected(context)) {
                                    statusHelper.showState(4)
                                } else {
                                    statusHelper.showState(2)
                                }
                            }
                            isFirstLoading = false
                            isLoadingMore = false
                            binding.refreshLayout.finishLoadMore(false, COUNT_0)
                        }

                        is ForumLikeViewModel.UiState.LoadingState -> {
                            // Loading is shown only on the first load, so paging keeps the current
                            // list visible.
                            if (isFirstLoading) {
                                statusHelper.showState(1)
                            }
                        }

                        is ForumLikeViewModel.UiState.SuccessState -> {
                            isLoadingMore = false
                            val response = uiState.data
                            // On the first load, a null or empty list shows 4 when offline and 2
                            // otherwise. Any list with items, or any later page, shows 17.
                            if (isFirstLoading) {
                                if (response.mData?.mList.isNullOrEmpty()) {
                                    if (!NetworkUtils.isNetConnected(context)) {
                                        statusHelper.showState(4)
                                    } else {
                                        statusHelper.showState(2)
                                    }
                                } else {
                                    statusHelper.showState(17)
                                }
                            } else {
                                statusHelper.showState(17)
                            }
                            // On the first load, S gets false for an empty list. Otherwise it gets
                            // the inverse of isAllItemsVisible, run through
                            // ThreadUtils.runOnMainThread.
                            if (isFirstLoading) {
                                if (response.mData?.mList.isNullOrEmpty()) {
                                    binding.refreshLayout.S(false)
                                } else {
                                    ThreadUtils.runOnMainThread {
                                        binding.refreshLayout.S(!binding.recycleView.isAllItemsVisible())
                                    }
                                }
                            }
                            isFirstLoading = false
                            // When mData is null, the adapter, hasNext and load-more are all left
                            // untouched.
                            response.mData?.run {
                                adapter.setDirectTrans(mDirectTrans)
                                // The stored last id becomes the cursor that loadNextPage passes
                                // back to the view model.
                                adapter.setLastId(mLastId)
                                adapter.setItems(mList)
                                binding.refreshLayout.finishLoadMore(false, COUNT_0)
                                hasNext = mHasNext
                            }
                        }
                    }
                }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, args: Bundle?): View {
        super.onCreateView(inflater, parent, args)
        // Get binding
        binding = MainForumNotifyMessageForumBinding.inflate(inflater, parent, false)
        // The first page is requested before observeUiState starts collecting.
        viewModel.loadData()
        // List initial configuration
        initRecyclerView()
        // Listen to data
        observeUiState()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the load-more listener is set again each time.
        bindLoadMore()
        val parameter = HashMap<String, String>()
        parameter["tab_name"] = "4"
        ReportFacade.reportAsync("049|000|55|009", ReportFacade.sFirstStatus, parameter)
        // The red-number task runs on the main dispatcher within the fragment's lifecycle scope.
        lifecycleScope.launch(Dispatchers.Main) {
            CommunityRedNumTask().loadRedData()
        }
    }

    companion object {
        private const val TAG = "NotifyFragment"
        private const val COUNT_0 = 0
    }
}
