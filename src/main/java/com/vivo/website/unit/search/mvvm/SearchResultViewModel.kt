/*
 * Runs paged search queries and publishes each page through a StateFlow as Success, together with
 * the request that produced it. The public requestSearchResult turns refreshType into a page
 * number using the hasNext and pageNum fields. The private overload then builds the parameters,
 * loads from the network and passes responses with dataChange set to dealResponse. dealResponse
 * updates hasNext from any non-null bean and pageNum from any non-empty result before publishing,
 * so the next load-more call starts after the page last received. hasNext and pageNum are not tied
 * to a keyword, and only refreshType 0 restarts at page 0.
 */
package com.vivo.website.unit.search.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.branotro.BranotroManager
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.unit.search.searchresult.SearchResultBean
import com.vivo.website.unit.search.searchresult.SearchResultParser
import com.vivo.website.unit.support.service.isFeedbackAvailable
import com.vivo.website.unit.support.service.isSupportAvailable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchResultViewModel : ViewModel() {
    //搜索结果
    private var hasNext = true

    //搜索下一页时需要
    private var pageNum = 0

    private val mutableState = MutableStateFlow<State>(State.Idle())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private fun dealResponse(
        responsekt: Responsekt<SearchResultBean>,
        request: NetRequest<SearchResultBean>
    ) {
        val obj: SearchResultBean? = responsekt.obj
        WebSiteLog.info(tag, "dealResponse, code=${responsekt.code}")
        obj?.let {
            // A null bean leaves hasNext unchanged.
            hasNext = obj.mHasNext
        }
        // Example: a non-empty page with mCurPageNum 2 sets pageNum to 2, so the next refreshType
        // 1 call requests page 3. An empty result keeps the old pageNum.
        if (!SearchResultBean.isEmptyResult(obj)) {
            pageNum = obj?.mCurPageNum!!
        }
        // Success is published even when the bean is null or empty.
        mutableState.value = State.Success(responsekt.obj, request)
    }

    sealed class State {
        class Idle : State()
        class Success(
            val bean: SearchResultBean?,
            val options: NetRequest<SearchResultBean>
        ) : State()
    }

    /**
     * refreshType 1 with hasNext false does nothing. Any refreshType other than 0 or 1 also does
     * nothing.
     */
    fun requestSearchResult(
        searchKeyWord: String, category: Int, sort: Int,
        refreshType: Int, searchMethod: Int
    ) {
        WebSiteLog.info(tag, "requestSearchResult, mHasNext=$hasNext, mPageNum=$pageNum, refreshType=$refreshType")

        // 1 loads the next page, 0 reloads from the first page
        if (hasNext && refreshType == 1) {
            requestSearchResult(searchKeyWord, category, sort, pageNum + 1, refreshType, searchMethod)
        } else if (refreshType == 0) {
            // A reload asks for page 0. hasNext and pageNum change only when its response reaches
            // dealResponse.
            requestSearchResult(searchKeyWord, category, sort, 0, refreshType, searchMethod)
        }
    }

    private fun requestSearchResult(
        searchKeyWord: String, category: Int, sortRuler: Int,
        pageNum: Int, refreshType: Int, searchMethod: Int
    ) {
        // Calls are neither cancelled nor serialized, and pageNum changes only on a response. Two
        // quick load-more calls can therefore read the same pageNum and request the same page.
        viewModelScope.launch {
            WebSiteLog.info(tag, "requestSearchResult start")

            val params = HashMap<String, String>()
            params[searchKeyWordKey] = searchKeyWord
            params[categoryKey] = category.toString()
            params[sortKey] = sortRuler.toString()
            params[pageKey] = pageNum.toString()
            params["gaid"] = DeviceInfoManager.getInstance().getModelOrEmpty()
            params["guid"] = DeviceInfoManager.getInstance().getAppIdIfFullModel()
            params["isSupportBranoTroCard"] = BranotroManager.isRemindAllowed().toString()
            params["isSupportFAQ"] = isSupportAvailable().toString()
            params["isSupportFeedback"] = isFeedbackAvailable().toString()
            params["isSupportServiceCard"] = "true"

            val clientProvider = RequestBuilder().apply {
                setParams(params)
            }

            val request = NetRequest.Builder<SearchResultBean>(
                ApiEndpoints.buildWebsiteUrl("/" + "search/query/result")
            )
                .setClientProvider { clientProvider }
                .setRetryCount(1)
                .setParser(SearchResultParser(refreshType, searchMethod))
                .build()
            val response = CommonDataLoaderkt.loadDataFromNetwork(request)

            // Responses without dataChange are dropped, leaving hasNext, pageNum and state as they
            // were.
            if (response.dataChange) {
                dealResponse(response, request)
            }
        }
    }

    /**
     * Parameter names sent to the search result endpoint, plus the log tag shared by both
     * overloads and dealResponse.
     */
    companion object {
        private const val searchKeyWordKey = "searchKeyword"
        private const val categoryKey = "category"
        private const val sortKey = "sortRule"
        private const val pageKey = "pageNum"
        private const val tag = "SearchResultViewModel"
    }
}
