/*
 * Lists the account's administrator roles with a search box, pull-to-refresh, and swipe rows that
 * open permissions, open details or delete a role. data holds the full list last fetched and is
 * the search source, while the adapter holds only the rows on screen. getAdminiData fills both,
 * and search and deletePid then change the shown rows using data. The list is fetched again on
 * every resume, which covers the first load after onCreate and the return from adding an
 * administrator; retry and pull-to-refresh call the same fetch.
 */
package com.yk.ammeter.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.AdministratorsBean;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.AmmeterAsyncTask;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.ui.mine.adminstrators.AddAdministratorActivity;
import com.yk.ammeter.ui.mine.adminstrators.ItemAdministratorsActivity;
import com.yk.ammeter.ui.mine.adminstrators.JurisdictionActivity;
import com.yk.ammeter.util.EditTextUtil;
import com.yk.ammeter.util.SearchUtils;
import com.yk.ammeter.widgets.SwipeMenuLayout;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.ItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdministratorsActivity extends TopBarActivity {
    /**
     * Keyboard service, used only to decide whether the search cursor is shown.
     */
    InputMethodManager imm;
    RecyclerView mRecyclerView;
    private EditText et_search;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Full fetched list. It stays whole while the search narrows the adapter, and only a fetch or
     * a successful delete changes it.
     */
    List<AdministratorsBean> data;
    /**
     * Does the keyword matching for search; deletePid replaces it after each successful delete.
     */
    SearchUtils searchUtils = new SearchUtils();
    /**
     * Binds one role per row. Every listener is set again on each bind, so a recycled row view
     * always acts on the role it now shows.
     */
    CommonAdapter<AdministratorsBean> mCommonAdapter = new CommonAdapter<AdministratorsBean>(R.layout.item_admin, data) {
        @Override
        public void onMyBindViewHolder(final CommonViewHolder holder, final AdministratorsBean dataBean, final int position) {
            holder.setText(R.id.tv_admini, dataBean.getUser_phone());
            holder.setText(R.id.tv_remark, dataBean.getRole_alias());
            // The role id is captured for the row's buttons; both the permissions screen and the
            // delete act on it.
            final int rold = dataBean.getRole_id();
            holder.getView(R.id.btnAdmin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(JurisdictionActivity.getIntent(AdministratorsActivity.this, rold));
                }
            });
            // Closes the swipe menu first, then asks for confirmation by user name; only the
            // positive button sends the delete request.
            holder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SwipeMenuLayout) holder.itemView).quickClose();
                    new TAlertDialog(AdministratorsActivity.this).builde().setTitle(null).setMsg("是否删除管理员: " + dataBean.getUser_name()).setPositiveButton(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes by role id. On success, removes that role and refreshes the
                            // visible rows.
                            deletePid(rold, position);
                        }
                    }).setNegativeBotton(null, null).show();
                }
            });

            // A tap on the row body opens the detail screen with role id, phone, name and alias,
            // then logs the analytics event.
            holder.getView(R.id.rl_dianjia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SwipeMenuLayout) holder.itemView).quickClose();
                    startActivity(ItemAdministratorsActivity.getIntent(AdministratorsActivity.this, dataBean.getRole_id(), dataBean.getUser_phone(), dataBean.getUser_name(), dataBean.getRole_alias()));
                    MobclickAgent.onEvent(AdministratorsActivity.this, "3_5_3");
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_administrators);
        setLeftImgBack();
        setTitle(getString(R.string.myhousekeeper));
        // The right top-bar image becomes an add button; a role added there appears when onResume
        // fetches again.
        getTopBar().getRightImageView().setImageResource(R.drawable.price_add);
        getTopBar().getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(AdministratorsActivity.this, "3_5_1");
                startActivity(new Intent(AdministratorsActivity.this, AddAdministratorActivity.class));
            }
        });
        init();
        // The loading layout is shown after init, and onComplete1 of the first fetch from onResume
        // replaces it.
        statusLayoutManager.showLoading();
    }

    @Override
    public void onReTry() {
        super.onReTry();
        getAdminiData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every return to the screen, so changes made in screens opened from here show
        // up.
        getAdminiData();
    }

    private void init() {
        /**键盘管理器*/
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // data is the activity's own list; the adapter keeps its rows separately and is filled
        // through addAllData.
        data = new ArrayList<>();
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.recy_listview);
        et_search = (EditText) findViewById(R.id.et_search);
        // The cursor stays hidden until a touch finds the keyboard active.
        et_search.setCursorVisible(false);
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText handle the touch itself, so focusing and
                // typing work as usual.
                if (imm.isActive()) {
                    et_search.setCursorVisible(true);
                } else {
                    et_search.setCursorVisible(false);
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change logs an event and starts a new background search with the whole
                // current text.
                MobclickAgent.onEvent(AdministratorsActivity.this, "3_5_2");
                search(et_search.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Load-more is off because one request returns the whole role list.
        mCommonAdapter.setLoadMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mCommonAdapter);
        mRecyclerView.addItemDecoration(new ItemDecoration());
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAdminiData();
            }
        });
        // Any touch on the list closes the search keyboard; returning false lets the list still
        // scroll and take clicks.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtil.closeEdit(AdministratorsActivity.this, et_search);
                return false;
            }
        });
    }

    /**
     * Filters a copy of data in the background with AmmeterAsyncTask. The matches replace the
     * adapter rows on the UI thread.
     */
    private void search(final String keyword) {
        // The copy means a fetch or delete on the UI thread cannot change the list while the
        // background filter reads it.
        final List<AdministratorsBean> source = new ArrayList<>(data);
        new AmmeterAsyncTask<List<AdministratorsBean>>() {
            @Override
            protected List<AdministratorsBean> onDoAsync() throws Exception {
                return searchUtils.searchAdministratorsBean(keyword, source);
            }

            @Override
            protected void onUIAfter(List<AdministratorsBean> administratorsBeen) throws Exception {
                // A null result leaves the shown rows as they are.
                if (administratorsBeen != null) {
                    mCommonAdapter.clearData();
                    mCommonAdapter.addAllData(administratorsBeen);
                }
            }

            @Override
            protected void onUIBefore() throws Exception {

            }
        }.fire();
    }

    /**
     * Sends the delete for role pid and, on success, removes that role from the local list without
     * fetching the list again.
     */
    private void deletePid(final int pid, final int i) {
        XutilsHelper.getInstance(this).users_role_delete(pid, new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
        }) {

            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                // A progress dialog is shown when the request starts.
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<Object> entity) throws Exception {
                // Shows the server's message as given.
                AToast.showShortToast(entity.getMsg());
                // The role is removed from the search source and the rows are filtered again.
                // The role list is not fetched again.
                for (Iterator<AdministratorsBean> it = data.iterator(); it.hasNext(); ) {
                    // Every entry with that role id is removed, so all duplicates of one role go.
                    if (it.next().getRole_id() == pid) {
                        it.remove();
                    }
                }
                // SearchUtils keeps the first list it was given, so a new one takes data as it is now.
                searchUtils = new SearchUtils();
                search(et_search.getText().toString());
            }

            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {

            }
        });
    }

    private void getAdminiData() {
        XutilsHelper.getInstance(this).users_role_list(new ResponseCommonCallback<List<AdministratorsBean>>(this, new TypeToken<BaseEntity<List<AdministratorsBean>>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<List<AdministratorsBean>> entity) throws Exception {
                // Both lists get the same response rows: data for search and the adapter for
                // display. The search text is not reapplied here, so after a refresh all roles
                // show until the text changes again.
                data.clear();
                data.addAll(entity.getData());
                mCommonAdapter.clearData();
                mCommonAdapter.addAllData(entity.getData());
            }

            @Override
            public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                // Network and other failures show different error layouts; onReTry from either one
                // fetches again.
                if (isNetworkError) {
                    statusLayoutManager.showNetWorkError();
                } else {
                    statusLayoutManager.showError();
                }
            }

            @Override
            public void onComplete1() throws Exception {
                // Hides the loading layout and stops the swipe spinner.
                super.onComplete1();
                statusLayoutManager.showContent();
                swipe_refresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onEvent(this, "3_5_4");
    }
}
