/*
 * Shows one category of message-center messages in a paged list, with the category picked by an
 * integer view type read from the launch intent. onCreate sets up the title, list and refresh
 * layout, then starts two coroutines: one collects the view model's uiState and passes it to
 * updateView, and the other requests the first page. Loading more goes from onLoadMore through
 * requestMessages to the view model, which continues after the adapter's last message id. The
 * loaded, refreshing and hasMore flags are shared by these paths, and only updateView sets
 * refreshing back to false. A user info listener is registered in onCreate and removed in
 * onDestroy.
 */
package com.vivo.website.unit.message

import account.UserInfoManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torviria.core.utils.VRomUtils
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.LogUtils
import com.vivo.website.core.utils.ViewUtils
import com.vivo.website.core.utils.WindowUtils
import com.vivo.website.core.widget.LoadStateHelper
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainMessageDeatilPageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.main.MessageCenterManager
import refresh.RefreshMoveCallback
import scroll.TitleScrollHelper
import scroll.TitleScrollListener
import com.vivo.website.core.utils.ThreadUtils

class MessageCenterDetailPageActivity : BaseActivity() {

    /**
     * Set from the intent extra, defaulting to 0; it picks the title, the read-marking call and
     * whether a user change closes the screen.
     */
    private var viewType: Int = 0
    /**
     * Becomes true after the first Success or Empty state, so that the first-load status views are
     * not shown again for later pages.
     */
    private var loaded = false
    /**
     * Stops a second load-more request from starting while one is in flight; set in onLoadMore and
     * cleared in updateView.
     */
    private var refreshing = false
    /**
     * True when the last page had at least 20 messages; requestMessages checks it before asking
     * for a next page.
     */
    private var hasMore = false

    private lateinit var mBinding: MainMessageDeatilPageBinding

    private val statusHelper = LoadStateHelper()
    private val viewModel: MessageCenterDetailPageViewModel by viewModels()

    private lateinit var mAdapter: MessageDetailAdapter

    private val scrollHelper = TitleScrollHelper()
    private val scrollListener: TitleScrollListener = object : TitleScrollListener {
        override fun onAlphaChanged(alpha: Float) {
            // The title divider stays hidden only while the reported alpha is exactly 0.
            mBinding.titleView.setTitleDividerVisibility(alpha != 0f)
        }

        override fun onOffsetChanged(paddingTop: Float) {}
    }

    private val userInfoListener = UserInfoManager.UserInfoListener {
        onUserInfoChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The steps below must keep this order: readViewType sets viewType before initTitle reads
        // it, and initView creates mAdapter before initData can lead to updateView or a next-page
        // request using it.
        mBinding = MainMessageDeatilPageBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        WindowUtils.setupWindow(this)
        readViewType()
        initTitle()
        initView()
        initData()
        registerUserInfoListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the manager holds no listener for a
        // destroyed screen.
        unregisterUserInfoListener()
    }

    private fun readViewType() {
        intent?.let {
            viewType = it.getIntExtra(INTENT_EXTRA_VIEW_TYPE, 0)
            LogUtils.i(TAG, "viewType=$viewType")
        }
    }

    private fun isFirstLoading(): Boolean {
        return !this.loaded
    }

    private fun initData() {
        lifecycleScope.launchWhenCreated {
            viewModel.uiState.collect {
                // Every emission redraws from the flow's current value.
                updateView(viewModel.uiState.value)
            }
        }
        lifecycleScope.launchWhenCreated {
            requestMessages(1)
        }
    }

    private fun initTitle() {
        mBinding.titleView.apply {
            // Types 1, 2, 4 and 5 each get a string resource; any other type gets an empty title.
            val title: String = when (viewType) {
                1 -> getString(R.string.main_msg_system_notify_title)
                2 -> getString(R.string.main_msg_order_assistant_title)
                4 -> getString(R.string.main_msg_official_mall_title)
                5 -> getString(R.string.main_msg_customer_service_title)
                else -> ""
            }
            setTitleText(title)
            setBackButtonOnClickListener {
                onBackPressed()
            }
            hideSubTitleView()
        }
    }

