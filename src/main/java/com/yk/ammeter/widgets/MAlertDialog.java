package com.yk.ammeter.widgets;

import android.content.Context;
import android.view.View;

/**
 * TAlertDialog under the spelling UpdateReceiver uses: builder() and setNegativeButton(..). The
 * setters that come before setNegativeButton in its chain return MAlertDialog.
 */
public class MAlertDialog extends TAlertDialog {

    public MAlertDialog(Context mContent) {
        super(mContent);
    }

    public MAlertDialog builder() {
        builde();
        return this;
    }

    @Override
    public MAlertDialog setCancelable(Boolean flag) {
        super.setCancelable(flag);
        return this;
    }

    @Override
    public MAlertDialog setMsg(String message) {
        super.setMsg(message);
        return this;
    }

    @Override
    public MAlertDialog setTitle(String message) {
        super.setTitle(message);
        return this;
    }

    public MAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setNegativeBotton(text, listener);
        return this;
    }
}
