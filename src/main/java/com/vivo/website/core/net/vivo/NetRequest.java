package com.vivo.website.core.net.vivo;

import android.os.Message;
import android.text.TextUtils;

import com.vivo.website.core.mvp.base.BaseResponseBean;
import com.vivo.website.core.net.okwapper.OkWrapper;
import com.vivo.website.core.net.okwapper.RequestBuilder;
import com.vivo.website.core.utils.HashUtils;
import com.vivo.website.core.utils.WebSiteLog;

import executor.MainHandler;
import pagecache.PageCacheLoader;

/**
 * 一次数据请求：地址、参数、解析器、缓存策略和回调。
 * requestKey is the url; retryCount selects the method (0 GET, 1 POST, see DataLoaderManager);
 * every request reads the page cache through headers; with a cacheKey the parser also writes net
 * responses to the page cache under that key.
 */
public class NetRequest<T> {

    /** Data read from the page cache or a raw preset. */
    public static final int FROM_CACHE = 1;
    /** Data or error answered by the server. */
    public static final int FROM_NET_SERVER = 2;
    /** No response: no network or the connection failed. */
    public static final int FROM_NET_ERROR = 3;

    /** The server answered but the body could not be parsed. */
    public static final int CODE_PARSE_ERROR = 1005;
    /** The request failed before any response came. */
    public static final int CODE_NET_ERROR = 1008;

    /**
     * Result on the main thread: code, message, raw body, parsed data, where it came from and the
     * request.
     */
    public interface ResultCallback<T> {
        void onResult(int code, String msg, String rawData, T data, int from, NetRequest<T> request);
    }

    /**
     * Result on the loading thread, with dataChange false when the net data matched the cache.
     */
    public interface StatusCallback<T> {
        void onComplete(boolean dataChange, int code, String msg, String rawData, T data, int from, NetRequest<T> request);
    }

    /** Told of each successful net response. */
    public interface SuccessCallback<T> {
        void onSuccess(int code, T data);
    }

    /** Makes the request parameters when the request is built. */
    public interface ClientProvider {
        RequestBuilder createClient();
    }

    /** Compares the MD5 of the cached and the new body (and both beans): true means unchanged. */
    public interface CacheValidator<T> {
        boolean isCacheMatch(String cacheMd5, String newMd5, T cacheData, T newData);
    }

    /** Whether parsed data may be used. */
    public interface DataValidator<T> {
        boolean isValid(T data);
    }

    public String requestKey;
    public String cacheKey;
    public String extraKey;
    public DataParser<T> parser;
    public PageCacheLoader headers;
    public DataValidator<T> dataValidator;
    public CacheValidator<T> cacheValidator;
    public ResultCallback<T> resultCallback;
    public StatusCallback<T> statusCallback;
    public SuccessCallback<T> successCallback;
    public final OkWrapper.ResponseHandler responseHandler = new NetResponseHandler();
    public int retryCount;
    public boolean needEncrypt;
    public boolean needDecrypt;
    public boolean useCache;
    public boolean asyncCallback;
    public Message message;
    /** Data last delivered from the cache (or the net), and its raw text in url. */
    public T data;
    public String url;

    private RequestBuilder httpClient;

    NetRequest() {
    }

    public RequestBuilder getHttpClient() {
        return httpClient;
    }

    private class NetResponseHandler implements OkWrapper.ResponseHandler {

        @Override
        public void onResponse(int httpCode, String body) {
            if (httpCode != 200) {
                WebSiteLog.error("NetRequest", "http code " + httpCode + " for " + requestKey);
                complete(false, httpCode, "http error " + httpCode, body, null, FROM_NET_SERVER);
                return;
            }
            T value = null;
            try {
                value = parser == null ? null : parser.parse(body, DataParser.From.net);
            } catch (RuntimeException e) {
                WebSiteLog.error("NetRequest", "parse error", e);
            }
            if (value == null) {
                complete(false, CODE_PARSE_ERROR, "parse error", body, null, FROM_NET_SERVER);
                return;
            }
            int code = 200;
            String msg = "";
            if (value instanceof BaseResponseBean) {
                code = ((BaseResponseBean) value).getCode();
                msg = ((BaseResponseBean) value).getMsg();
            }
            complete(true, code, msg, body, value, FROM_NET_SERVER);
        }

