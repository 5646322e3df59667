/*
 * Login screen. It validates the phone number, the agreement checkbox and the password, then calls
 * the V2 login API. On success it copies the V2 data into the older UserMo form and stores it,
 * with the uuid and API base path, in PrefAppStore. It then fetches the user property; on success
 * or failure of that call it opens MainActivity and closes itself, storing a default property on
 * failure. On create it also starts an update check and sets up a tappable privacy link. When
 * KeyBoardHelper reports the soft keyboard, it shifts the form up or back.
 */
package com.yk.ammeter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.biz.model.UserMoV2;
import com.yk.ammeter.biz.model.UserProperty;
import com.yk.ammeter.config.HttpConfig;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.ui.mine.about_us.PC_ProblemActivity;
import com.yk.ammeter.ui.sign.RestPasswordActivity;
import com.yk.ammeter.ui.sign.SignUpActivity;
import com.yk.ammeter.util.EditTextUtil;
import com.yk.ammeter.util.KeyBoardHelper;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.util.SpanUtils;
import com.yk.ammeter.util.UpdateHelper;

import org.akita.util.MessageUtil;
import org.xutils.common.util.LogUtil;

/**
 * 登录界面
 */
public class LoginActivity extends TopBarActivity implements View.OnClickListener, KeyBoardHelper.OnKeyBoardStatusChangeListener {
    private Button mBtnLogin;
    private EditText mEtPhone;
    private EditText mEtPsd;
    private Button signUpBtn;
    private TextView forgotPassword;
    private LinearLayout llBottomPrivate;
    private TextView tvPrivateStr;

    private CheckBox tvCheckBox;

    //软件盘滑动处理


    private LinearLayout layoutContent;

    private KeyBoardHelper boardHelper;
    /**
     * Login button height in pixels, read after layout and used as the unit for shifting the form
     * when the keyboard opens; it is 0 until that read runs.
     */
    private int bottomHeight;

