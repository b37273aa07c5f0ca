package com.vivo.website.core.utils;

import android.content.Context;

import com.vivo.website.general.core.R;

public class DimenUtils {

    public static float scaleA = 1.56f;
    public static float scaleB = 1.43f;

    public static int getScaledDimenSize(Context context) {
        return (int) (getDp61Size(context) * scaleB);
    }

    public static int getPx64Size(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.qb_px_64);
    }

    public static int getDp61Size(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.dp61);
    }
}
