/*
 * Answers one call-based question through a content provider and holds no data or state. When
 * call() is invoked with the method name isSupport, it returns a Bundle with one boolean. That
 * boolean is true only when the device runs above TIRAMISU and this app's own package is reported
 * as a system app. Every other provider operation is a stub: query, getType and insert return
 * null, and delete and update return -1.
 */
package com.vivo.website.unit.customerserivce

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.PackageUtils
import com.vivo.website.core.utils.WebSiteLog

class CustomerServiceEntranceProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return -1
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return -1
    }

    /**
     * Any method name other than isSupport gets an empty Bundle, not null, so a caller reading the
     * support key sees it as absent (Bundle.getBoolean then yields false).
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        WebSiteLog.info(TAG, "customer service call: $method")
        val result = Bundle()
        if (method == "isSupport") {
            val support = isSupported()
            WebSiteLog.info(TAG, "customer service isSupport: $support")
            result.putBoolean("vivo.settings.support", support)
        }
        return result
    }

    private fun isSupported(): Boolean {
        val sdkVersion = Build.VERSION.SDK_INT
        WebSiteLog.info(TAG, "customer service android version: $sdkVersion")
        // SDK 33 (TIRAMISU) and below return before the package lookup. For example, SDK_INT 33
        // returns false, while SDK_INT 34 goes on to the system-app check.
        if (sdkVersion <= Build.VERSION_CODES.TIRAMISU) {
            return false
        }
        val packageName = BaseApplication.getInstance().packageName
        val isSystemApp = PackageUtils.getInstance().isSystemApp(packageName)
        WebSiteLog.info(TAG, "customer service packageName: $packageName")
        WebSiteLog.info(TAG, "customer service isSystemApp: $isSystemApp")
        return isSystemApp
    }

    companion object {
        private const val TAG = "CustomerServiceEntranceProvider"
    }
}
