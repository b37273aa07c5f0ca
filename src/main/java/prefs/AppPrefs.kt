package prefs

import preferences.DataPreferences

/** When the upgrade dialog was last shown: the upgrade check sends it as lastTimeStamp. */
object AppPrefs {
    private const val KEY_UPGRADE_DIALOG_TIME = "upgrade_dialog_shown_time"

    @JvmStatic
    fun lastUpgradeCheckTime(): Long = DataPreferences.getInstance().getLong(KEY_UPGRADE_DIALOG_TIME, 0L)

    @JvmStatic
    fun markUpgradeDialogShown() {
        DataPreferences.getInstance().putLong(KEY_UPGRADE_DIALOG_TIME, System.currentTimeMillis())
    }
}
