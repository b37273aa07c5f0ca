/*
 * Submits a user's name, phone number and optional gender in two chained network steps, exposing
 * progress as a state flow. requestSubmit sets Loading and fetches the privacy config, then
 * dealPrivacyResponse picks an additional privacy terms version from it. It falls back to a fixed
 * default when the body is missing, its code is not OK, or the version is not positive.
 * requestSubmitInfo posts the encrypted form with that version, and dealPersonalInfoSubmitted
 * turns the result into Submitted carrying the success flag and the version that was sent.
 */
package com.vivo.website.unit.support.branotro.completepersonalinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.branotro.BranotroManager
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.utils.AppLog
import com.vivo.website.task.PrivacyConfigTask.PrivacyBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EwCompletePersonalInfoViewModel : ViewModel() {

    /**
     * Starts as Idle; each requestSubmit moves it to Loading, and the chained requests end it in
     * exactly one Submitted.
     */
    private val mutableUiState = MutableStateFlow<SubmitState>(SubmitState.Idle())
    val uiState: StateFlow<SubmitState> = mutableUiState.asStateFlow()

    private fun dealPersonalInfoSubmitted(
        response: Responsekt<EwCompletePersonalInfoBean>,
        ewAdditionalPrivacyTermsVersion: Int
    ) {
        AppLog.i(TAG, "dealPersonalInfoSubmitted, code=${response.code}")
        val bean = response.obj
        // Success is judged by the bean's own mRespCode rather than the response code; a null body
        // counts as failure and still emits Submitted(false).
        if (bean != null && bean.mRespCode == STATUS_OK) {
            AppLog.i(TAG, "dealPersonalInfoSubmitted, success")
            mutableUiState.value =
                SubmitState.Submitted(true, ewAdditionalPrivacyTermsVersion)
        } else {
            AppLog.i(TAG, "dealPersonalInfoSubmitted, fail")
            mutableUiState.value =
                SubmitState.Submitted(false, ewAdditionalPrivacyTermsVersion)
        }
    }

    private fun dealPrivacyResponse(
        response: Responsekt<PrivacyBean>,
        username: String,
        mobile: String,
        gender: String
    ) {
        AppLog.i(TAG, "dealPrivacyResponse, code=${response.code}")
        val bean = response.obj
        // Unlike the submit step, this checks the response's code rather than a field inside the
        // bean.
        if (bean != null && response.code == STATUS_OK) {
            val privacyVersionBean = bean.mPrivacyVersionBean
            if (privacyVersionBean != null) {
                val ewAdditionalPrivacyTermsVersion = privacyVersionBean.mEwAddPrivacyTermsVersion
                AppLog.i(TAG, "dealPrivacyResponse, success, $ewAdditionalPrivacyTermsVersion")
                // A version of zero or below is treated as unusable, so, for example, 0 falls
                // through and REQUEST_PRIVACY_DEFAULT_VERSION is sent instead.
                if (ewAdditionalPrivacyTermsVersion > 0) {
                    requestSubmitInfo(ewAdditionalPrivacyTermsVersion, username, mobile, gender)
                    return
                }
            }
        }
        AppLog.i(TAG, "dealPrivacyResponse, fail")
        // Fall back to the built-in privacy terms version
        requestSubmitInfo(REQUEST_PRIVACY_DEFAULT_VERSION, username, mobile, gender)
    }

    private fun requestSubmitInfo(
        ewAdditionalVersion: Int,
        userName: String,
        phoneNumber: String,
        gender: String
    ) {
        AppLog.i(TAG, "requestSubmitInfo")
        // Launched in viewModelScope, so the request is cancelled if the ViewModel is cleared
        // before it completes.
        viewModelScope.launch {
            val request = NetRequest.Builder<EwCompletePersonalInfoBean>(
                ApiEndpoints.buildBranotroUrl(PERSONAL_INFO_SUBMIT_URL)
            )
                .setClientProvider {
                    val params: HashMap<String, String?> = HashMap()
                    // Device parameters are added first, so the form keys set below overwrite any
                    // entry with the same name.
                    BranotroManager.addDeviceParams(params)
                    params["ver"] = "1.0.0"
                    params["username"] = userName
                    params["phone"] = phoneNumber
                    // The version travels as its decimal string, so 20250710 becomes "20250710".
                    params["additionalPrivacyTermsVersion"] = ewAdditionalVersion.toString()
                    // "-1" means no gender was chosen
                    if (gender != "-1") {
                        params["sex"] = gender
                    }
                    val builder = RequestBuilder()
                    builder.setParams(params)
                    builder
                }
                .setRetryCount(1)
                .setParser(GsonParser(EwCompletePersonalInfoBean::class.java))
                .setNeedEncrypt(true)
                .build()

            val response = CommonDataLoaderkt.loadDataFromNetwork(request)
            dealPersonalInfoSubmitted(response, ewAdditionalVersion)
        }
    }

    fun requestSubmit(userName: String, phoneNumber: String, gender: String) {
        AppLog.i(TAG, "requestSubmit")
        // Set synchronously before any network work, so observers see Loading immediately, even if
        // both requests later fail.
        mutableUiState.value = SubmitState.Loading()
        viewModelScope.launch {
            val url = ApiEndpoints.buildWebsiteUrl(PRIVACY_CONFIG_URL)
            // This request sends no parameters and is not encrypted, unlike the submit request.
            val privacyRequest = NetRequest.Builder<PrivacyBean>(url)
                .setClientProvider { RequestBuilder() }
                .setRetryCount(1)
                .setParser(GsonParser(PrivacyBean::class.java))
                .build()
            val privacyResponse = CommonDataLoaderkt.loadDataFromNetwork(privacyRequest)
            dealPrivacyResponse(privacyResponse, userName, phoneNumber, gender)
        }
    }

    /**
     * The subclasses are plain classes without equals, so each new instance counts as a change to
     * the StateFlow; two identical Submitted results in a row are both delivered.
     */
    sealed class SubmitState {
        class Idle : SubmitState()
        class Loading : SubmitState()
        class Submitted(val succ: Boolean, val ewAdditionalPrivacyTermsVersion: Int) :
            SubmitState()
    }

    companion object {
        private const val TAG = "EwCompletePersonalInfoViewModel"
        private const val PERSONAL_INFO_SUBMIT_URL = "/warranty/v3/userinfo/submit"
        private const val PRIVACY_CONFIG_URL = "/api/serverVersion/query"
        private const val STATUS_OK = 200
        private const val REQUEST_PRIVACY_DEFAULT_VERSION = 20250710
    }
}
