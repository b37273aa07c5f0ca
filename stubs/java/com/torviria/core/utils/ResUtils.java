// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.Context;
import android.util.TypedValue;

/** Resource helpers. */
public class ResUtils {
    public static boolean isValidResId(int resId) { return CompatUtils.isValidResId(resId); }
    public static int getColor(Context context, int resId) { return CompatUtils.getColor(context, resId); }
    public static TypedValue getTypedValue(Context context, int resId) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(resId, value, true);
        return value;
    }
    public static int getComplexUnit(TypedValue value) { return value.getComplexUnit(); }
    public static float getComplexValue(TypedValue value) { return TypedValue.complexToFloat(value.data); }
}
