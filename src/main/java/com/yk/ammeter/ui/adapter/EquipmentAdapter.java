/*
 * Adapts equipment groups and their meters to an expandable list: group g is dataGroup.get(g), and
 * its children are childList.get(g).getDatas(), so the two lists are matched by index. Each child
 * row shows status icons for the meter and its linked devices, sums electricity and water use
 * across them, and wires buttons that open detail, bill, recharge and analysis screens through the
 * host fragment. The constructor loads two reward-video ads. One gates the analysis screen; the
 * other reports a reward transaction id to the server. Click handlers save their target in shared
 * fields that later ad or network callbacks read, so the most recent click decides what those
 * callbacks open.
 */
package com.yk.ammeter.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.BasePage;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.biz.model.EnergyListBean;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.ui.analysis.AnalysisActivity1;
import com.yk.ammeter.ui.analysis.WAnalysisActivity;
import com.yk.ammeter.ui.energy.EnergyPayMoneyActivity;
import com.yk.ammeter.ui.energy.EquipmentDetailActivity;
import com.yk.ammeter.ui.energy.bill.EquipmentBillActivity;
import com.yk.ammeter.ui.equipment.ScanEquipmentActivity;
import com.yk.ammeter.ui.fragment.EquitmentFragment;
import com.yk.ammeter.ui.mine.Billing_QuantityActivity;
import com.yk.ammeter.union.UnionService;
import com.yk.ammeter.union.listener.RewardActivityListener;
import com.yk.ammeter.util.DateFormat;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.widgets.TAlertDialog;

import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * Works only on the UI thread. The row being built is kept in the fields bind and view, which the
 * helper methods write through, so the helpers are valid only during a getChildView call.
 */
