/*
 * Loads the after-sale service page data once per ViewModel and exposes it as a StateFlow that
 * starts in LoadingState. The request first goes through CommonDataLoaderkt.loadData and is then
 * always sent again with loadDataFromNetwork. The second result is pushed only when the loader
 * reports dataChange. Each 200 response becomes a SuccessState holding at most one element, the
 * response's mData; other codes leave the previous state untouched.
 */
package com.vivo.website.unit.support.service

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.website.core.mvp.base.BaseBean
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import maintain.MaintainModeHelper

class ServiceViewModel : ViewModel() {
    private val _uiState = MutableStateFlow<ServiceState2>(ServiceState2.LoadingState())
    val uiState: StateFlow<ServiceState2> = _uiState.asStateFlow()

    /**
     * The outer coroutine only calls fetchAllServiceData, which launches its own coroutine and
     * returns at once.
     */
    init {
        // ViewModel 负责启动数据获取
        viewModelScope.launch {
            fetchAllServiceData()
        }
    }

    private fun updateServices(data: Responsekt<AllServiceBean>) {
        // Non-200 responses are ignored, so a failed first load leaves the UI in LoadingState.
        if (data.code == 200) {
            val items = ArrayList<BaseBean>()
            val responseData = data.obj
            val dataBody = responseData?.mData
            // A null body still emits SuccessState, with an empty list.
            if (dataBody != null) {
                items.add(dataBody)
            }

            _uiState.value = ServiceState2.SuccessState(items)
        }
    }

    private fun fetchAllServiceData() {
        WebSiteLog.info("ServiceViewModel", "fetchAllServiceData")

        viewModelScope.launch {
            val url = ApiEndpoints.buildWebsiteUrl("/api/myServicePage/getAfterSaleFloor")
            val request: NetRequest<AllServiceBean> = NetRequest.Builder<AllServiceBean>(url)
                .setClientProvider {
                    RequestBuilder().apply {
                        // Sends booleans telling the server whether this client supports maintain
                        // mode, log info, FAQ and feedback.
                        putBoolean(
                            "isSupportMaintainMode",
                            MaintainModeHelper.isSupportMaintainMode()
                        )
                        putBoolean("isSupportLog", isLogInfoOpen())
                        putBoolean("isSupportFAQ", isSupportAvailable())
                        putBoolean("isSupportFeedback", isFeedbackAvailable())
                    }
                }
                .setRetryCount(1)
                .setParser(GsonParser(AllServiceBean::class.java))
                .setCacheKey("ServiceViewModel")
                .setDataValidator { it != null }
                .setCacheValidator { old: String?, new: String?, oldData: AllServiceBean?, newData: AllServiceBean? ->
                    !StringUtils.isEmpty(
                        old
                    ) && !StringUtils.isEmpty(
                        new
                    ) && old == new
                }
                .build()
            val loader = CommonDataLoaderkt
            val data = loader.loadData(request)
            updateServices(data)
            // The network refresh runs after the first result is applied and replaces it only when
            // dataChange is true, which avoids a second identical emission.
            val update = loader.loadDataFromNetwork(request)
            if (update.dataChange) {
                updateServices(update)
            }
        }
    }

    sealed class ServiceState2 {
        class LoadingState : ServiceState2()
        /**
         * SuccessState is a plain class without equals, so each new instance differs from the last
         * and StateFlow emits it even when the items are the same.
         */
        class SuccessState(val allServiceBean: List<BaseBean>) : ServiceState2()
    }
}
