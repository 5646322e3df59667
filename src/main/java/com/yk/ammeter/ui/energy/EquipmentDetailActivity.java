/*
 * Shows one metering device, picked by the serial in the launch intent, and lets the user act on
 * it according to their role. onResume, pull-to-refresh and retry each send three separate
 * requests: the users sharing the device, the device record, and the devices bound to it. The
 * device record goes through setLevel, which fills the views, sets button labels and enablement,
 * and rebuilds the settings popup through initRightFunction. That record is kept in dataBean and
 * read by nearly every click handler, so each action assumes a load has already finished. Write
 * actions call the server and then fetch again, and several also post an operation-log entry.
 * Opening analysis can be gated behind a rewarded video ad, whose close callback opens the
 * analysis screen.
 */
package com.yk.ammeter.ui.energy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.App;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.CheckInAndOutBillVo;
import com.yk.ammeter.biz.model.EqTlInfo;
import com.yk.ammeter.biz.model.EquipmentUserMo;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.biz.model.UserProperty;
import com.yk.ammeter.biz.model.WipMoInfo;
import com.yk.ammeter.ui.analysis.AnalysisActivity1;
import com.yk.ammeter.ui.analysis.WAnalysisActivity;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.ui.energy.bill.EquipmentBillActivity;
import com.yk.ammeter.ui.energy.bill.EquipmentCheckOutBillActivity;
import com.yk.ammeter.ui.equipment.AddEquipmentActivity;
import com.yk.ammeter.ui.equipment.EquipmentGroupUpdateActivity;
import com.yk.ammeter.ui.equipment.ScanEquipmentActivity;
import com.yk.ammeter.union.UnionService;
import com.yk.ammeter.union.listener.RewardActivityListener;
import com.yk.ammeter.util.DateFormat;
import com.yk.ammeter.util.Debug;
import com.yk.ammeter.util.DeviceUtil;
import com.yk.ammeter.util.EditTextUtil;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.widgets.MListView;
import com.yk.ammeter.widgets.SwipeMenuLayout;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonListAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.ItemDecoration;
import com.yr.recycleviewcommon.recycview.iview.OnItemClickListener;

import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * 设备详情页
 */

public class EquipmentDetailActivity extends TopBarActivity {
    /**
     * Sent to apiOpenWipmState as the requested state. equipmentOperationAdd matches the literal
     * "on" and maps it to log type "1", so changing this text means changing that case too.
     */
    private static String OPEN_WPIM = "on";
    /**
     * Counterpart of OPEN_WPIM. equipmentOperationAdd matches the literal "off" and maps it to log
     * type "0".
     */
    private static String OFF_WPIM = "off";
    /**
     * Alias of this for the anonymous listeners and adapters. It serves as their Context and lets
     * them reach the activity's dataBean field, because their own parameters are also named
     * dataBean and hide it.
     */
    private EquipmentDetailActivity that;
    /**
     * Most recent device record from the server, assigned only in setLevel. It is null before the
     * first response and when the server returns no data. Click handlers, the user adapter and the
     * popup menu all read it without reloading.
     */
    public WipMoInfo dataBean;
    /**
     * device_type, wipm_sn and wipm_notes hold the target of a pending analysis request. The ad
     * close callback fires later and needs them to open the right screen: type 1 opens the water
     * analysis, and every other type opens the electricity analysis.
     */
    private int device_type;
    private String wipm_sn;
    private String wipm_notes;
    LinearLayout llEquipmentTypeWipm;
    TextView tvEquipmentTitle;
    ImageView ivEquipmentType;
    TextView tvEquipmentState;
    TextView tvEquipmentKwh;
    TextView tvEquipmentMaxa;
    EditText etMaxaNum;
    ImageView ivEditMaxa;
    EditText etEquipmentPrice;
    TextView tvEquipmentMonthE;
    TextView tvEquipmentDayE;
    LinearLayout llUserLevel;
    /**
     * Signed-in user read from preferences, refreshed each time thatToRecharge runs, to supply the
     * user id for the level query.
     */
    private BaseEntity<UserMo> userMo;
    TextView tvEquipmentStatelift;
    TextView txtEqupmentPriceLift;
    EditText etRemarkName;
    TextView tvEquipmentThatGl;
    TextView tvEquipmentThatDl;
    LinearLayout ll1Phase;
    TextView tvEquipmentThatGl_a;
    TextView tvEquipmentThatDl_a;
    LinearLayout ll3Phase_a;
    TextView tvEquipmentThatGl_b;
    TextView tvEquipmentThatDl_b;
    LinearLayout ll3Phase_b;
    TextView tvEquipmentThatGl_c;
    TextView tvEquipmentThatDl_c;
    LinearLayout ll3Phase_c;
    TextView tvEquipmentSn;
    TextView tvGroupChang;
    TextView tvWpimBill;
    TextView tvWpimAnalysis;
    TextView tvInnvitation;
    TextView tvChangeWeight;
    TextView tvRemarksEditSave;
    ImageView ivRemarksEdit;
    MListView recyBindequipment;
    TextView tvWeightNum;
    /**
     * Operation keys that are passed to equipmentOperationAdd together with "on" and "off". That
     * method translates them into the server's log codes.
     */
    private final String CHECK_IN = "checkin";
    private final String CHECK_OUT = "checkout";
    private final String DELETE = "delete";

    TextView floatBtnRefund;
    Button btnRoominorout;
    Button btnEnergyOnoroff;
    RecyclerView recyUser;
    LinearLayout llEqupmentTypeWater;
    TextView tvColdwaterNum;
    TextView tvHotwaterNum;
    TextView tvHotWaterPrice;
    TextView tvColdWaterPrice;
    TextView tvMonthColdwater;
    TextView tvDayColdwater;
    TextView tvDayHotwater;
    TextView tvMonthHotwater;
    RelativeLayout rlInnnvitation;
    RelativeLayout rlRrecharge;
    RelativeLayout rlRemarksBtn;
    TextView tvGroupName;
    TextView tvRechargeMoney;
    TextView tvRechargeLastTime;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Current rewarded ad. loadVieoAD replaces it on every call while ads are enabled, so an ad
     * that has already been shown is not played again.
     */
    private RewardVideoAD rewardVideoAD;
    TextView tvUseScenes;
    TextView tvUseScenesChange;

    private RewardActivityListener listener;
    /**
     * Only onReward sets this to true. It is reset when an ad loads and before an ad is shown, so
     * closing an ad early leaves it false and the analysis screen stays closed.
     */
    private boolean isPlayOver = false;
    /**
     * Rebuilt on every initRightFunction call. It stays null until the first device record or
     * bound-device list arrives, and the settings icon ignores taps until then.
     */
    private PopupWindow functionPopuWindow;
    /**
     * Serial of the device on screen. Every request made from this screen is keyed by it.
     */
    private String sn = null;
    private String money = null;
    private String TAG=EquipmentDetailActivity.class.getSimpleName();
    /**
     * Builds the launch intent. bindIntent reads the two extras back under the same keys, so the
     * key names must stay in step.
     */
    public static Intent newInstence(Context context, String sn, String money) {
        Intent intent = new Intent();
        intent.putExtra("sn", sn);
        intent.putExtra("money", money);
        intent.setClass(context, EquipmentDetailActivity.class);
        return intent;
    }

    @Override
    public void bindIntent() {
        sn = getIntent().getStringExtra("sn");
        money = getIntent().getStringExtra("money");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_equipment_detail);
        ButterKnife.bind(this);
        that = this;
        setLeftImgBack();
        setTitle("设备详情");
        // Must run before any request, because sn comes from here. initView's refresh listener
        // reads sn only later, when it fires.
        bindIntent();
        initView();
        // The loading state stays until one of getEquipmentInfo's callbacks switches to content,
        // empty or error. The first request goes out from onResume, which runs right after
        // onCreate.
        statusLayoutManager.showLoading();
        // Ad callbacks for the analysis gate. They only change isPlayOver and, on close, either
        // open analysis or offer to continue watching. They use the target fields that
        // thatToAnalysis stored earlier.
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

