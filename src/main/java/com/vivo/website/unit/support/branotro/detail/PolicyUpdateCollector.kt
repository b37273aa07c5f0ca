/*
 * Collects BranotroPolicyModel UI states and refreshes the activity's policy view on every
 * emission.
 */
package com.vivo.website.unit.support.branotro.detail

import com.vivo.website.unit.support.branotro.detail.mvvm.BranotroPolicyModel
import kotlinx.coroutines.flow.FlowCollector

/** 保修政策更新时刷新界面 */
internal class PolicyUpdateCollector(private val activity: BranotroDetailActivity) :
    FlowCollector<BranotroPolicyModel.UiState> {

    override suspend fun emit(value: BranotroPolicyModel.UiState) {
        // Passes policyViewModel.uiState.value, the state current when emit runs, not the emitted
        // value.
        activity.updatePolicyView(activity.policyViewModel.uiState.value)
    }
}
