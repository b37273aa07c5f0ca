/*
 * Keeps the two data-test consents as booleans in a private shared-preferences file. Each function
 * is @JvmStatic, so Java code calls it on the class without the object's instance.
 */
package app.curve

import android.content.Context
import com.vivo.website.core.ui.base.BaseApplication

/**
 * The user's consent for the hardware check's data tests: mobile data (SIM) and WLAN.
 */
object NetworkDetectConsent {
    private const val PREFS = "hardware_detect"

    /**
     * The preferences are looked up on each call rather than held in a field.
     */
    private fun prefs() = BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun isMobileDataAllowed(): Boolean = prefs().getBoolean("mobile_data_allowed", false)

    @JvmStatic
    fun isWlanAllowed(): Boolean = prefs().getBoolean("wlan_allowed", false)

    @JvmStatic
    fun setMobileDataAllowed(allowed: Boolean) = prefs().edit().putBoolean("mobile_data_allowed", allowed).apply()

    @JvmStatic
    fun setWlanAllowed(allowed: Boolean) = prefs().edit().putBoolean("wlan_allowed", allowed).apply()
}
