/*
 * Reads Android system properties by calling the hidden SystemProperties.get(String) through
 * reflection. Helpers for the operator country, the SIM country and a product property pass fixed
 * keys with an empty default.
 */
package com.vivo.website.core.utils;

import java.lang.reflect.Method;

public class SystemPropUtils {


	/**
	 * 读取网络运营商所在国家
	 */
	public static String getOperatorCountry() {
		return getSystemProperty("gsm.operator.iso-country", "");
	}

	/**
	 * 读取sim卡所在国家
	 */
	public static String getSimOperatorCountry() {
		return getSystemProperty("gsm.sim.operator.iso-country", "");
	}

	public static String getProductCust() {
		return getSystemProperty("persist.sys.vivo.product.cust", "");
	}

	/**
	 * The class and method are looked up again on every call. Any reflection failure, a null
	 * result or an empty result returns defaultValue instead.
	 */
	public static String getSystemProperty(String key, String defaultValue) {
		String value;
		try {
			Class<?> systemClz = Class.forName("android.os.SystemProperties");
			Method get = systemClz.getMethod("get", new Class[]{String.class});
			value = (String) get.invoke(null, key);
		} catch (Exception e) {
			value = defaultValue;
		}

		if (value == null || value.length() == 0) {
			return defaultValue;
		}
		return value;
	}

}
