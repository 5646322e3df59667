/*
 * Collects free-text feedback and sends it to the server after a length check and a confirmation
 * dialog, then closes the screen on success. Analytics events mark the submit tap, the
 * confirmation, each resume and the destruction of the screen.
 */
package com.yk.ammeter.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.widgets.TAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends TopBarActivity {
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_feed_back);
        initViews();
    }

    private void initViews() {
        setLeftImgBack();
        setTitle("意见反馈");
        et_content = findViewById(R.id.et_content);
        getTopBar().getRightBtnView().setText("提交");
        getTopBar().getRightBtnView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is counted on the raw text, spaces included. Fewer than five
                // characters, such as "abcd", stops here with a toast and never opens the dialog.
                if (et_content.getText().toString().length() < 5) {
                    AToast.showShortToast("字数太少,可能描述不清楚哦");
                    return;

                }
                MobclickAgent.onEvent(FeedBackActivity.this, "3_8_1");
                new TAlertDialog(FeedBackActivity.this).builde().setTitle(null).setMsg("是否确认提交意见").setPositiveButton(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(FeedBackActivity.this, "3_8_2");
                        // The text is read again when the user confirms, rather than reusing the
                        // value checked above.
                        asyncFeedBackService(et_content.getText().toString());
                    }
                }).setNegativeBotton(null, null).show();
            }
        });
    }

    //意见反馈
    private void asyncFeedBackService(String content) {
        // onFailure is empty, so on failure the screen stays open with the typed text. Only
        // onSuccess shows the server message and finishes.
        XutilsHelper.getInstance(this).apiMsgFeedBackService(content, new ResponseCommonCallback<Object>(FeedBackActivity.this, new TypeToken<BaseEntity<Object>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<Object> data) throws Exception {
                AToast.showShortToast(data.getMsg());
                FeedBackActivity.this.finish();
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, String> map = new HashMap<>();
        MobclickAgent.onEventValue(this, "mine_ideafeedback", map, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fires on every destroy, both the finish after a successful submit and a plain back
        // press.
        MobclickAgent.onEvent(this, "3_8_3");
    }
}
