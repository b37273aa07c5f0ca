/*
 * Shows a countdown in a single text view as an optional day count and unit, then a zero-padded
 * hours:minutes:seconds clock, behind a status word chosen by an int type. Call setDownTime before
 * startCountDown: it formats the starting value at once, then builds a fresh CountDownTimer from
 * downTime that reformats on each one-second tick. formatRemaining leaves the days, hours, minutes
 * and seconds fields and the shared builder for updateView to read. updateView sets both the
 * visible text and a line-per-unit accessibility description. When the timer ends, the registered
 * CountDownListener, if any, is told.
 */
package com.vivo.website.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.TalkbackText;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.module.main.R;

public class BaseCountDownTimerView extends LinearLayout {

    /**
     * Unit labels and status words are loaded once in initViews from the application context, not
     * from this view's context.
     */
    private String dayUnit;
    private String daysUnit;
    private String startsText;
    private String endsText;
    private TextView timeView;
    /**
     * Total countdown length in milliseconds; it is read only when startCountDown runs, so later
     * calls to setDownTime affect the next start only.
     */
    private long downTime;
    private CountDownTimer timer;
    private CountDownListener listener;
    /**
     * Written by formatRemaining and read by updateView, so updateView shows zeros until a first
     * format has run.
     */
    private long days, hours, minutes, seconds;
    /**
     * Reused for every tick and emptied at the start of each format.
     */
    private final StringBuilder timeBuilder = new StringBuilder();

    public BaseCountDownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.main_flash_sale_count_down_timer, this, true);
        initViews();
    }

    private void createTimer(final int type) {
        // Cancelling first keeps at most one timer running, so a second start does not leave two
        // timers writing to the same view.
        if (null != timer) {
            timer.cancel();
        }
        timer = new CountDownTimer(downTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks with less than one whole second left are skipped, so the display stays at
                // 00:00:01 until onFinish.
                if (millisUntilFinished >= 1000L) {
                    formatRemaining(type, millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (null != listener) {
                    listener.onFinish();
                }
            }
        };
    }

    private void initViews() {
        timeView = findViewById(R.id.tv_time);
        Context mContext = BaseApplication.getInstance();
        dayUnit = mContext.getString(R.string.new_arrival_day);
        daysUnit = mContext.getString(R.string.new_arrival_days);
        startsText = mContext.getString(R.string.new_arrival_starts);
        endsText = mContext.getString(R.string.new_arrival_ends);
    }

    /**
     * Splits millis into whole days, hours, minutes and seconds by repeated modulo, then builds
     * the text; for example 90061000 gives 1 day, 1 hour, 1 minute and 1 second, shown as "1 <day>
     * 01:01:01".
     */
    private void formatRemaining(int type, long millis) {
        timeBuilder.setLength(0);
        days = millis / 86400000L;
        hours = (millis % 86400000L) / 3600000L;
        minutes = (millis % 3600000L) / 60000L;
        seconds = (millis % 60000L) / 1000L;
        if (days > 0) {
            // The singular unit is used only when days is exactly 1; two or more take the plural.
            String unit = days < 2 ? dayUnit : daysUnit;
            timeBuilder.append(days).append(' ').append(unit).append(' ');
        }
        if (hours < 10) {
            timeBuilder.append("0");
        }
        timeBuilder.append(hours).append(':');
        if (minutes < 10) {
            timeBuilder.append("0");
        }
        timeBuilder.append(minutes).append(':');
        if (seconds < 10) {
            timeBuilder.append("0");
        }
        timeBuilder.append(seconds);
        updateView(type);
    }

    public void cancelTimer() {
        if (null != timer) {
            timer.cancel();
        }
    }

    /**
     * Formats first so the view shows the full remaining time right away, without waiting for the
     * first tick.
     */
    public void startCountDown(int type) {
        formatRemaining(type, downTime);
        createTimer(type);
        timer.start();
    }

    /**
     * Type 1 picks the starts text and type 2 the ends text; any other type leaves the status
     * empty, so the visible text then begins with a space.
     */
    public void updateView(int type) {
        String status = "";
        if (type == 1) {
            status = startsText;
        } else if (type == 2) {
            status = endsText;
        }
        Resources resources = getResources();
        // Screen readers get one line each for status, days, hours, minutes and seconds instead of
        // the colon-separated clock; the long fields are cast to int for the text helpers.
        String content = status + "\n" + TalkbackText.INSTANCE.getDayLeftText(resources, (int) days)
                + "\n" + TalkbackText.INSTANCE.getHourLeftText(resources, (int) hours) + "\n"
                + TalkbackText.INSTANCE.getMinuteLeftText(resources, (int) minutes)
                + "\n" + TalkbackText.INSTANCE.getSecondLeftText(resources, (int) seconds);
        timeView.setContentDescription(content);
        timeView.setText(status + " " + timeBuilder.toString());
    }

    public void setDownTime(long time) {
        downTime = time;
    }

    public void setDownTimerListener(CountDownListener listener) {
        this.listener = listener;
    }

    public interface CountDownListener {
        void onFinish();
    }
}
