/*
 * Holds fallback values for the analytics upload config: delay, queue sizes and network types,
 * plus refresh, pr and ft intervals in minutes. It also holds one-hour and fifteen-day spans in
 * milliseconds.
 */
package com.vivo.analytics.config2;

import java.util.concurrent.TimeUnit;

public final class ConfigDefaults {
	/**
	 * ConfigRequestTask uses these constants when a conf key is absent, and again on its path
	 * where no usable config is found.
	 */
	public static final int DEFAULT_DELAY = 3;
	public static final int DEFAULT_QUEUE_SIZE = 50;
	public static final int DEFAULT_UP_SIZE = 100;
	public static final int DEFAULT_MAX_SIZE = 3000;
	/**
	 * Both network types default to 0, and the config parser stores 0 when netType or delayNetType
	 * is absent.
	 */
	public static final int DEFAULT_NET_TYPE = 0;
	public static final int DEFAULT_DELAY_NET_TYPE = 0;

	/**
	 * 1day
	 */
	public static final long DEFAULT_REFRESH_INTERVAL = TimeUnit.HOURS.toMinutes(24);
	/**
	 * 1h
	 */
	public static final long DEFAULT_PR_INTERVAL = TimeUnit.HOURS.toMinutes(1);
	/**
	 * 5day
	 */
	public static final long DEFAULT_FT_INTERVAL = TimeUnit.DAYS.toMinutes(5);

	/**
	 * 1h
	 */
	public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

	/**
	 * 15day
	 */
	public static final long RETAIN_MILLIS = TimeUnit.DAYS.toMillis(15);
}
