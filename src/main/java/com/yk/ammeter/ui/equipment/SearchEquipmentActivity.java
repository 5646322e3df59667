/*
 * Searches devices by name in two modes picked by a spinner: single devices (search_type 1) or
 * groups (search_type 2). A tap on the search button or a history tag clears earlier results and
 * calls searchEaqtment for page 1. Each result page then requests the next one until the server
 * reports no next page. Device mode collects every page into datas, then sorts the devices into
 * groups from a group list cached as JSON at startup, building groupList and childList. Group mode
 * collects groups into searchGroupResults and gives each group an empty member slot that is filled
 * when the group is first expanded. Search terms are kept most recent first in mHistroyAdapter and
 * saved in onPause.
 */
package com.yk.ammeter.ui.equipment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.BasePage;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.biz.model.EnergyListBean;
import com.yk.ammeter.biz.model.SearchGroupBean;
import com.yk.ammeter.ui.adapter.SearchEquipmentAdapter;
import com.yk.ammeter.ui.adapter.SearchEquipmentByGroupAdapter;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.EditTextUtil;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.widgets.TagCloudLayout;
import com.yr.recycleviewcommon.recycview.CommonListAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 设备搜索页面
 */
public class SearchEquipmentActivity extends TopBarActivity implements View.OnClickListener {
    //初始化按钮
    TextView tvSearch;
    /**
     * These views are assigned by ButterKnife.bind in onCreate. init looks some of them up again
     * by id.
     */
    EditText etSearch;
    LinearLayout llSearch;
    TagCloudLayout tagHistory;
    LinearLayout llHistory;
    TextView tvMsg;
    ExpandableListView mExListview;
    FrameLayout frameLayoutContent;
    LinearLayout llSearchwipmAuto;
    TextView mTvHistroyClear;
    /**
     * Devices from every page of the current device-mode search. Each page is appended here, and
     * only clearAdapter empties it.
     */
    private List<EnergyListBean> datas = new ArrayList<>();
    /**
     * Runs parallel to groupList: childList.get(i) holds the devices of groupList.get(i).
     * mSearchEquipmentAdapter reads both lists directly.
     */
    private List<List<EnergyListBean>> childList = new ArrayList<>();

    /**
     * Runs parallel to dataBeenGroup, with one page slot per found group that holds the group's
     * members once they are loaded. mEquipmentAdapter reads it directly.
     */
    private List<BasePage<EnergyListBean>> equipmentChildList = new ArrayList<>();
    /**
     * JSON of the stored group list, written in onCreate and parsed again on each device-mode
     * result.
     */
    private String groupStr;
    private List<EnergyGroupBean> groupList = new ArrayList<>();
    private List<SearchGroupBean> dataBeenGroup = new ArrayList<>();
    /**
     * Groups gathered across all pages of a group-mode search before they go to setData.
     */
    private List<SearchGroupBean> searchGroupResults = new ArrayList<>();
    private Spinner mSpinnerSearchType;
    /**
     * This value is read both when a search starts and when a group is clicked. Changing the
     * spinner after a search therefore also changes what the next group click does.
     */
    private int search_type = 1;//1设备2分组
    private SearchEquipmentByGroupAdapter mEquipmentAdapter;//通过分组查询设备
    private SearchEquipmentAdapter mSearchEquipmentAdapter;

