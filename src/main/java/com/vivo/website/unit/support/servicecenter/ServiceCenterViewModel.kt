/*
 * Loads nearby service-center data and exposes it as a StateFlow that starts in Loading.
 * requestServiceCenterData builds an encrypted request inside viewModelScope and picks a loader
 * from isOnlyFromCache. updateState then turns the response into one Success value. Loading is
 * only the initial value; it is not set again before later requests.
 */
package com.vivo.website.unit.support.servicecenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.utils.WebSiteLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ServiceCenterViewModel : ViewModel() {

    private val _state = MutableStateFlow<ServiceCenterState>(ServiceCenterState.Loading())
    val state: StateFlow<ServiceCenterState> = _state.asStateFlow()

    private fun updateState(it: Responsekt<ServiceCenterBean>) {
        // from == 1 is read as cache origin and code == 200 as success. The bean is passed on
        // whatever the code is, so consumers check the success flag.
        _state.value = ServiceCenterState.Success(it.obj, it.from == 1, it.code == 200)
    }

    fun requestServiceCenterData(hasValidLocation: Boolean, latitude: Double, longitude: Double, isOnlyFromCache: Boolean) {
        WebSiteLog.info("ServiceCenterViewModel", "requestServiceCenterData")
        // Calls that overlap are not cancelled, so the response that finishes last sets the state.
        viewModelScope.launch {
            val fullPath = "/api/myServicePage/getNearbyStoreFloor"
            val request = NetRequest.Builder<ServiceCenterBean>(ApiEndpoints.buildWebsiteUrl(fullPath))
                .setClientProvider {
                    RequestBuilder().apply {
                        // Coordinates are sent only with a valid location; otherwise the request
                        // carries no position parameters.
                        if (hasValidLocation) {
                            putDouble("latitude", latitude)
                            putDouble("longitude", longitude)
                        }
                    }
                }
                .setRetryCount(1)
                .setNeedEncrypt(true)
                .setParser(GsonParser(ServiceCenterBean::class.java))
                .setCacheKey(TAG)
                .setDataValidator { it != null }
                // Valid only when both strings are non-empty and equal
                .setCacheValidator { first, second, _, _ -> !first.isNullOrEmpty() && !second.isNullOrEmpty() && first == second }
                .build()

            // isOnlyFromCache selects loadData; otherwise loadDataFromNetwork is called directly.
            val it = if (isOnlyFromCache) {
                CommonDataLoaderkt.loadData(request)
            } else {
                CommonDataLoaderkt.loadDataFromNetwork(request)
            }
            updateState(it)
        }
    }

    companion object {
        private const val TAG = "ServiceCenterViewModel"
    }
}
