/*
 * Builds an unmodifiable set of exactly four elements through ImmutableSetUtils, so a null or
 * repeated argument throws.
 */
package com.vivo.website.core.utils;

import java.util.Set;

/**
 * 新建含四个元素的不可变Set
 */
public final class SetOfFour {

    public static Set of(Object o1, Object o2, Object o3, Object o4) {
        return ImmutableSetUtils.of(new Object[]{o1, o2, o3, o4});
    }
}
