// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import java.util.List;

/** Null-safe list helpers. */
public class CollectionUtils {
    public static int sizeOf(List<?> list) { return list == null ? 0 : list.size(); }
    public static int sizeOf(float[] array) { return array == null ? 0 : array.length; }
    public static <T> T getOrNull(List<T> list, int index) { return list == null || index < 0 || index >= list.size() ? null : list.get(index); }
    public static <T> boolean contains(List<T> list, T item) { return list != null && list.contains(item); }
    public static <T> void append(List<T> list, T item) { if (list != null && item != null) list.add(item); }
    public static <T> void removeItem(List<T> list, T item) { if (list != null) list.remove(item); }
}
