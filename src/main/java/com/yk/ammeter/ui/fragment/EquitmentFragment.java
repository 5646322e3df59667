/*
 * Shows the user's equipment groups as an expandable list and loads each group's devices from the
 * server one page at a time. queryEnergyeQuipmentsGroup rebuilds dataBeenGroup with the "未分组"
 * group last and caches it. setData and judge_Group_IS_Open then reopen the group whose id
 * PrefAppStore remembers as open and fetch its first page, and setEnergyeQuipmentsListData merges
 * each page into childList, which the adapter reads index by index alongside dataBeenGroup.
 * Scrolling moves a pinned copy of the top group header and loads the next page near the bottom.
 * Child-activity results and onResume re-query the groups or refresh the page that holds the
 * checked child. The fragment also loads an ad list, offers a reward video entry and a settings
 * popup, and onPause cancels the list requests it has started.
 */
package com.yk.ammeter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.App;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.api.bean.ResponseAdCallback;
import com.yk.ammeter.biz.model.AdMo;
import com.yk.ammeter.biz.model.BasePage;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.biz.model.EnergyListBean;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.biz.model.advertisementClickDetailDTO;
import com.yk.ammeter.ui.adapter.EquipmentAdapter;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.AmmeterAsyncTask;
import com.yk.ammeter.ui.equipment.AddGroupActivity;
import com.yk.ammeter.ui.equipment.EquipmentGroupEditActivity;
import com.yk.ammeter.ui.equipment.ScanEquipmentActivity;
import com.yk.ammeter.ui.equipment.SearchEquipmentActivity;
import com.yk.ammeter.union.UnionService;
import com.yk.ammeter.union.listener.RewardActivityListener;
import com.yk.ammeter.util.CommonUtil;
import com.yk.ammeter.util.Debug;
import com.yk.ammeter.util.DeviceUtil;
import com.yk.ammeter.util.HanziToPinyin;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.util.ToSortUtil;
import com.yk.ammeter.widgets.AmmeterLoadingDialog;
import com.yk.ammeter.widgets.CustomProgress;
import com.yk.ammeter.widgets.SlideBar;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yk.ammeter.widgets.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * 设备列表界面
 */

