/*
 * Gson-bound model of the third-party login switch response. It holds top-level random numbers and
 * a main switch, plus a list of per-app entries, each with a type, sub-switch, description, bind
 * result and nickname.
 */
package com.evmerel.account.base.passport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Fields are bound by their SerializedName JSON keys. They are package-private, so code in this package
 * reads them directly; only some have getters.
 */
public class ThirdPartyLoginSwitchBean {
	@SerializedName("randomNum")
	String randomNum;
	@SerializedName("authAppRandomNum")
	String authAppRandomNum;
	@SerializedName("mainSwitch")
	String mainSwitch;
	/**
	 * Stays null when the JSON lacks the list key; getList returns the field itself, so callers
	 * must null-check it.
	 */
	@SerializedName("list")
	List<AuthAppSwitch> list;
    public final List<AuthAppSwitch> getList() {
		return list;
	}

	public static class AuthAppSwitch {
		@SerializedName("authAppType")
		String authAppType;
		@SerializedName("subSwitch")
		String subSwitch;
		@SerializedName("desc")
		String desc;
		@SerializedName("bindResult")
		String bindResult;
		@SerializedName("nickName")
		String nickName;

		public final String getAuthAppType() {
			return authAppType;
		}
		public final String getSubSwitch() {
			return subSwitch;
		}
		public final String getBindResult() { return bindResult; }

		/**
		 * The label names ThirdPartyLoginSwitchListBean and m-prefixed fields rather than this
		 * class and its field names, so log searches must use these strings.
		 */
		@Override
        public final String toString() {
			return "ThirdPartyLoginSwitchListBean{" + "mAuthAppType='" + authAppType + "', mSwitch='" + subSwitch + "', mDesc='" + desc + "', mBindResult='" + bindResult + "'" + ", mNickName='" + nickName + "'}";
		}
	}
}