public class EquipmentAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private List<EnergyGroupBean> dataGroup;
    private List<BasePage<EnergyListBean>> childList;
    /**
     * Rebuilt on every getChildView as a square outX by outX size, and shared by each icon view
     * added to that row.
     */
    private LinearLayout.LayoutParams params = null;
    /**
     * The icon view currently being configured. setAllIcon adds it as the row's own icon, then
     * setRelated_equipment replaces it once per linked device and reads the last one's width.
     */
    private View view = null;

    /**
     * Per-row accumulators, reset to zero at the start of getChildView. Linked devices add to them
     * in setRelated_equipment, then the row's own device adds its share in
     * setConsumption_Water_Electricity, which also displays the totals.
     */
    private float coldwater_consum = 0f;
    private float hotwater_consum = 0f;
    private float day_electricity_consum = 0f;
    private float month_electrictity_consum = 0f;
    private int mRowX = 0;
    private int mRowY = 0;
    /**
     * Set to the child index whose top area was clicked last. The host reads it through
     * getCheckChildPosition and clears it with setCheckChildPosition.
     */
    private int childItemPosition = 0;

    /**
     * Request codes passed to startActivityForResult so the host can tell results apart: 1003
     * follows adding a device from a group header, and 1002 follows any screen opened from a child
     * row.
     */
    private int REQUESTCOdE_GROUP = 1001;
    private int REQUESTCOdE_CHILD = 1002;
    private int REQUESTCOdE_GROUP_ADDWIPM = 1003;
    private String INTENT_STORE_MONEY = "stor_money";
    private static final String INTENT_NAME = "name";
    private static final String INTENT_SN = "SN";
    private String NICENNAME = "nicename";
    private static final String INTENT_BILL_NO = "bill_no";
    private static final String INTENT_BILL_TITLE = "bill_title";
    private static final String INTENT_BILL_CONTENT = "bill_content";
    private String ENERGY_ID = "id";
    /**
     * Receives startActivityForResult calls so that results return to the fragment. It is also
     * cast to EquitmentFragment when binding a row fails.
     */
    private Fragment fragment;
    private PopupWindow popupWindow;
    private View popuView;
    /**
     * The fragment's activity, captured once in the constructor. setRelated_equipment later casts
     * it to Activity to read the display width.
     */
    private Context context;
    /**
     * Written by the recharge click and read inside the asynchronous role-level callback, so a
     * second recharge click before the reply replaces the first click's values.
     */
    private String name;
    private String sn;
    private BaseEntity<UserMo> userMo;
    /**
     * The text view inside the balance popup, filled each time showPopuwindow opens it.
     */
    private TextView tv_lastTime;
    /**
     * Recomputed for every row from the row's device type and its linked devices. They decide
     * whether the electricity block, the water block, or both are visible.
     */
    private boolean isWater = false;
    private boolean isEnergy = false;

    /**
     * Must be created while the fragment is attached, because getActivity() feeds the context, the
     * popup and both ad requests. The listener is assigned before loadVieoAD so the fetched
     * analysis ad receives these callbacks rather than a null listener.
     */
    public EquipmentAdapter(Fragment fragment, List<EnergyGroupBean> dataGroup,
                            List<BasePage<EnergyListBean>> childList, LayoutInflater mInflater) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.childList = childList;
        this.dataGroup = dataGroup;
        this.mInflater = mInflater;
        initPopuwindow(fragment.getActivity());
        // Callbacks for the analysis ad. isPlayOver is cleared when an ad loads and set only when
        // a reward is granted, so closing the ad early takes the dialog branch in onADClose.
        listener = new RewardActivityListener() {
            @Override
            public void onADLoad() {
                RewardActivityListener.super.onADLoad();
                isPlayOver = false;
            }

            @Override
            public void onReward(Map<String, Object> map) {
                RewardActivityListener.super.onReward(map);
                isPlayOver = true;
            }

            @Override
            public void onADClose() {
                // A shown ad object reports hasShown() afterwards, so a fresh one is requested on
                // every close to be ready for the next analysis click.
                loadVieoAD();
                RewardActivityListener.super.onADClose();
                if (isPlayOver) {
                    // device_type, wipm_sn and wipm_notes were saved by the analysis click before
                    // the ad was shown. Type 1 (water) opens WAnalysisActivity; every other type
                    // opens AnalysisActivity1, both with request code 1002.
                    if (device_type == 1) {
                        fragment.startActivityForResult(WAnalysisActivity.getIntent(context, wipm_sn, wipm_notes), REQUESTCOdE_CHILD);
                    } else {
                        fragment.startActivityForResult(AnalysisActivity1.getIntent(context, wipm_sn, wipm_notes), REQUESTCOdE_CHILD);
                    }
                } else {
                    // A non-cancelable prompt. Its button replays the current ad if it is unshown
                    // and still valid; otherwise it only requests a new ad, and the user must tap
                    // analysis again once that ad loads.
                    new TAlertDialog(EquipmentAdapter.this.fragment.getActivity()).builde().setTitle("提示")
                            .setCancelable(false)
                            .setMsg("完整观看完广告方可查看分析")
                            .setNegativeBotton(null, null)
                            .setPositiveButton("继续观看", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!rewardVideoAD.hasShown() && rewardVideoAD.isValid()) {
                                        rewardVideoAD.showAD();
                                    } else {
                                        loadVieoAD();
                                    }
                                }
                            }).show();
                }
            }
        };
        loadVieoAD();
        loadRewardVideoAD();
    }

    private RewardActivityListener listener;

    /**
     * Fetches only when UnionService.isShowAD allows it; otherwise rewardVideoAD keeps whatever
     * value it held. The analysis click checks the same flag before touching the ad.
     */
    public void loadVieoAD() {
        boolean isShow = UnionService.isShowAD(fragment.getActivity());
        if (isShow) {
            LogUtil.i("拉取查看分析激励广告");
            rewardVideoAD = UnionService.fetchRewardVideoAD(fragment.getActivity(), listener);
        }
    }

    /**
     * rewardVideoAD serves the analysis gate, and walletRewardVideoAD serves the ad button that
     * earns an electricity-fee reward.
     */
    private RewardVideoAD rewardVideoAD;
    private RewardVideoAD walletRewardVideoAD;
    private boolean isPlayOver = false;

    /**
     * Fetches unconditionally, using the server-side position id. Each fetch builds a new listener
     * with its own isSuccess flag, so a reward on one ad never carries over to the next.
     */
    public void loadRewardVideoAD() {
        LogUtil.i("拉取赢电费激励广告");
        walletRewardVideoAD = UnionService.fetchRewardVideoAD(fragment.getActivity(), UnionService.REWARD_AD_SERVER_POS_ID, new RewardActivityListener() {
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
                // String.valueOf turns a missing transId entry into the text "null", which is then
                // posted as is.
                String transId = String.valueOf(map.get("transId"));
                // Reports the transaction id so the server can credit the reward; nothing here
                // waits for or checks the reply.
                XutilsHelper.getInstance(fragment.getActivity()).postAdReward(transId);
                LogUtil.i("赢电费激励广告上报奖励数据：" + transId);
            }

            @Override
            public void onADClose() {
                RewardActivityListener.super.onADClose();
                // Requests the next wallet ad before showing either dialog, so the retry button
                // has a fresh ad to check.
                loadRewardVideoAD();
                if (!isSuccess) {
                    new TAlertDialog(fragment.getActivity()).builde().setTitle("提示")
                            .setCancelable(false)
                            .setMsg("赢取电费完整观看完视频")
                            .setNegativeBotton(null, null)
                            .setPositiveButton("继续观看", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!walletRewardVideoAD.hasShown() && walletRewardVideoAD.isValid()) {
                                        walletRewardVideoAD.showAD();
                                    } else {
                                        loadRewardVideoAD();
                                    }
                                }
                            }).show();
                } else {
                    // Shown only after onReward fired for this ad instance, meaning the reward id
                    // has already been posted.
                    new TAlertDialog(fragment.getActivity()).builde().setTitle("提示")
                            .setCancelable(false)
                            .setMsg("电费已到账")
                            .setPositiveButton(null, null)
                            .show();
                }
            }
        });
    }

    @Override
    public int getGroupCount() {
        // A null group list yields zero groups, so no other group callback is reached.
        return dataGroup == null ? 0 : dataGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (childList == null) {
            return 0;
        } else if (childList.size() == 0) {
            return 0;
        } else if (childList.size() < groupPosition + 1) {
            return 0;
        } else if (childList.get(groupPosition) == null) {
            return 0;
        } else if (childList.get(groupPosition).getDatas() == null) {
            return 0;
        } else {
            int size = childList.get(groupPosition).getDatas().size();
            return size;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns a boxed 0 rather than a group when the list is null; getGroupCount reports 0 in
        // that case.
        return dataGroup == null ? 0 : dataGroup.get(groupPosition);
    }

    /**
     * Keeps the last child found. If a later lookup throws, for example on an index out of range,
     * getChild returns that earlier child instead.
     */
    Object cachedChild = null;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        try {
            // Yields a boxed 0 when the group entry or its child data list is null; otherwise it
            // yields the EnergyListBean at childPosition.
            cachedChild = dataGroup.get(groupPosition) == null ? 0 : childList.get(groupPosition).getDatas() == null ? 0 : childList.get(groupPosition).getDatas().get(childPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedChild;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Holders of the group row and the child row currently being bound, shared with the helper
     * methods through these fields.
     */
    BindviewGroup bindviewGroup = null;
    Bindviewbuddy bind = null;

    /**
     * 初始化一级布局
     **/
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            bindviewGroup = new BindviewGroup();
            convertView = mInflater.inflate(R.layout.grouping_item, null);
        }
        bindviewGroup.groupName = (TextView) convertView.findViewById(R.id.txt_proup_name);
        bindviewGroup.groupOutnum = (TextView) convertView.findViewById(R.id.txt_in_out_num);
        bindviewGroup.groupIcon = (ImageView) convertView.findViewById(R.id.img_isdown);
        bindviewGroup.groupAddDb = (ImageView) convertView.findViewById(R.id.img_add_db);
        bindviewGroup.mIv_Down = (ImageView) convertView.findViewById(R.id.img_isdown);
        bindviewGroup.tv_itme_pingheade = (TextView) convertView.findViewById(R.id.tv_itme_pingheade);
        /* 增加设备，进行扫描 */
        bindviewGroup.groupAddDb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group id is read at click time, so the scan screen targets the group at that
                // position when the click happens.
                int id = dataGroup.get(groupPosition).getGroup_id();
                fragment.startActivityForResult(ScanEquipmentActivity.getIntent(context, id,null),
                        REQUESTCOdE_GROUP_ADDWIPM);
            }
        });
        bindviewGroup.groupName.setText(dataGroup.get(groupPosition).getGroup_name());
        // Shows total/online/not-checked-in. For example, 10 devices, 7 online and 6 checked in
        // display as "10/7/4".
        bindviewGroup.groupOutnum.setText(dataGroup.get(groupPosition).getEquipmentGroupStats().getDevices_total() + "/"
                + dataGroup.get(groupPosition).getEquipmentGroupStats().getOnline_amount() + "/"
                + (dataGroup.get(groupPosition).getEquipmentGroupStats().getDevices_total() - dataGroup.get(groupPosition).getEquipmentGroupStats().getCheckin_amount()));
        // 设置展开的theIndicator
        if (isExpanded) {
            bindviewGroup.mIv_Down.setImageResource(R.drawable.up_img);
        } else {
            bindviewGroup.mIv_Down.setImageResource(R.drawable.right_img);
        }
        return convertView;
    }

    private int outX;

    /**
     * 初始化数据
     **/
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        coldwater_consum = 0f;
        hotwater_consum = 0f;
        day_electricity_consum = 0f;
        month_electrictity_consum = 0f;
        // The icon edge in pixels. It also serves as the unit for the padding and margin reserved
        // when sizing the notes text.
        outX = (int) (context.getResources().getDimension(R.dimen.panding_18));
        view = new View(context);
        params = new LinearLayout.LayoutParams(outX, outX);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ammeter_suite,
                    null);
            bind = new Bindviewbuddy();
            bind.ivRoomType = (ImageView) convertView.findViewById(R.id.iv_fh);
            bind.mRelationView = (LinearLayout) convertView.findViewById(R.id.item_ammeter_suite);
            bind.mTvMoney = (TextView) convertView.findViewById(R.id.tv_energy_money);
            bind.mBotomView = convertView.findViewById(R.id.ll_ammeter_bottom);
            bind.mTvData = (TextView) convertView.findViewById(R.id.tv_energy_data);
            bind.mTopView = convertView.findViewById(R.id.ll_ammeter_top);
            bind.mTvDayElectricity = (TextView) convertView.findViewById(R.id.tv_group_jthd);
            bind.mTvMonthElectricity = (TextView) convertView.findViewById(R.id.tv_mothhd);
            bind.mTvMonthCold = (TextView) convertView.findViewById(R.id.tv_max_w);
            bind.mTvMonthHot = (TextView) convertView.findViewById(R.id.tv_min_w);
            bind.tvPayType = (TextView) convertView.findViewById(R.id.tv_pay_type);
            bind.mTvMoney = (TextView) convertView.findViewById(R.id.tv_energy_money);
            bind.mTvData = (TextView) convertView.findViewById(R.id.tv_energy_data);
            bind.llAnalysis = (LinearLayout) convertView.findViewById(R.id.ll_diannengfenxi);
            bind.llRecharge = (LinearLayout) convertView.findViewById(R.id.ll_chongzi);
            bind.llBill = (LinearLayout) convertView.findViewById(R.id.ll_zhangdan);
            bind.llAnalysisRight = (LinearLayout) convertView.findViewById(R.id.ll_diannengfenxi);
            bind.ivRecharge = convertView.findViewById(R.id.iv_wipm_cz_xx);
            bind.ivBill = convertView.findViewById(R.id.iv_wipm_zd_xx);
            bind.ivAnalysis = convertView.findViewById(R.id.iv_wipm_fx_xx);
            bind.llAd = convertView.findViewById(R.id.ll_ad);
            bind.ivAd = convertView.findViewById(R.id.iv_ad_icon);
            bind.llBottom = convertView.findViewById(R.id.lv_item_wipm_group_bottom);
            bind.llCenter = convertView.findViewById(R.id.lv_item_wipm_group_center);
            bind.mLlWipm = (LinearLayout) convertView.findViewById(R.id.ll_ammeter_wipm);
            bind.mLlWater = (LinearLayout) convertView.findViewById(R.id.ll_ammeter_water);
            bind.ivEuestionMark = convertView.findViewById(R.id.iv_question_mark);
            // Stores the holder on the view so that a recycled convertView skips the lookups in
            // the else branch.
            convertView.setTag(bind);
        } else {
            bind = (Bindviewbuddy) convertView.getTag();
        }
        // Recycled rows still hold the previous row's icons, so the icon strip is emptied before
        // new icons are added.
        bind.mRelationView.removeAllViews();
        try {
            view.setLayoutParams(params);
            int wipmStatus = childList.get(groupPosition).getDatas().get(childPosition).getWipm_status();
            int deviceType = childList.get(groupPosition).getDatas().get(childPosition).getDevice_type();
            int checkin_status = childList.get(groupPosition).getDatas().get(childPosition).getCheckin_status();
            setAllIcon(groupPosition, childPosition, deviceType, checkin_status, wipmStatus);
            bind.mTvData.setText(childList.get(groupPosition).getDatas().get(childPosition).getWipm_notes());
            setRelated_equipment(groupPosition, childPosition);
            setConsumption_Water_Electricity(groupPosition, childPosition);
            // Shows the balance with a currency sign, using the balance value's default string
            // form.
            bind.mTvMoney.setText("￥" + String.valueOf(childList.get(groupPosition).getDatas().get(childPosition).getEquipment_balance()));
        /*      点击弹出显示*/
            final View finalConvertView = convertView;
            convertView.findViewById(R.id.iv_question_mark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mRowX and mRowY keep their initial 0 here; the popup is positioned against
                    // the question-mark view.
                    showPopuwindow(finalConvertView.findViewById(R.id.iv_question_mark), mRowX, mRowY, groupPosition, childPosition);
                }
            });

            //设置点击事件
            setonClickListener(groupPosition, childPosition);
        } catch (Exception e) {
            e.printStackTrace();
            ((EquitmentFragment) fragment).refreshGroup(true);
        }
        return convertView;
    }

    /**
     * The target of the pending analysis. It is set by the analysis click and read by onADClose
     * once the ad closes.
     */
    private String wipm_sn;
    private int device_type;
    private String wipm_notes;

    /**
     * Each listener captures only the positions and reads the bean again at click time, so it acts
     * on the list contents when clicked, not when bound.
     */
    private void setonClickListener(final int groupPosition, final int childPosition) throws Exception {
        bind.mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childItemPosition = childPosition;
                int usescenes = childList.get(groupPosition).getDatas().get(childPosition).getUse_scenes();
                String wipm_sn = childList.get(groupPosition).getDatas().get(childPosition).getWipm_sn();
                String balance = childList.get(groupPosition).getDatas().get(childPosition).getEquipment_balance() + "";
                // Use scene 4 in a group the user created opens the detail screen. In anyone
                // else's group it opens the billing-quantity screen through the activity, so that
                // result goes to the activity rather than to this fragment.
                if (usescenes == 4) { //如果是公共用电
                    if (dataGroup.get(groupPosition).is_self()) { //如果是自己创建的分层,可以进入设备详情，查看用电情况
                        fragment.startActivityForResult(EquipmentDetailActivity.newInstence(context, wipm_sn, balance), REQUESTCOdE_CHILD);
                    } else { //否则查看电表的计量模式
                        fragment.getActivity().startActivityForResult(Billing_QuantityActivity
                                .getIntent(context, childList.get(groupPosition).getDatas().get(childPosition).getWipm_sn()), REQUESTCOdE_CHILD);
                    }
                } else { //其他用电场景,可以进入设备详情，查看用电情况

                    fragment.startActivityForResult(EquipmentDetailActivity.newInstence(context, wipm_sn, balance), REQUESTCOdE_CHILD);
                }

            }
        });

        //查看账单
        bind.llBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnergyListBean energyListBean = childList.get(groupPosition).getDatas().get(childPosition);
                int useScenes = energyListBean.getUse_scenes();
                // Only use scene 0 can ever request a summary bill; every other scene passes
                // false.
                if (useScenes != 0) { //如果不是私人用电,不查看总账单
                    context.startActivity(EquipmentBillActivity.getIntent(context,
                            energyListBean.getWipm_sn(),
                            false,
                            energyListBean.getRole_level()));
                } else {
                    // For role level 1, the summary flag is kept when the check-in time is 0 or on
                    // or after the cutoff, and forced to false for earlier check-ins. Every other
                    // role always passes the bean's flag.
                    if (energyListBean.getRole_level() == 1) { //如果用户身份是用户，那么要根据2018-3-13号这个时间点判断
                        long checkin_time = energyListBean.getCheckInTime();
                        if(checkin_time == 0){
                            context.startActivity(EquipmentBillActivity.getIntent(context,
                                    energyListBean.getWipm_sn(),
                                    energyListBean.isSumbillFlag(),
                                    energyListBean.getRole_level()));
                            return;
                        }
                        // Compares the check-in time with a fixed cutoff that
                        // DateFormat.dateToStamp converts, so both must use the same time unit.
                        if (checkin_time < DateFormat.dateToStamp("2018-03-13 00:00:00")) {
                            context.startActivity(EquipmentBillActivity.getIntent(context,
                                    energyListBean.getWipm_sn(),
                                    false,
                                    energyListBean.getRole_level()));
                        } else {
                            context.startActivity(EquipmentBillActivity.getIntent(context,
                                    energyListBean.getWipm_sn(),
                                    energyListBean.isSumbillFlag(),
                                    energyListBean.getRole_level()));
                        }
                    } else {
                        context.startActivity(EquipmentBillActivity.getIntent(context,
                                energyListBean.getWipm_sn(),
                                energyListBean.isSumbillFlag(),
                                energyListBean.getRole_level()));
                    }

                }
            }
        });

        //点击我要充电，进入充电页面
        bind.llRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = childList.get(groupPosition).getDatas().get(childPosition).getWipm_notes();
                sn = childList.get(groupPosition).getDatas().get(childPosition).getWipm_sn();
                MobclickAgent.onEvent(context, "1_7");
                // The stored user info must be present, because its user id is read on the next
                // call without a null check.
                userMo = PrefAppStore.getUserInfo(context);
                // 校验用户是否可以进入宿舍支付首页
                XutilsHelper helper = new XutilsHelper(context);
                // Asks the server for the user's role on this meter; the callback shows a progress
                // dialog when the request starts.
                helper.getUserLevel(sn, userMo.getData().getUser_id(), new ResponseCommonCallback<Object>(context, new TypeToken<BaseEntity<Object>>() {
                }) {
                    @Override
                    public void onRequstStart() throws Exception {
                        super.onRequstStart();
                        this.showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> entity) throws Exception {
                        // Gson reads an untyped JSON number as a Double, so a role of 2 arrives as
                        // "2.0". Role 2 opens the in-app payment screen, role 1 offers recharge
                        // through an external payment app, and any other value does nothing.
                        String role_level = entity.getData().toString();
                        if (role_level.equals("2.0")) {
                            fragment.startActivityForResult(EnergyPayMoneyActivity.getIntent(context, name, sn), REQUESTCOdE_CHILD);
                        } else if (role_level.equals("1.0")) {
                            new TAlertDialog(context).builde().setTitle(null).setMsg("即将跳转到支付宝小程序进行充值").setPositiveButton(null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds a deep link carrying the meter serial and the stored
                                    // phone number, and opens it with ACTION_VIEW so another
                                    // installed app handles the recharge.
                                    Uri uri = Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&" + "page=pages/login/login&appType=android&" + "deviceSn=" + sn + "&platformType=2"
                                            + "&userPhone=" + PrefAppStore.getUserInfo(context).getData().getUser_phone());
                                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                                    context.startActivity(intent);
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, boolean bl) throws Exception {
                    }
                });
            }
        });

        //点击电能分析
        bind.llAnalysisRight.setOnClickListener(view -> {
            // Saves the target before the ad is shown, because the screen opens later from
            // onADClose.
            device_type = childList.get(groupPosition).getDatas().get(childPosition).getDevice_type();
            wipm_sn = childList.get(groupPosition).getDatas().get(childPosition).getWipm_sn();
            wipm_notes = childList.get(groupPosition).getDatas().get(childPosition).getWipm_notes();
            if (UnionService.isShowAD(fragment.getActivity())) {
                // Cleared before showing, so only a reward granted during this viewing unlocks the
                // analysis screen.
                isPlayOver = false;
                LogUtil.i("查看分析显示广告");
                // Shows the ad only if it is unshown and still valid; otherwise it requests a new
                // one and the user has to tap again.
                if ((!rewardVideoAD.hasShown() && rewardVideoAD.isValid())) {
                    rewardVideoAD.showAD();
                    LogUtil.i("查看分析显示广告成功");
                } else {
                    LogUtil.i("查看分析显示广告失败，重新拉取");
                    loadVieoAD();
                }
            } else {
                if (device_type == 1) {
                    fragment.startActivityForResult(WAnalysisActivity.getIntent(context, wipm_sn, wipm_notes), REQUESTCOdE_CHILD);
                } else {
                    fragment.startActivityForResult(AnalysisActivity1.getIntent(context, wipm_sn, wipm_notes), REQUESTCOdE_CHILD);
                }
            }
        });

        // The ad button is shown and wired only when ads are enabled; this method has no branch
        // that hides it.
        if (UnionService.isShowAD(fragment.getActivity())) {
            bind.llAd.setVisibility(View.VISIBLE);
            bind.llAd.setOnClickListener(view -> {
                LogUtil.i("看广告赢电费");
                // A static daily-limit flag is checked before any ad, so once it is set only the
                // limit notice appears.
                if (UnionService.DAY_UPPER_LIMIT) {
                    LogUtil.i("看广告赢电费已达到上限");
                    new TAlertDialog(context).builde().setTitle("提示").setMsg("看广告赢电费已达到上限")
                            .setPositiveButton(null, null)
                            .show();
                } else if ((!walletRewardVideoAD.hasShown() && walletRewardVideoAD.isValid())) {
                    walletRewardVideoAD.showAD();
                } else {
                    loadRewardVideoAD();
                }
            });
        }

    }

    /**
     * Picks the row's own icon from device type and status. For type 0: status 0 is off, 1 is on,
     * anything else is offline. Type 1 uses one image for both 0 and 1 and another for any other
     * status, and all other types use the virtual image. The use scene then sets the room badge
     * and the recharge and bottom visibility, and status 2 grays the action icons.
     */
    private void setAllIcon(int groupPosition, int childPosition, int device_type, int checkin_status, int wipmStatus) {
        if (device_type == 0) {
            if (wipmStatus == 0) { // 电能关闭
                view.setBackgroundResource(R.drawable.meteroff);
            } else if (wipmStatus == 1) { // 电能开启
                view.setBackgroundResource(R.drawable.meteron);
            } else { // 电能离线
                view.setBackgroundResource(R.drawable.meterli);
            }
        } else if (device_type == 1) {
            if (wipmStatus == 0) { // 水气关闭
                view.setBackgroundResource(R.drawable.watermeter_on);
            } else if (wipmStatus == 1) { // 水气开启
                view.setBackgroundResource(R.drawable.watermeter_on);
            } else { // 水气离线
                view.setBackgroundResource(R.drawable.watermeter_li);
            }
        } else { // 虚拟设备
            view.setBackgroundResource(R.drawable.virtualmeter);
        }
        bind.mRelationView.addView(view);

        /* 根据用电场景确定 */
        int use_scenes = childList.get(groupPosition).getDatas().get(childPosition).getUse_scenes();
        switch (use_scenes) {
            case 0: // 私人用电
                // checkin_status 1 means vacant and shows the vacant badge; any other status shows
                // the occupied image.
                if (checkin_status == 1) { //空置
                    bind.ivRoomType.setVisibility(View.VISIBLE);
                    bind.ivRoomType.setImageResource(R.drawable.unoccupied);
                } else {
                    bind.ivRoomType.setImageResource(R.drawable.live);
                }
                bind.mBotomView.setVisibility(View.VISIBLE);
                bind.llRecharge.setVisibility(View.VISIBLE);
                // A water meter in private use hides both recharge and the bottom area; any other
                // device type shows them. For example, scene 0 with device type 1 leaves both
                // GONE.
                if (device_type == 1) {//水表隐藏充值布局
                    bind.llRecharge.setVisibility(View.GONE);
                    bind.mBotomView.setVisibility(View.GONE);
                } else { //其他设备显示充值布局
                    bind.llRecharge.setVisibility(View.VISIBLE);
                    bind.mBotomView.setVisibility(View.VISIBLE);
                }
                break;
            // Scenes 1 (public) and 2 (total) show a badge but hide recharge and the bottom area.
            case 1: //公用电
                bind.ivRoomType.setImageResource(R.drawable.mpublic);
                bind.ivRoomType.setVisibility(View.VISIBLE);
                bind.mBotomView.setVisibility(View.GONE);
                bind.llRecharge.setVisibility(View.GONE);
                break;
            case 2: //总用电
                bind.ivRoomType.setImageResource(R.drawable.icon_total);
                bind.ivRoomType.setVisibility(View.VISIBLE);
                bind.mBotomView.setVisibility(View.GONE);
                bind.llRecharge.setVisibility(View.GONE);
                break;
            case 3: //空调
                bind.mBotomView.setVisibility(View.GONE);
                bind.llRecharge.setVisibility(View.GONE);
                bind.ivRoomType.setImageResource(R.drawable.air_conditioner);
                break;
            // Scene 4 keeps recharge visible; its top-area click is handled separately in
            // setonClickListener.
            case 4: //公共电器
                bind.mBotomView.setVisibility(View.VISIBLE);
                bind.llRecharge.setVisibility(View.VISIBLE);
                bind.ivRoomType.setImageResource(R.drawable.public_dianqi);
                bind.ivRoomType.setVisibility(View.VISIBLE);
                break;
        }
        // Status 2 grays the recharge, bill and analysis icons. Their click listeners are still
        // attached.
        if (wipmStatus == 2) {
            bind.ivRecharge.setImageResource(R.drawable.recharge_gray);
            bind.ivBill.setImageResource(R.drawable.bill_gray);
            bind.ivAnalysis.setImageResource(R.drawable.analysis_gray);
        } else {
            bind.ivRecharge.setImageResource(R.drawable.recharge_light);
            bind.ivBill.setImageResource(R.drawable.bill_light);
            bind.ivAnalysis.setImageResource(R.drawable.analysis_light);
        }
        bind.ivAd.setImageResource(R.drawable.icon_wallet);
    }

    /**
     * 设置相关的设备
     *
     * @param groupPosition
     * @param childPosition
     */
    private void setRelated_equipment(int groupPosition, int childPosition) {
        isWater = false;
        isEnergy = false;
        List<EnergyListBean.EquipmentInfosBean> equipmentInfos =
                childList.get(groupPosition).getDatas().get(childPosition).getEquipmentInfos();
        int device_type = childList.get(groupPosition).getDatas().get(childPosition).getDevice_type();
        // Types 0 and 2 count as electricity and type 1 as water; any other type sets neither flag
        // from the row's own device.
        if (device_type == 0) { //电能
            isEnergy = true;
        } else if (device_type == 1) { // 水气
            isWater = true;
        } else if (device_type == 2) { // 虚拟设备
            isEnergy = true;
        }
        if (equipmentInfos != null) {
            for (int i = 0; i < equipmentInfos.size(); i++) {
                // Each linked device gets its own view. The field ends up as the last one created,
                // whose width the sizing below uses.
                view = new View(context);
                view.setLayoutParams(params);
                int type = equipmentInfos.get(i).getDevice_type();
                int wipm_status = equipmentInfos.get(i).getWipm_status();
                if (type == 0) {//电能
                    if (wipm_status == 0) { //电能关闭
                        view.setBackgroundResource(R.drawable.meteroff);
                    } else if (wipm_status == 1) { // 电能开启
                        view.setBackgroundResource(R.drawable.meteron);
                    } else { // 电能离线
                        view.setBackgroundResource(R.drawable.meterli);
                    }
                    isEnergy = true;
                } else if (type == 1) { //水气
                    if (wipm_status == 0) { // 水表关闭
                        view.setBackgroundResource(R.drawable.watermeter_on);
                    } else if (wipm_status == 1) { //  水表开启
                        view.setBackgroundResource(R.drawable.watermeter_on);
                    } else { // 水表离线
                        view.setBackgroundResource(R.drawable.watermeter_li);
                    }
                    isWater = true;
                } else { // 虚拟设备
                    view.setBackgroundResource(R.drawable.virtualmeter);
                    isEnergy = true;
                }
                // Type 1 adds monthly hot and cold water; every other type adds today's and this
                // month's electricity. These strings are parsed with no empty check, so an empty
                // or non-numeric value throws and getChildView's catch requests a refresh.
                if (type == 1) {
                    /* 小数计算 */
                    float consume_hotwater = Float
                            .parseFloat(equipmentInfos.get(i).getEquipmentStats().getMonth_consume_hotwater());
                    hotwater_consum += consume_hotwater;
                    /* 小数计算 */
                    float consume_coldwater = Float
                            .parseFloat(equipmentInfos.get(i).getEquipmentStats().getMonth_consume_coldwater());
                    coldwater_consum += consume_coldwater;
                } else {
                    /* 小数计算 */
                    float today_electricity = Float
                            .parseFloat(equipmentInfos.get(i).getEquipmentStats().getToday_consume_electricity());
                    day_electricity_consum += today_electricity;
                    /* 小数计算 */
                    float monthElectrictity_Consum = Float
                            .parseFloat(equipmentInfos.get(i).getEquipmentStats().getMonth_consume_electricity());
                    month_electrictity_consum += monthElectrictity_Consum;
                }
                bind.mRelationView.addView(view);
            }
        }
        if (isEnergy) {
            bind.mLlWipm.setVisibility(View.VISIBLE);
        } else {
            bind.mLlWipm.setVisibility(View.GONE);
        }
        if (isWater) {
            bind.mLlWater.setVisibility(View.VISIBLE);
        } else {
            bind.mLlWater.setVisibility(View.GONE);
        }
        // Reserves five icon edges, four for padding and one for margin. For example, with outX 54
        // px the reserve is 270 px.
        int paddings = outX * 2 + outX * 2;
        int margin = outX;
        int total = paddings + margin;
        /* 计算相关设备站的总体宽度 */
        int total_vies = view.getLayoutParams().width * (equipmentInfos == null ? 0 : equipmentInfos.size() + 1);
        // Measuring with UNSPECIFIED yields the text's natural single-pass width, unlimited by its
        // parent.
        int wspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bind.mTvData.measure(wspec, hspec);
        int data_total = bind.mTvData.getMeasuredWidth();
        // Continuing the example on a 1080 px display: 1080 - 270 leaves 810. A text measuring 700
        // px gives 162 + 700 = 862 > 810, so the text is clamped to 810 - 162 = 648 px; otherwise
        // it keeps its natural width.
        int surplus_total = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - total;
        if ((total_vies + data_total) > surplus_total) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(surplus_total - total_vies, RelativeLayout.LayoutParams.MATCH_PARENT);
            bind.mTvData.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(data_total, RelativeLayout.LayoutParams.MATCH_PARENT);
            bind.mTvData.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置电能用量和水气用量的数据
     *
     * @param groupPosition
     * @param childPosition
     */
    private void setConsumption_Water_Electricity(int groupPosition, int childPosition) {

        // A null or empty daily or monthly electricity value counts as 0. Any other non-numeric
        // value throws.
        float today_electricity = TextUtils.isEmpty(childList.get(groupPosition).getDatas().get(childPosition)
                .getEquipmentStats().getToday_consume_electricity()) ? 0.0f
                : Float.parseFloat(childList.get(groupPosition).getDatas().get(childPosition)
                .getEquipmentStats().getToday_consume_electricity());

        float monthElectrictity_Consum = TextUtils.isEmpty(childList.get(groupPosition).getDatas().get(childPosition)
                .getEquipmentStats().getMonth_consume_electricity()) ? 0.0f
                : Float.parseFloat(childList.get(groupPosition).getDatas().get(childPosition)
                .getEquipmentStats().getMonth_consume_electricity());
        day_electricity_consum += today_electricity;
        month_electrictity_consum += monthElectrictity_Consum;
        // aFloatTo2f declares a checked Exception, so its calls are wrapped; the fallback prints
        // the unrounded float.
        try {
            bind.mTvDayElectricity.setText(aFloatTo2f(day_electricity_consum) + "度");
            bind.mTvMonthElectricity.setText(aFloatTo2f(month_electrictity_consum) + "度");
        } catch (Exception e) {
            e.printStackTrace();
            bind.mTvDayElectricity.setText(day_electricity_consum + "度");
            bind.mTvMonthElectricity.setText(month_electrictity_consum + "度");
        }

        // The stats object must be non-null here as well; a null one throws into getChildView's
        // catch.
        String month_consume_coldwater = childList.get(groupPosition).getDatas().get(childPosition)
                .getEquipmentStats().getMonth_consume_coldwater();

        String month_consume_hotwater = childList.get(groupPosition).getDatas().get(childPosition)
                .getEquipmentStats().getMonth_consume_hotwater();
        // Empty water readings become "0.00" so that parsing adds nothing. A non-empty,
        // non-numeric string still throws.
        if (TextUtils.isEmpty(month_consume_coldwater)) {
            month_consume_coldwater = "0.00";
        }
        if (TextUtils.isEmpty(month_consume_hotwater)) {
            month_consume_hotwater = "0.00";
        }
        coldwater_consum += Float.parseFloat(month_consume_coldwater);
        hotwater_consum += Float.parseFloat(month_consume_hotwater);
        try {
            bind.mTvMonthCold.setText(aFloatTo2f(coldwater_consum) + "吨");
            bind.mTvMonthHot.setText((aFloatTo2f(hotwater_consum)) + "吨");
        } catch (Exception e) {
            e.printStackTrace();
            bind.mTvMonthCold.setText((coldwater_consum) + "吨");
            bind.mTvMonthHot.setText((hotwater_consum) + "吨");
        }
    }

    /**
     * Rounds half up to two decimals: 3.456 × 100 = 345.6, which rounds to 346, and 346 / 100
     * gives 3.46. Math.round(float) returns an int, so values above about 21 million saturate
     * before dividing.
     */
    public float aFloatTo2f(float aFloat) throws Exception {
        return ((float) Math.round(aFloat * 100)) / 100;
    }

    /**
     * View holder for a child row, stored in the row's tag. llAnalysis and llAnalysisRight are
     * bound to the same view id, and only llAnalysisRight receives a listener.
     */
    class Bindviewbuddy {
        LinearLayout mRelationView;
        TextView mTvMoney;
        TextView mTvData;
        /* Group下的视图 */
        View mBotomView;
        /* 该房间的数据 包括余额　电量　水量 */
        View mTopView;
        TextView mTvDayElectricity;
        TextView mTvMonthElectricity;
        TextView mTvMonthCold;
        TextView mTvMonthHot;
        TextView tvPayType;
        LinearLayout llAnalysis;
        LinearLayout llAnalysisRight;
        LinearLayout llRecharge;
        LinearLayout llBill;
        LinearLayout llAd;
        LinearLayout llCenter;
        LinearLayout llBottom;
        LinearLayout mLlWipm;
        LinearLayout mLlWater;
        ImageView ivRecharge;
        ImageView ivBill;
        ImageView ivAnalysis;
        ImageView ivEuestionMark;
        ImageView ivAd;
        ImageView ivRoomType;
        View mVe_Bg;
    }

    /**
     * View holder for a group row. groupIcon and mIv_Down point to the same image view, and only
     * mIv_Down has its image changed.
     */
    class BindviewGroup {
        /* 第一行 分组名称和设备数目 第四个是增加设备按钮 */
        TextView groupName;           //组名称

        TextView groupOutnum;         //组的设备数目统计

        ImageView groupIcon;          //组下面的小三角 （展开与缩放）

        ImageView groupAddDb;         //添加设备的图标

        ImageView mIv_Down;           //展开状态指示图标

        TextView tv_itme_pingheade;

        View adView;

        View groupBox;

    }

    public int getCheckChildPosition() {
        return childItemPosition;
    }

    /**
     * Resets the remembered child position to 0; it takes no argument.
     */
    public void setCheckChildPosition() {
        this.childItemPosition = 0;
    }

    /**
     * Builds the balance popup once. Touching outside closes it because it is outside-touchable
     * and has a background drawable. Later calls while it is not showing only call dismiss.
     */
    public void initPopuwindow(Context context) {
        if (popupWindow == null) {
            popuView = LayoutInflater.from(context).inflate(R.layout.pp_balance_record, null);
            tv_lastTime = (TextView) popuView.findViewById(R.id.tv_lasttime);
            popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.update();
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (!popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles the popup. When closed, it opens below the anchor, shows the balance calculation
     * time for that child, and scales in from 10% to full size over 1000 ms. When open, it clears
     * the animation and closes. It does nothing if initPopuwindow never ran.
     */
    public void showPopuwindow(View view, int mRowX, int mRowY, int groupPosition, int childPosition) {
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            int height = 0;
            if (tv_lastTime.getHeight() != 0) {
                height = tv_lastTime.getHeight();
            }
            int width = tv_lastTime.getWidth() != 0 ? tv_lastTime.getWidth() : 0;
            popupWindow.showAsDropDown(view);
            long balanceLastTime = childList.get(groupPosition).getDatas().get(childPosition).getBalance_last_time();
            tv_lastTime.setText("余额计算时间：" + DateFormat.formatDateDay(balanceLastTime));
            Animation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f);
            animation.setDuration(1000);
            popuView.setAnimation(animation);
            popuView.startAnimation(animation);
        } else {
            popuView.clearAnimation();
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
