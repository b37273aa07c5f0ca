/*
 * An empty final class with no members; it cannot be subclassed.
 */
package com.vivo.website.core.utils;

public final class ConstantsHolder {
}