public class EquitmentFragment extends Fragment implements View.OnClickListener
        , AbsListView.OnScrollListener, SlideBar.OnTouchingLetterChangedListener {

    private String TAG = "EnergyWipmFragment   ";
    private View createview;
    private ExpandableListView mExListview;
    private TopBar mTopBar;
    private LayoutInflater mInflater;
    private EquipmentAdapter mAdapter;
    private AmmeterLoadingDialog loadingDialog;
    private SwipeRefreshLayout swipe_refresh;
    private Gson gson;
    /**
     * Set to true when onScroll starts a next-page request and cleared when a list request
     * completes, so only one load-more request runs at a time.
     */
    private boolean Refresh_STATE = false;
    private FrameLayout indicatorGroup;//悬浮的组布局
    private LinearLayout ll_right_set, ll_left_set;
    /**
     * Used as the page size of every list request, and in toRefreshByChildItemPage to turn a flat
     * child position into a page number.
     */
    private int pageSize = 20; //分页
    /**
     * dataBeenGroup and childList are index-aligned: childList.get(i) holds the rows loaded for
     * dataBeenGroup.get(i), and a BasePage with null page and datas means nothing is loaded for
     * that group yet.
     */
    private List<EnergyGroupBean> dataBeenGroup;
    private List<BasePage<EnergyListBean>> childList;
    /**
     * Index of the most recently expanded group, set by the expand listener; onScroll uses it to
     * decide which group gets the next page.
     */
    private int group_index = 0;
    private AmmeterLoadingDialog itemloadingDialog = null;
    /**
     * Request codes passed to startActivityForResult and dispatched in onActivityResult.
     */
    private int REQUESTCOdE_GROUP = 1001;
    private int REQUESTCOdE_CHILD = 1002;
    private int REQUESTCOdE_GROUP_ADDWIPM = 1003;

    //popu
    private PopupWindow popu;
    /**
     * The activity window's attribute object: onClick dims its alpha to 0.7 when the popup opens,
     * and the popup's dismiss listener sets it back to 1.
     */
    private WindowManager.LayoutParams lp;
    private View set_view;

    //用户信息
    private BaseEntity<UserMo> userMo;
    /**
     * Holds the handle of the latest list request; every handle is also appended to list_Callable
     * so that onPause can cancel it.
     */
    private Callback.Cancelable cancelable;
    private String userPhone;
    private String os;//系统
    private String mac;//MAC地址
    private String ip; //ip地址
    private String imei = "";//设备号
    private int advertisementId;
    private String clickTime;

    /**
     * Builds the whole view here rather than in onCreateView. init must run first because the
     * calls after it use mAdapter, swipe_refresh and the slide bar. Cached data is displayed
     * before the network requests, whose replies then replace it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = CustomProgress.show(getActivity(), "正在加载数据~", true, null);
        createview = LayoutInflater.from(getActivity()).inflate(R.layout.ac_main_equitment, null);
        init(createview);
        showPopuWindow();
        getPhoneData();
        cacheData();
        getAdData();
        // Passes true so that all child pages are reset before the remembered open group stores
        // its first page.
        queryEnergyeQuipmentsGroup(true);
        loadRewardVideoAD();
        UnionService.fetchNativeAD(getActivity(), UnionService.MIN_NATIVE_AD_POS_ID, createview.findViewById(R.id.na_ad_box));
    }

    private RewardVideoAD rewardVideoAD;

    //加载聚合广告激励视频
    public void loadRewardVideoAD() {
        LogUtil.i("拉取赢电费激励广告");
        rewardVideoAD = UnionService.fetchRewardVideoAD(getActivity(), UnionService.REWARD_AD_SERVER_POS_ID, new RewardActivityListener() {
            // Per-listener flag: reset when the ad loads, set when a reward arrives, and read on
            // close to choose which dialog to show.
            private boolean isSuccess = false;

            @Override
            public void onADLoad() {
                RewardActivityListener.super.onADLoad();
                isSuccess = false;
            }

            @Override
            public void onReward(Map<String, Object> map) {
                RewardActivityListener.super.onReward(map);
                isSuccess = true;
                // The transaction id from the reward map is posted to the server; String.valueOf
                // turns a missing entry into the text "null".
                String transId = String.valueOf(map.get("transId"));
                XutilsHelper.getInstance(getActivity()).postAdReward(transId);
                LogUtil.i("赢电费激励广告上报奖励数据：" + transId);
            }

            @Override
            public void onADClose() {
                RewardActivityListener.super.onADClose();
                // A new ad is requested before the dialog appears, so the "continue watching"
                // button checks the newly requested ad; if that ad is not yet valid, the button
                // requests yet another one.
                loadRewardVideoAD();
                if (!isSuccess) {
                    new TAlertDialog(getActivity()).builde()
                            .setTitle("提示")
                            .setCancelable(false).setMsg("赢取电费完整观看完视频")
                            .setNegativeBotton(null, null).setPositiveButton("继续观看", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!rewardVideoAD.hasShown() && rewardVideoAD.isValid()) {
                                rewardVideoAD.showAD();
                            } else {
                                loadRewardVideoAD();
                            }
                        }
                    }).show();
                } else {
                    new TAlertDialog(getActivity()).builde()
                            .setTitle("提示")
                            .setCancelable(false).setMsg("电费已到账")
                            .setPositiveButton(null, null).show();
                }
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returns the view already built in onCreate instead of inflating a new one.
        return createview;
    }

    /**
     * Filled by getAdData; mImgs and mTitles hold the image URL and comment of each entry in
     * addata, at the same index.
     */
    List<AdMo> addata;
    ArrayList<String> mImgs;
    ArrayList<String> mTitles;


    /**
     * Finds the views, creates the adapter over dataBeenGroup and childList, and registers the
     * refresh, expand, group-click and scroll listeners.
     */
    private void init(View view) {

        list_Callable = new ArrayList<>();
        gson = new Gson();
        dataBeenGroup = new ArrayList<>();
        addata = new ArrayList<>();
        mImgs = new ArrayList<>();
        mTitles = new ArrayList<>();

        childList = new ArrayList<>();
        mTopBar = (TopBar) view.findViewById(R.id.tb_frag_equipment);
        tv_pinyin = (TextView) view.findViewById(R.id.tv_pinyin);
        slidebar = (SlideBar) view.findViewById(R.id.slidebar);
        slidebar.setOnTouchingLetterChangedListener(this);
        slidebar.setTextView(tv_pinyin);

        ll_right_set = (LinearLayout) view.findViewById(R.id.ll_right_set);
        ll_left_set = (LinearLayout) view.findViewById(R.id.ll_left_set);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        mExListview = view.findViewById(R.id.buddy_expandablelistview);
        // The list header and the reward banner click handler are added only when ads are to be
        // shown.
        if (UnionService.isShowAD(getContext())) { //需要显示广告时添加激励视频广告入口
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_search, null);
            mExListview.addHeaderView(headView);
            view.findViewById(R.id.ad_banner).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i("看广告赢电费");
                    // Shows the cached ad only if it is loaded and not yet shown, and refuses when
                    // the daily limit flag is set. Otherwise it requests a new ad and waits for
                    // the next tap.
                    if (!rewardVideoAD.hasShown() && rewardVideoAD.isValid()) {
                        if (UnionService.DAY_UPPER_LIMIT) {
                            LogUtil.i("看广告赢电费已达到上限");
                            new TAlertDialog(getContext()).builde()
                                    .setTitle("提示")
                                    .setMsg("看广告赢电费已达到上限")
                                    .setPositiveButton(null, null).show();
                            return;
                        }
                        // 展示激励视频广告
                        rewardVideoAD.showAD();
                    } else {
                        loadRewardVideoAD();
                    }
                }
            });
        }
        mInflater = this.getActivity().getLayoutInflater();
        // The floating header is a FrameLayout holding one inflated grouping_item view; onScroll
        // rebinds that child 0 to whichever group is at the top.
        indicatorGroup = (FrameLayout) view.findViewById(R.id.topGroup);
        mInflater.inflate(R.layout.grouping_item, indicatorGroup, true);

        mAdapter = new EquipmentAdapter(this, dataBeenGroup, childList, mInflater);
        // Pull-to-refresh clears the checked child position, re-queries the groups with the child
        // pages reset, and reloads the ad list.
        swipe_refresh.setOnRefreshListener(() -> { //下拉刷新
            mAdapter.setCheckChildPosition();
            queryEnergyeQuipmentsGroup(true);
            getAdData();
        });

        mExListview.setAdapter(mAdapter);
        mExListview.setGroupIndicator(null);
        //监听组展开
        mExListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                // Also fires for programmatic expandGroup calls, for example from
                // judge_Group_IS_Open and toRefreshByChildItemPage, so group_index and expandFlag
                // follow those too.
                group_index = groupPosition;
                expandFlag = groupPosition;
            }
        });

        // 监听组点击  处理展开与收起
        mExListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Keeps at most one group open using expandFlag. With none open, it expands the tapped
            // group. Tapping the open group collapses it and forgets it. Tapping another group
            // collapses the open one first. Returning true suppresses the list's own toggle.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupIndex, long id) {
                int group_id = dataBeenGroup.get(groupIndex).getGroup_id();

                // Example: expandFlag is -1 and group 2 is tapped, so group 2 expands and scrolls
                // to the top. Its page 1 is requested if childList[2] is null or has no rows, and
                // its group_id is stored as the open group.
                if (expandFlag == -1) {
                    mExListview.expandGroup(groupIndex);
                    mExListview.setSelectedGroup(groupIndex);
                    expandFlag = groupIndex;
                    // The first-page load is skipped entirely when childList is still empty.
                    if (childList.size() > 0) {
                        if (childList.get(groupIndex) == null) {
                            queryEnergyeQuipmentsList(groupIndex, group_id, 1, false);
                        } else if (childList.get(groupIndex).getDatas() == null) {
                            queryEnergyeQuipmentsList(groupIndex, group_id, 1, false);
                        }
                    }
                    PrefAppStore.setOpenGroup_id(getActivity(), group_id);

                } else if (expandFlag == groupIndex) {
                    mExListview.collapseGroup(expandFlag);
                    expandFlag = -1;    //展开标志- 若无展开组  则展开标志为-1
                    PrefAppStore.setOpenGroup_id(getActivity(), -1);
                    mAdapter.setCheckChildPosition();

                } else {
                    // The remembered id is cleared before the query, so queryEnergyeQuipmentsList
                    // shows its loading dialog. It is then set to the new group's id.
                    PrefAppStore.setOpenGroup_id(getActivity(), -1);
                    mExListview.collapseGroup(expandFlag);
                    mExListview.expandGroup(groupIndex);
                    mExListview.setSelectedGroup(groupIndex);
                    expandFlag = groupIndex;
                    // Page 1 is fetched only when this group has no stored rows yet; already
                    // loaded pages are reused.
                    if (childList.get(groupIndex).getDatas() == null) {
                        queryEnergyeQuipmentsList(groupIndex, group_id, 1, false);
                    }
                    PrefAppStore.setOpenGroup_id(getActivity(), group_id);

                }
                return true;
            }
        });

        ll_right_set.setOnClickListener(this);
        ll_left_set.setOnClickListener(this);
        mExListview.setOnScrollListener(this);
    }

    /**
     * Posts an ad click record to the server; the callbacks do nothing with the reply.
     */
    private void ClickDetail(advertisementClickDetailDTO adfitsbean) {

        XutilsHelper.getInstance(getActivity()).apiClickAd(adfitsbean, new ResponseAdCallback<Object>(getContext(), new TypeToken<BaseEntity<Object>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
            }

            @Override
            public void onSuccess(BaseEntity<Object> objectBaseEntity) throws Exception {

            }

            @Override
            public void onFailure(Throwable arg0, boolean onlyHint) throws Exception {
            }


            @Override
            public void onSuccessCodeError(BaseEntity<Object> result) throws Exception {
                super.onSuccessCodeError(result);
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
            }
        });

    }

    private int clientType = 11;

    //app广告列表
    private void getAdData() {
        // On success, replaces the contents of addata, mImgs and mTitles with the returned ad
        // list.
        XutilsHelper.getInstance(getActivity()).apiGetAdList(clientType, 1, new ResponseAdCallback<List<AdMo>>(getContext(), new TypeToken<BaseEntity<List<AdMo>>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
            }

            @Override
            public void onSuccess(BaseEntity<List<AdMo>> listBaseEntity) throws Exception {
                // The lists are cleared before the null check, so a null or empty reply leaves all
                // three empty.
                addata.clear();
                mImgs.clear();
                mTitles.clear();
                if (listBaseEntity.getData() != null && listBaseEntity.getData().size() != 0) {
                    addata.addAll(listBaseEntity.getData());
                    for (int i = 0; i < listBaseEntity.getData().size(); i++) {
                        mImgs.add(listBaseEntity.getData().get(i).getImageUrl());
                        mTitles.add(listBaseEntity.getData().get(i).getComment());
                    }
                }


            }

            @Override
            public void onFailure(Throwable arg0, boolean onlyHint) throws Exception {
            }

            @Override
            public void onSuccessCodeError(BaseEntity<List<AdMo>> result) throws Exception {
                super.onSuccessCodeError(result);
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
            }
        });
    }


    /**
     * Reads the stored user. If the user or its data is missing, it shows a toast, sends the user
     * to login and returns, leaving the phone and device fields unset.
     */
    private void getPhoneData() {
        userMo = PrefAppStore.getUserInfo(getActivity());
        if (userMo == null) {
            AToast.showLongToast("信息失效，请重新登录");
            CommonUtil.toLoginActivity(getContext());
            return;
        }
        if (userMo.getData() == null) {
            AToast.showLongToast("信息失效，请重新登录");
            CommonUtil.toLoginActivity(getContext());
            return;
        }
        userPhone = userMo.getData().getUser_phone();
        // Joins the device brand, the model, a label and the OS release into one string.
        os = Build.BRAND + Build.MODEL + "系统" + Build.VERSION.RELEASE;
        mac = DeviceUtil.getMACAdresse(getActivity());
        ip = DeviceUtil.getIPAddress(getActivity());
        imei = App.newInstance().getDeviceId_2();

    }


    //组 展开标志  默认值为-1(无组展开)
    private int expandFlag = -1;
    /**
     * First letter for each group, in dataBeenGroup order, built by initPingyinData and searched
     * by onTouchingLetterChanged.
     */
    private ArrayList<String> pingyinData = new ArrayList<>();
    private TextView tv_pinyin;
    private SlideBar slidebar;

    /**
     * Caches the new groups, sizes childList to one page per group, and then either resets
     * everything or reopens the remembered group.
     */
    private void setData(List<EnergyGroupBean> newData, Boolean isC) {
        //判断数据是否为空
        if (newData == null) {
            return;
        }
        //新数据存入本地缓存

        PrefAppStore.setEnergyGroupBean_DataBean(getActivity(), newData);

        // Example: childList holds 5 pages and the reply has 6 groups, so childList is rebuilt
        // with 6 empty pages and the loaded rows are dropped. With equal counts, the loaded pages
        // are kept.
        if (newData.size() != childList.size()) {
            childList.clear();
            for (int i = 0; i < newData.size(); i++) {
                childList.add(new BasePage());
            }
        }
        // With no remembered open group, the pages are reset even when the counts matched, and the
        // refresh spinner is stopped here because no list request will follow.
        if (PrefAppStore.getOpenGroup_id(getActivity()) < 0) {
            childList.clear();
            for (int i = 0; i < newData.size(); i++) {
                childList.add(new BasePage());
            }
            swipe_refresh.setRefreshing(false);
        } else {
            judge_Group_IS_Open(newData, isC);
        }
    }

    /**
     * onDoAsync finds the index of the group whose id matches the remembered open id; onUIAfter
     * then either resets all pages or expands that group and fetches its page 1.
     */
    private void judge_Group_IS_Open(List<EnergyGroupBean> data_group, Boolean isC) {

        new AmmeterAsyncTask<Integer>() {

            @Override
            protected Integer onDoAsync() throws Exception {
                for (int i = 0; i < data_group.size(); i++) {
                    // The first matching group wins; -1 means the remembered group no longer
                    // exists in the reply.
                    if (data_group.get(i).getGroup_id() == PrefAppStore.getOpenGroup_id(getActivity())) {
                        return i;
                    }
                }
                return -1;
            }

            @Override
            protected void onUIAfter(Integer integer) throws Exception {
                if (integer.intValue() == -1) {
                    childList.clear();
                    for (int i = 0; i < data_group.size(); i++) {
                        childList.add(new BasePage());
                    }
                    swipe_refresh.setRefreshing(false);
                } else {
                    // Expanding fires the expand listener, which sets group_index and expandFlag;
                    // load-more and the group-click handler depend on those values.
                    mExListview.expandGroup(integer.intValue(), false);
                    // isC is passed through, so setEnergyeQuipmentsListData resets every group's
                    // page when the group query asked for a clear.
                    queryEnergyeQuipmentsList(integer.intValue(), data_group.get(integer.intValue()).getGroup_id(), 1, isC);
                }
            }

            @Override
            protected void onUIBefore() throws Exception {

            }


        }.fire();
    }

    /**
     * 查询设备组
     * isClearChild   是否清除组内的列表数据
     */
    private void queryEnergyeQuipmentsGroup(final Boolean isClearChild) {
        XutilsHelper helper = new XutilsHelper(getActivity());
        helper.queryEnergyeQuipmentsGroups(new ResponseCommonCallback<List<EnergyGroupBean>>(getContext(), new TypeToken<BaseEntity<List<EnergyGroupBean>>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<List<EnergyGroupBean>> energyGroupBeanList) throws Exception {
                try {
                    //清除旧的集合
                    dataBeenGroup.clear();
                    List<EnergyGroupBean> reGroup_data = energyGroupBeanList.getData();
                    List<EnergyGroupBean> reGroup_listt = new ArrayList<EnergyGroupBean>();
                    List<EnergyGroupBean> reGroup_listf = new ArrayList<>(); //未分组
                    //判断集合是否为空 执行数据重排顺序
                    if (energyGroupBeanList.getData() != null && energyGroupBeanList.getData().size() > 0) {
                        for (EnergyGroupBean bean : reGroup_data) { //遍历  过滤掉未分组  未分组数据单独add
                            // Example: the reply [B, 未分组, A] becomes B and A in tSort order,
                            // followed by 未分组; every group with that name goes to the end.
                            if ("未分组".equals(bean.getGroup_name())) {
                                reGroup_listf.add(bean);
                            } else {
                                reGroup_listt.add(bean);
                            }
                        }
                        ToSortUtil.tSort(reGroup_listt, true); //排序
                        dataBeenGroup.addAll(reGroup_listt); //正序
                        dataBeenGroup.addAll(reGroup_listf);
                    }
                } catch (Exception ex) {
                    Debug.e(TAG, "数据处理出错啦,同志革命尚未成功<_>");
                    ex.printStackTrace();
                } finally {
                    // Notifies the adapter before setData so it sees the new groups, then again
                    // after childList and the letter-header flags have changed.
                    mAdapter.notifyDataSetChanged();
                    setData(dataBeenGroup, isClearChild);
                    initPingyinData();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccessCodeError(BaseEntity<List<EnergyGroupBean>> result) throws Exception {
                super.onSuccessCodeError(result);
            }

            @Override
            public void onFailure(Throwable arg0, boolean onlyHint) throws Exception {
                // On a network failure, falls back to the cached groups and pages.
                cacheData();
                mAdapter.notifyDataSetChanged();
            }

            // Dismisses the initial loading dialog and stops the spinner when the group request
            // finishes, whatever its outcome.
            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                swipe_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * 根据分组id获取list
     * isClearChild   是否清除组内的列表数据
     */
    private void queryEnergyeQuipmentsList(final int groups_Index, final int group_id, int page, final Boolean isClearChild) {

        // The tap handlers in init call this before storing the tapped group's id, or right after
        // clearing it, so they get a dialog. The reopen in judge_Group_IS_Open and load-more from
        // onScroll run only while an id is remembered, so they show none.
        if (PrefAppStore.getOpenGroup_id(getActivity()) < 0) {
            itemloadingDialog = CustomProgress.show(getActivity(), "加载中,耐心等待～", true, null);
        }

        XutilsHelper helper = new XutilsHelper(getActivity());
        cancelable = helper.queryEnergyeQuipmentsList(group_id, page, pageSize, new ResponseCommonCallback<BasePage<EnergyListBean>>(getContext(), new TypeToken<BaseEntity<BasePage<EnergyListBean>>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<BasePage<EnergyListBean>> equipmentListBacn) throws Exception {
                try {
                    setEnergyeQuipmentsListData(groups_Index, equipmentListBacn.getData(), isClearChild);
                } catch (Exception e) {
                    e.printStackTrace();
                    Debug.e(TAG, "list数据处理出错啦,同志革命尚未成功<_>");
                }
                swipe_refresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable arg0, boolean onlyHint) throws Exception {
                cacheData();
                swipe_refresh.setRefreshing(false);
                mAdapter.notifyDataSetChanged();
                JudgeInternet.isInternetMsg();
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (itemloadingDialog != null && itemloadingDialog.isShowing()) {
                    itemloadingDialog.dismiss();
                }
                // Clears the load-more lock so onScroll may request the next page.
                Refresh_STATE = false;
            }
        });
        list_Callable.add(cancelable);

    }

    /**
     * isClearChild   是否清除组内的列表数据
     */
    private void setEnergyeQuipmentsListData(int groupIndex, BasePage<EnergyListBean> data, Boolean isClearChild) throws Exception {
        Debug.w(TAG, "下标: " + groupIndex);
        // The reset happens before the reply checks, so a reply without data under isClearChild
        // still leaves every group empty.
        if (isClearChild) {
            childList.clear();
            for (int i = 0; i < dataBeenGroup.size(); i++) {
                childList.add(new BasePage());
            }
        }
        if (data == null) {
            return;
        }
        if (data.getDatas() == null) {
            return;
        }
        if (data.getPage() == null) {
            return;
        }
        if (childList.get(groupIndex).getPage() == null && childList.get(groupIndex).getDatas() == null) {
            childList.set(groupIndex, data);
        } else {
            if (data.getPage().getPage_index() == 1) {
                childList.set(groupIndex, data);
            } else {
                // The appended list is placed back into the new reply object, so the slot's page
                // info always describes the most recent page.
                List<EnergyListBean> listItem = childList.get(groupIndex).getDatas();
                //把新一页的数据追加到该组已有的list
                listItem.addAll(data.getDatas());
                data.setDatas(listItem);
                childList.set(groupIndex, data);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Caches all pages so that cacheData can restore them after a failed request.
        PrefAppStore.setChildList(getActivity(), childList);

    }

    /**
     * 刷新加载过得布局 将选中布局传入获取布局下表
     */
    private void toRefreshByChildItemPage(int parentPosition) {

        // Example: position 45 with pageSize 20 gives 45 / 20 + 1 = 3. Positions -19 through 19
        // all give page 1, because Java integer division truncates toward zero.
        int parentPositionPage = parentPosition / pageSize + 1;

        // 如果当前位置的 group_id 等于打开记录的id，查询该分组的空间数据
        for (int i = 0; i < dataBeenGroup.size(); i++) {
            if (dataBeenGroup.get(i).getGroup_id() == PrefAppStore.getOpenGroup_id(getActivity())) {
                mExListview.expandGroup(i, false);
                refreshByChildItemPage(i, parentPositionPage);
            }
        }

    }

    /**
     * 根据 CheckchildPosition 所选位置
     * 所在布局的 组下标  以及 所在布局页数
     * 刷新数据
     */
    private void refreshByChildItemPage(final int childposition, int pageIndex) {

        XutilsHelper helper = new XutilsHelper(getActivity());
        cancelable = helper.queryEnergyeQuipmentsList(dataBeenGroup.get(childposition).getGroup_id(), pageIndex, pageSize, new ResponseCommonCallback<BasePage<EnergyListBean>>(getContext(), new TypeToken<BaseEntity<BasePage<EnergyListBean>>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<BasePage<EnergyListBean>> equipmentListBacn) throws Exception {

                if (equipmentListBacn == null) {
                    return;
                }
                if (equipmentListBacn.getData() == null) {
                    return;
                }
                if (equipmentListBacn.getData().getDatas() == null) {
                    return;
                }
                if (equipmentListBacn.getData().getPage() == null) {
                    return;
                }

                BasePage<EnergyListBean> childListBean = equipmentListBacn.getData();

                Debug.w(TAG, "刷新点击页");

                //最新从后台获取的数据
                BasePage<EnergyListBean> re_childListBean = childListBean;
                //原本存储的数据
                BasePage<EnergyListBean> old_childListBean = childList.get(childposition);
                //最新的page
                int re_newPage = (childListBean.getPage().getPage_index() - 1) * pageSize; //请求的新page
                int re_endPage = childListBean.getPage().getPage_index() * pageSize;
                for (int i = 0; i < old_childListBean.getDatas().size(); i++) { //从零开始
                    if (i >= re_newPage && i < re_endPage && i - re_newPage < re_childListBean.getDatas().size()) {
                        old_childListBean.getDatas().set(i, re_childListBean.getDatas().get(i - re_newPage));
                    }
                }
                childList.set(childposition, old_childListBean); //新的子集合写入集合
                mAdapter.notifyDataSetChanged();
                //本地缓存

                PrefAppStore.setChildList(getActivity(), childList);


            }

            @Override
            public void onFailure(Throwable arg0, boolean onlyHint) throws Exception {
                cacheData();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (itemloadingDialog != null && itemloadingDialog.isShowing()) {
                    itemloadingDialog.dismiss();
                }
                Refresh_STATE = false;
                swipe_refresh.setRefreshing(false);
            }
        });
        list_Callable.add(cancelable);
    }

    //接收子Activity返回给fragment的结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w(TAG, "onActivityResult: ");
        if (requestCode == REQUESTCOdE_GROUP) {
            if (resultCode == Activity.RESULT_OK) //
                refreshGroup(true);
            else {
                queryEnergyeQuipmentsGroup(false);
            }
        } else if (requestCode == REQUESTCOdE_CHILD) {
            if (resultCode == Activity.RESULT_OK) {
                refreshGroup(true);
            } else {
                //刷新相应的那个组的节点数据
                toRefreshByChildItemPage(mAdapter.getCheckChildPosition());
            }
        } else if (requestCode == REQUESTCOdE_GROUP_ADDWIPM) {
            if (resultCode == Activity.RESULT_OK) {//如果添加计量点  则刷新
                refreshGroup(true);
            }
        } else {
            queryEnergyeQuipmentsGroup(true);
        }

    }

    //刷新组数据
    public void refreshGroup(final Boolean isC) {
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                queryEnergyeQuipmentsGroup(isC);
            }
        });
    }

    /**
     * Builds the settings popup once. Its width comes from a dimension resource. The background
     * drawable together with focusable lets a touch outside dismiss it, and dismissing restores
     * the window alpha.
     */
    private void showPopuWindow() {
        set_view = LayoutInflater.from(getActivity()).inflate(
                R.layout.setup_popu, null);

        popu = new PopupWindow(set_view, (int) getResources().getDimension(R.dimen.setputpopu), ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击屏幕其它地方弹出框消失
        popu.setBackgroundDrawable(new BitmapDrawable());
        // 设置允许在外点击消失
        popu.setFocusable(true);
        lp = getActivity().getWindow().getAttributes();
        popu.update();
        // 当popWindow消失的时候将背影还原
        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // 点击编辑分组
        set_view.findViewById(R.id.txt_bjfz).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "meter_list_editgroup");
                        startActivityForResult(new Intent(getActivity(),
                                        EquipmentGroupEditActivity.class),
                                REQUESTCOdE_GROUP);
                        popu.dismiss();

                    }
                });
        // 点击添加分组
        set_view.findViewById(R.id.txt_addfz).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "meter_list_addgroup");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), AddGroupActivity.class);
                        // AddGroupActivity receives the current group ids as strings under the
                        // extra key "data".
                        ArrayList<String> groupId_array = new ArrayList<>();
                        for (int i = 0; i < dataBeenGroup.size(); i++) {
                            groupId_array.add(dataBeenGroup.get(i).getGroup_id() + "");
                        }
                        intent.putStringArrayListExtra("data", groupId_array);
                        startActivityForResult(intent, REQUESTCOdE_GROUP);
                        popu.dismiss();

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w(TAG, "onResume: ");
        // Each resume refetches the page holding the checked child and re-expands the remembered
        // group; mAdapter already exists because onCreate ran first.
        toRefreshByChildItemPage(mAdapter.getCheckChildPosition());
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onEventValue(getActivity(), "meter_list", new HashMap<String, String>(), 1);
    }

    /**
     * Restores the cached groups and pages. It returns early when no groups are cached, and keeps
     * the current pages when no pages are cached.
     */
    private void cacheData() {

        if (PrefAppStore.getEnergyGroupBean_DataBean(getActivity()) == null) {
            return;
        }
        dataBeenGroup.clear();
        dataBeenGroup.addAll(PrefAppStore.getEnergyGroupBean_DataBean(getActivity()));
        initPingyinData();
        mAdapter.notifyDataSetChanged();

        if (PrefAppStore.getChildList(getActivity()) == null) {
            return;
        }
        childList.clear();
        childList.addAll(PrefAppStore.getChildList(getActivity()));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the handles of every list request so onPause can cancel them; the group and ad
     * requests are not added here.
     */
    private List<Callback.Cancelable> list_Callable;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        // Cancels each recorded non-null request and stops the refresh spinner.
        if (list_Callable != null) {
            for (int i = 0; i < list_Callable.size(); i++) {
                if (list_Callable.get(i) != null)
                    list_Callable.get(i).cancel();
            }
            swipe_refresh.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right_set:
                lp.alpha = 0.7f;
                getActivity().getWindow().setAttributes(lp);
                popu.showAsDropDown(ll_right_set, 0, 0);
                break;
            case R.id.ll_left_set:
                startActivity(new Intent(getActivity(), SearchEquipmentActivity.class));
                break;
        }
    }

    //悬浮组
    private int indicatorGroupId = -1;
    /**
     * Height of a group row, measured whenever a group header sits at the top; while it is 0 the
     * pinned-header logic is skipped.
     */
    private int indicatorGroupHeight;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    @Override
    public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //悬浮组处理
        try {
            final ExpandableListView listView = (ExpandableListView) view;
            // The item at the list's top-left corner; -1 when no item is there.
            int pos = view.pointToPosition(0, 0);
            if (pos == -1) {
                return;
            }
            long pvg = listView.getExpandableListPosition(pos);
            //child position
            int childPos = ExpandableListView.getPackedPositionChild(pvg);
            //group position
            int groupPos = ExpandableListView.getPackedPositionGroup(pvg);

            // A child position of -1 means the top item is a group header itself, so the floating
            // copy is hidden and that header's height is recorded.
            if (childPos == -1) {
                View firstChild = listView.getChildAt(pos - listView.getFirstVisiblePosition());
                indicatorGroupHeight = firstChild.getHeight();
                indicatorGroup.setVisibility(View.GONE);
            } else {
                indicatorGroup.setVisibility(View.VISIBLE);
            }

            if (indicatorGroupHeight == 0) {
                return;
            }

            if (groupPos == -1) {
                return;
            }
            View indicatorGroupView = indicatorGroup.getChildAt(0);
            TextView tv_group_name, tv_consume;
            ImageView img_add;
            TextView tv_pingheade;
            tv_group_name = indicatorGroupView.findViewById(R.id.txt_proup_name);
            tv_consume = indicatorGroupView.findViewById(R.id.txt_in_out_num);
            img_add = indicatorGroupView.findViewById(R.id.img_add_db);
            tv_pingheade = indicatorGroupView.findViewById(R.id.tv_itme_pingheade);


            // The header is rebound only when the top group changes: the adapter fills
            // indicatorGroupView as a reused view. Clicking it collapses that group, and if that
            // group was the tracked open one, also clears the remembered id.
            if (groupPos != indicatorGroupId) {
                mAdapter.getGroupView(groupPos, listView.isGroupExpanded(groupPos), indicatorGroupView, null);
                indicatorGroupId = groupPos;
                Log.e(TAG, "bind to new group,group position = " + groupPos);
                indicatorGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listView.collapseGroup(indicatorGroupId);
                        if (expandFlag == indicatorGroupId) {
                            expandFlag = -1;
                            PrefAppStore.setOpenGroup_id(getActivity(), -1);
                            mAdapter.setCheckChildPosition();
                        }
                    }
                });
                tv_pingheade.setVisibility(View.GONE);
            }
            // The add icon opens the scan screen for the header's group and returns through
            // REQUESTCOdE_GROUP_ADDWIPM, which refreshes on OK.
            img_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int group_id = dataBeenGroup.get(indicatorGroupId).getGroup_id();

                    startActivityForResult(ScanEquipmentActivity.getIntent(
                            getActivity(), group_id, null),
                            REQUESTCOdE_GROUP_ADDWIPM);
                }
            });
            tv_group_name.setText(dataBeenGroup.get(indicatorGroupId).getGroup_name());
            // Shows total/online/(total - checkin); for example a total of 10, 6 online and 7
            // checked in gives "10/6/3".
            tv_consume.setText(dataBeenGroup.get(indicatorGroupId).getEquipmentGroupStats().getDevices_total() + "/" + dataBeenGroup.get(indicatorGroupId).getEquipmentGroupStats().getOnline_amount() + "/" + (dataBeenGroup.get(indicatorGroupId).getEquipmentGroupStats().getDevices_total() - dataBeenGroup.get(indicatorGroupId).getEquipmentGroupStats().getCheckin_amount()));
            if (indicatorGroupId == -1) {
                return;
            }

            int showHeight = indicatorGroupHeight;
            // Finds the row just under the header. If it belongs to another group, the header is
            // pushed up by that row's offset. Example: a header height of 60 with the next group's
            // row top at 25 gives topMargin -35, leaving 25 px visible.
            int nextPosition = listView.pointToPosition(0, indicatorGroupHeight);
            if (nextPosition == -1) {
                return;
            }
            long nextPVG = listView.getExpandableListPosition(nextPosition);
            int nextGroupPos = ExpandableListView.getPackedPositionGroup(nextPVG);
            if (nextGroupPos != indicatorGroupId) { //change state
                View nextGroupChangeView = listView.getChildAt(nextPosition - listView.getFirstVisiblePosition());
                showHeight = nextGroupChangeView.getTop();
                Log.e(TAG, "update the show part height of indicator group:" + showHeight);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicatorGroup.getLayoutParams();
            layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
            indicatorGroup.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //判断滑到底部 加载更多
        if (view.getLastVisiblePosition() >= totalItemCount - 2) {

            // Loads only with a network connection and a remembered open group, while group_index
            // is expanded and has page info saying a next page exists.
            if (!JudgeInternet.isInternet(getActivity())) return;
            if (PrefAppStore.getOpenGroup_id(getActivity()) < 0) return;
            if (!mExListview.isGroupExpanded(group_index)) return;
            if (childList == null) return;
            if (childList.size() == 0) return;
            if (childList.get(group_index) == null) return;
            if (childList.get(group_index).getPage() == null) return;
            if (!childList.get(group_index).getPage().isIs_next_page()) return;
            // Example: a stored page_index of 2 requests page 3. The lock is set first, so the
            // many scroll callbacks that follow do not repeat the request.
            if (!Refresh_STATE) {
                int result = childList.get(group_index).getPage().getPage_index() + 1;
                Refresh_STATE = true;
                queryEnergyeQuipmentsList(group_index, dataBeenGroup.get(group_index).getGroup_id(), result, false);
            }
        }
    }


    /**
     * Shows the slide bar only when there are 10 or more groups. It builds one upper-cased first
     * letter per group, from the first character of getEveryFirstSpell of the trimmed name. The
     * first group gets an empty letter when its group_id is 1. Exceptions are caught and printed.
     */
    private void initPingyinData() {
        try {
            if (dataBeenGroup == null) {
                return;
            }
            if (dataBeenGroup.size() < 10) {
                slidebar.setVisibility(View.GONE);
            } else {
                slidebar.setVisibility(View.VISIBLE);
            }
            pingyinData.clear();
            for (int i = 0; i < dataBeenGroup.size(); i++) {
                String str = "";
                if (i == 0) {
                    if (dataBeenGroup.get(i).getGroup_id() == 1) {
                        str = "";
                    } else {
                        str = HanziToPinyin.getEveryFirstSpell(dataBeenGroup.get(i).getGroup_name().trim())
                                .toUpperCase().substring(0, 1);
                    }

                } else {
                    str = HanziToPinyin.getEveryFirstSpell(dataBeenGroup.get(i).getGroup_name().trim())
                            .toUpperCase().substring(0, 1);
                }
                pingyinData.add(str);
            }
            array_unique(pingyinData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the distinct letters in first-seen order and marks the group at each index:
     * setHeadPingyin(true) for the first group with a given letter, false for the rest. Example:
     * letters A, A, B give true, false, true. Entries of a must line up with dataBeenGroup by
     * index.
     */
    public ArrayList<String> array_unique(List<String> a) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < a.size(); i++) {
            if (!list.contains(a.get(i))) {
                list.add(a.get(i));
                dataBeenGroup.get(i).setHeadPingyin(true);
            } else {
                dataBeenGroup.get(i).setHeadPingyin(false);
            }

        }
        return list;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        tv_pinyin.setText(s);
        for (int i = 0; i < pingyinData.size(); i++) {
            if (pingyinData.get(i).equals(s)) {
                mExListview.setSelectedGroup(i);
                break;
            }
        }
    }
}
