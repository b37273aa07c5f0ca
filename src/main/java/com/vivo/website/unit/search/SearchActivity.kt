/*
 * Drives a product search screen that swaps four panels in one layout: history plus
 * recommendations for an empty box, keyword suggestions while typing, a paged product grid, and a
 * shared loading, empty or no-network view. Typing goes to SearchAssociationViewModel, while
 * submitting, tapping a word or changing a filter goes through requestSearch to
 * SearchResultViewModel. Collectors started in onCreate route each view model's state to its
 * refresh method. The searchEditActive flag and a check of request parameters against the current
 * text and tabs discard responses that no longer match. Filter state lives in filterTabLayout and
 * is read on each request, and analytics events share a reqId rebuilt at each keyword search.
 */
package com.vivo.website.unit.search

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vivo.website.core.mvp.base.BaseItemBean
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.DarkModeUtils
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.IntentUtils
import com.vivo.website.core.utils.NetUtil
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.core.utils.userlevel.UserModelImp
import com.vivo.website.core.widget.NetworkUtils
import com.vivo.website.core.widget.SearchEditText
import com.vivo.website.core.widget.pullandpushrefresh.recycleview.PullRecyclerViewAdapter
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainActivitySearchBinding
import com.vivo.website.unit.search.mvvm.SearchAssociationViewModel
import com.vivo.website.unit.search.mvvm.SearchRecommendViewModel
import com.vivo.website.unit.search.mvvm.SearchResultViewModel
import com.vivo.website.unit.search.searchassociate.SearchAssociationAdapter
import com.vivo.website.unit.search.searchassociate.SearchAssociationBean
import com.vivo.website.unit.search.searchassociate.SearchAssociationBean.SearchAssociationalWordListBean.SearchAssociationalWordBean
import com.vivo.website.unit.search.searchassociate.SearchAssociationBean.SearchSugCardCommodity
import com.vivo.website.unit.search.searchassociate.SearchItemAssociationCommodityViewBinder
import com.vivo.website.unit.search.searchassociate.SearchItemAssociationWordViewBinder
import com.vivo.website.unit.search.searchrecommend.SearchItemHistoryWordViewBinder
import com.vivo.website.unit.search.searchrecommend.SearchItemRecommendSpaceViewBinder
import com.vivo.website.unit.search.searchrecommend.SearchItemRecommendViewBinder
import com.vivo.website.unit.search.searchrecommend.SearchRecommendAdapter
import com.vivo.website.unit.search.searchrecommend.SearchRecommendBean
import com.vivo.website.unit.search.searchrecommend.SearchRecommendBean.SearchHistoryListBean
import com.vivo.website.unit.search.searchrecommend.SearchRecommendBean.SearchHistoryListBean.SearchHistoryWordBean
import com.vivo.website.unit.search.searchrecommend.SearchRecommendBean.SearchRecommendListBean
import com.vivo.website.unit.search.searchrecommend.SearchRecommendBean.SearchRecommendListBean.SearchRecommendWordBean
import com.vivo.website.unit.search.searchresult.SearchResultAdapter
import com.vivo.website.unit.search.searchresult.SearchResultBean
import com.vivo.website.unit.search.searchresult.SearchResultBean.SearchResultDividerBean
import com.vivo.website.unit.search.searchresult.SearchResultBean.SearchResultItemBean
import com.vivo.website.unit.search.searchresult.SearchResultBean.SearchResultRecommendItemBean
import com.vivo.website.unit.search.searchresult.SearchResultItemViewBinder
import com.vivo.website.unit.search.searchresult.SearchResultRecommendViewBinder
import com.vivo.website.widget.customerlistpopupwindow.CustomerListPopupWindow
import app.log.AnalyticsLogger
import image.ImageLoader
import kotlinx.coroutines.launch
import app.util.GlobalDeleteVoiceMgr
import preferences.PrefsHelper
import search.recommend.SearchRecommendUtils
import search.reportRecommendWords
import search.reportSearchItemClick
import search.reportSuggestCardClick
import app.settings.AppPreferences
import app.stats.ReportFacade
import app.stats.UtmUrlBuilder
import app.ui.theme.ColorUtils2
import executor.BackgroundExecutor
import usermodel.UserModelListener
import usermodel.UserModelManager

class SearchActivity : BaseActivity() {
    private lateinit var binding: MainActivitySearchBinding

    /**
     * Width recorded by onCreate and refreshed by onConfigurationChanged. A change is only acted
     * on when the new width differs from this value, so a configuration change that keeps the same
     * width skips the list rebinds.
     */
    private var lastScreenType = 0

    // 当前选中的tab index 0 分类 1 人气 2 价格
    private var currentTabIndex: Int = 0
    /**
     * Popup rows for the category tab, filled once by buildCategoryItems. The row index doubles as
     * filterTabLayout.categoryStatus, so the order 0 all, 1 phones, 2 accessories must stay in
     * step with currentCategoryName.
     */
    private val categoryItems = ArrayList<CustomerListPopupWindow.PopupItem>()
    /**
     * Popup rows for the popularity tab. Row index pos maps to popularityStatus pos + 1, so row 0
     * gives 1 (new products) and row 1 gives 2 (sales), matching currentPopularitySort.
     */
    private val popularityItems = ArrayList<CustomerListPopupWindow.PopupItem>()

    //category包括全部分类、手机分类、配件分类
    private lateinit var categoryPopupWindow: CustomerListPopupWindow

    //popularity包括新品、销量
    private lateinit var popularityPopupWindow: CustomerListPopupWindow

    // 0 首次请求 1 上拉加载更多
    private var refreshType = 0

    /**
     * 0 for a search started from a keyword (typed, history, recommended, default hint or
     * suggestion) and 1 for one started by a filter tab or popup row. With 0,
     * requestSearchInternal builds a fresh reqId and refreshSearchResult reports result exposure;
     * with 1, the previous reqId is kept so filter changes stay tied to the same search.
     */
    private var searchMode = 0

    //搜索过程中是否有搜索结果
    private var hasSearchResult: Boolean = false

    /**
     * Set from the last non-empty first page as the inverse of mHasSupport, which is the case
     * where showSearchResult leaves the filter tabs visible. Keyword searches clear it, and
     * showResultFallback reads it so an empty filtered search keeps the tabs on screen instead of
     * resetting them.
     */
    private var hasLessResult = false

    /**
     * Bean of the latest accepted result response, whether a first page or a load-more page;
     * onScrolled reads its mHasSupport to decide whether the search box may slide.
     */
    private var searchResult: SearchResultBean? = null

    // 搜索历史记录，搜索推荐词， 临时变量
    private var historyRecommend: SearchRecommendBean = SearchRecommendBean()

    /**
     * Last loaded recommendation bean, kept between searches. It supplies the
     * divider-plus-recommendation rows that showSearchResult and mergeRecommendIntoEmptyResult
     * append, and the recommendation part of buildHistoryRecommendBean.
     */
    private var recommendBean: SearchRecommendBean = SearchRecommendBean()

    /**
     * Hot word passed in the launch intent. When non-empty it becomes the hint of the search box,
     * and it is what an empty submit searches for or opens.
     */
    private var hotWordName = ""

    /**
     * Link for the hot word; when present, an empty submit opens it instead of searching.
     */
    private var hotWordLink = ""

    /**
     * A value of 2 makes handleSearchSubmit pass hotWordLink through UtmUrlBuilder before opening
     * it; any other value opens the link as given.
     */
    private var hotWordLinkType = 0

    // 分类tab需要等待popwindow消失变色
    private var categoryTabPending = false

    //人气tab需要等待popwindow消失变色
    private var popularityTabPending = false

    //搜索跳转的默认跳转来源为 0  分别代表：0 搜索结果页搜索 1 搜索历史  2 推荐词  3默认推荐词 4关联词
    private var source = "0"

    // 搜索框是否在活动状态
    private var searchEditActive = true

    // 联想数据源
    private var associationItems: List<BaseItemBean>? = ArrayList()

    /**
     * Activity-scoped view models; each one's state is collected in observeViewModels and routed
     * to refreshRecommend, refreshAssociation or refreshSearchResult.
     */
    private val recommendViewModel: SearchRecommendViewModel by viewModels()
    private val associationViewModel: SearchAssociationViewModel by viewModels()
    private val resultViewModel: SearchResultViewModel by viewModels()

    /**
     * Request id attached to most analytics events: the device model or website id followed by
     * requestSeed. It is rebuilt only by a fresh keyword search and by userModelListener.
     */
    private var reqId = ""

    /**
     * The same LayoutParams object the search box uses. shiftSearchEditTop and
     * resetSearchEditMargin change its topMargin and reassign it so the view is laid out again.
     */
    private lateinit var searchEditLayoutParams: LinearLayout.LayoutParams
    private lateinit var recommendAdapter: SearchRecommendAdapter
    private lateinit var wordAdapter: SearchAssociationAdapter
    private lateinit var searchResultAdapter: SearchResultAdapter
    private lateinit var searchResultLayoutManager: GridLayoutManager

    /**
     * Measured height of the search box, set by a one-shot layout listener in onResume. It bounds
     * how far shiftSearchEditTop can push the box up; while it is 0 the box cannot move above its
     * normal position.
     */
    private var searchBarHeight = 0

    /**
     * Handed to SearchRecommendAdapter, and its stopRingtone is called in onDestroy.
     */
    private val exposureTracker = GlobalDeleteVoiceMgr()

    /**
     * Result positions already reported in the current visible window; markVisibleItemsExposed
     * adds and prunes them, and delayedRequestTask clears them.
     */
    private val exposedPositions = HashSet<Int>()

    /**
     * Handler created during construction on the UI thread, used by scheduleRequestDelay to post
     * delayedRequestTask.
     */
    private val handler = Handler()

    /**
     * Suffix of reqId in the form |keyword|millis, e.g. |phone|<millis> for a search of phone. It
     * is kept so userModelListener can swap the prefix without changing this part.
     */
    private var requestSeed = ""

    /**
     * Recomputes reqId when the user model strategy changes: FULL uses the device model, any other
     * strategy the stored website id, each followed by the unchanged requestSeed. Registered in
     * onCreate and removed in onDestroy.
     */
    private val userModelListener = object : UserModelListener {
        override fun onModelChanged(modelType: UserModelImp.ModelStrategy) {
            reqId = if (modelType == UserModelImp.ModelStrategy.FULL) {
                DeviceInfoManager.getInstance().modelOrEmpty + requestSeed
            } else {
                PrefsHelper.getOrCreateExWebsiteId() + requestSeed
            }
        }
    }

