/*
 * Loads the detail of one interest, named by a code, and exposes the result as a StateFlow of
 * UiState for the screen to observe. fetchDetail checks connectivity, publishes Loading, then
 * hands CommonDataLoader a request built in the companion. The request's params carry the code
 * plus a device identifier, and its result callback writes the final Success, Empty or Failure
 * state back into this view model's mutableState. The state starts as Idle, and only fetchDetail
 * and that callback change it.
 */
package com.vivo.website.unit.support.interests

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoader
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.utils.NetUtil
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InterestsDetailViewModel : ViewModel() {
    /**
     * Each state is a fresh class instance rather than an object, and none override equals, so
     * publishing the same kind of state twice still counts as a new value for the StateFlow. Only
     * Success carries data: the parsed bean.
     */
    sealed class UiState {
        class Idle : UiState()
        class Loading : UiState()
        class NoNetwork : UiState()
        class Empty : UiState()
        class Failure : UiState()
        class Success(val interestsDetailBean: InterestsDetailBean) : UiState()
    }

    private val mutableState = MutableStateFlow<UiState>(UiState.Idle())
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    fun fetchDetail(
        activity: Activity,
        code: String
    ) {
        WebSiteLog.debug(TAG, "getInterestsDetail")
        // With no connection the state goes straight to NoNetwork and no request is built, so
        // Loading is never published in that case.
        if (!NetUtil.isNetConnected(activity)) {
            mutableState.value = UiState.NoNetwork()
            return
        }
        mutableState.value = UiState.Loading()
        val url = ApiEndpoints.buildWebsiteUrl("/api/serviceWarranty/getDetail")
        // model carries this view model into the companion so the response callback can write into
        // its private mutableState.
        CommonDataLoader.loadAsync {
            createRequest(
                url = url,
                code = code,
                activity = activity,
                model = this
            )
        }
    }

    companion object {
        private const val TAG = "InterestsDetailViewModel"

        private fun createRequest(
            url: String,
            code: String,
            activity: Activity,
            model: InterestsDetailViewModel
        ): NetRequest<InterestsDetailBean> {
            // Retried once, encrypted on the way out and decrypted on the way back. GsonParser
            // turns the body into InterestsDetailBean, and the params come from buildParams
            // through the client provider.
            return NetRequest.Builder<InterestsDetailBean>(url)
                .setClientProvider { buildParams(code) }
                .setRetryCount(1)
                .setNeedDecrypt(true)
                .setNeedEncrypt(true)
                .setParser(GsonParser(InterestsDetailBean::class.java))
                .setResultCallback { responseCode, msg, rawData, bean, extra, request ->
                    onDetailResponse(
                        activity = activity,
                        model = model,
                        responseCode = responseCode,
                        msg = msg,
                        rawData = rawData,
                        bean = bean,
                        extra = extra,
                        request = request
                    )
                }
                .build()
        }

        private fun buildParams(code: String): RequestBuilder {
            val params: HashMap<String, String> = HashMap()
            params["code"] = code
            // On tablets the value sent under the imei key is the device serial number; on other
            // devices it is the IMEI from DeviceInfoManager.
            if (DeviceTypeInfoManager.isTablet()) {
                params["imei"] = DeviceInfoManager.getInstance().serialNumber
            } else {
                params["imei"] = DeviceInfoManager.getInstance().imei
            }
            return RequestBuilder().apply {
                this.setParams(params)
            }
        }

        private fun onDetailResponse(
            activity: Activity,
            model: InterestsDetailViewModel,
            responseCode: Int,
            msg: String?,
            rawData: String?,
            bean: InterestsDetailBean?,
            extra: Int,
            request: NetRequest<InterestsDetailBean>?
        ) {
            WebSiteLog.debug(TAG, "getInterestsDetail, code=$responseCode")
            // A finishing activity ends handling here, so the state is left as Loading.
            if (activity.isFinishing) {
                return
            }
            // Only responseCode 200 can lead to Success or Empty; every other code becomes
            // Failure.
            if (responseCode == 200) {
                // A 200 with no mData, or with mData failing isValidInterestItemBean (for example
                // an empty name), is published as Empty rather than Failure.
                if (bean?.mData != null && bean.mData!!.isValidInterestItemBean()) {
                    model.mutableState.value = UiState.Success(bean)
                } else {
                    WebSiteLog.debug(TAG, "getInterestsDetail success, no data")
                    model.mutableState.value = UiState.Empty()
                }
            } else {
                WebSiteLog.debug(TAG, "getInterestsDetail fail")
                model.mutableState.value = UiState.Failure()
            }
        }
    }
}
