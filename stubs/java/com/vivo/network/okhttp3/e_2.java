// Stand-in for the vendor OkHttp fork's Call (obfuscated name kept): hands on to OkHttp 4.
package com.vivo.network.okhttp3;

import java.io.IOException;

public class e_2 {
    private final okhttp3.Call call;

    e_2(okhttp3.Call call) {
        this.call = call;
    }

    public Response execute() throws IOException {
        return new Response(call.execute());
    }
}
