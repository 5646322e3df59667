/*
 * Builds a loading dialog entirely in code, without a layout resource: a vertical LinearLayout
 * holding a ProgressBar above a message TextView. The static show creates, configures and displays
 * one in a single call. setMessage can change the text later while the dialog is showing.
 */
package com.yk.ammeter.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinning ProgressBar with the message under it. An empty message is hidden.
 */
public class CustomProgress extends Dialog implements AmmeterLoadingDialog {
    private TextView tv_message;

    public CustomProgress(Context context) {
        super(context);
        // The title feature has to be requested before setContentView adds content, which is why
        // this comes first in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp in pixels: on a density-2 screen the padding is 40 px and the gap above the
        // message is 20 px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        tv_message = new TextView(context);
        tv_message.setPadding(0, padding / 2, 0, 0);
        layout.addView(tv_message);
        setContentView(layout);
    }

    @Override
    public void setMessage(CharSequence message) {
        tv_message.setText(message);
        // GONE rather than INVISIBLE, so an empty message takes no space and the spinner sits
        // alone in the centre. Both null and "" count as empty.
        tv_message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Creates and shows the dialog. Exceptions from show() (for example a context that is no
     * activity) reach the caller.
     */
    public static CustomProgress show(Context context, String message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // With cancelable false the back key and outside touches do not cancel the dialog, so this
        // listener fires only if code calls cancel().
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