        @Override
        public void onFailure(Exception e) {
            complete(false, CODE_NET_ERROR, String.valueOf(e.getMessage()), "", null, FROM_NET_ERROR);
        }
    }

    /**
     * Hands the outcome on. A valid result that matches the data already shown from the cache is
     * not delivered again to resultCallback; a failure is not delivered over shown cache data.
     */
    private void complete(boolean success, final int code, final String msg, final String rawData,
                          final T value, final int from) {
        final T shown = data;
        boolean dataChange = true;
        if (success && shown != null && cacheValidator != null && !TextUtils.isEmpty(url)) {
            dataChange = !cacheValidator.isCacheMatch(HashUtils.md5Hex(url), HashUtils.md5Hex(rawData), shown, value);
        }
        if (success && (dataValidator == null || dataValidator.isValid(value))) {
            data = value;
            url = rawData;
        }
        if (statusCallback != null) {
            statusCallback.onComplete(dataChange, code, msg, rawData, value, from, this);
        }
        final boolean deliver = success ? dataChange : shown == null;
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success && successCallback != null) {
                    successCallback.onSuccess(code, value);
                }
                if (deliver && resultCallback != null) {
                    resultCallback.onResult(code, msg, rawData, value, from, NetRequest.this);
                }
            }
        });
    }

    public static class Builder<T> {
        private final NetRequest<T> request = new NetRequest<>();
        private ClientProvider clientProvider;

        public Builder(String url) {
            request.requestKey = url;
        }

        /** 0 sends a GET, 1 a form POST. */
        public Builder<T> setRetryCount(int retryCount) {
            request.retryCount = retryCount;
            return this;
        }

        public Builder<T> setParser(DataParser<T> parser) {
            request.parser = parser;
            return this;
        }

        public Builder<T> setResultCallback(ResultCallback<T> callback) {
            request.resultCallback = callback;
            return this;
        }

        public Builder<T> setSuccessCallback(SuccessCallback<T> callback) {
            request.successCallback = callback;
            return this;
        }

        public Builder<T> setDataValidator(DataValidator<T> validator) {
            request.dataValidator = validator;
            return this;
        }

        public Builder<T> setCacheValidator(CacheValidator<T> validator) {
            request.cacheValidator = validator;
            return this;
        }

        public Builder<T> setClientProvider(ClientProvider provider) {
            clientProvider = provider;
            return this;
        }

        public Builder<T> setClient(RequestBuilder client) {
            request.httpClient = client;
            return this;
        }

        public Builder<T> setMessage(Message message) {
            request.message = message;
            return this;
        }

        public Builder<T> setCacheKey(String cacheKey) {
            request.cacheKey = cacheKey;
            return this;
        }

        public Builder<T> setUseCache(boolean useCache) {
            request.useCache = useCache;
            return this;
        }

        /** With true an expired cache entry is still shown while the network loads. */
        public Builder<T> setAsyncCallback(boolean asyncCallback) {
            request.asyncCallback = asyncCallback;
            return this;
        }

        public Builder<T> setNeedEncrypt(boolean needEncrypt) {
            request.needEncrypt = needEncrypt;
            return this;
        }

        public Builder<T> setNeedDecrypt(boolean needDecrypt) {
            request.needDecrypt = needDecrypt;
            return this;
        }

        /**
         * Parameters come from the provider, else the client given, else an empty one. With a cache
         * key the parser is wrapped so that net responses are saved to the page cache.
         */
        public NetRequest<T> build() {
            if (clientProvider != null) {
                request.httpClient = clientProvider.createClient();
            }
            if (request.httpClient == null) {
                request.httpClient = new RequestBuilder();
            }
            if (request.dataValidator == null) {
                request.dataValidator = new DataValidator<T>() {
                    @Override
                    public boolean isValid(T data) {
                        return data != null;
                    }
                };
            }
            request.headers = new PageCacheLoader();
            if (!TextUtils.isEmpty(request.cacheKey)) {
                request.parser = new CachingDataParser<>(request.parser, request.cacheKey, request.headers);
            }
            return request;
        }
    }
}
