/*
 * An AlertDialog subclass whose constructors only forward to the superclass; the styling lives in
 * its Builder. The Builder colours the two buttons with a foreground span and replaces the
 * standard message with a centred, padded TextView set as the dialog's custom view. The Builder
 * does not override create(), so the dialogs it produces are plain AlertDialog instances.
 */
package com.yk.ammeter.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.yk.ammeter.R;

import org.akita.util.AndroidUtil;

public class WhiteStyleDialog extends AlertDialog{
    public WhiteStyleDialog(Context context) {
        super(context);
    }

    protected WhiteStyleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WhiteStyleDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Only the resource-id button overloads and both setMessage overloads are overridden; the
     * CharSequence button setters keep the default styling.
     */
    public static class Builder extends AlertDialog.Builder{

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // The colour span covers the whole label, from 0 to its length.
            SpannableString positive = new SpannableString(getContext().getResources().getString(textId));
            positive.setSpan(new ForegroundColorSpan(
                    getContext().getResources().getColor(R.color.common_color_W1)),
                    0, positive.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return super.setPositiveButton(positive, listener);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            SpannableString negative = new SpannableString(getContext().getResources().getString(textId));
            negative.setSpan(new ForegroundColorSpan(
                    getContext().getResources().getColor(R.color.common_color_G3)),
                    0, negative.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return super.setNegativeButton(negative, listener);
        }


        /**
         * The message goes in as the custom view, so a later setView call replaces it and it
         * replaces any view set earlier.
         */
        @Override
        public AlertDialog.Builder setMessage(int messageId) {

            TextView textview = new TextView(getContext());
            textview.setText(getContext().getString(messageId));
            // getDimension returns pixels, which is why the unit passed here is COMPLEX_UNIT_PX.
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.teacher_textsize_medium));
            textview.setGravity(Gravity.CENTER);
            // Sets a uniform 12dp padding on all four sides of the message.
            int padding = AndroidUtil.dp2px(getContext(),12);
            textview.setPadding(padding,padding,padding,padding);

            return setView(textview);
        }

        @Override
        public AlertDialog.Builder setMessage(CharSequence messageId) {

            TextView textview = new TextView(getContext());
            textview.setText(messageId);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.teacher_textsize_medium));
            textview.setGravity(Gravity.CENTER);
            int padding = AndroidUtil.dp2px(getContext(),12);
            textview.setPadding(padding,padding,padding,padding);

            return setView(textview);
        }
    }
}
