// Stand-in for the OkGo HTTP library (not served by any registry): holds the okhttp3 client and the settings given at
// init; requests go through that client. The cache settings are kept but no cache is used.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo instance = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime;
    private int retryCount;
    private final Map<String, String> commonHeaders = new LinkedHashMap<>();
    private final Map<String, String> commonParams = new LinkedHashMap<>();

    public static OkGo getInstance() {
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkGo init(Application context) {
        this.context = context;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /**
     * How many times a request that failed to get any answer is sent again.
     */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Headers sent with every request; null adds none.
     */
    public OkGo addCommonHeaders(Map<String, String> headers) {
        if (headers != null) commonHeaders.putAll(headers);
        return this;
    }

    public Map<String, String> getCommonHeaders() {
        return commonHeaders;
    }

    /**
     * Query parameters added to every request url; null adds none.
     */
    public OkGo addCommonParams(Map<String, String> params) {
        if (params != null) commonParams.putAll(params);
        return this;
    }

    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}
