/*
 * Loads the region list and exposes the result as a StateFlow of UiState for the screen to
 * observe. requestRegions sets the state to Loading, builds one NetRequest and passes its first
 * result to dealResponse. It then loads from the network and passes that result on as well when
 * the loader flags the data as changed, so observers can see two updates for one call.
 * dealResponse turns each response into Empty, Success or NoNetwork.
 */
package com.vivo.website.unit.selectregions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.NetworkUtils
import com.vivo.website.core.utils.StringUtils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SelectRegionsViewModel : ViewModel() {
    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle())
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    sealed class UiState {
        // Each state is a class rather than an object, so every assignment is a new instance and
        // the StateFlow emits it even when the same state type repeats.
        class Idle : UiState()
        class Loading : UiState()
        class Empty : UiState()
        class NoNetwork : UiState()
        class Success(val data: SelectRegionsBean?) : UiState()
    }

    fun requestRegions() {
        AppLog.info(TAG, "requestRegions start")
        mutableState.value = UiState.Loading()
        // Each call launches a new coroutine in viewModelScope. Coroutines from earlier calls are
        // not cancelled and can still write the state.
        viewModelScope.launch {
            val url = ApiEndpoints.buildWebsiteUrl("/region/list")
            // The cache validator compares only the raw network and cache strings: both must be
            // non-empty and equal, and the parsed responses are ignored.
            val request = NetRequest
                .Builder<SelectRegionsBean>(url)
                .setClientProvider { RequestBuilder() }
                .setRetryCount(1)
                .setParser(GsonParser(SelectRegionsBean::class.java))
                .setCacheKey(TAG)
                .setDataValidator { response -> response != null && !RegionDataChecker.isEmpty(response) }
                .setCacheValidator { netData, cacheData, netResponse, cacheResponse ->
                    (!StringUtils.isEmpty(netData) && !StringUtils.isEmpty(cacheData) && netData == cacheData)
                }
                .build()
            val firstPriority = CommonDataLoaderkt.loadData(request)
            dealResponse(firstPriority)

            val secondPriority = CommonDataLoaderkt.loadDataFromNetwork(request)
            if (secondPriority.dataChange) {
                AppLog.info(TAG, "requestRegions, cache data is different from network data")
                dealResponse(secondPriority)
            }
        }
    }

    private fun dealResponse(registerResponse: Responsekt<SelectRegionsBean?>) {
        AppLog.info(TAG, "dealResponse start, code=${registerResponse.code}")
        if (registerResponse.code == 200) {
            if (RegionDataChecker.isEmpty(registerResponse.obj)) {
                AppLog.info(TAG, "dealResponse success, no data")
                mutableState.value = UiState.Empty()
            } else {
                AppLog.info(TAG, "dealResponse success, has data")
                mutableState.value = UiState.Success(registerResponse.obj)
            }
        } else {
            AppLog.info(TAG, "dealResponse fail")
            // A failure from any other source leaves the state unchanged, so a Loading state stays
            // in place until another response arrives.
            if (registerResponse.from == 2) {
                if (NetworkUtils.isNetConnected(BaseApplication.getInstance())) {
                    AppLog.info(TAG, "dealResponse fail, has net")
                    mutableState.value = UiState.Empty()
                } else {
                    AppLog.info(TAG, "dealResponse fail, no net")
                    mutableState.value = UiState.NoNetwork()
                }
            }
        }
    }

    companion object {
        private const val TAG = "SelectRegionsViewModel"
    }
}
