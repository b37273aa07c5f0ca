// Stand-in for the maker's account SDK: AccountFamilyRouterInterface, written from its callers.
package com.evmerel.account.base.common.absinterface;

import com.evmerel.account.base.*;

import android.content.Context;

public interface AccountFamilyRouterInterface {
    void jumpToFamilyListActivity(Context context, int role);
    void jumpToCreateChildAccountActivity(Context context, int role, String deviceInfo, int requestCode);
    void jumpToDeleteChildAccount(Context context, int role, String childOpenid, String childVivoId, String spaceId, int requestCode);
    void jumpToChildBindPhone(Context context, int role, String childOpenid, String childVivoId, String childNickName, String spaceId, boolean hasChildSpace, int requestCode);
}
