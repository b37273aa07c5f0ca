// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.resmap;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Resource mapping by system style level: a context whose resources stand for the widget library's own. This
 * app ships one set of resources, so each id maps to itself and an isolated theme file adds nothing.
 */
public class ResMapManager extends ContextWrapper {
    private ResMapManager(Context base) { super(base); }

    public static ResMapManager byRomVer(Context context) {
        return context instanceof ResMapManager ? (ResMapManager) context : new ResMapManager(context);
    }
    public Context loadIsolateResourceXml(int xmlResId) { return this; }
    public int getResMapId(int resId) { return resId; }
    public static TypedArray obtainTypedArray(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
