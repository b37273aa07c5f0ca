/*
 * Runs the hardware tests listed by DetectItemBean.getDetectList on whatever thread calls run,
 * which AutoDetectHelper makes a new one. For each type it calls onItemStart and runs the matching
 * HardwareDetector test, then calls onItemResult and, on failure, onItemError. It ends with
 * onAllDone. Types 0 to 3 return their result directly, while types 4 to 7 answer through a
 * DetectCallback, and a CountDownLatch holds the loop until that answer arrives. Every event goes
 * through the nullable callback, so setCallback(null) silences the rest of the run.
 */
package lanvibex

import android.app.Activity
import app.curve.NetworkDetectConsent
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.hardwaredetect.data.DetectErrorEntity
import com.vivo.website.hardwaredetect.data.DetectItemBean
import hardware.detect.DetectCallback
import hardware.detect.HardwareDetector
import java.util.concurrent.CountDownLatch

class DetectRunnable(private val activity: Activity, callback: AutoDetectHelper.DetectCallback) : Runnable {
    private var callback: AutoDetectHelper.DetectCallback? = callback
    private var detectType: Int = -1

    /**
     * Logs the detector's answer and returns it unchanged.
     */
    private fun resolveResult(type: Int, real: Boolean): Boolean {
        WebSiteLog.info(TAG, "generateDebugResult type=$type, real=$real")
        WebSiteLog.info(TAG, "generateDebugResult no debug")
        return real
    }

    fun setCallback(callback: AutoDetectHelper.DetectCallback?) {
        this.callback = callback
    }

    companion object {
        private const val TAG = "DetectRunnable"
    }

    override fun run() {
        WebSiteLog.info(TAG, "DetectRunnable run, mType=$detectType")
        val detector = HardwareDetector()
        val list = DetectItemBean.getDetectList(activity)
        for (type in list) {
            WebSiteLog.info(TAG, "DetectRunnable run, type=$type")
            // A negative detectType runs every listed type; otherwise only the type equal to it
            // runs.
            if (detectType < 0 || type == detectType) {
                var result = true
                callback?.onItemStart(type)
                val countDownLatch = CountDownLatch(1)
                // 类型 4..7 的检测异步回调结果
                val async = type in 4..7
                // This reads the callback field when it fires, so a callback cleared in the
                // meantime gets nothing; the error message is the fixed text onDetectItemError,
                // with the source given by the detector.
                val callback1 = DetectCallback { b, source ->
                    callback?.onItemResult(type, resolveResult(type, b))
                    if (!b) {
                        callback?.onItemError(type, source, "onDetectItemError")
                    }
                    countDownLatch.countDown()
                }
                try {
                    Thread.sleep(100)
                } catch (e: Exception) {
                    WebSiteLog.error(TAG, "Sleep error", e)
                }
                val error = DetectErrorEntity()
                when (type) {
                    0 -> {
                        val allowDataNet = NetworkDetectConsent.isMobileDataAllowed()
                        WebSiteLog.debug(TAG, "allowDataNet = $allowDataNet")
                        // Without stored consent the test is skipped and counted as failed, so
                        // onItemError gets whatever source and message the fresh DetectErrorEntity
                        // holds.
                        result = if (allowDataNet) {
                            detector.simCardTest(activity, error)
                        } else {
                            false
                        }
                        WebSiteLog.debug(TAG, "DETECT_TYPE_MOBILE result=$result, ${error.mSource}")
                    }

                    1 -> {
                        result = if (NetworkDetectConsent.isWlanAllowed()) {
                            detector.wlanTest(activity, error)
                        } else {
                            false
                        }
                        WebSiteLog.debug(TAG, "DETECT_TYPE_WLAN result=$result, ${error.mSource}")
                    }

                    2 -> {
                        result = detector.gpsTest(activity, error)
                        WebSiteLog.debug(TAG, "DETECT_TYPE_GPS result=$result, ${error.mSource}")
                    }

                    3 -> {
                        result = detector.batteryTest(error)
                        WebSiteLog.debug(TAG, "DETECT_TYPE_BATTERY result=$result, ${error.mSource}")
                    }

                    4 -> {
                        detector.gravityTest(activity, callback1)
                    }

                    5 -> {
                        detector.proximitySensorTest(activity, callback1)
                    }

                    6 -> {
                        detector.lightSensorTest(activity, callback1)
                    }

                    7 -> {
                        detector.magSensorTest(activity, callback1)
                    }
                }
                // await has no timeout, so the thread stays here until callback1 counts down or
                // the wait is interrupted, in which case the loop moves on. A type outside 0 to 7
                // runs no test and is reported as passed.
                if (async) {
                    try {
                        countDownLatch.await()
                    } catch (e: InterruptedException) {
                        WebSiteLog.debug(TAG, "countDownLatch interrupted")
                    }
                } else {
                    callback?.onItemResult(type, resolveResult(type, result))
                    if (!result) {
                        callback?.onItemError(type, error.mSource, error.mMessage)
                    }
                }
            }
        }
        callback?.onAllDone()
    }
}
