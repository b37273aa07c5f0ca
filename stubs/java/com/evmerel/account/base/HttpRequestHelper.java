// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import java.io.File;
import java.util.Map;

public final class HttpRequestHelper {
    public static void post(String url, Map<String, String> params, RequestCallback callback) {
        HttpRequestManager.getInstance().post(url, params, callback);
    }

    public static void upload(String url, File file, Map<String, String> params, RequestCallback callback) {
        HttpRequestManager.getInstance().upload(url, file, params, callback);
    }
}
