// Stand-in for the OkGo HTTP library (not served by any registry): a POST that okhttp3 sends; the answer reaches the
// callback on the main thread. A call that gets no answer is retried up to OkGo's retry count.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest {
    private final String url;
    private Object tag;
    private RequestBody requestBody;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * Only onSuccess or onError is ever called, while OkGo's callbacks also get onStart before the
     * request and onFinish after it.
     */
    public void execute(final StringCallback callback) {
        OkGo okGo = OkGo.getInstance();
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : okGo.getCommonParams().entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag).post(requestBody);
        for (Map.Entry<String, String> header : okGo.getCommonHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final int retryCount = okGo.getRetryCount();
        okGo.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried < retryCount) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                deliver(false, new Response<String>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String body = response.body().string();
                    deliver(response.isSuccessful(), new Response<>(body, null));
                } catch (IOException e) {
                    deliver(false, new Response<String>(null, e));
                } finally {
                    response.close();
                }
            }

            private void deliver(final boolean success, final Response<String> result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result);
                        }
                    }
                });
            }
        });
    }
}
