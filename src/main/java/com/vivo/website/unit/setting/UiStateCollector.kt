/*
 * Relays each SettingState from the view model's flow to the matching SettingActivity update,
 * logging every value before dispatch.
 */
package com.vivo.website.unit.setting

import kotlinx.coroutines.flow.FlowCollector
import vivo.util.VLog

class UiStateCollector(private val activity: SettingActivity) : FlowCollector<SettingState> {
    override suspend fun emit(value: SettingState) {
        VLog.i("SettingActivity", "observeUiState $value")

        when (value) {
            is SettingState.CacheState -> activity.updateCacheSubtitle(value)
            is SettingState.UpgradeChangedState -> activity.refreshUpgradeRedPoint()
        }
    }
}
