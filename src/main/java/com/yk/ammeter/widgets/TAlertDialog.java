/*
 * Builds a custom alert dialog from an inflated layout and configures it through chained setters.
 * builde() must run first: it inflates the layout, looks up every child view, creates the Dialog
 * and fixes the card width, and each setter writes into those views. The title, message and button
 * setters also set flags, and show() turns those flags into visibility. Both buttons dismiss the
 * dialog before they call the caller's listener.
 */
package com.yk.ammeter.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.ammeter.R;

public class TAlertDialog {
    /**
     * Boxed flags that start false; a setter turns one on and nothing turns it off again, so a
     * shown part stays shown on later show() calls.
     */
    private Boolean showTitle = false;
    private Boolean showMsg = false;
    private Boolean showPositive = false;
    private Boolean showNegative = false;
    private TextView tv_cancel, tv_positive;
    private LinearLayout ll_ammeter_dialog_bg;
    //自定义内容的 LinearLayout
    private LinearLayout ll_ammeter_dialog_view;
    private TextView tv_title, tv_msg;
    private Context mContent;
    private View view;
    private Dialog mDialog;

    public TAlertDialog(Context mContent) {
        this.mContent = mContent;
    }

    //创建dialog
    public TAlertDialog builde() {
        // Inflated with a null parent, so the root's layout parameters from XML are not applied;
        // the background width is set in code below instead.
        view = LayoutInflater.from(mContent).inflate(R.layout.ammeter_dialog_view, null);
        ll_ammeter_dialog_bg = view.findViewById(R.id.ll_ammeter_dialog_bg);
        ll_ammeter_dialog_view = (LinearLayout) view.findViewById(R.id.ll_ammeter_dialog_view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_positive = (TextView) view.findViewById(R.id.tv_positive);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // The Dialog exists only after builde(); setCancelable, setOnDismissListener, show,
        // dismiss and isShowing all work on this instance.
        mDialog = new Dialog(mContent, R.style.ammerer_alertDialogStyle);
        mDialog.setContentView(view);
        DisplayMetrics displayMetrics =
                mContent.getResources().getDisplayMetrics();
        // Takes 80% of the screen width in pixels, truncated; on a 1080 px wide screen the card is
        // (int) 864.0 = 864 px wide.
        int screenWidth = (int) (displayMetrics.widthPixels * 0.80);
        // Height wraps the content, so a long message or a large custom view makes the card taller
        // while the width stays fixed.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        ll_ammeter_dialog_bg.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Calls mDialog directly with no null check, so builde() has to come first.
     */
    public TAlertDialog setCancelable(Boolean flag) {
        mDialog.setCancelable(flag);
        return this;
    }

    /**
     * Each call adds one more child, so two calls stack both views in the container instead of
     * replacing the first.
     */
    public TAlertDialog setView(View v) {
        ll_ammeter_dialog_view.setVisibility(View.VISIBLE);
        ll_ammeter_dialog_view.addView(v);
        return this;
    }

    /**
     * A null or empty title falls back to the default title string resource, but the title is
     * shown either way.
     */
    public TAlertDialog setTitle(String message) {
        showTitle = true;
        if (message != null && !message.equals("")) {
            tv_title.setText(message);
        } else {
            tv_title.setText(mContent.getString(R.string.ammeter_dialog_title));
        }
        return this;
    }

    /**
     * Null becomes empty text, yet showMsg is still set, so an empty message area is shown rather
     * than hidden.
     */
    public TAlertDialog setMsg(String message) {
        showMsg = true;
        if (message != null) {
            tv_msg.setText(message);
        } else {
            tv_msg.setText("");
        }
        return this;
    }

    /**
     * The int is passed to TextView.setText(int) as a string resource id; there is no fallback for
     * a missing resource.
     */
    public TAlertDialog setTitle(int message) {
        showTitle = true;
        tv_title.setText(message);
        return this;
    }

    public TAlertDialog setMsg(int message) {
        showMsg = true;
        tv_msg.setText(message);
        return this;
    }

    /**
     * The wrapper dismisses first and then calls the listener, so a null listener leaves a button
     * that only closes the dialog.
     */
    public TAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPositive = true;
        if (text != null && !text.equals("")) {
            tv_positive.setText(text);
        } else {
            tv_positive.setText(mContent.getString(R.string.ammeter_positive));
        }
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Same pattern as the positive button: an empty or null label falls back to the default
     * negative string resource.
     */
    public TAlertDialog setNegativeBotton(String text, final View.OnClickListener listener) {
        showNegative = true;
        if (text != null && !text.equals("")) {
            tv_cancel.setText(text);
        } else {
            tv_cancel.setText(mContent.getString(R.string.ammeter_negative));
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Resource-id variant: the label comes from the id as given, with no default text.
     */
    public TAlertDialog setPositiveButton(int text, final View.OnClickListener listener) {
        showPositive = true;
        tv_positive.setText(text);
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public TAlertDialog setNegativeBotton(int text, final View.OnClickListener listener) {
        showNegative = true;
        tv_cancel.setText(text);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * This hides parts that were never set and shows parts that were set, so a part set after
     * one show() appears on the next show().
     */
    private void setLayout() {
        tv_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        tv_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        tv_cancel.setVisibility(showNegative ? View.VISIBLE : View.GONE);

        tv_positive.setVisibility(showPositive ? View.VISIBLE : View.GONE);
    }

    //显示对话框
    public void show() {
        // Visibility is applied on every show, so flags set after one show take effect on the
        // next.
        setLayout();
        // Any exception thrown by Dialog.show() is printed and swallowed, so the caller cannot
        // tell that showing failed.
        try {
            if (mDialog != null) {
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击确认 或者 取消 隐藏对话框
    public void dismiss() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when builde() has not run or when the query throws.
     */
    public boolean isShowing() {
        try {
            if (mDialog != null) {
                return mDialog.isShowing();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Before builde() the listener is dropped without notice, but the builder chain still
     * continues.
     */
    public TAlertDialog setOnDismissListener(
            DialogInterface.OnDismissListener onDismissListener) {
        if (mDialog != null) {
            mDialog.setOnDismissListener(onDismissListener);
        }

        return this;
    }

}