    /**
     * Clears the reported set and reports every visible result again. scheduleRequestDelay posts
     * it one second after a first page or a fallback list is shown, so the fresh list gets its own
     * exposure pass.
     */
    private val delayedRequestTask = Runnable {
        exposedPositions.clear()
        markVisibleItemsExposed()
    }

    /**
     * Bridges the search box to the activity. Each edit makes the box active again and closes any
     * filter popup; an empty text returns the screen to the history and recommendation panel, and
     * any other text asks for suggestions. The search key is handed to handleSearchSubmit.
     */
    private class TextChangeListener(
        private val binding: MainActivitySearchBinding,
        private val activity: SearchActivity
    ) : SearchEditText.TextChangeListener {

        // 输入变化时回到联想或推荐状态
        override fun onTextChange(text: String?) {
            // Marking the box active makes isSearchResultCurrent drop result responses still in
            // flight and lets refreshAssociation accept suggestion responses again.
            activity.searchEditActive = true
            activity.dismissAllPopups()
            if (StringUtils.isEmpty(text)) {
                activity.resetSearchEditMargin()
                // Filters are reset so the next keyword search starts with all categories and no
                // sort.
                activity.resetFilterTabs()
                activity.setResultHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                binding.associationLayout.visibility = View.GONE
                binding.defaultImageLayout.visibility = View.GONE
                binding.resultLayout.visibility = View.GONE
                activity.wordAdapter.submitItems(ArrayList())
                // Emptied so refreshRecommend no longer treats the suggestion panel as showing and
                // will redraw the recommendations.
                activity.associationItems = ArrayList()
                binding.recommendRecyclerView.visibility = View.VISIBLE
            } else {
                // The response comes back through refreshAssociation, which drops it if the box
                // text has changed in the meantime.
                activity.associationViewModel.requestSearchAssociation(text!!)
            }
        }

        override fun onSearchButtonClick(text: String?) {
            activity.handleSearchSubmit(text)
        }

    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Rebinds the lists only when the width changed. The isInitialized checks keep this from
     * touching adapters that have not been created yet.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val screenType = ScreenUtil.getContextScreenWidth(this)
        WebSiteLog.info("SearchActivity", "onConfigurationChanged, $lastScreenType;$screenType")
        if (lastScreenType != screenType) {
            lastScreenType = screenType
            if (::recommendAdapter.isInitialized) {
                recommendAdapter.notifyDataSetChanged()
            }
            if (::searchResultLayoutManager.isInitialized && ::searchResultAdapter.isInitialized) {
                // Screen types below 3 give one product column and 3 and above give two, the same
                // rule initResultList uses when it builds the layout manager.
                searchResultLayoutManager.spanCount = if (ScreenUtil.getScreenType(this) < 3) 1 else 2
                searchResultAdapter.notifyDataSetChanged()
            }

        }
    }

    /**
     * Order matters: intent extras are read before initSearchEdit uses the hot word as hint, and
     * the popups and all three adapters exist before observeViewModels starts delivering states
     * that use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.init(this)
        binding = MainActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lastScreenType = ScreenUtil.getScreenWidth()
        StatusBarUtils.applyStatusBarPadding(binding.topLayout)
        // The window never resizes for the keyboard. From Android P the keyboard is also requested
        // visible whenever the window takes focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        readIntentExtras()
        initSearchEdit()
        initEmptyView()
        bindFilterTabs()
        initPopups()
        initResultList()
        initRecommendList()
        initAssociationList()
        observeViewModels()
        UserModelManager.addListener(userModelListener)

    }

    /**
     * Back first leaves any result, suggestion or loading panel for the recommendation panel, and
     * only finishes the activity when that panel is already showing.
     */
    override fun onBackPressed() {
        onBackOrClose()
    }

    /**
     * Labels the three filter tabs (category, popularity, price) and wires their click listeners.
     * The listeners are properties that already exist once the activity is constructed.
     */
    private fun bindFilterTabs() {
        binding.filterTabLayout.apply {
            setFirstTabName(R.string.main_search_all_categories)
            setSecondTabName(R.string.main_search_result_popularity)
            setThirdTabName(R.string.main_search_result_price)
            setFirstTabClick(firstTabClick)
            setSecondTabClick(secondTabClick)
            setThirdTabClick(thirdTabClick)
        }
    }

    /**
     * Empty and error view: the retry button repeats the first-page search for the current text
     * and filters, and the other button opens the system network settings.
     */
    private fun initEmptyView() {
        binding.defaultImageLayout.apply {
            setEmptyText(R.string.main_search_no_result)
            setFailedBtnClickListener { onEmptyRetryClicked(it) }
            setSetNetBtnClickListener { openNetworkSettings(it) }
        }
    }

    /**
     * refreshType must be reset to 0 so the response is treated as a new first page rather than
     * appended.
     */
    private fun onEmptyRetryClicked(view: View) {
        refreshType = 0
        requestSearch(0)
    }

    private fun openNetworkSettings(view: View) {
        NetworkUtils.openNetworkSettings(view.context)
    }

    /**
     * Each collector runs in its own coroutine because collect suspends for as long as it
     * collects; launchWhenCreated ties them to the activity lifecycle.
     */
    private fun observeViewModels() {
        lifecycleScope.launchWhenCreated {
            recommendViewModel.state.collect { uiState ->
                refreshRecommend(uiState)
            }
        }
        //first request to get searchRecommend
        lifecycleScope.launchWhenCreated {
            // Initial recommendation request; its result reaches refreshRecommend through the
            // first collector.
            recommendViewModel.requestSearchRecommend(true)
        }
        lifecycleScope.launchWhenCreated {
            associationViewModel.state.collect { uiState ->
                refreshAssociation(uiState)
            }
        }
        lifecycleScope.launchWhenCreated {
            resultViewModel.state.collect { uiState ->
                refreshSearchResult(uiState)
            }
        }
    }

    /**
     * Slides the search box up or down with result scrolling by changing its top margin, kept
     * between -searchBarHeight and 0. With a height of 120: margin 0 and dy 50 gives -50, another
     * dy 100 gives -150, clamped to -120, and then dy -30 gives -90. The view is only re-laid out
     * when the margin can still move.
     */
    private fun shiftSearchEditTop(distance: Int) {
        if (distance > 0) {
            if (searchEditLayoutParams.topMargin > -searchBarHeight) {
                searchEditLayoutParams.topMargin += -distance
                if (searchEditLayoutParams.topMargin < -searchBarHeight) {
                    searchEditLayoutParams.topMargin = -searchBarHeight
                }
                binding.searchEditText.layoutParams = searchEditLayoutParams
            }
        } else {
            if (searchEditLayoutParams.topMargin < 0) {
                searchEditLayoutParams.topMargin += -distance
                if (searchEditLayoutParams.topMargin > 0) {
                    searchEditLayoutParams.topMargin = 0
                }
                binding.searchEditText.layoutParams = searchEditLayoutParams
            }
        }
    }

    /**
     * Applies suggestion states only while the box is active, so a late response cannot replace a
     * result list. A Success whose request keyword differs from the current text is dropped;
     * otherwise the suggestion panel replaces the others and scrolls to the top. Empty clears the
     * list but leaves panel visibility as it was, and other states are ignored.
     */
    private fun refreshAssociation(
        uiState: SearchAssociationViewModel.State,
    ) {
        WebSiteLog.info("SearchActivity", "refreshSearchAssociateView, uiState=$uiState")
        if (!searchEditActive) {
            WebSiteLog.info("SearchActivity", "refreshSearchAssociateView, searchEdit is not active")
            return
        }
        when (uiState) {
            is SearchAssociationViewModel.State.Success -> {
                val searchAssociationBean = uiState.bean
                val request = uiState.options
                if (!isAssociationResultCurrent(request)) {
                    WebSiteLog.info("SearchActivity", "refreshSearchAssociateView, search word has changed")
                    return
                }
                binding.resultLayout.visibility = View.GONE
                binding.recommendRecyclerView.visibility = View.GONE
                binding.defaultImageLayout.visibility = View.GONE
                binding.associationLayout.visibility = View.VISIBLE
                binding.searchAssociationalRecyclerView.scrollToPosition(0)
                if (searchAssociationBean != null) {
                    WebSiteLog.info("SearchActivity", "refreshSearchAssociateView, has SearchAssociation")
                    // Kept so refreshRecommend can tell that the suggestion panel is showing.
                    associationItems = searchAssociationBean.mList
                    wordAdapter.submitItems(searchAssociationBean.mList)
                    // The report runs off the main thread, with the keyword and reqId taken at
                    // this moment.
                    requestAssociationReport(searchAssociationBean)
                }
                // Reports the suggestion at adapter position 1, if any, for both Success and Empty
                // states.
                reportFirstAssociationWord()
            }
            is SearchAssociationViewModel.State.Empty -> {
                wordAdapter.submitItems(ArrayList())
                reportFirstAssociationWord()
            }
            else -> {

            }
        }
    }

    /**
     * Matches a suggestion response to the box by comparing the current text with the query word
     * the request was sent with; a null request or null params counts as stale. Example: the user
     * types ph and then pho; the ph response arrives after the edit and is dropped because pho
     * differs.
     */
    private fun isAssociationResultCurrent(
        request: NetRequest<SearchAssociationBean>?,
    ): Boolean {
        if (request != null) {
            val params = request.getHttpClient().params
            if (params != null) {
                return currentKeyword() == params[SearchAssociationViewModel.queryWordKey]
            }
        }
        return false
    }

    /**
     * Caps input at 30 characters, shows the hot word as hint when one came in the intent and a
     * generic prompt otherwise, and routes the back arrow through onBackOrClose.
     */
    private fun initSearchEdit() {
        binding.searchEditText.apply {
            setEditTextLength(30)
            val hint: String = if(!StringUtils.isEmpty(hotWordName)) {
                hotWordName
            } else {
               getString(R.string.main_search_select_product)
            }
            setEditTextHint(hint)
            setBackButtonOnClickListener { onBackOrClose() }
            setTextChangeListener(
                TextChangeListener(binding, this@SearchActivity)
            )
        }
        // Cached once so shiftSearchEditTop can adjust the margin without casting again; the cast
        // requires the box's parent to be a LinearLayout.
        searchEditLayoutParams = binding.searchEditText.layoutParams as LinearLayout.LayoutParams

    }

