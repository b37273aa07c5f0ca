/*
 * Decides whether a context is showing the home tab of MainActivity, logging the reason each time
 * it answers false.
 */
package home

import android.content.Context
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.unit.main.MainActivity

fun Context.isHomePage(): Boolean {
    if (this !is MainActivity) {
        WebSiteLog.info(
            "HomePopupUtils", "Context.isHomePage(), mActivity not " +
                    "instanceof MainActivity"
        )
        return false
    }
    val mTabManager = this.fragmentTabs
    if (mTabManager == null) {
        WebSiteLog.info(
            "HomePopupUtils", "Context.isHomePage(), mTabManager " +
                    "is null"
        )
        return false
    }
    // Tab id 0 is the home tab
    if (this.fragmentTabs.currentTab != null) {
        // When a current tab object exists, its id decides; for example, id 2 returns false here.
        if (this.fragmentTabs.currentTab.id != 0) {
            WebSiteLog.info(
                "HomePopupUtils", "Context.isHomePage(), not " +
                        "HOME_TAB 1"
            )
            return false
        }
    } else if (this.fragmentTabs.currentTabId != 0) {
        // Without a tab object, the stored currentTabId is compared against 0 instead.
        WebSiteLog.info(
            "HomePopupUtils", "Context.isHomePage(), not HOME_TAB" +
                    " 2"
        )
        return false
    }
    // Reaching here means a MainActivity whose tab manager exists and whose active tab id is 0.
    return true
}

/** True when [context] is the main screen (the tab shell). */
fun isMainActivity(context: Context?): Boolean = context is MainActivity
