/*
 * Queries warranty registration status over the network and exposes the result as a StateFlow of
 * UiState. requestBranotroInfo checks BranotroManager, builds a request from a device identifier,
 * loads it in viewModelScope and publishes Loaded with the loaded object or null. The result
 * callback separately records the activated flag, but only for a response code of 200.
 */
package com.vivo.website.unit.support.branotro.detail.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import com.vivo.website.unit.support.branotro.detail.info.BranotroInfoBean
import com.vivo.website.unit.support.branotro.detail.info.BranotroInfoParser
import app.branotro.BranotroManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BranotroInfoViewModel : ViewModel() {

    /**
     * The state starts as Loading, and only emitInfo replaces it with Loaded, whose info may be
     * null when the load yields no object.
     */
    sealed class UiState {
        class Loaded(val info: BranotroInfoBean?) : UiState()
        class Loading : UiState()
    }

    private val mutableState = MutableStateFlow<UiState>(UiState.Loading())
    private val state: StateFlow<UiState> = mutableState.asStateFlow()
    /**
     * Written only by setActivated, which the result callback calls for a 200 response.
     */
    private var activated = false

    val uiState: StateFlow<UiState>
        get() = state

    private val loadCallback: NetRequest.ResultCallback<BranotroInfoBean> =
        object : NetRequest.ResultCallback<BranotroInfoBean> {
            override fun onResult(
                statusCode: Int,
                requestTag: String,
                responseText: String,
                bean: BranotroInfoBean?,
                retryCount: Int,
                request: NetRequest<BranotroInfoBean>
            ) {
                AppLog.info(TAG, "onDataLoaded, statusCode="+statusCode)
                bean?.let() {
                    AppLog.info(TAG, "onDataLoaded, respCode="+it.code)
                    // Only code 200 updates activated; other codes and a null bean leave it
                    // unchanged.
                    if (it.code == 200) {
                        setActivated(it.isActivated())
                    }
                }
            }
        }

    fun requestBranotroInfo() {
        AppLog.info(TAG, "requestBranotroInfo")
        // When reminders are not allowed, no request is made and uiState keeps its current value.
        if (!BranotroManager.isRemindAllowed()) {
            return
        }
        viewModelScope.launch {
            // A null request, meaning no device identifier, ends the coroutine without emitting,
            // so collectors see no new state.
            val request = buildRequest() ?: return@launch
            val response = CommonDataLoaderkt.loadDataFromNetwork(request)
            emitInfo(response.obj)
        }
    }

    private fun buildRequest(): NetRequest<BranotroInfoBean>? {
        val params = HashMap<String, String>()
        // With the phone-state permission, params first go to buildEwParams. Tablets then send the
        // serial number and other devices the IMEI, both under the "imei" key. Without the
        // permission the identifier is empty.
        val imei =
            if (BranotroManager.hasPhoneStatePermission()) {
                BranotroManager.buildEwParams(params)
                (if (DeviceTypeInfoManager.isTablet())
                        DeviceInfoManager.getInstance().serialNumber
                    else DeviceInfoManager.getInstance().imei)
                    .also() {
                        params["imei"] = it
                    }
            } else {
                ""
            }
        // 没有设备标识时不发起请求
        if (StringUtils.isEmpty(imei)) {
            return null
        }

        val requestBuilder = RequestBuilder().apply { setParams(params) }
        // The request has no retries and is encrypted. BranotroInfoParser parses it, and the
        // validator accepts only a non-null bean whose isDataValued() is true.
        return NetRequest.Builder<BranotroInfoBean>(
                ApiEndpoints.buildWebsiteUrl("/api/warranty/register_query")
            )
            .setClientProvider({ requestBuilder })
            .setRetryCount(0)
            .setNeedEncrypt(true)
            .setParser(BranotroInfoParser())
            .setDataValidator { bean: BranotroInfoBean? -> bean != null && bean.isDataValued() }
            .setResultCallback(loadCallback)
            .build()
    }

    private fun emitInfo(info: BranotroInfoBean?) {
        mutableState.value = UiState.Loaded(info)
    }

    fun setActivated(activated: Boolean) {
        this.activated = activated
    }

    companion object {
        private const val TAG = "BranotroInfoViewModel"
    }
}
