/*
 * Shows a web page whose address comes from a static AppSetting, with the stored user's uuid and
 * token added as query parameters. setSetting must be called before the view is first created,
 * since initViews reads the setting for the title and load reads it for the URL. The network is
 * checked first; without it, only a toast is shown. A loading dialog covers each page load, and
 * the top bar's back arrow is shown only when the WebView has history to go back to.
 */
package com.yk.ammeter.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.yk.ammeter.R;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.AppSetting;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.widgets.AmmeterLoadingDialog;
import com.yk.ammeter.widgets.CustomProgress;
import com.yk.ammeter.widgets.TopBar;

import org.akita.util.MessageUtil;

/**
 * 加载网页
 */

public class WebViewFragment extends Fragment {

    TopBar mTopBar;
    WebView wv;

    /**
     * Shared by all instances and set only through setSetting; it is null until then.
     */
    private static AppSetting setting;

    /**
     * Kept so onCreateView returns the same view and bindings instead of inflating and loading the
     * page again.
     */
    private View rootView;

    private AmmeterLoadingDialog loadingDialog;


    @Override
    public void onPause() {
        super.onPause();
        if (JudgeInternet.isInternet(getContext())) {
            // When there is a network, this walks the history back to the first page, so the user
            // returns to the start page.
            while (wv.canGoBack()) {
                wv.goBack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_web, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getChildFragmentManager().putFragment(outState, "currentTab", this);
    }

    private void initViews() {
        setTitle(setting.getTitle());
        if (JudgeInternet.isInternet(getContext())) {
            loadingDialog = CustomProgress.show(getContext(), "", true, null);
            WebSettings settings = wv.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Dismisses any open dialog before showing a new one, so loadingDialog holds
                    // only the dialog that is showing.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = CustomProgress.show(getContext(), "", true, null);
                    wv.loadUrl(url);
                    // Loading the URL here and returning true keeps every link inside this
                    // WebView.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    loadingDialog.dismiss();
                }
            });
            wv.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The arrow is updated only at full progress, once the page has finished
                    // loading.
                    if (newProgress == 100) {
                        if (view.canGoBack()) {
                            setLeftImgBack();
                        } else {
                            removeLeftImgBack();
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            load();
        } else {
            MessageUtil.showLongToast(getContext(), getString(R.string.connect_http_no_network));
        }

    }

    /**
     * 设置标题
     */
    private void setTitle(String title) {
        mTopBar.getTitleView().setText(title);
    }

    /**
     * 设置返回箭头
     */
    public void setLeftImgBack() {
        mTopBar.getLeftImageView().setImageResource(R.drawable.left_arrow_white);
        mTopBar.getLeftImageView().setOnClickListener((view) -> {
            wv.goBack();
        });
    }

    /**
     * 隐藏返回箭头
     */
    public void removeLeftImgBack() {
        // A transparent image and a no-op listener hide the arrow and disable it without changing
        // the view's visibility.
        mTopBar.getLeftImageView().setImageResource(android.R.color.transparent);
        mTopBar.getLeftImageView().setOnClickListener((view) -> {
        });
    }

    private void load() {
        BaseEntity baseEntity = PrefAppStore.getUserInfo(getContext());
        // The "?" is appended directly, so the configured H5 URL must not already carry a query
        // string.
        wv.loadUrl(setting.getH5Url() + "?uuid=" + baseEntity.getUuid() + "&token=" + ((UserMo) baseEntity.getData()).getToken());
    }


    public static void setSetting(AppSetting valueSetting) {
        setting = valueSetting;
    }
}
