/*
 * Reads the active network from ConnectivityManager and reduces it to a code or a name.
 * isNetConnected and isWifiNet are built on getConnectionType. appendParams is a separate string
 * helper that adds URL-encoded query parameters to a URL.
 */
package com.vivo.website.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;


import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class NetUtil {

	/**
	 * Returns -1 when there is no service, no network info or no connected state. It returns 0 for
	 * mobile and 1 for Wi-Fi and for any other connected type, so isWifiNet also returns true for
	 * those other types.
	 */
	public static int getConnectionType(Context context) {

		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMan == null) {
			AppLog.info("NetUtil", "getConnectionType conMan == null");
			return -1;
		}
		NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(conMan);
		if (networkInfo == null) {
			AppLog.info("NetUtil", "getConnectionType networkInfo == null");
			return -1;
		}

		NetworkInfo.State state = networkInfo.getState();
		if (state != NetworkInfo.State.CONNECTED) {
			AppLog.info("NetUtil", "getConnectionType not CONNECTED");
			return -1;
		}

		int type = networkInfo.getType();
		AppLog.info("NetUtil", "getConnectionType type=" + type);
		if(type == ConnectivityManager.TYPE_WIFI){
			return 1;
		}else if(type == ConnectivityManager.TYPE_MOBILE){
			return 0;
		}
		return 1;
	}

	public static String getConnectionTypeName(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMan == null) {
			AppLog.info("NetUtil", "getConnectionTypeName conMan == null");
			return "";
		}
		NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(conMan);
		if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
			AppLog.info("NetUtil", "getConnectionTypeName not connected");
			return "";
		}

		int type = networkInfo.getType();
		AppLog.info("NetUtil", "getConnectionTypeName type=" + type);
		if (type == ConnectivityManager.TYPE_WIFI) {
			return networkInfo.getTypeName();
		} else if (type == ConnectivityManager.TYPE_MOBILE) {
			// String concatenation turns a null extra info into the text "null", for example
			// "null_LTE".
			return networkInfo.getExtraInfo() + "_" + networkInfo.getSubtypeName();
		}
		return "";
	}


	public static boolean isNetConnected(Context context) {
		if (context == null) {
			AppLog.info("NetUtil", "isNetConnect context == null");
			return false;
		}
		int connectionType = getConnectionType(context);
		return connectionType != -1;
	}

	public static boolean isWifiNet(Context context) {
		if (context == null) {
			AppLog.info("NetUtil", "isWifiNet context == null");
			return false;
		}

		return getConnectionType(context) == 1;
	}

	/**
	 * Entries come in HashMap iteration order, which is unspecified. A null or empty value is not
	 * encoded, so a null value is written as the text "null".
	 */
	public static String appendParams(String url, HashMap<String, String> params) {
		String strParams = "";
		try {
			for (Map.Entry<String, String> entry:params.entrySet()) {
				String channelKey = URLEncoder.encode(entry.getKey(), "UTF-8");

				String value = entry.getValue();
				String channelValue = value;
				if (!TextUtils.isEmpty(value)) {
					channelValue = URLEncoder.encode(value, "UTF-8");
				}
				strParams += ("&" + channelKey + "=" + channelValue);
			}
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 were unsupported, the loop would stop and only the pairs built so far would
			// be appended.
			e.printStackTrace();
		}


		if (!TextUtils.isEmpty(strParams)) {
			//替换掉最前面的一个&号
			if (!url.contains("?")) {
				url += strParams.replaceFirst("&", "?");
			} else {
				url += strParams;
			}
		}

		return url;
	}

}
