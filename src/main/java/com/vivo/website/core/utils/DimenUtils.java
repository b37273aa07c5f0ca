/*
 * Turns dimension resources into pixel sizes for page headers and for a scaled variant of the dp61
 * size.
 */
package com.vivo.website.core.utils;

import android.content.Context;

import com.torviria.core.utils.VRomUtils;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.general.core.R;

public class DimenUtils {
    private static final DimenUtils INSTANCE = new DimenUtils();

    public static float scaleA = 1.56f;
    public static float scaleB = 1.43f;

    /**
     * Scales, then truncates toward zero: a dp61 size of 183 px gives 183 × 1.43 = 261.69,
     * returned as 261. scaleB is a public mutable field, so changing it alters every later result.
     */
    public static int getScaledDimenSize(Context context) {
        return (int) (getDp61Size(context) * scaleB);
    }

    public static int getPx64Size(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.qb_px_64);
    }

    public static int getDp61Size(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.dp61);
    }

    public static DimenUtils getInstance() {
        return INSTANCE;
    }

    /** The height of a page's title bar, as the home page sizes its title. */
    public int getHeaderHeight() {
        Context context = BaseApplication.getInstance();
        // The choice depends only on what VRomUtils.isOs6OrLater reports for the application
        // context.
        return VRomUtils.isOs6OrLater(context) ? getDp61Size(context) : getPx64Size(context);
    }
}
