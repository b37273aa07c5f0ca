/*
 * Loads the creative-interaction floor data and publishes it as a StateFlow of UiState, which
 * starts as Loading. requestCreativeInteractionData does nothing unless the community account is
 * ready. Otherwise it launches a coroutine in viewModelScope that builds an encrypted request
 * carrying the user's openId. The request is loaded once through CommonDataLoaderkt.loadData and
 * then again from the network. applyResponse turns each response with code 200 into Success, and a
 * network result is applied only when its dataChange flag is true.
 */
package com.vivo.website.unit.support.creativeinteraction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.utils.WebSiteLog
import account.UserInfoManager
import app.settings.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CreativeInteractionViewModel : ViewModel() {
    sealed class UiState {
        class Loading : UiState()
        /**
         * The bean may be null; CreativeInteractionView.refresh hides the section in that case.
         */
        class Success(val bean: CreativeInteractionBean?) : UiState()
    }

    private val mutableState = MutableStateFlow<UiState>(UiState.Loading())
    val state = mutableState.asStateFlow()

    fun requestCreativeInteractionData() {
        WebSiteLog.info(TAG, "getCreativeInteractionData")
        // Returning early leaves the state as it was, Loading or an earlier Success.
        if (!AppPreferences.isCommunityAccountReady()) {
            return
        }

        viewModelScope.launch {
            val url = ApiEndpoints.buildWebsiteUrl("/api/myServicePage/getCreativeInteractionFloor")
            val requestkt = NetRequest.Builder<CreativeInteractionBean>(url)
                .setClientProvider {
                    RequestBuilder().apply {
                        putString("openId", UserInfoManager.getInstance().openId)
                    }
                }
                .setRetryCount(1)
                .setNeedEncrypt(true)
                .setParser(GsonParser(CreativeInteractionBean::class.java))
                .setCacheKey(TAG)
                .setDataValidator { obj -> obj != null }
                .setCacheValidator { responseStr1, responseStr2, _, _ ->
                    !responseStr1.isNullOrEmpty() && !responseStr2.isNullOrEmpty() &&
                            responseStr1 == responseStr2
                }.build()

            // Cached data is shown first, then replaced if the network response differs
            val responsekt = CommonDataLoaderkt.loadData(requestkt!!)
            applyResponse(responsekt)

            // The second load goes to the network; its result replaces the state only when
            // dataChange is true.
            val respKtNet = CommonDataLoaderkt.loadDataFromNetwork(requestkt!!)
            if (respKtNet.dataChange) {
                WebSiteLog.info(TAG, "getCreativeInteractionData, data change")
                applyResponse(respKtNet)
            }
        }
    }

    private fun applyResponse(responsekt: Responsekt<CreativeInteractionBean>) {
        // Any code other than 200 leaves the state unchanged, so a failed network load keeps the
        // earlier Success value.
        if (responsekt.code == 200) {
            mutableState.value = UiState.Success(responsekt.obj)
        }
    }

    companion object {
        private const val TAG: String = "CreativeInteractionViewModel"
    }
}
