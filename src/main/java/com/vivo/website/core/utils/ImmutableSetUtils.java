/*
 * Builds an unmodifiable set from an array, rejecting null and repeated elements so that each
 * listed value appears once.
 */
package com.vivo.website.core.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * 构建不可变Set，元素不可为null，也不可重复
 */
public final class ImmutableSetUtils {

    public static Set of(Object[] elements) {
        Set set = new HashSet(elements.length);
        for (Object o : elements) {
            // A null element throws NullPointerException, and a null array fails earlier at
            // elements.length.
            Objects.requireNonNull(o);
            if (!set.add(o)) {
                throw new IllegalArgumentException("duplicate element: " + o);
            }
        }
        // The wrapped HashSet is local to this method, so the returned view cannot be modified
        // through any other reference.
        return Collections.unmodifiableSet(set);
    }
}
