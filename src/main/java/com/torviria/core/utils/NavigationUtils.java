package com.torviria.core.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 定义集合工具信息
 * @hide
 */
public class NavigationUtils {


    /**
     * 将collections进行addAll操作
     * @param dstCollections
     * @param srcCollections
     * @param <T>
     */
    public static <T> void addAll(Collection<T> dstCollections, Collection<T> srcCollections) {
        // A null on either side makes this a no-op, so callers need no guard. How duplicates are
        // handled is up to the destination's own addAll.
        if (dstCollections == null || srcCollections == null) {
            return;
        }
        dstCollections.addAll(srcCollections);
    }

    /**
     * 将元素插入index位置
     * @param target
     * @param index
     * @param item
     * @param <T>
     */
    public static <T> void insert(List<T> target, int index, T item) {
        if (target == null) {
            return;
        }

        // Out-of-range indices are clamped rather than thrown. On a list of size 5, -3 becomes 0
        // and 7 becomes 5, which appends.
        if (index < 0) {
            index = 0;
        } else if (index > target.size()) {
            index = target.size();
        }
        target.add(index, item);
    }

    /**
     * 将item添加到list末尾
     * @param target
     * @param item
     * @param <T>
     */
    public static <T> void append(List<T> target, T item) {
        if (target == null) {
            return;
        }
        // The size is the last valid insert position, so this appends through the same clamping
        // path.
        insert(target, sizeOf(target), item);
    }

    /**
     * 将dstCollection里面清空，然后添加srcCollection进去
     * @param dstCollection
     * @param srcCollection
     * @param <T>
     */
    public static <T> void replaceAll(Collection<T> dstCollection, Collection<T> srcCollection) {
        if (dstCollection == null || srcCollection == null) {
            return;
        }
        // If both are the same instance, clearing first would also empty the source and nothing
        // would be added back.
        if (dstCollection == srcCollection) {
            return;
        }
        dstCollection.clear();
        dstCollection.addAll(srcCollection);
    }

    public static <T> boolean contains(List<T> src, T target) {
        if (src == null) {
            return false;
        }
        // A null target always gives false, even when the list holds null elements.
        if (target == null) {
            return false;
        }
        return src.contains(target);
    }



    /**
     * 通过数组寻找下标为index的值，如果该值不存在，就返回默认值
     * @param array
     * @param index
     * @param defaultValue
     * @return
     */
    public static float getFloatOrDefault(float[] array, int index, float defaultValue) {
        if (array == null || index < 0 || index >= array.length) {
            return defaultValue;
        }
        return array[index];
    }

    /**
     * 通过集合寻找下标为index的值，如果该值不存在，就返回默认值
     * @param src
     * @param index
     * @param defaultValue
     * @return
     */
    public static int getIntOrDefault(List<Integer> src, int index, int defaultValue) {
        if (src == null) {
            return defaultValue;
        }
        if (index < 0 || index >= src.size()) {
            return defaultValue;
        }
        return src.get(index);
    }

    /**
     * 通过数组寻找下标为index的值，如果该值不存在，就返回默认值
     * @param array
     * @param index
     * @param defaultValue
     * @return
     */
    public static int getIntOrDefault(int[] array, int index, int defaultValue) {
        if (array == null) {
            return defaultValue;
        }
        if (index < 0 || index >= array.length) {
            return defaultValue;
        }
        return array[index];
    }

    /**
     * 通过集合寻找下标为index的值，如果该值不存在，就返回null
     * @param src
     * @param index
     * @param <T>
     * @return
     */
    public static <T> T getOrNull(List<T> src, int index) {
        if (src == null) {
            return null;
        }
        // Null is returned both for an out-of-range index and for a stored null, so callers cannot
        // tell the two apart.
        if (index < 0 || index >= src.size()) {
            return null;
        }
        return src.get(index);
    }


    /**
     * 通过key获取map的元素
     * @param map
     * @param key
     * @param <K>
     * @param <V>
     * @return
     */
    public static <K, V> V getValue(Map<K, V> map, K key) {
        if (map == null) {
            return null;
        }
        // A null map gives null, the same as a missing key or a key mapped to null.
        return map.get(key);
    }