    /**
     * Rebuilds historyRecommend from stored history and the loaded recommendations, in the order
     * history, spacer, recommendations; buildHistoryRecommendBean produces the same order for back
     * and clear-history. Only Loaded states touch the screen, and then they hide the suggestion,
     * empty and result panels.
     */
    private fun refreshRecommend(uiState: SearchRecommendViewModel.State) {
        WebSiteLog.info("SearchActivity", "refreshSearchRecommendView, uiState=$uiState")
        // While suggestions are showing for active typing, a recommendation state would cover
        // them, so it is skipped.
        if (searchEditActive && associationItems != null && associationItems!!.isNotEmpty()) {
            //只有关联词有的时候才判断是否可以展示，如果没有就不需要判断了
            return
        }

        //has history record list
        val historyWordBeanList = AppPreferences.getSearchHistory()
        // historyRecommend is reused, so it is emptied first to avoid duplicating rows on each
        // state.
        if (historyRecommend.mList.size > 0) {
            historyRecommend.mList.clear()
        }
        if (historyWordBeanList.size > 0) {
            //add history record
            WebSiteLog.info("SearchActivity", "refreshSearchRecommendView, has historyListBean")
            val historyListBean = SearchHistoryListBean()
            historyListBean.mHistoryWordBeanList.addAll(historyWordBeanList)
            historyRecommend.mList.add(historyListBean)
        }

        if (uiState is SearchRecommendViewModel.State.Loaded) {
            val searchRecommendBean = uiState.bean
            if (searchRecommendBean != null) {
                // A spacer row is inserted only when both history and recommendations will be
                // shown, separating the two blocks.
                if (!SearchRecommendUtils.isEmpty(searchRecommendBean) && historyWordBeanList.size > 0) {
                    //有搜索历史 展示搜索历史，并且请求到了推荐词和推荐商品
                    WebSiteLog.info("SearchActivity", "refreshSearchRecommendView, has historyListBean and searchRecommendBean")
                    val space = SearchItemRecommendSpaceViewBinder.SearchSpaceViewBean(R.dimen.qb_px_1)
                    historyRecommend.mList.add(space)
                }
                // Stored even when empty, so later result screens see the latest recommendation
                // validity.
                this.recommendBean = searchRecommendBean
                if (!SearchRecommendUtils.isEmpty(searchRecommendBean)) {
                    //add list of recommend
                    historyRecommend.mList.addAll(searchRecommendBean.mList)
                }
            }
            binding.associationLayout.visibility = View.GONE
            wordAdapter.submitItems(ArrayList())
            binding.defaultImageLayout.visibility = View.GONE
            binding.resultLayout.visibility = View.GONE
            recommendAdapter.updateItems(historyRecommend.mList)
            reportRecommendExposure()
            // Exposure is reported for the list just shown, history words and recommendation tags
            // alike.
            exposeRecommendList(historyRecommend)
        }
    }

    /**
     * Sends one exposure event with empty parameters each time a Loaded recommendation state is
     * drawn.
     */
    private fun reportRecommendExposure() {
        val params = HashMap<String, String>()
        ReportFacade.reportAsync("011|001|55|009", ReportFacade.FIRST_STATUS, params)
    }

    /**
     * A result response counts only when the box is inactive and the request's keyword, category
     * and sort rule equal the current text and tab state, compared as strings. Example: a request
     * with category 1 and sortRule 4 is dropped if the user has meanwhile picked category 2, since
     * "2" differs from "1".
     */
    private fun isSearchResultCurrent(request: NetRequest<SearchResultBean>?): Boolean {
        if (searchEditActive) {
            //用户想要重新搜索，搜索框处于激活状态，隐藏搜索结果
            WebSiteLog.info("SearchActivity", "shouldShowSearchResult, SearchEditActive")
            return false
        }

        if (request == null || request.getHttpClient().params == null) {
            WebSiteLog.info("SearchActivity", "shouldShowSearchResult, request params is null")
            return false
        }

        val params = request.getHttpClient().params!!
        val searchKeyword = params["searchKeyword"]
        val category = params["category"]
        val sortRule = params["sortRule"]
        val currentKeyword = currentKeyword()
        val currentCategoryStatus = currentCategoryStatus().toString()
        val currentSortRule =  currentSortRule().toString()
        return currentKeyword == searchKeyword && currentCategoryStatus == category && currentSortRule == sortRule
    }

    /**
     * Handles only Success states: it drops stale responses, appends load-more pages, and
     * otherwise chooses among the no-network, empty-with-fallback and normal result views. Other
     * states leave the screen as it is, including the loading view that requestSearchInternal
     * showed.
     */
    private fun refreshSearchResult(
        uiState: SearchResultViewModel.State,
    ) {
        WebSiteLog.info("SearchActivity", "refreshSearchResultView, uiState=$uiState")
        if (uiState is SearchResultViewModel.State.Success) {
            val request = uiState.options
            if (!isSearchResultCurrent(request)) {
                WebSiteLog.info("SearchActivity", "refreshSearchResultView, requestParams has changed")
                return
            }
            searchResult = uiState.bean
            // Reads the field, not a request value: loadMoreRequest sets it to 1 and every fresh
            // search sets it back to 0.
            if (refreshType == 1) {
                showMoreResults(searchResult)
                return
            }

            // Read by onScrolled: the search box only slides while a non-empty result is on
            // screen.
            hasSearchResult = !SearchResultBean.isEmptyResult(searchResult)
            // An empty answer is shown as no network only when the device is offline at this
            // moment.
            if (SearchResultBean.isEmptyResult(searchResult) && !NetUtil.isNetConnected(getContext())) {
                WebSiteLog.info("SearchActivity", "refreshSearchResultView, no data and no net")
                showNoNetwork()
            } else if (SearchResultBean.isEmptyResult(searchResult)) {
                WebSiteLog.info("SearchActivity", "refreshSearchResultView, no data")
                binding.searchResultRecyclerView.setNoMoreData(true)
                showResultFallback(searchResult)
            } else if (searchResult != null) {
                WebSiteLog.info("SearchActivity", "refreshSearchResultView, has data")
                showSearchResult(searchResult!!)
                // Remembered for showResultFallback: when this page showed the filter tabs, a
                // later empty filtered search keeps them.
                hasLessResult = !searchResult!!.mHasSupport
                if (searchMode == 0) {
                    // Only keyword searches report result exposure here; tab changes reuse the
                    // reqId and skip it.
                    reportResultExposure(true)
                }
                // Debounced exposure pass over the newly shown list.
                scheduleRequestDelay()
            }
        }
    }

    /**
     * Joins every suggested word into one pipe-separated string with a trailing pipe, e.g. words
     * phone and case give phone|case|, and sends it with the keyword and reqId. Commodity cards
     * and other bean types add nothing to the string.
     */
    private fun requestAssociationReport(searchAssociationBean: SearchAssociationBean) {
        // Keyword and reqId are read on the main thread before the background task starts, so the
        // report uses the values current for this response.
        val activity: SearchActivity = this
        val keyword = activity.currentKeyword()
        val requestId = activity.reqId
        BackgroundExecutor.execute {
            val params: HashMap<String, String> = java.util.HashMap<String, String>()
            val sbDataList: StringBuilder = java.lang.StringBuilder()
            for (baseItemBean: BaseItemBean in searchAssociationBean.mList) {
                if (baseItemBean is SearchAssociationBean.SearchAssociationalWordListBean) {
                    for (wordBean: SearchAssociationalWordBean in baseItemBean.mWordBeanList) {
                        sbDataList.append(wordBean.mKeyWord).append("|")
                    }
                }
            }
            params["keyword"] = keyword
            params["reqid"] = requestId
            params["result"] = sbDataList.toString()
            ReportFacade.reportAsync("035|001|55|009", ReportFacade.FIRST_STATUS, params)
        }
    }

    /**
     * 结果上报 - 关联词
     */
    private fun reportAssociationWord(
        searchAssociationalWordBean: SearchAssociationalWordBean,
        keyword: String
    ) {
        // pos comes from the bean itself, not the adapter position; the keyword is the text before
        // the tap, which associationWordListener captures before replacing the box text.
        val params: HashMap<String, String> = HashMap()
        params["keyword"] = keyword
        params["pos"] = searchAssociationalWordBean.mPosition.toString()
        params["reqid"] = reqId
        params["result"] = searchAssociationalWordBean.mKeyWord
        params["source"] = source
        ReportFacade.reportAsync("035|002|01|009", ReportFacade.SECOND_STATUS, params)
    }

    /**
     * 结果上报
     */
    private fun reportSearchType(isNormalSearch: Boolean) {
        // type is 0 for a typed search and 1 when the hot word from the hint is searched.
        val params = HashMap<String, String>()
        params["keyword"] = currentKeyword()
        params["type"] = if (isNormalSearch) "0" else "1"
        ReportFacade.reportAsync("011|009|01|009", ReportFacade.FIRST_STATUS, params)
    }

    /**
     * Looks up the adapter item at position 1 and, when one exists, passes it to
     * reportSuggestCardClick with the current text, reqId and source.
     */
    private fun reportFirstAssociationWord() {
        val associationalWordBean = wordAdapter.getItem(1) ?: return
        reportSuggestCardClick(associationalWordBean, currentKeyword(), reqId, source)
    }

    /**
     * Reports exposure for each block of the shown list: history words as one joined string, and
     * for each recommendation block its words and its tag. Spacers and other beans add nothing,
     * and a null or empty bean returns at once.
     */
    private fun exposeRecommendList(recommendBean: SearchRecommendBean?) {
        if (recommendBean == null || recommendBean.mList.size <= 0) {
            return
        }

        val baseItemBeanList = recommendBean.mList
        for (item in baseItemBeanList) {
            val baseItemBean = item
            when (baseItemBean) {
                is SearchHistoryListBean -> {
                    reportHistoryWords(baseItemBean.mHistoryWordBeanList)
                }
                is SearchRecommendListBean -> {
                    baseItemBean.mIsFromRecommend = 0
                    reportRecommendWords(baseItemBean, source, currentKeyword())
                    reportRecommendTagExposure(baseItemBean)
                }
                else -> {

                }
            }
        }

    }

