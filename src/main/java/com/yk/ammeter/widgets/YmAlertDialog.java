/*
 * Shows a download-progress popup in the centre of an Activity window and dims the window to alpha
 * 0.7 while it is open; dismissing the popup restores alpha 1. The context has to be an Activity,
 * because the window attributes are reached by casting. showDownloadsDialog builds the views
 * through getDownloadsDialog, and the progress and status setters need those views, so they only
 * work after a show.
 */
package com.yk.ammeter.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yk.ammeter.R;

/**
 *  用于提示对话框
 */

public class YmAlertDialog {
    Context mContext;
    View  view_popu;
    PopupWindow  popupWindow;
    SeekBar sk_downloads;
    TextView   tv_progress,  tv_give;
    private TextView tv_title;

    public YmAlertDialog(Context context) {
        this.mContext = context;
    }


    public void showDownloadsDialog(String resouseName){
        // An open popup is dismissed first; its dismiss listener restores the window alpha before
        // the new popup dims it again.
        if(null!=popupWindow&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        popupWindow=null;
        popupWindow=getDownloadsDialog(resouseName);
        // This object is modified in place and written back both when the popup opens and when it
        // closes.
        final WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        //更新popupWindow的状态
        popupWindow.update();
        //设置popupWindow消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha=1f;
                ((Activity)mContext).getWindow().setAttributes(lp);
            }
        });
        // Gravity.CENTER with zero offsets places the popup in the middle of the window.
        popupWindow.showAtLocation(new View(mContext), Gravity.CENTER, 0, 0);
        lp.alpha=0.7f;
        ((Activity)mContext).getWindow().setAttributes(lp);
    }

    public PopupWindow getDownloadsDialog(String resouseName) {
        view_popu  = LayoutInflater.from(mContext).inflate(R.layout.pp_downlodes, null);
        tv_progress=(TextView) view_popu.findViewById(R.id.tv_progress);
        tv_give=(TextView) view_popu.findViewById(R.id.tv_give);
        tv_title=(TextView) view_popu.findViewById(R.id.tv_title);
        tv_title.setText(resouseName);
        sk_downloads=(SeekBar)view_popu.findViewById(R.id.seekBar_downloder);
        // Disabled so that the bar only displays progress, on a scale of 0 to 100.
        sk_downloads.setEnabled(false);
        sk_downloads.setMax(100);
        popupWindow = new PopupWindow(view_popu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);//是不让popupWindow获取到焦点，否则会默认获取到焦点
        return popupWindow;
    }


          public void dissmissDialog(){
              if(null!=popupWindow&&popupWindow.isShowing()){
                    popupWindow.dismiss();
              }
          }





        /**
         * A negative value is clamped to 0; a value above 100 still appears in the text, for
         * example 120%, while the bar stops at its maximum.
         */
        public void  setDownLoadProgress(int progess){
                if(progess<0){
                   progess=0;
                }
            tv_progress.setText(progess+"%");  ;
            sk_downloads.setProgress(progess);
        }



        public void setDownLoadGive(String give){
            // String concatenation turns a null argument into the text "null".
            tv_give.setText(""+give);
        }








}
