// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.common.absinterface;

import android.content.Context;

public interface AccountSecurityRouterInterface {
    void jumpToSecurityCenter(Context context);
}
