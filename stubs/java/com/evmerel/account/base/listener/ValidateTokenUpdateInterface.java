// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base.listener;

import com.evmerel.account.base.OnVivoTokenUpdateListener;

public interface ValidateTokenUpdateInterface {
    void registerTokenUpdateListener(OnVivoTokenUpdateListener listener);

    void unRegisterTokenUpdateListener(OnVivoTokenUpdateListener listener);
}
