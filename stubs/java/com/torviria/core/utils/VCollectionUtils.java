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

public class VCollectionUtils {

    /** Swaps two elements of an array. */
    public static <T> void swap(T[] array, int i, int j) { T tmp = array[i]; array[i] = array[j]; array[j] = tmp; }

    public static int sizeOf(java.util.List<?> list) { return CollectionUtils.sizeOf(list); }
    public static <T> T getOrNull(java.util.List<T> list, int index) { return CollectionUtils.getOrNull(list, index); }
}
