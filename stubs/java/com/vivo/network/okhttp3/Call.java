// Stand-in for the vendor OkHttp fork's Call: hands on to OkHttp 4.
package com.vivo.network.okhttp3;

import java.io.IOException;

public class Call {
    private final okhttp3.Call call;

    Call(okhttp3.Call call) {
        this.call = call;
    }

    public Response execute() throws IOException {
        return new Response(call.execute());
    }
}