    /**
     * Built on the main thread with the activity, so runnables posted to it run on the UI thread.
     */
    Handler h = new Handler();
    Runnable couldCloseKeyBroad = new Runnable() {
        @Override
        public void run() {
            EditTextUtil.closeEdit(LoginActivity.this);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);
        hideTopBar();
        init();
        PrefAppStore.setAppVersion(LoginActivity.this, UpdateHelper.getApptVersion(this));

        final UpdateHelper updateHelper = UpdateHelper.getInstance(this);
        updateHelper.checkUpdate();

        // Set up here and released in onDestroy; it reports the keyboard through OnKeyBoardPop and
        // OnKeyBoardClose below.
        boardHelper = new KeyBoardHelper(this);
        boardHelper.onCreate();
        boardHelper.setOnKeyBoardStatusChangeListener(this);

        // getHeight returns 0 before layout, so the read is posted to run after the button has
        // been laid out.
        mBtnLogin.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = mBtnLogin.getHeight();
            }
        });

    }

    /**
     * Called by login when the agreement box is unchecked: shakes the agreement row and shows a
     * reminder toast.
     */
    private void showAgreePop() {
        //执行动画
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake);//加载动画资源文件
        llBottomPrivate.startAnimation(shake); //给组件播放动画效果
        AToast.showShortToast("请阅读并同意相关协议");

    }

    private void init() {
        mEtPhone = (EditText) findViewById(R.id.et_user_phone);
        mEtPsd = (EditText) findViewById(R.id.et_user_psw);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        signUpBtn = (Button) findViewById(R.id.btn_sign_up);
        forgotPassword = (TextView) findViewById(R.id.tv_forgot_password);
        llBottomPrivate = (LinearLayout) findViewById(R.id.ll_bottom_private);
        tvCheckBox = (CheckBox) findViewById(R.id.tv_check_box);
        tvPrivateStr = (TextView) findViewById(R.id.tv_private_str);
        // Without LinkMovementMethod the ClickableSpan would be drawn, but taps would not reach
        // its onClick.
        tvPrivateStr.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        String[] urls = new String[]{"http://www.ammeter-app.example/privacy_agreement.txt"};
        String[] titles = new String[]{"《隐私协议》"};

        tvPrivateStr.setText(
                new SpanUtils()
                        .append("我已同意并阅读")
                        .append(titles[0])
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(widget.getContext(), PC_ProblemActivity.class);
                                intent.putExtra("web_url", urls[0]);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#339CFE"));//设置ClickableSpan的字体颜色
                                ds.setUnderlineText(true);//设置ClickableSpan的字体是否有下划线
                            }
                        })
                        .create()

        );

        mBtnLogin.setOnClickListener(this);
        signUpBtn.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
        // Tapping the background hides the keyboard; this same view is kept as layoutContent, and
        // the keyboard callbacks shift its top margin.
        findViewById(R.id.ll_login_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.closeEdit(LoginActivity.this);
            }
        });

        layoutContent = (LinearLayout) findViewById(R.id.ll_login_background);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://登录
                login();
                break;
            case R.id.btn_sign_up:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
            case R.id.tv_forgot_password:
                startActivity(new Intent(this, RestPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    private void login() {
        // Checks run in this order, and the first failure shows a toast and returns: empty phone,
        // then length other than 11 or a first digit other than 1 (e.g. 12 digits, or 11 digits
        // starting with 2), then unchecked agreement, then empty password.
        int phoneLength = mEtPhone.getText().length();

        if (phoneLength == 0) {
            AToast.showShortToast("手机号不能为空");
            return;
        }
        if (phoneLength != 11 || !mEtPhone.getText().toString().startsWith("1")) {
            AToast.showShortToast("手机号输入错误，请重新输入");
            return;
        }
        if (!tvCheckBox.isChecked()) {
            showAgreePop();
            return;
        }
        // The phone cannot be empty by this point, so in practice only the password is checked
        // here.
        if (TextUtils.isEmpty(mEtPsd.getText()) || TextUtils.isEmpty(mEtPhone.getText())) {

            // 请输入密码
            MessageUtil.showShortToast(this, "请输入密码");
            return;
        }


        final String phone = mEtPhone.getText().toString();
        final String password = mEtPsd.getText().toString();


        XutilsHelper.getInstance(this).apiUserLoginV2(phone, password, new ResponseCommonCallback<UserMoV2>(this, new TypeToken<BaseEntity<UserMoV2>>() {
        }.getType()) {

            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
            }

            // Overridden with an empty body, so nothing is done here when login fails.
            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {
            }

            @Override
            public void onSuccess(BaseEntity<UserMoV2> cusToInfo) throws Exception {
                PrefAppStore.setUUID(LoginActivity.this, cusToInfo.getData().uuid);
                // Builds the UserMo entity from the V2 data: token, uid, level, username and state
                // come from the response, the phone is the one the user typed, and code, msg and
                // timestamp are copied from the outer entity.
                BaseEntity<UserMo> userInfo = new BaseEntity<>();
                UserMo userMo = new UserMo();
                userMo.setToken(cusToInfo.getData().token);
                userMo.setUser_id(cusToInfo.getData().uid);
                userMo.setUser_level(cusToInfo.getData().level);
                userMo.setUser_phone(phone);
                userMo.setUser_name(cusToInfo.getData().username);
                userMo.setUser_state(cusToInfo.getData().state);
                userInfo.setMsg(cusToInfo.getMsg());
                userInfo.setCode(cusToInfo.getCode());
                userInfo.setUuid(cusToInfo.getData().uuid);
                userInfo.setTimestamp(cusToInfo.getTimestamp());
                userInfo.setData(userMo);

                PrefAppStore.setUserInfo(LoginActivity.this, userInfo);
                PrefAppStore.setLoginUrlPath(LoginActivity.this, HttpConfig.strUrlApi);

                //查询用户属性
                XutilsHelper.getInstance(LoginActivity.this).getUserProperty(new ResponseCommonCallback<UserProperty>() {
                    // The work is done in this String overload, which parses the raw result itself
                    // as BaseEntity of UserProperty; the typed onSuccess below is empty.
                    @Override
                    public void onSuccess(String result) {

                        BaseEntity<UserProperty> userInfo = new Gson().fromJson(result, new TypeToken<BaseEntity<UserProperty>>() {
                        }.getType());

                        LogUtil.i("广告-查询用户属性成功: " + result);

                        PrefAppStore.setUserProperty(LoginActivity.this, userInfo.getData());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }

                    // On failure a default property is stored, with both roles false and 0 meters,
                    // so both paths store a property before MainActivity opens and this screen
                    // finishes.
                    @Override
                    public void onFailure(Throwable cex, boolean isOnCallback) throws Exception {
                        LogUtil.i("广告-查询用户属性失败");

                        UserProperty userProperty = new UserProperty();
                        userProperty.setHousekeeper(false);
                        userProperty.setLandlord(false);
                        userProperty.setNumberOfMeters(0);
                        PrefAppStore.setUserProperty(LoginActivity.this, userProperty);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onSuccess(BaseEntity<UserProperty> entity) throws Exception {
                    }
                });


            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            h.postDelayed(couldCloseKeyBroad, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // The keyboard helper is released before the superclass teardown.
        boardHelper.onDestory();
        super.onDestroy();
    }

    //软键盘滑动处理
    @Override
    public void OnKeyBoardPop(int KeyboardHeight) {
        // If the button is taller than the keyboard it is only kept visible; otherwise the form
        // moves up by three button heights, e.g. a 120 px button and an 800 px keyboard give a top
        // margin of -360.
        if (bottomHeight > KeyboardHeight) {
            mBtnLogin.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
            layoutParams.topMargin = (-1 * bottomHeight * 3);
            layoutContent.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void OnKeyBoardClose(int oldKeyboardHeight) {
        // Undoes OnKeyBoardPop: makes the button visible again and resets the margin to 0, calling
        // setLayoutParams only when the margin actually changed.
        if (mBtnLogin.getVisibility() != View.VISIBLE) {
            mBtnLogin.setVisibility(View.VISIBLE);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
        if (layoutParams.topMargin != 0) {
            layoutParams.topMargin = 0;
            layoutContent.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void loadAd() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void loadNativeAD() {

    }
}
