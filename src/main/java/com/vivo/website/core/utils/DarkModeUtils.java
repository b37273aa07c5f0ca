/*
 * Reports whether the system is in night mode and applies that to a WebView's force-dark setting.
 * Both methods do nothing special below Android Q: isDarkMode returns false there, and
 * applyNightMode only clears the background.
 */
package com.vivo.website.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.vivo.ic.multiwebview.CommonWebView;

public class DarkModeUtils {

	public static boolean isDarkMode(Context context) {
		// Below Android Q this always reports light mode, whatever the configuration says.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return false;
		}
		// Keeps only the night-mode bits of uiMode; for example, UI_MODE_NIGHT_YES combined with a
		// type flag still compares equal.
		int masked = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		return masked == Configuration.UI_MODE_NIGHT_YES;
	}

	@SuppressLint("RequiresFeature")
	public static void applyNightMode(CommonWebView commonWebView, Context context) {
		try {
			WebView webView = (WebView) commonWebView.getWebView();
			// The transparent background is set before the version check, so it applies on every
			// version. Any exception, including a failed cast, is caught and logged.
			webView.setBackgroundColor(Color.TRANSPARENT);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				return;
			}
			if (isDarkMode(context)) {
				webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
			} else {
				webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
			}
			// Sets the preference for the page's own theme only where the WebView supports the
			// force dark strategy feature.
			if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
				WebSettingsCompat.setForceDarkStrategy(webView.getSettings(), WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING);
			}
		} catch (Exception e) {
			AppLog.error("DarkModeUtils", "setWebViewNightMode = " + e);
		}
	}
}
