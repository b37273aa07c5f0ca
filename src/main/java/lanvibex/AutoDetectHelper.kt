/*
 * Starts hardware detection on a new thread through DetectRunnable and forwards its events to a
 * DetectCallback. setCallback must come before startAutoDetect, which otherwise does nothing.
 * stopAutoDetect only clears the callbacks, so a running thread keeps going but its later events
 * are dropped.
 */
package lanvibex

import android.app.Activity
import com.vivo.website.core.utils.WebSiteLog

class AutoDetectHelper {

	private var detectTask: DetectRunnable? = null

	private var callback: DetectCallback? = null

	interface DetectCallback {
		fun onItemStart(type: Int)
		fun onItemResult(type: Int, result: Boolean)
		fun onItemError(type: Int, source: String, message: String)
		fun onAllDone()
	}

	fun setCallback(callback: DetectCallback) {
		this.callback = callback
	}

	fun startAutoDetect(context: Activity) {
		WebSiteLog.debug(TAG, "beginAutoDetect")
		val callback = this.callback
		if (callback == null) {
			WebSiteLog.debug(TAG, "auto callback is null")
			return
		}
		detectTask = DetectRunnable(context, callback)
		Thread(detectTask).start()
	}

	fun stopAutoDetect() {
		callback = null
		detectTask?.setCallback(null)
	}

	companion object {
		private const val TAG = "AutoDetectHelper"
	}
}
