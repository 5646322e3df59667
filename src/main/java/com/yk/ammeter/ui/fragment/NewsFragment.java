/*
 * Shows a paged news list with pull-to-refresh and load-more, and opens NewsActivity when an item
 * is tapped. getNews fetches one page through XutilsHelper. Its success callback replaces the list
 * for page 1, appends for later pages, and stores the paging info that onLoadMore reads to pick
 * the next page. Both refresh and the initial load request page 1, and the completion callback
 * stops the refresh spinner and ends the adapter's pending load. Umeng analytics track the page
 * while it is resumed.
 */
package com.yk.ammeter.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.BasePage;
import com.yk.ammeter.biz.model.News;
import com.yk.ammeter.ui.news.NewsActivity;
import com.yk.ammeter.util.DateFormat;
import com.yk.ammeter.widgets.TopBar;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.SimpleItemDecoration;
import com.yr.recycleviewcommon.recycview.iview.OnItemClickListener;

public class NewsFragment extends Fragment implements CommonAdapter.OnLoadMoretListener{

    TopBar mTopBar;
    RecyclerView recyNews;
    SwipeRefreshLayout swNews;
    /**
     * Stays true until a page loads successfully; while it is true, onActivityCreated requests
     * page 1, so a recreated view does not refetch data it already holds.
     */
    private boolean isFrast = true;

    /**
     * Paging info of the latest response; onLoadMore returns without requesting while its page
     * info is null, as before any response.
     */
    private BasePage<News> basePageBaseEntity = new BasePage<>();

    /**
     * The adapter belongs to the fragment rather than its view, so loaded items survive view
     * recreation; each row shows reading count, title, summary, formatted update time and a
     * centre-cropped cover.
     */
    private CommonAdapter<News> commonAdapter = new CommonAdapter<News>(R.layout.item_news) {
        @Override
        public void onMyBindViewHolder(CommonViewHolder holder, News newsBean, int position) {
            holder.setText(R.id.tv_read,"阅读量："+newsBean.getReading());
            holder.setText(R.id.tv_title,newsBean.getTitle());
            holder.setText(R.id.tv_des,newsBean.getSummary());
            holder.setText(R.id.tv_time,DateFormat.formatDataForDisplay(newsBean.getUpdate_time()));
            ImageView imageView = (ImageView) holder.getView(R.id.iv_news);
            Glide.with(NewsFragment.this.getActivity()).load(newsBean.getCover_url()).placeholder(R.color.colorPageBg)
                    .centerCrop().into(imageView);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not resolved against the
        // container.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news,null);
        // Must run before initViews, which uses the bound fields.
        ButterKnife.bind(this, root);
        initViews(root);
        return root;
    }

    private void initViews(View view) {
        recyNews.setLayoutManager(new LinearLayoutManager(getContext()));
        commonAdapter.setLoadMoreEnabled(true);
        commonAdapter.setOnLoadMoreListener(this);

        recyNews.setAdapter(commonAdapter);
        recyNews.addItemDecoration(SimpleItemDecoration
                .builder(getContext())
                .dividerHeight(6)
                .dividerColor(Color.parseColor("#f5f5f9"))
                .build());

        commonAdapter.setOnItemClicklistener(new OnItemClickListener<News>() {
            @Override
            public void onItemClickListener(View v, News bean, int position) {
                getActivity().startActivity(NewsActivity.newInstance(getContext(),bean.getId()));
            }

            @Override
            public void onItemLongClickListener(View v, News bean, int position) {

            }
        });

        swNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, which the success callback treats as a
                // replace.
                getNews(1);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(isFrast){
            getNews(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onEvent(getActivity(), "4_1");
        MobclickAgent.onPageStart("4_1");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd("4_1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the completion callback checks swNews for
        // null.
        ButterKnife.unbind(this);;
    }

    private void getNews(int page) {
        XutilsHelper.getInstance(getActivity()).getNewsList(page,new ResponseCommonCallback<BasePage<News>>(
                getContext(),
                new TypeToken<BaseEntity<BasePage<News>>>(){}
        ) {
            @Override
            public void onSuccess(BaseEntity<BasePage<News>> entity) throws Exception {
                isFrast = false;
                basePageBaseEntity = entity.getData();

                // Goes by the page index the server returns: index 1 clears and refills the list,
                // while index 3 appends to the items of pages 1 and 2.
                if(entity.getData().getPage().getPage_index() == 1){
                    commonAdapter.clearData();
                    commonAdapter.addAllData(entity.getData().getDatas());
                }else{
                    commonAdapter.addAllData(entity.getData().getDatas());
                }

                // The adapter offers load-more only while the server reports there is a next page.
                commonAdapter.setMore(entity.getData().getPage().isIs_next_page());
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                // The response can arrive after the view is destroyed and unbound, leaving swNews
                // null.
                if (swNews != null) {
                    swNews.setRefreshing(false);
                }
                commonAdapter.onLoadComplete();
            }

            @Override
            public void onFailure(Throwable error, boolean isOnCallback) throws Exception {

            }
        });
    }

    @Override
    public void onLoadMore(CommonViewHolder holder) {
        if(basePageBaseEntity.getPage() == null)
            return;

        if(basePageBaseEntity.getPage().isIs_next_page()){
            // Requests the page after the last one received, so index 2 leads to a request for
            // page 3.
            getNews(basePageBaseEntity.getPage().getPage_index()+1);
        }else{
            // With no next page, load-more is switched off and the pending load is ended so the
            // footer does not keep waiting.
            commonAdapter.setMore(false);
            commonAdapter.onLoadComplete();
        }
    }
}
