/*
 * Hosts each subclass screen inside a shared title-bar layout that also has loading, error and
 * no-network panels. onCreate sets ac_teacheractionbar through the superclass and looks up the bar
 * and panel views. The overridden setContentView then inflates the subclass layout into
 * fl_content, so subclasses must call super.onCreate before setting their layout. A single
 * loading_Dialog field tracks the progress dialog: each show variant dismisses the current one
 * first, and onDestroy closes it. The four show*View methods switch the panels so that at most one
 * of them is visible.
 */
package com.yk.ammeter.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yk.ammeter.R;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.widgets.AmmeterLoadingDialog;
import com.yk.ammeter.widgets.CustomProgress;

import java.lang.reflect.Field;

/**
 * 带有自定义标题栏的Activity
 *
 */
public class AmmeterActionbarActivity extends BaseActivity {
    /**
     * Frame that receives the subclass layout; it is null until onCreate has run.
     */
    private FrameLayout fl_content;
    protected TextView tv_center;
    protected ImageView iv_left, iv_right;
    protected Button bt_right, bt_left;
    protected RelativeLayout rl_actionbar;
    protected Gson gson;
    protected AmmeterLoadingDialog loading_Dialog;
    private Boolean isOpen = false;
    private LinearLayout view_loading, ll_errordata;
    protected LinearLayout ll_network;

    protected ImageView iv_right_red_icon;
    private TextView tv_refresh;
    protected String TAG_BASE="<=======>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes to the superclass directly, because this class's own setContentView would inflate
        // into fl_content, which has not been looked up yet.
        super.setContentView(R.layout.ac_teacheractionbar);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        tv_center = (TextView) findViewById(R.id.tv_center);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        bt_right = (Button) findViewById(R.id.bt_right);
        bt_left = (Button) findViewById(R.id.bt_left);
        iv_right_red_icon = (ImageView) findViewById(R.id.iv_right_red_icon);
        rl_actionbar = (RelativeLayout) findViewById(R.id.rl_actionbar);
        gson = new Gson();
        view_loading = (LinearLayout) findViewById(R.id.view_loading);
        ll_errordata = (LinearLayout) findViewById(R.id.ll_errordata);
        ll_network = (LinearLayout) findViewById(R.id.ll_network);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Attaches the inflated layout as a child of fl_content, below the shared bar; if called
        // before onCreate, the root is null and nothing is attached.
        getLayoutInflater().inflate(layoutResID, fl_content);
    }

    /**
     * 显示正在加载..
     */
    public void showLoadinDialog() {
        try {

            // Dismisses a dialog still on screen before the reference is replaced, so the old one
            // is not left showing with no field pointing to it.
            if (loading_Dialog != null) {
                if (loading_Dialog.isShowing()) {
                    loading_Dialog.dismiss();
                }
            }
            loading_Dialog = CustomProgress.show(this, "", false, null);
        } catch (Exception E) {
            // Failures while showing are printed and swallowed, so callers continue without a
            // dialog.
            E.printStackTrace();
        }

    }

    /**
     * 显示正在加载..
     */
    public void showLoadinDialog(Context context) {
        try {
            if (loading_Dialog != null) {
                if (loading_Dialog.isShowing()) {
                    loading_Dialog.dismiss();
                }
            }

            loading_Dialog = CustomProgress.show(context, "", false, null);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * Unlike the no-argument and Context-only variants, this one has no try block, so an exception
     * from dismiss or show reaches the caller.
     */
    public void showLoadinDialog(String msg) {

        if (loading_Dialog != null) {
            if (loading_Dialog.isShowing()) {
                loading_Dialog.dismiss();
            }
        }

        loading_Dialog = CustomProgress.show(this, msg, false, null);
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

    /**
     * flag is passed unchanged as CustomProgress.show's third argument, which the other variants
     * fix to false.
     */
    public void showLoadinDialog(Context context, String msg, Boolean flag) {
        if (loading_Dialog != null) {
            if (loading_Dialog.isShowing()) {
                loading_Dialog.dismiss();
            }
        }
        loading_Dialog = CustomProgress.show(context, msg, flag, null);
    }

    /**
     * 关闭loading dialog
     */
    public void closeLoadinDialog() {
        // loading_Dialog stays set after dismissing; a later show call checks isShowing and then
        // simply replaces the reference.
        try {
            if (loading_Dialog != null) {
                if (loading_Dialog.isShowing()) {
                    loading_Dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用这个方法，可以忽略View的类型转化
     *
     * @param id
     * @return T extends View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Unchecked cast: the type comes from the assignment target, so a mismatched view type
        // fails with ClassCastException at the caller, and an unknown id yields null.
        return (T) this.findViewById(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing when the activity is torn down.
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
        // Forces the title visible in case it was hidden.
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

        // Back arrow that behaves like the system back key.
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
        // Either a positive resource id or a listener shows the icon; setRightImage(0, null)
        // instead clears the image and listener and hides the icon with GONE.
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

    public void setRightTextVisibility(int visibility) {
        bt_right.setVisibility(visibility);
    }

    public void setRightImageVisibility(int visibility) {
        iv_right.setVisibility(visibility);
    }

    // 刷新UI
    public void initNetWork(View.OnClickListener listener){
        // Wires the refresh text inside the no-network panel; the listener is the caller's retry
        // action.
        tv_refresh.setOnClickListener(listener);
    }

    interface RefreshUIListener {
        void onRefersh();
    }

    //加载中样式
    public void showLoadView(){
        // Shows the loading panel and hides the error and no-network panels; each check skips a
        // visibility change that is already in place.
        if(view_loading.getVisibility()==View.GONE){
            view_loading.setVisibility(View.VISIBLE);
        }
        if(ll_errordata.getVisibility()==View.VISIBLE){
            ll_errordata.setVisibility(View.GONE);
        }
        if(ll_network.getVisibility()==View.VISIBLE){
            ll_network.setVisibility(View.GONE);
        }


    }

    public void showErrorView(){
        // Shows the error panel and hides the loading and no-network panels.
        if(ll_errordata.getVisibility()==View.GONE){
            ll_errordata.setVisibility(View.VISIBLE);
        }

        if(view_loading.getVisibility()==View.VISIBLE){
            view_loading.setVisibility(View.GONE);
        }
        if(ll_network.getVisibility()==View.VISIBLE){
            ll_network.setVisibility(View.GONE);
        }
    }


    public void showNetWork(){
        // JudgeInternet is called before switching to the no-network panel, which then hides the
        // error and loading panels.
        JudgeInternet.isInternetMsg();
        if(ll_network.getVisibility()==View.GONE){
            ll_network.setVisibility(View.VISIBLE);
        }
            if(ll_errordata.getVisibility()==View.VISIBLE){
                ll_errordata.setVisibility(View.GONE);
            }
                if(view_loading.getVisibility()==View.VISIBLE){
                    view_loading.setVisibility(View.GONE);
                }




    }

    /**
     * Hides all three panels so only the subclass content remains.
     */
    public void showContView(){
        if(ll_network.getVisibility()==View.VISIBLE){
            ll_network.setVisibility(View.GONE);
        }
        if(ll_errordata.getVisibility()==View.VISIBLE){
            ll_errordata.setVisibility(View.GONE);
        }

        if(view_loading.getVisibility()==View.VISIBLE){
            view_loading.setVisibility(View.GONE);
        }


    }








    private int getStatusBarHeight() {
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
