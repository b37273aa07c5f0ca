/*
 * Holds one hardware check row: its check type, display name, detection state, and finish and
 * title flags, on top of the recycler item's view type. getDetectList picks the check types that
 * apply to the current device. clone copies a row. compareTo puts higher state values first and,
 * within one state, lower type values first. The three public spacing flags are set directly and
 * are not carried over by clone.
 */
package com.vivo.website.hardwaredetect.data;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.PcModeUtils;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;
import com.vivo.website.hardwaredetect.recycler.SuperRecyclerItem;

import java.util.ArrayList;

public class DetectItemBean extends SuperRecyclerItem implements Comparable<DetectItemBean> {

    public static final int DETECT_TYPE_DEFAULT = -1;
    public static final int DETECT_TYPE_MOBILE = 0;
    public static final int DETECT_TYPE_WLAN = 1;
    public static final int DETECT_TYPE_GPS = 2;
    public static final int DETECT_TYPE_BATTERY = 3;
    public static final int DETECT_TYPE_G_SENSOR = 4;
    public static final int DETECT_TYPE_DIS_SENSOR = 5;
    public static final int DETECT_TYPE_LIGHT_SENSOR = 6;
    public static final int DETECT_TYPE_COMPASS = 7;

    private static final long serialVersionUID = -2183809698804897079L;

    private String mName;
    private int mType = DETECT_TYPE_DEFAULT;
    /**
     * This uses DETECT_STATE_DEFAULT, which is declared below; that is legal because it is a
     * compile-time constant, so each row starts at state 0.
     */
    private int mDetectState = DETECT_STATE_DEFAULT;
    private boolean mTitleNormal = false;
    private boolean mDetectFinish = false;

    public static final int DETECT_STATE_DEFAULT = 0;
    public static final int DETECT_STATE_ING = 1;
    public static final int DETECT_STATE_NORMAL = 2;
    public static final int DETECT_STATE_ERROR = 3;

    // 是否显示检测中的顶部间距
    public boolean mShowDetectingTopEmpty = false;
    // 是否显示检测中的底部间距
    public boolean mShowDetectingBottomEmpty = false;
    // 是否显示检测后的底部间距
    public boolean mShowDetectedBottomEmpty = false;

    /**
     * Builds a new instance field by field rather than calling super.clone, so the three spacing
     * flags stay false on the copy.
     */
    @Override
    public DetectItemBean clone() {
        DetectItemBean item = new DetectItemBean();
        item.setType(mType);
        item.setName(mName);
        item.setDetectState(mDetectState);
        item.setTitleNormal(mTitleNormal);
        item.setItemViewType(mItemViewType);
        item.setDetectFinish(mDetectFinish);
        return item;
    }

    @Override
    public int compareTo(@NonNull DetectItemBean another) {
        // A null argument is treated as equal rather than throwing.
        if (another == null) {
            return 0;
        }
        if (another.getDetectState() != mDetectState) {
            // Sorts by state, highest first: if this row is NORMAL (2) and the other is ERROR (3),
            // 3 - 2 = 1 places this row after it.
            return another.getDetectState() - mDetectState;
        } else if (another.getType() != mType) {
            // Sorts by type, lowest first: this WLAN (1) against the other GPS (2) gives -(2 - 1)
            // = -1, so WLAN comes first.
            return -(another.getType() - mType);
        } else {
            return 0;
        }
    }

    /**
     * Types are added in ascending constant order. Tablets skip mobile, GPS, distance sensor and
     * compass, and desk mode skips every sensor entry. The accelerometer and compass entries also
     * need the system feature. A phone outside desk mode with both features gets 0 to 7, and a
     * tablet with an accelerometer gets 1, 3, 4, 6.
     */
    @NonNull
    public static ArrayList<Integer> getDetectList(Activity context) {
        ArrayList<Integer> detectList = new ArrayList<>();
        boolean isPad = DeviceTypeInfoManager.isTablet();
        boolean isPcMode = PcModeUtils.isDeskModeDisplay(context);
        if (!isPad) {
            detectList.add(DETECT_TYPE_MOBILE);
        }
        detectList.add(DETECT_TYPE_WLAN);
        if (!isPad) {
            detectList.add(DETECT_TYPE_GPS);
        }
        detectList.add(DETECT_TYPE_BATTERY);
        if (!isPcMode) {
            if (BaseApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
                detectList.add(DETECT_TYPE_G_SENSOR);
            }
            if (!isPad) {
                detectList.add(DETECT_TYPE_DIS_SENSOR);
            }
            detectList.add(DETECT_TYPE_LIGHT_SENSOR);
            if (!isPad && BaseApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
                detectList.add(DETECT_TYPE_COMPASS);
            }
        }
        return detectList;
    }

    public int getDetectState() {
        return mDetectState;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public boolean isDetectFinish() {
        return mDetectFinish;
    }

    public boolean isTitleNormal() {
        return mTitleNormal;
    }

    public void setDetectFinish(boolean b) {
        mDetectFinish = b;
    }

    public void setDetectState(int detectState) {
        mDetectState = detectState;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setTitleNormal(boolean titleNormal) {
        mTitleNormal = titleNormal;
    }

    public void setType(int type) {
        mType = type;
    }
}
