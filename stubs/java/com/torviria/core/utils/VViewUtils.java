// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class VViewUtils {
    /** Sets a view's alpha. */
    public static void setAlpha(View view, float alpha) { if (view != null) view.setAlpha(alpha); }


    /** The activity a context belongs to, or null. */
    public static android.app.Activity getActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof android.app.Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof android.app.Activity ? (android.app.Activity) context : null;
    }
}
