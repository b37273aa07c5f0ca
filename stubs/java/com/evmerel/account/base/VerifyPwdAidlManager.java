// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Intent;

import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Password re-check through the account app: its verify page is opened, and the result it sends
 * ("verify" event: stat, msg, fromcontext; stat -1 is success) goes to every listener as JSON on
 * the main thread.
 */
public class VerifyPwdAidlManager implements AccountCallback {
    public static VerifyPwdAidlManager instance;
    public final CopyOnWriteArrayList<OnPasswordInfoVerifyListener> listeners = new CopyOnWriteArrayList<>();

    public VerifyPwdAidlManager() {
        AccountAidlClient.getInstance().registerCallback(this);
    }

    public static VerifyPwdAidlManager getInstance() {
        if (instance == null) {
            synchronized (VerifyPwdAidlManager.class) {
                if (instance == null) {
                    instance = new VerifyPwdAidlManager();
                }
            }
        }
        return instance;
    }

    public void registerListener(OnPasswordInfoVerifyListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        AidlServiceConnector.getInstance().connect();
    }

    public void unregisterListener(OnPasswordInfoVerifyListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
        AidlServiceConnector.getInstance().disconnect();
    }

    public boolean isSupportVerify() {
        return AccountUtils.isAccountAppSupportAIDL();
    }

    public void notifyListeners(int stat, String msg, String fromcontext) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("stat", String.valueOf(stat));
        map.put("msg", msg);
        map.put("fromcontext", fromcontext);
        MainThreadHandler.getHandler().post(() -> {
            Object json = AccountUtils.jsonEnclose(map);
            if (json != null) {
                for (OnPasswordInfoVerifyListener listener : listeners) {
                    listener.onPasswordInfoVerifyResult(json.toString());
                }
            }
        });
    }

    /** Opens the verify page for a result; tips is shown above the password field. */
    public void verifyPasswordInfo(int requestCode, String fromcontext, Activity activity, CharSequence tips) {
        if (!isSupportVerify()) {
            notifyListeners(-4, "account version not supported", fromcontext);
            return;
        }
        if (activity == null) {
            AccountLogger.warn("VerifyPwdAidlManager", "verifyPasswordInfo, activity is null");
            return;
        }
        Intent intent = verifyIntent(activity, fromcontext, 1);
        intent.putExtra("verifytips", tips);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AccountLogger.info("VerifyPwdAidlManager", "", e);
            return;
        }
        AidlServiceConnector.getInstance().connect();
    }

    public void verifyPasswordInfo(Activity activity, String fromcontext, int verifyType, Boolean isNoHistory,
            String verifyTips, String verifyContent, String verifyHint) {
        if (!isSupportVerify()) {
            notifyListeners(-4, "account version not supported", fromcontext);
            return;
        }
        if (activity == null) {
            AccountLogger.warn("VerifyPwdAidlManager", "verifyPasswordInfo, activity is null");
            return;
        }
        Intent intent = verifyIntent(activity, fromcontext, verifyType);
        intent.putExtra("verifytips", verifyTips);
        intent.putExtra("verifyContent", verifyContent);
        intent.putExtra("verifyHint", verifyHint);
        if (Boolean.TRUE.equals(isNoHistory)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AccountLogger.info("VerifyPwdAidlManager", "", e);
            return;
        }
        AidlServiceConnector.getInstance().connect();
    }

    private static Intent verifyIntent(Activity activity, String fromcontext, int verifyType) {
        Intent intent = new Intent();
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.AccountVerifyActivity");
        intent.putExtra("pkgName", activity.getPackageName());
        intent.putExtra("fromcontext", fromcontext);
        intent.putExtra("verifyType", verifyType);
        if (AccountUtils.shouldCancelSpilt(activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onAccountVerifyResult(int stat, String msg, String fromcontext) {
        notifyListeners(stat, msg, fromcontext);
    }

    @Override
    public void reset() {
        notifyListeners(-2, "service_disconnected", "service_disconnected");
    }

    @Override
    public int getResultCode() {
        return listeners.size();
    }

    @Override
    public void onAccountTrustVerifyResult(int stat, String msg, String from, String data) {
    }

    @Override
    public void onAccountsChange(int stat, String msg, String from) {
    }

    @Override
    public void onAccountInfoResult(String userName, String openid, String token, boolean newToken) {
    }
}
