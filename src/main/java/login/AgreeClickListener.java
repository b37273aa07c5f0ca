/*
 * Handles the agree button of the consent dialog that SystemLoginHandler shows for the basic
 * model. After the dialog is dismissed, a logged-out user is sent to account login. For a
 * logged-in user, devices that are not overseas get the url passed straight to the listener. Other
 * devices fetch account info through one of the two account info listeners, and both read this
 * object's fields once the reply arrives.
 */
package login;

import android.app.Activity;
import android.content.DialogInterface;

import com.vivo.website.core.utils.AppStateUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;

import account.AccountListener;
import account.UserInfoManager;

class AgreeClickListener implements DialogInterface.OnClickListener {
    /**
     * These fields are read later by the account info listeners, so they must stay valid until
     * that reply is handled.
     */
    final AccountListener accountListener;
    final Activity activity;
    final SystemLoginHandler handler;
    final boolean notifyWeb;
    final String url;

    AgreeClickListener(SystemLoginHandler systemLoginHandler, AccountListener accountListener, String url, Activity activity, boolean notifyWeb) {
        this.handler = systemLoginHandler;
        this.accountListener = accountListener;
        this.url = url;
        this.activity = activity;
        this.notifyWeb = notifyWeb;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        WebSiteLog.info("SystemLogin", "dealBasicModelLogin click agree");
        dialogInterface.dismiss();
        // The log text treats a logged-in user at this point as a token failure, so account data
        // is fetched again rather than starting a new login.
        if (UserInfoManager.getInstance().isLogin()) {
            WebSiteLog.info("SystemLogin", "dealBasicModelLogin, login, token fail");
            if (!DeviceTypeInfoManager.getInstance().isVivoOverseasDevice()) {
                this.accountListener.onAccountsChanged(this.url);
            } else if (AppStateUtils.isNotPlatformSigned()) {
                AccountInfoRemoteListener accountInfoRemoteListener = new AccountInfoRemoteListener(this);
                // The listener is registered before fetchAccountInfo is called, so it is in place
                // when the reply comes back; it unregisters itself afterwards.
                UserInfoManager.getInstance().registerRemoteResultListener(accountInfoRemoteListener);
                UserInfoManager.getInstance().fetchAccountInfo(true, this.activity);
            } else {
                // A maker-signed build asks for the account info directly with a one-off
                // listener.
                UserInfoManager.getInstance().getAccountInfoForResult(true, this.activity, new AccountInfoListener(this));
            }
        } else {
            WebSiteLog.info("SystemLogin", "dealBasicModelLogin, no login");
            SystemLoginHandler.forwardLogin(this.handler, this.activity, this.accountListener, this.url, this.notifyWeb);
        }
    }
}
