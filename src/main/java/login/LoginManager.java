/*
 * Gives the app a single shared entry point for login. doLogin and registerAction both go to one
 * SystemLoginHandler, which holds pending actions keyed by name. handleAction runs a stored action
 * while a user is logged in; the noLoginNotify key is also allowed while logged out.
 * registerListener hooks afterLoginListener into UserInfoManager, so a user info change fires the
 * afterLogin action. unregisterListener detaches it.
 */
package login;

import android.app.Activity;
import android.content.Context;

import com.vivo.website.core.utils.ActivityUtils;
import com.vivo.website.core.utils.DeeplinkUtils;

import account.AccountListener;
import account.UserInfoManager;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    /**
     * A single listener object is shared across calls, so removeUserInfoListener drops exactly the
     * instance that addUserInfoListener added.
     */
    UserInfoManager.UserInfoListener afterLoginListener = new UserInfoManager.UserInfoListener() {
        @Override // account.UserInfoManager.UserInfoListener
        public void onUserInfoChanged() {
            LoginManager.this.handleAction("afterLogin");
        }
    };
    private final SystemLoginHandler systemLogin = new SystemLoginHandler();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void doLogin(Activity activity, AccountListener accountListener, String url, boolean notifyWeb) {
        systemLogin.doLogin(activity, accountListener, url, notifyWeb);
    }

    public void handleAction(String key) {
        // The test reduces to "logged in, or key is noLoginNotify". The other keys wait for a
        // logged-in user.
        if (UserInfoManager.getInstance().isLogin() || (!UserInfoManager.getInstance().isLogin() && "noLoginNotify".equals(key))) {
            systemLogin.doAction(key);
        }
    }

    public void launchLogin(Context context, String url) {
        // A logged-in user goes straight to the deep link; otherwise login starts and the url is
        // not opened here.
        if (UserInfoManager.getInstance().isLogin()) {
            DeeplinkUtils.jumpToDeepLink(context, url);
            return;
        }
        Activity activity = ActivityUtils.getActivity(context);
        // A context that yields no Activity makes the call do nothing.
        if (activity != null) {
            UserInfoManager.getInstance().login(activity.getPackageName(), "website_support_login", "1", activity);
        }
    }

    public void registerAction(String key, Activity activity, AccountListener accountListener, Object... args) {
        systemLogin.addAction(key, activity, accountListener, args);
    }

    public void registerListener(Context context) {
        // Contexts that are not Activities are ignored, both on add and on remove.
        if (context instanceof Activity) {
            UserInfoManager.getInstance().addUserInfoListener(this.afterLoginListener);
        }
    }

    public void unregisterListener(Context context) {
        if (context instanceof Activity) {
            UserInfoManager.getInstance().removeUserInfoListener(this.afterLoginListener);
        }
    }
}
