/*
 * Loads the search recommendation banner words and exposes them as a StateFlow that moves from
 * Idle to Loaded. requestSearchRecommend builds a cached request keyed by modelTag. With
 * isFromCache it first publishes what loadData returns, then fetches from the network and
 * republishes only on dataChange. Without isFromCache the network result is always published.
 * dealResponse wraps whatever bean the response holds, possibly null, in Loaded.
 */
package com.vivo.website.unit.search.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.unit.search.searchrecommend.SearchRecommendBean
import com.vivo.website.unit.search.searchrecommend.SearchRecommendParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import search.recommend.SearchRecommendUtils

class SearchRecommendViewModel : ViewModel() {

    private val tag = "SearchRecommendViewModel"
    /**
     * Used as the cache key of the request rather than as a log tag.
     */
    private val modelTag = "SearchRecommendModel"

    private val mutableState = MutableStateFlow<State>(State.Idle())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private fun dealResponse(responsekt: Responsekt<SearchRecommendBean>) {
        WebSiteLog.info(tag, "dealResponse, from=${responsekt.obj?.mList?.size}, code=${responsekt.code}")
        // Neither the code nor emptiness is checked here, so a failed response still publishes
        // Loaded with whatever obj it carries, including null.
        mutableState.value = State.Loaded(responsekt.obj)
    }

    sealed class State {
        class Idle : State()
        class Loaded(
            val bean: SearchRecommendBean?
        ) : State()
    }

    /**
     * Each call launches a separate coroutine with a freshly built request, and earlier calls are
     * not cancelled.
     */
    fun requestSearchRecommend(isFromCache: Boolean) {
        WebSiteLog.error(tag, "requestSearchRecommend start")
        viewModelScope.launch {
            val request = NetRequest.Builder<SearchRecommendBean>(
                ApiEndpoints.buildWebsiteUrl("/" + "search/words/banner/query")
            )
                .setClientProvider { RequestBuilder() }
                .setRetryCount(1)
                .setParser(SearchRecommendParser())
                .setCacheKey(modelTag)
                .setUseCache(true)
                .setDataValidator { bean -> return@setDataValidator bean != null && !SearchRecommendUtils.isEmpty(bean) }
                .setCacheValidator { new, cache, _, _ -> !StringUtils.isEmpty(new) && !StringUtils.isEmpty(cache) && new == cache }
                .build()

            // When isFromCache is set, the cached result is published first, then replaced by the
            // network result only when dataChange is set.
            if (isFromCache) {
                val responseFromCache = CommonDataLoaderkt.loadData(request)
                dealResponse(responseFromCache)
            }
            val responsekt = CommonDataLoaderkt.loadDataFromNetwork(request)
            if (!isFromCache || responsekt.dataChange) {
                WebSiteLog.error(tag, "requestSearchRecommend, data change")
                dealResponse(responsekt)
            }
        }
    }
}
