// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import com.evmerel.account.base.listener.UnRegisterble;

/** Fetches the user's profile categories from the user centre for GetUserInfoPresenterV1/V2. */
public abstract class BaseUserInfoPresenter implements UnRegisterble {
    public abstract void requestUserInfo(String clientId, String packageName, int baseInfoCategory,
            int extendInfoCategory, int resultMode, String[] scopes, boolean isForceUpdate,
            OnUserInfoReceiveListener callback);
}
