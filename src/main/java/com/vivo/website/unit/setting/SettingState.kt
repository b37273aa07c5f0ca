/*
 * States a settings screen observes: a cache result with a cleared flag and a size in bytes, or an
 * upgrade flag.
 */
package com.vivo.website.unit.setting

sealed class SettingState {
    /**
     * @param mCacheCleared 是否清理过缓存
     * @param mCacheSize 缓存大小，B
     */
    data class CacheState(
        val mCacheCleared: Boolean = false,
        val mCacheSize: Long = 0L
    ): SettingState()

    data class UpgradeChangedState(
        var mHasUpgrade: Boolean = false
    ): SettingState()
}
