/*
 * Loads the contact-us data for a screen and publishes it as a StateFlow of UiState. loadData sets
 * Loading, then builds one request inside viewModelScope. It passes the cached response to
 * dealResponse first, then the network response, but only if its dataChange flag is set.
 * dealResponse maps each response to Success, Empty or Error.
 */
package com.vivo.website.unit.contact.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.unit.contact.ContactUsDataChecker
import com.vivo.website.unit.contact.ContactUsInfoBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ContactUsViewModel : ViewModel() {

    /**
     * The states are plain classes without equals, so each assignment is a new instance. The
     * StateFlow therefore emits again even when the same kind of state repeats.
     */
    sealed class UiState{
        class Idle:UiState()
        class Success(val data: ContactUsInfoBean):UiState()
        class Error:UiState()
        class Empty:UiState()
        class Loading:UiState()
    }
    private val TAG="ContactUsViewModel"

    private val showAllKey = "showAll"
    /**
     * The state stays Idle until loadData is called.
     */
    private val mutableState =MutableStateFlow<UiState>(UiState.Idle())
    val state:StateFlow<UiState> = mutableState.asStateFlow()

    private fun dealResponse(response:Responsekt<ContactUsInfoBean>) {
        WebSiteLog.debug(TAG, "contactUs dealResponse, code=" + response.code)
        if (response.code == 200) {
            // A 200 response counts as Success only when ContactUsDataChecker finds content;
            // otherwise the state becomes Empty.
            if (!ContactUsDataChecker.isEmpty(response.obj)) {
                WebSiteLog.debug(TAG, "contactUs dealResponse success, has data")
                mutableState.value=UiState.Success(response.obj)
            } else {
                WebSiteLog.debug(TAG, "contactUs dealResponse success, no data")
                mutableState.value=UiState.Empty()
            }
        } else {
            WebSiteLog.debug(TAG, "contactUs dealResponse fail")

            // A failing response changes the state only when from equals 2. Otherwise the state
            // keeps its earlier value, such as Loading or a cached Success.
            if (response.from == 2) {
                WebSiteLog.debug(TAG, "contactUs dealResponse fail, FROM_NET_SERVER")
                mutableState.value=UiState.Error()
            }
        }
    }

    // Shows cached data first, then refreshes from the network if the data changed
    fun loadData() {
        WebSiteLog.debug(TAG, "load contactUs Data")
        mutableState.value=UiState.Loading()
        viewModelScope.launch {
            val request = NetRequest.Builder<ContactUsInfoBean>(ApiEndpoints.buildWebsiteUrl(
                "/api/support/contactUs"
            ))
                .setClientProvider {
                    val params = RequestBuilder()
                    // Every request sends showAll=true.
                    params.putString(showAllKey, "true")
                    params
                }
                .setRetryCount(1)
                .setParser(GsonParser(ContactUsInfoBean::class.java))
                .setCacheKey("ContactUsPresenter")
                .setDataValidator { bean -> bean != null && !ContactUsDataChecker.isEmpty(bean) }
                .setCacheValidator { lastVer, newVer, lastBean, newBean ->
                    (!StringUtils.isEmpty(lastVer)
                            && !StringUtils.isEmpty(newVer)
                            && lastVer==newVer
                            )
                }
                .build()
            // The cache read and the network load run one after the other in the same coroutine,
            // so the cached state is published before the network call starts.
            val responseFromCache=CommonDataLoaderkt.loadData(request!!)
            dealResponse(responseFromCache)
            val responseFromNet=CommonDataLoaderkt.loadDataFromNetwork(request!!)
            // A network response with unchanged data is dropped, which leaves the cached state in
            // place.
            if(responseFromNet.dataChange) {
                WebSiteLog.info(TAG, "cache data is different from network data")
                dealResponse(responseFromNet)
            }
        }
        }

}
