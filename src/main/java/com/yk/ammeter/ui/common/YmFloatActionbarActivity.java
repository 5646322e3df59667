/*
 * Hosts subclass screens under a title bar in the ac_float_actionbar layout. onCreate looks up the
 * bar views. On API 19 and up it also makes the status and navigation bars translucent and sizes
 * the ll_stutes_bar placeholder to the status bar height. The overridden setContentView inflates
 * subclass layouts into fl_content, so it only works after super.onCreate. Each show call
 * dismisses the dialog held in loading_Dialog before replacing it, and onDestroy closes it; other
 * helpers toggle the red dot and hide the soft keyboard on touches.
 */
package com.yk.ammeter.ui.common;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yk.ammeter.R;
import com.yk.ammeter.widgets.AmmeterLoadingDialog;
import com.yk.ammeter.widgets.CustomProgress;

import java.lang.reflect.Field;

/**
 * 带有自定义标题栏的Activity
 *
 */
public class YmFloatActionbarActivity extends BaseActivity {
    /**
     * Receives subclass layouts; it is null until onCreate has run.
     */
    private FrameLayout fl_content;
    protected TextView tv_center;
    protected ImageView iv_left, iv_right;
    protected Button bt_right, bt_left;
    protected RelativeLayout rl_actionbar;
    protected Gson gson;
    protected AmmeterLoadingDialog loading_Dialog;
    private Boolean isOpen = false;

    protected ImageView iv_right_red_icon;
    protected String TAG_BASE="<=======>";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass so that the override below, which needs fl_content, is bypassed.
        super.setContentView(R.layout.ac_float_actionbar);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        tv_center = (TextView) findViewById(R.id.tv_center);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        bt_right = (Button) findViewById(R.id.bt_right);
        bt_left = (Button) findViewById(R.id.bt_left);
        iv_right_red_icon = (ImageView) findViewById(R.id.iv_right_red_icon);
        rl_actionbar = (RelativeLayout) findViewById(R.id.rl_actionbar);
        gson = new Gson();
        // FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION exist from API 19; with them the
        // window draws under the status bar, so the placeholder reserves that strip.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The height comes from the reflection lookup; if that fails it is 0 and the
            // placeholder takes no space.
            LinearLayout.LayoutParams lph = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            LinearLayout ll_stutes_bar = (LinearLayout) findViewById(R.id.ll_stutes_bar);
            ll_stutes_bar.setVisibility(View.VISIBLE);
            ll_stutes_bar.setLayoutParams(lph);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, fl_content);
    }

    /**
     * 显示正在加载..
     */
    public void showLoadinDialog() {
        try {

            if (loading_Dialog != null) {
                if (loading_Dialog.isShowing()) {
                    loading_Dialog.dismiss();
                }
            }
            // Only this variant catches exceptions; the others let dismiss or show failures reach
            // the caller.
            loading_Dialog = CustomProgress.show(this, "", false, null);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * 显示正在加载..
     */
    public void showLoadinDialog(Context context) {

        // Dismisses a dialog still showing before the reference is replaced, so at most one
        // tracked dialog stays on screen.
        if (loading_Dialog != null) {
            if (loading_Dialog.isShowing()) {
                loading_Dialog.dismiss();
            }
        }

        loading_Dialog = CustomProgress.show(context, "", false, null);
    }

    /**
     * 显示dialog Context context
     */
    public void showLoadinDialog(Context context, String msg) {

        if (loading_Dialog != null) {
            if (loading_Dialog.isShowing()) {
                loading_Dialog.dismiss();
            }
        }
        loading_Dialog = CustomProgress.show(context, msg, false, null);
    }

    public void showLoadinDialog(Context context, String msg, Boolean flag) {
        if (loading_Dialog != null) {
            if (loading_Dialog.isShowing()) {
                loading_Dialog.dismiss();
            }
        }
        // flag is passed through as CustomProgress.show's third argument, which is fixed to false
        // elsewhere.
        loading_Dialog = CustomProgress.show(context, msg, flag, null);
    }

    /**
     * 关闭loading dialog
     */
    public void closeLoadinDialog() {

        // There is no try block here, so a failing dismiss propagates, also from onDestroy.
        if (loading_Dialog != null) {
            if (loading_Dialog.isShowing()) {
                loading_Dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog on teardown, after the superclass has run.
        closeLoadinDialog();
    }

    /**
     * 设置ToolBar背景
     *
     * @param color
     */
    public void setToolBarBackGroudColor(int color) {
        rl_actionbar.setBackgroundColor(color);
    }

    /**
     * 标题
     *
     * @param str
     */
    public void setTitle(String str) {
        tv_center.setText(str);
        tv_center.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题
     *
     * @param title
     * @param type
     */
    public void setTitle(CharSequence title, TextView.BufferType type) {
        tv_center.setText(title, type);
        tv_center.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左边图片按钮
     *
     * @param res
     * @param listener
     */
    public void setLeftImage(int res, View.OnClickListener listener) {
        iv_left.setImageResource(res);
        iv_left.setOnClickListener(listener);
        iv_left.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左边文本按钮
     *
     * @param text
     * @param listener
     */
    public void setLeftText(String text, View.OnClickListener listener) {
        bt_left.setText(text);
        bt_left.setOnClickListener(listener);
        bt_left.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左边返回按钮
     */
    public void setLeftBack() {
        // Back arrow that acts like the system back key.
        setLeftImage(R.drawable.icon_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 设置右边图片按钮
     *
     * @param res
     * @param listener
     */
    public void setRightImage(int res, View.OnClickListener listener) {
        // A positive resource id or a listener shows the icon; setRightImage(0, null) clears the
        // image and listener and hides the icon with GONE.
        if (res > 0 || listener != null) {
            iv_right.setImageResource(res);
            iv_right.setOnClickListener(listener);
            iv_right.setVisibility(View.VISIBLE);
        } else {
            iv_right.setImageBitmap(null);
            iv_right.setOnClickListener(null);
            iv_right.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边文本按钮
     *
     * @param text
     * @param listener
     */
    public void setRightText(String text, View.OnClickListener listener) {
        bt_right.setText(text);
        bt_right.setOnClickListener(listener);
        bt_right.setVisibility(View.VISIBLE);
    }

    public void setRightTextGone() {
        bt_right.setVisibility(View.GONE);
    }

    public void setRightImageGone() {
        // Uses INVISIBLE, so the icon keeps its space in the bar, unlike the GONE in
        // setRightTextGone.
        iv_right.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示小红点
     */
    public void setRightRedIconVisible() {
        // Shows the red-dot view; setRightRedIconGone hides it with GONE.
        iv_right_red_icon.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏小红点
     */
    public void setRightRedIconGone() {
        iv_right_red_icon.setVisibility(View.GONE);
    }

    public void onTouchEventLinear() {
        // Must be called after onCreate, since the listener is set on fl_content.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        isOpen = imm.isActive();
        fl_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Re-reads the keyboard state on each touch; when it is active the keyboard is
                // hidden and true is returned, which consumes the touch so fl_content's own touch
                // handling is skipped.
                isOpen = imm.isActive();
                if (isOpen) {
                    imm.hideSoftInputFromWindow(
                            v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return isOpen;
            }
        });
    }

    private int getStatusBarHeight() {
        // Reads the status_bar_height id from the platform's internal R$dimen class by reflection,
        // then converts it to pixels; any failure is printed and 0 is returned.
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
