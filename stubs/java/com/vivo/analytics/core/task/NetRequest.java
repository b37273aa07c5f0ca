// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.core.task;

import com.vivo.analytics.http.NetParams;
import com.vivo.analytics.http.NetResponse;
import com.vivo.analytics.http.ResponseCallback;
import com.vivo.analytics.net.HttpClient;

/**
 * One request through the SDK's client: run() builds the params, executes them with the request's
 * timeout and hands the reply to onResponse, or a failure to onFailure.
 */
public abstract class NetRequest extends BaseTask {
    private final HttpClient client;
    private final boolean ignoreNetType;
    private final boolean spl;

    protected NetRequest(HttpClient client, String name, boolean ignoreNetType, boolean spl) {
        super(name);
        this.client = client;
        this.ignoreNetType = ignoreNetType;
        this.spl = spl;
    }

    protected abstract NetParams buildParams();

    protected abstract long timeoutMillis();

    public abstract boolean onResponse(ResponseCallback<NetResponse> call, NetResponse response);

    public abstract void onFailure(ResponseCallback<NetResponse> call, Throwable t);

    @Override
    protected void execute() {
        NetParams params = buildParams();
        params.setIgnoreNetType(ignoreNetType);
        if (spl) {
            params.addHeader("spl", "1");
        }
        ResponseCallback<NetResponse> call = client.newCall(params);
        params.setTimeouts(timeoutMillis(), timeoutMillis());
        NetResponse response = call.execute();
        if (response.isNetworkOk()) {
            onResponse(call, response);
        } else {
            onFailure(call, response.error);
        }
    }
}
