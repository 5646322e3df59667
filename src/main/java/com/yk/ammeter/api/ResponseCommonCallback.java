/*
 * Base xUtils string callback that parses a raw server response into a BaseEntity and routes it.
 * Success codes go to the abstract onSuccess and error codes to onSuccessCodeError, while parse or
 * handler exceptions and transport errors go to the abstract onFailure. Both onSuccess(String) and
 * onError first call onComplete1, which closes any progress dialog opened through
 * showProgressDialog, the only state shared across a request. The stored Context decides whether a
 * login error can show a dialog, and the stored Type drives Gson parsing.
 */
package com.yk.ammeter.api;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.App;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.util.CommonUtil;
import com.yk.ammeter.util.LogLevel;
import com.yk.ammeter.widgets.AmmeterLoadingDialog;
import com.yk.ammeter.widgets.CustomProgress;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * 统一的返回接口  需要重写对应回调
 */
public abstract class ResponseCommonCallback<T> implements Callback.CommonCallback<String> {
    /**
     * Holds the application context when the no-arg constructor is used, which sends login errors
     * down the toast path in onSuccessCodeError.
     */
    private Context mContext;
    private Type mType;
    private AmmeterLoadingDialog mProgressDialog;

    public ResponseCommonCallback() {
        this(App.getAppCtx(), new TypeToken<BaseEntity<T>>() {
        });
    }

    public ResponseCommonCallback(Context context, TypeToken<BaseEntity<T>> type) {
        this(context, type.getType());
    }

    public ResponseCommonCallback(Context context, Type type) {
        this.mContext = context;
        this.mType = type;
        try {
            // Runs during construction, before any subclass field initializers, so an override
            // must not rely on subclass fields; its exceptions are only printed.
            onRequstStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRequstStart() throws Exception {

    }


    @Override
    public void onSuccess(String result) {
        LogLevel.d("ResponseCommonCallback onSuccess: ", result);
        try {
            onComplete1();
            // Gson returns null for an empty body, so isSuccess then throws and the request is
            // reported through onFailure with noNetwork false, as are malformed JSON and
            // exceptions thrown by the subclass onSuccess.
            BaseEntity<T> baseEntity = new Gson().fromJson(result, mType);
            if (baseEntity.isSuccess()) {
                onSuccess(baseEntity);
            } else {
                onSuccessCodeError(baseEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                onFailure(e, false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * code 错误反馈  需要上层处理逻辑
     *
     * @param baseEntity
     */
    public void onSuccessCodeError(BaseEntity<T> baseEntity) throws Exception {

        // The dialog cannot be cancelled. Login info is cleared when the button is tapped; without
        // an activity no dialog can be shown, so the message is toasted and login info cleared at once.
        if (baseEntity.isLoginError()) {
            if (!(mContext instanceof Activity)) {
                if (!TextUtils.isEmpty(baseEntity.getMsg())) {
                    AToast.showShortToast(baseEntity.getMsg());
                }
                CommonUtil.clearLoginInfo(mContext);
                return;
            }
            new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage(baseEntity.getMsg())
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtil.clearLoginInfo(mContext);
                        }
                    })
                    .show();
        } else {
            if (!TextUtils.isEmpty(baseEntity.getMsg())) {
                // This one exact message is the only non-empty error text that is not toasted.
                if (!baseEntity.getMsg().equals("未在线设备不支持充值")) {
                    AToast.showShortToast(baseEntity.getMsg());
                }
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogLevel.e("ResponseCommonCallback onError:", ex + "");
        try {
            onComplete1();
            // instanceof also matches subclasses, so a SocketTimeoutException or a
            // ConnectException, which is a SocketException subtype, both give noNetwork true;
            // HttpException is grouped with the connection errors.
            if (ex instanceof ConnectException
                    || ex instanceof TimeoutException
                    || ex instanceof NetworkErrorException
                    || ex instanceof UnknownHostException
                    || ex instanceof HttpException
                    || ex instanceof SocketTimeoutException
                    || ex instanceof SocketException) {
                AToast.showShortToast("连接到服务器失败");
                onFailure(ex, true);
            } else {
                // Any other error shows its toString text to the user.
                AToast.showShortToast(ex + "");
                onFailure(ex, false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An override that skips super.onComplete1 leaves the progress dialog open.
     */
    public void onComplete1() throws Exception {
        closeProgressDialog();
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {

    }

    public abstract void onSuccess(BaseEntity<T> result) throws Exception;

    /**
     * @param ex        错误信息
     * @param noNetwork true和 false 区分是否是请求在数据或者是网络问题
     * @throws Exception
     */
    public abstract void onFailure(Throwable ex, boolean noNetwork) throws Exception;


    /**
     * 显示加载对话框
     *
     * @param msg
     * @param cancelable
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        // Closing first keeps at most one dialog per callback, since the field holds only the
        // latest one.
        closeProgressDialog();
        mProgressDialog =
                CustomProgress.show(mContext, msg, cancelable, null);
    }

    public void showProgressDialog() {
        showProgressDialog("请稍后", false);
    }

    public void showProgressDialog(boolean cancelable) {
        showProgressDialog("请稍后", cancelable);
    }

    public void closeProgressDialog() {
        // Does nothing when no dialog was ever shown; the reference is kept after dismissing.
        if (mProgressDialog == null) {
            return;
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
