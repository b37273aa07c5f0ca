/*
 * Runs the website login flow and keeps one-shot actions to run once it finishes. doLogin drops a
 * repeat of the same url within a short window. It then takes the full-model path, which opens
 * password verification or account login directly, or the basic-model path, which first shows a
 * consent dialog. Account info from that dialog's listeners comes back through handleAccountInfo.
 * That method may store credentials, pass the url to the listener, or ask for password
 * verification. Actions are stored by key in a HashMap. doAction dispatches one of them and then
 * clears every stored action and the repeat-check state.
 */
package login;

import android.app.Activity;
import android.content.DialogInterface;

import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.widget.ModelRecallDialog;

import account.AccountListener;
import account.UserInfoManager;

import java.util.HashMap;

import org.json.JSONObject;

import preferences.PrefsHelper;

import usermodel.UserModelManager;

public class SystemLoginHandler {
    /**
     * Pending actions by key. Adding under an existing key replaces the earlier entry.
     */
    private final HashMap<String, ActionEntry> actions = new HashMap<>();
    /**
     * Url and time of the last accepted doLogin, used to drop quick repeats. clearActions resets
     * both.
     */
    private String lastUrl;
    private long lastLoginTime;

    /**
     * What a pending action needs: doAction requires a non-null activity and callback, and it
     * reads args by position according to the key.
     */
    private static class ActionEntry {
        protected Activity activity;
        protected Object[] args;
        protected AccountListener callback;

        private ActionEntry() {
        }
    }

    /**
     * These static bridges let the dialog and account listeners reach private methods of the
     * handler they hold.
     */
    static void forwardAccountInfo(SystemLoginHandler systemLoginHandler, Activity activity, AccountListener accountListener, String accountInfo, String url) {
        systemLoginHandler.handleAccountInfo(activity, accountListener, accountInfo, url);
    }

    static void forwardLogin(SystemLoginHandler systemLoginHandler, Activity activity, AccountListener accountListener, String url, boolean notifyWeb) {
        systemLoginHandler.jumpToAccount(activity, accountListener, url, notifyWeb);
    }

    /**
     * Expects a JSON object string. With an openid key, it reads the openid and the token field.
     * Without one, it looks only at the stat field.
     */
    private void handleAccountInfo(Activity activity, AccountListener accountListener, String accountInfo, String url) {
        try {
            JSONObject jsonObject = new JSONObject(accountInfo);
            if (jsonObject.has("openid")) {
                String openId = jsonObject.getString("openid");
                // getString throws if the token key is absent; the catch below then swallows it,
                // so nothing is stored or forwarded.
                String token = jsonObject.getString("vivotoken");
                if (UserInfoManager.getInstance().shouldUseSystemAccount()) {
                    PrefsHelper.setThirdSignCredentials(openId, token);
                }
                // The listener is told only when the openid is non-empty and both listener and url
                // are present; otherwise the method ends without a callback.
                if (!StringUtils.isEmpty(openId) && accountListener != null && !StringUtils.isEmpty(url)) {
                    WebSiteLog.info("SystemLogin", "账号状态正常 & H5目标url有效，跳转H5目标url");
                    accountListener.onAccountsChanged(url);
                    return;
                }
                return;
            }
            // Without an openid, only a stat of 10115 leads to password verification; any other
            // reply is ignored.
            if (jsonObject.has("stat") && 10115 == jsonObject.getInt("stat")) {
                WebSiteLog.info("SystemLogin", "账号已注销");
                UserInfoManager.getInstance().verifyPassword(1, activity, "");
            }
        } catch (Exception e) {
            WebSiteLog.info("SystemLogin", "数据解析失败");
        }
    }