    /**
     * Load-more page: an empty page stops further loading. Otherwise its items go to the adapter
     * with false, unlike the true of a first page, load-more stays enabled while mHasNext is true,
     * and newly visible items are reported at once.
     */
    private fun showMoreResults(searchResult: SearchResultBean?) {
        val checkRecommendBeanList: Boolean = SearchResultBean.isEmptyResult(searchResult)
        if (checkRecommendBeanList) {
            WebSiteLog.info("SearchActivity", "showSearchResultPullUp, no data")
            binding.searchResultRecyclerView.setNoMoreData(true)
        } else {
            WebSiteLog.info("SearchActivity", "showSearchResultPullUp, has data")
            searchResultAdapter.submitItems(searchResult!!.mSearchResultList, false)
            binding.searchResultRecyclerView.setNoMoreData(!searchResult.mHasNext)
            markVisibleItemsExposed()
        }
    }

    /**
     * 提交搜索
     * @param result 输入框文字
     */
    private fun handleSearchSubmit(result: String?) {
        // Empty box: nothing happens unless a hot word came in the intent. With a hint and a link
        // the link is opened; with a hint and no link the hint is copied into the box and searched
        // as source 3. Non-empty text is searched as source 0. Both search paths save the word to
        // history.
        if (StringUtils.isEmpty(result)) {
            if (StringUtils.isEmpty(hotWordName)) {
                return
            } else {
                if (!StringUtils.isEmpty(binding.searchEditText.editTextHint) && !StringUtils.isEmpty(hotWordLink)) {
                    binding.searchEditText.hideSoftInput(true)
                    // Link type 2 is decorated with search tracking parameters through
                    // UtmUrlBuilder; other types open the raw link.
                    if (hotWordLinkType == 2) {
                        val url = UtmUrlBuilder.buildCidUrlWithSource(
                            hotWordLink,
                            binding.searchEditText.editTextHint,
                            "search",
                            "defaultRecommendation"
                        )
                        DeeplinkUtils.jumpToDeepLink(getContext(), url)
                    } else {
                        DeeplinkUtils.jumpToDeepLink(getContext(), hotWordLink)
                    }
                } else if (!StringUtils.isEmpty(binding.searchEditText.editTextHint) && StringUtils.isEmpty(hotWordLink)) {
                    binding.searchEditText.hideSoftInput(true)
                    // The hint is copied in first because requestSearch reads the keyword back
                    // from the box.
                    binding.searchEditText.setText(binding.searchEditText.editTextHint)

                    // Resetting these makes the request a fresh first-page keyword search: a new
                    // reqId, exposure reported, and no memory of an earlier filtered result.
                    searchMode = 0
                    source = "3"
                    refreshType = 0
                    hasLessResult = false
                    requestSearch(0)
                    AppPreferences.addSearchHistoryWord(binding.searchEditText.editTextHint)
                    reportSearchType(false)
                }
            }
        } else {
            binding.searchEditText.hideSoftInput(true)
            searchMode = 0
            source = "0"
            refreshType = 0
            hasLessResult = false
            requestSearch(0)
            AppPreferences.addSearchHistoryWord(result)
            reportSearchType(true)
        }
    }


    /**
     * Builds a fresh list in the same order refreshRecommend uses: the history block if any, a
     * spacer if history and the stored recommendations both exist, then the recommendation rows.
     * Empty or null history gives only recommendations, and an empty recommendation bean gives
     * only history.
     */
    private fun buildHistoryRecommendBean(historyWordBeanList: List<SearchHistoryWordBean>?): SearchRecommendBean {
        WebSiteLog.info("SearchActivity", "updateRecommendBean")
        val searchHistoryListBean = SearchHistoryListBean()
        val searchRecommendBean = SearchRecommendBean()
        if (historyWordBeanList != null && historyWordBeanList.isNotEmpty()) {
            WebSiteLog.info("SearchActivity", "updateRecommendBean, has HistoryWordBean")
            searchHistoryListBean.mHistoryWordBeanList.addAll(historyWordBeanList)
            searchRecommendBean.mList.add(searchHistoryListBean)
        }

        if (historyWordBeanList != null && historyWordBeanList.isNotEmpty() && !SearchRecommendUtils.isEmpty(recommendBean)) {
            WebSiteLog.info("SearchActivity", "updateRecommendBean, has HistoryWordBean and RecommendBean")
            val space = SearchItemRecommendSpaceViewBinder.SearchSpaceViewBean(R.dimen.qb_px_1)
            searchRecommendBean.mList.add(space)
        }

        if (!SearchRecommendUtils.isEmpty(recommendBean)) {
            WebSiteLog.info("SearchActivity", "updateRecommendBean, has RecommendBean")
            searchRecommendBean.mList.addAll(recommendBean.mList)
        }
        return searchRecommendBean
    }

    /**
     * Item lists must be filled before each popup is created, since setData receives them.
     */
    private fun initPopups() {
        buildCategoryItems()
        buildPopularityItems()
        initCategoryPopup()
        setupPopularityPopup()
    }

    /**
     * Choosing row pos sets popularityStatus to pos + 1 and clears the price sort, because
     * currentSortRule prefers popularity when it is non-zero. A new search runs only when the
     * status changed, and the click is reported either way. Closing the popup restores the normal
     * arrow only if a tab switch asked for it.
     */
    private fun setupPopularityPopup() {
        popularityPopupWindow = CustomerListPopupWindow(getContext())
        popularityPopupWindow.setData(popularityItems, binding.filterTabLayout.secondView)
        popularityPopupWindow.setItemClickListener { _, _, pos, _ ->
            if (pos in popularityItems.indices) {
                val oldPopularityStatus = binding.filterTabLayout.popularityStatus
                val newPopularityStatus: Int = pos + 1
                binding.filterTabLayout.popularityStatus = newPopularityStatus
                binding.filterTabLayout.setSecondTabName(popularityItems[pos].name)
                resetPriceTab()

                if (oldPopularityStatus != newPopularityStatus) {
                    updatePopularityChecked(pos)
                    searchMode = 1
                    refreshType = 0
                    requestSearch(0)
                }
                reportTabClick(currentPopularitySort())
            }
        }
        popularityPopupWindow.setPopupDismissListener {
            if (popularityTabPending) {
                loadArrowNormal(binding.filterTabLayout.secondTabImg)
                popularityTabPending = false
            }
        }
    }

    /**
     * Shows a non-empty first page. mHasSupport hides the filter tabs; otherwise they stay
     * visible. When the result has status 1, the tabs are shown and recommendations are valid, a
     * divider and all recommendation rows are appended to the bean's own list before it goes to
     * the adapter, and the search box is moved back to its normal position.
     */
    private fun showSearchResult(searchResultBean: SearchResultBean) {
        binding.defaultImageLayout.visibility = View.GONE
        if (searchResultBean.mHasSupport) {
            binding.filterTabLayout.visibility = View.GONE
        } else {
            binding.filterTabLayout.visibility = View.VISIBLE
        }
        binding.resultLayout.visibility = View.VISIBLE
        binding.associationLayout.visibility = View.GONE
        wordAdapter.submitItems(ArrayList())
        binding.recommendRecyclerView.visibility = View.GONE
        setResultHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        if (searchResultBean.mSearchResultStatus == 1
            && recommendBean.isRecommendDataValid
            && !searchResultBean.mHasSupport
        ) {
            WebSiteLog.info("SearchActivity", "showSearchResult, HAVE_LESS_RESULT")
            searchResultBean.mSearchResultList.add(SearchResultDividerBean())
            searchResultBean.mSearchResultList.addAll(recommendBean.mList)
        }
        WebSiteLog.info("SearchActivity", "showSearchResult, HAVE_MORE_RESULT")
        // true marks this as a first page, in contrast to the false used by showMoreResults;
        // load-more stays on while mHasNext is true.
        searchResultAdapter.submitItems(searchResultBean.mSearchResultList, true)
        binding.searchResultRecyclerView.setNoMoreData(!searchResultBean.mHasNext)
        resetSearchEditMargin()
    }

    /**
     * Shows the no-result view (load type 2) only when the response flags recommend status 0 and
     * no recommendation data is stored. Every other case, a null bean included, shows the list
     * with whatever mergeRecommendIntoEmptyResult adds.
     */
    private fun showNoResultByData(searchResultBean: SearchResultBean?) {
        if (searchResultBean != null && searchResultBean.mSearchResultRecommendStatus == 0 && !recommendBean.isRecommendDataValid) {
            WebSiteLog.info("SearchActivity", "showSearchNoResultByData, nothing")
            binding.defaultImageLayout.visibility = View.VISIBLE
            binding.defaultImageLayout.setLoadType(2)
            binding.resultLayout.visibility = View.GONE
            setResultHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            WebSiteLog.info("SearchActivity", "showSearchNoResultByData, has recommend data")
            binding.defaultImageLayout.visibility = View.GONE
            binding.resultLayout.visibility = View.VISIBLE
            setResultHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            val bean = mergeRecommendIntoEmptyResult(searchResultBean)
            searchResultAdapter.submitItems(bean?.mSearchResultList, true)
            scheduleRequestDelay()
        }
    }

    /**
     * 商品搜索的无结果提示, 2种情况
     * @param searchResultBean
     */
    private fun mergeRecommendIntoEmptyResult(searchResultBean: SearchResultBean?): SearchResultBean? {
        // With valid recommendation data, recommend status 1 adds a divider and the first
        // recommendation row, and any other status adds only that first row. Without valid data
        // the bean is returned unchanged. The bean is modified in place and returned.
        if (recommendBean.isRecommendDataValid) {
            if (searchResultBean != null && searchResultBean.mSearchResultRecommendStatus == 1) {
                WebSiteLog.info("SearchActivity", "showSearchNoResultByData, has recommend word and commodity")
                searchResultBean.mSearchResultList.add(SearchResultDividerBean())
                searchResultBean.mSearchResultList.add(recommendBean.mList[0])
            } else {
                WebSiteLog.info("SearchActivity", "showSearchNoResultByData, has recommend word but no commodity")
                searchResultBean?.mSearchResultList?.add(recommendBean.mList[0])
            }
        } else {
            WebSiteLog.info("SearchActivity", "showSearchNoResultByData, no recommend word but has commodity")
        }
        return searchResultBean
    }

