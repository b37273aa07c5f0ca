/*
 * Collects BranotroInfoViewModel UI states and turns each Loaded state into a refreshInfoView call
 * on the activity.
 */
package com.vivo.website.unit.support.branotro.detail

import com.vivo.website.unit.support.branotro.detail.mvvm.BranotroInfoViewModel
import kotlinx.coroutines.flow.FlowCollector

/** 保修信息更新时刷新界面 */
internal class InfoStateCollector(private val activity: BranotroDetailActivity) :
    FlowCollector<BranotroInfoViewModel.UiState> {

    override suspend fun emit(value: BranotroInfoViewModel.UiState) {
        // Loading leaves the screen as it is; Loaded carries info, but refreshInfoView takes no
        // argument, so that bean is not passed on.
        when (value) {
            is BranotroInfoViewModel.UiState.Loading -> {} //NoOp
            is BranotroInfoViewModel.UiState.Loaded -> activity.refreshInfoView()
        }
    }
}