            //广告被关闭
            @Override
            public void onADClose() {
                // A shown ad cannot be shown again, so the next one is fetched first.
                // rewardVideoAD then refers to the newly fetched ad, and "继续观看" shows it once
                // it has loaded, else fetches again.
                loadVieoAD();
                RewardActivityListener.super.onADClose();
                // Here isPlayOver reflects whether onReward fired during this ad, because
                // thatToAnalysis and onADLoad reset it beforehand. A reward opens the analysis
                // screen chosen by the stored device type.
                if (isPlayOver) {
                    if (device_type == 1) {
                        startActivity(WAnalysisActivity.getIntent(that, wipm_sn, wipm_notes));
                    } else {
                        startActivity(AnalysisActivity1.getIntent(that, wipm_sn, wipm_notes));
                    }
                } else {
                    // Not cancelable, so the dialog can only be left through its buttons. The
                    // positive button tries again with the newest ad.
                    new TAlertDialog(that).builde().setTitle("提示").setCancelable(false).setMsg("完整观看完广告方可查看分析").setNegativeBotton(null, null).setPositiveButton("继续观看", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Plays the ad fetched in onADClose if it is valid and not yet shown.
                            // Otherwise only a new fetch is started, and nothing is shown by this
                            // tap.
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
    }

    //加载视频广告
    public void loadVieoAD() {
        // While UnionService reports that ads are off, rewardVideoAD keeps its earlier value.
        // thatToAnalysis checks the same flag, so it never touches the ad in that case.
        LogUtil.i("拉取查看分析激励广告");
        if (UnionService.isShowAD(that)) {
            rewardVideoAD = UnionService.fetchRewardVideoAD(that, listener);
        }

    }

    /**
     * Holds one character ("0" or "1") per permission slot. setAdminPermission fills it only for
     * role level 2. Slots 8, 9 and 10 gate binding an existing device, binding a new device and
     * unbinding, in both the menu and the bind dialog.
     */
    String[] adminPermssion;

    /**
     * Adapter for the users sharing the device. It starts empty and is refilled by getUserinfo.
     * setLevel calls notifyDataSetChanged so that the rows apply the swipe rules again once
     * dataBean changes.
     */
    private CommonAdapter<EquipmentUserMo> mUserCommonAdapter = new CommonAdapter<EquipmentUserMo>(R.layout.item_equipment_user, null) {
        @Override
        public void onMyBindViewHolder(CommonViewHolder holder, final EquipmentUserMo dataBean, final int position) {
            holder.setText(R.id.tv_user_name, dataBean.user_nick);
            holder.setText(R.id.tv_user_phone, dataBean.user_phone);
            // Swipe keeps its layout default until dataBean loads. After that, swipe-to-delete is
            // on only when the role level is not 1 and the scene is not 1. Example: role 0 in
            // scene 0 can swipe; role 0 in scene 1 or role 1 in any scene cannot.
            if (that.dataBean != null) {
                SwipeMenuLayout view = (SwipeMenuLayout) holder.getView(R.id.swipe_user);
                if (that.dataBean.role_level != 1) {
                    if (that.dataBean.use_scenes == 1) {
                        view.setSwipeEnable(false);
                    } else {
                        view.setSwipeEnable(true);
                    }
                } else {
                    view.setSwipeEnable(false);
                }
            }

            // Removing a user always asks for confirmation first. position is captured when the
            // row is bound and passed on, so the row can be removed locally once the server
            // accepts.
            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TAlertDialog(that).builde().
                            setTitle(null).
                            setMsg("删除用户:" + dataBean.user_nick + "(" + dataBean.user_phone + " )").
                            setPositiveButton(null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteUserInfo(dataBean.user_id, position);
                                    MobclickAgent.onEvent(that, "1_5_15");
                                }
                            }).
                            setNegativeBotton(null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(that, "1_5_10_2");
                                }
                            }).show();
                }
            });
            holder.getView(R.id.iv_msg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The messaging app opens only for numbers that pass the platform's global
                    // phone number check. Any other number makes the tap do nothing.
                    if (PhoneNumberUtils.isGlobalPhoneNumber(dataBean.user_phone)) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + dataBean.user_phone));
                        intent.putExtra("sms_body", "");
                        startActivity(intent);
                    }
                }
            });
            holder.getView(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //用intent启动拨打电话
                    Intent intent = new Intent();
                    // ACTION_DIAL only fills in the dialer. No call permission is needed, and the
                    // user still places the call.
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + dataBean.user_phone));
                    startActivity(intent);
                }
            });
        }
    };


    /**
     * Wires both lists and the top bar. The settings icon and the "完成" (done) button take turns
     * there: the icon shows normally, and the button shows only while the bound-device list is in
     * unbind mode.
     */
    private void initView() {
        recyUser.setLayoutManager(new LinearLayoutManager(this));
        recyUser.setAdapter(mUserCommonAdapter);
        recyUser.addItemDecoration(new ItemDecoration());
        recyBindequipment.setAdapter(mBindEquipmentAdapter);
        getTopBar().getRightImageView().setImageResource(R.drawable.setup);
        //弹出popupWindow
        getTopBar().getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initRightFunction creates the popup only after data arrives, so taps before that
                // are ignored.
                if (functionPopuWindow == null) {

                    return;
                }
                if (!functionPopuWindow.isShowing()) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Dims the window while the menu is open. The dismiss listener set in
                    // initRightFunction restores alpha to 1.0, whichever way the popup closes.
                    lp.alpha = 0.9f;
                    getWindow().setAttributes(lp);
                    functionPopuWindow.showAsDropDown(v);
                } else {
                    functionPopuWindow.dismiss();
                }
            }
        });

        // The done button starts hidden (set below) and appears only when the menu's unbind entry
        // switches the bound list into delete mode.
        getTopBar().getRightBtnView().setText("完成");
        getTopBar().getRightBtnView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves unbind mode. Rebinding hides the delete icon in every bound-device row,
                // and the done button is swapped back for the settings icon.
                isShowBindDeleteImage = false;
                mBindEquipmentAdapter.notifyDataSetChanged();
                getTopBar().getRightImageView().setVisibility(View.VISIBLE);
                getTopBar().getRightBtnView().setVisibility(View.GONE);
            }
        });
        getTopBar().getRightBtnView().setVisibility(View.GONE);
        getTopBar().getRightImageView().setVisibility(View.VISIBLE);
        // Pull-to-refresh repeats the same three loads as onResume. Only the device-info request
        // clears the spinner, in its onComplete1, so the spinner can stop before the other two
        // lists update.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserinfo(sn);
                getEquipmentInfo(sn);
                getBindingEquipment(sn);
            }
        });
        // Hidden until setLevel decides, from role and scene, whether weight editing applies.
        tvChangeWeight.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onReTry() {
        // Called from the status layout's error or empty view. It repeats the three loads so the
        // page can move from error to content.
        super.onReTry();
        getUserinfo(sn);
        getEquipmentInfo(sn);
        getBindingEquipment(sn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return from a child screen, so changes made there
        // show up here without extra result handling. Examples are a group change, new bindings or
        // a recharge.
        getUserinfo(sn);
        getEquipmentInfo(sn);
        getBindingEquipment(sn);
    }

    /**
     * 根据级别设置相关操作权限
     *
     * @param dataBean
     */
    private void setLevel(WipMoInfo dataBean) throws Exception {
        // Stored before the null check, so a null response also clears the record that handlers
        // read. The empty view then covers the page, and no other view is updated.
        this.dataBean = dataBean;
        if (dataBean == null) {
            statusLayoutManager.showEmptyData();
            return;
        } else {
            statusLayoutManager.showContent();
        }
        tvEquipmentSn.setText(this.dataBean.wipm_sn + "");
        etRemarkName.setText(this.dataBean.wipm_notes);
        tvWeightNum.setText(this.dataBean.weight + "");
        tvRechargeMoney.setText(this.dataBean.equipment_balance);
        tvRechargeLastTime.setText(DateFormat.formatDataForDisplay(this.dataBean.balance_last_time) + "更新");

        // Maps scene codes to labels. updateUse_scenes compares against these exact labels to
        // detect "no change". A code outside 0..4 leaves the previous label.
        if (this.dataBean.use_scenes == 0) {
            tvUseScenes.setText("个人房间");
        } else if (this.dataBean.use_scenes == 1) {
            tvUseScenes.setText("公共区域");
        } else if (this.dataBean.use_scenes == 2) {
            tvUseScenes.setText("总表");
        } else if (this.dataBean.use_scenes == 3) {
            tvUseScenes.setText("空调计费");
        } else if (this.dataBean.use_scenes == 4) {
            tvUseScenes.setText("公共电器");
        }

        // checkin_status 0 means checked in, so the button offers "退房" (check out); status 1
        // offers "入住" (check in). inRoomOrOutRoom reads this label back to pick the action, which
        // makes the label itself the state it uses. Any other value leaves the previous label.
        switch (this.dataBean.checkin_status) {
            case 0:
                btnRoominorout.setText("退房");
                break;
            case 1:
                btnRoominorout.setText("入住");
                break;
        }
        // The label names the action, which is the opposite of the current state: status 1 (power
        // on) offers "断电" (cut power), and status 0 offers "通电" (restore power). equipmentOnOrOff
        // compares the label with "断电", so these strings must match there. Status 2 disables the
        // button.
        switch (this.dataBean.wipm_status) {
            case 1:
                btnEnergyOnoroff.setText("断电");
                btnEnergyOnoroff.setEnabled(true);
                break;
            case 0:
                btnEnergyOnoroff.setText("通电");
                btnEnergyOnoroff.setEnabled(true);
                break;
            case 2:
                btnEnergyOnoroff.setText("不可用");
                btnEnergyOnoroff.setEnabled(false);
                break;
        }
        // Type 0 is an electricity meter and type 1 a water meter. Any other type keeps the
        // layout's current visibility and goes only through the role logic below.
        if (this.dataBean.device_type == 0) {
            findViewById(R.id.ll_energy_value).setVisibility(View.VISIBLE);
            llEquipmentTypeWipm.setVisibility(View.VISIBLE);
            llEqupmentTypeWater.setVisibility(View.GONE);
            tvEquipmentKwh.setVisibility(View.VISIBLE);
            tvEquipmentTitle.setText("电表");
            ivEquipmentType.setImageResource(R.drawable.euipment_detail_meter);
            // electricityGroup and electricityUnit are read without null checks, so an electricity
            // record must carry both.
            tvGroupName.setText(this.dataBean.electricityGroup.group_name);
            if (this.dataBean.wipm_status == 0) {
                tvEquipmentState.setText("断电");
                tvEquipmentState.setTextColor(getResources().getColor(R.color.red));
            } else if (this.dataBean.wipm_status == 1) {
                tvEquipmentState.setText("通电");
                tvEquipmentState.setTextColor(getResources().getColor(R.color.ammeter_blue));
            } else {
                tvEquipmentState.setText("离线");
                tvEquipmentState.setTextColor(getResources().getColor(R.color.text_description));
            }
            // Without a live reading the meter shows zero energy. With one, the reading is shown
            // with its unit appended; e.g. a current_energy of 12.5 shows as "12.5度".
            if (this.dataBean.electricityCurrent != null) {
                tvEquipmentKwh.setText(this.dataBean.electricityCurrent.current_energy + "度");
            } else {
                tvEquipmentKwh.setText("0.00度");
            }
            etMaxaNum.setText(this.dataBean.electric_current_limit + "");
            etEquipmentPrice.setText(this.dataBean.electricityUnit.unit_price_electricity + "");
            if (this.dataBean.electricityStats != null) {
                tvEquipmentMonthE.setText(this.dataBean.electricityStats.month_consume_electricity + "度");
                tvEquipmentDayE.setText(this.dataBean.electricityStats.today_consume_electricity + "度");
            }


            //是否3项设备
            if (this.dataBean.electricityCurrent != null) {
                // Overall power and current always come from the live reading. A three-phase meter
                // also fills the per-phase a, b and c rows and hides the single-phase row; other
                // meters hide the three phase rows. isThreePhaseMeter is a Boolean, so it is
                // null-checked before unboxing. With no live reading, neither set is hidden.
                tvEquipmentThatGl.setText(this.dataBean.electricityCurrent.current_power + "瓦");
                tvEquipmentThatDl.setText(this.dataBean.electricityCurrent.current_electric + "安");
                if (this.dataBean.electricityCurrent.isThreePhaseMeter != null && this.dataBean.electricityCurrent.isThreePhaseMeter) {
                    tvEquipmentThatGl_a.setText(this.dataBean.electricityCurrent.a_current_power + "瓦");
                    tvEquipmentThatDl_a.setText(this.dataBean.electricityCurrent.a_current_electric + "安");
                    tvEquipmentThatGl_b.setText(this.dataBean.electricityCurrent.b_current_power + "瓦");
                    tvEquipmentThatDl_b.setText(this.dataBean.electricityCurrent.b_current_electric + "安");
                    tvEquipmentThatGl_c.setText(this.dataBean.electricityCurrent.c_current_power + "瓦");
                    tvEquipmentThatDl_c.setText(this.dataBean.electricityCurrent.c_current_electric + "安");
                    ll1Phase.setVisibility(View.GONE);
                } else {
                    ll3Phase_a.setVisibility(View.GONE);
                    ll3Phase_b.setVisibility(View.GONE);
                    ll3Phase_c.setVisibility(View.GONE);
                }
            }
        } else if (this.dataBean.device_type == 1) {
            llEquipmentTypeWipm.setVisibility(View.GONE);
            llEqupmentTypeWater.setVisibility(View.VISIBLE);
            tvEquipmentKwh.setVisibility(View.GONE);
            tvEquipmentTitle.setText("水表");
            ivEquipmentType.setImageResource(R.drawable.euipment_detail_water_meter);
            // waterGroup is read without a null check, so a water record must carry it. The price
            // and usage fields below are each filled only when their object is present.
            tvGroupName.setText(this.dataBean.waterGroup.group_name);

            if (this.dataBean.waterUnit != null) {
                tvColdWaterPrice.setText(this.dataBean.waterUnit.unit_price_coldwater + "元");
                tvHotWaterPrice.setText(this.dataBean.waterUnit.unit_price_hotwater + "元");
            }
            //冷水
            if (this.dataBean.waterStats != null) {
                tvMonthColdwater.setText(this.dataBean.waterStats.month_consume_coldwater + "吨");
                tvDayColdwater.setText(this.dataBean.waterStats.today_consume_coldwater + "吨");
            }
            //热水
            if (this.dataBean.waterStats != null) {
                tvMonthHotwater.setText(this.dataBean.waterStats.month_consume_hotwater + "吨");
                tvDayHotwater.setText(this.dataBean.waterStats.today_consume_hotwater + "吨");
            }
            if (this.dataBean.waterCurrent != null) {
                tvColdwaterNum.setText(this.dataBean.waterCurrent.coldwater_pulse + "吨");
                tvHotwaterNum.setText(this.dataBean.waterCurrent.hotwater_pulse + "吨");
            }
        }

        // The refund button is hidden first and shown again only for tenants of personal rooms
        // below, so it does not carry over from an earlier record.
        floatBtnRefund.setVisibility(View.GONE);
        // Role levels 0 and 2 share the scene rules. setAdminPermission then removes further
        // controls from role 2 based on its permission string. Later assignments win, so the order
        // matters: a power button enabled here for scene 0 is disabled again when permission slot
        // 0 is not "1".
        if (this.dataBean.role_level == 0 || this.dataBean.role_level == 2) {
            if (this.dataBean.device_type == 0) {
                switch (this.dataBean.use_scenes) {
                    case 0:
                        btnRoominorout.setEnabled(true);
                        rlRrecharge.setVisibility(View.VISIBLE);
                        tvInnvitation.setVisibility(View.VISIBLE);
                        // For scene 0, status 2 (unavailable) keeps the power button disabled, as
                        // the status switch above left it. Check-in, recharge, invitation and
                        // weight are all made available.
                        if (this.dataBean.wipm_status != 2) {
                            btnEnergyOnoroff.setEnabled(true);
                        }
                        tvChangeWeight.setVisibility(View.VISIBLE);
                        break;
                    // Public area (1) and master meter (2) block check-in and power control and
                    // hide recharge and invitation. Weight stays visible; in onClick it opens
                    // share setup for any scene other than 0.
                    case 1:
                        btnRoominorout.setEnabled(false);
                        rlRrecharge.setVisibility(View.GONE);
                        tvInnvitation.setVisibility(View.INVISIBLE);
                        btnEnergyOnoroff.setEnabled(false);
                        tvChangeWeight.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        rlRrecharge.setVisibility(View.GONE);
                        tvInnvitation.setVisibility(View.INVISIBLE);
                        btnRoominorout.setEnabled(false);
                        btnEnergyOnoroff.setEnabled(false);
                        tvChangeWeight.setVisibility(View.VISIBLE);
                        break;
                    // Scene 3 disables both buttons but does not touch weight visibility. Scene 4
                    // below also leaves weight alone and allows power control unless the status is
                    // 2.
                    case 3:
                        rlRrecharge.setVisibility(View.GONE);
                        tvInnvitation.setVisibility(View.INVISIBLE);
                        btnRoominorout.setEnabled(false);
                        btnEnergyOnoroff.setEnabled(false);
                        break;
                    case 4:
                        rlRrecharge.setVisibility(View.GONE);
                        tvInnvitation.setVisibility(View.INVISIBLE);
                        btnRoominorout.setEnabled(false);
                        if (this.dataBean.wipm_status != 2) {
                            btnEnergyOnoroff.setEnabled(true);
                        }
                        break;
                }
            } else if (this.dataBean.device_type == 1) {
                // For water meters, recharge, the user section, weight and invitation are all
                // removed, whatever the scene.
                rlRrecharge.setVisibility(View.GONE);
                llUserLevel.setVisibility(View.GONE);
                tvChangeWeight.setVisibility(View.INVISIBLE);
                rlInnnvitation.setVisibility(View.GONE);
            } else if (this.dataBean.device_type == 2) {
                // Type 2 keeps its other controls and only loses the power and check-in buttons.
                btnEnergyOnoroff.setEnabled(false);
                btnRoominorout.setEnabled(false);
            }
            setAdminPermission(this.dataBean);
        } else if (this.dataBean.role_level == 1) {
            // Tenants (role level 1) lose every editing control and the invitation row. For
            // electricity meters they also lose both action buttons, whatever the scene.
            rlRemarksBtn.setVisibility(View.INVISIBLE);
            tvChangeWeight.setVisibility(View.INVISIBLE);
            tvGroupChang.setVisibility(View.INVISIBLE);
            tvUseScenesChange.setVisibility(View.INVISIBLE);

            ivEditMaxa.setVisibility(View.INVISIBLE);
            rlInnnvitation.setVisibility(View.GONE);
            if (this.dataBean.device_type == 0) {
                btnEnergyOnoroff.setEnabled(false);
                btnRoominorout.setEnabled(false);
                switch (this.dataBean.use_scenes) {
                    // Only tenants of personal rooms see recharge and the refund button. The click
                    // reads checkin_status from the stored record when tapped, so the message
                    // matches the latest load.
                    case 0:
                        rlRrecharge.setVisibility(View.VISIBLE);
                        floatBtnRefund.setVisibility(View.VISIBLE);
                        floatBtnRefund.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refund(EquipmentDetailActivity.this.dataBean.checkin_status);
                            }
                        });
                        break;
                    case 1:
                        rlRrecharge.setVisibility(View.GONE);
                        break;
                    case 2:
                        rlRrecharge.setVisibility(View.GONE);
                        break;
                    case 3:
                        rlRrecharge.setVisibility(View.GONE);
                        break;
                    case 4:
                        rlRrecharge.setVisibility(View.GONE);
                        break;
                }
            } else if (this.dataBean.device_type == 1) {
                llUserLevel.setVisibility(View.GONE);
                //隐藏充值区域
                rlRrecharge.setVisibility(View.GONE);
            } else {
                btnEnergyOnoroff.setEnabled(false);
                btnRoominorout.setEnabled(false);
            }
        }
        // The popup menu is rebuilt from this record on every load, so entries follow changes in
        // role, scene and check-in state.
        initRightFunction(this.dataBean);
        mUserCommonAdapter.notifyDataSetChanged();
    }

    /**
     * 查询当前使用户的信息
     */
    private void getUserinfo(String sn) {
        // Replaces the user list as a whole on success. Failures are ignored and leave the
        // previous rows in place.
        XutilsHelper.getInstance(this).apiQueryEquipmentUser(sn, new ResponseCommonCallback<List<EquipmentUserMo>>(this, new TypeToken<BaseEntity<List<EquipmentUserMo>>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<List<EquipmentUserMo>> entity) throws Exception {
                mUserCommonAdapter.clearData();
                mUserCommonAdapter.addAllData(entity.getData());
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });
    }

    /**
     * 获取设备的信息
     */
    public void getEquipmentInfo(String sn) {
        // On success the record goes to setLevel. A server error code shows the error page.
        // Transport failures show the network-error page when isOnCallback is true, and the
        // generic error page otherwise.
        XutilsHelper.getInstance(this).apiGetUserWipmInfo(sn, new ResponseCommonCallback<WipMoInfo>(this, new TypeToken<BaseEntity<WipMoInfo>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<WipMoInfo> entity) throws Exception {
                setLevel(entity.getData());
            }

            @Override
            public void onSuccessCodeError(BaseEntity<WipMoInfo> entity) throws Exception {
                super.onSuccessCodeError(entity);
                statusLayoutManager.showError();
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {
                if (isOnCallback) {
                    statusLayoutManager.showNetWorkError();
                } else {
                    statusLayoutManager.showError();
                }
            }

            @Override
            public void onComplete1() throws Exception {
                // Stops the pull-to-refresh spinner however the request ended.
                super.onComplete1();
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 获取绑定设备
     *
     * @param sn
     */
    public void getBindingEquipment(String sn) {
        // Replaces the bound-device list and then rebuilds the popup, because the "设备解绑" (unbind)
        // entry appears only when this list is non-empty. The rebuild reads the stored device
        // record.
        new XutilsHelper(that).queryGetequipdetails(sn, new ResponseCommonCallback<List<EqTlInfo>>(that, new TypeToken<BaseEntity<List<EqTlInfo>>>() {
        }) {

            @Override
            public void onSuccess(BaseEntity<List<EqTlInfo>> entity) throws Exception {
                mBindEquipmentAdapter.clear();
                mBindEquipmentAdapter.addAllItem(entity.getData());
                initRightFunction(dataBean);
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });
    }

    /**
     * Values captured when an edit starts and compared on save to detect "no change". They start
     * empty until the first edit.
     */
    String oldRemarks = "";
    String oldMaxANum = "";

    @OnClick({R.id.btn_energy_onoroff, R.id.tv_use_scenes_change, R.id.btn_roominorout, R.id.iv_edit_maxa, R.id.rl_remarks_btn, R.id.tv_change_weight, R.id.tv_group_chang, R.id.tv_wpim_bill, R.id.tv_innvitation, R.id.tv_wpim_analysis})
    public void onClick(View v) {
        // ButterKnife routes each bound id here. Every branch reads dataBean or acts on sn, so
        // each assumes a record has loaded.
        switch (v.getId()) {
            case R.id.tv_wpim_analysis:
                thatToAnalysis(dataBean.device_type, dataBean.wipm_sn,dataBean.wipm_notes);
                break;
            case R.id.tv_use_scenes_change:
                //使用场景切换
                updateUse_scenes();
                break;
            case R.id.tv_wpim_bill:
                thatToBill();
                break;
            case R.id.iv_edit_maxa:
                editMaxA();
                break;
            case R.id.btn_roominorout:
                inRoomOrOutRoom();
                break;
            case R.id.btn_energy_onoroff:
                equipmentOnOrOff();
                break;
            case R.id.rl_remarks_btn:
                editRemarks();
                break;
            case R.id.tv_change_weight:
                // Personal rooms (scene 0) edit their own weight in a dialog. Every other scene
                // opens the shared-cost setup screen instead.
                if (dataBean.use_scenes == 0) {
                    updateEquipmentweight(0);
                } else {
                    startActivity(EquipmentShareSetupActivity.getIntent(that, sn));
                }
                break;
            case R.id.tv_group_chang:
                thatToEquipmentGroup();
                break;
            case R.id.tv_innvitation:
                thatToInnvitation();
                break;

        }
    }

    //查看分析
    private void thatToAnalysis(int device_type, String wipm_sn, String wipm_notes) {
        // Stored for the ad close callback, which opens the analysis screen later. Both the main
        // card and every bound-device row route through here.
        this.device_type = device_type;
        this.wipm_sn = wipm_sn;
        this.wipm_notes = wipm_notes;
        // With ads on, a valid ad that has not been shown is played, and analysis opens from
        // onADClose only after a reward. An ad that is used or invalid triggers a new fetch, and
        // nothing opens on this tap. With ads off, analysis opens at once.
        if (UnionService.isShowAD(that)) {
            isPlayOver = false;
            LogUtil.i("查看分析显示广告");
            if (rewardVideoAD.hasShown() || !rewardVideoAD.isValid()) {
                LogUtil.i("查看分析显示广告失败，重新拉取");
                loadVieoAD();
            } else {
                rewardVideoAD.showAD();
                LogUtil.i("查看分析显示广告成功");
            }
        } else {
            if (device_type == 1) {
                startActivity(WAnalysisActivity.getIntent(that, wipm_sn, wipm_notes));
            } else {
                startActivity(AnalysisActivity1.getIntent(that, wipm_sn, wipm_notes));
            }
        }
    }

    private void thatToBill() {
        // Picks the summary-bill flag for the bill screen. Scenes other than personal room always
        // pass false. In a personal room, a tenant with checkInTime 0 gets the server flag, a
        // tenant who checked in before a fixed cutoff timestamp gets false, and a later check-in
        // gets the server flag. Every other role gets the server flag.
        if (dataBean.use_scenes != 0) {
            startActivity(EquipmentBillActivity.getIntent(this.that, dataBean.wipm_sn, false, dataBean.role_level));
        } else {
            if (dataBean.role_level == 1) {
                if (dataBean.checkInTime == 0l) {

                    that.startActivity(EquipmentBillActivity.getIntent(that, dataBean.wipm_sn, dataBean.sumbillFlag, dataBean.role_level));
                } else if (dataBean.checkInTime < DateFormat.dateToStamp("2018-03-13 00:00:00")) {
                    startActivity(EquipmentBillActivity.getIntent(this.that, dataBean.wipm_sn, false, dataBean.role_level));
                } else {
                    startActivity(EquipmentBillActivity.getIntent(this.that, dataBean.wipm_sn, dataBean.sumbillFlag, dataBean.role_level));
                }
            } else {
                startActivity(EquipmentBillActivity.getIntent(this.that, dataBean.wipm_sn, dataBean.sumbillFlag, dataBean.role_level));
            }
        }
    }

    /**
     * 绑定设备
     */
    boolean isShowBindDeleteImage = false;

    /**
     * Bound-device rows use the main card's layout with the max-current edit icon always hidden.
     * The delete icon shows only while isShowBindDeleteImage is true; the menu's unbind entry sets
     * that flag and the done button clears it. Each rebind applies the current value.
     */
    private CommonListAdapter<EqTlInfo> mBindEquipmentAdapter = new CommonListAdapter<EqTlInfo>(this, R.layout.item_equipment_detail) {
        @Override
        public void convert(CommonViewHolder holder, final EqTlInfo dataBean, final int position) {
            // Inside this adapter, dataBean means the bound row's own record, not the activity's
            // record.
            holder.setText(R.id.tv_equipment_sn, "" + dataBean.wipm_sn);
            //判断设备类型
            if (dataBean.device_type == 0) {

                holder.setVisibility(R.id.ll_energy_value,View.VISIBLE);
                holder.setVisibility(R.id.ll_equipment_type_wipm, View.VISIBLE);
                holder.setVisibility(R.id.ll_equpment_type_water, View.GONE);
                holder.setVisibility(R.id.tv_equipment_kwh, View.VISIBLE);
                holder.setVisibility(R.id.iv_edit_maxa,View.INVISIBLE);
                holder.setText(R.id.tv_equipment_title, "电表");
                holder.setImage(R.id.iv_equipment_type, R.drawable.euipment_detail_meter);
                if (dataBean.getWipm_status() == 0) {
                    holder.setText(R.id.tv_equipment_state, "断电");
                    ((TextView) holder.getView(R.id.tv_equipment_state)).setTextColor(getResources().getColor(R.color.red));
                } else if (dataBean.getWipm_status() == 1) {
                    holder.setText(R.id.tv_equipment_state, "通电");
                    ((TextView) holder.getView(R.id.tv_equipment_state)).setTextColor(getResources().getColor(R.color.ammeter_blue));
                } else {
                    holder.setText(R.id.tv_equipment_state, "离线");
                    ((TextView) holder.getView(R.id.tv_equipment_state)).setTextColor(getResources().getColor(R.color.text_description));
                }
                if (dataBean.getElectricityCurrent() != null) {
//                    单位为度
                    holder.setText(R.id.tv_equipment_kwh, dataBean.getElectricityCurrent().getCurrent_energy() + "度");
                } else {
                    holder.setText(R.id.tv_equipment_kwh, "0.00度");
                }
                holder.setText(R.id.et_maxa_num, dataBean.getElectric_current_limit() + "");
                if (dataBean.getElectricityUnit() != null) {
                    holder.setText(R.id.et_equipment_price, dataBean.getElectricityUnit().getUnit_price_electricity() + "");
                }
                if (dataBean.getElectricityStats() != null) {
//                    单位度
                    holder.setText(R.id.tv_equipment_month_e, dataBean.getElectricityStats().getMonth_consume_electricity() + "度");
                    holder.setText(R.id.tv_equipment_day_e, dataBean.getElectricityStats().getToday_consume_electricity() + "度");
                }

                if (dataBean.getElectricityCurrent() != null) {
                    holder.setText(R.id.tv_equipment_that_gl, dataBean.getElectricityCurrent().getCurrent_power() + "瓦");
                    holder.setText(R.id.tv_equipment_that_dl, dataBean.getElectricityCurrent().getCurrent_electric() + "安");
                }

            } else if (dataBean.device_type == 1) {
                holder.setVisibility(R.id.ll_equipment_type_wipm, View.GONE);
                holder.setVisibility(R.id.ll_equpment_type_water, View.VISIBLE);
                holder.setVisibility(R.id.tv_equipment_kwh, View.GONE);
                holder.setText(R.id.tv_equipment_title, "水表");
                holder.setImage(R.id.iv_equipment_type, R.drawable.euipment_detail_water_meter);
                if (dataBean.getWaterUnit() != null) {
                    holder.setText(R.id.tv_cold_water_price, dataBean.getWaterUnit().getUnit_price_coldwater() + "元");
                    holder.setText(R.id.tv_hot_water_price, dataBean.getWaterUnit().getUnit_price_hotwater() + "元");
                }
                //冷水
                if (dataBean.getWaterStats() != null) {
                    holder.setText(R.id.tv_month_coldwater, dataBean.getWaterStats().getMonth_consume_coldwater() + "吨");
                    holder.setText(R.id.tv_day_coldwater, dataBean.getWaterStats().getToday_consume_coldwater() + "吨");
                }
                //热水
                if (dataBean.getWaterStats() != null) {
                    holder.setText(R.id.tv_month_hotwater, dataBean.getWaterStats().getMonth_consume_hotwater() + "吨");
                    holder.setText(R.id.tv_day_hotwater, dataBean.getWaterStats().getToday_consume_hotwater() + "吨");
                }

                if (dataBean.getWaterCurrent() != null) {
                    holder.setText(R.id.tv_coldwater_num, dataBean.getWaterCurrent().getColdwater_pulse() + "吨");
                    holder.setText(R.id.tv_hotwater_num, dataBean.getWaterCurrent().getHotwater_pulse() + "吨");
                }
            }
            //是否显示删除按钮
            if (isShowBindDeleteImage) {
                // The flag is read on every bind, so toggling it takes effect only after
                // notifyDataSetChanged.
                holder.setVisibility(R.id.iv_equipment_delete, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_equipment_delete, View.INVISIBLE);
            }

            holder.getView(R.id.iv_equipment_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TAlertDialog(that).builde().setTitle(null).
                            setMsg("删除关联设备: " + dataBean.wipm_sn).
                            setPositiveButton(null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(that, "1_5_2_1");
                                    // Deletes only the link between this bound device and the main
                                    // device sn; the device itself is kept.
                                    deleteBindEquipment(position, dataBean.wipm_sn, sn);
                                }
                            }).setNegativeBotton(null, null).show();
                }
            });


            holder.getView(R.id.tv_wpim_bill).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row's bill always opens with the summary flag false and the row's own role
                    // level.
                    startActivity(EquipmentBillActivity.getIntent(that, dataBean.wipm_sn, false, dataBean.role_level));
                }
            });

            holder.getView(R.id.tv_wpim_analysis).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row analysis goes through the same ad gate as the main card, with the row's
                    // device type, serial and notes.
                    thatToAnalysis(dataBean.device_type, dataBean.wipm_sn,dataBean.wipm_notes);
                }
            });
        }
    };

    private void deleteBindEquipment(int position, String boundSn, String mainSn) {

        // Shows the progress dialog at start. The server message is shown as a toast either way,
        // and the row is removed only when the response reports success.
        XutilsHelper.getInstance(that).apiDeleteEquiprelation(boundSn, mainSn, new ResponseCommonCallback<Object>(that, new TypeToken<BaseEntity<Object>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<Object> entity) throws Exception {
                AToast.showShortToast(entity.getMsg());
                // The row is removed at the position captured when it was bound; a stale position
                // would remove a different row.
                if (entity.isSuccess()) {
                    mBindEquipmentAdapter.removeItem(position);
                }
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });

    }



    /**
     * 修改备注
     */
    private void editRemarks() {
        // Whether the pencil icon is visible tells which mode this tap is in. Visible means start
        // editing; hidden means finish editing and save.
        if (ivRemarksEdit.getVisibility() == View.VISIBLE) {
            etRemarkName.setEnabled(true);
            tvRemarksEditSave.setVisibility(View.VISIBLE);
            ivRemarksEdit.setVisibility(View.INVISIBLE);
            // Records the trimmed text before editing, for the comparison on save, and puts the
            // cursor at the end.
            oldRemarks = etRemarkName.getText().toString().trim();
            etRemarkName.setSelection(oldRemarks.length());
        } else {
            etRemarkName.setEnabled(false);
            tvRemarksEditSave.setVisibility(View.INVISIBLE);
            ivRemarksEdit.setVisibility(View.VISIBLE);
            EditTextUtil.closeEdit(that);
            final String newRemarks = etRemarkName.getText().toString().trim();
            // An empty entry sends no request and puts the old remark back.
            if (newRemarks.isEmpty()) {
                AToast.showShortToast("请输入备注");
                etRemarkName.setText(oldRemarks);
            } else {
                // An unchanged remark sends nothing. Example: the old text "Room 3" and a new
                // "Room 3 " are equal after trimming, so only the notice is shown.
                if (oldRemarks.equals(newRemarks)) {
                    AToast.showShortToast("信息未发生变化");
                } else {
                    // On success the field shows the trimmed text. The device is not fetched
                    // again, so other views keep their previous values until the next load.
                    XutilsHelper.getInstance(this).apiEditWipmInfo(newRemarks, sn, new ResponseCommonCallback<Object>(that, new TypeToken<BaseEntity<Object>>() {
                    }) {
                        @Override
                        public void onRequstStart() throws Exception {
                            super.onRequstStart();
                            showProgressDialog();
                        }

                        @Override
                        public void onSuccess(BaseEntity<Object> entity) throws Exception {
                            AToast.showShortToast(entity.getMsg());
                            etRemarkName.setText(newRemarks);
                        }

                        @Override
                        public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                        }
                    });

                }
            }
        }
    }

    /**
     * 设备分组
     */
    private void thatToEquipmentGroup() {
        // Sets RESULT_OK so the caller can refresh its lists. The group id comes from waterGroup
        // for water meters and from electricityGroup for every other type.
        setResult(Activity.RESULT_OK);
        MobclickAgent.onEvent(this, "1_5_8");
        Intent intent = new Intent();
        intent.putExtra("sn", dataBean.wipm_sn);
        if (dataBean.device_type == 1) {
            intent.putExtra("group_id", dataBean.waterGroup.group_id);
        } else {
            intent.putExtra("group_id", dataBean.electricityGroup.group_id);
        }
        intent.setClass(this, EquipmentGroupUpdateActivity.class);
        startActivity(intent);
    }

    /**
     * 设备用途
     */
    private void updateUse_scenes() {
        // Bottom-sheet picker for the device's scene. A row tap either rejects an unchanged
        // choice, asks to clear the balance first, or sends the change.
        final BottomSheetDialog mDialog = new BottomSheetDialog(that);
        View view = LayoutInflater.from(that).inflate(R.layout.view_list_clear, null);
        RecyclerView bottomDialogRecycler = (RecyclerView) view.findViewById(R.id.recy_bottomdialog);
        TextView tvClear = (TextView) view.findViewById(R.id.tv_clear);
        bottomDialogRecycler.setLayoutManager(new LinearLayoutManager(that));
        bottomDialogRecycler.setAdapter(new com.yr.recycleviewcommon.recycview.CommonAdapter<String>(R.layout.item_recy_dialoglist, null) {
            @Override
            public void onMyBindViewHolder(CommonViewHolder holder, String dataBean, int position) {
                holder.setText(R.id.tv_name, dataBean);
            }
        });
        bottomDialogRecycler.addItemDecoration(new ItemDecoration());

        com.yr.recycleviewcommon.recycview.CommonAdapter adapter = (CommonAdapter) bottomDialogRecycler.getAdapter();
        // List order equals scene codes: the tapped position, 0 to 3, is sent as the new
        // use_scenes. Scene 4 is not offered. Adding or reordering entries changes the code that
        // is sent.
        adapter.addItem("个人房间");
        adapter.addItem("公共区域");
        adapter.addItem("总表");
        adapter.addItem("空调计费");

        mDialog.setContentView(view);
        mDialog.show();
        adapter.setOnItemClicklistener(new OnItemClickListener<String>() {
            @Override
            public void onItemClickListener(View itemView, String dataBean, final int position) {


                // Compares the tapped label with the one setLevel displayed. The sheet stays open
                // so another choice can be made.
                if (tvUseScenes.getText().toString().trim().equals(dataBean)) {
                    AToast.showShortToast("场景未发生变化");
                } else {
                    mDialog.cancel();
                    // If equipment_balance cannot be parsed, the balance stays 0 and does not
                    // block the change.
                    float balance = 0;
                    try {
                        balance = Float.parseFloat(that.dataBean.equipment_balance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A personal room with a positive balance must be cleared first. Example:
                    // balance "12.5" in scene 0 opens the clear dialog, and no scene change is
                    // sent.
                    if (that.dataBean.use_scenes == 0 && balance > 0) {
                        new TAlertDialog(that).builde().setCancelable(false).setTitle(null).setMsg("电表有余额，清零后才可操作，去清零?").setNegativeBotton(null, null).setPositiveButton(null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearMoney();
                            }
                        }).show();
                    } else {
                        MobclickAgent.onEvent(that, "meter_info_changetype");
                        // Logs an analytics event, then sends the position as the new scene code
                        // for sn.
                        XutilsHelper.getInstance(that).updateWipmState(sn, position, new ResponseCommonCallback<Object>(that, new TypeToken<BaseEntity<Object>>() {
                        }) {
                            @Override
                            public void onRequstStart() throws Exception {
                                super.onRequstStart();
                                showProgressDialog();
                            }

                            @Override
                            public void onSuccess(BaseEntity<Object> entity) throws Exception {
                                // All three lists are fetched again, because the scene changes
                                // roles' controls, swipe rules and menu entries.
                                getEquipmentInfo(sn);
                                getUserinfo(sn);
                                getBindingEquipment(sn);
                            }

                            @Override
                            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                            }
                        });
                    }
                }
            }

            @Override
            public void onItemLongClickListener(View itemView, String dataBean, int position) {

            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

    /**
     * 退款
     */
    private void refund(int checkinStatus) {
        // checkin_status 0 means the tenant is still checked in, so they are asked to have the
        // landlord check them out and refund the remaining balance. Any other status gets a plain
        // refund note.
        String msg = checkinStatus == 0 ? "请联系房东先退房，并退还结余费用" : "退还费用请联系房东";
        new TAlertDialog(that).builde().setCancelable(false).setMsg(msg).setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    /**
     * 充值
     */

    private void thatToRecharge() {
        // Asks the server for the current user's level on this device and routes the recharge by
        // it.
        MobclickAgent.onEvent(that, "1_5_5");
        userMo = PrefAppStore.getUserInfo(that);
        new XutilsHelper(that).getUserLevel(sn, userMo.getData().getUser_id(), new ResponseCommonCallback<Object>(that, new TypeToken<BaseEntity<Object>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<Object> entity) throws Exception {
                // Gson reads a bare JSON number into Object as a Double, so level 2 arrives as
                // "2.0". Level 2 opens the in-app payment screen, level 1 offers an external
                // mini-program, and any other value does nothing.
                String str = entity.getData().toString();
                if (str.equals("2.0")) {
                    startActivity(EnergyPayMoneyActivity.getIntent(that, dataBean.wipm_notes, sn));
                } else if (str.equals("1.0")) {
                    new TAlertDialog(that).builde().setTitle(null).setMsg("即将跳转到支付宝小程序进行充值").
                            setPositiveButton(null, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The link carries the device serial and the signed-in user's
                                    // phone, read again from preferences at tap time.
                                    Uri uri = Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&" +
                                            "page=pages/login/login" +
                                            "&appType=android" +
                                            "&deviceSn=" + sn +
                                            "&platformType=2" +
                                            "&userPhone=" + PrefAppStore.getUserInfo(that).getData().getUser_phone());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            }).show();
                }
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });
    }

    /**
     * 邀请住客
     * use_scenes  0 个人房间 ,1 公共区域  2 总表 ,3 空调计费 ,4 公共电器
     */

    private void thatToInnvitation() {
        // Opens the invitation screen for the device serial, after logging an analytics event.
        MobclickAgent.onEvent(that, "1_5_12");
        startActivity(InviteUserActivity.getIntent(that, dataBean.wipm_sn));
    }


    /**
     * 删除人员
     */
    private void deleteUserInfo(int dataBean, final int position) {
        // dataBean here is the user id to remove from sharing device sn. Unlike bound-device
        // deletion, the row is removed on any success callback without checking isSuccess.
        XutilsHelper.getInstance(this).apiCanleShareWipm(dataBean, sn, new ResponseCommonCallback<Object>(that, new TypeToken<BaseEntity<Object>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<Object> entity) throws Exception {
                mUserCommonAdapter.removeItem(position);
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });
    }

    /**
     * 修改限制电流
     */
    private void editMaxA() {
        // Captures the current limit text, which is compared later against the dialog's input.
        oldMaxANum = etMaxaNum.getText().toString();
        final EditText newEditview;
        View view = LayoutInflater.from(that).inflate(R.layout.pp_edit_view, null);
        newEditview = (EditText) view.findViewById(R.id.et_maxa_num);
        new TAlertDialog(that).builde().setTitle("修改限制电流").
                setView(view).setNegativeBotton(null, null).
                setPositiveButton("完成", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compares raw text, not numbers. Old "16" with new "16" counts as
                        // unchanged, while "016" is sent as 16. The text must be digits only for
                        // parseInt.
                        final String newMaxA = newEditview.getText().toString();
                        if (newMaxA.isEmpty()) {
                            AToast.showShortToast("限制电流不能为空");
                        } else {
                            if (oldMaxANum.equals(newMaxA)) {
                                AToast.showShortToast("电流未发生变化");
                            } else {
                                new XutilsHelper(that).editWipmInfoMax_A(Integer.parseInt(newMaxA), sn, new ResponseCommonCallback<Object>(that, new TypeToken<BaseEntity<Object>>() {
                                }) {
                                    @Override
                                    public void onRequstStart() throws Exception {
                                        super.onRequstStart();
                                        showProgressDialog();
                                    }

                                    @Override
                                    public void onSuccess(BaseEntity<Object> entity) throws Exception {
                                        // Only the device record is fetched again, and the limit
                                        // field is redrawn from it.
                                        getEquipmentInfo(sn);
                                    }

                                    @Override
                                    public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                                    }
                                });
                            }
                        }
                    }
                }).show();
    }

    /**
     * 通电或断电
     */
    private void equipmentOnOrOff() {
        // Uses the label that setLevel set as the device state: "断电" means power is on, so
        // confirming turns it off. Any other label takes the power-on path.
        if (btnEnergyOnoroff.getText().toString().equals("断电")) {
            new TAlertDialog(this).builde().setTitle(null).
                    setMsg("断电后，电路会被切断, 您确定需要断电吗?").
                    setPositiveButton(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logs an analytics event as well. Cancelling logs a separate event
                            // and sends nothing.
                            openOrCloseEquipment(OFF_WPIM);
                            MobclickAgent.onEvent(that, "1_5_9_1");
                        }
                    }).setNegativeBotton(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(that, "1_5_9_2");
                }
            }).show();
        } else {
            new TAlertDialog(this).builde().setTitle(null).
                    setMsg("您确定现在需要通电吗？").
                    setPositiveButton(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(that, "1_5_9_1");
                            openOrCloseEquipment(OPEN_WPIM);
                        }
                    }).setNegativeBotton(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(that, "1_5_9_2");
                }
            }).show();
        }
    }

    /**
     * 打开或关闭
     * on  off
     *
     * @param State
     */
    private void openOrCloseEquipment(final String State) {
        // Shows the progress dialog at start. On success the operation is logged with the same
        // "on"/"off" text, and the device is fetched again so the labels flip.
        XutilsHelper.getInstance(this).apiOpenWipmState(State, sn, new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<Object> entity) throws Exception {
                equipmentOperationAdd(sn,State);
                getEquipmentInfo(sn);
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });
    }

    //设置设备操作记录
    private void equipmentOperationAdd(String equipment_sn, String operation) {
        // Two-step translation from operation key to server log code: "off" gives 0 then "0", "on"
        // gives 1 then "1", CHECK_IN gives 3 then "4", CHECK_OUT gives 4 then "5", DELETE gives 2
        // then "6". An unknown key leaves the type at -1 and the code null. A null operation would
        // throw, since switch on a String dereferences it.
        int operate_type = -1;
        switch (operation) {
            case DELETE:
                operate_type = 2;
                break;
            case "off":
                operate_type = 0;
                break;
            case "on":
                operate_type = 1;
                break;
            case CHECK_IN:
                operate_type = 3;
                break;
            case CHECK_OUT:
                operate_type = 4;
                break;
        }
        String type = null;
        switch (operate_type) {
            case 0:
                type = "0";
                break;
            case 1:
                type = "1";
                break;
            case 3:
                type = "4";
                break;
            case 4:
                type = "5";
                break;
            case 2:
                type = "6";
                break;
        }

        // Each log entry carries the device-type text "0", this phone's MAC and device id, and the
        // platform brand and model. The IMEI is sent as an empty string.
        String equipment_type = "0";
        String mac = DeviceUtil.getMACAdresse(this);
        String device_id = App.newInstance().getDeviceId_2();
        String product_brand = Build.BRAND;
        String product_type = Build.MODEL;
        String IMEI = "";
        // Sent and forgotten: every callback ignores the result, so logging never affects the UI.
        XutilsHelper.getInstance(this).equipmentOperationAdd(mac, type, equipment_type, equipment_sn, device_id, product_brand, product_type, IMEI, new ResponseCommonCallback<String>(this, new TypeToken<BaseEntity<String>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<String> entity) throws Exception {

            }

            @Override
            public void onSuccessCodeError(BaseEntity<String> entity) throws Exception {
                super.onSuccessCodeError(entity);
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });

    }

    /**
     * 进房或出房
     */
    private void inRoomOrOutRoom() {
        MobclickAgent.onEvent(this, "1_5_10");
        // Same label-as-state rule as the power button: "入住" means checked out, so confirming
        // checks in (state 0). Any other label checks out (state 1).
        if (btnRoominorout.getText().toString().equals("入住")) {
            new TAlertDialog(that).builde().setTitle(null).
                    setMsg("入住后，将开始计量并实时扣减能源使用费。").
                    setPositiveButton(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(that, "1_5_10_1");
                            // Logs an analytics event, then sends the check-in.
                            inOrOutRoom(0);
                        }
                    }).setNegativeBotton(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(that, "1_5_10_2");
                }
            }).show();
        } else {
            new TAlertDialog(this).builde().setTitle(null)
                    .setMsg("退房后，电表会生生成结算账单,你确定用户要退房吗？")
                    .setPositiveButton(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the check-out and logs an analytics event.
                            inOrOutRoom(1);
                            MobclickAgent.onEvent(that, "1_5_10_1");
                        }
                    })
                    .setNegativeBotton(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(that, "1_5_10_2");
                        }
                    })
                    .show();
        }
    }

    /**
     * 入住/退房
     *
     * @param state
     */
    private void inOrOutRoom(final int state) {
        // State 0 checks in and state 1 checks out. Both show progress, fetch the device again on
        // success and log the operation.
        if (state == 0) {
            XutilsHelper.getInstance(this).inRoom(sn, new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
            }) {
                @Override
                public void onRequstStart() throws Exception {
                    super.onRequstStart();
                    showProgressDialog();
                }

                @Override
                public void onSuccess(BaseEntity<Object> entity) throws Exception {
                    // After check-in the device is fetched again, and the user is offered to edit
                    // the room's share weight, which uses updateEquipmentweight.
                    getEquipmentInfo(sn);
                    new TAlertDialog(that).builde().setTitle(null)
                            .setMsg(entity.getMsg() + "!修改该房间分摊权重?")
                            .setPositiveButton("是", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateEquipmentweight(0);
                                }
                            }).setNegativeBotton("否", null).show();
                    // Logs the check-in operation, even if the weight prompt is dismissed.
                    equipmentOperationAdd(sn, CHECK_IN);
                }

                @Override
                public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                }
            });
        } else {
            XutilsHelper.getInstance(this).outRoom(sn, new ResponseCommonCallback<CheckInAndOutBillVo>(this, new TypeToken<BaseEntity<CheckInAndOutBillVo>>() {
            }) {
                @Override
                public void onRequstStart() throws Exception {
                    super.onRequstStart();
                    showProgressDialog();
                }

                @Override
                public void onSuccess(BaseEntity<CheckInAndOutBillVo> entity) throws Exception {
                    // Checking out of a personal room continues into the two-step clear-balance
                    // flow. That flow runs its own request, separate from the check-out.
                    if (state == 1) {
                        if (dataBean.use_scenes == 0) {
                            clearMoney();
                        }
                    }
                    getEquipmentInfo(sn);
                    equipmentOperationAdd(sn, CHECK_OUT);
                    // The check-out returns a settlement bill. createBill offers to open it and
                    // does nothing when the server sent none.
                    createBill(entity.getData());
                }

                @Override
                public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                }
            });
        }
    }

    /**
     * 清零
     */
    private void clearMoney() {
        // Clearing takes two confirmations before any request is sent. Each step logs an analytics
        // event, and the second confirmation sends the request.
        MobclickAgent.onEvent(this, "1_5_3");
        new TAlertDialog(this).builde().setTitle(null).setMsg("清空余额？").setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TAlertDialog(that).builde().setTitle("再次确认").setMsg("清空余额?")
                        .setPositiveButton(null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(that, "1_5_3_1");
                                // On success only the device record is fetched again, which
                                // updates the balance and check-in-based menu entries.
                                new XutilsHelper(that).isClearcheckinstored(sn, new ResponseCommonCallback<Object>(that, new TypeToken<BaseEntity<Object>>() {
                                }) {
                                    @Override
                                    public void onRequstStart() throws Exception {
                                        super.onRequstStart();
                                        showProgressDialog();
                                    }

                                    @Override
                                    public void onSuccess(BaseEntity<Object> entity) throws Exception {
                                        getEquipmentInfo(sn);
                                    }

                                    @Override
                                    public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                                    }
                                });
                            }
                        }).setNegativeBotton(null, null).show();
            }
        }).setNegativeBotton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(that, "1_5_3_2");
            }
        }).show();
    }



    /**
     * 删除设备
     */
    private void deleteEquipment() {
        UserMo userMo = PrefAppStore.getUserInfo(this).getData();
        // Accounts with user level 8 are refused here, before any dialog.
        if (userMo.getUser_level() == 8) {
            AToast.showLongToast("运营账户app中不能删除");
            return;
        }
        new TAlertDialog(that).builde().setTitle(null).setMsg("是否删除设备").setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XutilsHelper(that).delete_Sn(sn, null, new ResponseCommonCallback<Object>(that, new TypeToken<BaseEntity<Object>>() {
                }) {
                    @Override
                    public void onRequstStart() throws Exception {
                        super.onRequstStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> entity) throws Exception {
                        // Sets RESULT_OK so the caller refreshes. The deletion is logged, and the
                        // screen closes because the device no longer exists.
                        setResult(Activity.RESULT_OK);
                        equipmentOperationAdd(sn, DELETE);
                        AToast.showShortToast(entity.getMsg());
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                    }
                });
            }
        }).setNegativeBotton(null, null).show();
    }


    private void initRightFunction(final WipMoInfo dataBean) {
        // Builds the settings menu from the record passed in. A new popup is created on each call
        // and replaces the previous one.
        final View view = LayoutInflater.from(that).inflate(R.layout.view_common_list, null);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recy_common);
        recycler.setLayoutManager(new LinearLayoutManager(that));
        // Each label gets its icon; a label not listed keeps the row's default image.
        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(R.layout.item_list_common, null) {
            @Override
            public void onMyBindViewHolder(CommonViewHolder holder, String dataBean, int position) {

                switch (dataBean) {
                    case "余额清零":
                        holder.setImage(R.id.iv_icon, R.drawable.resetmoney);
                        break;
                    case "设备绑定":
                        holder.setImage(R.id.iv_icon, R.drawable.binding);
                        break;
                    case "设备解绑":
                        holder.setImage(R.id.iv_icon, R.drawable.unbundling);
                        break;
                    case "删除设备":
                        holder.setImage(R.id.iv_icon, R.drawable.dele);
                        break;
                    case "设备充值":
                        holder.setImage(R.id.iv_icon, R.drawable.recharge_gray);
                        break;
                    case "余额转换":
                        holder.setImage(R.id.iv_icon, R.drawable.convert);
                        break;
                    case "操作记录":
                        holder.setImage(R.id.iv_icon, R.drawable.operation_recode);
                        break;
                    case "分摊设置":
                        holder.setImage(R.id.iv_icon, R.drawable.share_weight);
                        break;
                    case "余额退回":
                        holder.setImage(R.id.iv_icon, R.drawable.balance_refund);
                        break;
                }
                holder.setText(R.id.tv_name, dataBean);
            }
        };
        recycler.setAdapter(commonAdapter);
        recycler.addItemDecoration(new ItemDecoration());
        // Entries are added in display order below, and "操作记录" (operation log) always comes last.
        commonAdapter.clearData();

        // Recharge is offered only for non-water devices in personal rooms, for every role.
        if (dataBean.device_type != 1) {
            if (dataBean.use_scenes == 0) {
                commonAdapter.addItem("设备充值");
            }
        }

        // The balance-refund entry depends on a per-user property stored in preferences, not on
        // the device.
        UserProperty userProperty = PrefAppStore.getUserProperty(this);
        if (null != userProperty && userProperty.getEnableBalanceRefund()) {
            commonAdapter.addItem("余额退回");
        }

        // Role 0 gets the full set for electricity meters and type 2. Clear-balance appears for
        // personal rooms when checkin_status is not 0, balance-convert whenever checkin_status is
        // not 0, binding always, unbinding when bound devices exist, and delete always.
        if (dataBean.role_level == 0) {
            if (dataBean.device_type == 0 || dataBean.device_type == 2) {

                if (dataBean.use_scenes == 0) {
                    if (dataBean.checkin_status != 0) {
                        commonAdapter.addItem("余额清零");
                    }
                }
                if (dataBean.checkin_status != 0) {
                    commonAdapter.addItem("余额转换");
                }
                commonAdapter.addItem("设备绑定");
                if (mBindEquipmentAdapter.getData() != null) {
                    if (mBindEquipmentAdapter.getData().size() > 0) {
                        commonAdapter.addItem("设备解绑");
                    }
                }
                commonAdapter.addItem("删除设备");

            } else if (dataBean.device_type == 1) {
                commonAdapter.addItem("删除设备");
            }
            //房客
        } else if (dataBean.role_level == 1) {
            // Tenants (role 1) can only delete, plus the shared entries added before and after
            // this block.
            commonAdapter.addItem("删除设备");
        } else {
            // This branch covers every role level other than 0 and 1. It reads permission slots 8
            // to 10, which setAdminPermission fills for role 2.
            if (dataBean.device_type == 0 || dataBean.device_type == 2) {
                if (dataBean.use_scenes == 0) {
                    if (dataBean.checkin_status != 0) {
                        commonAdapter.addItem("余额清零");
                    }
                }
                if (dataBean.checkin_status != 0) {
                    commonAdapter.addItem("余额转换");
                }
                // Binding appears if either bind option is allowed. showBindEquipment then hides
                // whichever option is not allowed.
                if (adminPermssion[8].equals("1") || adminPermssion[9].equals("1")) {
                    commonAdapter.addItem("设备绑定");
                }

                // Unbinding needs slot 10 and at least one bound device.
                if (adminPermssion[10].equals("1")) {
                    if (mBindEquipmentAdapter.getData() != null) {
                        if (mBindEquipmentAdapter.getData().size() > 0) {
                            commonAdapter.addItem("设备解绑");
                        }
                    }
                }
                commonAdapter.addItem("删除设备");
            } else if (dataBean.device_type == 1) {
                commonAdapter.addItem("删除设备");
            }
        }
        commonAdapter.addItem("操作记录");
        commonAdapter.setOnItemClicklistener(new OnItemClickListener<String>() {
            @Override
            public void onItemClickListener(View itemView, String item, int position) {
                // Closes the popup before acting, so any dialog or screen opens over the undimmed
                // window.
                functionPopuWindow.dismiss();
                switch (item) {
                    case "余额清零":
                        clearMoney();
                        break;
                    case "设备充值":
                        thatToRecharge();
                        break;
                    case "设备解绑":
                        // -1 is Activity.RESULT_OK. The caller is told something may change, and
                        // the bound list enters delete mode with the done button in the top bar.
                        setResult(-1);
                        isShowBindDeleteImage = true;
                        mBindEquipmentAdapter.notifyDataSetChanged();
                        getTopBar().getRightBtnView().setVisibility(View.VISIBLE);
                        getTopBar().getRightImageView().setVisibility(View.GONE);
                        break;
                    case "删除设备":
                        deleteEquipment();
                        break;
                    case "设备绑定":
                        // Also reports RESULT_OK, then opens the bind options sheet.
                        setResult(-1);
                        showBindEquipment();
                        break;
                    case "余额转换":
                        // The balance shown in the record is passed to the convert screen.
                        startActivity(EquipmentBalanceConvertActivity.getIntent(that, sn, dataBean.equipment_balance));
                        break;
                    case "操作记录":
                        startActivity(EquipmentOperationRecordActivity.getIntent(that,sn));
                        break;
                    case "分摊设置":
                        startActivity(EquipmentShareSetupActivity.getIntent(that,sn));
                        break;
                    case "余额退回":
                        startActivity(EquipmentBalanceRefundActivity.getIntent(that,sn,dataBean.equipment_balance));
                        break;
                }
            }

            @Override
            public void onItemLongClickListener(View itemView, String item, int position) {

            }
        });
        //生成功能的PopupWindow
        functionPopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with a non-null background and outside touch enabled, so taps outside the
        // popup or the back key dismiss it.
        functionPopuWindow.setFocusable(true);
        functionPopuWindow.setBackgroundDrawable(new BitmapDrawable());
        functionPopuWindow.setOutsideTouchable(true);

        functionPopuWindow.update();
        // Restoring alpha here covers every way the popup closes.
        functionPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当popupWindow消失的时候,设置activity窗体正常显示
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Offers binding an existing device or scanning a new one. Role 2 without bit 8 loses the
     * existing-device option, and without bit 9 the new-device option.
     */
    private void showBindEquipment() {
        View view = LayoutInflater.from(that).inflate(R.layout.view_equipment_bind, null);
        final TextView tvBindoldEquipment = (TextView) view.findViewById(R.id.tv_bind_old_equipment);
        final TextView tvBindNewEquipment = (TextView) view.findViewById(R.id.tv_bind_new_equipment);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Options are trimmed only for role 2; other roles always see both options.
        if (dataBean != null) {
            if (dataBean.role_level == 2) {
                if (!adminPermssion[8].equals("1")) {
                    tvBindoldEquipment.setVisibility(View.GONE);
                }
                if (!adminPermssion[9].equals("1")) {
                    tvBindNewEquipment.setVisibility(View.GONE);
                }
            }
        }

        // The sheet is shown before the click listeners are attached. Each option closes it before
        // navigating.
        final BottomSheetDialog mBottomDialog = new BottomSheetDialog(that);
        mBottomDialog.setContentView(view);
        mBottomDialog.show();
        tvBindoldEquipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.cancel();
                startActivity(AddEquipmentActivity.getIntent(that, sn));
            }
        });
        tvBindNewEquipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.cancel();
                // A new device is scanned into the main device's electricity group, read without a
                // null check.
                startActivity(ScanEquipmentActivity.getIntent(that, dataBean.electricityGroup.group_id,sn));

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.cancel();
            }
        });


    }

    private void setAdminPermission(WipMoInfo dataBean) {
        // A null record leaves adminPermssion unchanged. setLevel returns earlier on null, so this
        // returns only when called from elsewhere.
        if (dataBean == null) {
            return;
        }
        // Only role 2 is limited by the permission string; roles 0 and 1 keep what setLevel set.
        if (dataBean.role_level == 2) {

            // Each character becomes one slot. The string needs at least 11 characters, because
            // slots up to index 10 are read here and in the menu. Example: "11011111111" has "0"
            // in slot 2, which hides the max-current edit icon.
            char[] mC = dataBean.permission_bit_operator.toCharArray();
            adminPermssion = new String[mC.length];
            for (int i = 0; i < adminPermssion.length; i++) {
                adminPermssion[i] = mC[i] + "";
            }

            Debug.w(TAG, "权限" + dataBean.permission_bit_operator + "用户身份:" + dataBean.role_level);
            // Slot 0 gates power control, 1 check-in and check-out, 2 the max-current edit, 3
            // invitation, 5 remarks, 6 scene change, and 7 group change. Slot 4 is not checked.
            if (!adminPermssion[0].equals("1")) {
                btnEnergyOnoroff.setEnabled(false);
            }
            if (!adminPermssion[1].equals("1")) {
                btnRoominorout.setEnabled(false);
            }
            if (!adminPermssion[2].equals("1")) {
                ivEditMaxa.setVisibility(View.INVISIBLE);
            }
            if (!adminPermssion[3].equals("1")) {
                tvInnvitation.setVisibility(View.INVISIBLE);
            }
            //分组设置不验证
            if (adminPermssion[4].equals("1")) {
            }
            // Without slot 5, both the pencil icon and the remarks button area disappear, so
            // editing cannot start.
            if (!adminPermssion[5].equals("1")) {
                ivRemarksEdit.setVisibility(View.INVISIBLE);
                rlRemarksBtn.setVisibility(View.INVISIBLE);
            }
            if (!adminPermssion[6].equals("1")) {
                tvUseScenesChange.setVisibility(View.INVISIBLE);
            }
            if (!adminPermssion[7].equals("1")) {
                tvGroupChang.setVisibility(View.INVISIBLE);
            }
            if (adminPermssion[8].equals("1")) {

            }
            if (adminPermssion[9].equals("1")) {

            }
            if (adminPermssion[10].equals("1")) {

            }
        }
    }

    private void updateEquipmentweight(int type) {
        final View view = LayoutInflater.from(this).inflate(R.layout.view_update_equipmentweight, null);
        final EditText evWeight = (EditText) view.findViewById(R.id.ev_weight);
        final TextView tvSumWeigty = (TextView) view.findViewById(R.id.tv_sum_weight);
        int currentWeight = 0;
        int SumWeight = 0;
        // The weight field reads "current/total" or just "current". "3/10" gives current 3 and
        // total 10, while "3" gives current 3 and total 0. Parts that are not numbers make
        // parseInt throw.
        String[] allweight = dataBean.weight.split("/");
        if (allweight.length == 2) {
            //设置当前的权重
            currentWeight = Integer.parseInt(allweight[0]);
            //总的权重
            SumWeight = Integer.parseInt(allweight[1]);
        } else if (allweight.length == 1) {
            currentWeight = Integer.parseInt(allweight[0]);
        }
        tvSumWeigty.setText(SumWeight + "");
        evWeight.setText(currentWeight + "");
        evWeight.setSelection(evWeight.length());
        // The old value is kept as an int, so the comparison is numeric: "03" equals 3 and counts
        // as unchanged.
        final int finalOldweight = currentWeight;
        new TAlertDialog(this).builde().setTitle(null).setView(view).setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String newWeight = evWeight.getText().toString();
                // An empty field only shows a notice and sends nothing. Otherwise the new value
                // must be digits for parseInt.
                if (evWeight.getText().length() == 0) {
                    AToast.showShortToast("请输入权重");

                } else if (finalOldweight == Integer.parseInt(newWeight)) {
                    AToast.showShortToast("权重未发生变化");

                } else {
                    // A second confirmation shows the new weight before it is sent.
                    new TAlertDialog(that).builde().setTitle(null).setMsg("确定要将分摊权重设置为: " + newWeight + " ?").setPositiveButton(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updataWeight(Integer.parseInt(newWeight));
                        }
                    }).setNegativeBotton(null, null).show();
                }
            }
        }).setNegativeBotton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();


    }

    public void updataWeight(int weight) {
        // Shows progress, and on success fetches the device again so the weight field shows the
        // server's new "current/total" text.
        XutilsHelper.getInstance(that).updatEquipmentweightV1(weight, sn, new ResponseCommonCallback<Object>(that, new TypeToken<BaseEntity<Object>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<Object> entity) throws Exception {
                getEquipmentInfo(sn);

            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });
    }

    private void createBill(final CheckInAndOutBillVo checkInAndOutBillVo) {
        // A check-out with no bill returned ends quietly. Otherwise the user is asked whether to
        // open the settlement bill.
        if (checkInAndOutBillVo == null) {
            return;
        }
        new TAlertDialog(that).builde().setTitle(null).setMsg("生成账单成功，是否查看？").setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(EquipmentCheckOutBillActivity.newIntent(that, checkInAndOutBillVo));
            }
        }).setNegativeBotton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

}
