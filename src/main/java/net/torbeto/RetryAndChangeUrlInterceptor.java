/*
 * Network interceptor that retries a failed request through a fixed ladder of fallbacks before
 * giving up. The entry method a runs the request once through tryProceed. While no response
 * exists, it tries further steps chosen by call.C(), the DnsConfig strategy and flags. A step is
 * either another attempt after calling f0, z, I, v0 or A on the call, or a switch to a backup host
 * from AlraRoManager through replaceHost. Failed hosts are recorded with DnsFailureRecorder, and
 * the last IOException caught is rethrown when nothing succeeds.
 */
package net.torbeto;

import android.text.TextUtils;

import com.vivo.network.okhttp3.b0_2;
import com.vivo.network.okhttp3.p_2;
import com.vivo.network.okhttp3.u_2;
import com.vivo.network.okhttp3.z_2;

import java.io.IOException;
import java.util.ArrayList;

import app.alraro.AlraRoManager;
import net.dns.DnsConfig;
import net.dns.DnsFailureRecorder;
import net.ip.GuaranteedIpProvider;
import sdk.common.LogUtil;
import sdk.common.MapNavigator;

public class RetryAndChangeUrlInterceptor implements u_2 {

    /**
     * Shared by every call through this instance. tryProceed overwrites it on each caught
     * IOException, and every give-up path throws it, so the thrown exception is the latest one
     * seen. The initial empty IOException is thrown only if a give-up happens before any catch.
     */
    private IOException lastException = new IOException();

    /**
     * When false, a first failure is recorded and thrown at once, with no fallback tried.
     */
    private final boolean retryAllowed;

    public RetryAndChangeUrlInterceptor(boolean retry) {
        retryAllowed = retry;
    }

    /**
     * True only when no response exists yet, call().w0() is false, the guaranteed-IP feature is
     * on, the host is non-null, and GuaranteedIpProvider holds at least one IP for that host. A
     * null or empty list means no retry.
     */
    private boolean needsIpGuaranteedRetry(u_2.a_2 chain, z_2 request, b0_2 response) {
        if (response != null || chain.call().w0() || !DnsConfig.getInstance().isIpGuaranteedEnabled()) {
            return false;
        }
        String host = request.i().m();
        if (host == null) {
            return false;
        }
        ArrayList<String> ips = GuaranteedIpProvider.getInstance().getIps(host);
        return ips != null && !ips.isEmpty();
    }

    /**
     * Either returns a response from the backup URL or throws lastException, so the caller never
     * continues with null after it. A throw here also skips the later guaranteed-IP step and the
     * P(true) call. On failure the backup host is recorded, not the original.
     */
    private b0_2 retryWithAlternateDomain(u_2.a_2 chain, z_2 request) throws IOException {
        String backupUrl = buildAlternateUrl(request);
        if (TextUtils.isEmpty(backupUrl)) {
            throw lastException;
        }
        z_2 backupRequest = request.h().p(backupUrl).b();
        b0_2 response = tryProceed(chain, backupRequest);
        if (response == null) {
            int version = MapNavigator.getInstance().getVersion();
            DnsFailureRecorder.getInstance().recordFailure(backupRequest.i().m(), version);
            throw lastException;
        }
        return response;
    }

    /**
     * Skips a request without a host, so the recorder never receives an empty name. The current
     * MapNavigator version is stored alongside the host.
     */
    private void reportDnsFailure(z_2 request) {
        if (request == null || request.i() == null || TextUtils.isEmpty(request.i().m())) {
            return;
        }
        int version = MapNavigator.getInstance().getVersion();
        DnsFailureRecorder.getInstance().recordFailure(request.i().m(), version);
    }

    /**
     * Turns an IOException into a null result, so a can chain fallbacks with null checks while the
     * exception is kept for the final throw.
     */
    private b0_2 tryProceed(u_2.a_2 chain, z_2 request) {
        b0_2 response;
        try {
            response = chain.c(request);
        } catch (IOException e) {
            lastException = e;
            response = null;
        }
        return response;
    }

    private String replaceHost(String newHost, String oldUrl) {
        if (TextUtils.isEmpty(newHost) || TextUtils.isEmpty(oldUrl) || oldUrl.indexOf("//") == -1) {
            return "";
        }
        String newUrl;
        String[] splits = oldUrl.split("//", 2);
        String scheme = splits[0] + "//";
        newUrl = scheme + newHost;
        if (splits.length >= 1 && splits[1].indexOf("/") != -1) {
            // The -1 limit keeps trailing empty pieces, so "a.example.com/" still ends with "/".
            // If the remainder holds no "/", as in "a.example.com?x=1", only the scheme and the
            // new host are returned.
            String[] pathSplits = splits[1].split("/", -1);
            if (pathSplits.length > 1) {
                for (int i = 1; i < pathSplits.length; i++) {
                    newUrl += "/" + pathSplits[i];
                }
            }
        }
        return newUrl;
    }

