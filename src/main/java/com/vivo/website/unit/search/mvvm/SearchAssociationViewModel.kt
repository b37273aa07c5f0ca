/*
 * Fetches keyword association suggestions and publishes the outcome through a StateFlow that
 * starts as Idle. requestSearchAssociation builds the query parameters and the request inside
 * viewModelScope and loads from the network. It hands the response to dealResponse only when the
 * response's dataChange flag is set. dealResponse maps a 200 response to Success when the body is
 * non-empty and to Empty otherwise. A failed response becomes Empty only when it came from the net
 * server, and any other failure leaves the previous state in place.
 */
package com.vivo.website.unit.search.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.branotro.BranotroManager
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.unit.search.searchassociate.SearchAssociationBean
import com.vivo.website.unit.search.searchassociate.SearchAssociationParser
import com.vivo.website.unit.support.service.isFeedbackAvailable
import com.vivo.website.unit.support.service.isSupportAvailable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import utils.BeanUtils

class SearchAssociationViewModel : ViewModel() {

    private val tag = "SearchAssociationViewModel"

    /**
     * Only dealResponse writes this. Observers see it through the read-only state view.
     */
    private val mutableState = MutableStateFlow<State>(State.Idle())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private fun dealResponse(
        responsekt: Responsekt<SearchAssociationBean>,
        request: NetRequest<SearchAssociationBean>
    ) {
        WebSiteLog.info(tag, "dealResponse start")
        // A 200 whose body BeanUtils.isEmpty reports as empty yields Empty, not Success, so
        // collectors get Success only with data.
        if (responsekt.code == 200) {
            if (!BeanUtils.isEmpty(responsekt.obj)) {
                WebSiteLog.info(tag, "dealResponse, success, have data")
                mutableState.value = State.Success(responsekt.obj, request)
            } else {
                WebSiteLog.info(tag, "dealResponse, success, no data")
                mutableState.value = State.Empty()
            }
        } else {
            // 2: the response came from the net server
            if (responsekt.from == 2) {
                WebSiteLog.info(tag, "dealResponse, fail, FROM_NET_SERVER")
                mutableState.value = State.Empty()
            }
        }

    }

    /**
     * The subclasses are plain classes without equals, so each newly built Empty or Idle differs
     * from the last and is emitted again even when the previous state was also Empty. Success
     * keeps the request that produced it alongside the bean.
     */
    sealed class State {
        class Idle : State()
        class Success(
            val bean: SearchAssociationBean?,
            val options: NetRequest<SearchAssociationBean>
        ) : State()

        class Empty : State()
    }

    /**
     * Each call launches its own coroutine and earlier ones are not cancelled. Responses for
     * several keywords can therefore finish in any order, and the last one to finish sets the
     * state.
     */
    fun requestSearchAssociation(keyWord: String) {

        WebSiteLog.debug(tag, "requestSearchAssociation start")
        viewModelScope.launch {

            val params = HashMap<String, String>()
            params[queryWordKey] = keyWord
            params[gaidKey] = DeviceInfoManager.getInstance().getModelOrEmpty()
            params["guid"] = DeviceInfoManager.getInstance().getAppIdIfFullModel()
            params["isSupportBranoTroCard"] = BranotroManager.isRemindAllowed().toString()
            params["isSupportFAQ"] = isSupportAvailable().toString()
            params["isSupportFeedback"] = isFeedbackAvailable().toString()
            params["isSupportServiceCard"] = "true"

            // The parameters are attached to a single RequestBuilder, and the client provider
            // lambda returns that same instance each time it is invoked.
            val clientProvider = RequestBuilder().apply {
                setParams(params)
            }

            val request = NetRequest.Builder<SearchAssociationBean>(
                ApiEndpoints.buildWebsiteUrl("/" + "search/associationalWord")
            )
                .setClientProvider { clientProvider }
                .setRetryCount(1)
                .setParser(SearchAssociationParser())
                .setDataValidator { bean -> return@setDataValidator bean != null && bean.isDataValid }
                .build()

            val responsekt = CommonDataLoaderkt.loadDataFromNetwork(request)
            WebSiteLog.info(tag, "requestSearchAssociation, code=${responsekt.code}")
            // Without dataChange the response is dropped and state keeps its last value.
            if (responsekt.dataChange) {
                dealResponse(responsekt, request)
            }
        }
    }

    companion object {
        val queryWordKey = "queryWord"
        private val gaidKey = "gaid"
    }
}
