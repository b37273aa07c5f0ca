/*
 * Declares an empty class with no fields or methods.
 */
package com.vivo.website.core.utils;

public class EmptyPlaceholder {
}
