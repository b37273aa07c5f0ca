/*
 * Holds one splash entry from a server response and decides whether it may still be shown.
 * checkEffective turns the start and end strings into milliseconds through getEffectiveTime, which
 * takes either a plain epoch number or a formatted date read in the bean's own time zone. The
 * entry passes only with a non-empty image URL and an end time that is both in the future and
 * after the start. The time zone must be set before checkEffective runs for formatted dates to use
 * it; without it the device's default zone applies.
 */
package com.vivo.website.unit.splash;

import android.text.TextUtils;

import com.vivo.website.core.mvp.base.BaseResponseBean;
import com.vivo.website.core.utils.WebSiteLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class SplashInfoBean extends BaseResponseBean {
    private static final String TAG = "SplashInfoEntity";

    private String mImageUrl;

    private String mEndTime;

    private String mStartTime;

    private Long mId;

    private String mLink;

    private int mType;

    private String mName;

    private String mTimeZone;

    private String mDescription;

    public String getDescription() {
        return this.mDescription;
    }

    public String getTimeZone() {
        return this.mTimeZone;
    }

    public int getType() {
        return this.mType;
    }

    public String getmEndTime() {
        return this.mEndTime;
    }

    public Long getmId() {
        return this.mId;
    }

    public String getmImageUrl() {
        return this.mImageUrl;
    }

    public String getmLink() {
        return this.mLink;
    }

    public String getmName() {
        return this.mName;
    }

    public String getmStartTime() {
        return this.mStartTime;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setTimeZone(String timeZone) {
        this.mTimeZone = timeZone;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setmEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    public void setmId(Long id) {
        this.mId = id;
    }

    public void setmImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public void setmLink(String link) {
        this.mLink = link;
    }

    public void setmName(String name) {
        this.mName = name;
    }

    public void setmStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    // Accepts either epoch milliseconds or a "yyyy-MM-dd HH:mm:ss" date in the bean's time zone
    private long getEffectiveTime(String str) {
        // Null or empty input yields 0, so a missing end time always fails isTimeOk in
        // checkEffective because the current time is above 0.
        if (TextUtils.isEmpty(str)) {
            WebSiteLog.error(TAG, "errror time when null");
            return 0;
        }
        try {
            // A purely numeric string is taken as epoch milliseconds; any other text throws here
            // and falls through to date parsing.
            return Long.parseLong(str);
        } catch (Exception e) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                // An empty zone keeps the device default; an unknown zone id makes
                // TimeZone.getTimeZone fall back to GMT rather than fail.
                if (!TextUtils.isEmpty(getTimeZone())) {
                    dateFormat.setTimeZone(TimeZone.getTimeZone(getTimeZone()));
                }
                return dateFormat.parse(str).getTime();
            } catch (Exception e1) {
                e1.printStackTrace();
                WebSiteLog.error(TAG, "errror time");
                // Text that fits neither form also yields 0, the same result as missing input.
                return 0;
            }
        }
    }

    public boolean checkEffective() {
        long endTime = getEffectiveTime(this.mEndTime);
        long startTime = getEffectiveTime(this.mStartTime);
        // XOR with true negates the check, so isUrlOk is true only for a non-empty URL.
        boolean isUrlOk = TextUtils.isEmpty(this.mImageUrl) ^ true;
        // Example: start 1000, end 5000, now 3000 gives true; start 5000, end 5000 gives false.
        // The start is compared only with the end and never with now, so an entry whose start lies
        // ahead still counts as effective, and a missing start (0) passes whenever the end is in
        // the future.
        boolean isTimeOk = System.currentTimeMillis() < endTime && startTime < endTime;
        WebSiteLog.info(TAG, "endTime=" + endTime);
        WebSiteLog.info(TAG, "startTime=" + startTime);
        WebSiteLog.info(TAG, "isUrlOk=" + isUrlOk);
        WebSiteLog.info(TAG, "isTimeOk=" + isTimeOk);
        return isUrlOk && isTimeOk;
    }

    @Override
    public String toString() {
        return "SplashInfoBean{mImageUrl='" + this.mImageUrl + "', mStartTime='" + this.mStartTime + "', mEndTime='" + this.mEndTime + "', mId=" + this.mId + ", mLink='" + this.mLink + "', mType=" + this.mType + ", mName='" + this.mName + "', mTimeZone='" + this.mTimeZone + "', mDescription='" + this.mDescription + "'}";
    }
}