    /**
     * 搜索名称
     */
    private String strName;
    /**
     * 搜索历史
     */
    CommonListAdapter<String> mHistroyAdapter = new CommonListAdapter<String>(this, R.layout.item_search_history) {

        @Override
        public void convert(CommonViewHolder holder, final String item, int position) {
            // Empty entries stay in the list but are hidden. clearHistory relies on this, because
            // it leaves one empty entry behind.
            if (TextUtils.isEmpty(item)) {
                holder.getContentView().setVisibility(View.GONE);
            } else {
                holder.getContentView().setVisibility(View.VISIBLE);
            }
            holder.setText(R.id.tv_value, item);
            holder.getView(R.id.tv_value).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // strName has to be set before the other steps, because setHistory and every
                    // follow-up page request read it.
                    strName = "" + item;
                    MobclickAgent.onEvent(SearchEquipmentActivity.this, "1_4_1");//搜索
                    childList.clear();
                    setHistory();
                    clearAdapter();
                    searchEaqtment(strName, 1);
                }
            });
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. bind needs the content view, and init uses views that only bind
        // assigns, such as mTvHistroyClear and llHistory.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_equipment);
        ButterKnife.bind(this);
        setLeftImgBack();
        setTitle("搜索");
        init();
        // No request is made here. It only stores the saved group list as JSON for later grouping
        // of device results.
        queryEnergyeQuipmentsGroup();//查询设备分组列表

    }

    /**
     * 初始化布局
     */
    private void init() {
        tvSearch = (TextView) findViewById(R.id.tv_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        mExListview = (ExpandableListView) findViewById(R.id.expand_list_search);
        mSpinnerSearchType = (Spinner) findViewById(R.id.spinner_search_type);
        List<String> list = new ArrayList<String>();
        list.add("设备");
        list.add("分组");
        ArrayAdapter<String> searchTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        searchTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerSearchType.setAdapter(searchTypeAdapter);
        mSpinnerSearchType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner has only these two entries: position 0 maps to device search (1) and
                // position 1 to group search (2).
                if (position == 0) {
                    search_type = 1;
                }
                if (position == 1) {
                    search_type = 2;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        mExListview.setGroupIndicator(null);//不显示组默认小箭头
        tvSearch.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        mTvHistroyClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清除搜索历史
                clearHistory();
            }
        });
        // Returning false lets the list still scroll and handle clicks after the keyboard is
        // closed.
        mExListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtil.closeEdit(SearchEquipmentActivity.this, etSearch);
                return false;
            }
        });
        findViewById(R.id.ll_searchwipm_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.closeEdit(SearchEquipmentActivity.this, etSearch);
            }
        });


        new LinearLayoutManager(this).setOrientation(LinearLayoutManager.VERTICAL);

        // Both adapters wrap the activity's own lists. Later changes to those lists appear after
        // notifyDataSetChanged, without creating new adapters.
        mSearchEquipmentAdapter = new SearchEquipmentAdapter(SearchEquipmentActivity.this, groupList, childList);

        LayoutInflater inflater = SearchEquipmentActivity.this.getLayoutInflater();
        mEquipmentAdapter = new SearchEquipmentByGroupAdapter(SearchEquipmentActivity.this, dataBeenGroup, equipmentChildList, inflater);
        // The device adapter is shown first. searchEaqtment sets the adapter for the current mode
        // on every request.
        mExListview.setAdapter(mSearchEquipmentAdapter);
        //标签列表
        tagHistory = (TagCloudLayout) findViewById(R.id.tag_layout);
        // Saved history feeds the tag cloud, or an empty list if none was stored.
        mHistroyAdapter.addAllItem(getHistory());
        tagHistory.setAdapter(mHistroyAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //当edittext控件中内容为空时显示历史并清空结果
                if (charSequence.length() == 0) {
                    llHistory.setVisibility(View.VISIBLE);
                    clearAdapter();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //点击二级列表搜索子设备
        mExListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                // The handler expands or collapses the group itself and returns true, so the
                // default toggle does not run as well.
                if (!mExListview.isGroupExpanded(groupPosition)) {
                    mExListview.expandGroup(groupPosition);

                    mExListview.setSelectedGroup(groupPosition);
                    // In group mode, members are fetched only when the clicked slot is null or
                    // holds no member list yet. For example, after setData creates three empty
                    // slots, the first expand of group 1 requests its members; collapsing and
                    // expanding again does not, because the slot now has data. If no slots exist,
                    // nothing is requested.
                    if (search_type == 2) {
                        int groupId = dataBeenGroup.get(groupPosition).getGroupId();
                        if (equipmentChildList.size() > 0) {
                            if (equipmentChildList.get(groupPosition) == null) {
                                queryEnergyeQuipmentsList(groupPosition, groupId, 1);
                            } else {
                                if (equipmentChildList.get(groupPosition).getDatas() == null) {
                                    queryEnergyeQuipmentsList(groupPosition, groupId, 1);
                                }
                            }
                        }
                    }
                } else {
                    mExListview.collapseGroup(groupPosition);
                }

                return true;
            }
        });


    }

    /**
     * 查询设备分组列表
     */

    private void queryEnergyeQuipmentsGroup() {
        Gson gson = new Gson();
        // This only reads local preferences; no network request is made.
        groupStr = gson.toJson(PrefAppStore.getEnergyGroupBean_DataBean(SearchEquipmentActivity.this));

    }

    /**
     * 查询设备信息
     *
     * @param pageIndex 第几页
     */
    private void searchEaqtment(final String name, final int pageIndex) {
        // The keyboard is closed, the message hidden and the adapter set again on every page
        // request, including follow-up pages.
        EditTextUtil.closeEdit(SearchEquipmentActivity.this, etSearch);
        tvMsg.setVisibility(View.GONE);
        if (search_type == 1) {
            mExListview.setAdapter(mSearchEquipmentAdapter);
        } else {
            mExListview.setAdapter(mEquipmentAdapter);
        }
        if (search_type == 1) {
            // Device mode: each page goes to setData(BasePage), and setData asks for the next
            // page. A failure shows nothing, and pages already collected stay in datas.
            XutilsHelper.getInstance(this).searchEquipments(search_type, name, pageIndex, new ResponseCommonCallback<BasePage<EnergyListBean>>(this, new TypeToken<BaseEntity<BasePage<EnergyListBean>>>() {
            }) {
                @Override
                public void onRequstStart() throws Exception {
                    super.onRequstStart();
                    showProgressDialog();
                }

                @Override
                public void onSuccess(BaseEntity<BasePage<EnergyListBean>> energyListDataBeanBaseEntity) throws Exception {
                    setData(energyListDataBeanBaseEntity.getData());
                }

                @Override
                public void onComplete1() throws Exception {
                    super.onComplete1();
                }

                @Override
                public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                }
            });
        } else {
            // Group mode: pages are collected inside this callback rather than in setData.
            XutilsHelper.getInstance(this).searchEquipments(search_type, name, pageIndex, new ResponseCommonCallback<BasePage<SearchGroupBean>>(this, new TypeToken<BaseEntity<BasePage<SearchGroupBean>>>() {
            }) {
                @Override
                public void onRequstStart() throws Exception {
                    super.onRequstStart();
                    showProgressDialog();
                }

                @Override
                public void onSuccess(BaseEntity<BasePage<SearchGroupBean>> entity) throws Exception {
                    // Group mode keeps requesting pages until is_next_page is false, then passes
                    // the groups of all pages to setData.
                    if (pageIndex == 1) {
                        // Page 1 starts a new collection, so groups from an earlier group search
                        // are dropped.
                        searchGroupResults.clear();
                    }
                    if (entity.getData().getDatas() != null) {
                        searchGroupResults.addAll(entity.getData().getDatas());
                    }
                    if (entity.getData().getPage().isIs_next_page()) {
                        // The next page number is page_index from the response plus one. For
                        // example, page 2 with is_next_page true requests page 3, and the chain
                        // stops when the server reports no next page.
                        int i = entity.getData().getPage().getPage_index() + 1;
                        searchEaqtment(name, i);
                    } else {
                        setData(searchGroupResults);
                    }
                }

                @Override
                public void onComplete1() throws Exception {
                    super.onComplete1();
                }

                @Override
                public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                }
            });
        }

        // This event is logged once per page request, follow-up pages included.
        MobclickAgent.onEvent(this, "1_4_3");//查询设备


    }

    private void setData(BasePage<EnergyListBean> data) throws Exception {
        // A page without a data list ends the chain here. Earlier pages stay in datas and no
        // grouping or notify happens.
        if (data.getDatas() == null) return;
        datas.addAll(data.getDatas());
        // Pages chain through here. Every page adds to datas, and only the last one goes on to
        // grouping. The next request uses strName, not the original search name.
        if (data.getPage().isIs_next_page()) {
            int i = data.getPage().getPage_index() + 1;
            searchEaqtment(strName, i);
        } else {
            if (datas.size() > 0) {
                tvMsg.setVisibility(View.GONE);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
            }
            // Each device's group id is taken as follows: device_type 1 uses getWaterGroup when it
            // is not null, otherwise getElectricityGroup; every other type uses
            // getElectricityGroup.
            List<Integer> grouplistid = new ArrayList<Integer>();
            for (EnergyListBean energyListBean : datas) {
                if (energyListBean.getDevice_type() == 1) {
                    if (energyListBean.getWaterGroup() != null) {
                        grouplistid.add(energyListBean.getWaterGroup().getGroup_id());
                    } else
                        grouplistid.add(energyListBean.getElectricityGroup().getGroup_id());
                } else {
                    grouplistid.add(energyListBean.getElectricityGroup().getGroup_id());
                }
            }
            // Removes repeated ids and keeps the order they first appeared in, e.g. [5, 3, 5]
            // becomes [5, 3].
            List<Integer> listResult = new ArrayList<Integer>();
            for (int i = 0; i < grouplistid.size(); i++) {
                if (!listResult.contains(grouplistid.get(i))) {
                    listResult.add(grouplistid.get(i));
                }
            }
            // groupList follows the order of the cached list, not the result order. A result group
            // missing from the cache gets no entry, so its devices are not shown. groupList is
            // appended, not reset, so a search must be preceded by clearAdapter.
            List<EnergyGroupBean> list = new Gson().fromJson(groupStr, new com.google.gson.reflect.TypeToken<List<EnergyGroupBean>>() {
                    }.getType()
            );
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < listResult.size(); j++) {
                    if (list.get(i).getGroup_id() == listResult.get(j)) {
                        // Adds a matching empty child list at the same index, which keeps
                        // groupList and childList the same length.
                        groupList.add(list.get(i));
                        //根据分组讲子项进行归入
                        childList.add(new ArrayList<EnergyListBean>());
                    }
                }

            }
            // Each device goes into the child list of every groupList entry with the same id. For
            // example, a device in group 5 lands in childList at the index where group 5 sits.
            for (int j = 0; j < datas.size(); j++) {
                for (int i = 0; i < groupList.size(); i++) {
                    int groupid;
                    int deviceType = datas.get(j).getDevice_type();
                    if (deviceType == 1) {
                        if (datas.get(j).getWaterGroup() != null) {
                            groupid = datas.get(j).getWaterGroup().getGroup_id();
                        } else {
                            groupid = datas.get(j).getElectricityGroup().getGroup_id();
                        }
                    } else {
                        groupid = datas.get(j).getElectricityGroup().getGroup_id();
                    }
                    if (groupid == groupList.get(i).getGroup_id()) {
                        childList.get(i).add(datas.get(j));
                    }
                }
            }
            mSearchEquipmentAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Group-mode results arrive here only once, after the last page, as the full list across all
     * pages.
     */
    private void setData(List<SearchGroupBean> datas) {
        if (datas == null) {
            tvMsg.setVisibility(View.VISIBLE);
        } else {
            // An empty result shows the message and still resets both lists below. A null result
            // leaves the lists as they were.
            if (datas.size() == 0) {
                tvMsg.setVisibility(View.VISIBLE);
            }
            dataBeenGroup.clear();
            dataBeenGroup.addAll(datas);
            mEquipmentAdapter.notifyDataSetChanged();
            equipmentChildList.clear();
            // One empty page per group gives onGroupClick a slot with no member list, which makes
            // it load members on first expand.
            for (int i = 0; i < datas.size(); i++) {
                BasePage<EnergyListBean> basePage = new BasePage<>();
                equipmentChildList.add(basePage);
            }
        }
    }

    /**
     * 根据分组Id查询分组内的成员
     *
     * @param groupPosition 分组在列表中的位置
     * @param id        分组Id
     * @param pageIndex 当前页码
     */
    private void queryEnergyeQuipmentsList(final int groupPosition, int id, int pageIndex) {
        XutilsHelper helper = new XutilsHelper(this);
        // Only the requested page is fetched, up to 1000 members; there is no next-page follow-up
        // for group members.
        int limit = 1000;
        helper.queryEnergyeQuipmentsList(id, pageIndex, limit, new ResponseCommonCallback<BasePage<EnergyListBean>>(this, new TypeToken<BaseEntity<BasePage<EnergyListBean>>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<BasePage<EnergyListBean>> energyListDataBeanBaseEntity) throws Exception {
                setEnergyeQuipmentsListData(groupPosition, energyListDataBeanBaseEntity.getData());
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });

    }

    private void setEnergyeQuipmentsListData(int groupPosition, BasePage<EnergyListBean> basePage) throws Exception {

        // Slots are reset to empty pages only when they do not match the groups, so groups loaded
        // earlier keep their members.
        if (equipmentChildList.size() != dataBeenGroup.size()) {
            equipmentChildList.clear();
            for (int i = 0; i < dataBeenGroup.size(); i++) {
                BasePage<EnergyListBean> datas = new BasePage<>();
                equipmentChildList.add(datas);
            }
        }

        // If the response has any null part, this returns without filling the slot and the adapter
        // is not notified.
        if (basePage == null) return;
        if (basePage.getDatas() == null) return;
        if (basePage.getPage() == null) return;

        // Stores the whole page at the clicked group's index. Its non-null member list stops later
        // expands of that group from requesting it again.
        equipmentChildList.set(groupPosition, basePage);
        mEquipmentAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // The text is trimmed first. If it is empty, only a toast is shown; history and
                // results are left unchanged.
                strName = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(strName)) {
                    AToast.showShortToast(getString(R.string.search_hint));
                    return;
                }
                // The history panel is hidden here only. A history tag tap starts a search without
                // hiding it.
                llHistory.setVisibility(View.GONE);
                MobclickAgent.onEvent(this, "1_4_1");//搜索
                //根据字段存设置标签
                setHistory();
                clearAdapter();
                searchEaqtment(strName, 1);
                break;
            case R.id.tv_histroy_clear:
                //清除搜索历史
                clearHistory();
                break;
        }
    }

    /**
     * 清除搜索历史
     */
    private void clearHistory() {
        // After clearing, the empty history is saved. setHistory is then called with an empty
        // strName, which adds one empty entry that convert hides.
        mHistroyAdapter.clear();
        // An empty strName also stops onResume from running the last search again.
        strName = "";
        PrefAppStore.setSearchHistory(SearchEquipmentActivity.this, mHistroyAdapter.getData());
        setHistory();
    }

    /**
     * 清除adapter数据
     */
    private void clearAdapter() {
        // Empties the lists of both modes and refreshes both adapters. This is needed before each
        // new search, because device results and groupList are appended to.
        datas.clear();
        groupList.clear();
        childList.clear();
        dataBeenGroup.clear();
        equipmentChildList.clear();
        mSearchEquipmentAdapter.notifyDataSetChanged();
        mEquipmentAdapter.notifyDataSetChanged();
    }

    /**
     * 设置搜索历史
     */
    private void setHistory() {
        //1.判断是不是以前搜开的历史
        boolean isAddHistory = false;
        for (String textHistroy : mHistroyAdapter.getData()) {
            if (textHistroy.equals(strName)) {
                isAddHistory = true;
                break;
            }
        }
        // Both branches give the same order, with the term moved to the front and the rest kept in
        // order. For example, history [a, b, c] and term b gives [b, a, c]. The 30 only chooses
        // the branch and does not cap the list.
        if (isAddHistory) {
            //历史记录调到最前面
            List<String> data = mHistroyAdapter.getData();
            if (data.size() <= 30) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).equals(strName)) {
                        data.remove(i);
                        break;
                    }
                }
                List<String> newData = new ArrayList<>();
                newData.add(strName);
                newData.addAll(data);
                mHistroyAdapter.clear();
                mHistroyAdapter.addAllItem(newData);
            } else {
                List<String> newData = new ArrayList<>(data);
                newData.remove(strName);
                newData.add(0, strName);
                mHistroyAdapter.clear();
                mHistroyAdapter.addAllItem(newData);
            }
            // Returning here keeps a repeated term from being added a second time.
            return;
        }
        //2.添加历史记录
        mHistroyAdapter.addItem(strName);
        mHistroyAdapter.notifyDataSetChanged();
    }

    /**
     * 获取历史列表
     */
    public List<String> getHistory() {
        List<String> searchHistory = PrefAppStore.getSearchHistory(this);
        // A missing saved history becomes an empty list, so callers never get null.
        if (searchHistory == null) {
            return new ArrayList<>();
        } else {
            return searchHistory;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // History is saved on every pause, so it survives leaving the screen.
        PrefAppStore.setSearchHistory(this, mHistroyAdapter.getData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the last search again from page 1 on each resume after a search. Any member lists
        // loaded earlier are cleared, and expanded groups have to fetch their members again.
        if (!TextUtils.isEmpty(strName)) {
            clearAdapter();
            searchEaqtment(strName, 1);
        }
    }


}
