/*
 * Stops the app when the Application has no assets or resources, logging the process id, killing
 * that process and exiting with status 10.
 */
package com.vivo.website

import android.app.Application
import android.os.Process
import com.vivo.website.core.utils.WebSiteLog
import kotlin.system.exitProcess

object AppResourceChecker {
    fun checkResources(app: Application) {
        if (app.assets == null || app.resources == null) {
            val myPid = Process.myPid()
            WebSiteLog.error("ResChecker", "Process $myPid is going to be killed")
            Process.killProcess(myPid)
            exitProcess(10)
        }
    }
}
