/*
 * Formats and compares times given as epoch milliseconds, using the device's default calendar,
 * time zone and locale. formatByPattern chooses one of three patterns by comparing the time with
 * today. formatDueTime renders a long local date through getLongDate and toZawgyi.
 * isExceedStepDays and isSameWeek compare two instants by calendar days and by weeks. Long dates
 * are converted to Zawgyi only when the app locale tag is my_ZG.
 */
package app.util;

import android.content.Context;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import converter.TextConverter;
import converter.ZawgyiTextConverter;
import locale.LocaleUtils;

/**
 * 日期帮助类，基于本地传入当前时区
 * 
 */
public class DateUtils {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    private static final String TAG = "DateUtils";
    public static SimpleDateFormat dateFormatCache = null;

    /**
     * 获得当前时区，获取失败时返回默认时区
     * 
     * @return 当前时区id，默认"GMT+5:30"
     */
    public static String getCurrentTimeZone() {
        // Returns the default zone's id when it is present. An empty id, or any Error or
        // Exception, falls back to the fixed GMT+5:30 id.
        try {
            TimeZone tz = TimeZone.getDefault();
            String timeZone = tz.getID();
            if (!StringUtils.isEmpty(timeZone)) {
                return timeZone;
            }
        } catch (Error | Exception e) {
            WebSiteLog.info(TAG, "getCurrentTimeZone error", e);
        }
        return "GMT+5:30";
    }

    public static String formatByPattern(long time, String todayTimeFormat, String ordinarySameYearTimeFormat, String ordinaryNotSameYearTimeFormat) {
        String formatData;
        java.util.Calendar systemCalendar = java.util.Calendar.getInstance();
        int systemYear = systemCalendar.get(java.util.Calendar.YEAR);
        int systemMonth = systemCalendar.get(java.util.Calendar.MONTH);
        int systemDay = systemCalendar.get(java.util.Calendar.DAY_OF_MONTH);
        Date dueDate = new Date(time);
        Calendar dueCalendar = Calendar.getInstance();
        dueCalendar.setTime(dueDate);
        int dueYear = dueCalendar.get(Calendar.YEAR);
        int dueMonth = dueCalendar.get(Calendar.MONTH);
        int dueDay = dueCalendar.get(Calendar.DAY_OF_MONTH);
        // A time earlier or later today uses the today pattern, and a time on another day of this
        // year uses the same-year pattern. Any time in another year, past or future, uses the
        // third pattern.
        if ((systemDay == dueDay) && (dueMonth == systemMonth) && (dueYear == systemYear)) {
            //当天
            WebSiteLog.info(TAG, "getDataFormatWithPattern same day");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(todayTimeFormat, Locale.getDefault());
            // The zone is the default id from getCurrentTimeZone, so the formatted text agrees
            // with the default-zone calendar used in the comparison.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
            formatData = simpleDateFormat.format(dueDate);
        } else if (dueYear == systemYear) {
            WebSiteLog.info(TAG, "getDataFormatWithPattern same year");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ordinarySameYearTimeFormat, Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
            formatData = simpleDateFormat.format(dueDate);
        } else {
            WebSiteLog.info(TAG, "getDataFormatWithPattern different year");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ordinaryNotSameYearTimeFormat, Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
            formatData = simpleDateFormat.format(dueDate);
        }
        return formatData;
    }

    private static String getLongDate(Context context, long time) {
        java.util.Calendar dueCalendar = java.util.Calendar.getInstance();
        Date deductDueDate = new Date(time);
        dueCalendar.setTime(deductDueDate);
        // The long date pattern comes from the device's date settings, so the same instant renders
        // differently per locale.
        String formatDate = android.text.format.DateFormat.getLongDateFormat(context).format(dueCalendar.getTime());
        return toZawgyi(formatDate);
    }