    /**
     * Keeps the activity's tab index and the tab layout's own index in step; the click listeners
     * read the layout's value as the previous tab.
     */
    private fun setCurrentTab(currentTabIndex: Int) {
        this.currentTabIndex = currentTabIndex
        binding.filterTabLayout.currentTabIndex = this.currentTabIndex
    }

    /**
     * Category tab: a first tap from another tab selects it and opens its popup, and a repeat tap
     * toggles the popup. The tab selected before is then greyed out, closing its popup if open. No
     * search runs here; the popup rows start one.
     */
    private val firstTabClick =  View.OnClickListener {
        binding.searchEditText.hideSoftInput(true)
        val lastTabIndex: Int = binding.filterTabLayout.currentTabIndex
        setCurrentTab(0)
        if (currentTabIndex != lastTabIndex) {
            styleFirstTab()
        }else {
            toggleCategoryPopup()
        }

        // The previous tab was read from the layout before setCurrentTab overwrote it.
        when (lastTabIndex) {
            1 -> {
                togglePopularityTab(false)
            }
            2 -> {
                binding.filterTabLayout.setThirdTabTextColor(ContextCompat.getColor(getContext(), R.color.common_color_66000000))
            }
        }
        val categoryName = currentCategoryName()
        reportTabClick(categoryName)
    }

    private fun styleFirstTab() {
        binding.filterTabLayout.setFirstTabTextColor(ContextCompat.getColor(binding.filterTabLayout.context, R.color.black))
        val categoryTab: ImageView = binding.filterTabLayout.firstTabImg
        loadArrowSelected(categoryTab)
        showCategoryPopup()
    }

    /**
     * Popularity tab, same pattern as the category tab: select and open on a first tap, toggle the
     * popup on a repeat tap, then grey out the previous tab.
     */
    private val secondTabClick =  View.OnClickListener {
        binding.searchEditText.hideSoftInput(true)
        val lastTabIndex: Int = binding.filterTabLayout.currentTabIndex
        setCurrentTab(1)
        if (currentTabIndex != lastTabIndex) {
            styleSecondTab()
        }else {
            togglePopularityPopup()
        }

        when (lastTabIndex) {
            0 -> {
                toggleCategoryTab(false)
            }
            2 -> {
               binding.filterTabLayout.setThirdTabTextColor(ContextCompat.getColor(getContext(), R.color.common_color_66000000))
            }
        }
        val popularitySort = currentPopularitySort()
        reportTabClick(popularitySort)
    }

    private fun styleSecondTab() {
        binding.filterTabLayout.setSecondTabTextColor(ContextCompat.getColor(binding.filterTabLayout.context, R.color.black))
        val popularityTab: ImageView = binding.filterTabLayout.secondTabImg
        loadArrowSelected(popularityTab)
        showPopularityPopup()
    }

    /**
     * The price tab has no popup: every tap flips the price direction, clears any popularity sort,
     * greys out the previous tab and starts a new filtered search, even when the price tab was
     * already selected.
     */
    private val thirdTabClick =  View.OnClickListener {
        binding.searchEditText.hideSoftInput(true)
        val lastTabIndex: Int = binding.filterTabLayout.currentTabIndex
        setCurrentTab(2)
        if (currentTabIndex != lastTabIndex) {
          binding.filterTabLayout.setThirdTabTextColor(ContextCompat.getColor(getContext(), R.color.black))
        }
        val priceStatus = binding.filterTabLayout.priceStatus
        // Reads the current status and writes the next one back into the layout before the search
        // reads it through currentSortRule.
        updatePriceTab(priceStatus)
        resetPopularityTab()
        when (lastTabIndex) {
            0 -> {
                toggleCategoryTab(true)
            }
            1 -> {
                togglePopularityTab(true)
            }
        }
        searchMode = 1
        refreshType = 0
        requestSearch(0)

        val priceSort: String = currentPriceSort()
        reportTabClick(priceSort)
    }

    /**
     * Back to the plain price label, status 0 and the normal arrow; status 0 means no price sort
     * in currentSortRule.
     */
    private fun resetPriceTab() {
        binding.filterTabLayout.setThirdTabName(R.string.main_search_result_price)
        binding.filterTabLayout.priceStatus = 0
        val priceDownArrowImg = binding.filterTabLayout.thirdTabImg
        loadArrowNormal(priceDownArrowImg)
    }

    private fun updatePriceTab(priceStatus: Int) {
        // 0 or 3 become 4 (low to high) and 4 becomes 3 (high to low). Example: the first tap goes
        // 0 to 4, the second 4 to 3, the third 3 to 4.
        if (priceStatus == 0 || priceStatus == 3) {
            binding.filterTabLayout.setThirdTabName(R.string.main_search_result_low_high)
            val priceDownArrowImg = binding.filterTabLayout.thirdTabImg
            loadPriceDownArrowView(priceDownArrowImg)
            binding.filterTabLayout.priceStatus = 4
        } else if (priceStatus == 4) {
            binding.filterTabLayout.setThirdTabName(R.string.main_search_result_high_low)
            val priceUpArrowImg = binding.filterTabLayout.thirdTabImg
            loadArrowUp(priceUpArrowImg)
            binding.filterTabLayout.priceStatus = 3
        }
    }

    /**
     * No-network layout: the filter tabs stay visible above the empty view with load type 4, and
     * the result container fills the screen again.
     */
    private fun showNoNetwork() {
        resetSearchEditMargin()
        binding.filterTabLayout.visibility = View.VISIBLE
        binding.defaultImageLayout.visibility = View.VISIBLE
        binding.defaultImageLayout.setLoadType(4)
        binding.resultLayout.visibility = View.GONE
        setResultHeight(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * A filtered search (mode 1) after a result that showed the tabs keeps them visible so the
     * user can change the filter again; any other empty search hides and resets the tabs and
     * reports a no-result exposure.
     */
    private fun showResultFallback(searchResultBean: SearchResultBean?) {
        if (searchMode == 1 && hasLessResult) {
            resetSearchEditMargin()
            binding.filterTabLayout.visibility = View.VISIBLE
        } else {
            resetFilterTabs()
            reportResultExposure(false)
        }
        showNoResultByData(searchResultBean)
    }

    /**
     * Reads the optional hot word, link and link type, with empty strings and 0 as defaults when
     * an extra is missing.
     */
    private fun readIntentExtras() {
        if (intent != null) {
            hotWordName = IntentUtils.getStringExtra(intent, "searchRecommendWordName", "")
            hotWordLink = IntentUtils.getStringExtra(intent, "searchRecommendWordLink", "")
            hotWordLinkType = IntentUtils.getIntExtra(intent, "searchRecommendWordLinkType", 0)
            WebSiteLog.info("SearchActivity", "getDataFromIntent, mSearchHotWordName=$hotWordName")
        }
    }

    /**
     * Deselects the popularity tab: grey text, and the arrow is reset now or, when its popup is
     * open, by the popup's dismiss listener via popularityTabPending.
     */
    private fun togglePopularityTab(isPriceEntry: Boolean) {
        binding.filterTabLayout.setSecondTabTextColor(ContextCompat.getColor(getContext(), R.color.common_color_66000000))
        if (popularityPopupWindow.isShowing2()) {
            popularityTabPending = true
            popularityPopupWindow.dismiss()
        } else {
            val popularitySortImg = binding.filterTabLayout.secondTabImg
            loadArrowNormal(popularitySortImg)
        }
    }

    /**
     * Deselects the category tab the same way, deferring the arrow reset through
     * categoryTabPending while its popup is open.
     */
    private fun toggleCategoryTab(isPriceEntry: Boolean) {
        binding.filterTabLayout.setFirstTabTextColor(ContextCompat.getColor(getContext(), R.color.common_color_66000000))
        if (categoryPopupWindow.isShowing2()) {
            categoryTabPending = true
            categoryPopupWindow.dismiss()
        } else {
            val categoryTab = binding.filterTabLayout.firstTabImg
            loadArrowNormal(categoryTab)
        }
    }

    /**
     * Choosing row pos stores pos as categoryStatus. A change clears both sort tabs, moves the
     * check mark and starts a new filtered search. The click is reported even when the category is
     * unchanged.
     */
    private fun initCategoryPopup() {
        categoryPopupWindow = CustomerListPopupWindow(getContext())
        categoryPopupWindow.setData(categoryItems, binding.filterTabLayout.firstView)
        categoryPopupWindow.setItemClickListener {
                _, _, pos, _ ->
            if (pos in categoryItems.indices) {
                val oldCategoryStatus = binding.filterTabLayout.categoryStatus
                binding.filterTabLayout.categoryStatus = pos
                binding.filterTabLayout.setFirstTabName(categoryItems[pos].name)
                if(oldCategoryStatus != pos) {
                    resetPopularityTab()
                    resetPriceTab()
                    updateCategoryChecked(pos)
                    searchMode = 1
                    refreshType = 0
                    requestSearch(0)
                }

                reportTabClick(currentCategoryName())
            }
        }
        categoryPopupWindow.setPopupDismissListener {
            if (categoryTabPending) {
                val categoryTab = binding.filterTabLayout.firstTabImg
                loadArrowNormal(categoryTab)
                categoryTabPending = false
            }
        }
    }

    /**
     * Row order is fixed: 0 all categories (checked at start), 1 phones, 2 accessories, matching
     * currentCategoryName and the categoryStatus 0 that resetFilterTabs restores.
     */
    private fun buildCategoryItems() {
        categoryItems.add(CustomerListPopupWindow.PopupItem(1,resources.getString(R.string.main_search_all_categories),true))
        categoryItems.add(CustomerListPopupWindow.PopupItem(1,resources.getString(R.string.main_search_result_smart_phone),false))
        categoryItems.add(CustomerListPopupWindow.PopupItem(1,resources.getString(R.string.main_search_result_accessories),false))
    }

    /**
     * Two rows, none checked until one is picked, because popularity starts at status 0.
     */
    private fun buildPopularityItems() {
        popularityItems.add(CustomerListPopupWindow.PopupItem(1,resources.getString(R.string.main_search_result_new_product),false))
        popularityItems.add(CustomerListPopupWindow.PopupItem(1,resources.getString(R.string.main_search_result_sale),false))
    }

    /**
     * Wraps SearchResultAdapter in a pull adapter with pull refresh off and load-more on.
     * Scrolling hides the keyboard, reports exposure when the list goes idle and slides the search
     * box.
     */
    private fun initResultList() {
        searchResultAdapter = SearchResultAdapter(
            binding.searchResultRecyclerView,
            resultItemListener,
            resultRecommendListener,
            recommendListener
        )
        val adapter = PullRecyclerViewAdapter(searchResultAdapter)

        searchResultLayoutManager = GridLayoutManager(getContext(), if (ScreenUtil.getScreenType(this) >= 3) 2 else 1)
        // Product beans take one grid cell and anything else a full row, so with two columns
        // products pair up while dividers and recommendation blocks span the width. Positions
        // beyond the item list also get the full width.
        adapter.setSpanSizeLookup{ gridLayoutManager, position ->
            val itemViewType: Any? = searchResultAdapter.getItems().getOrNull(position)
            (if (itemViewType is SearchResultItemBean || itemViewType is SearchResultRecommendItemBean) {
                1
            } else {
                searchResultLayoutManager.spanCount
            })
        }
        binding.searchResultRecyclerView.apply {
            layoutManager = searchResultLayoutManager
            setAdapter(adapter)
            setPullRefreshEnabled(false)
            setLoadMoreEnabled(true)
            // The next page is requested 500 ms after the load-more callback, on the main looper.
            setOnLoadMoreListener {
                Handler(mainLooper).postDelayed({
                    loadMoreRequest()
                }, 500)
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    binding.searchEditText.hideSoftInput(true)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        markVisibleItemsExposed()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // No sliding before a non-empty result is shown or for zero vertical movement.
                    if (!hasSearchResult || dy == 0) {
                        return
                    }
                    // Results with mHasSupport keep the box fixed, matching showSearchResult
                    // hiding the tabs for them.
                    if (searchResult == null || !searchResult!!.mHasSupport) {
                        shiftSearchEditTop(dy)
                    }
                }
            })
        }

    }

