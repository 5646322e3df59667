package com.yk.ammeter.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard opens or closes, from the layout changes of its window.
 * Call onCreate to start and onDestory to stop listening.
 */
public class KeyBoardHelper {

    private Activity activity;
    private OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener;
    /** Height covered by the keyboard now, 0 while it is closed. */
    private int keyboardHeight = 0;

    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void onDestory() {
        getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener) {
        this.onKeyBoardStatusChangeListener = onKeyBoardStatusChangeListener;
    }

    private View getContentView() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * The part of the window below the visible frame counts as keyboard once it is more than a
     * quarter of the window, which the status and navigation bars never are.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View rootView = activity.getWindow().getDecorView().getRootView();
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int covered = rootView.getHeight() - rect.bottom;
            int newHeight = covered > rootView.getHeight() / 4 ? covered : 0;
            if (newHeight == keyboardHeight) {
                return;
            }
            int oldHeight = keyboardHeight;
            keyboardHeight = newHeight;
            if (onKeyBoardStatusChangeListener == null) {
                return;
            }
            if (newHeight > 0) {
                onKeyBoardStatusChangeListener.OnKeyBoardPop(newHeight);
            } else {
                onKeyBoardStatusChangeListener.OnKeyBoardClose(oldHeight);
            }
        }
    };

    public interface OnKeyBoardStatusChangeListener {

        void OnKeyBoardPop(int keyBoardheight);

        void OnKeyBoardClose(int oldKeyBoardheight);
    }
}
