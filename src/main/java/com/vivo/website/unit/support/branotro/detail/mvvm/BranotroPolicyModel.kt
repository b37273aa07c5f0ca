/*
 * Loads a tips list for the current device and exposes it to the UI as a StateFlow that starts in
 * Loading. requestBranotroPolicy launches in viewModelScope and first calls buildTipsRequest,
 * which needs phone-state permission and a non-empty device identifier. If either is missing, the
 * state goes straight to Success(null). Otherwise one request object is used twice: the loadData
 * result is published at once, then loadDataFromNetwork runs and its result is published only when
 * it reports a data change. Observers may therefore see up to two Success values per call.
 */
package com.vivo.website.unit.support.branotro.detail.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import com.vivo.website.unit.support.branotro.detail.tips.BranotroTipsListBean
import com.vivo.website.unit.support.branotro.detail.tips.BranotroTipsParser
import app.branotro.BranotroManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BranotroPolicyModel : ViewModel() {
    /**
     * Only two states exist, so a failed or empty load still ends as Success, carrying a null or
     * unusable tips value.
     */
    sealed class UiState {
        class Loading : UiState()
        class Success(val tips: BranotroTipsListBean?) : UiState()
    }

    /**
     * Each UiState is a new instance, so every assignment emits even when the contents are equal.
     */
    private val mutableState = MutableStateFlow<UiState>(UiState.Loading())
    val uiState = mutableState.asStateFlow()

    /**
     * Tablets are identified by serial number and phones by IMEI. The identifier and the
     * buildEwParams entries are added only when permission is granted.
     */
    private fun buildTipsRequest(): NetRequest<BranotroTipsListBean>? {
        var imei = ""
        val mapKt = HashMap<String, String>()
        if (BranotroManager.hasPhoneStatePermission()) {
            imei = if (DeviceTypeInfoManager.isTablet()) {
                DeviceInfoManager.getInstance().getSerialNumber()
            } else {
                DeviceInfoManager.getInstance().getImei()
            }
            BranotroManager.buildEwParams(mapKt)
            mapKt["imei"] = imei
        }

        // This covers both cases: permission denied, where imei stays empty, and a device that
        // returns an empty identifier. Either one yields null and no request is made.
        if (StringUtils.isEmpty(imei)) {
            return null;
        }
        val query = RequestBuilder()
        query.setParams(mapKt)

        // The request makes no retries, is encrypted and is cached under a fixed key. A null bean,
        // or one whose mList is empty, fails validation.
        return NetRequest.Builder<BranotroTipsListBean>(ApiEndpoints.buildWebsiteUrl("/api/warranty/policy"))
            .setClientProvider { query }
            .setRetryCount(0)
            .setNeedEncrypt(true)
            .setParser(BranotroTipsParser())
            .setCacheKey("BranotroDetailModel_Tips")
            .setUseCache(true)
            .setDataValidator { bean: BranotroTipsListBean? -> bean != null && bean.mList.isNotEmpty() }
            .setCacheValidator { requestParams: String?, resultParams: String?, oldInfo: BranotroTipsListBean?, newInfo: BranotroTipsListBean? ->
                // 参数为空时不进行比较；请求参数与返回参数相同即判断为同一数据请求
                !StringUtils.isEmpty(requestParams) && !StringUtils.isEmpty(resultParams) && requestParams == resultParams
            }
            .build()

    }

    /**
     * obj is published even when it is null, so the UI must handle Success with no tips.
     */
    private fun dealResponse(responsekt: Responsekt<BranotroTipsListBean>) {
        AppLog.info(TAG, "dealResponse, code=" + responsekt.code)
        mutableState.value = UiState.Success(responsekt.obj)
    }

    fun requestBranotroPolicy() {
        AppLog.info(TAG, "requestBranotroPolicy")
        viewModelScope.launch {
            val request = buildTipsRequest()
            if (request == null) {
                mutableState.value = UiState.Success(null)
                return@launch
            }
            // Publishing this first result before the network call lets the UI leave Loading
            // without waiting for the second fetch.
            var result = CommonDataLoaderkt.loadData(request)
            dealResponse(result)
            result = CommonDataLoaderkt.loadDataFromNetwork(request)
            // Without this check, an unchanged network result would emit a second, identical
            // Success and rebind the list.
            if (result.dataChange) {
                AppLog.info(TAG, "requestBranotroPolicy data change")
                dealResponse(result)
            }
        }
    }


    companion object {
        private const val TAG = "BranotroPolicyModel"
    }
}
