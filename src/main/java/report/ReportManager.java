/*
 * Collects per-request network metrics as JSON and hands them to the call's reporting hook.
 * reportRequest either sends a record at once or, when isNewRequest returns false, keeps it in an
 * in-memory store under its request_id. The download success and failure methods later fetch that
 * record, add HTTP/2 and download figures, and send it. sendReport stamps the end time, network
 * availability and the call's extra entries before delivery. The public methods return without
 * reporting when required inputs are null or empty.
 */
package report;

import android.text.TextUtils;

import com.vivo.network.okhttp3.b0_2;
import com.vivo.network.okhttp3.p_2;
import com.vivo.network.okhttp3.MediaType;
import com.vivo.network.okhttp3.OkHttpClient;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import requeststore.MemoryRequestInfoStore;
import requeststore.RequestInfoStore;
import sdk.common.AppContextHolder;
import sdk.common.LogUtil;
import sdk.common.NetworkUtil;

public class ReportManager {
    protected static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");

    private RequestInfoStore reporter;
    private String reportKey;

    /**
     * Holder idiom: the instance is built on the first getInstance call, with class initialization
     * providing the synchronization.
     */
    private static class InstanceHolder {
        private static final ReportManager instance = new ReportManager();
    }

    private ReportManager() {
        this.reporter = null;
        this.reportKey = "";
        this.reporter = new MemoryRequestInfoStore();
    }

    public static ReportManager getInstance() {
        return InstanceHolder.instance;
    }

    // 响应体长度不为 0 时返回 false；否则记录当前时间并返回 true
    private boolean isNewRequest(b0_2 response, p_2 listener) {
        // Returns false only when response, response.a() and a().f() are all present and f() is
        // non-zero. In every other case it first passes the current time to the listener's N and
        // then returns true.
        if (response != null && response.a() != null && response.a().f() != 0) {
            return false;
        }
        listener.N(System.currentTimeMillis());
        return true;
    }

    private void addHttp2Info(com.vivo.network.okhttp3.Call call, JSONObject requestInfo) throws JSONException {
        // Runs only when the call's a0() has an n0() whose o() is true. requests_info must exist,
        // or getJSONArray throws and the caller's catch skips the report.
        if (call.a0() != null && call.a0().n0() != null && call.a0().n0().o()) {
            u6.c_2 connection = call.a0().n0();
            JSONArray requestsInfo = requestInfo.getJSONArray("requests_info");
            for (int i = 0; i < requestsInfo.length(); i++) {
                // Entries are matched by comparing connection_id with the connection's hashCode,
                // so only this connection's records get the h2 fields.
                if (requestsInfo.getJSONObject(i).getInt("connection_id") == connection.hashCode()) {
                    requestsInfo.getJSONObject(i).put("h2_connection_concurrent_stream_count", connection.k().W());
                    requestsInfo.getJSONObject(i).put("h2_connection_unacknowledged_bytes_read", connection.k().J());
                    requestsInfo.getJSONObject(i).put("h2_connection_bytes_write_in_left_window", connection.k().B());
                    // Stream-level fields are added only when o0() is present.
                    if (call.a0().o0() != null) {
                        x6.d_2 codec = call.a0().o0();
                        requestsInfo.getJSONObject(i).put("h2_stream_id", codec.g().hashCode());
                        requestsInfo.getJSONObject(i).put("h2_stream_unacknowledged_bytes_read", codec.g().k());
                        requestsInfo.getJSONObject(i).put("h2_stream_bytes_write_in_left_window", codec.g().g());
                    }
                }
            }
        }
    }

    public void reportRequest(OkHttpClient client, com.vivo.network.okhttp3.Call call, b0_2 response, JSONObject requestInfo, RequestEventListener httpData) {
        if (client == null || response == null || requestInfo == null) {
            return;
        }
        try {
            // The record is sent at once in this case; otherwise it is kept for a later download
            // report.
            if (isNewRequest(response, httpData)) {
                sendReport(client, call, response, requestInfo);
                return;
            }
            // Records without a non-empty request_id are dropped, since the download methods can
            // find them only by that id.
            if (requestInfo.has("request_id")) {
                String requestID = requestInfo.getString("request_id");
                if (!TextUtils.isEmpty(requestID)) {
                    this.reporter.save(requestID, requestInfo);
                }
            }
        } catch (Exception e) {
            LogUtil.error("ReportManager", e.toString());
        } catch (OutOfMemoryError e2) {
            // OutOfMemoryError is caught as well, so building a large record does not pass an
            // error on to the caller.
            LogUtil.error("ReportManager", e2.toString());
        }
    }

    public void reportDownloadSuccess(OkHttpClient client, com.vivo.network.okhttp3.Call call, b0_2 response, String requestID, long downloadSize, long downloadReadTime, long downloadTime) {
        if (client == null || TextUtils.isEmpty(requestID)) {
            return;
        }
        // Nothing is sent unless reportRequest stored a record under the same id earlier.
        JSONObject requestInfo = this.reporter.get(requestID);
        if (requestInfo == null) {
            return;
        }
        try {
            // The HTTP/2 and download fields are added before sendReport so they are part of the
            // delivered record.
            addHttp2Info(call, requestInfo);
            requestInfo.put("download_size", downloadSize);
            requestInfo.put("download_read_time", downloadReadTime);
            requestInfo.put("download_time", downloadTime);
            sendReport(client, call, response, requestInfo);
        } catch (Exception e) {
            LogUtil.error("ReportManager", e.toString());
        }
    }

    public void reportDownloadFailure(OkHttpClient client, com.vivo.network.okhttp3.Call call, b0_2 response, String requestID, long downloadSize, long downloadReadTime, long downloadTime, String downloadException) {
        // A failure report also needs non-empty exception text.
        if (client == null || TextUtils.isEmpty(requestID) || TextUtils.isEmpty(downloadException)) {
            return;
        }
        JSONObject requestInfo = this.reporter.get(requestID);
        if (requestInfo == null) {
            return;
        }
        try {
            addHttp2Info(call, requestInfo);
            requestInfo.put("download_size", downloadSize);
            requestInfo.put("download_read_time", downloadReadTime);
            requestInfo.put("download_time", downloadTime);
            requestInfo.put("download_exception", downloadException);
            sendReport(client, call, response, requestInfo);
        } catch (Exception e) {
            LogUtil.error("ReportManager", e.toString());
        }
    }

    public void sendReport(OkHttpClient client, com.vivo.network.okhttp3.Call call, b0_2 response, JSONObject requestInfo) throws JSONException {
        // Nothing is delivered for an empty record or for a call whose u0() is null.
        if (requestInfo == null || requestInfo.length() <= 0 || call == null || call.u0() == null) {
            return;
        }
        requestInfo.put("request_end_time", System.currentTimeMillis());
        if (NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            requestInfo.put("network_available", 1);
        } else {
            requestInfo.put("network_available", 0);
        }
        // Entries from call.m() are copied last, so they overwrite any keys of the same name set
        // above.
        if (call.m() != null) {
            for (Map.Entry<String, Object> entry : call.m().entrySet()) {
                requestInfo.put(entry.getKey(), entry.getValue());
            }
        }
        call.u0().a(response, requestInfo);
    }
}
