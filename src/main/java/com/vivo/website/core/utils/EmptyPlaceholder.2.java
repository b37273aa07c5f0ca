package com.vivo.website.core.utils;

/**
 * 这是一个空的类
 */
public final class EmptyPlaceholder {
}
