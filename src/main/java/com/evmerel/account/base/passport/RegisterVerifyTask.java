/*
 * Checks the phone and code fields of the view, then sends a verification request. The phone, the
 * presenter's randomNum, the code and the encoded area code go into a map, and the login view may
 * add parameters. Fixed bizCode and supportReplay entries follow, and HttpManager sends the map to
 * UrlConfig.verifyCodeUrl with a RegisterCallback bound to the presenter.
 */
package com.evmerel.account.base.passport;

import android.text.TextUtils;

import java.util.HashMap;

public final class RegisterVerifyTask implements Runnable {
    public final RegisterVerifyClickListener listener;

    public RegisterVerifyTask(RegisterVerifyClickListener registerverifyclicklistener) {
        super();
        listener = registerverifyclicklistener;
    }

    @Override
    public final void run() {
        String s = listener.activity.phoneInput.getText();
        String s1 = listener.activity.codeInput.getText();
        // An invalid phone ends the task before the code is checked, so the empty-code tip only
        // appears for a valid phone.
        if(!PhoneChecker.isValid(listener.activity, s))
            return;
        if(TextUtils.isEmpty(s1))
        {
            listener.activity.showTip(R.string.accountsdk_register_account_verify_input);
            return;
        }
        String s2 = listener.activity.areaCodeInput.getText().toString();
        // Loading starts only after both checks pass, so neither early return leaves a loading
        // indicator behind.
        listener.activity.showLoading(null, true);
        LoginMsgVerifyPresenter presenter = listener.activity.presenter;
        String s3 = UrlSafeEncoder.encode(s2);
        HashMap hashmap = new HashMap();
        UrlSafeEncoder.put(hashmap, "phone", s);
        UrlSafeEncoder.put(hashmap, "randomNum", presenter.randomNum);
        UrlSafeEncoder.put(hashmap, "code", s1);
        UrlSafeEncoder.put(hashmap, "areaCode", s3);
        if(presenter.loginView != null && !TextUtils.isEmpty(presenter.loginView.authAppRandomNum))
            hashmap.put("authAppRandomNum", presenter.loginView.authAppRandomNum);
        if(presenter.loginView != null)
            hashmap = (HashMap)presenter.loginView.addParams(hashmap);
        hashmap.put("bizCode", "BC0061");
        hashmap.put("supportReplay", "1");
        HttpManager httpmanager = HttpManager.getInstance();
        String s4 = UrlConfig.verifyCodeUrl;
        RegisterCallback registercallback = new RegisterCallback(presenter);
        httpmanager.request(s4, hashmap, registercallback);
    }


}
