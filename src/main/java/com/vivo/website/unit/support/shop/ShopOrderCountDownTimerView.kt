/*
 * Shows a live HH:MM:SS countdown for a shop order, with optional status and content text in
 * front. The owner passes times through setTimerData, and refreshTimer asks OrderValidator for the
 * remaining time. refreshTimer then draws it and starts a one-second CountDownTimer whose ticks
 * redraw through updateDisplay. The timer runs only while isActive holds (attached, resumed and
 * visible). Attach, resume and visibility events start or cancel it, and detach or pause cancels
 * it. Once the order has expired, EVENT_SHOP_ORDER_CHANGE is broadcast instead of drawing.
 */
package com.vivo.website.unit.support.shop

import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.util.OrderValidator
import app.util.TalkbackText
import com.vivo.website.core.utils.ResourcesUtil
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.manager.LocalBroadcastHelper
import com.vivo.website.module.main.R
import theme.ThemeColorUtils
import java.util.Locale

class ShopOrderCountDownTimerView : LinearLayout, DefaultLifecycleObserver {
    private lateinit var timerTextView: TextView

    private var countDownTimer: CountDownTimer? = null

    /**
     * Without a lifecycle, resumed stays false, so attach and visibility events never start the
     * timer. Only a direct refreshTimer call does.
     */
    private var lifecycle: Lifecycle? = null

    private var attached = false
    private var resumed = false

    private var endTime: Long = 0
    private var serverTime: Long = 0
    private var localTime: Long = 0
    private var statusText = ""
    private var content = ""

    /**
     * One builder is reused on every tick and cleared at the start of updateDisplay.
     */
    private val builder = SpannableStringBuilder()

    private val normalColorSpan: ForegroundColorSpan
    private val secondaryColorSpan: ForegroundColorSpan
    private val highlightColor: Int
    private val highlightSpan: ForegroundColorSpan

    private val typefaceSpan = TypefaceSpan("sans-serif-medium")

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defAttrStyle: Int) :
            super(context, attrs, defAttrStyle) {

        normalColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_100_white_90))
        secondaryColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_100_white_90))
        highlightColor = ContextCompat.getColor(context, R.color.ff456fff_587DFF)
        // The highlight follows the theme's colorPrimary and falls back to the resource color when
        // the attribute is missing.
        highlightSpan = ForegroundColorSpan(ThemeColorUtils.getColor(context, android.R.attr.colorPrimary, highlightColor))
        LayoutInflater.from(context).inflate(R.layout.main_shop_order_count_down_timer, this, true)
        timerTextView = findViewById(R.id.tv_text_timer)
    }


    // ---------------- 计时核心 ----------------

    private fun startCountDown(remainMillis: Long) {
        // Cancelling first means a second call never leaves two timers ticking on the same view.
        cancelCountDown()

        // Only the timer is built here; refreshTimer calls start(). onFinish re-enters
        // refreshTimer, which checks expiry again and either broadcasts or starts another round.
        countDownTimer = object : CountDownTimer(remainMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                updateDisplay(millisUntilFinished)
            }

            override fun onFinish() {
                refreshTimer()
            }
        }
    }

    private fun isActive(): Boolean {
        return resumed && attached && visibility == VISIBLE
    }

    private fun updateDisplay(millis: Long) {
        builder.clear()
        // Millis are truncated to whole seconds. For example, 3,723,500 ms gives 3723 s, so hour
        // 1, minute 123/60 = 2, second 3, shown as "01:02:03". %02d is only a minimum width, so
        // 100 hours prints "100:00:00".
        val hour = millis / 1000 / 3600
        val minute = (millis / 1000 % 3600) / 60
        val second = (millis / 1000 % 3600) % 60
        val timeText = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second)
        builder.append(statusText)
        // Span ranges exclude the separators. With empty status or content, their span covers an
        // empty range.
        val statusEnd = builder.length
        if (!StringUtils.isEmpty(statusText)) {
            builder.append("  ")
        }
        val contentStart = builder.length
        builder.append(content)
        val contentEnd = builder.length
        if (!StringUtils.isEmpty(content)) {
            builder.append(" ")
        }
        val timeStart = builder.length
        builder.append(timeText)
        val timeEnd = builder.length
        builder.setSpan(normalColorSpan, 0, statusEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(secondaryColorSpan, contentStart, contentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(highlightSpan, timeStart, timeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(typefaceSpan, timeStart, timeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        timerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtil.getMinScaledSize(context,
            context.resources.getDimensionPixelSize(R.dimen.sp_px_10).toFloat(),
            1.15f).toFloat())
        val hourStr = TalkbackText.getHourLeftText(resources, hour.toInt())
        val minuteStr = TalkbackText.getMinuteLeftText(resources, minute.toInt())
        val secondStr = TalkbackText.getSecondLeftText(resources, second.toInt())
        // Status and content are joined with no separator, then followed by the spoken hour,
        // minute and second texts.
        timerTextView.contentDescription = statusText + content + hourStr + minuteStr + secondStr
        timerTextView.text = builder
    }

    // ---------------- 对外接口 ----------------

    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun setTimerData(
        statusText: String,
        content: String,
        endTime: Long,
        serverTime: Long,
        localTime: Long
    ) {
        this.statusText = statusText
        this.content = content
        this.endTime = endTime
        this.serverTime = serverTime
        this.localTime = localTime
    }

    fun refreshTimer() {
        // Checking expiry first means an expired order never starts a timer. The broadcast repeats
        // on every refresh while it stays expired.
        if (OrderValidator.isExpired(serverTime, localTime, endTime)) {
            cancelCountDown()
            LocalBroadcastHelper.getInstance().sendAction("EVENT_SHOP_ORDER_CHANGE")
            return
        }

        val remain = OrderValidator.getRemainingTime(serverTime, localTime, endTime)
        // Draws the current value straight away, before the timer is started.
        updateDisplay(remain)
        startCountDown(remain)
        countDownTimer?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // Adding the observer while the lifecycle is already resumed delivers onResume at once,
        // which sets resumed.
        lifecycle?.addObserver(this)

        if (isActive()) refreshTimer()
        else cancelCountDown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        lifecycle?.removeObserver(this)
        // Removing the observer stops lifecycle events from reaching a detached view.
        cancelCountDown()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        resumed = false
        cancelCountDown()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        resumed = true

        if (isActive()) refreshTimer()
        else cancelCountDown()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Also runs for ancestor visibility changes, but isActive reads only this view's own
        // visibility.
        if (isActive()) refreshTimer()
        else cancelCountDown()
    }

    fun setLifecycle(lifecycle: Lifecycle?) {
        // Moves the observer from the old lifecycle to the new one; passing null just unregisters
        // it.
        this.lifecycle?.removeObserver(this)
        this.lifecycle = lifecycle
        lifecycle?.addObserver(this)
    }

}
