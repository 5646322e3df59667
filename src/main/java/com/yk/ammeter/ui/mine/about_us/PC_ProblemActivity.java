/*
 * Displays a web page in a WebView, taking its address from the "web_url" intent extra. With a
 * network connection it shows a loading dialog, turns on JavaScript, keeps link clicks inside the
 * WebView and dismisses the dialog at full progress. Without a connection it only shows a toast.
 */
package com.yk.ammeter.ui.mine.about_us;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yk.ammeter.R;
import com.yk.ammeter.config.HttpConfig;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.widgets.AmmeterLoadingDialog;
import com.yk.ammeter.widgets.CustomProgress;

import org.akita.util.MessageUtil;

public class PC_ProblemActivity extends TopBarActivity {
    private String url;
    private WebView wv;
    private AmmeterLoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_webview_pc);
        setLeftImgBack();
        Intent intent=getIntent();
        // Null if the caller sent no web_url extra.
        url=intent.getStringExtra("web_url");
        intoData();
    }

    private void intoData(){
        wv=(WebView)findViewById(R.id.wb_pc_problem);
        if(JudgeInternet.isInternet(this)){
            loadingDialog= CustomProgress.show(this,"",true,null);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true after loading the link here keeps navigation in this WebView
                    // instead of handing it to another app.
                    loadurl(view,url);
                    return true;
                }
            });
            wv.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The dialog always exists when this callback runs, because the dialog and
                    // this client are both created only in the connected branch.
                    if (newProgress == 100) {
                        loadingDialog.dismiss();
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            // Loads the API host's index page first, then the passed address.
            loadurl(wv,HttpConfig.strUrlApi+"/index.html");
            loadurl(wv,url);
        }else {
            MessageUtil.showLongToast(this,getString(R.string.connect_http_no_network));
        }
    }
    public void loadurl(WebView view,String url){
        view.loadUrl(url);
    }

    /**
     * Empty bodies here mean the TopBarActivity versions of these ad methods are not called on
     * this screen.
     */
    @Override
    protected void loadAd() {

    }

    @Override
    protected void loadNativeAD() {

    }
}
