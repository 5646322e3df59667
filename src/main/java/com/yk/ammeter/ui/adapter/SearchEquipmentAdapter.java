/*
 * Backs an expandable list in which each group is a device group and each child is one metering
 * device row. Each row shows icons, usage totals, the balance and action buttons, and its taps
 * open the detail, bill, recharge and analysis screens. dataGroup and childList are parallel lists
 * indexed by group position. getChildView fills one shared holder (bind) and a shared icon view,
 * then calls setAllIcon, setRelated_equipment and setConsumption_Water_Electricity in that order;
 * the last two share the four usage totals, so related devices' usage is added first and the
 * device's own usage last before display. A single popup, built in the constructor, shows the
 * balance calculation time beside a row's question-mark icon.
 */
package com.yk.ammeter.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.biz.model.EnergyListBean;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.ui.analysis.AnalysisActivity1;
import com.yk.ammeter.ui.analysis.WAnalysisActivity;
import com.yk.ammeter.ui.energy.EnergyPayMoneyActivity;
import com.yk.ammeter.ui.energy.EquipmentDetailActivity;
import com.yk.ammeter.ui.energy.bill.EquipmentBillActivity;
import com.yk.ammeter.ui.mine.Billing_QuantityActivity;
import com.yk.ammeter.util.DateFormat;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.widgets.TAlertDialog;

import java.util.List;

/**
 * 设备分组列表适配器
 */
