/*
 * Fetches the interest list for this device and passes every result to listeners through a local
 * broadcast, not through fields on the ViewModel. One request object is built inside the coroutine
 * and reused for both passes, so they share the same cache key, encryption settings and parser.
 * dealResponse is the only output. The work runs in viewModelScope, so it stops when the ViewModel
 * is cleared.
 */
package com.vivo.website.unit.support.interests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import com.vivo.website.core.utils.manager.LocalBroadcastHelper
import app.branotro.BranotroManager
import kotlinx.coroutines.launch

class InterestsListViewModel : ViewModel() {

    /**
     * Loads the interest list in up to two passes. The first pass uses loadData and the second
     * uses loadDataFromNetwork, and each result is broadcast. Nothing is requested while
     * BranotroManager.isRemindAllowed() is false.
     */
    fun requestInterestsList(isNeedRequestServer: Boolean = true) {
        AppLog.info(TAG, "requestInterestsList, isNeedRequestServer=$isNeedRequestServer")
        if (!BranotroManager.isRemindAllowed()) {
            return
        }
        viewModelScope.launch {
            val interestListReq = NetRequest.Builder<InterestsListBean>(
                ApiEndpoints.buildWebsiteUrl("/api/serviceWarranty/query")
            )
                .setClientProvider {
                    RequestBuilder().apply {
                        // Tablets send their serial number under the same "imei" key that phones
                        // use for the IMEI.
                        if (DeviceTypeInfoManager.isTablet()) {
                            putString("imei", DeviceInfoManager.getInstance().serialNumber)
                        } else {
                            putString("imei", DeviceInfoManager.getInstance().imei)
                        }
                    }
                }
                .setRetryCount(1)
                .setNeedEncrypt(true)
                .setNeedDecrypt(true)
                .setParser(GsonParser(InterestsListBean::class.java))
                .setCacheKey("interest_list_cache")
                .setDataValidator { it != null }
                .setCacheValidator { response, newResponse, _, _ ->
                    !StringUtils.isEmpty(response) && !StringUtils.isEmpty(newResponse) && response == newResponse
                }
                .build()

            var interestsListResponse = CommonDataLoaderkt
                .loadData<InterestsListBean>(interestListReq)
            dealResponse(interestsListResponse)
            // When false, listeners get only the first-pass result.
            if (!isNeedRequestServer) {
                return@launch
            }
            interestsListResponse =
                CommonDataLoaderkt.loadDataFromNetwork<InterestsListBean>(
                    interestListReq
                )
            // The network result is broadcast a second time only when the loader marks it as
            // changed, so listeners are not notified twice with the same data.
            if (interestsListResponse.dataChange) {
                AppLog.info(TAG, "requestInterestsList, data change")
                dealResponse(interestsListResponse)
            }
        }
    }

    private fun dealResponse(response: Responsekt<InterestsListBean>) {
        AppLog.info(TAG, "dealResponse start")
        LocalBroadcastHelper.getInstance()
            .sendObject("INTEREST_LIST_REQUEST_END_EVENT", response)
    }

    companion object {
        private const val TAG: String = "InterestsListViewModel"

    }
}
