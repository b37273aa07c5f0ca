/*
 * Decides whether a view is visible enough to count as exposed, and sends module exposure and
 * button click events through ReportFacade.
 */
package com.vivo.website.unit.support.datareport

import android.graphics.Rect
import android.view.View
import app.stats.ReportFacade

object ExposureHelper {
    fun isViewVisible(view: View, top: Int, bottom: Int): Boolean {
        // Hidden, detached or zero-height views are never visible, which also keeps the division
        // below from using a height of 0.
        if (view.visibility != View.VISIBLE || !view.isAttachedToWindow || view.height <= 0) {
            return false
        }
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect)) {
            return false
        }
        // Clips the on-screen rect to the range: a 200px view at 900..1100 with a range bottom of
        // 1000 keeps 100px, a ratio of 0.5, so it counts.
        val rectTop = Math.max(rect.top, top)
        val rectBottom = Math.min(rect.bottom, bottom)
        val visiblePartHeight = rectBottom - rectTop
        if (visiblePartHeight <= 0) {
            return false
        }
        // At least 40% of the view height has to lie inside the visible range
        val visiblePartPercentage = visiblePartHeight.toFloat() / view.height.toFloat()
        return visiblePartPercentage >= 0.4f
    }
    fun reportModuleExposure(moduleName:String) {
        val map = HashMap<String, String>()
        map.put("service_module_name", moduleName)
        ReportFacade.reportAsync("008|020|02|009", ReportFacade.sFirstStatus, map)
    }
    fun reportButtonClick(moduleName: String,buttonName: String,url:String) {
        val map = HashMap<String, String>()
        map.put("button_name", buttonName)
        map.put("service_module_name",moduleName)
        map.put("url",url)
        ReportFacade.reportAsync("008|020|01|009", ReportFacade.sSecondStatus, map)
    }
}
