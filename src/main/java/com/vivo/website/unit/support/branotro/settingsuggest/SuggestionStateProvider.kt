/*
 * Answers a settings-suggestion state query through ContentProvider.call; the query, insert,
 * update, delete and getType overrides are stubs that return null or -1. call checks the method
 * name and reads the candidate id and the component from the extras. isCandidateComplete then
 * combines brand, OS name, ROM version, branotro registration and a check-time window stored in
 * AppPreferences. Only the completion flag goes back to the caller.
 */
package com.vivo.website.unit.support.branotro.settingsuggest

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.vivo.website.core.utils.BrandUtils
import com.vivo.website.core.utils.RomVersionUtil
import com.vivo.website.core.utils.WebSiteLog
import app.branotro.BranotroManager
import app.settings.AppPreferences

class SuggestionStateProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Any other method name gets an empty Bundle. For "getSuggestionState" the Bundle holds
     * candidate_is_complete, and missing extras give a null component, which counts as complete.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        val result = Bundle()
        if (getSuggestionStateMethod == method) {
            val candidateId = extras?.getString(candidateIdKey)
            val candidateCompleted = isCandidateComplete(extras?.getParcelable<ComponentName>(Intent.EXTRA_COMPONENT_NAME))
            WebSiteLog.info("SuggestionStateProvider", "Suggestion $candidateId complete: $candidateCompleted")
            result.putBoolean("candidate_is_complete", candidateCompleted)
        }
        return result

    }

    /**
     * The stored check time is valid when the difference from now falls in [0, 28512000001) ms. It
     * is also valid when either timestamp is zero or negative.
     */
    private fun isEwTimeValid(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val ewLastCheckTime = AppPreferences.getEwLastCheckTime()
        val diff = currentTimeMillis - ewLastCheckTime
        // A check time that is unset or zero cannot give a meaningful difference, so it defaults
        // to valid.
        if (currentTimeMillis <= 0 || ewLastCheckTime <= 0) {
            WebSiteLog.info(
                "SuggestionStateProvider",
                "isEwTimeValid default---$currentTimeMillis---$ewLastCheckTime---$diff"
            )
            return true
        }
        // Example: stored 1000 and now 1500 give a diff of 500, which is valid. A stored time
        // later than now gives a negative diff and returns false, and so does a diff of
        // 28512000001 or more.
        return if (diff >= 0 && diff < 28512000001L) {
            WebSiteLog.info(
                "SuggestionStateProvider",
                "isEwTimeValid---$currentTimeMillis---$ewLastCheckTime---$diff"
            )
            true
        } else {
            WebSiteLog.info(
                "SuggestionStateProvider",
                "isEwTimeInValid---$currentTimeMillis---$ewLastCheckTime---$diff"
            )
            false
        }
    }

    /**
     * Returns false, leaving the suggestion open, only when all of these hold: the component is
     * EwSettingSuggestionActivity, not a GDPR build, the OS name is "vos" in any case, the ROM
     * version is at least 4, branotro is not registered, and the check time is valid. A null
     * component returns true.
     */
    private fun isCandidateComplete(componentName: ComponentName?): Boolean {
        if (componentName == null) {
            return true
        }
        val classNameIsRight = componentName.className == EwSettingSuggestionActivity::class.java.name
        val isNoGdpr = !BrandUtils.isGdprApp()
        val vosName = RomVersionUtil.getOsName()
        val isVos = "vos".equals(vosName, ignoreCase = true)
        val vosVersion = RomVersionUtil.getRomVersion()
        // This is a float comparison, so a ROM version of 3.9 fails and 4.0 passes.
        val isVosVersion = vosVersion >= 4f
        val isEwNoActivated = !BranotroManager.isRegistered()
        val isEwTimeValid = isEwTimeValid()
        WebSiteLog.info("SuggestionStateProvider", "classNameIsRight=$classNameIsRight")
        WebSiteLog.info("SuggestionStateProvider", "isNoGdpr=$isNoGdpr")
        WebSiteLog.info("SuggestionStateProvider", "vosName=$vosName---$isVos")
        WebSiteLog.info("SuggestionStateProvider", "vosVersion=$vosVersion---$isVosVersion")
        WebSiteLog.info("SuggestionStateProvider", "isEwNoActivated=$isEwNoActivated")
        WebSiteLog.info("SuggestionStateProvider", "isEwTimeValid=$isEwTimeValid")
        // Every condition must hold for the suggestion to be reported incomplete. A single false
        // condition makes it count as complete.
        return if (classNameIsRight && isNoGdpr && isVos && isVosVersion && isEwNoActivated && isEwTimeValid) {
            false
        } else true
    }

    companion object {
        /**
         * call matches this method name exactly. The key below names the candidate id in the
         * extras.
         */
        private val getSuggestionStateMethod = "getSuggestionState"
        private val candidateIdKey = "candidate_id"
    }
}
