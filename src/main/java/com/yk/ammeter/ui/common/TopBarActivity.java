/*
 * Base activity with a TopBar over a content area whose states are managed by StatusLayoutManager.
 * onCreate sets ac_topbar, finds the views, sizes the top bar under a transparent status bar, then
 * calls the bindIntent hook. The overridden setContentView builds the status layout around the
 * subclass layout, adds it to rl_content, loads a native ad into bar_container and shows the
 * content state. Retry shows the loading state and then calls onReTry. Subclasses therefore set
 * their layout after super.onCreate.
 */
package com.yk.ammeter.ui.common;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yk.ammeter.R;
import com.yk.ammeter.ui.common.statusviewmanager.OnRetryListener;
import com.yk.ammeter.ui.common.statusviewmanager.StatusLayoutManager;
import com.yk.ammeter.union.UnionService;
import com.yk.ammeter.util.StatusBarUtil;
import com.yk.ammeter.widgets.TopBar;

public class TopBarActivity extends BaseActivity {
    public TopBar mTopBar;
    private LinearLayout mLLContentTop;
    private LinearLayout mLLTopBarParent;
    protected StatusLayoutManager statusLayoutManager;
    private RelativeLayout mFlContent;
    /**
     * When true, initTopBar adds no spacer, so content starts behind the bar.
     */
    private boolean isfloatTopBar = false;//topbar是否为浮动的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.ac_topbar);
        initView();
        initTopBar();
        bindIntent();
    }

    /**
     * 加载广告
     */
    protected void loadNativeAD() {
        UnionService.fetchNativeAD(this, (ViewGroup) findViewById(R.id.bar_container));
    }

    private void initTopBar() {
        StatusBarUtil.setTransparenStatusBar(this);
        // Measuring with UNSPECIFIED before layout gives the bar's natural height.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mLLTopBarParent.measure(width, height);
        int height1 = mLLTopBarParent.getMeasuredHeight();
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= 19) {
            View statusBarView = StatusBarUtil.createTranslucentStatusBarView(this);
            mLLTopBarParent.removeView(statusBarView);
            mLLTopBarParent.addView(statusBarView, 0);
            mLLTopBarParent.setBackgroundResource(R.drawable.background_topbar);
            // The bar height now includes the status bar view inserted at index 0; for example, a
            // 48px bar under a 24px status bar gives 72px.
            int top = height1 + statusHeight;
            mLLTopBarParent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, top));
            if (!isfloatTopBar) {
                // A spacer of the same height at the top of the content column keeps the content
                // from sitting under the bar.
                View statusBarView2 = StatusBarUtil.createFixedHeightView(this, top);
                mLLContentTop.removeView(statusBarView2);
                mLLContentTop.addView(statusBarView2, 0);
            }
        } else {
            // Below API 19 no status bar view is inserted, so only the bar's measured height is
            // used.
            mLLTopBarParent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height1));
            if (!isfloatTopBar) {
                mLLTopBarParent.setBackgroundResource(R.drawable.background_topbar);
                View statusBarView = StatusBarUtil.createFixedHeightView(this, height1);
                mLLContentTop.removeView(statusBarView);
                mLLContentTop.addView(statusBarView, 0);
            }
        }
    }

    private void initView() {
        mFlContent = getView(R.id.rl_content);
        mTopBar = getView(R.id.topbar);
        mLLContentTop = getView(R.id.ll_content_top);
        mLLTopBarParent = getView(R.id.ll_top_parent);
    }

    private void setTopBarBackGround(int imgRes) {
        if (mLLTopBarParent != null) {
            mLLTopBarParent.setBackgroundResource(imgRes);
        }
    }

    public void hideTopBar() {
        mLLTopBarParent.setVisibility(View.GONE);
        // Child 0 is the spacer that initTopBar inserted; instanceof is false for null, so a
        // column without children is skipped.
        if (mLLContentTop.getChildAt(0) instanceof View) {
            mLLContentTop.getChildAt(0).setVisibility(View.GONE);
        }
    }

    public void showTopBar() {
        mLLTopBarParent.setVisibility(View.VISIBLE);
        if (mLLContentTop.getChildAt(0) instanceof View) {
            mLLContentTop.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    public void setLeftImgBack() {
        mTopBar.getLeftImageView().setImageResource(R.drawable.left_arrow_white);
        mTopBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        mTopBar.getTitleView().setText(title);
    }

    public TopBar getTopBar() {
        return mTopBar;
    }

    @Override
    public void setContentView(int layoutResID) {
        initStatusManager(layoutResID);
    }

    private void initStatusManager(int layoutResID) {
        statusLayoutManager = StatusLayoutManager.newBuilder(this).contentView(layoutResID)
                .loadingView(R.layout.view_loading).emptyDataView(R.layout.view_empty_data)
                .netWorkErrorView(R.layout.view_network_error).errorView(R.layout.view_load_error)
                .retryViewId(R.id.ll_try).onRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        statusLayoutManager.showLoading();
                        onReTry();
                    }
                }).build();
        mFlContent.addView(statusLayoutManager.getRootLayout());
        // The ad is loaded on every setContentView call, after the status root is attached.
        loadNativeAD();
        statusLayoutManager.showContent();
    }

    /**
     * Unchecked cast to the caller's expected view type; initView uses it for its four views.
     */
    public <T extends View> T getView(int id) {
        return (T) this.findViewById(id);
    }

    /**
     * Hooks for subclasses: bindIntent runs at the end of onCreate, and onReTry runs when
     * StatusLayoutManager reports a retry.
     */
    public void bindIntent(){

    }
    public void onReTry(){

    }
}
