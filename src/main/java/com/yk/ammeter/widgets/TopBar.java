/*
 * A title bar built in code: a centred title, text buttons on the left and right, and image
 * buttons on the left and right, all added as children of this RelativeLayout. The constructor
 * reads text, size, colour and drawable from XML attributes, with defaults of 18sp for the title,
 * 14sp for the side texts and white for every text colour. It then applies padding and adds each
 * child with rules that pin it to the centre or to one side. On each side the text and the image
 * share the same slot. Clicks are routed either through one listener with four callbacks or
 * through one listener per view, and the listener set last on a view replaces the earlier one.
 */
package com.yk.ammeter.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.ammeter.R;

public class TopBar extends RelativeLayout{
    private String mLeftText;
    private Drawable mLeftDrawable;
    private int mLeftTextColor;
    private int mLeftTextSize;
    private int mRightTextSize;
    private int mRightTextColor;
    private Drawable mRightDrawable;
    private String mRightText;
    private String mTitleTexts;
    private int mTitleTextSize;
    private int mTitleTextColor;

    private TextView mTvTitle;
    private TextView mTvLeftBtn;
    private TextView mTvRightBtn;
    private ImageView mIvLeft;
    private ImageView mIvRight;

    private LayoutParams mTvLeftParams;
    private LayoutParams mTvRightParams;
    private LayoutParams mIvLeftParams;
    private LayoutParams mIvRightParams;
    private LayoutParams mTvTitleParams;

    private OnClickListener mOnClickListener;

    /**
     * This nested type shares its name with View.OnClickListener and hides it inside TopBar, which
     * is why the code below names View.OnClickListener in full.
     */
    public interface OnClickListener {
        void rightTextViewOnClick(View view);

        void leftTextViewOnClick(View view);

        void rightImageViewOnClick(View view);

        void leftImageViewOnClick(View view);

        /**
         * Single-callback interfaces for the per-view setters, so a caller can handle one button
         * without implementing all four methods.
         */
        public interface LeftTextViewOnClickListener {
            void onClick(View view);
        }

        public interface RightTextViewOnClickListener {
            void onClick(View view);
        }

        public interface LeftImageViewOnClickListener {
            void onClick(View view);
        }

        public interface RightImageViewOnClickListener {
            void onClick(View view);
        }
    }

