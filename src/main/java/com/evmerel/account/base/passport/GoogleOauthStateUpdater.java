/*
 * Turns the third-party login switch config into the saved isGoogleOauthClosed preference. A null
 * config, a main switch of off, or a null or empty list closes Google sign-in. Otherwise the first
 * non-null entry whose auth app type is 17 decides, and the flag is closed unless that entry's
 * sub-switch is exactly on.
 */
package com.evmerel.account.base.passport;

import com.evmerel.account.base.common.AccountBaseLib;

import java.util.Iterator;
import java.util.List;

public final class GoogleOauthStateUpdater {
    public final void updateOauthState(ThirdPartyLoginSwitchBean thirdPartyLoginSwitchBean) {
        if (thirdPartyLoginSwitchBean == null) {
            PassportUtils.saveBoolean(AccountBaseLib.getContext(), "isGoogleOauthClosed", true);
        } else if ("off".equals(thirdPartyLoginSwitchBean.mainSwitch)) {
            PassportUtils.saveBoolean(AccountBaseLib.getContext(), "isGoogleOauthClosed", true);
        } else {
            List<ThirdPartyLoginSwitchBean.AuthAppSwitch> list = thirdPartyLoginSwitchBean.getList();
            if (list != null && list.size() > 0) {
                Iterator<ThirdPartyLoginSwitchBean.AuthAppSwitch> it = list.iterator();
                ThirdPartyLoginSwitchBean.AuthAppSwitch authAppSwitch = null;
                while (true) {
                    if (it.hasNext()) {
                        ThirdPartyLoginSwitchBean.AuthAppSwitch next = it.next();
                        PassportLog.logDebug("GoogleOauthLoginPresenter", "--------bean=" + next);
                        // The loop stops at the first match, so any later entries of type 17 are
                        // ignored. Every entry checked before the match is logged.
                        if (next != null && "17".equals(next.getAuthAppType())) {
                            authAppSwitch = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // When no entry has type 17, nothing is written, and the flag keeps its earlier
                // stored value.
                if (authAppSwitch != null) {
                    // For example, a sub-switch of "on" saves false, which means open. "off", null
                    // or any other text saves true.
                    PassportUtils.saveBoolean(AccountBaseLib.getContext(), "isGoogleOauthClosed", !"on".equals(authAppSwitch.getSubSwitch()));
                }
            } else {
                PassportUtils.saveBoolean(AccountBaseLib.getContext(), "isGoogleOauthClosed", true);
            }
        }
    }
}
