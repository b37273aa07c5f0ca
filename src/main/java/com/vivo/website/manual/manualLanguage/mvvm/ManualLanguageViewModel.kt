/*
 * Holds the language-list screen state as a StateFlow. requestData publishes Loading and hands
 * CommonDataLoader a request from buildRequest. That request's parser flags the current language,
 * and its shared callback turns the parsed bean into NoNetwork, Empty or Success.
 */
package com.vivo.website.manual.manualLanguage.mvvm

import androidx.lifecycle.ViewModel
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoader
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.NetworkUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.manual.manualLanguage.ManualLanguageBean
import com.vivo.website.manual.manualLanguage.ManualLanguageItemBean
import com.vivo.website.manual.manualLanguage.ManualLanguageParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.HashMap

class ManualLanguageViewModel : ViewModel() {

    private val _state = MutableStateFlow<UiState>(UiState.Initial())
    val state = _state.asStateFlow()

    /**
     * manualLanguage only feeds the parser's selection; captcha is sent as the request's sole
     * parameter.
     */
    fun requestData(manualLanguage: String, captcha: String) {
        WebSiteLog.i(TAG, "requestData manualLanguage=$manualLanguage, captcha=$captcha")
        _state.value = UiState.Loading()
        CommonDataLoader.loadAsync {
            buildRequest(captcha, manualLanguage)
        }
    }

    /**
     * This is declared after requestData but initialized during construction, so it is already set
     * when any buildRequest call reads it.
     */
    private val callback = NetRequest.ResultCallback<ManualLanguageBean?> { statusCode, _, _, resultData, _, _ ->
        WebSiteLog.i(TAG, "parserManualLanguage statusCode=$statusCode")
        // NoNetwork needs both a null bean and no connection; a null bean while connected falls
        // through to Empty.
        if (resultData == null && !NetworkUtils.isNetConnected(BaseApplication.instance)) {
            WebSiteLog.i(TAG, "parserManualLanguage no bean && no network")
            _state.value = UiState.NoNetwork()
            return@ResultCallback
        }

        // A non-null bean with an empty list is Empty whatever the network state.
        if (resultData?.mManualLanguageBeans == null || resultData.mManualLanguageBeans.isEmpty()) {
            WebSiteLog.i(TAG, "parserManualLanguage no language bean")
            _state.value = UiState.Empty()
        } else {
            WebSiteLog.i(TAG, "parserManualLanguage has language bean")
            _state.value = UiState.Success(resultData.mManualLanguageBeans)
        }
    }

    private fun buildRequest(captcha: String, manualLanguage: String): NetRequest<ManualLanguageBean?> {
        val commonParams = HashMap<String, String>()
        commonParams["captcha"] = captcha
        val client = RequestBuilder()
        client.setParams(commonParams)
        val url = ApiEndpoints.buildWebsiteUrl("/instructions/exportalApi/languageList")
        // Each request gets a fresh parser holding manualLanguage, a retry count of 1, and the
        // same callback instance.
        return NetRequest.Builder<ManualLanguageBean?>(url)
            .setClient(client)
            .setRetryCount(1)
            .setParser(ManualLanguageParser(manualLanguage))
            .setResultCallback(callback)
            .build()
    }

    /**
     * These are plain classes, not objects or data classes, so each new instance is unequal to the
     * last one and StateFlow emits on every assignment, even a repeated Loading.
     */
    sealed class UiState {
        class Initial: UiState()
        class Loading : UiState()
        class Success(val manualLanguageBeans: List<ManualLanguageItemBean>) : UiState()
        class Empty : UiState()
        class NoNetwork : UiState()
    }

    companion object {
        private const val TAG = "ManualLanguageViewModel"
    }
}
