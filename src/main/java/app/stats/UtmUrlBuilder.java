/*
 * Rewrites a URL with fresh tracking parameters. buildUriWithoutUtm strips any existing cid and
 * utm_* values. buildCidUrlWithSource then appends utm_source, the positional params, an optional
 * utm_content, and a cid joining them all with underscores. buildCidUrl fixes the source to
 * "exspace".
 */
package app.stats;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

public class UtmUrlBuilder {
    public static String buildCidUrl(@NonNull String url, @Nullable String content, String... params) {
        return buildCidUrlWithSource(url, content, "exspace", params);
    }

    public static String buildCidUrlWithSource(@NonNull String url, @Nullable String content, String source, String... params) {
        // An empty url gives "". Null params return the url untouched, without any stripping.
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        if (params != null) {
            try {
                Uri.Builder uriWithoutUtm = buildUriWithoutUtm(url);
                uriWithoutUtm.appendQueryParameter(UtmParams.utmParamNames[0], source);
                StringBuilder sb = new StringBuilder(source);
                int index = 1;
                // Params fill utm_medium, utm_campaign and utm_term by position. A fourth param
                // indexes past the array, and the handler below returns the original url. Example:
                // source "exspace", params "home" and "banner", content "c1" give utm_medium=home,
                // utm_campaign=banner and cid=exspace_home_banner_c1.
                for (String param : params) {
                    sb.append("_");
                    sb.append(param);
                    uriWithoutUtm.appendQueryParameter(UtmParams.utmParamNames[index], param);
                    index++;
                }
                if (!StringUtils.isEmpty(content)) {
                    sb.append("_");
                    sb.append(content);
                    uriWithoutUtm.appendQueryParameter("utm_content", content);
                }
                uriWithoutUtm.appendQueryParameter("cid", sb.toString());
                return uriWithoutUtm.toString();
            } catch (Exception e) {
                WebSiteLog.error("DataAnalyticsH5Util", "createH5CidGaValueUrlWithFirstCid" + e);
                // Any failure here, including a URISyntaxException from the rebuild, returns the
                // input unchanged.
                return url;
            }
        }
        return url;
    }

    public static Uri.Builder buildUriWithoutUtm(String url) throws URISyntaxException {
        Uri uri = Uri.parse(url);
        HashSet hashSet = new HashSet(uri.getQueryParameterNames());
        hashSet.remove("cid");
        hashSet.remove("utm_source");
        hashSet.remove("utm_medium");
        hashSet.remove("utm_campaign");
        hashSet.remove("utm_term");
        hashSet.remove("utm_content");
        // A null query drops the entire original query; only the kept names are added back. They
        // come from a HashSet, so their order may differ from the input. Every value of a repeated
        // name is kept.
        Uri.Builder builder = Uri.parse(new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString()).buildUpon();
        // re-append the remaining non-tracking query parameters
        for (String name : (Set<String>) hashSet) {
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder;
    }
}
