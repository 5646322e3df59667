/*
 * Single entry point of the pay SDK, keeping the current context, parameter and listener in
 * PayState. init configures OkGo's shared client. startPay clears any earlier attempt, stores the
 * new state, then either opens the ZSP_StartPay_Ac page or asks the gateway for a pay URL and
 * opens it with a VIEW intent. Results reach IPayListener as onSuccess(null) or onFail with a
 * code. resetPay and release cancel every OkGo request and clear state.
 */
package com.caldemex.zsppay_lib;

import app.core.PayState;
import app.core.StringUtils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.common.MediaTypes;
import app.common.RequestTags;

import com.google.gson.Gson;
import com.caldemex.zsppay_lib.common.ZSP_StartPay_Ac;
import com.caldemex.zsppay_lib.net.req.ZSP_GetUrlReq;
import com.caldemex.zsppay_lib.net.resp.ZSP_GetUrlResp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public enum ZSPPayApi {
    INSTANCE;

    /**
     * Must run before startPay, since requests go through OkGo. The context is swapped for its
     * application context and then cast to Application.
     */
    public final void init(Context context) {
        // touches the tag registry so it is initialized up front
        RequestTags tags = RequestTags.INSTANCE;
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor("OkGo");
        interceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        interceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(interceptor);
        // Read, write and connect timeouts are 60 seconds each. Cookies live only in memory,
        // nothing is cached, and failed calls are retried up to three times.
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        OkGo.getInstance().init((Application) context).setOkHttpClient(builder.build()).setCacheMode(CacheMode.NO_CACHE).setCacheTime(-1L).setRetryCount(3).addCommonHeaders(null).addCommonParams(null);
    }

    /**
     * Clears what resetPay clears, plus the stored context and listener.
     */
    public final void release() {
        resetPay();
        PayState.INSTANCE.param = null;
        PayState.INSTANCE.contextRef = null;
        PayState.INSTANCE.listener = null;
    }

    /**
     * Cancels every OkGo request, not only pay ones, and drops all recorded tags.
     */
    public final void resetPay() {
        PayState.INSTANCE.param = null;
        RequestTags.INSTANCE.tags.clear();
        OkGo.getInstance().cancelAll();
    }

    public final String getSdkVersion() {
        return "1.0.1";
    }

    /**
     * param must be non-null, since isNeedPage() is called on it. resetPay runs first so an
     * earlier request is cancelled before the new state replaces the old.
     */
    public final void startPay(final Context context, ZSP_Param param, final IPayListener listener) {
        resetPay();
        PayState.INSTANCE.listener = null;
        final PayState state = PayState.INSTANCE;
        state.contextRef = new WeakReference<>(context);
        state.param = param;
        state.listener = listener;
        Date date = new Date();
        (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)).format(date);
        if (state.param.isNeedPage()) {
            this.startH5(context, param);
        } else {
            this.startPayWithNoPage(context, listener);
        }
    }

    private void startPayWithNoPage(final Context context, final IPayListener listener) {
        RequestTags tags = RequestTags.INSTANCE;
        StringBuilder tagBuilder = new StringBuilder();

        // Each round appends hex of nextInt(20) (0..13) and nextInt(80) (0..4f), at most two
        // characters each, uppercased. For example, 19 and 75 give "134B", and three rounds like
        // "134B5AC2F" are followed by the current millis.
        for (int i = 0; i < 3; ++i) {
            Random random = new Random();
            String first = Long.toHexString(random.nextInt(20));
            String second = Long.toHexString(random.nextInt(80));
            first = StringUtils.substring(first, 0, 2);
            second = StringUtils.substring(second, 0, 2);
            tagBuilder.append(first.toUpperCase()).append(second.toUpperCase());
        }

        String requestTag = tagBuilder.append(System.currentTimeMillis()).toString();
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String retCode = "";
                    String body = response.body();
                    Class<ZSP_GetUrlResp> respClass = ZSP_GetUrlResp.class;
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, which becomes code 9999 below.
                    // Malformed JSON throws and is reported as 001004.
                    ZSP_GetUrlResp resp = gson.fromJson(body, respClass);
                    if (resp != null) {
                        retCode = resp.getRetCode();
                    }

                    // Only retCode 0000, in any letter case, counts as success. onSuccess fires
                    // right after the URL activity starts, not when payment completes.
                    if (resp != null && "0000".equalsIgnoreCase(retCode)) {
                        try {
                            Uri uri = Uri.parse(resp.getUrl());
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            context.startActivity(intent);
                            listener.onSuccess(null);
                        } catch (Exception e) {
                            listener.onFail("003001", "启动支付宝失败");
                        }
                    } else {
                        // Gateway failures get the prefix 002, so retCode 1001 becomes 0021001. An
                        // unparsed reply becomes 0029999 with a fallback message.
                        StringBuilder codeBuilder = new StringBuilder("002");
                        String failCode;
                        if (resp != null) {
                            failCode = resp.getRetCode();
                        } else {
                            failCode = "9999";
                        }

                        String failMsg;
                        if (resp != null) {
                            failMsg = resp.getRetMsg();
                        } else {
                            failMsg = "未知异常";
                        }

                        listener.onFail(codeBuilder.append(failCode).toString(), failMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail("001004", "解析异常");
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport or HTTP errors reported by OkGo map to 001003.
                listener.onFail("001003", "系统异常");
            }
        };
        // Recorded in the shared tag list and attached to the request. resetPay clears the list
        // and cancels requests.
        tags.tags.add(requestTag);
        StringBuilder urlBuilder = new StringBuilder();
        ZSP_Param currentParam = PayState.INSTANCE.param;
        // A set zsppay.gateway system property overrides the host. Otherwise isPro picks
        // production and false or a null param picks test.
        String host = System.getProperty("zsppay.gateway", currentParam != null && currentParam.isPro() ? "https://gateway.example" : "https://gateway-test.example");
        String url = urlBuilder.append(host).append("/trx/sd/nonenativeali").append("/url").toString();
        ZSP_GetUrlReq urlReq = new ZSP_GetUrlReq();
        ZSP_Param sdkParam = PayState.INSTANCE.param;
        String sdkInfo;
        if (sdkParam == null) {
            sdkInfo = null;
        } else {
            sdkInfo = sdkParam.getSdkInfo();
        }

        urlReq.setSdkInfo(sdkInfo);
        PostRequest request = (PostRequest) OkGo.post(url).tag(requestTag);

        try {
            // The body is the Gson JSON of ZSP_GetUrlReq with sdkInfo from the stored param.
            request.upRequestBody(RequestBody.create(MediaTypes.jsonMediaType, (new Gson()).toJson(urlReq)));
            request.execute(callback);
        } catch (Exception e) {
            // Failures while building or dispatching are reported as 001003 through the listener
            // still stored in PayState, if any.
            IPayListener stateListener = PayState.INSTANCE.listener;
            if (stateListener != null) {
                stateListener.onFail("001003", "系统异常");
            }
        }

    }

    /**
     * Passes the whole param to ZSP_StartPay_Ac as a Serializable extra under DATA_ZSPPAY.
     */
    private void startH5(Context context, ZSP_Param param) {
        Intent intent = new Intent(context, ZSP_StartPay_Ac.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA_ZSPPAY", param);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
