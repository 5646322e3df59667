package com.yk.ammeter.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Button for requesting an SMS code. While it counts down 60 seconds it is disabled and shows the
 * seconds left followed by textAfter; before and after that it shows textBefore (at first the
 * text from the layout). A click runs the listener set with setOnClickListener and then start().
 */
public class TimeButton extends Button implements View.OnClickListener {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;
    private String textAfter = "秒后重新获取";
    private String textBefore;
    private boolean isStart;
    private OnClickListener mOnClickListener;
    private CountDownTimer timer;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textBefore = getText().toString();
        super.setOnClickListener(this);
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        if (timer == null) {
            setText(textBefore);
        }
        return this;
    }

    /**
     * Whether start(), and so a click, may begin the countdown.
     */
    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        start();
    }

    /**
     * Begins the countdown if setIsStart(true) allows it.
     */
    public void start() {
        if (isStart) {
            onStart();
        }
    }

    /**
     * Begins the countdown; does nothing while one is running.
     */
    public void onStart() {
        if (timer != null) {
            return;
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 500) / 1000 + textAfter);
            }

            @Override
            public void onFinish() {
                reSet();
            }
        }.start();
    }

    /**
     * Stops the countdown, enables the button and shows textBefore again.
     */
    public void reSet() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setEnabled(true);
        setText(textBefore);
    }

    /**
     * Stops the countdown so no timer is left running.
     */
    public void onDestroy() {
        reSet();
    }
}