    /**
     * Restores the search box to its normal position when a result list is shown or the screen
     * leaves results.
     */
    private fun resetSearchEditMargin() {
        searchEditLayoutParams.topMargin = 0
        binding.searchEditText.layoutParams = searchEditLayoutParams
    }

    /**
     * Selected-arrow drawable for the active tab, loaded with theme colour arguments 0 and 0;
     * loadArrowNormal uses 50 and 50.
     */
    private fun loadArrowSelected(imageView: ImageView) {
        loadArrowIcon(
            imageView,
            resources.getInteger(R.integer.SEARCH_SORT),
            R.drawable.main_search_sort_arrow_selected,
            ColorUtils2.getThemeColor(getContext(), 0, 0)
        )
    }

    /**
     * Down arrow shown for the low-to-high price sort, with a colour token that switches in dark
     * mode.
     */
    private fun loadPriceDownArrowView(imageView: ImageView) {
        var token = "palette/default#47%"
        if (DarkModeUtils.isDarkMode(imageView.context)) {
            token ="palette/defaultDark#50%"
        }
        loadArrowIconWithToken(
            imageView,
            resources.getInteger(R.integer.SEARCH_SORT),
            R.drawable.main_search_sort_arrow_down,
            token
        )
    }

    /**
     * Up arrow shown for the high-to-low price sort, with a colour token that switches in dark
     * mode.
     */
    private fun loadArrowUp(imageView: ImageView) {
        var token = "hierarchical/default#100%"
        if (DarkModeUtils.isDarkMode(imageView.context)) {
            token ="hierarchical/defaultDark#90%"
        }
        loadArrowIconWithToken(
            imageView,
            resources.getInteger(R.integer.SEARCH_SORT),
            R.drawable.main_search_sort_arrow_up,
            token
        )
    }
    private fun loadArrowNormal(imageView: ImageView) {
        loadArrowIcon(
            imageView,
            resources.getInteger(R.integer.SEARCH_SORT),
            R.drawable.main_search_sort_arrow_normal,
            ColorUtils2.getThemeColor(getContext(), 50, 50)
        )
    }

    /**
     * Shared loader for tab arrows: the drawable is passed as the error resource and the colour as
     * placeholder colour, sized to sp_px_10 and skipping the memory cache.
     */
    fun loadArrowIcon(imageView: ImageView, scaleType: Int, errorRes: Int, color: Int) {
        ImageLoader.getInstance()
            .display(
                imageView, ImageLoader.ImageOptionsBuilder()
                    .setPlaceholder(0, color)
                    .setSizePx(
                        getContext().getResources().getDimensionPixelSize(R.dimen.sp_px_10)
                    )
                    .setDefaultVisible(true)
                    .setSkipMemoryCache(true)
                    .setDuration(500)
                    .setScaleType(scaleType)
                    .setErrorRes(errorRes)
            )
    }

    /**
     * Same as loadArrowIcon but coloured by a token string instead of a placeholder colour.
     */
    fun loadArrowIconWithToken(imageView: ImageView, scaleType: Int, errorRes: Int, token: String) {
        ImageLoader.getInstance()
            .display(
                imageView, ImageLoader.ImageOptionsBuilder()
                    .setSizePx(
                        getContext().getResources().getDimensionPixelSize(R.dimen.sp_px_10)
                    )
                    .setToken(token)
                    .setDefaultVisible(true)
                    .setSkipMemoryCache(true)
                    .setDuration(500)
                    .setScaleType(scaleType)
                    .setErrorRes(errorRes)
            )
    }

    /**
     * MATCH_PARENT while the loading or empty view fills the screen, WRAP_CONTENT when a list is
     * shown.
     */
    private fun setResultHeight(height: Int) {
        var layoutParams = binding.resultContainer.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = height
        binding.resultContainer.layoutParams = layoutParams
    }

    /**
     * Reads the keyword from the box; an empty box makes this a no-op, so retry, tab changes and
     * load-more do nothing without text. Category and sort are read from the tab layout at call
     * time.
     */
    private fun requestSearch(refreshType: Int) {
        val searchWord = currentKeyword()
        if (StringUtils.isEmpty(searchWord)) {
            return
        }
        requestSearchInternal(searchWord, currentCategoryStatus(), currentSortRule(), refreshType)
    }

    /**
     * Marks the box inactive so result responses are accepted and suggestion responses ignored. A
     * first page (refreshType 0) shows the loading view, hides the other panels, clears
     * suggestions and scrolls the result list to the top, and a keyword search (searchMode 0) also
     * builds a new reqId. Load-more only hides the empty view. The request runs in the activity's
     * lifecycle scope.
     */
    private fun requestSearchInternal(
        searchWord: String,
        category: Int,
        sortRule: Int,
        refreshType: Int
    ) {
        searchEditActive = false
        if (refreshType == 0) {
            hasSearchResult = false
            binding.defaultImageLayout.visibility = View.VISIBLE
            binding.defaultImageLayout.setLoadType(1)
            binding.resultLayout.visibility = View.GONE
            binding.associationLayout.visibility = View.GONE
            wordAdapter.submitItems(ArrayList())
            binding.recommendRecyclerView.visibility = View.GONE
            setResultHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            if (searchMode == 0) {
                // first search
                requestSeed = "|" + currentKeyword() + "|" + System.currentTimeMillis()
                reqId = if (UserModelManager.getModelStrategy() == UserModelImp.ModelStrategy.FULL) {
                    DeviceInfoManager.getInstance().modelOrEmpty + requestSeed
                } else {
                    PrefsHelper.getOrCreateExWebsiteId() + requestSeed
                }
            }
            binding.searchResultRecyclerView.scrollToPosition(0)
        } else {
            binding.defaultImageLayout.visibility = View.GONE
        }

        lifecycleScope.launch {
            resultViewModel.requestSearchResult(searchWord, category, sortRule,refreshType,searchMode)
        }
    }

    /**
     * Field and argument both become 1 so refreshSearchResult will append the response.
     */
    private fun loadMoreRequest() {
        refreshType = 1
        requestSearch(1)
    }

    /**
     * Sort text for tab_name: the popularity label when a popularity sort is set, otherwise the
     * price label, or empty when neither is set. Example: popularity 0 and price 3 give the
     * high-to-low label.
     */
    private fun currentSortLabel(): String {
        val popularityName = currentPopularitySort()
        var priceName = currentPriceSort()
        var result = popularityName
        if ("人气" == result) {
            result = if ("价格" == priceName) "" else priceName
        }
        return result
    }

    /**
     * Sort value sent with the request and compared in isSearchResultCurrent: popularity 1 or 2
     * when set, otherwise price 0, 3 or 4. The tab handlers clear one whenever they set the other.
     */
    private fun currentSortRule(): Int {
        return if (binding.filterTabLayout.popularityStatus == 0) binding.filterTabLayout.priceStatus else binding.filterTabLayout.popularityStatus
    }

    /**
     * Maps popularityStatus to the label used in reports; currentSortLabel tests for the default
     * label by its text.
     */
    private fun currentPopularitySort(): String {//人气
        val popularityStatus: Int = binding.filterTabLayout.popularityStatus
        return when (popularityStatus) {
            1 -> {
                "新品"
            }
            2 -> {
                "销量"
            }
            else -> {
                "人气"
            }
        }
    }

    /**
     * Maps priceStatus to the label used in reports; currentSortLabel tests for the default label
     * by its text.
     */
    private fun currentPriceSort(): String {//价格
        val priceStatus = binding.filterTabLayout.priceStatus
        return when (priceStatus) {
            3 -> {
                "从高到低"
            }
            4 -> {
                "从低到高"
            }
            else -> {
                "价格"
            }
        }
    }

    private fun currentCategoryStatus(): Int {
        return binding.filterTabLayout.categoryStatus
    }

    private fun currentCategoryName(): String {
        val categoryStatus: Int = currentCategoryStatus()
        return when (categoryStatus) {
            1 -> {
                "手机"
            }
            2 -> {
                "配件"
            }
            else -> {
                "全部分类"
            }
        }
    }

    /**
     * Example: category 1 with price 4 gives 手机-从低到高, while category 0 with no sort gives just
     * 全部分类.
     */
    private fun currentTabName(): String {
        val categoryName = currentCategoryName()
        val sortLabel = currentSortLabel()
        return if ("" == sortLabel) {
            categoryName
        } else {
            "$categoryName-$sortLabel"
        }
    }

    /**
     * Returns an empty string when the box gives null, so comparisons and reports never see null.
     */
    private fun currentKeyword(): String {
        return if (binding.searchEditText.editText != null) binding.searchEditText.editText else ""
    }

