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

public class VComponentUtils {


    /** Tags a view with its component type (see ComponentUtils). */
    public static void setComponentType(View view, boolean grid, String type) { ComponentUtils.setComponentType(view, grid, type); }
}
