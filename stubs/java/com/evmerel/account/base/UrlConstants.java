// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

/** The account server paths the presenters post to. */
public final class UrlConstants {
    public static final String ACCOUNT_INFO_URL = AccountSystemProperties.userShowUrl;
    public static final String ACCOUNT_INFO_VALIDATE_TOKEN_URL = AccountSystemProperties.validateTokenUrl;
    public static final String ACCOUNT_INFO_OLD_TOKEN_URL = AccountSystemProperties.validateSdkTokenUrl;
    public static final String ACCOUNT_PHOTO_URL = AccountSystemProperties.avatarUrl;
    public static final String UPDATE_USER_INFO_URL = AccountSystemProperties.updateUserInfoUrl;
    public static final String UPLOAD_AVATAR_URL = AccountSystemProperties.updateAvatarUrl;
}