    /**
     * The class has only this constructor, so an AttributeSet is always needed, as when the bar is
     * inflated from XML.
     */
    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);

        mTitleTexts = ta.getString(R.styleable.TopBar_tbTitle);
        // getDimensionPixelSize returns pixels; with no attribute the 18sp default is converted,
        // e.g. at a scaled density of 2.0 it becomes 36 px.
        mTitleTextSize = ta.getDimensionPixelSize(R.styleable.TopBar_tbTitleTextSize, spToPx(context, 18));
        mTitleTextColor = ta.getColor(R.styleable.TopBar_tbTitleTextColor, context.getResources().getColor(R.color.white));

        mLeftText = ta.getString(R.styleable.TopBar_tbLeftText);
        mLeftTextSize = ta.getDimensionPixelSize(R.styleable.TopBar_tbLeftTextSize, spToPx(context, 14));
        mLeftTextColor = ta.getColor(R.styleable.TopBar_tbLeftTextColor, context.getResources().getColor(R.color.white));

        mRightText = ta.getString(R.styleable.TopBar_tbRightText);
        mRightTextSize = ta.getDimensionPixelSize(R.styleable.TopBar_tbRightTextSize, spToPx(context, 14));
        mRightTextColor = ta.getColor(R.styleable.TopBar_tbRightTextColor, context.getResources().getColor(R.color.white));

        mLeftDrawable = ta.getDrawable(R.styleable.TopBar_tbLeftDrawable);
        mRightDrawable = ta.getDrawable(R.styleable.TopBar_tbRightDrawable);
        // Recycled only after every attribute is read, because a TypedArray may not be read after
        // recycle.
        ta.recycle();

        //init
        mTvTitle = new TextView(context);
        mTvLeftBtn = new TextView(context);
        mTvRightBtn = new TextView(context);
        mIvLeft = new ImageView(context);
        mIvRight = new ImageView(context);

        //set
        mTvTitle.setText(mTitleTexts);
        mTvTitle.setTextColor(mTitleTextColor);
        // The size is already in pixels, so COMPLEX_UNIT_PX stops setTextSize from scaling it a
        // second time as sp.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);

        mTvLeftBtn.setText(mLeftText);
        mTvLeftBtn.setTextColor(mLeftTextColor);
        mTvLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLeftTextSize);

        mTvRightBtn.setText(mRightText);
        mTvRightBtn.setTextColor(mRightTextColor);
        mTvRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize);

        // With no drawable attribute this is null: the image view shows nothing but still has a
        // padded background and takes clicks.
        mIvLeft.setImageDrawable(mLeftDrawable);
        mIvRight.setImageDrawable(mRightDrawable);

        mIvLeft.setBackgroundResource(R.drawable.teacher_actionbar_btn_selecter);
        mIvRight.setBackgroundResource(R.drawable.teacher_actionbar_btn_selecter);
        mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTvLeftBtn.setGravity(Gravity.CENTER_VERTICAL);
        mTvRightBtn.setGravity(Gravity.CENTER_VERTICAL);

        // getDimension returns a float pixel value, and the cast below drops the fraction.
        int padingResourceID = R.dimen.panding_10;
        int padding = (int) context.getResources().getDimension(padingResourceID);
        mTvTitle.setPadding(padding, 0, padding, 0);
        mTvLeftBtn.setPadding(padding, 0, padding, 0);
        mTvRightBtn.setPadding(padding, 0, padding, 0);
        mIvLeft.setPadding(padding, padding, padding, padding);
        mIvRight.setPadding(padding, padding, padding, padding);

        mTvTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // -1 is the value RelativeLayout.TRUE, which switches on a verb rule such as centring.
        mTvTitleParams.addRule(CENTER_HORIZONTAL, -1);

        mTvLeftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mTvLeftParams.addRule(ALIGN_PARENT_LEFT, -1);
        mTvRightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mTvRightParams.addRule(ALIGN_PARENT_RIGHT, -1);
        mIvLeftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mIvLeftParams.addRule(ALIGN_PARENT_LEFT, -1);

        mIvRightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mIvRightParams.addRule(ALIGN_PARENT_RIGHT, -1);

        // Children draw in the order they are added, so each image sits above the text button on
        // the same side and receives a touch first where the two overlap.
        addView(mTvTitle, mTvTitleParams);
        addView(mTvLeftBtn, mTvLeftParams);
        addView(mTvRightBtn, mTvRightParams);

        addView(mIvLeft, mIvLeftParams);
        addView(mIvRight, mIvRightParams);
    }

    /**
     * Converts sp to pixels and truncates toward zero: 14sp at a scaled density of 1.33 gives
     * 18.62, which becomes 18.
     */
    private static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The getters hand out the child views themselves, so callers can change their text, images or
     * visibility after construction.
     */
    public TextView getTitleView() {
        return mTvTitle;
    }

    public TextView getLeftBtnView() {
        return mTvLeftBtn;
    }

    public TextView getRightBtnView() {
        return mTvRightBtn;
    }

    public ImageView getLeftImageView() {
        return mIvLeft;
    }

    public ImageView getRightImageView() {
        return mIvRight;
    }
    /**
     * This overloads rather than overrides View.setOnClickListener, because the parameter type
     * differs. A null argument is ignored and leaves any existing handlers in place. The handlers
     * read the field when a click happens, so a later call with a non-null listener redirects all
     * four.
     */
    public void setOnClickListener(OnClickListener mOnClickListener) {
        if (mOnClickListener != null) {
            this.mOnClickListener = mOnClickListener;
            mTvLeftBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TopBar.this.mOnClickListener.leftTextViewOnClick(v);
                        }
                    }
            );
            mTvRightBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TopBar.this.mOnClickListener.rightTextViewOnClick(v);
                        }
                    }
            );
            mIvLeft.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TopBar.this.mOnClickListener.leftImageViewOnClick(v);
                        }
                    }
            );
            mIvRight.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TopBar.this.mOnClickListener.rightImageViewOnClick(v);
                        }
                    }
            );
        }
    }



    /**
     * Replaces any handler on the left text, including the one installed by setOnClickListener;
     * null is ignored.
     */
    public void setLeftBtnOnClickListener(final OnClickListener.LeftTextViewOnClickListener onClickListener) {
        if (onClickListener != null) {
            mTvLeftBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onClick(v);
                        }
                    }
            );
        }
    }

    public void setRightBtnOnClickListener(final OnClickListener.RightTextViewOnClickListener onClickListener) {
        if (onClickListener != null) {
            mTvRightBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onClick(v);
                        }
                    }
            );
        }
    }
    /**
     * Like the text variants, this overrides the left image's handler from setOnClickListener
     * while the other three keep theirs.
     */
    public void setLeftImageViewOnClickListener(final OnClickListener.LeftImageViewOnClickListener onClickListener) {
        if (onClickListener != null) {
            mIvLeft.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onClick(v);
                        }
                    }
            );
        }
    }

    public void setRightImageViewOnClickListener(final OnClickListener.RightImageViewOnClickListener onClickListener) {
        if (onClickListener != null) {
            mIvRight.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onClick(v);
                        }
                    }
            );
        }
    }
}
