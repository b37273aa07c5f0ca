/*
 * Declares an empty final utility class with no members.
 */
package com.vivo.website.core.utils;

public final class EmptyUtils2 {
}
