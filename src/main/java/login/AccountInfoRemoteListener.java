/*
 * Relays the account info from a remote lookup to the handler, using the state of the
 * AgreeClickListener that started it.
 */
package login;

import com.evmerel.account.base.OnAccountInfoRemouteResultListener;

import account.UserInfoManager;

class AccountInfoRemoteListener implements OnAccountInfoRemouteResultListener {
    final AgreeClickListener agreeListener;

    AccountInfoRemoteListener(AgreeClickListener agreeClickListener) {
        this.agreeListener = agreeClickListener;
    }

    @Override
    public void onAccountInfoResult(String accountInfo) {
        AgreeClickListener agreeClickListener = this.agreeListener;
        SystemLoginHandler.forwardAccountInfo(agreeClickListener.handler, agreeClickListener.activity, agreeClickListener.accountListener, accountInfo, agreeClickListener.url);
        // Removes itself after the first reply, so each registration handles exactly one result.
        UserInfoManager.getInstance().unregisterRemoteResultListener(this);
    }
}
