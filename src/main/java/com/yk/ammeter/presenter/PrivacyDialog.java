/*
 * Shows the privacy-policy prompt as a centred dialog fragment that cannot be closed by touching
 * outside or pressing back, so the user must choose one of its two buttons. onCreateView inflates
 * the layout. onViewCreated then fills in the policy text, including a link that opens the full
 * agreement in a web-page activity, and hands the two button views to the registered
 * setDialogLister so the owner can wire their actions. onStart dims and sizes the window using
 * getDimAmount, getWidth and getHeight. The listener has to be set before the view is created,
 * because it is read only in onViewCreated.
 */
package com.yk.ammeter.presenter;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yk.ammeter.R;
import com.yk.ammeter.config.AppConfig;
import com.yk.ammeter.ui.mine.about_us.PC_ProblemActivity;
import com.yk.ammeter.util.SpanUtils;

/**
 * Introduce：隐私弹框
 */
public class PrivacyDialog extends DialogFragment {
    /**
     * Background dim of one half, applied to the window in onStart through getDimAmount.
     */
    private static final float DEFAULT_DIM = 0.5f;
    TextView pivacy_tv;
    TextView pivacy_no_agree;
    TextView pivacy_agree;
    /**
     * Read only once, in onViewCreated; setting it after that point leaves the buttons without
     * actions.
     */
    private setDialogLister dialogLister;

    public setDialogLister getDialogLister() {
        return dialogLister;
    }

    public void setDialogLister(setDialogLister dialogLister) {
        this.dialogLister = dialogLister;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate because it only takes effect if set before the dialog
        // itself is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = null;
        // getDialog is null when the fragment is not shown as a dialog, and window setup is
        // skipped in that case.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            // 屏蔽返回键
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    int keyCode2 = keyCode;
                    // Consumes only the back key: returning true keeps it from the dialog, so back
                    // cannot close the prompt, while other keys pass through.
                    if (keyCode2 == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });

            window = getDialog().getWindow();
        }
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = getDimAmount();
            // getHeight and getWidth return MATCH_PARENT, which is -1, so both > 0 tests fail and
            // the fallbacks apply: height becomes WRAP_CONTENT and width MATCH_PARENT. A subclass
            // returning a positive pixel size, such as 600, gets exactly that size.
            lp.height = getHeight() > 0 ? getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = getWidth() > 0 ? getWidth() : WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pivacy_tv = (TextView) view.findViewById(R.id.pivacy_tv);
        pivacy_no_agree = (TextView) view.findViewById(R.id.pivacy_no_agree);
        pivacy_agree = (TextView) view.findViewById(R.id.pivacy_agree);
        // Without LinkMovementMethod, the ClickableSpan below would not receive taps.
        pivacy_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Each setForegroundColor or setClickSpan call follows the text it styles in the chain, so
        // only the agreement-title segment is blue and clickable while the rest is dark grey.
        CharSequence text = new SpanUtils()
                .append("感谢您使用" + getString(R.string.app_name) + "APP！\n")
                .setForegroundColor(Color.parseColor("#333333"))
                .append("       我们非常重视用户信息的保护，为了更好的保障您的个人权益，在使用“" + getString(R.string.app_name) + "”APP以及相关服务前，请您务必仔细阅读本隐私政策。" + "\n")
                .setForegroundColor(Color.parseColor("#333333"))
                .append("       当您注册账号和使用服务时，根据监管要求以及设备通讯所必需的和您同意，我们会收集、储存和使用与您的个人信息、设备信息（含IMEI、IMSI、设备MAC地址、软件列表、设备序列号、android ID以及位置信息），同时会实施完善的机制来保护您的个人信息和安全，努力为您信息安全提供保障，以防止信息被不当使用或被未经授权的访问、使用或泄露。点击查看完整")
                .setForegroundColor(Color.parseColor("#333333"))
                .append("隐私协议\n")
                .setForegroundColor(Color.parseColor("#339CFE"))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Forces the link colour and underline when drawing, on top of the default
                        // link styling from super.
                        ds.setColor(Color.parseColor("#339CFE"));
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the agreement page by passing PRIVACY_URL under the web_url extra;
                        // nothing dismisses the dialog, so it is still there on return.
                        Intent intent = new Intent(widget.getContext(), PC_ProblemActivity.class);
                        intent.putExtra("web_url", AppConfig.PRIVACY_URL);
                        startActivity(intent);

                    }
                })
                .append("       点击“同意并继续”表示您已阅读完毕并同意以上协议的全部内容，可开始使用我们的产品和服务！")
                .create();

        pivacy_tv.setText(text);

        // Without a listener the buttons get no click handlers, and with back and outside touches
        // blocked, the user cannot close the dialog.
        if (dialogLister != null) {
            dialogLister.setInit(pivacy_no_agree, pivacy_agree);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_privacy, container, false);
    }

    public boolean getCancelOutside() {
        return false;
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Callback that receives the decline and accept button views once the layout exists, so the
     * owner can attach their behaviour.
     */
    public interface setDialogLister {
        void setInit(TextView pivacy_no_agree, TextView pivacy_agree);
    }
}
