/*
 * Loads the support page data as a cold Flow. Only the start log runs at call time; the request is
 * built and sent only when the flow is collected. A collector first gets any cached bean. It then
 * gets the network result, but only if the loader reports that the data changed. So a collection
 * can emit zero, one or two values.
 */
package com.vivo.website.unit.support.service

import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.utils.LogUtils
import com.vivo.website.core.utils.StringUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AllServiceRepository {

    fun fetchAllServiceList():Flow<AllServiceBean> {
        val TAG = "AllServiceRepository"

        LogUtils.info(TAG, "fetchAllServiceList start")

        return flow{
        val request = NetRequest.Builder<AllServiceBean>(ApiEndpoints.buildWebsiteUrl("/api/support/allService"))
            .setClientProvider {
                RequestBuilder()
            }.setRetryCount(1)
            .setParser(GsonParser(AllServiceBean::class.java))
            .setCacheKey("ALL_SERVICE_CACHE_FILE")
            .setDataValidator { bean ->
                bean?.let {
            true
        } ?: false
    }.setCacheValidator { lastMd5, currentMd5, _, _ ->
    when {
        StringUtils.isEmpty(lastMd5) -> false
        StringUtils.isEmpty(currentMd5) -> false
        else -> lastMd5 == currentMd5
    }
}.build()

        val cacheResponse = CommonDataLoaderkt.loadData(request)
        LogUtils.info(
            TAG,
            "fetchAllServiceList cache code=${cacheResponse.code}"
        )
        val cacheData = cacheResponse.obj
        if (cacheData != null){
            emit(cacheData)
        }

        val response = CommonDataLoaderkt.loadDataFromNetwork(request)
        LogUtils.info(
            TAG,
            "fetchAllServiceList cache code=${response.code}, change=${response.dataChange}"
        )

        // Unchanged network data emits nothing, leaving the cached value as the last one seen.
        if (response.dataChange){
            val currentData = response.obj
            if (currentData != null){
                emit(currentData)
            }
        }
        }
    }
}
