/*
 * Exposes one StateFlow of page states and two actions against the warranty host. requestInfo and
 * deleteInfo each set a progress state at once, then launch in viewModelScope. There each builds a
 * request marked for encryption, with retry count 1, device parameters from BranotroManager and a
 * Gson parser. The parsed bean then becomes ShowFailed, ShowNoContent or ShowData for a query, or
 * ShowDeleted for a delete. Nothing stops a second call while one is running, and whichever state
 * is set last is the one collectors see.
 */
package com.vivo.website.unit.support.branotro.personalinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.branotro.BranotroManager
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.utils.AppLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * The e-warranty's personal info page: loads the info kept for this device from the warranty
 * host, and deletes it.
 */
class BranotroPersonalInfoViewModel : ViewModel() {

    /** What the page shows; Serializable, as the page keeps the last one across recreation. */
    sealed class BranotroPersonalInfoUiState : Serializable {
        class Init : BranotroPersonalInfoUiState()
        class ShowProgress : BranotroPersonalInfoUiState()
        class ShowNoContent : BranotroPersonalInfoUiState()
        class ShowFailed : BranotroPersonalInfoUiState()
        class ShowData(val userName: String, val phoneNumber: String, val gender: String?) :
            BranotroPersonalInfoUiState()
        class ShowDeleting : BranotroPersonalInfoUiState()
        class ShowDeleted(val isSuccess: Boolean) : BranotroPersonalInfoUiState()
    }

    /**
     * Starts at Init, so a collector sees Init until the first action runs.
     */
    private val mutableState = MutableStateFlow<BranotroPersonalInfoUiState>(BranotroPersonalInfoUiState.Init())
    val uiStateFlow: StateFlow<BranotroPersonalInfoUiState> = mutableState.asStateFlow()

    fun requestInfo() {
        AppLog.i(TAG, "requestInfo")
        mutableState.value = BranotroPersonalInfoUiState.ShowProgress()
        viewModelScope.launch {
            val request = NetRequest.Builder<EwPersonalInfoBean>(ApiEndpoints.buildBranotroUrl(QUERY_URL))
                .setClientProvider { deviceParams() }
                .setRetryCount(1)
                .setParser(GsonParser(EwPersonalInfoBean::class.java))
                .setNeedEncrypt(true)
                .build()
            // obj is nullable and is checked below along with the response code.
            val bean = CommonDataLoaderkt.loadDataFromNetwork(request).obj
            // No answer, or an error code, is a failure the page can retry; an answer without a
            // name means nothing is kept.
            mutableState.value = when {
                bean == null || bean.mRespCode != STATUS_OK -> BranotroPersonalInfoUiState.ShowFailed()
                // Only a null or empty name means nothing is kept, so a blank name still shows as
                // data. A missing phone becomes the empty string, and gender may stay null.
                bean.mUserName.isNullOrEmpty() -> BranotroPersonalInfoUiState.ShowNoContent()
                else -> BranotroPersonalInfoUiState.ShowData(bean.mUserName, bean.mPhoneNumber ?: "", bean.mGender)
            }
        }
    }

    fun deleteInfo() {
        AppLog.i(TAG, "deleteInfo")
        mutableState.value = BranotroPersonalInfoUiState.ShowDeleting()
        viewModelScope.launch {
            val request = NetRequest.Builder<EwPersonalInfoDeleteBean>(ApiEndpoints.buildBranotroUrl(DELETE_URL))
                .setClientProvider { deviceParams() }
                .setRetryCount(1)
                .setParser(GsonParser(EwPersonalInfoDeleteBean::class.java))
                .setNeedEncrypt(true)
                .build()
            val bean = CommonDataLoaderkt.loadDataFromNetwork(request).obj
            // A null bean or any code other than 200 reports isSuccess false. The info is not
            // reloaded here after deleting.
            mutableState.value = BranotroPersonalInfoUiState.ShowDeleted(bean?.mRespCode == STATUS_OK)
        }
    }

    /**
     * Called from the client provider lambda of each request, and builds a fresh map and builder
     * on every call.
     */
    private fun deviceParams(): RequestBuilder {
        val params = HashMap<String, String>()
        BranotroManager.addDeviceParams(params)
        val builder = RequestBuilder()
        builder.setParams(params)
        return builder
    }

    companion object {
        private const val TAG = "BranotroPersonalInfoViewModel"
        private const val QUERY_URL = "/warranty/v3/userinfo/query"
        private const val DELETE_URL = "/warranty/v3/userinfo/delete"
        private const val STATUS_OK = 200
    }
}
