// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.os.Bundle;

public interface OnUserAvatarUploadListener {
    void userAvatarUpload(AccountSDKRspCode code, Bundle result);
}
