/*
 * Receives an incoming view intent and decides whether its URL goes to a preinstalled system
 * website app or is handled inside this app, then closes itself so it acts only as a dispatcher.
 * onCreate calls dealDeeplink, which asks isNeedBridgeJump and, when a bridge is needed, tries the
 * brand-gated package checks in a fixed order and hands the URL to launchAppByPackage.
 * jumpFromOutside is the local route. It accepts only website-scheme URLs with one of two hosts
 * and a non-empty path, normalises the mode query parameter, reports the click and the app start,
 * and opens the main, direct-deeplink or splash screen. Apart from the log tag, no state is
 * shared; the URL is passed from step to step as an argument.
 */
package com.vivo.website.unit.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.AppStateUtils;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.MultiWindowUtils;
import com.vivo.website.core.utils.PackageUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.splash.SplashActivity;

import search.AppStartReporter;

import util.CallPackageUtils;

import java.util.HashMap;

import app.stats.ReportFacade;

import usermodel.UserModelManager;

public class DeeplinkActivity extends BaseActivity {
    private static final String TAG = "DeeplinkActivity";

    /**
     * Setting the package means only that app can resolve the view intent, and NEW_TASK opens it
     * in its own task. If parsing or starting throws, for example because the package has no
     * matching filter, the same URL falls back to local handling instead of being dropped.
     */
    private void launchAppByPackage(String jumpUrl, String targetPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(targetPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setData(Uri.parse(jumpUrl));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            jumpFromOutside(this, jumpUrl);
        }
    }

    private void dealDeeplink() {
        WebSiteLog.info(TAG, "dealDeeplink");
        Intent intent = getIntent();
        if (null != intent) {
            WebSiteLog.info(TAG, "dealDeeplink intent!=null");
            // This can be null when the intent carries no data; isNeedBridgeJump and
            // jumpFromOutside both return false for null or empty input, so the activity just
            // finishes.
            String jumpUrl = intent.getDataString();
            // Preference order is fixed. The first matching system package gets the URL. Local
            // handling runs only when no bridge is needed, none of the packages matched, or the
            // matched package could not open the URL.
            if (isNeedBridgeJump(jumpUrl)) {
                if (isVivoInstalled()) {
                    launchAppByPackage(jumpUrl, "com.vivo.website");
                } else if (isVivoGdprInstalled()) {
                    launchAppByPackage(jumpUrl, "com.vivo.website.gdpr");
                } else if (isIqooInstalled()) {
                    launchAppByPackage(jumpUrl, "com.iqoo.website");
                } else if (isJoviInstalled()) {
                    launchAppByPackage(jumpUrl, "com.jovi.website");
                } else {
                    jumpFromOutside(this, jumpUrl);
                }
            } else {
                jumpFromOutside(this, jumpUrl);
            }
        }
        // Runs on every path, including a null intent and after any startActivity call, so this
        // activity does not remain on screen.
        finish();
    }

    private boolean isIqooInstalled() {
        String brand = Build.BRAND;
        // The brand must match case-insensitively, and a null or empty Build.BRAND returns false
        // before any package lookup. Being a system app, not merely being installed, decides the
        // result.
        if (TextUtils.isEmpty(brand) || !brand.equalsIgnoreCase("iqoo")) return false;
        return PackageUtils.getInstance().isSystemApp("com.iqoo.website");
    }

