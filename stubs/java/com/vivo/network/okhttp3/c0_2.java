// Stand-in for the vendor OkHttp fork's ResponseBody (obfuscated name kept); the app only holds it.
package com.vivo.network.okhttp3;

public class c0_2 extends ResponseBody {
    c0_2(okhttp3.ResponseBody body) {
        super(body);
    }
}