    /**
     * Out-of-range positions and null items count as not reported; otherwise the result of
     * reportSearchItemClick decides whether the position is marked.
     */
    private fun exposeResultItem(position: Int): Boolean {
        if (position < 0 || position >= this.searchResultAdapter.itemCount) {
            return false
        }
        val itemBean = searchResultAdapter.getItem(position)
            ?: return false
        return reportSearchItemClick(
            itemBean, currentKeyword(), reqId, currentTabName(), source,hasSearchResult
        )
    }

    /**
     * Reports each visible result once per stay on screen: positions that scrolled out are
     * forgotten and new ones are reported. Example: with {3,4,5} reported and 5 to 8 now visible,
     * 3 and 4 are removed and 6, 7 and 8 reported. An empty list gives -1 to -1, which
     * exposeResultItem rejects.
     */
    private fun markVisibleItemsExposed() {
        val firstVisible = searchResultLayoutManager.findFirstVisibleItemPosition()
        val lastVisible = searchResultLayoutManager.findLastVisibleItemPosition()

        val iterator = exposedPositions.iterator()
        while (iterator.hasNext()) {
            val position = iterator.next()
            if (position < firstVisible || position > lastVisible) {
                iterator.remove()
            }
        }

        for (position in firstVisible..lastVisible) {
            if (!exposedPositions.contains(position) && exposeResultItem(position)) {
                exposedPositions.add(position)
            }
        }
    }

    /**
     * resultid is 1 for a non-empty result and 0 for the no-result path.
     */
    private fun reportResultExposure(hasSearchResult: Boolean) {
        val params: HashMap<String, String> = java.util.HashMap<String, String>()
        params["keyword"] = currentKeyword()
        params["reqid"] = reqId
        params["resultid"] = if (hasSearchResult) "1" else "0"
        params["source"] = source
        ReportFacade.reportAsync("012|001|55|009", ReportFacade.FIRST_STATUS,params)
    }

    /**
     * resultid follows hasSearchResult at the time of the click.
     */
    private fun reportResultRecommendItem(searchResultRecommendItemBean: SearchResultRecommendItemBean) {
        val params = HashMap<String, String>()
        params["keyword"] = currentKeyword()
        params["reqid"] = reqId
        params["resultid"] = if (hasSearchResult) "1" else "0"
        params["sku_id"] = searchResultRecommendItemBean.mSkuId.toString()
        params["source"] = source
        params["pos"] = searchResultRecommendItemBean.mPosition.toString()
        ReportFacade.reportAsync("012|007|01|009", ReportFacade.SECOND_STATUS,params)
    }

    /**
     * tab_name is the label of the tapped tab or of the chosen row.
     */
    private fun reportTabClick(clickType: String) {
        val params = HashMap<String, String>()
        params["reqid"] = reqId
        params["tab_name"] = clickType
        params["source"] = source
        ReportFacade.reportAsync("012|006|01|009", ReportFacade.FIRST_STATUS,params)
    }

    /**
     * pageNum and pos come from the bean; tab_name combines the category and sort labels.
     */
    private fun reportResultItem(searchResultItemBean: SearchResultItemBean) {
        val params: HashMap<String, String> = java.util.HashMap<String, String>()
        params["keyword"] = currentKeyword()
        params["pos"] = searchResultItemBean.mPosition.toString()
        params["reqid"] = reqId
        params["tab_name"] = currentTabName()
        params["sku_id"] = searchResultItemBean.mSkuId.toString()
        params["source"] = source
        params["pageNum"] = searchResultItemBean.mPageNum.toString()
        ReportFacade.reportAsync("012|005|01|009", ReportFacade.SECOND_STATUS, params)
    }

    /**
     * Closes popups and deactivates the box. If recommendations are already showing the activity
     * finishes; otherwise the text is cleared, the filters reset and the recommendation panel
     * rebuilt from saved history and the stored recommendation bean.
     */
    private fun onBackOrClose() {
        dismissAllPopups()
        searchEditActive = false
        if (binding.recommendRecyclerView.visibility == View.VISIBLE) {
            finish()
        } else {
            binding.searchEditText.setText("")
            binding.searchEditText.hideSoftInput(true)
            binding.associationLayout.visibility = View.GONE
            binding.defaultImageLayout.visibility = View.GONE
            binding.resultLayout.visibility = View.GONE
            resetSearchEditMargin()
            resetFilterTabs()
            setResultHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            binding.recommendRecyclerView.visibility = View.VISIBLE
            historyRecommend = buildHistoryRecommendBean(AppPreferences.getSearchHistory())
            recommendAdapter.updateItems(historyRecommend.mList)
            wordAdapter.submitItems(ArrayList())
        }
    }

    /**
     * Puts all filters back to their starting state: tabs hidden, the category tab selected with
     * all categories checked, popularity and price cleared with grey text and normal arrows.
     */
    private fun resetFilterTabs() {
        val filterTabLayout = binding.filterTabLayout
        filterTabLayout.visibility = View.GONE
        setCurrentTab(0)
        filterTabLayout.setFirstTabName(R.string.main_search_all_categories)
        filterTabLayout.setFirstTabTextColor(ContextCompat.getColor(filterTabLayout.context, R.color.black))
        val categoryTab: ImageView = filterTabLayout.firstTabImg
        loadArrowSelected(categoryTab)
        filterTabLayout.categoryStatus = 0
        updateCategoryChecked(0)
        resetPopularityTab()
        filterTabLayout.setSecondTabTextColor(ContextCompat.getColor(filterTabLayout.context, R.color.common_color_66000000))
        val popularityTab: ImageView = filterTabLayout.secondTabImg
        loadArrowNormal(popularityTab)
        resetPriceTab()
        filterTabLayout.setThirdTabTextColor(ContextCompat.getColor(filterTabLayout.context, R.color.common_color_66000000))
    }

    /**
     * Unchecks every popularity row and pushes the list to the popup.
     */
    private fun resetPopularityItems() {
        val size = popularityItems.size
        for (i in 0 until size) {
            popularityItems[i].selected = false
            popularityPopupWindow.updateItems(popularityItems)
        }
    }

    /**
     * Checks only row pos and pushes the list to the category popup.
     */
    private fun updateCategoryChecked(pos: Int) {
        val size = categoryItems.size
        for (i in 0 until size) {
            val item: CustomerListPopupWindow.PopupItem = categoryItems[i]
            item.selected = i == pos
            categoryPopupWindow.updateItems(categoryItems)
        }
    }

    /**
     * Checks only row pos and pushes the list to the popularity popup.
     */
    private fun updatePopularityChecked(pos: Int) {
        val size = popularityItems.size
        for (i in 0 until size) {
            val item: CustomerListPopupWindow.PopupItem = popularityItems[i]
            item.selected = i == pos
            popularityPopupWindow.updateItems(popularityItems)
        }
    }

    /**
     * Status 0 makes currentSortRule fall back to the price status.
     */
    private fun resetPopularityTab() {
        binding.filterTabLayout.setSecondTabName(R.string.main_search_result_popularity)
        binding.filterTabLayout.popularityStatus = 0
        resetPopularityItems()
    }

    /**
     * Opens the product with tracking parameters including its slot, reports the click and records
     * the SKU.
     */
    private val resultItemListener: SearchResultItemViewBinder.ItemClickListener =
        object : SearchResultItemViewBinder.ItemClickListener {
            override fun onItemClick(searchResultItemBean: SearchResultItemBean?) {
                if (searchResultItemBean != null) {
                    val url = UtmUrlBuilder.buildCidUrlWithSource(
                        searchResultItemBean.mProductUrl,
                        searchResultItemBean.mName,
                        "search",
                        "searchResult",
                        "slot" + searchResultItemBean.mPosition
                    )
                    DeeplinkUtils.jumpToDeepLink(getContext(), url)
                    reportResultItem(searchResultItemBean)

                    //SKU纬度 上报
                    AnalyticsLogger.recordSkuId(searchResultItemBean.mSkuId.toString())
                }
            }
        }

    /**
     * Same flow for products in the recommendation block, with their own source label and report
     * event.
     */
    private val resultRecommendListener: SearchResultRecommendViewBinder.OnItemClickListener =
        object : SearchResultRecommendViewBinder.OnItemClickListener {
            override fun onItemClick(searchResultRecommendItemBean: SearchResultRecommendItemBean) {

                val url = UtmUrlBuilder.buildCidUrlWithSource(
                    searchResultRecommendItemBean.mProductUrl,
                    searchResultRecommendItemBean.mName,
                    "search",
                    "searchResultRecommend",
                    "slot" + searchResultRecommendItemBean.mPosition
                )
                DeeplinkUtils.jumpToDeepLink(getContext(), url)
                reportResultRecommendItem(searchResultRecommendItemBean)

                //SKU纬度 上报
                AnalyticsLogger.recordSkuId(searchResultRecommendItemBean.mSkuId.toString())
            }
        }

    /**
     * From the recommendation panel only the word is reported; otherwise the current text, source
     * and chosen word go under a different event.
     */
    private fun reportRecommendWordClick(
        recommendWordBean: SearchRecommendWordBean,
        isFromRecommend: Boolean
    ) {
        val params: HashMap<String, String> = java.util.HashMap<String, String>()
        if (isFromRecommend) {
            params["keyword"] = recommendWordBean.mSearchRecommendWord
            ReportFacade.reportAsync("011|007|01|009", ReportFacade.FIRST_STATUS,params)
        } else {
            params["source"] = source
            params["keyword"] = currentKeyword()
            params["result"] = recommendWordBean.mSearchRecommendWord
            ReportFacade.reportAsync("012|009|01|009", ReportFacade.FIRST_STATUS,params)
        }
    }


    /**
     * 结果上报-推荐词
     */
    private fun reportRecommendTag(
        tagBean: SearchRecommendListBean
    ) {
        val params: HashMap<String, String> = java.util.HashMap<String, String>()
        params["tag"] = tagBean.mName
        ReportFacade.reportAsync("011|006|01|009", ReportFacade.FIRST_STATUS,params)
    }

    /**
     * 曝光上报-推荐词
     */
    private fun reportRecommendTagExposure(
        tagBean: SearchRecommendListBean
    ) {
        val params: HashMap<String, String> = java.util.HashMap<String, String>()
        params["tag"] = tagBean.mName
        ReportFacade.reportAsync("011|006|02|009", ReportFacade.FIRST_STATUS,params)
    }

