/*
 * Relays the account info string from a direct lookup to the handler held by the
 * AgreeClickListener. It passes along that click's activity, listener and target url.
 */
package login;

import com.evmerel.account.base.OnAccountInfoResultListener;

class AccountInfoListener implements OnAccountInfoResultListener {
    final AgreeClickListener agreeListener;

    AccountInfoListener(AgreeClickListener agreeClickListener) {
        this.agreeListener = agreeClickListener;
    }

    @Override
    public void onAccountInfoResult(String accountInfo) {
        AgreeClickListener agreeClickListener = this.agreeListener;
        SystemLoginHandler.forwardAccountInfo(agreeClickListener.handler, agreeClickListener.activity, agreeClickListener.accountListener, accountInfo, agreeClickListener.url);
    }
}
