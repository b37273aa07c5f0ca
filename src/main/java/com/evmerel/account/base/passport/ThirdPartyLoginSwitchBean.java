package com.evmerel.account.base.passport;

import java.util.List;

/**
 * Fields are bound by their FieldName JSON keys. They are package-private, so code in this package
 * reads them directly; only some have getters.
 */
public class ThirdPartyLoginSwitchBean {
	@JsonAnnotations.FieldName("randomNum")
	String randomNum;
	@JsonAnnotations.FieldName("authAppRandomNum")
	String authAppRandomNum;
	@JsonAnnotations.FieldName("mainSwitch")
	String mainSwitch;
	@JsonAnnotations.FieldName("list")
	List<AuthAppSwitch> list;
    public final List<AuthAppSwitch> getList() {
		return list;
	}

	public static class AuthAppSwitch {
		@JsonAnnotations.FieldName("authAppType")
		String authAppType;
		@JsonAnnotations.FieldName("subSwitch")
		String subSwitch;
		@JsonAnnotations.FieldName("desc")
		String desc;
		@JsonAnnotations.FieldName("bindResult")
		String bindResult;
		@JsonAnnotations.FieldName("nickName")
		String nickName;

		public final String getAuthAppType() {
			return authAppType;
		}
		public final String getSubSwitch() {
			return subSwitch;
		}
		public final String getBindResult() { return bindResult; }

		@Override
        public final String toString() {
			// Labels use other names than the fields: mAuthAppType, mSwitch for subSwitch, mDesc
			// and so on. Map them back when reading logs.
			return "ThirdPartyLoginSwitchListBean{" + "mAuthAppType='" + authAppType + "', mSwitch='" + subSwitch + "', mDesc='" + desc + "', mBindResult='" + bindResult + "'" + ", mNickName='" + nickName + "'}";
		}
	}
}
