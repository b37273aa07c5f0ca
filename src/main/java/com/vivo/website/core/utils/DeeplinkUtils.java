/*
 * Turns a link string into an Intent to start, and can also start it. resolveDeepLinkIntent sorts
 * a link by scheme. http and https links open the in-app web page route. Links with the website
 * scheme and one of two fixed hosts map their last two path segments onto a route key. Any other
 * scheme goes to the system only if some activity answers it. Before the route lookup,
 * getInterruptIntent can replace the complaint route with an external app or with a feedback page
 * that buildFeedbackIntent builds through appendQueryParams. Failures return null instead of
 * throwing.
 */
package com.vivo.website.core.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.url.FaqUrlBuilder;
import com.vivo.website.core.utils.manager.LocaleManager;
import device.WebTurboManager;
import router.RouteResolver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DeeplinkUtils {
    public static final String SCHEME = "website";

    public static final String TAG = "DeeplinkUtils";

    public static String appendQueryParams(String url, ArrayList<QueryParam> query) {
        if (query != null) {
            try {
                Uri uri = Uri.parse(url);

                Uri.Builder builder = uri.buildUpon();
                for (QueryParam param : query) {
                    if (!TextUtils.isEmpty(param.key) && !TextUtils.isEmpty(param.value)) {
                        builder.appendQueryParameter(param.key, param.value);
                    }
                }

                return builder.toString();
            } catch (Exception e) {
                AppLog.error(TAG, "creatDeeplinkWithParams" + e);
            }
        }
        return url;
    }

    /**
     * Redirects the one feedback FAQ route key to the FAQ module's key. Every other key, null
     * included, passes through unchanged.
     */
    public static String toFaqRoute(String routeUrl) {
        if ("/module_feedback/faq".equals(routeUrl)) {
            return "/module_faq/faq";
        } else {
            return routeUrl;
        }
    }

    /**
     * Requires an Activity. A non-Activity context is swapped for its Activity, and the method
     * returns null if none is found.
     */
    @Nullable
    public static Intent getDeepLinkIntent(Context context, String url) {
        return resolveDeepLinkIntent(context, url, true);
    }

    /**
     * Returns null in these cases: an empty url, a context with no Activity when
     * useActivityContext is true, a website-scheme link with fewer than two path segments or an
     * unregistered route, an unmatched other scheme, or any exception.
     */
    public static Intent resolveDeepLinkIntent(Context context, String url, boolean useActivityContext) {
        AppLog.info(TAG, "getDeepLinkIntent start");
        if (useActivityContext && !(context instanceof Activity)) {
            context = ActivityUtils.getActivity(context);
            if (context == null) {
                AppLog.info(TAG, "getDeepLinkIntent context == null");
                return null;
            }
        }
        if (TextUtils.isEmpty(url)) {
            AppLog.info(TAG, "getDeepLinkIntent url is empty");
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                AppLog.info(TAG, "getDeepLinkIntent uri is null");
                return null;
            }
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if ("https".equals(scheme) || "http".equals(scheme)) {
                AppLog.info(TAG, "getDeepLinkIntent https or http");
                Class<?> targetClass = RouteResolver.resolveClass("/app/webpage");

                WebTurboManager.forUrl(url).report();

                Intent intent = new Intent(context, targetClass);
                intent.putExtra("url", url);
                intent.putExtra("time", String.valueOf(System.currentTimeMillis()));
                return intent;
            } else if (SCHEME.equals(scheme) && ("com.vivo.website".equals(host) || "com.iqoo.website".equals(host))) {
                AppLog.info(TAG, "getDeepLinkIntent website");
                List<String> paths = uri.getPathSegments();
                if (paths != null && paths.size() >= 2) {
                    String targetKey = toFaqRoute("/" + paths.get(paths.size() - 2) + "/" +
                            paths.get(paths.size() - 1));
                    // The interrupt check runs before the route lookup, so an intercepted key
                    // never reaches RouteResolver.
                    Intent interruptIntent = getInterruptIntent(context, targetKey);
                    if (interruptIntent != null) {
                        AppLog.info(TAG, "getDeepLinkIntent interruptIntent valid");
                        return interruptIntent;
                    }
                    Class<?> targetClass = RouteResolver.resolveClass(targetKey);

                    if (targetClass != null) {
                        Intent intent = new Intent(context, targetClass);
                        // Each distinct query name becomes a string extra. When a name repeats,
                        // getQueryParameter yields its first value, and empty names or values are
                        // dropped. Example: ?id=3&tab= adds only id="3".
                        Set<String> pars = uri.getQueryParameterNames();
                        if (pars != null && pars.size() > 0) {
                            Iterator<String> it = pars.iterator();
                            while (it.hasNext()) {
                                String pname = it.next();
                                if (TextUtils.isEmpty(pname)) {
                                    AppLog.info(TAG, "getDeepLinkIntent pname is empty");
                                    continue;
                                }

                                String pvalue = uri.getQueryParameter(pname);
                                if (TextUtils.isEmpty(pvalue)) {
                                    AppLog.info(TAG, "getDeepLinkIntent pvalue is empty");
                                    continue;
                                }

                                intent.putExtra(pname, pvalue);
                            }
                        }

                        return intent;
                    } else {
                        AppLog.info(TAG, "getDeepLinkIntent targetClass == null");
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                AppLog.info(TAG, "getDeepLinkIntent other");
                Intent openLinkIntent = new Intent(Intent.ACTION_VIEW);
                openLinkIntent.setData(uri);
                // MATCH_DEFAULT_ONLY limits the check to activities that accept the default
                // category, which are the ones startActivity can reach for this implicit intent.
                ResolveInfo resolve = context.getPackageManager().resolveActivity(openLinkIntent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolve != null) {
                    AppLog.info(TAG, "getDeepLinkIntent other match");
                    return openLinkIntent;
                } else {
                    AppLog.info(TAG, "getDeepLinkIntent other not match");
                    return null;
                }
            }
        } catch (Exception e) {
            AppLog.error(TAG, "getDeepLinkIntent" + e);
            return null;
        }
    }

    /**
     * Builds the in-app feedback page intent. The FAQ base URL plus "/index.html" gets brand,
     * locale, directFeedback and title flags as query parameters, and nightMode is added only in
     * dark mode. The "feedback" extra is set only when directFeedback equals "true", ignoring
     * case.
     */
    private static Intent buildFeedbackIntent(Context context, String directFeedback) {
        ArrayList<QueryParam> params = new ArrayList<>();
        params.add(new QueryParam("appCode", BrandUtils.isIqooFamily() ? "exappiqoocom" : "exvivoportal-app"));
        params.add(new QueryParam("countryCode", LocaleManager.getInstance().getCountry()));
        params.add(new QueryParam("languageCode", LocaleManager.getInstance().getLanguage()));
        params.add(new QueryParam("stateCode", LocaleManager.getInstance().getRegion()));
        params.add(new QueryParam("directFeedback", directFeedback));
        params.add(new QueryParam("hasWebsiteTitle", "false"));
        if (DarkModeUtils.isDarkMode(context)) {
            params.add(new QueryParam("nightMode", "true"));
        }

        FaqUrlBuilder builder = new FaqUrlBuilder();
        String url = appendQueryParams(builder.buildUrl() + "/index.html", params);

        Class<?> targetClass = RouteResolver.resolveClass("/app/feedback");
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("url", url);
        if ("true".equalsIgnoreCase(directFeedback)) {
            intent.putExtra("feedback", "true");
        }

        return intent;
    }

    /**
     * Only the complaint route key is intercepted. For that key, the external feedback app's
     * complaint screen opens in a new task when that package is installed; otherwise the in-app
     * feedback page opens directly on feedback. Any other key returns null so the normal route
     * lookup continues.
     */
    private static Intent getInterruptIntent(Context context, String targetKey) {
        AppLog.info(TAG, "getInterruptIntent, targetKey=" + targetKey);
        if ("/module_feedback/complain".equals(targetKey)) {
            if (PackageUtils.getInstance().isPackageInstalled("com.vivo.feedback")) {
                AppLog.info(TAG, "getInterruptIntent, has feedback app");
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName componentName = new ComponentName("com.vivo.feedback", "com.vivo.feedback.feedback.complain.ComplainActivity");
                intent.setComponent(componentName);
                return intent;
            }
            AppLog.info(TAG, "getInterruptIntent, no feedback app");
            return buildFeedbackIntent(context, "true");
        } else {
            return null;
        }
    }

    /**
     * Returns true only when an intent was built and startActivity did not throw.
     */
    public static boolean jumpToDeepLink(Context context, String url) {
        Intent intent = getDeepLinkIntent(context, url);
        if (intent != null) {
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                AppLog.error(TAG, "jump error "+ e);
            }
        }
        return false;
    }

    /**
     * A key-value pair for appendQueryParams, which skips any pair with a null or empty side.
     */
    public static class QueryParam {
        public String key;
        public String value;

        public QueryParam(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
