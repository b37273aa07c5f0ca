package app.util

import android.os.SystemClock

/**
 * An order's pay deadline against the server's clock: the server time of the response
 * ([serverTime]) moved on by the time since the response came ([localTime], the device's
 * elapsed-realtime then), so a changed wall clock does not move the deadline.
 */
object OrderValidator {
    private fun serverNow(serverTime: Long, localTime: Long): Long =
        serverTime + (SystemClock.elapsedRealtime() - localTime)

    /** Milliseconds left to pay, 0 once the deadline passed. */
    @JvmStatic
    fun getRemainingTime(serverTime: Long, localTime: Long, endTime: Long): Long =
        (endTime - serverNow(serverTime, localTime)).coerceAtLeast(0L)

    @JvmStatic
    fun isExpired(serverTime: Long, localTime: Long, endTime: Long): Boolean =
        getRemainingTime(serverTime, localTime, endTime) <= 0L

    /** Whether the order may still be paid: its deadline is set and not passed. */
    @JvmStatic
    fun isInPayPeriod(serverTime: Long, localTime: Long, endTime: Long): Boolean =
        endTime > 0L && !isExpired(serverTime, localTime, endTime)
}
