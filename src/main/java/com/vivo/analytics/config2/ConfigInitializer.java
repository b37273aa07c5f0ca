/*
 * Declares one callback that receives a Context and a Config.
 */
package com.vivo.analytics.config2;

import android.content.Context;

import com.vivo.analytics.config.Config;

public interface ConfigInitializer {
	void init(Context context, Config config);
}
