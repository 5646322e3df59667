package com.caldemex.zsppay_lib.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.core.PayState;

import com.caldemex.zsppay_lib.IPayListener;
import com.caldemex.zsppay_lib.ZSPPayApi;
import com.caldemex.zsppay_lib.ZSP_Param;

/**
 * The pay page that ZSPPayApi opens when param.needPage is set. It sends the same gateway request
 * as the no-page flow, passes the result to the listener that started the pay, and closes.
 */
public class ZSP_StartPay_Ac extends Activity {
    private IPayListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library has no resources of its own, so the page is one text view.
        TextView textView = new TextView(this);
        textView.setText("正在发起支付…");
        setContentView(textView);
        ZSP_Param param = (ZSP_Param) getIntent().getSerializableExtra("DATA_ZSPPAY");
        listener = PayState.INSTANCE.listener;
        // Rebuilt, or restored after the process died: the first page's pay still reports to the
        // caller, or is gone with the process, so this page sends none and closes.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        listener.onPageOpen();
        // The gateway request is private to ZSPPayApi; startPay with needPage off (the copy's
        // default) sends it from this page.
        ZSP_Param noPageParam = new ZSP_Param(param.getSdkInfo());
        noPageParam.setPro(param.isPro());
        ZSPPayApi.INSTANCE.startPay(this, noPageParam, new IPayListener() {
            @Override
            public void onPageOpen() {
            }

            @Override
            public <T> void onSuccess(T result) {
                listener.onSuccess(result);
                finish();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                listener.onFail(errorCode, errorMsg);
                finish();
            }

            @Override
            public void onPageClose() {
            }
        });
        // startPay keeps its own listener in PayState; the caller's is put back.
        PayState.INSTANCE.listener = listener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page torn down to be rebuilt is not closed for the caller; a restored one has none.
        if (!isChangingConfigurations() && listener != null) {
            listener.onPageClose();
        }
    }
}
