package com.yk.ammeter.widgets;

import android.content.Context;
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
     * Only changes the flag and requests a redraw; the new value takes effect the next time
     * getDefaultEditable is consulted.
     */
    public void setIsEnabled(boolean isEnabled){
        this.isEnabled= isEnabled;
         invalidate();
    }


    /**
     * Used as the default for whether the text buffer is editable. While the superclass
     * constructor runs, this field still holds false, because its initializer runs only after
     * super() returns.
     */
    @Override
    protected boolean getDefaultEditable() {
        return isEnabled;
    }




}
