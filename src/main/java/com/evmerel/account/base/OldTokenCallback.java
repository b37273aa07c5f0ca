package com.evmerel.account.base;

/**
 * Carries the openid, username and token of one old-token validation post back into
 * GetAccountInfoManager, turning a transport failure into error 13 and passing any response body
 * to handleRemoteResponse for stat parsing.
 */
public final class OldTokenCallback implements RequestCallback {
    public final GetAccountInfoManager manager;
    public final String openId;
    public final String userName;
    public final String vivoToken;

    @Override
    public final void onFailure(int code, Exception e) {
        manager.notifyFailure(13, "网络连接错误");
    }

    @Override
    public final void onSuccess(int code, String response) {
        manager.handleRemoteResponse(response, openId, userName, vivoToken);
    }

    public OldTokenCallback(GetAccountInfoManager manager, String openId, String userName, String vivoToken) {
        this.manager = manager;
        this.openId = openId;
        this.userName = userName;
        this.vivoToken = vivoToken;
    }
}
