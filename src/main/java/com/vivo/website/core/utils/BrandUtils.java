/*
 * Works out which app build is running by comparing the application's package name with fixed
 * strings. It splits builds into domestic and overseas variants by asking the locale manager
 * whether the locale is India. The sub-brand, main-brand and third-brand methods further down only
 * forward to the earlier checks. getBrandName picks one of three labels from the same checks.
 */
package com.vivo.website.core.utils;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.manager.LocaleManager;

public class BrandUtils {

	/**
	 * These build flags are constants: test is always false and release is always true, so any
	 * branch on them never changes at runtime.
	 */
	public static boolean isTestBuild() {
		return false;
	}

	public static boolean isReleaseBuild() {
		return true;
	}

	/**
	 * An exact, case-sensitive match on the running package name. A package name with any suffix
	 * added does not count.
	 */
	public static boolean isGdprApp() {
		return "com.vivo.website.gdpr".equals(BaseApplication.getInstance().getPackageName());
	}

	public static boolean isIqooOverseasLocale() {
		return isIqooFamily() && LocaleManager.getInstance().isIndia();
	}

	public static boolean isVivoApp() {
		return "com.vivo.website".equals(BaseApplication.getInstance().getPackageName());
	}

	public static boolean isVivoOverseas() {
		return isVivoApp() && LocaleManager.getInstance().isIndia();
	}

	/**
	 * True only for the main app or the sub-brand family when the locale is India. The GDPR and
	 * third-brand packages are never overseas here.
	 */
	public static boolean isOverseas() {
		return isVivoOverseas() || isIqooOverseasLocale();
	}

	public static boolean isIqooGpApp() {
		return "com.iqoo.website.gp".equals(BaseApplication.getInstance().getPackageName());
	}

	public static boolean isIqooApp() {
		return "com.iqoo.website".equals(BaseApplication.getInstance().getPackageName());
	}

	public static boolean isIqooFamily() {
		return isIqooApp() || isIqooGpApp();
	}

	public static boolean isJoviApp() {
		return "com.jovi.website".equals(BaseApplication.getInstance().getPackageName());
	}

	public static String getBrandName() {
		// The sub-brand check comes first, so a package in that family gets "BrandTwo" before the
		// third-brand test runs. Any package that matches neither, including the GDPR one, falls
		// through to "BrandOne".
		return isIqooFamily() ? "BrandTwo" : (isJoviApp()? "BrandThree" : "BrandOne");
	}

	public static boolean isIqooDomestic() {
		return isIqooFamily() && !LocaleManager.getInstance().isIndia();
	}

	// The sub-brand is the iqoo family, the third brand the jovi app, the main brand the vivo app.

	public static boolean isMainBrandOverseas() {
		return isVivoOverseas();
	}

	public static boolean isSubBrandFamily() {
		return isIqooFamily();
	}

	public static boolean isSubBrandApp() {
		return isIqooApp();
	}

	public static boolean isSubBrandGpApp() {
		return isIqooGpApp();
	}

	public static boolean isSubBrandDomestic() {
		return isIqooDomestic();
	}

	public static boolean isSubBrandOverseasLocale() {
		return isIqooOverseasLocale();
	}

	public static boolean isThirdBrandApp() {
		return isJoviApp();
	}
}
