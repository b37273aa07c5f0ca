// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.os.Bundle;

public interface OnChildAutoLoginListener {
    void onCallBack(AccountSDKRspCode code, Bundle result);
}
