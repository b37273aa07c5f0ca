// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.http;

import android.content.Context;

import com.vivo.analytics.crypto.CryptoUtil;
import com.vivo.analytics.device.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/** The network checks and body coding a call uses: gzip, then the SDK's cipher. */
public final class NetworkMonitor {
    private final Context context;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return NetworkUtil.isNetworkAvailable();
    }

    public int getNetType() {
        return NetworkUtil.getNetType();
    }

    /** Allowed net type 1 is wifi only; any other value allows every network. */
    public boolean isNetTypeAllowed(int allowed, int netType) {
        return allowed != 1 || netType == 1;
    }

    public byte[] compress(byte[] body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(body);
        }
        return out.toByteArray();
    }

    public byte[] encrypt(byte[] body) throws Exception {
        return CryptoUtil.encryptBinary(context, body);
    }
}