    /**
     * 通过数组寻找下标为index的值，如果该值不存在，就返回null
     * @param src
     * @param index
     * @param <T>
     * @return
     */
    public static <T> T getElementOrNull(T[] src, int index) {
        return getElementOrDefault(src, index, null);
    }

    /**
     * 通过数组寻找下标为index的值，如果该值不存在，就返回默认值
     * @param src
     * @param index
     * @param <T>
     * @return
     */
    public static <T> T getElementOrDefault(T[] src, int index, T defaultValue) {
        if (src == null) {
            return defaultValue;
        }
        if (index < 0 || index >= src.length) {
            return defaultValue;
        }
        return src[index];
    }

    /**
     * 判断集合是否为空
     * @param src
     * @param <T>
     * @return
     */
    public static <T> boolean isEmpty(Collection<T> src) {
        if (src == null) {
            return true;
        }
        if (src.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * 移除item
     * @param src
     * @param item
     * @param <T>
     * @return
     */
    public static <T> boolean removeItem(List<T> src, T item) {
        if (src == null) {
            return false;
        }
        // Because T is generic, this always resolves to remove(Object). A List<Integer> therefore
        // loses the first equal value, not the element at that position.
        return src.remove(item);
    }

    /**
     * 更新 index位置的item片段
     * @param dst
     * @param index
     * @param item
     * @param <T>
     */
    public static <T> void updateAt(List<T> dst, int index, T item) {
        if (dst == null) {
            return;
        }
        // An index equal to the size is allowed and appends. Negative indices or indices past the
        // size are logged and ignored.
        if (index > sizeOf(dst) || index < 0) {
            LogUtils.w("VCollectionUtils", "updateIndex: the index is not exit list");
            return;
        }
        // Below the size, the old element is removed first so the add takes its place and the size
        // stays the same. For [a,b,c], index 1 gives [a,x,c] and index 3 gives [a,b,c,x].
        if (index < sizeOf(dst)) {
            dst.remove(index);
        }
        dst.add(index, item);
    }

    /**
     * 获取集合的size
     * @param collection
     * @param <T>
     * @return
     */
    public static <T> int sizeOf(Collection<T> collection) {
        if (collection == null) {
            return 0;
        }
        return collection.size();
    }

    /**
     * 求float类型的数组的长度
     * @param src
     * @return
     */
    public static int sizeOf(float[] src) {
        if (src == null) {
            return 0;
        }
        return src.length;
    }

    /**
     * 求int类型的数组的长度
     * @param src
     * @return
     */
    public static int sizeOf(int[] src) {
        if (src == null) {
            return 0;
        }
        return src.length;
    }

    /**
     * 获取数组的长度
     *
     * @param src 数组
     * @param <T> 泛型
     * @return 数组的长度
     */
    public static <T> int sizeOf(T[] src) {
        if (src == null) {
            return 0;
        }
        return src.length;
    }

    /**
     * 交换数组的元素
     *
     * @param array
     * @param firstIndex
     * @param lastIndex
     */
    public static void swap(Object[] array, int firstIndex, int lastIndex) {
        if (array == null) {
            return;
        }
        // Any negative or out-of-range index makes the whole call a no-op instead of throwing.
        if (firstIndex < 0 || lastIndex < 0) {
            return;
        }
        if (firstIndex >= array.length || lastIndex >= array.length) {
            return;
        }

        if (firstIndex == lastIndex) {
            return;
        }
        final Object firstItem = array[firstIndex];
        array[firstIndex] = array[lastIndex];
        array[lastIndex] = firstItem;
    }

    /**
     * 集合转数组
     *
     * @param list  集合
     * @param array 数组
     * @param <T>   泛型
     * @return 返回要转化的数组
     */
    public static <T> T[] toArray(List<T> list, T[] array) {
        // A null or empty list, or a missing array, gives null rather than an empty array.
        if (isEmpty(list)) {
            return null;
        }
        if (array == null) {
            return null;
        }
        // The given array is filled if it is large enough; otherwise the list allocates a new one
        // of the same component type.
        return list.toArray(array);
    }

    /** True when the view is a child of the parent and visible. */
    public static boolean isChildVisible(android.view.ViewGroup parent, android.view.View child) {
        return child != null && child.getParent() == parent && child.getVisibility() == android.view.View.VISIBLE;
    }
}
