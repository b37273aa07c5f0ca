/*
 * Formats play positions as clock text and estimates what percentage of a view's height is on
 * screen.
 */
package player;

import android.graphics.Rect;
import android.view.View;

import com.vivo.website.core.utils.ScreenUtil;

import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {

    public static String formatTime(long time) {
        // Values at or below zero, and values of 24 hours or more, show as 00:00.
        if (time <= 0 || time >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }

        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        // Hours appear only when present: 3725000 ms gives 1:02:05, and 65000 ms gives 01:05.
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d",
                    hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes,
                    seconds).toString();
        }
    }

    //用百分比来表示可见性
    private static final int defaultHeight = ScreenUtil.dpToPx(86.0F);

    public static int getVisiblePercent(View v, Rect rect) {
        int visibleHeightPercent = 0;
        if (v != null && rect != null) {
            rect.setEmpty();
            if (v.getLocalVisibleRect(rect)) {
                //可得到rect的top bottom left right 分别是相对id的左上右下坐标
                int height = v.getHeight();
                if (rect.top > 0) {
                    // A positive top means the top is clipped, and the fixed 86 dp offset is
                    // subtracted as well, giving (height - top - offset) * 100 / height.
                    visibleHeightPercent = ((height - (rect.top + defaultHeight)) * 100) / height;
                } else if (rect.bottom > 0 && rect.bottom < height) {
                    // Bottom clipped: a height of 400 with a bottom of 300 gives 75.
                    visibleHeightPercent = (rect.bottom * 100) / height;
                } else {
                    visibleHeightPercent = 100;
                }
            } else {
                visibleHeightPercent = 0;
            }
            return Math.abs(visibleHeightPercent);
        }
        return 0;
    }

}
