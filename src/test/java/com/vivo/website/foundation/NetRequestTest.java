/*
 * Each test sends requests to the stub server set up by StubServerTest and checks both what
 * NetRequest hands back and the request line the server logged. The load helper runs
 * DataLoaderManager.loadRequest on a worker thread and waits for it. It then drains the main
 * looper so the result callback can append to results, and tests read results by index in call
 * order. Tests that check the log first call StubServer.takeRequests to discard earlier entries,
 * so the next entry is their own. The coroutine test calls CommonDataLoaderkt through runBlocking
 * instead and reads the Responsekt values directly.
 */
package com.vivo.website.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.vivo.website.StubServerTest;
import com.vivo.website.core.mvp.base.BaseResponseBean;
import com.vivo.website.core.mvp.base.GsonParser;
import com.vivo.website.core.net.ApiEndpoints;
import com.vivo.website.core.net.vivo.CommonDataLoaderkt;
import com.vivo.website.core.net.vivo.DataLoaderManager;
import com.vivo.website.core.net.vivo.NetRequest;
import com.vivo.website.core.net.vivo.Responsekt;
import com.vivo.website.core.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import stubserver.StubServer;

/**
 * Requests through NetRequest to stubs/server: GET and form POST with the common parameters, the
 * parser's code/msg/data into the bean, and the error results (HTTP error, bad JSON, no network).
 * The server is reached through the app's stored host keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FoundationTestApp.class)
public class NetRequestTest extends StubServerTest {

    /** The back end's envelope with the data left as JSON. */
    public static class ConfigResponse extends BaseResponseBean {
        /**
         * Kept as a Gson tree, so tests read members such as config.timeFormat or defaultDomain by
         * key without a typed model.
         */
        public JsonObject data;
    }

    /** One result: code, msg, raw body, bean, from. */
    private final List<Object[]> results = new ArrayList<>();

    @Test
    public void hostKeysPointBuiltUrlsAtStubServer() {
        assertEquals(host, PreferenceUtils.getInstance().getString("VivoWebsite_website_key", ""));
        assertEquals("https://" + host + "/api/common/configs", ApiEndpoints.buildWebsiteUrl("/api/common/configs"));
        assertEquals("https://" + host + "/warranty/v3/register", ApiEndpoints.buildBranotroUrl("/warranty/v3/register"));
    }

    @Test
    public void getSendsCommonParamsAndParsesCodeMsgData() throws Exception {
        // Discards requests logged by earlier tests, so index 0 at the second takeRequests call is
        // this GET.
        StubServer.takeRequests();
        load(ApiEndpoints.buildWebsiteUrl("/api/common/configs"), 0);
        Object[] result = results.get(0);
        assertEquals(200, result[0]);
        ConfigResponse bean = (ConfigResponse) result[3];
        assertEquals("success", bean.getMsg());
        assertTrue(bean.data.getAsJsonObject("config").has("timeFormat"));
        assertEquals(NetRequest.FROM_NET_SERVER, result[4]);

        // A log entry looks like "METHOD path?query -> status". countryCode is checked only for
        // being present, since its value may be empty.
        String served = StubServer.takeRequests().get(0);
        assertTrue(served, served.startsWith("GET /api/common/configs?"));
        assertTrue(served, served.contains("languageCode=en"));
        assertTrue(served, served.contains("countryCode="));
        assertTrue(served, served.contains("clientPkgName=com.vivo.website"));
        assertTrue(served, served.endsWith("-> 200"));
    }

    @Test
    public void formPostSendsParamsInTheBody() throws Exception {
        StubServer.takeRequests();
        // With method 1 the request goes out as a POST. The exact match below has no query string,
        // so the parameters traveled in the form body.
        load(ApiEndpoints.buildWebsiteUrl("/api/common/getDefaultDomain"), 1);
        assertEquals(200, results.get(0)[0]);
        // The region sent in the form body picks the domain entry.
        assertNotNull(((ConfigResponse) results.get(0)[3]).data.get("defaultDomain"));
        assertEquals("POST /api/common/getDefaultDomain -> 200", StubServer.takeRequests().get(0));
    }

    @Test
    public void errorsReachTheCallbackWithoutData() throws Exception {
        // A 404 still counts as a server answer: the HTTP status becomes the code, no bean is
        // parsed, and from stays FROM_NET_SERVER.
        load(ApiEndpoints.buildWebsiteUrl("/api/no/such/path"), 0);
        assertEquals(404, results.get(0)[0]);
        assertNull(results.get(0)[3]);
        assertEquals(NetRequest.FROM_NET_SERVER, results.get(0)[4]);

        // An image body cannot be parsed as JSON, so the code turns into CODE_PARSE_ERROR rather
        // than the HTTP 200.
        load(ApiEndpoints.buildWebsiteUrl("/static/splash.png"), 0);
        assertEquals(NetRequest.CODE_PARSE_ERROR, results.get(1)[0]);
        assertNull(results.get(1)[3]);

        // The connection to this loopback port fails, so no HTTP status exists; the result is
        // marked CODE_NET_ERROR and FROM_NET_ERROR.
        load("https://127.0.0.1:1/api/common/configs", 0);
        assertEquals(NetRequest.CODE_NET_ERROR, results.get(2)[0]);
        assertNull(results.get(2)[3]);
        assertEquals(NetRequest.FROM_NET_ERROR, results.get(2)[4]);
    }

    @Test
    public void coroutineLoadSavesThePageAndReportsUnchangedData() throws Exception {
        // This first network load stores the page under the cache key "NetRequestTest". With no
        // saved copy yet, it reports a data change.
        Responsekt<ConfigResponse> first = fromNetwork(cachedRequest());
        assertEquals(200, first.getCode());
        assertTrue(first.getDataChange());

        // The saved page is served first, then the same answer from the server is no change.
        NetRequest<ConfigResponse> again = cachedRequest();
        Responsekt<ConfigResponse> cached = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> CommonDataLoaderkt.INSTANCE.loadData(again, continuation));
        assertEquals(NetRequest.FROM_CACHE, cached.getFrom());
        assertNotNull(cached.getObj());
        // The validator sees equal, non-empty digests, so this second server answer reports no
        // data change.
        Responsekt<ConfigResponse> second = fromNetwork(again);
        assertEquals(200, second.getCode());
        assertFalse(second.getDataChange());
    }

    private NetRequest<ConfigResponse> cachedRequest() {
        return new NetRequest.Builder<ConfigResponse>(ApiEndpoints.buildWebsiteUrl("/api/common/configs"))
                .setParser(new GsonParser<>(ConfigResponse.class))
                .setCacheKey("NetRequestTest")
                .setCacheValidator((cacheMd5, newMd5, cacheData, newData) -> !cacheMd5.isEmpty() && cacheMd5.equals(newMd5))
                .build();
    }

    private static Responsekt<ConfigResponse> fromNetwork(NetRequest<ConfigResponse> request) throws Exception {
        // runBlocking lets the JUnit thread call the suspending loader: the lambda receives the
        // continuation and forwards it.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> CommonDataLoaderkt.INSTANCE.loadDataFromNetwork(request, continuation));
    }

    /** Sends the request as the app's loaders do, off the main thread, then delivers its result. */
    private void load(String url, int method) throws Exception {
        NetRequest<ConfigResponse> request = new NetRequest.Builder<ConfigResponse>(url)
                .setRetryCount(method)
                .setParser(new GsonParser<>(ConfigResponse.class))
                .setResultCallback((code, msg, raw, data, from, r) -> results.add(new Object[]{code, msg, raw, data, from}))
                .build();
        // Counting from the current size lets one test call load several times and still check
        // exactly one callback per call.
        int before = results.size();
        Thread thread = new Thread(() -> DataLoaderManager.loadRequest(request));
        thread.start();
        // join waits for the request to finish. idleMainLooper then runs the work it posted to the
        // main thread, such as the result callback, before the count is checked.
        thread.join();
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, results.size());
    }
}
