/*
 * Builds an unmodifiable one-element set through ImmutableSetUtils, so a null argument throws.
 */
package com.vivo.website.core.utils;

import java.util.Set;

/**
 * 新建只含一个元素的不可变Set
 */
public final class SetOfOne {

    public static Set of(Object o) {
        return ImmutableSetUtils.of(new Object[]{o});
    }
}