    private void dealBasicModelLogin(Activity activity, AccountListener accountListener, String url, boolean notifyWeb) {
        WebSiteLog.info("SystemLogin", "dealBasicModelLogin");
        // The agree path continues in AgreeClickListener. Cancel only dismisses the dialog, and no
        // action is registered.
        ModelRecallDialog.INSTANCE.show(activity, new AgreeClickListener(this, accountListener, url, activity, notifyWeb), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                WebSiteLog.info("SystemLogin", "dealBasicModelLogin click cancel");
                dialogInterface.dismiss();
            }
        });
    }

    private void dealFullModelLogin(Activity activity, AccountListener accountListener, String url, boolean notifyWeb) {
        WebSiteLog.info("SystemLogin", "dealFullModelLogin");
        // Logged-in users on overseas devices are sent to password verification; every other case
        // opens account login.
        if (UserInfoManager.getInstance().isLogin()) {
            WebSiteLog.info("SystemLogin", "dealFullModelLogin, login, token fail");
            if (DeviceTypeInfoManager.getInstance().isVivoOverseasDevice()) {
                UserInfoManager.getInstance().verifyPassword(1, activity, "");
                return;
            } else {
                jumpToAccount(activity, accountListener, url, notifyWeb);
                return;
            }
        }
        WebSiteLog.info("SystemLogin", "dealFullModelLogin, no login");
        jumpToAccount(activity, accountListener, url, notifyWeb);
    }

    private void jumpToAccount(Activity activity, AccountListener accountListener, String url, boolean notifyWeb) {
        WebSiteLog.info("SystemLogin", "jumpToAccount");
        UserInfoManager.getInstance().login(activity.getPackageName(), "website_community_login", "1", activity);
        // With notifyWeb set, a noLoginNotify action is stored with the url as its only argument.
        // A later handleAction call can then report that url through onAccountError.
        if (notifyWeb) {
            WebSiteLog.info("SystemLogin", "jumpToAccount, add notifyWebLoginAction");
            LoginManager.getInstance().registerAction("noLoginNotify", activity, accountListener, url);
        }
    }

    public void addAction(String key, Activity activity, AccountListener accountListener, Object... args) {
        WebSiteLog.info("SystemLogin", "addAction start");
        ActionEntry actionEntry = new ActionEntry();
        actionEntry.activity = activity;
        actionEntry.callback = accountListener;
        // Args are stored as passed. doAction reads them by index, so for example tokenFail needs
        // at least two non-null values.
        actionEntry.args = args;
        this.actions.put(key, actionEntry);
    }

    public void clearActions() {
        this.actions.clear();
        this.lastUrl = null;
        // Resetting the time to 0 lets the next doLogin pass the repeat check whatever its url.
        this.lastLoginTime = 0L;
    }

    /**
     * Dispatches on the key. afterLogin passes args[0] to onAccountsChanged, tokenFail passes
     * args[0] and args[1] to onPasswordResult, and noLoginNotify passes args[0] to onAccountError.
     * A key that is not stored returns at once, without clearing.
     */
    public void doAction(String key) {
        WebSiteLog.debug("SystemLogin", "doAction ");
        ActionEntry actionEntry = this.actions.get(key);
        if (actionEntry == null) {
            return;
        }
        // An entry missing its activity, callback or args runs nothing but is still cleared below.
        if (actionEntry.activity != null && actionEntry.callback != null && actionEntry.args != null) {
            try {
                if ("afterLogin".equals(key)) {
                    Object[] args = actionEntry.args;
                    if (args.length > 0 && args[0] != null) {
                        WebSiteLog.info("SystemLogin", "doAction - AFTER_LOGIN");
                        actionEntry.callback.onAccountsChanged(actionEntry.args[0].toString());
                    }
                }
                if ("tokenFail".equals(key)) {
                    Object[] args = actionEntry.args;
                    if (args.length > 1 && args[0] != null && args[1] != null) {
                        WebSiteLog.info("SystemLogin", "doAction - TOKEN_FAIL");
                        actionEntry.callback.onPasswordResult(actionEntry.args[0].toString(), actionEntry.args[1].toString());
                    }
                }
                if ("noLoginNotify".equals(key)) {
                    Object[] args = actionEntry.args;
                    if (args.length > 0 && args[0] != null) {
                        WebSiteLog.info("SystemLogin", "doAction - NO_LOGIN_NOTIFY");
                        actionEntry.callback.onAccountError(actionEntry.args[0].toString());
                    }
                }
            } catch (Exception e) {
                // An exception from a callback is logged and does not skip the clearing below.
                WebSiteLog.error("SystemLogin", "executeMethod other error:" + actionEntry.callback, e);
            }
        }
        // Every stored action goes here, not only this key. For example, with afterLogin and
        // noLoginNotify both stored, doAction("afterLogin") removes both.
        clearActions();
    }

    public void doLogin(Activity activity, AccountListener accountListener, String url, boolean notifyWeb) {
        WebSiteLog.info("SystemLogin", "doLogin start");
        // Example: url A accepted at t=1000 ms; A again at 1500 ms is dropped because 500 is not
        // above 600. A at 1700 ms, or url B at any time, is accepted.
        String previousUrl = this.lastUrl;
        // The same url arriving again within 600 ms is ignored
        if (previousUrl == null || !previousUrl.equals(url) || System.currentTimeMillis() - this.lastLoginTime > 600) {
            // The state is updated before the activity check, so even a call with a null activity
            // blocks a repeat within the window.
            this.lastUrl = url;
            this.lastLoginTime = System.currentTimeMillis();
            if (activity != null) {
                // Any strategy other than FULL takes the basic path with the consent dialog.
                if (UserModelManager.instance.getModelStrategy() == UserModelImp.ModelStrategy.FULL) {
                    dealFullModelLogin(activity, accountListener, url, notifyWeb);
                    return;
                } else {
                    dealBasicModelLogin(activity, accountListener, url, notifyWeb);
                    return;
                }
            }
            WebSiteLog.error("SystemLogin", "activity is null");
            return;
        }
        WebSiteLog.error("SystemLogin", "same url arrived in 600ms");
    }
}