    /**
     * Returns null when AlraRoManager has no backup for the host, and may pass through "" from
     * replaceHost. retryWithAlternateDomain treats both as empty and throws.
     */
    private String buildAlternateUrl(z_2 request) {
        String oldUrl = request.i().toString();
        String oldHost = request.i().m();
        String backupHost = AlraRoManager.getInstance().getAlraRo(oldHost);
        if (!TextUtils.isEmpty(backupHost)) {
            return replaceHost(backupHost, oldUrl);
        }
        return null;
    }

    @Override// com.vivo.network.okhttp3.u_2
    public b0_2 a(u_2.a_2 chain) throws IOException {
        z_2 request = chain.g();
        p_2 call = chain.call().a0();
        // First attempt. Each later block runs only while response is still null, so the first
        // success skips the rest. call.C() is read again at each check, not once.
        b0_2 response = tryProceed(chain, request);

        // 不允许重试，且当前请求已经失败，则抛出异常
        if (response == null && !retryAllowed) {
            LogUtil.e("RetryAndChangeUrlInterceptor", "do not allow retry");
            reportDnsFailure(request);
            throw lastException;
        }

        // IP直连失败后，使用内置DNS进行重试
        if (response == null && call.C() == 6) {
            LogUtil.e("RetryAndChangeUrlInterceptor", "need try net dns due to ip direct first has failed");
            chain.call().f0(true);
            response = tryProceed(chain, request);
        }

        // 本地缓存DNS失败后，使用内置DNS进行重试
        if (response == null && call.C() == -1) {
            LogUtil.e("RetryAndChangeUrlInterceptor", "need try net dns due to dns cache has failed");
            reportDnsFailure(request);
            chain.call().z(true);
            response = tryProceed(chain, request);
        }

        // 服务端控制HTTPDNS和本地DNS失败后，使用备用域名进行重试
        if (response == null && DnsConfig.getInstance().isAlraRoEnabled() && (call.C() == 4 || call.C() == 5)) {
            LogUtil.e("RetryAndChangeUrlInterceptor", "had try local dns but failed and can not use http dns, so try alternate domain");
            reportDnsFailure(request);
            response = retryWithAlternateDomain(chain, request);
            chain.call().P(true);
        }
        // 本地DNS失败后，使用备用域名进行重试
        if (DnsConfig.getInstance().getDnsStrategy() == 0 && response == null && call.C() == 0 && DnsConfig.getInstance().isAlraRoEnabled()) {
            LogUtil.e("RetryAndChangeUrlInterceptor", "had try local dns but failed, so try alternate domain");
            reportDnsFailure(request);
            response = retryWithAlternateDomain(chain, request);
            chain.call().P(true);
        }

        // 当服务端控制先本地解析域名，后httpdns解析域名
        if (DnsConfig.getInstance().getDnsStrategy() == 1) {
            // 本地DNS失败后，再用httpDNS解析
            if (response == null && call.C() == 0) {
                LogUtil.e("RetryAndChangeUrlInterceptor", "local dns success but the response is null, so try http dns");
                reportDnsFailure(request);
                chain.call().I(true);
                response = tryProceed(chain, request);
            }

            // httpDNS也失败后，使用备用域名进行重试
            if (response == null && call.C() == 1 && DnsConfig.getInstance().isAlraRoEnabled()) {
                LogUtil.e("RetryAndChangeUrlInterceptor", "had try local and http dns, but still failed, try back domain");
                reportDnsFailure(request);
                // I(false) comes before the backup-domain attempt, reversing the I(true) made in
                // the step above.
                chain.call().I(false);
                response = retryWithAlternateDomain(chain, request);
                chain.call().P(true);
            }
        }

        // 当服务端控制先httpdns解析域名解析，后本地域名解析
        if (DnsConfig.getInstance().getDnsStrategy() == 2) {
            // httpDns失败后，使用本地DNS进行重试
            if (response == null && call.C() == 3) {
                LogUtil.e("RetryAndChangeUrlInterceptor", "http dns success but the response is null, so try local dns");
                reportDnsFailure(request);
                chain.call().v0(true);
                response = tryProceed(chain, request);
            }

            // 本地DNS也失败后，使用备用域名进行重试
            if (response == null && call.C() == 2 && DnsConfig.getInstance().isAlraRoEnabled()) {
                LogUtil.e("RetryAndChangeUrlInterceptor", "had try local and http dns, but still failed, try back domain");
                reportDnsFailure(request);
                // Mirrors the strategy 1 branch: v0(false) reverses the earlier v0(true) before
                // the backup domain is tried.
                chain.call().v0(false);
                response = retryWithAlternateDomain(chain, request);
                chain.call().P(true);
            }
        }

        // Last chance. It is reached only when every earlier path left response null without
        // throwing.
        if (needsIpGuaranteedRetry(chain, request, response)) {
            LogUtil.e("RetryAndChangeUrlInterceptor", "had try ip guaranteed strategy");
            reportDnsFailure(request);
            chain.call().A(true);
            response = tryProceed(chain, request);
        }

        // Every fallback failed: the original host is recorded once more and the latest
        // IOException is thrown.
        if (response == null) {
            reportDnsFailure(request);
            throw lastException;
        }
        return response;
    }
}
