/*
 * Exposes settings screen state as one StateFlow that holds either a cache result or an upgrade
 * flag. Cache events launch in viewModelScope, let the repository do the storage work on its
 * dispatcher, then publish a CacheState. refreshUpgradeState reads the red count synchronously.
 * Because both kinds share one flow, each publish replaces the previous one, so collectors see
 * only the newest kind.
 */
package com.vivo.website.unit.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.main.RedCountManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SettingViewModel(
    private val mRepository: SettingRepository = SettingRepository()
) : ViewModel() {

    /**
     * mHasUpgrade is true only when the red count equals exactly 1.
     */
    private val mutableState = MutableStateFlow<SettingState>(
        SettingState.UpgradeChangedState(
            mHasUpgrade = RedCountManager.getInstance().versionUpdateRedCount == 1
        )
    )

    /**
     * Holds the last successfully computed size; stays 0 until a cache event succeeds.
     */
    var cacheSize = 0L

    val state: StateFlow<SettingState> = mutableState.asStateFlow()

    fun clearCacheEvent() {
        viewModelScope.launch {
            try {
                cacheSize = mRepository.clearAndCalculateCache()
                // true marks this size as measured after a clear.
                mutableState.value = SettingState.CacheState(true, cacheSize)
            } catch (e: Exception) {
                // errors are ignored
            }
        }
    }

    fun refreshCacheEvent() {
        viewModelScope.launch {
            try {
                cacheSize = mRepository.calculateCache()
                mutableState.value = SettingState.CacheState(false, cacheSize)
            } catch (e: Exception) {
                // errors are ignored
            }
        }
    }

    fun refreshUpgradeState() {
        mutableState.value = SettingState.UpgradeChangedState(
            mHasUpgrade = RedCountManager.getInstance().versionUpdateRedCount == 1
        )
    }
}
