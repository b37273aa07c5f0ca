// Stand-in for the maker's account SDK: AccountDeleteInterface, written from its callers.
package com.evmerel.account.base.common.absinterface;

import com.evmerel.account.base.*;

import android.app.Activity;

public interface AccountDeleteInterface {
    void deleteAccountForResult(Activity activity, int requestCode);
}
