package com.yk.ammeter.widgets;

import android.content.Context;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEnabledEdiText extends EditText{


    public boolean isEnabled = true;

    public MyEnabledEdiText(Context context) {
        super(context);
    }

    public MyEnabledEdiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEnabledEdiText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyEnabledEdiText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Changes the flag and whether keys edit the text: none do while it is false.
     */
    public void setIsEnabled(boolean isEnabled){
        this.isEnabled= isEnabled;
        setKeyListener(isEnabled ? TextKeyListener.getInstance() : null);
         invalidate();
    }


    /**
     * Used as the default for whether the text buffer is editable. Only the superclass
     * constructor asks, before the field's initializer has run, so the field's default is given.
     */
    @Override
    protected boolean getDefaultEditable() {
        return true;
    }




}
