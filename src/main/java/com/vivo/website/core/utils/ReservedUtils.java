package com.vivo.website.core.utils;

/**
 * 预留工具类
 */
public final class ReservedUtils {
}
