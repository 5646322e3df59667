/*
 * Resets a forgotten password using an SMS code. One click handler sends the code button to
 * getSecurityCode and the reset button to restPassword. Both run checkPhone first and show a toast
 * explaining any rejected input. The server reply is parsed as HttpMessge and its message is
 * always shown as a toast; code 200 either starts the countdown or leaves the screen.
 */
package com.yk.ammeter.ui.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.biz.model.HttpMessge;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.widgets.TimeButton;

import org.xutils.common.Callback;

/**
 * 找回密码: resets the password of a phone number with an SMS code, checked the way SignUpActivity
 * checks a registration.
 */
public class RestPasswordActivity extends TopBarActivity implements View.OnClickListener {
    /**
     * The text in these fields is read when a button is clicked; nothing is stored in the
     * activity.
     */
    private EditText mEtPhone, mEtCode, mEtPsd, mEtConfirmPsd;
    private Button mBtnRest;
    /**
     * The countdown text link; it only counts down after the server has accepted a code request.
     */
    private TimeButton mTvSecurityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rest_password);
        setLeftImgBack();
        setTitle("找回密码");
        mEtPhone = findViewById(R.id.et_user_phone);
        mEtCode = findViewById(R.id.et_code);
        mEtPsd = findViewById(R.id.et_password);
        mEtConfirmPsd = findViewById(R.id.et_confirm_password);
        mBtnRest = findViewById(R.id.btn_rest);
        mTvSecurityCode = findViewById(R.id.tv_security_code);
        mBtnRest.setOnClickListener(this);
        // The two texts are the link's wording before the countdown and during it.
        mTvSecurityCode.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码");
        mTvSecurityCode.setOnClickListener(this);
        // The countdown is held off until a code has actually been requested.
        mTvSecurityCode.setIsStart(false);
    }

    /**
     * No ads before login, as on the sign-up screen.
     */
    @Override
    protected void loadAd() {

    }

    @Override
    protected void loadNativeAD() {

    }

    @Override
    public void onClick(View view) {
        // Any other view id does nothing here.
        switch (view.getId()) {
            case R.id.tv_security_code:
                getSecurityCode();
                break;
            case R.id.btn_rest:
                restPassword();
                break;
        }
    }

    /**
     * True when the phone field holds 11 characters starting with "1"; else a toast says why.
     */
    private boolean checkPhone() {
        // Length is checked on the raw text, so an input of 11 characters that includes a space
        // fails only the digit-count rule if its count is wrong.
        if (mEtPhone.getText().length() == 0) {
            AToast.showShortToast("手机号不能为空");
            return false;
        }
        // "12345678901" passes, while "23456789012" or a 10-digit number shows the input-error
        // toast.
        if (mEtPhone.getText().length() != 11 || !mEtPhone.getText().toString().startsWith("1")) {
            AToast.showShortToast("手机号输入错误，请重新输入");
            return false;
        }
        return true;
    }

    private void restPassword() {
        // The checks run in field order and stop at the first problem, so only one toast is shown
        // per click.
        if (!checkPhone()) {
            return;
        }
        if (mEtCode.getText().length() == 0) {
            AToast.showShortToast("验证码不能为空");
            return;
        }
        if (mEtPsd.getText().length() == 0) {
            AToast.showShortToast("密码不能为空");
            return;
        }
        if (mEtConfirmPsd.getText().length() == 0) {
            AToast.showShortToast("确认密码不能为空");
            return;
        }
        String psd = mEtPsd.getText().toString();
        String confirmPsd = mEtConfirmPsd.getText().toString();
        // The two passwords must match exactly, with no trimming, before anything is sent.
        if (!psd.equals(confirmPsd)) {
            AToast.showShortToast("密码与确认密码不一致");
            return;
        }
        // Disabled while the request is in flight; both callbacks enable it again.
        mBtnRest.setEnabled(false);
        // Both password texts are sent, so the server receives the confirmation as well.
        XutilsHelper.getInstance(this).apiRestPassword(mEtPhone.getText().toString(), mEtCode.getText().toString(), psd, confirmPsd, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String eventResponse) {
                // The reply is parsed here without a guard, so a body that is not JSON fails
                // inside this callback.
                HttpMessge messge = new Gson().fromJson(eventResponse, HttpMessge.class);
                AToast.showShortToast(messge.getMsg());
                mBtnRest.setEnabled(true);
                // Only code 200 goes back to the login screen.
                if (messge.getCode() == 200) {
                    onBackPressed();
                }
            }

            // Whatever JudgeInternet decides to show, the button is enabled again so the user can
            // retry.
            @Override
            public void onError(Throwable throwable, boolean b) {
                JudgeInternet.isInternetMsg(RestPasswordActivity.this);
                mBtnRest.setEnabled(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The countdown starts only after the server accepts the request.
     */
    public void getSecurityCode() {
        if (!checkPhone()) {
            return;
        }
        // The countdown is turned off again before each request, so a rejected request leaves the
        // link clickable.
        mTvSecurityCode.setIsStart(false);
        XutilsHelper.getInstance(this).getRestPasswordCode(mEtPhone.getText().toString(), new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String eventResponse) {
                HttpMessge messge = new Gson().fromJson(eventResponse, HttpMessge.class);
                AToast.showShortToast(messge.getMsg());
                // Any code other than 200 only shows the message and leaves the link as it was.
                if (messge.getCode() == 200) {
                    mTvSecurityCode.setIsStart(true);
                    mTvSecurityCode.start();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                JudgeInternet.isInternetMsg(RestPasswordActivity.this);
                // A failed request also calls the countdown button's onDestroy.
                mTvSecurityCode.onDestroy();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
