package com.torviria.core.utils;

/**
 * @hide
 */
public final class EmptyHolder {
}