public class SearchEquipmentAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    /**
     * Group rows; index i here lines up with index i of childList.
     */
    private List<EnergyGroupBean> dataGroup;
    /**
     * Child rows per group, parallel to dataGroup; a group whose inner list is absent or null
     * shows no children.
     */
    private List<List<EnergyListBean>> childList;
    /**
     * Square size of each device icon, outX by outX, rebuilt on every child bind.
     */
    private LinearLayout.LayoutParams params = null;
    private Activity mActivity;
    /**
     * Icon view being styled; getChildView creates the main one and setRelated_equipment replaces
     * it per related device, so after that loop it holds the last icon, whose width feeds the
     * note-width calculation.
     */
    private View view = null;

    /**
     * Running usage totals for the row being bound, shared by setRelated_equipment and
     * setConsumption_Water_Electricity.
     */
    private float coldwater_consum = 0f;//冷水用量
    private float hotwater_consum = 0f;//热水用量
    private float day_electricity_consum = 0f;//当天电用量
    private float month_electrictity_consum = 0f;//当月电用量

    private int mRowX = 0;
    private int mRowY = 0;

    /**
     * Extra keys the recharge intent is filled with for device name, serial, bill title and bill
     * content.
     */
    private static final String INTENT_NAME = "name";
    private static final String INTENT_BILL_CONTENT = "bill_content";
    private static final String INTENT_BILL_TITLE = "bill_title";
    private static final String INTENT_SN = "SN";
    /**
     * Set when a row's top area is tapped; read through getCheckChildPosition and reset to 0 by
     * setCheckChildPosition.
     */
    private int childItemPosition = 0;//记住子item点击的位置

    /**
     * Request code for every screen started for a result from a row, so the hosting activity can
     * recognise those results.
     */
    private int REQUESTCOdE_CHILD = 1002;
    /**
     * Holds the last value produced by getChild; if a lookup throws, the value from the previous
     * call is returned.
     */
    Object ob = null;

    /**
     * Per-row flags deciding whether the electricity and water usage sections show; recomputed in
     * setRelated_equipment.
     */
    private boolean isWater = false;
    private boolean isEnergy = false;

    /**
     * Holder of the child row being bound; every helper writes through this field, so they must
     * run after getChildView assigns it.
     */
    Bindviewbuddy bind = null;
    BindviewGroup bindviewGroup = null;

    /**
     * Keeps references to the caller's lists rather than copies, so later changes show once the
     * list is refreshed; the popup is built here once.
     */
    public SearchEquipmentAdapter(Activity context,
                                  List<EnergyGroupBean> dataGroup, List<List<EnergyListBean>> dataChild) {
        this.mActivity = context;
        this.childList = dataChild;
        this.dataGroup = dataGroup;
        this.mInflater = context.getLayoutInflater();
        initPopuwindow(context);
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as empty.
        return dataGroup == null ? 0 : dataGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each guard returns 0 instead of throwing: no list, empty list, fewer inner lists than
        // groups, or a null inner list.
        if (childList == null)
            return 0;
        if (childList.size() == 0)
            return 0;
        if (childList.size() < groupPosition + 1)
            return 0;
        if (childList.get(groupPosition) == null)
            return 0;
        if (childList.get(groupPosition) == null)
            return 0;
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns a boxed 0 in place of a bean when the group list is null.
        return dataGroup == null ? 0 : dataGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        try {
            // Yields 0 for a null group or null child list; an out-of-range index throws and is
            // caught below.
            ob = dataGroup.get(groupPosition) == null ? 0 : (childList.get(groupPosition) == null ? 0 : childList.get(groupPosition).get(childPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ob;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so a child id is unique only within its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A new group holder is made only when a view is inflated; a recycled view reuses the
        // holder field, and all widgets are looked up again below either way.
        if (convertView == null) {
            bindviewGroup = new SearchEquipmentAdapter.BindviewGroup();
            convertView = mInflater.inflate(R.layout.grouping_item, null);
        }
        bindviewGroup.groupName = (TextView) convertView.findViewById(R.id.txt_proup_name);
        bindviewGroup.groupOutnum = (TextView) convertView.findViewById(R.id.txt_in_out_num);
        bindviewGroup.groupIcon = (ImageView) convertView.findViewById(R.id.img_isdown);
        bindviewGroup.groupAddDb = (ImageView) convertView.findViewById(R.id.img_add_db);
        bindviewGroup.mIv_Down = (ImageView) convertView.findViewById(R.id.img_isdown);
        bindviewGroup.tv_itme_pingheade = (TextView) convertView.findViewById(R.id.tv_itme_pingheade);
        // INVISIBLE keeps the add button's space in the layout while hiding it.
        bindviewGroup.groupAddDb.setVisibility(View.INVISIBLE);

        bindviewGroup.groupName.setText(dataGroup.get(groupPosition).getGroup_name());
        // Shows total/online/not checked in; for example 10 devices, 7 online and 4 checked in
        // give "10/7/6".
        bindviewGroup.groupOutnum.setText(dataGroup.get(groupPosition).getEquipmentGroupStats().getDevices_total()
                + "/" + dataGroup.get(groupPosition).getEquipmentGroupStats().getOnline_amount() + "/" + (dataGroup.get(groupPosition).getEquipmentGroupStats().getDevices_total() -
                dataGroup.get(groupPosition).getEquipmentGroupStats().getCheckin_amount()));

        // The arrow points up when expanded and right when collapsed.
        if (isExpanded) {
            //一级展开了
            bindviewGroup.mIv_Down.setImageResource(R.drawable.up_img);
        } else {
            //一级收缩了
            bindviewGroup.mIv_Down.setImageResource(R.drawable.right_img);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Zeroed first because the helpers below only add to these totals; otherwise the previous
        // row's usage would carry into this one.
        coldwater_consum = 0f;//冷水用量
        hotwater_consum = 0f;//热水用量
        day_electricity_consum = 0f;//当天电用量
        month_electrictity_consum = 0f;//当月电用量

        // Icon edge length in pixels, also the padding unit in the note-width calculation.
        outX = (int) mActivity.getResources().getDimension(R.dimen.panding_18);

        // Fresh main-device icon; setAllIcon styles it and adds it first in the strip.
        view = new View(mActivity);
        params = new LinearLayout.LayoutParams(outX,
                outX);
        // Inflate and look up widgets only for a new row; a recycled row gets its holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(mActivity)
                    .inflate(
                            R.layout.item_ammeter_suite, null);
            bind = new Bindviewbuddy();
            //表
            bind.ivRoomType = (ImageView) convertView.findViewById(R.id.iv_fh);
            bind.mRelationView = (LinearLayout) convertView
                    .findViewById(R.id.item_ammeter_suite);
            bind.mTvMoney = (TextView) convertView.findViewById(R.id.tv_energy_money);
            bind.mBotomView = convertView.findViewById(R.id.ll_ammeter_bottom);
            bind.mTvData = (TextView) convertView.findViewById(R.id.tv_energy_data);
            bind.mTopView = convertView.findViewById(R.id.ll_ammeter_top);
            //group表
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
            // Looked up from the same id as llAnalysis, so both fields point to one layout.
            bind.llAnalysisRight = (LinearLayout) convertView.findViewById(R.id.ll_diannengfenxi);
            bind.ivRecharge = (ImageView) convertView.findViewById(R.id.iv_wipm_cz_xx);
            bind.ivBill = (ImageView) convertView.findViewById(R.id.iv_wipm_zd_xx);
            bind.ivAnalysis = (ImageView) convertView.findViewById(R.id.iv_wipm_fx_xx);
            bind.llBottom = (LinearLayout) convertView.findViewById(R.id.lv_item_wipm_group_bottom);
            bind.llCenter = (LinearLayout) convertView.findViewById(R.id.lv_item_wipm_group_center);
            bind.mLlWipm = (LinearLayout) convertView.findViewById(R.id.ll_ammeter_wipm);
            bind.mLlWater = (LinearLayout) convertView.findViewById(R.id.ll_ammeter_water);
            bind.ivEuestionMark = (ImageView) convertView.findViewById(R.id.iv_question_mark);
            // Stored on the view so later recycles skip the lookups.
            convertView.setTag(bind);
        } else {
            bind = (Bindviewbuddy) convertView.getTag();
        }


        // Clears the previous row's icons before the main and related icons are added again.
        bind.mRelationView.removeAllViews();
        // Any failure here, such as a missing stats object or an unparsable number, is printed and
        // the row is returned as far as it was filled.
        try {
            view.setLayoutParams(params);
            //设备图标显示
            int wipm_status = childList.get(groupPosition).get(childPosition).getWipm_status();
            int device_type = childList.get(groupPosition).get(childPosition).getDevice_type();
            int checkin_status = childList.get(groupPosition).get(childPosition).getCheckin_status();
            // Order matters: setAllIcon adds the main icon, setRelated_equipment appends related
            // icons and sums their usage, and setConsumption_Water_Electricity adds this device's
            // own usage and shows the totals.
            setAllIcon(groupPosition, childPosition, device_type, checkin_status, wipm_status);
            bind.mTvData.setText(childList.get(groupPosition).get(childPosition).getWipm_notes());

            //设置关联的设备
            setRelated_equipment(groupPosition, childPosition);
            //设置用量选项
            setConsumption_Water_Electricity(groupPosition, childPosition);
            //余额
            bind.mTvMoney.setText("￥" + childList.get(groupPosition).get(childPosition).getEquipment_balance());

            // The click listener needs a final reference to find the anchor icon when tapped.
            final View finalConvertView = convertView;
            // Replaced on every bind so a tap uses this row's group and child positions.
            convertView.findViewById(R.id.iv_question_mark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopuwindow(finalConvertView.findViewById(R.id.iv_question_mark), mRowX, mRowY, groupPosition, childPosition);
                }
            });


            // Handlers are set again on every bind because a recycled view still carries the
            // previous row's handlers and positions.
            setonClickListener(groupPosition, childPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Binds four tap handlers using the captured positions; each handler reads the lists at tap
     * time, so it sees whatever bean sits at those positions then.
     */
    private void setonClickListener(final int groupPosition, final int childPosition) throws Exception {
        bind.mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded so getCheckChildPosition can report which child was opened.
                childItemPosition = childPosition;

                int useScenes = childList.get(groupPosition).get(childPosition).getUse_scenes();
                String sn = childList.get(groupPosition).get(childPosition).getWipm_sn();
                String balance = childList.get(groupPosition).get(childPosition).getEquipment_balance() + "";
                // Scene 4 devices in a group the user does not own open the billing quantity
                // screen; every other case opens the detail screen with serial and balance.
                if (useScenes == 4) {
                    if (dataGroup.get(groupPosition).isIs_self()) {
                        mActivity.startActivityForResult(EquipmentDetailActivity.newInstence(mActivity, sn, balance), REQUESTCOdE_CHILD);
                    } else {
                        mActivity.startActivityForResult(Billing_QuantityActivity
                                .getIntent(mActivity, childList.get(groupPosition).get(childPosition).getWipm_sn()), REQUESTCOdE_CHILD);
                    }
                } else {
                    mActivity.startActivityForResult(EquipmentDetailActivity.newInstence(mActivity, sn, balance), REQUESTCOdE_CHILD);
                }
            }
        });
        bind.llBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third intent argument is a sum-bill flag: a non-zero scene always passes
                // false; scene 0 with role level 1 passes the device's flag when check-in time is
                // 0 or not before the parsed cutoff stamp, and false when earlier; other role
                // levels pass the device's flag.
                EnergyListBean bean = childList.get(groupPosition).get(childPosition);
                if (bean.getUse_scenes() != 0) {
                    mActivity.startActivity(EquipmentBillActivity.getIntent(mActivity,
                            bean.getWipm_sn(), false, childList.get(groupPosition).get(childPosition).getRole_level()));
                } else if (bean.getRole_level() == 1) {
                    if (bean.getCheckInTime() == 0) {
                        mActivity.startActivity(EquipmentBillActivity.getIntent(mActivity,
                                bean.getWipm_sn(), bean.isSumbillFlag(), childList.get(groupPosition).get(childPosition).getRole_level()));
                    } else if (bean.getCheckInTime() < DateFormat.dateToStamp("2018-03-13 00:00:00")) {
                        mActivity.startActivity(EquipmentBillActivity.getIntent(mActivity,
                                bean.getWipm_sn(), false, childList.get(groupPosition).get(childPosition).getRole_level()));
                    } else {
                        mActivity.startActivity(EquipmentBillActivity.getIntent(mActivity,
                                bean.getWipm_sn(), bean.isSumbillFlag(), childList.get(groupPosition).get(childPosition).getRole_level()));
                    }
                } else {
                    mActivity.startActivity(EquipmentBillActivity.getIntent(mActivity,
                            bean.getWipm_sn(), bean.isSumbillFlag(), childList.get(groupPosition).get(childPosition).getRole_level()));
                }
            }
        });

        bind.llRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and serial go into fields because the asynchronous callback and the dialog
                // button read them later.
                name = childList.get(groupPosition).get(childPosition).getWipm_notes();
                sn = childList.get(groupPosition).get(childPosition).getWipm_sn();

                // The user id for the level request comes from the stored login data.
                userMo = PrefAppStore.getUserInfo(mActivity);

                // The server's reply decides the payment path; the data arrives as an untyped
                // Object and is compared through its string form.
                new XutilsHelper(mActivity).getUserLevel(sn, userMo.getData().getUser_id(), new ResponseCommonCallback<Object>(mActivity, new TypeToken<BaseEntity<Object>>() {
                }) {
                    @Override
                    public void onRequstStart() throws Exception {
                        super.onRequstStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> entity) throws Exception {
                        // Gson turns a bare JSON number into a Double, so levels 2 and 1 read as
                        // "2.0" and "1.0"; any other value does nothing.
                        String userType = entity.getData().toString();
                        if (userType.equals("2.0")) {
                            // Level 2 opens the in-app recharge screen with name and serial; title
                            // and content are passed as empty strings.
                            Intent intent = new Intent(mActivity, EnergyPayMoneyActivity.class);
                            intent.putExtra(INTENT_NAME, name);
                            intent.putExtra(INTENT_SN, sn);
                            intent.putExtra(INTENT_BILL_TITLE, "");
                            intent.putExtra(INTENT_BILL_CONTENT, "");
                            // Logs an analytics event before leaving.
                            MobclickAgent.onEvent(mActivity, "1_7");
                            mActivity.startActivityForResult(intent, REQUESTCOdE_CHILD);
                        } else if (userType.equals("1.0")) {
                            new TAlertDialog(mActivity).builde().setTitle(null).setMsg("即将跳转到支付宝小程序进行充值")
                                    .setPositiveButton(null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String url = "alipays://platformapi/startapp?appId=ALIPAY_APP_ID" +
                                                    "&page=pages/login/login&appType=android&deviceSn=" + sn + "&platformType=2&userPhone=" +
                                                    PrefAppStore.getUserInfo(mActivity).getData().getUser_phone();
                                            // ACTION_VIEW lets the system pick the app registered
                                            // for that URI scheme.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            mActivity.startActivity(intent);
                                        }
                                    }).show();
                        }
                    }

                    // A failed request does nothing in this handler.
                    @Override
                    public void onFailure(Throwable exception, boolean isOnCallback) throws Exception {

                    }
                });
            }
        });

        bind.llAnalysisRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Water meters (device type 1) open the water analysis screen; every other type
                // opens the general one, both with serial and notes.
                if (childList.get(groupPosition).get(childPosition).getDevice_type()==1){
                    mActivity.startActivityForResult(WAnalysisActivity.getIntent(mActivity,
                            childList.get(groupPosition).get(childPosition).getWipm_sn(), childList.get(groupPosition).get(childPosition).getWipm_notes()), REQUESTCOdE_CHILD);
                }else {
                    mActivity.startActivityForResult(AnalysisActivity1.getIntent(mActivity,
                            childList.get(groupPosition).get(childPosition).getWipm_sn(), childList.get(groupPosition).get(childPosition).getWipm_notes()), REQUESTCOdE_CHILD);
                }
            }
        });
    }

    //设置设备的图标 判断设备集合
    private void setRelated_equipment(int groupPosition, int childPosition) {
        // Appends one icon per related device and sums their usage into the shared totals; the
        // flags start from the main device, where types 0 and 2 show electricity and 1 shows
        // water, and related devices can switch on the other section.
        isWater = false;
        isEnergy = false;
        List<EnergyListBean.EquipmentInfosBean> data_equipment = childList.get(groupPosition).get(childPosition).getEquipmentInfos();
        int main_device_type = childList.get(groupPosition).get(childPosition).getDevice_type();
        if (main_device_type == 0) {
            isEnergy = true;
        } else if (main_device_type == 1) {
            isWater = true;
        } else if (main_device_type == 2) {
            isEnergy = true;
        }
        if (data_equipment != null) {
            // Each related device gets its own view; the shared field ends up pointing to the last
            // one.
            for (int i = 0; i < data_equipment.size(); i++) {
                view = new View(mActivity);
                view.setLayoutParams(params);


                //Add view
                int device_type = data_equipment.get(i).getDevice_type();
                int wipm_status = data_equipment.get(i).getWipm_status();
                // Same icon rule as setAllIcon: electricity picks by status 0, 1 or other, water
                // uses one image for 0 and 1, any other type is virtual; every non-water type also
                // turns on the electricity section.
                if (device_type == 0) {
                    if (wipm_status == 0) {
                        view.setBackgroundResource(R.drawable.meteroff);
                    } else if (wipm_status == 1) {
                        view.setBackgroundResource(R.drawable.meteron);
                    } else {
                        view.setBackgroundResource(R.drawable.meterli);
                    }
                    isEnergy = true;
                } else if (device_type == 1) {
                    if (wipm_status == 0) {
                        view.setBackgroundResource(R.drawable.watermeter_on);
                    } else if (wipm_status == 1) {
                        view.setBackgroundResource(R.drawable.watermeter_on);
                    } else {
                        view.setBackgroundResource(R.drawable.watermeter_li);
                    }
                    isWater = true;
                } else {
                    view.setBackgroundResource(R.drawable.virtualmeter);
                    isEnergy = true;
                }


                // 累加关联设备的水、电用量
                if (device_type == 1) {
                    float aHotwaterConsum = Float.parseFloat(data_equipment.get(i).getEquipmentStats().getMonth_consume_hotwater());
                    hotwater_consum = hotwater_consum + aHotwaterConsum;
                    float aColdwaterConsum = Float.parseFloat(data_equipment.get(i).getEquipmentStats().getMonth_consume_coldwater());
                    coldwater_consum = coldwater_consum + aColdwaterConsum;

                } else {
                    float aDayElectricityConsum = Float.parseFloat(data_equipment.get(i).getEquipmentStats().getToday_consume_electricity());
                    day_electricity_consum = day_electricity_consum + aDayElectricityConsum;
                    float aMonthElectrictityConsum = Float.parseFloat(data_equipment.get(i).getEquipmentStats().getMonth_consume_electricity());
                    month_electrictity_consum = month_electrictity_consum + aMonthElectrictityConsum;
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


        // The note is fitted beside the icons: reserved space is 5 * outX and the icon strip is
        // outX per related device plus one. Example: outX 54, 3 related, display 1080 gives strip
        // 216 and room 810; a 700 px note makes 916 > 810, so its width becomes 810 - 216 = 594,
        // otherwise it keeps its measured width.
        int riPadding = outX;

        int nordata = outX * 2 + riPadding * 2 + outX;
        // With no related list the strip counts as 0; otherwise view is an outX-wide icon, so the
        // strip is outX times related count plus one.
        int allRow = view.getLayoutParams().width * (data_equipment == null ? 0 : data_equipment.size() + 1);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measured with UNSPECIFIED specs, so getMeasuredWidth is the note's natural single-line
        // width.
        bind.mTvData.measure(w, h);
        int height = bind.mTvData.getMeasuredWidth();
        // getDefaultDisplay().getWidth() is the full display width in pixels.
        int allWidth = mActivity.getWindowManager().getDefaultDisplay()
                .getWidth()
                - nordata;
        if (allRow + height > allWidth) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    allWidth - allRow,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            bind.mTvData.setLayoutParams(lp);

        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    height,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            bind.mTvData.setLayoutParams(lp);
        }
    }

    //设置用电用水选项
    private void setConsumption_Water_Electricity(int groupPosition, int childPosition) {
        // Adds the row's own electricity to the totals already summed from related devices; for
        // example related 1.2 and own 0.35 today show "1.55度".
        float th = 0f;
        // TextUtils.isEmpty covers both null and "", as with the water values below.
        if (!TextUtils.isEmpty(childList.get(groupPosition).get(childPosition).getEquipmentStats().getToday_consume_electricity())) {
            th = Float.parseFloat(childList.get(groupPosition).get(childPosition).getEquipmentStats().getToday_consume_electricity());
        }
        float tm = 0f;
        if (!TextUtils.isEmpty(childList.get(groupPosition).get(childPosition).getEquipmentStats().getMonth_consume_electricity())) {
            tm = Float.parseFloat(childList.get(groupPosition).get(childPosition).getEquipmentStats().getMonth_consume_electricity());
        }

        day_electricity_consum = day_electricity_consum + th;
        month_electrictity_consum = month_electrictity_consum + tm;

        // Rounding goes through aFloatTo2f, which is declared to throw; on failure the unrounded
        // float is shown.
        try {
            bind.mTvDayElectricity.setText(aFloatTo2f(day_electricity_consum) + "度");
            bind.mTvMonthElectricity.setText(aFloatTo2f(month_electrictity_consum) + "度");
        } catch (Exception e) {
            e.printStackTrace();
            bind.mTvDayElectricity.setText(day_electricity_consum + "度");
            bind.mTvMonthElectricity.setText(month_electrictity_consum + "度");
        }

        //冷水热水用量
        String aCold_coldwater_consum = childList.get(groupPosition).get(childPosition).getEquipmentStats().getMonth_consume_coldwater();
        String aCold_hotwater_consum = childList.get(groupPosition).get(childPosition).getEquipmentStats().getMonth_consume_hotwater();

        if (TextUtils.isEmpty(aCold_coldwater_consum)) {
            aCold_coldwater_consum = "0.00";
        }
        if (TextUtils.isEmpty(aCold_hotwater_consum)) {
            aCold_hotwater_consum = "0.00";
        }
        coldwater_consum = coldwater_consum + Float.parseFloat(aCold_coldwater_consum);
        hotwater_consum = hotwater_consum + Float.parseFloat(aCold_hotwater_consum);

        try {
            bind.mTvMonthCold.setText(aFloatTo2f(coldwater_consum) + "吨");
            bind.mTvMonthHot.setText(aFloatTo2f(hotwater_consum) + "吨");
        } catch (Exception e) {
            e.printStackTrace();
            bind.mTvMonthCold.setText(coldwater_consum + "吨");
            bind.mTvMonthHot.setText(hotwater_consum + "吨");
        }

    }


    /**
     * Styles the main icon and adds it first in the strip, then picks the room-type image and
     * which action areas show from the use scene, and greys the action icons for status 2.
     */
    @SuppressLint("SetTextI18n")
    private void setAllIcon(int groupPosition, int childPosition, int device_type, int checkin_status, int wipm_status) {
        //显示设备图标
        //device_type =0 电表 =1 水表 其他为虚拟表
        if (device_type == 0) {
            if (wipm_status == 0)//关
                view.setBackgroundResource(R.drawable.meteroff);
            else if (wipm_status == 1)//开
                view.setBackgroundResource(R.drawable.meteron);
            else
                view.setBackgroundResource(R.drawable.meterli);
        } else if (device_type == 1) {
            // Water meters use the same image for status 0 and 1.
            if (wipm_status == 0)
                view.setBackgroundResource(R.drawable.watermeter_on);
            else if (wipm_status == 1)
                view.setBackgroundResource(R.drawable.watermeter_on);
            else
                view.setBackgroundResource(R.drawable.watermeter_li);
        } else {
            view.setBackgroundResource(R.drawable.virtualmeter);
        }
        bind.mRelationView.addView(view);

        //设置icon
        int use_scenes = childList.get(groupPosition).get(childPosition).getUse_scenes();
        // Scene 0: check-in status 1 shows the unoccupied image, otherwise the occupied one, and
        // water meters hide recharge and the bottom area. Scenes 1 and 2 hide both, 3 hides both
        // without touching the image's visibility, 4 shows both. Other values change nothing, so a
        // recycled row keeps its last state.
        switch (use_scenes) {
            case 0:
                if (checkin_status == 1) {
                    bind.ivRoomType.setVisibility(View.VISIBLE);
                    bind.ivRoomType.setImageResource(R.drawable.unoccupied);
                } else {
                    bind.ivRoomType.setImageResource(R.drawable.live);
                }
                bind.mBotomView.setVisibility(View.VISIBLE);
                bind.llRecharge.setVisibility(View.VISIBLE);
                if (device_type == 1) {
                    bind.llRecharge.setVisibility(View.GONE);
                    bind.mBotomView.setVisibility(View.GONE);
                } else {
                    bind.llRecharge.setVisibility(View.VISIBLE);
                    bind.mBotomView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                bind.ivRoomType.setImageResource(R.drawable.mpublic);
                bind.ivRoomType.setVisibility(View.VISIBLE);
                bind.mBotomView.setVisibility(View.GONE);
                bind.llRecharge.setVisibility(View.GONE);

                break;
            case 2:
                bind.ivRoomType.setImageResource(R.drawable.icon_total);
                bind.ivRoomType.setVisibility(View.VISIBLE);
                bind.mBotomView.setVisibility(View.GONE);
                bind.llRecharge.setVisibility(View.GONE);
                break;
            case 3:
                bind.mBotomView.setVisibility(View.GONE);
                bind.llRecharge.setVisibility(View.GONE);
                bind.ivRoomType.setImageResource(R.drawable.air_conditioner);
                break;
            case 4:
                bind.mBotomView.setVisibility(View.VISIBLE);
                bind.llRecharge.setVisibility(View.VISIBLE);
                bind.ivRoomType.setImageResource(R.drawable.public_dianqi);
                bind.ivRoomType.setVisibility(View.VISIBLE);
                break;
        }
        // Status 2 switches all three action icons to grey; any other status uses the light
        // versions.
        if (wipm_status == 2) {
            bind.ivRecharge.setImageResource(R.drawable.recharge_gray);
            bind.ivBill.setImageResource(R.drawable.bill_gray);
            bind.ivAnalysis.setImageResource(R.drawable.analysis_gray);
        } else {
            bind.ivRecharge.setImageResource(R.drawable.recharge_light);
            bind.ivBill.setImageResource(R.drawable.bill_light);
            bind.ivAnalysis.setImageResource(R.drawable.analysis_light);
        }
    }

    //两位小数
    public float aFloatTo2f(float af) throws Exception {
        // Rounds to two decimals: 3.456f * 100 = 345.6, Math.round gives 346, and 346 / 100 as
        // float is 3.46.
        return (float) Math.round(af * 100) / 100;
    }

    /**
     * Widget holder for a child row, stored as the view's tag.
     */
    class Bindviewbuddy {
        ImageView ivRoomType;
        LinearLayout mRelationView;
        TextView mTvMoney;
        TextView mTvData;
        View mTopView;
        View mBotomView;
        View mVe_Bg;

        //Title
        TextView mTvDayElectricity;//当天电用量
        TextView mTvMonthElectricity;//当月电用量
        TextView mTvMonthCold;//冷水用量
        TextView mTvMonthHot;//热水用量

        //datum
        TextView tvPayType;//计费类型
        LinearLayout llAnalysis;
        LinearLayout llRecharge;
        LinearLayout llBill;
        LinearLayout llAnalysisRight;
        LinearLayout llBottom;
        LinearLayout llCenter;
        ImageView ivRecharge;
        ImageView ivBill;
        ImageView ivAnalysis;
        LinearLayout mLlWipm;
        LinearLayout mLlWater;
        ImageView ivEuestionMark;
    }

    /**
     * Widget holder for a group row; groupIcon and mIv_Down are both looked up from the same arrow
     * image.
     */
    class BindviewGroup {
        TextView groupName;
        TextView groupOutnum;
        ImageView groupIcon;
        ImageView groupAddDb;
        ImageView mIv_Down;
        TextView tv_itme_pingheade;
    }

    /**
     * Popup state built once in initPopuwindow and toggled by showPopuwindow.
     */
    private View popuView;
    private PopupWindow popupWindow;
    /**
     * Icon size set in getChildView and reused by setRelated_equipment.
     */
    private int outX;
    private TextView tv_lastTime;

    /**
     * Name and serial of the row whose recharge was last tapped, read by the level callback and
     * dialog.
     */
    private String name;
    private String sn;
    private BaseEntity<UserMo> userMo;

    public int getCheckChildPosition() {
        return childItemPosition;
    }

    /**
     * Resets the remembered child index to 0.
     */
    public void setCheckChildPosition() {
        childItemPosition = 0;
    }

    @SuppressLint("WrongViewCast")
    public void initPopuwindow(final Context context) {
        // The popup is built once; a later call leaves an existing popup in place.
        if (popupWindow == null) {
            popuView = LayoutInflater.from(context).inflate(R.layout.pp_balance_record, null);
            tv_lastTime = (TextView) popuView.findViewById(R.id.tv_lasttime);

            popupWindow = new PopupWindow(popuView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Touching outside closes the popup; the background drawable set below is needed for
            // outside touches to dismiss it on older Android releases.
            popupWindow.setOutsideTouchable(true);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.update();
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else {
            if (!popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Toggles the popup: a tap while hidden shows it under the anchor with the row's last balance
     * time, a tap while shown closes it.
     */
    public void showPopuwindow(View view, int x, int y, int groupPosition, int childPosition) {
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            int height = 0, width = 0;
            if (tv_lastTime.getHeight() != 0) {
                height = tv_lastTime.getHeight();
            }
            if (tv_lastTime.getWidth() != 0) {
                width = tv_lastTime.getWidth();
            }
            popupWindow.showAsDropDown(view);
            // The time is filled after showAsDropDown, so the text updates inside the popup
            // already on screen.
            long time = childList.get(groupPosition).get(childPosition).getBalance_last_time();

            tv_lastTime.setText("余额计算时间：" + DateFormat.formatDateDay(time));

            // Grows from 10% to full size on both axes over 1000 ms.
            Animation animation = new ScaleAnimation(0.1f, 1, 0.1f, 1);
            animation.setDuration(1000);
            popuView.setAnimation(animation);
            popuView.startAnimation(animation);
        } else {
            popuView.clearAnimation();
            popupWindow.dismiss();
        }
    }

}
