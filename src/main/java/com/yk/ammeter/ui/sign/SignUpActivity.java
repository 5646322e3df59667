/*
 * Registration screen: it checks the phone number, verification code, password and confirmation on
 * the client, then either asks the server for an SMS code or submits the registration through
 * XutilsHelper. Both server replies are parsed as HttpMessge; the message is always toasted, and
 * code 200 is treated as success. Success either starts the code button's countdown or closes the
 * screen. A keyboard listener lifts the content layout or reveals the submit button, using the
 * button height that is measured once after the first layout.
 */
package com.yk.ammeter.ui.sign;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.biz.model.HttpMessge;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.EditTextUtil;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.util.KeyBoardHelper;
import com.yk.ammeter.util.UpdateHelper;
import com.yk.ammeter.widgets.TimeButton;

import org.xutils.common.Callback;

/**
 * 注册页面
 *
 */
public class SignUpActivity extends TopBarActivity implements View.OnClickListener, KeyBoardHelper.OnKeyBoardStatusChangeListener {
    private EditText mEtPhone, mEtCode, mEtPsd, mEtConfirmPsd;
    private Button mBtnLogin;
    private TimeButton mTvSecurityCode;
    private LinearLayout layoutContent;
    /**
     * Used only to delay closing the soft keyboard, which runnable does, until 100 ms after the
     * window gains focus.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            EditTextUtil.closeEdit(SignUpActivity.this);
        }
    };
    /**
     * Stays 0 until the post in onCreate runs, so a keyboard event before the first layout
     * compares against 0.
     */
    private int bottomHeight;//底部按钮高度
    private KeyBoardHelper boardHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sign_up);
        hideTopBar();
        init();
        UpdateHelper.getInstance(this).checkUpdate();
        // The helper's onCreate is called before the listener is attached, so keyboard changes
        // then reach OnKeyBoardPop and OnKeyBoardClose.
        boardHelper = new KeyBoardHelper(this);
        boardHelper.onCreate();
        boardHelper.setOnKeyBoardStatusChangeListener(this);

        // Posting defers the read until after layout; reading getHeight directly in onCreate would
        // give 0.
        mBtnLogin.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = mBtnLogin.getHeight();
            }
        });

    }

    /**
     * Both hooks are overridden empty, so the inherited behaviour does nothing on this screen.
     */
    @Override
    protected void loadAd() {

    }

    @Override
    protected void loadNativeAD() {

    }

    private void init() {
        mEtPhone = findViewById(R.id.et_user_phone);
        mEtCode = findViewById(R.id.et_code);
        mEtPsd = findViewById(R.id.et_password);
        mEtConfirmPsd = findViewById(R.id.et_confirm_password);
        mBtnLogin = findViewById(R.id.btn_login);
        mTvSecurityCode = findViewById(R.id.tv_security_code);
        mBtnLogin.setOnClickListener(this);


        // The texts before and after the countdown are set first, and setIsStart(false) keeps the
        // button idle until a code request succeeds.
        mTvSecurityCode.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码");
        mTvSecurityCode.setOnClickListener(this);
        mTvSecurityCode.setIsStart(false);
        findViewById(R.id.ll_login_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.closeEdit(SignUpActivity.this);
            }
        });
        // The same background view closes the keyboard when tapped and is the layout whose top
        // margin the keyboard callbacks shift.
        layoutContent = findViewById(R.id.ll_login_background);
        findViewById(R.id.back_pressed).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_pressed:
                onBackPressed();
                break;
            case R.id.tv_security_code:
                getSecurityCode();
                break;
            case R.id.btn_login:
                register();
                break;
        }
    }

    /**
     * Checks run in order and the first failure toasts and stops, e.g. "13800000000" passes the
     * phone check (11 characters, starting with "1") while "23800000000" or a 10-digit number
     * fails.
     */
    private void register() {

        if (mEtPhone.getText().length() == 0) {
            AToast.showShortToast("手机号不能为空");
        } else {
            if (mEtPhone.getText().length() != 11 || !mEtPhone.getText().toString().startsWith("1")) {
                AToast.showShortToast("手机号输入错误，请重新输入");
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
            if (!psd.equals(confirmPsd)) {
                AToast.showShortToast("密码与确认密码不一致");
                return;
            }
            String phone = mEtPhone.getText().toString();
            String code = mEtCode.getText().toString();
            // Disabled so repeated taps cannot send duplicate registrations; both onSuccess and
            // onError enable it again.
            mBtnLogin.setEnabled(false);
            XutilsHelper.getInstance(SignUpActivity.this).apiUserRegister(phone, code, psd, confirmPsd, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String eventResponse) {
                    HttpMessge messge = new Gson().fromJson(eventResponse, HttpMessge.class);
                    AToast.showShortToast(messge.getMsg());
                    mBtnLogin.setEnabled(true);
                    // Only code 200 leaves the screen; any other code keeps the form open with the
                    // server's message shown.
                    if (messge.getCode() == 200) {
                        onBackPressed();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    JudgeInternet.isInternetMsg(SignUpActivity.this);
                    mBtnLogin.setEnabled(true);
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

    /**
     * Uses the same phone rule as register. The countdown is reset before the request and started
     * only when the server answers with code 200, so a rejected request leaves the button
     * clickable.
     */
    public void getSecurityCode() {
        if (mEtPhone.getText().length() == 0) {
            AToast.showShortToast("手机号不能为空");
        } else {
            if (mEtPhone.getText().length() != 11 || !mEtPhone.getText().toString().startsWith("1")) {
                AToast.showShortToast("手机号输入错误，请重新输入");
                return;
            }
            mTvSecurityCode.setIsStart(false);
            XutilsHelper.getInstance(SignUpActivity.this).getRegisterCode(mEtPhone.getText().toString(), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String eventResponse) {
                    HttpMessge messge = new Gson().fromJson(eventResponse, HttpMessge.class);
                    AToast.showShortToast(messge.getMsg());
                    if (messge.getCode() == 200) {
                        mTvSecurityCode.setIsStart(true);
                        mTvSecurityCode.start();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    JudgeInternet.isInternetMsg(SignUpActivity.this);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent records this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            //获取焦点时再延时执行
            handler.postDelayed(runnable, 100);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void OnKeyBoardPop(int keyboardHeight) {
        // If the button is taller than the keyboard it only needs to be visible. Otherwise the
        // content moves up by three button heights, e.g. bottomHeight 120 gives topMargin -360.
        if (bottomHeight > keyboardHeight) {
            mBtnLogin.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
            layoutParams.topMargin = -1 * (bottomHeight * 3);
            layoutContent.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void OnKeyBoardClose(int oldKeyboardHeight) {
        // Undoes both possible effects of OnKeyBoardPop, calling setLayoutParams only when the
        // margin actually changed so no needless layout pass is requested.
        if (mBtnLogin.getVisibility() != View.VISIBLE)
            mBtnLogin.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
        if (layoutParams.topMargin != 0) {
            layoutParams.topMargin = 0;
            layoutContent.setLayoutParams(layoutParams);
        }
    }
}
