/*
 * Shows one news article. onCreate sets the loading view and requests the article by id. On
 * success the title, relative time, read count, summary and cover image are filled in, and the
 * content view is shown at the complete step. A failure shows a network or general error view, and
 * a retry from there requests the article again.
 */
package com.yk.ammeter.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.News;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.DateFormat;

/**
 * 资讯详情: loads the article of the id it is given and shows it.
 */
public class NewsActivity extends TopBarActivity {
    /**
     * Stays 0 when the intent carries no id, and getNews sends whatever value it holds.
     */
    private int id;

    /**
     * The id is passed under DATA_KEY_1, and bindIntent reads it back from the same key.
     */
    public static Intent newInstance(Context context, int id) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra(DATA_KEY_1, id);
        return intent;
    }

    @Override
    public void bindIntent() {
        super.bindIntent();
        // Reads from DATA_KEY_1, the same key newInstance writes, so changing one means changing
        // the other.
        id = getIntent().getIntExtra(DATA_KEY_1, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_news);
        setLeftImgBack();
        setTitle("资讯详情");
        // Stays on loading until the reply arrives.
        statusLayoutManager.showLoading();
        getNews();
    }

    private void getNews() {
        // The TypeToken tells the callback to read the reply as BaseEntity<News>, so onSuccess
        // gets a typed News object.
        XutilsHelper.getInstance(this).getNewsDetail(id, new ResponseCommonCallback<News>(this, new TypeToken<BaseEntity<News>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<News> entity) throws Exception {
                News news = entity.getData();
                ((TextView) findViewById(R.id.tv_title)).setText(news.getTitle());
                ((TextView) findViewById(R.id.tv_time)).setText(DateFormat.formatDataForDisplay(news.getUpdate_time()));
                ((TextView) findViewById(R.id.tv_read)).setText("阅读量：" + news.getReading());
                ((TextView) findViewById(R.id.tv_summary)).setText(news.getSummary());
                // The page background colour fills the image view until the cover loads, and
                // centerCrop fills the view without stretching the image.
                Glide.with(NewsActivity.this).load(news.getCover_url()).placeholder(R.color.colorPageBg)
                        .centerCrop().into((ImageView) findViewById(R.id.iv_news));
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                // This callback is the only place the loading view is swapped for the content.
                statusLayoutManager.showContent();
            }

            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                // The flag from the callback chooses between the network-error view and the
                // general error view.
                if (isNetworkError) {
                    statusLayoutManager.showNetWorkError();
                } else {
                    statusLayoutManager.showError();
                }
            }
        });
    }

    @Override
    public void onReTry() {
        super.onReTry();
        // Sends the same request again with the same id; the view shown while it runs is left to
        // the base class.
        getNews();
    }
}
