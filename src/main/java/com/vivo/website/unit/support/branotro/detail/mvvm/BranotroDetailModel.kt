/*
 * Holds the tips screen's state as a StateFlow that starts at Loading. requestBranotroInfo builds
 * a warranty-policy request from the login parameters and the device IMEI, runs it in
 * viewModelScope and publishes the parsed tips as Success. It then calls ApiCaller.requestAgain on
 * the same request and publishes that second response only when it reports changed data, so
 * observers can see Success twice.
 */
package com.vivo.website.unit.support.branotro.detail.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import b4.ApiCaller
import b4.ApiResponse
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestParams
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.utils.LogUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.unit.support.branotro.detail.tips.BranotroTipsListBean
import com.vivo.website.unit.support.branotro.detail.tips.BranotroTipsParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import s6.AccountManager

class BranotroDetailModel : ViewModel() {
    sealed class UiState {
        class Loading : UiState()
        class Success(val data: BranotroTipsListBean?) : UiState()
    }

    /**
     * Only handleResponse moves this out of Loading, and nothing in this class sets Loading again.
     */
    private val mutableState = MutableStateFlow<UiState>(UiState.Loading())
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    private fun createTipsRequest(): NetRequest<BranotroTipsListBean>? {
        val params = HashMap<String, String>()
        val imei = DeviceInfoManager.instance().imei()
        // The IMEI is added only for a logged-in user, but the empty check below does not depend
        // on login. A logged-out device with a non-empty IMEI still builds a request, just with no
        // parameters.
        if (AccountManager.isLogin()) {
            AccountManager.addLoginParams(params)
            params["imei"] = imei
        }
        // With no IMEI, no request is built. requestBranotroInfo then returns early and the state
        // stays Loading.
        if (StringUtils.isEmpty(imei) || "" == imei) {
            return null
        }

        val tipsRequestParams = RequestParams()
        tipsRequestParams.putAll(params)
        return NetRequest.Builder<BranotroTipsListBean>(ApiEndpoints.buildWebsiteUrl("/api/warranty/policy"))
            .requestParams { getTipsParams(tipsRequestParams) }
            .retry(0)
            .cache(true)
            .parser(BranotroTipsParser())
            .tag(TAG + "_Tips")
            .silent(true)
            .filter { it.hasTips() }
            .sameCheck { ok, nk, of, nf -> ok.isSameImei(nk, of, nf) }
            .build()
    }

    /**
     * False for a null bean, a null list or an empty list.
     */
    private fun BranotroTipsListBean?.hasTips(): Boolean {
        return this?.mList?.isNotEmpty() == true
    }

    private fun getTipsParams(tipsRequestParams: RequestParams) = tipsRequestParams

    /**
     * Returns true only when both strings are non-empty and equal, so "" against "" is false. The
     * two bean arguments are ignored.
     */
    private fun String?.isSameImei(nk: String?, of: BranotroTipsListBean?, nf: BranotroTipsListBean?): Boolean {
        return !(StringUtils.isEmpty(this) || StringUtils.isEmpty(nk)) && this == nk
    }

    private fun handleResponse(response: ApiResponse<BranotroTipsListBean>) {
        LogUtils.e(TAG, "dealResponse, code=${response.code()}")
        // Whatever data() returns, null included, is published as Success; the code is only
        // logged.
        mutableState.value = UiState.Success(response.data())
    }

    fun requestBranotroInfo() {
        LogUtils.e(TAG, "requestBranotroInfo")
        viewModelScope.launch {
            val request = createTipsRequest() ?: return@launch
            val response = ApiCaller.request(request)
            handleResponse(response)
            // Runs after the first response is already on the state flow, and it reuses the same
            // request object.
            val response2 = ApiCaller.requestAgain(request)
            if (response2.isDataChanged()) {
                LogUtils.e(TAG, "requestBranotroInfo data change")
                handleResponse(response2)
            }
        }
    }

    companion object {
        private const val TAG = "BranotroDetailModel"
    }

}
