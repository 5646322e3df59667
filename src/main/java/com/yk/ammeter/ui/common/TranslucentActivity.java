package com.yk.ammeter.ui.common;

import android.content.DialogInterface;
import android.os.Bundle;

import com.yk.ammeter.widgets.TAlertDialog;

/**
 * The push notification's dialog screen: shows the extras "title" and "message" in a dialog and
 * closes when the dialog does.
 */
public class TranslucentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TAlertDialog(this).builde()
                .setTitle(getIntent().getStringExtra("title"))
                .setMsg(getIntent().getStringExtra("message"))
                .setPositiveButton(null, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                }).show();
    }
}
