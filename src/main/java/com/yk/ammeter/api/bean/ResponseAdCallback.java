/*
 * Request callback whose success test is BaseEntity.isSuccessAd rather than isSuccess, and which
 * otherwise follows the same route as ResponseCommonCallback. onSuccess(String) closes the
 * progress dialog, parses with Gson using the stored Type, and passes the entity to the abstract
 * onSuccess or to onSuccessCodeError, while exceptions and transport errors reach the abstract
 * onFailure. The no-arg constructor is private, so every subclass must supply a Context and a
 * type. Login errors always build an AlertDialog on the stored Context, with no toast fallback for
 * contexts that are not an Activity.
 */
package com.yk.ammeter.api.bean;

import android.accounts.NetworkErrorException;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.App;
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

public abstract class ResponseAdCallback<T> implements Callback.CommonCallback<String> {
    private Context mContext;
    private Type mType;
    private AmmeterLoadingDialog mProgressDialog;

    private ResponseAdCallback() {
        this(App.getAppCtx(), new TypeToken<BaseEntity<T>>() {
        });
    }

    /**
     * The context given here is also the one used to show the login-error dialog and the progress
     * dialog.
     */
    public ResponseAdCallback(Context context, TypeToken<BaseEntity<T>> type) {
        this(context, type.getType());
    }

    public ResponseAdCallback(Context context, Type type) {
        this.mContext = context;
        this.mType = type;
        try {
            // Runs during construction, before subclass field initializers; its exceptions are
            // only printed.
            onRequstStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRequstStart() throws Exception {

    }


    @Override
    public void onSuccess(String result) {
        // The log tags repeat the ResponseCommonCallback text, so log lines from the two classes
        // look alike.
        LogLevel.d("ResponseCommonCallback onSuccess: ", result);
        try {
            onComplete1();
            // An empty body parses to null and malformed JSON throws; both, like exceptions from
            // the subclass onSuccess, end in onFailure with noNetwork false.
            BaseEntity<T> baseEntity = new Gson().fromJson(result, mType);
            if (baseEntity.isSuccessAd()) {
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

        if (baseEntity.isLoginError()) {
            // Built on mContext whatever its type; login info is cleared only when the button of
            // this non-cancelable dialog is tapped.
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
                // This exact message is never toasted; any other non-empty message is.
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
            // These connection-level types and their subclasses give a fixed connection-failure
            // toast and noNetwork true; everything else shows ex.toString and gives false.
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
                AToast.showShortToast(ex + "");
                onFailure(ex, false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called first in both onSuccess(String) and onError, so an override without super leaves the
     * dialog up.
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
        // Replaces any earlier dialog so the field tracks only the one on screen.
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
        // Does nothing before the first showProgressDialog call.
        if (mProgressDialog == null) {
            return;
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