    private fun reportHistoryWordClick(historyWordBean: SearchHistoryWordBean) {
        val params: HashMap<String, String> = java.util.HashMap<String, String>()
        params["keyword"] = historyWordBean.mSearchRecommendWord
        ReportFacade.reportAsync("011|008|01|009", ReportFacade.FIRST_STATUS,params)
    }

    /**
     * Joins history words with a trailing pipe, e.g. a and b give a|b|, and sends them as one
     * exposure.
     */
    private fun reportHistoryWords(searchHistoryWordBeans: List<SearchHistoryWordBean>) {
        val sbDataList = StringBuilder()
        for (wordBean in searchHistoryWordBeans) {
            sbDataList.append(wordBean.mSearchRecommendWord).append("|")
        }
        val params = HashMap<String, String>()
        params["keyword"] = sbDataList.toString()
        ReportFacade.reportAsync("011|008|02|009", ReportFacade.FIRST_STATUS,params)
    }

    /**
     * Closes whichever popup is open, checking the category popup first.
     */
    private fun dismissAllPopups() {
        if (categoryPopupWindow.isShowing2()) {
            categoryPopupWindow.dismiss()
        } else if (popularityPopupWindow.isShowing2()) {
            popularityPopupWindow.dismiss()
        }
    }

    /**
     * Opens the popup only when it is not already visible.
     */
    private fun showPopularityPopup() {
        if (!popularityPopupWindow.isShowing2()) {
            popularityPopupWindow.showPopup()
        }
    }

    private fun showCategoryPopup() {
        if (!categoryPopupWindow.isShowing2()) {
            categoryPopupWindow.showPopup()
        }
    }

    /**
     * Repeat taps on the selected tab open or close its popup.
     */
    private fun toggleCategoryPopup() {
        if (categoryPopupWindow.isShowing2()) {
            categoryPopupWindow.dismiss()
        } else {
            showCategoryPopup()
        }
    }

    private fun togglePopularityPopup() {
        if (popularityPopupWindow.isShowing2()) {
            popularityPopupWindow.dismiss()
        } else {
            showPopularityPopup()
        }
    }

    /**
     * Removes any pending pass before posting, so several calls within one second produce a single
     * pass one second after the last.
     */
    private fun scheduleRequestDelay() {
        handler.removeCallbacks(delayedRequestTask)
        handler.postDelayed(delayedRequestTask, 1000L)
    }

    /**
     * Vertical suggestion list; any scroll state change hides the keyboard.
     */
    private fun initAssociationList() {
        val manager = LinearLayoutManager(getContext())
        wordAdapter = SearchAssociationAdapter(
            binding.searchAssociationalRecyclerView,
            associationWordListener,
            associationCommodityListener
        )
        binding.searchAssociationalRecyclerView.apply {
            layoutManager = manager

            binding.searchAssociationalRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)

            adapter = wordAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    binding.searchEditText.hideSoftInput(true)
                }
            })
        }
    }

    /**
     * Vertical history and recommendation list wired to the history and recommendation click
     * listeners; scrolling hides the keyboard.
     */
    private fun initRecommendList() {
        val manager = LinearLayoutManager(getContext())
         recommendAdapter = SearchRecommendAdapter(
            exposureTracker,
            binding.recommendRecyclerView,
            historyWordListener,
            recommendListener
        )
        binding.recommendRecyclerView.apply {
            layoutManager = manager
            binding.recommendRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
            adapter = recommendAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    binding.searchEditText.hideSoftInput(true)
                }
            })
        }
    }

    /**
     * Clear-history rebuilds the panel from the now stored history; tapping a history word
     * searches it as source 1 and adds it to history again.
     */
    private val historyWordListener: SearchItemHistoryWordViewBinder.OnHistoryWordClickListener =
        object : SearchItemHistoryWordViewBinder.OnHistoryWordClickListener {
            override fun onClearHistoryClick() {
                // 清空历史记录 更新recommendAdapter 中历史记录的数据
                historyRecommend = buildHistoryRecommendBean(AppPreferences.getSearchHistory())
                recommendAdapter.updateItems(historyRecommend.mList)
            }

            override fun onHistoryWordClick(historyWordBean: SearchHistoryWordBean?) {
                if (historyWordBean != null) {
                    binding.searchEditText.setText(historyWordBean.mSearchRecommendWord)
                    binding.searchEditText.hideSoftInput(true)
                    searchMode = 0
                    source = "1"
                    refreshType = 0
                    hasLessResult = false
                    requestSearch(0)
                    AppPreferences.addSearchHistoryWord(historyWordBean.mSearchRecommendWord)
                    reportHistoryWordClick(historyWordBean)
                }
            }
        }

    /**
     * Recommendation block taps open its link when present and are reported either way. Word taps
     * without a link search the word as source 2; with a link they open it, decorated for jump
     * type 2.
     */
    private val recommendListener: SearchItemRecommendViewBinder.OnRecommendClickListener =
        object : SearchItemRecommendViewBinder.OnRecommendClickListener {
            override fun onRecommendClick(searchRecommendListBean: SearchRecommendListBean?) {
                if (searchRecommendListBean == null) {
                    return
                }
                binding.searchEditText.hideSoftInput(true)
                if (!StringUtils.isEmpty(searchRecommendListBean.mJumpLinkUrl)) {
                    val url = UtmUrlBuilder.buildCidUrlWithSource(
                        searchRecommendListBean.mJumpLinkUrl,
                        searchRecommendListBean.mName,
                        "search",
                        "searchAds"
                    )
                    DeeplinkUtils.jumpToDeepLink(getContext(), url)
                }
                reportRecommendTag(searchRecommendListBean)
            }

            override fun onRecommendWordClick(
                searchRecommendWordBean: SearchRecommendWordBean?,
                isFromRecommend: Boolean
            ) {
                if (searchRecommendWordBean == null) {
                    return
                }
                if (StringUtils.isEmpty(searchRecommendWordBean.mSearchRecommendWordLink)) {
                    binding.searchEditText.setText(searchRecommendWordBean.mSearchRecommendWord)
                    binding.searchEditText.hideSoftInput(true)
                    searchMode = 0
                    source = "2"
                    refreshType = 0
                    hasLessResult = false
                    requestSearch(0)
                    AppPreferences.addSearchHistoryWord(searchRecommendWordBean.mSearchRecommendWord)
                    reportRecommendWordClick(searchRecommendWordBean, isFromRecommend)
                } else {
                    binding.searchEditText.hideSoftInput(true)
                    if (searchRecommendWordBean.mJumpType == 2) {
                        val url = UtmUrlBuilder.buildCidUrlWithSource(
                            searchRecommendWordBean.mSearchRecommendWordLink,
                            searchRecommendWordBean.mSearchRecommendWord,
                            "search",
                            "recommended"
                        )
                        DeeplinkUtils.jumpToDeepLink(getContext(), url)
                    } else {
                        DeeplinkUtils.jumpToDeepLink(getContext(), searchRecommendWordBean.mSearchRecommendWordLink)
                    }
                    reportRecommendWordClick(searchRecommendWordBean, isFromRecommend)
                }
            }
        }


    /**
     * Tapping a suggestion searches it as source 4 and reports it against the text typed before
     * the tap.
     */
    private val associationWordListener: SearchItemAssociationWordViewBinder.SearchWordClickListener =
        object : SearchItemAssociationWordViewBinder.SearchWordClickListener {
            override fun onWordClick(searchAssociationalWordBean: SearchAssociationalWordBean?) {
                if (searchAssociationalWordBean == null) {
                    return
                }
                // Captured before setText, which replaces the box text that currentKeyword reads.
                val keywordBefore = currentKeyword()
                binding.searchEditText.setText(searchAssociationalWordBean.mKeyWord)
                binding.searchEditText.hideSoftInput(true)
                searchMode = 0
                source = "4"
                refreshType = 0
                hasLessResult = false
                requestSearch(0)
                source = "4"
                reportAssociationWord(
                    searchAssociationalWordBean,
                    keywordBefore
                )
                AppPreferences.addSearchHistoryWord(searchAssociationalWordBean.mKeyWord)
            }

            // Highlights the current box text inside each suggestion row; nothing is changed when
            // either the text or the keyword is empty.
            override fun onHighlightWord(word: TextView, keyword: String?) {
                if (StringUtils.isEmpty(currentKeyword()) || StringUtils.isEmpty(keyword)) {
                    return
                }
                word.text = StringUtils.highlight(word.context, currentKeyword(), keyword, R.attr.colorPrimary, R.color.common_color_456fff)
            }
        }

    /**
     * Commodity cards open only when they carry a link; then the SKU is recorded and the click
     * reported with the current text and reqId.
     */
    private val associationCommodityListener: SearchItemAssociationCommodityViewBinder.CommodityClickListener =
        object : SearchItemAssociationCommodityViewBinder.CommodityClickListener {
            override fun onCommodityClick(commodity: SearchSugCardCommodity?) {
                if (commodity != null) {
                    if (!StringUtils.isEmpty(commodity.mJumpLink)) {
                        val url = UtmUrlBuilder.buildCidUrlWithSource(
                            commodity.mJumpLink,
                            commodity.mName,
                            "search",
                            "associationalCard"
                        )
                        DeeplinkUtils.jumpToDeepLink(getContext(), url)
                        //SKU纬度 上报
                        AnalyticsLogger.recordSkuId(commodity.mSkuId.toString())

                        val params = java.util.HashMap<String, String>()
                        params["keyword"] = currentKeyword()
                        params["reqid"] = reqId
                        params["sku_id"] = commodity.mSkuId.toString()
                        ReportFacade.reportAsync("035|003|01|009", ReportFacade.FIRST_STATUS, params)
                    }
                }
            }

        }

    /**
     * Removes the listener so UserModelManager no longer calls into this activity, and stops
     * exposureTracker.
     */
    override fun onDestroy() {
        super.onDestroy()
        UserModelManager.removeListener(userModelListener)
        exposureTracker.stopRingtone()
    }

    /**
     * Each resume adds a one-shot listener that records the search box height after the next
     * layout pass and then removes itself.
     */
    override fun onResume() {
        super.onResume()
        binding.searchEditText.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                searchBarHeight = binding.searchEditText.height
                binding.searchEditText.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    companion object {
    }
}
