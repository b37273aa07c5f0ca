// Stand-in for a vendor OkHttp fork type (obfuscated name kept) that the app only declares and never calls.
package com.vivo.network.okhttp3;

public interface d_2 {
}