    private boolean isJoviInstalled() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand) || !brand.equalsIgnoreCase("JOVI")) return false;
        return PackageUtils.getInstance().isSystemApp("com.jovi.website");
    }

    private boolean isVivoInstalled() {
        String brand = Build.BRAND;
        // The same brand condition is used by isVivoGdprInstalled; only the package passed to
        // isSystemApp differs.
        if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase("bbk") || brand.equalsIgnoreCase("vivo") || brand.equalsIgnoreCase("vivo_tier1")) {
            return PackageUtils.getInstance().isSystemApp("com.vivo.website");
        }
        return false;
    }

    private boolean isVivoGdprInstalled() {
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase("bbk") || brand.equalsIgnoreCase("vivo") || brand.equalsIgnoreCase("vivo_tier1")) {
            return PackageUtils.getInstance().isSystemApp("com.vivo.website.gdpr");
        }
        return false;
    }

    private boolean isInNoBridgeJumpList(String jumpUrl) {
        // Matching is exact and case-sensitive on the whole string, so a URL that differs only by
        // an extra query parameter still counts as needing the bridge. The caller has already
        // rejected a null or empty jumpUrl.
        String[] inNoBridgeJumpList = getResources().getStringArray(R.array.main_need_not_bridge_jump_url);

        if (null == inNoBridgeJumpList || 0 == inNoBridgeJumpList.length) {
            return false;
        }

        for (String tmpUrl : inNoBridgeJumpList) {
            if (jumpUrl.equals(tmpUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the URL is non-empty, parses, the build is not platform-signed and
     * the URL is not in the resource list. Any exception yields false, which means local handling.
     */
    private boolean isNeedBridgeJump(String jumpUrl) {
        if (TextUtils.isEmpty(jumpUrl)) {
            WebSiteLog.info(TAG, "isNeedBridgeJump jumpUrl is empty");
            return false;
        }

        try {
            Uri uri = Uri.parse(jumpUrl);
            if (null == uri) {
                WebSiteLog.info(TAG, "isNeedBridgeJump uri is empty");
                return false;
            }

            // The bridge is used only by a build not signed by the maker; a signed build always
            // handles the link locally.
            if (!AppStateUtils.isNotPlatformSigned() || isInNoBridgeJumpList(jumpUrl)) {
                WebSiteLog.info(TAG, "isNeedBridgeJump false");
                return false;
            }

            WebSiteLog.info(TAG, "isNeedBridgeJump true");
            return true;
        } catch (Exception e) {
            WebSiteLog.info(TAG, "isNeedBridgeJump error", e);
        }
        return false;
    }

    /**
     * Callers here ignore the result. A false return means nothing was opened, and the activity
     * simply finishes.
     */
    private boolean jumpFromOutside(Activity activity, String jumpUrl) {
        WebSiteLog.info(TAG, "jumpFromOutside");
        if (TextUtils.isEmpty(jumpUrl)) {
            WebSiteLog.info(TAG, "jumpFromOutside jumpUrl is empty");
            return false;
        }

        try {
            Uri uri = Uri.parse(jumpUrl);
            if (null == uri) {
                WebSiteLog.info(TAG, "jumpFromOutside uri is empty");
                return false;
            }

            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (!("website".equals(scheme)
                    && ("com.vivo.website".equals(host)
                    || "com.iqoo.website".equals(host)))) {
                return false;
            }

            WebSiteLog.info(TAG, "jumpFromOutside, jumpUrl has right scheme and host");

            String path = uri.getPath();
            // The caller's package name is only logged; routing uses the from_package query
            // parameter instead.
            String fromPackageName = CallPackageUtils.getCallPackageName(this);
            WebSiteLog.info(TAG, "jumpFromOutside, callPackageName=" + fromPackageName);

            if (TextUtils.isEmpty(path)) {
                WebSiteLog.info(TAG, "jumpFromOutside, not support jump to website");
                return false;
            }

            String mode = uri.getQueryParameter("mode");
            WebSiteLog.info(TAG, "jumpFromOutside, mode1=" + mode);
            // A disabled model strategy or a missing mode both force "0". The final else branch
            // sends "0" and any unrecognised value to the splash screen.
            if (UserModelImp.ModelStrategy.DISABLED == UserModelManager.INSTANCE.getModelStrategy() || TextUtils.isEmpty(mode)) {
                mode = "0";
            }
            WebSiteLog.info(TAG, "jumpFromOutside, mode2=" + mode);
            // Repair-mode paths always go through the splash screen. appendQueryParameter adds a
            // target_tab=2 entry and does not replace one the URL may already carry.
            if (path.startsWith("/app/repairmode")) {
                mode = "0";
                uri = uri.buildUpon().appendQueryParameter("target_tab",
                        String.valueOf(2)).build();
            }
            WebSiteLog.info(TAG, "jumpFromOutside, mode3=" + mode);
            // In landscape multi-window, mode "2" is downgraded to "1". A direct deeplink then
            // opens through MainActivity, while "0" and "1" are left unchanged.
            if (MultiWindowUtils.INSTANCE.isMultiLandscape(this)) {
                if ("2".equals(mode)) {
                    mode = "1";
                }
            }

            String fromPackage = uri.getQueryParameter("from_package");
            String fromModule = uri.getQueryParameter("from_module");
            String jumpOrigin = uri.getQueryParameter("jump_origin");
            // Only an absent parameter defaults to "3"; an empty jump_origin= value stays empty.
            if (null == jumpOrigin) {
                jumpOrigin = "3";
            }

            WebSiteLog.info(TAG, "jumpFromOutside, fromPackage=" + fromPackage);
            WebSiteLog.info(TAG, "jumpFromOutside, fromModule=" + fromModule);
            WebSiteLog.info(TAG, "jumpFromOutside, jumpOrigin=" + jumpOrigin);

            // Reporting runs before navigation and sends an event only when jumpOrigin is "1".
            reportEwNotifyClick(jumpOrigin);

            // Reserialising the Uri lets the target_tab added for repair mode reach every
            // destination below.
            jumpUrl = uri.toString();

            if ("1".equals(mode)) {
                WebSiteLog.info(TAG, "jumpFromOutside, MODE_MAIN_TARGET");
                MainActivity.startMainActivity(activity, jumpOrigin, jumpUrl, fromPackage, fromModule, true);
            } else if ("2".equals(mode)) {
                WebSiteLog.info(TAG, "jumpFromOutside, MODE_TARGET");
                String deeplinkUrl = AppStartReporter.buildDeepLink(jumpUrl);
                // The deeplink always gets jump_origin=3, whatever origin the incoming URL
                // carried.
                String adjustUrl = appendJumpOrigin(deeplinkUrl);
                DeeplinkUtils.jumpToDeepLink(activity, adjustUrl);
            } else {
                WebSiteLog.info(TAG, "jumpFromOutside, MODE_SPLASH_ACTIVE_MAIN_TARGET");
                SplashActivity.startSplash(activity, jumpOrigin, jumpUrl, fromPackage, fromModule, true);
            }

            WebSiteLog.info(TAG, "jumpFromOutside, reportAppStart");
            // Reached only when the navigation call did not throw. An exception skips this report
            // and returns false.
            AppStartReporter.reportAppStart(jumpOrigin, TAG, fromPackage, fromModule);
            return true;
        } catch (Exception e) {
            WebSiteLog.info(TAG, "jumpFromOutside error", e);
        }

        return false;
    }

    private void reportEwNotifyClick(String jumpOrigin) {
        if ("1".equals(jumpOrigin)) {
            WebSiteLog.info(TAG, "reportEwNotifyClick");
            HashMap<String, String> reportMap = new HashMap<>();
            ReportFacade.reportAsync("022|001|01|009", ReportFacade.sSecondStatus, reportMap);
        }
    }

    private String appendJumpOrigin(String jumpUrl) {
        // Null or empty input is returned unchanged, so no bare query string is built from
        // nothing.
        if (TextUtils.isEmpty(jumpUrl)) {
            return jumpUrl;
        }
        Uri uri = Uri.parse(jumpUrl);
        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.appendQueryParameter("jump_origin", "3");
        return uriBuilder.build().toString();
    }

    @Override
    public boolean isImmersive() {
        // Tells BaseActivity this dispatcher screen is not immersive.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatch runs once per creation, and dealDeeplink finishes the activity before
        // returning.
        dealDeeplink();
    }
}