    /**
     * 返回系统本地语言的时间显示方式（eg：2018年10月06日、2018年10月6日、October 06, 2018、October 6, 2018）
     */
    public static String formatDueTime(Context context, long time) {
        String defaultTime = getLongDate(context, 0L);
        String dueTimeData = getLongDate(context, time);
        WebSiteLog.info(TAG, "defaultTime=" + defaultTime + "; dueTimeData=" + dueTimeData + "; dueTime=" + time);
        // The epoch is rendered the same way for comparison, so a time of 0, or any time on the
        // same local date as the epoch, becomes the placeholder XX XX XXXX.
        return defaultTime.equals(dueTimeData) ? "XX XX XXXX" : dueTimeData;
    }

    public static String toZawgyi(String data) {
        // 将Unicode转成Zawgyi
        TextConverter smm = new ZawgyiTextConverter("Unicode to Zawgyi");
        // For any other locale tag the text is returned unchanged.
        if ("my_ZG".equals(LocaleUtils.getLocaleTag(BaseApplication.getInstance()))) {
            data = smm.convert(data);
        }
        return data;
    }

    /**
     * 判断时间点是否超过步长天数
     */
    public static boolean isExceedStepDays(long lastTime, long time, int step) {
        // A missing or negative time on either side counts as exceeded, so an unknown last time is
        // treated as due.
        if (lastTime <= 0 || time <= 0) {
            WebSiteLog.info(TAG, "isExceedStepDays exception date");
            return true;
        }

        WebSiteLog.info(TAG, "isExceedStepDays startDate=" + lastTime + "; endDate=" + time + "; step=" + step);
        Calendar cd = Calendar.getInstance();
        Date date = new Date(lastTime);
        cd.setTime(date);
        cd.set(Calendar.HOUR_OF_DAY, 0); // controls hour in 24 hour format
        cd.set(Calendar.MINUTE, 0);
        cd.set(Calendar.SECOND, 0);
        cd.set(Calendar.MILLISECOND, 0);
        // Example with step 3: a lastTime at 23:50 on day 10 becomes midnight of day 13. A time of
        // 00:00:01 on day 13 then already returns true, although barely two days have passed.
        cd.add(Calendar.DATE, step);

        Calendar nowCalendar = Calendar.getInstance();
        Date nowDate = new Date(time);
        nowCalendar.setTime(nowDate);

        // after is strict, so a time exactly at that midnight returns false.
        return nowCalendar.after(cd);
    }

    /**
     * 判断时间是否在同一周内
     */
    public static boolean isSameWeek(long time) {
        // Only 0 is treated as unset; a negative time is still compared.
        if (time == 0) {
            WebSiteLog.info(TAG, "isSameWeek default time");
            return false;
        }

        Calendar systemCalendar = Calendar.getInstance();
        // On a Sunday-first calendar, the Sunday shift below puts Sunday in the preceding week for
        // both dates. Week numbers are compared, and the two times must lie within eight days.
        int currentWeek = systemCalendar.get(Calendar.WEEK_OF_YEAR);
        int currentDay = systemCalendar.get(Calendar.DAY_OF_WEEK);
        // 将周天以及特殊情况调整
        if (currentDay == 1 && systemCalendar.getFirstDayOfWeek() == Calendar.SUNDAY) {
            // 周天时，会出现+1,将1归为7
            currentWeek -= 1;
        }
        Date spTimeDate = new Date(time);
        Calendar spCalendar = Calendar.getInstance();
        spCalendar.setTime(spTimeDate);
        int lastSpWeek = spCalendar.get(Calendar.WEEK_OF_YEAR);
        int lastSpDay = spCalendar.get(Calendar.DAY_OF_WEEK);
        if (lastSpDay == 1 && spCalendar.getFirstDayOfWeek() == Calendar.SUNDAY) {
            lastSpWeek -= 1;
        }
        WebSiteLog.info(TAG, "isSameWeek, currentWeek=" + currentWeek + "; lastSpWeek=" + lastSpWeek);

        // Without the distance check, week 10 of last year would match week 10 of this year; the
        // gap of about 365 days rejects it.
        return lastSpWeek == currentWeek
                && Math.abs(systemCalendar.getTimeInMillis() - time) < 8L * 24 * 60 * 60 * 1000;
    }
}