    private fun initView() {
        ViewUtils.setupTitleBar(mBinding.titleView)
        ViewUtils.setupRefreshLayout(mBinding.refreshLayout)
        // State changes made later through setState in updateView act on the load layout and
        // refresh layout attached here.
        statusHelper.attach(mBinding.loadLayout, mBinding.refreshLayout, null)
        mBinding.refreshLayout.setOnLoadMoreListener {
            onLoadMore()
        }
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MessageCenterDetailPageActivity)
            adapter = MessageDetailAdapter(this).also {
                this@MessageCenterDetailPageActivity.mAdapter = it
            }
        }
        // The title scroll effects are wired only on newer systems; on older ones the divider and
        // title are left as set up here.
        if (VRomUtils.isOs6OrLater(this)) {
            // The same pixel offset is passed for both padding arguments in both callbacks below.
            val padding = resources.getDimensionPixelOffset(R.dimen.qb_px_16)
            mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollHelper.onListScrolled(
                        mBinding.recyclerView,
                        padding,
                        padding,
                        mBinding.titleView,
                        null,
                        scrollListener
                    )
                }
            })
            mBinding.refreshLayout.setRefreshMoveCallback(object : RefreshMoveCallback() {
                override fun onMove(offset: Float) {
                    scrollHelper.onRefreshMoved(
                        mBinding.recyclerView,
                        padding,
                        padding,
                        mBinding.titleView,
                        null,
                        offset,
                        scrollListener
                    )
                }
            })
        }
    }

    private fun onLoadMore() {
        // Runs on the main thread, so the check and set of refreshing do not race with updateView.
        lifecycleScope.launch(Dispatchers.Main) {
            if (this@MessageCenterDetailPageActivity.refreshing) {
                LogUtils.i(TAG, "setOnLoadMoreListener, isRefreshing")
                return@launch
            } else {
                this@MessageCenterDetailPageActivity.refreshing = true
                // Waits 100 ms before asking for page 2.
                delay(100)
                requestMessages(2)
            }
        }
    }

    private fun onUserInfoChanged() {
        // Only type 2 reacts to a change of user: the screen closes instead of showing another
        // account's messages.
        if (this.viewType == 2) {
            LogUtils.i(TAG, "ORDER_ASSISTANT_TYPE userInfo change, back to msgHomePage")
            finish()
        }
    }

    private fun registerUserInfoListener() {
        UserInfoManager.getInstance().addUserInfoListener(userInfoListener)
    }

    // refreshType 1 is the first load, 2 loads the next page
    private fun requestMessages(refreshType: Int) {
        LogUtils.i(TAG, "requestMessages, refreshType=$refreshType")
        // Unread messages are marked read only on the first load, not on each page.
        if (refreshType == 1) {
            updateAllUnReadMsgToRead()
        }
        // For example, a first load sends Int.MAX_VALUE, and a next page after a list ending in
        // message id 530 sends 530.
        val offsetId: Int = when (refreshType) {
            1 -> {
                Int.MAX_VALUE
            }
            2 -> {
                this.mAdapter.getLastMessageId()
            }
            else -> {
                0
            }
        }
        // When the last page was short, no request is made; the load-more footer is closed and
        // load-more turned off.
        if (refreshType == 2) {
            if (!this.hasMore) {
                ThreadUtils.runOnUiThread {
                    finishRefresh()
                }
                return
            }
        }
        viewModel.requestMessageData(refreshType, this.viewType, offsetId)
    }

    private fun finishRefresh() {
        // The same calls are used by updateView for an Empty result on a later page.
        mBinding.refreshLayout.finishLoadMore(false, 1)
        mBinding.refreshLayout.setLoadMoreEnabled(false)
    }

    private fun unregisterUserInfoListener() {
        UserInfoManager.getInstance().removeUserInfoListener(userInfoListener)
    }

    private fun updateAllUnReadMsgToRead() {
        lifecycleScope.launch(Dispatchers.Main) {
            LogUtils.i(TAG, "updateAllUnReadMsgToRead, viewType=$viewType")
            // Type 2 needs the user's open id; without one nothing is marked read. Other types
            // pass an empty id.
            if (viewType == 2) {
                val openId = UserInfoManager.getInstance().getOpenId()
                if (openId.isNullOrEmpty()) {
                    LogUtils.i(TAG, "updateAllUnReadMsgToRead, openId is null")
                    return@launch
                }
                MessageCenterManager.getInstance().updateAllUnReadMsgToRead(viewType, openId)
            } else {
                MessageCenterManager.getInstance().updateAllUnReadMsgToRead(viewType, "")
            }
        }
    }

    private fun updateView(uiState: MessageCenterDetailPageViewModel.UiState) {
        val list = mBinding.recyclerView
        val isFirstLoading = isFirstLoading()
        // Loading shows status 1 only on the first load. Success sets status 17 and either
        // replaces the list (first load) or appends a page.
        LogUtils.i(TAG, "updateView, uiState=$uiState, mIsFirstLoading=${isFirstLoading}")
        when (uiState) {
            is MessageCenterDetailPageViewModel.UiState.Initial -> {}
            is MessageCenterDetailPageViewModel.UiState.Loading -> {
                // 正在加载
                if (isFirstLoading()) {
                    statusHelper.setState(1)
                }
            }
            is MessageCenterDetailPageViewModel.UiState.Success -> {
                statusHelper.setState(17)
                val list = uiState.messages
                // For example, a page of 20 messages leaves load-more possible, while a page of 12
                // means the next onLoadMore stops in requestMessages.
                this.hasMore = list.size >= 20
                if (uiState.refreshType == 1) {
                    mAdapter.setMessages(list)
                    // Posted to the UI thread so the check runs after the adapter has been given
                    // the new list.
                    ThreadUtils.runOnUiThread {
                        updateRefreshEnabled()
                    }
                } else {
                    mAdapter.addMessages(list)
                    mBinding.refreshLayout.finishLoadMore(false, 0)
                }
                this.refreshing = false
                this.loaded = true
            }
            is MessageCenterDetailPageViewModel.UiState.Empty -> {
                if (isFirstLoading()) {
                    // An empty first load shows status 2; an empty later page closes the load-more
                    // footer and turns load-more off.
                    statusHelper.setState(2)
                } else {
                    mBinding.refreshLayout.finishLoadMore(false, 1)
                    mBinding.refreshLayout.setLoadMoreEnabled(false)
                }
                this.refreshing = false
                this.loaded = true
                this.hasMore = false
            }
        }
    }

    private fun updateRefreshEnabled() {
        // The value passed is true only when some list items are off screen, so a first page that
        // fits on screen passes false.
        mBinding.refreshLayout.S(!mBinding.recyclerView.isAllItemsVisible())
    }

    companion object {
        private const val TAG = "MessageCenterDetailPageActivity"
        /**
         * The intent extra name that readViewType uses to get the view type.
         */
        private const val INTENT_EXTRA_VIEW_TYPE = "MSG_TYPE"
    }
}
