/*
 * Shows the price record passed in through the intent, lets the user edit its five prices and
 * remark, and lists the device groups bound to that price. The top bar's right button text is the
 * mode flag. While it reads "修改", tapping it opens a popup whose first entry unlocks the fields
 * and switches the label to "完成"; its second entry opens SetPriceActivity with the bound group
 * ids. While it reads "完成", tapping it either restores view mode when nothing changed or runs
 * setPrice(). The group list is fetched on every resume and retry, sorted, and indexed into
 * mHeaderList for the floating letter bar.
 */
package com.yk.ammeter.ui.mine.price;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.UnitListBean;
import com.yk.ammeter.biz.model.Unit_Price_GroupBean;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.CommonUtil;
import com.yk.ammeter.util.DisplayUtil;
import com.yk.ammeter.util.EditTextUtil;
import com.yk.ammeter.util.HanziToPinyin;
import com.yk.ammeter.util.ToSortUtil;
import com.yk.ammeter.widgets.SlideBar;
import com.yk.ammeter.widgets.SwipeMenuLayout;
import com.yk.ammeter.widgets.mlistpopuwindow.MAdapte;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.FloatingBarItemDecoration;
import com.yr.recycleviewcommon.recycview.ItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.akita.util.MessageUtil;

public class SetItemEnergyPriceActivity extends TopBarActivity {
    /**
     * Extra key under which getIntent() stores the UnitListBean that bindIntent() reads back.
     */
    private static final String DATA = "data";
    private EditText et_energy_price, et_coldwater_price, et_hotwater_price, et_kt_price, et_dq_price;
    private EditText et_remark;
    /**
     * Price record from the intent: it fills the fields, is the baseline for isChange() and the
     * per-field analytics in setPrice(), and its pid identifies the price in every request.
     */
    private UnitListBean data;
    private String groupIdAll;
    /**
     * These values are only assigned in setPrice(), after its checks pass, and are then sent in
     * the update request.
     */
    private float dianjia = 0;
    private float hodwater = 0;
    private float coldwater = 0;
    private float airConditioningPrice = 0;
    private float chargingPrice = 0;
    private String remark;
    private RecyclerView mRecyclerview;
    private SlideBar slidebar;
    private TextView tv_pinyin, tv_title;
    /**
     * Maps an adapter position to the uppercase initial shown there. The same map object goes to
     * FloatingBarItemDecoration in init(), so preOperation() clearing and refilling it changes the
     * headers without replacing the decoration.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();

    /**
     * Built in the instance initializer with no data, so it already exists when init() attaches it
     * to the RecyclerView.
     */
    CommonAdapter<Unit_Price_GroupBean> mCommonAdapter;

    {
        mCommonAdapter = new CommonAdapter<Unit_Price_GroupBean>(R.layout.item_price_bindgroup, null) {
            @Override
            public void onMyBindViewHolder(CommonViewHolder holder, final Unit_Price_GroupBean dataBean, final int position) {
                holder.setText(R.id.tv_group_name, dataBean.getGroup_name());
                (holder.getView(R.id.tv_delete)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((SwipeMenuLayout) holder.getView(R.id.rl_bg)).quickClose();
                        // Groups can only be deleted in view mode; while the label reads "完成" the
                        // fields are being edited and a toast refuses instead.
                        if (getTopBar().getRightBtnView().getText().equals("修改")) {
                            int group_id = dataBean.getGroup_id();
                            // The position captured at bind time lets deleteGroup() drop that row
                            // locally before the list is reloaded.
                            deleteGroup(group_id, position);
                        } else {
                            MessageUtil.showShortToast(SetItemEnergyPriceActivity.this, "该状态下不能删除");
                        }
                    }
                });
            }

        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLeftImgBack();
        setTitle("价格设置");
        // Every later handler compares this label text to decide which mode the screen is in.
        getTopBar().getRightBtnView().setText("修改");
        getTopBar().getRightBtnView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((TextView) view).getText().equals("修改")) {
                    // The popup is anchored to this button by initListPopuwindow(), which runs
                    // later in onCreate but before any click can happen.
                    mListPopuWindow.show();
                } else {
                    // Edit mode is left and the label reset only when nothing changed or once the
                    // checks in setPrice() pass, so input that fails them stays editable.
                    // isChange() returns true when every field still equals the value passed in,
                    // so this branch only shows the no-change toast. Otherwise setPrice() runs its
                    // checks and sends the update.
                    if (isChange()) {
                        setEditEnabled(false);
                        getTopBar().getRightBtnView().setText("修改");
                        AToast.showShortToast(" 内容无变化");
                    } else {
                        setPrice();
                        MobclickAgent.onEvent(SetItemEnergyPriceActivity.this, "3_6_2_1_10");
                    }
                }
            }
        });
        setContentView(R.layout.ac_setitem_energyprice);
        // Loading stays visible until getUnitGroupData() reaches onComplete1; the first fetch
        // comes from onResume(), which follows onCreate().
        statusLayoutManager.showLoading();
        init();
        initListPopuwindow();
    }

    @Override
    public void onReTry() {
        super.onReTry();
        // Retry from the error layout repeats the same group fetch that onResume() does.
        getUnitGroupData();
    }

    @Override
    public void bindIntent() {
        data = getIntent().getParcelableExtra(DATA);
    }

    /**
     * Compares the raw text of each box with the stored string, so a different spelling of the
     * same number counts as a change, for example "1.0" against "1". If the stored remark is null,
     * equals(null) is false and the result is false even when the box is empty.
     */
    public Boolean isChange() {
        if (et_energy_price.getText().toString().equals(data.getUnit_price_electricity()) &&
                et_coldwater_price.getText().toString().equals(data.getUnit_price_coldwater()) &&
                et_hotwater_price.getText().toString().equals(data.getUnit_price_hotwater()) &&
                et_kt_price.getText().toString().equals(data.getAir_conditioning_price()) &&
                et_dq_price.getText().toString().equals(data.getCharging_price()) &&
                et_remark.getText().toString().equals(data.getUnit_price_remark())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the launch intent, writing data under the same DATA key that bindIntent() reads.
     */
    public static Intent getIntent(Context context, UnitListBean data) {
        Intent intent = new Intent();
        intent.putExtra(DATA, data);
        intent.setClass(context, SetItemEnergyPriceActivity.class);
        return intent;
    }

    private void init() {
        slidebar = findViewById(R.id.slidebar);
        tv_pinyin = findViewById(R.id.tv_pinyin);
        slidebar.setTextView(tv_pinyin);
        this.et_energy_price = (EditText) findViewById(R.id.et_energy_price);
        this.et_coldwater_price = (EditText) findViewById(R.id.et_coldwater_price);
        this.et_hotwater_price = (EditText) findViewById(R.id.et_hotwater_price);
        this.et_kt_price = (EditText) findViewById(R.id.et_kt_price);
        this.et_dq_price = (EditText) findViewById(R.id.et_dq_price);
        this.et_remark = (EditText) findViewById(R.id.et_remark);
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        mRecyclerview = findViewById(R.id.recy_listview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(mCommonAdapter);
        mRecyclerview.addItemDecoration(new ItemDecoration());
        FloatingBarItemDecoration floatingDecoration = new FloatingBarItemDecoration(this, mHeaderList);
        mRecyclerview.addItemDecoration(floatingDecoration);
        // Tapping the background container hides the soft keyboard through EditTextUtil.
        findViewById(R.id.ll_setitem_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditTextUtil.closeEdit(SetItemEnergyPriceActivity.this);
            }
        });
        if (data != null) {
            et_energy_price.setText(data.getUnit_price_electricity());
            et_coldwater_price.setText(data.getUnit_price_coldwater());
            et_hotwater_price.setText(data.getUnit_price_hotwater());
            et_kt_price.setText(data.getAir_conditioning_price());
            et_dq_price.setText(data.getCharging_price());
            et_remark.setText(data.getUnit_price_remark());
            // Each cursor is placed at the end of the text, so typing after the fields are
            // unlocked appends to the old value.
            et_energy_price.setSelection(et_energy_price.getText().length());
            et_coldwater_price.setSelection(et_coldwater_price.getText().length());
            et_hotwater_price.setSelection(et_hotwater_price.getText().length());
            et_kt_price.setSelection(et_kt_price.getText().length());
            et_dq_price.setSelection(et_dq_price.getText().length());
            // The remark may be null, and this guard avoids calling length() on it.
            if (data.getUnit_price_remark() != null) {
                et_remark.setSelection(data.getUnit_price_remark().length());
            }
            // The fields start read-only; only the popup's first entry calls setEditEnabled(true).
            et_energy_price.setEnabled(false);
            et_coldwater_price.setEnabled(false);
            et_hotwater_price.setEnabled(false);
            et_kt_price.setEnabled(false);
            et_dq_price.setEnabled(false);
            et_remark.setEnabled(false);
        }
    }

    /**
     * 删除单价绑定组
     *
     * @param groupId
     * @param position
     */
    private void deleteGroup(int groupId, final int position) {
        // The delete request uses the price pid together with the group id; on success the row is
        // removed and the full list is fetched again, which also rebuilds the letter headers.
        XutilsHelper.getInstance(this).
                equipments_unit_delete_group(data.getUnit_price_pid(), groupId, new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
                }) {
                    @Override
                    public void onRequstStart() throws Exception {
                        super.onRequstStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> entity) throws Exception {
                        // The local removal shows the change right away; getUnitGroupData() then
                        // replaces the list with the server's copy.
                        mCommonAdapter.removeItem(position);
                        getUnitGroupData();
                        MessageUtil.showShortToast(SetItemEnergyPriceActivity.this, entity.getMsg());
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                    }
                });
    }

    /**
     * Checks run in a fixed order: emptiness, with the remark checked first, then per-field
     * analytics, then numeric format, then a positive electricity price. The first failing check
     * shows a toast and returns while the screen stays in edit mode.
     */
    private void setPrice() {
        if (TextUtils.isEmpty(et_remark.getText().toString())) {
            AToast.showShortToast("您输入的备注为空,请重新输入");
            return;
        }

        if (com.yk.ammeter.util.StringUtils.isEmpty(et_energy_price.getText().toString())) {
            AToast.showShortToast("您输入的电价为空,请重新输入");
            return;
        }

        if (com.yk.ammeter.util.StringUtils.isEmpty(et_hotwater_price.getText().toString())) {
            AToast.showShortToast("您输入的热水价格为空,请重新输入");
            return;
        }

        if (com.yk.ammeter.util.StringUtils.isEmpty(et_coldwater_price.getText().toString())) {
            AToast.showShortToast("您输入的冷水价格为空,请重新输入");
            return;
        }
        if (com.yk.ammeter.util.StringUtils.isEmpty(et_kt_price.getText().toString())) {
            AToast.showShortToast("您输入的空调价格为空,请重新输入");
            return;
        }
        if (com.yk.ammeter.util.StringUtils.isEmpty(et_dq_price.getText().toString())) {
            AToast.showShortToast("您输入的公共电器价格为空,请重新输入");
            return;
        }

        // These events fire once for each field that differs from data. They run before the
        // numeric checks below, so they are sent even if a later check returns.
        if (!et_remark.getText().toString().equals(data.getUnit_price_remark())) {
            MobclickAgent.onEvent(this, "3_6_2_1_1");
        }
        if (!et_energy_price.getText().toString().equals(data.getUnit_price_electricity())) {
            MobclickAgent.onEvent(this, "3_6_2_1_2");
        }
        if (!et_coldwater_price.getText().toString().equals(data.getUnit_price_coldwater())) {
            MobclickAgent.onEvent(this, "3_6_2_1_3");
        }
        if (!et_hotwater_price.getText().toString().equals(data.getUnit_price_hotwater())) {
            MobclickAgent.onEvent(this, "3_6_2_1_4");
        }
        if (!et_kt_price.getText().toString().equals(data.getAir_conditioning_price())) {
            MobclickAgent.onEvent(this, "3_6_2_1_5");
        }
        if (!et_dq_price.getText().toString().equals(data.getCharging_price())) {
            MobclickAgent.onEvent(this, "3_6_2_1_6");
        }

        if (!CommonUtil.isNum(et_energy_price.getText().toString())) {
            AToast.showShortToast("您输入的电价不合法,请重新输入");
            return;
        }
        if (!CommonUtil.isNum(et_coldwater_price.getText().toString())) {
            AToast.showShortToast("您输入的冷水价格不合法,请重新输入");
            return;
        }
        if (!CommonUtil.isNum(et_hotwater_price.getText().toString())) {
            AToast.showShortToast("您输入的热水价格不合法,请重新输入");
            return;
        }
        if (!CommonUtil.isNum(et_kt_price.getText().toString())) {
            AToast.showShortToast("您输入的空调价格不合法,请重新输入");
            return;
        }
        if (!CommonUtil.isNum(et_dq_price.getText().toString())) {
            AToast.showShortToast("您输入的公共电器价格不合法,请重新输入");
            return;
        }
        dianjia = Float.parseFloat(et_energy_price.getText().toString());
        // Only the electricity price must be above zero; the other four may be zero, so a cold
        // water value of "0" is sent as 0.0.
        if (dianjia <= 0) {
            AToast.showShortToast("您输入的电价必须大于0,请重新输入");
            return;
        }
        coldwater = Float.parseFloat(et_coldwater_price.getText().toString());
        hodwater = Float.parseFloat(et_hotwater_price.getText().toString());
        airConditioningPrice = Float.parseFloat(et_kt_price.getText().toString());
        chargingPrice = Float.parseFloat(et_dq_price.getText().toString());
        // View mode is restored before the request is sent, so the request's outcome does not
        // change the mode.
        setEditEnabled(false);
        getTopBar().getRightBtnView().setText("修改");
        remark = et_remark.getText().toString();
        // The hot water price comes before the cold water price in this call's arguments.
        XutilsHelper.getInstance(this).
                equipments_unit_update_price(data.getUnit_price_pid(), dianjia, hodwater, coldwater, airConditioningPrice, chargingPrice, remark, new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
                }) {

                    @Override
                    public void onRequstStart() throws Exception {
                        super.onRequstStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> o) throws Exception {
                        AToast.showShortToast(o.getMsg());

                        // Only the toast and an adapter refresh happen here; data keeps the values
                        // from the intent, so later isChange() and analytics comparisons still use
                        // those values.
                        mCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                    }
                });
    }

    /**
     * 网络请求区
     */
    private void getUnitGroupData() {
        XutilsHelper.getInstance(this).
                equipments_unit_groupInfo(data.getUnit_price_pid(), new ResponseCommonCallback<List<Unit_Price_GroupBean>>(this, new TypeToken<BaseEntity<List<Unit_Price_GroupBean>>>() {
                }) {
                    @Override
                    public void onSuccess(BaseEntity<List<Unit_Price_GroupBean>> o) throws Exception {
                        // If sorting throws, the list keeps the server's order and is still shown.
                        try {
                            ToSortUtil.tSortUnit_Price_GroupBean(o.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mCommonAdapter.clearData();
                        mCommonAdapter.addAllData(o.getData());
                        // Headers are built after the sort and from the same list, so their
                        // positions match the rows the adapter displays.
                        preOperation(o.getData());
                        mCommonAdapter.notifyDataSetChanged();
                        // The title switches between the text for no bound groups and the text for
                        // one or more.
                        if (o.getData().size() == 0) {
                            tv_title.setText("无选择此单价的设备组");
                        } else {
                            tv_title.setText("已选择此单价的设备组");
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                        if (isNetworkError) {
                            statusLayoutManager.showNetWorkError();
                        } else {
                            statusLayoutManager.showError();
                        }
                    }

                    @Override
                    public void onComplete1() throws Exception {
                        super.onComplete1();
                        // The layout moves from loading or error to content here, after the base
                        // callback has finished its own handling.
                        statusLayoutManager.showContent();
                    }
                });
    }


    ListPopupWindow mListPopuWindow;

    private void initListPopuwindow() {
        List<String> offsets = new ArrayList<>();
        offsets.add("单价");
        offsets.add("绑定组");
        mListPopuWindow = new ListPopupWindow(this);
        MAdapte adapte = new MAdapte(offsets, this);
        mListPopuWindow.setAdapter(adapte);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, and the content width is then set to a third
        // of the window width.
        mListPopuWindow.setWidth(-2);
        mListPopuWindow.setHeight(-2);
        mListPopuWindow.setAnchorView(getTopBar().getRightBtnView());
        int windowWidth = DisplayUtil.getWindowWidth(this);
        mListPopuWindow.setContentWidth(windowWidth / 3);

        mListPopuWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mListPopuWindow.dismiss();
                // Entry 0 unlocks the fields for editing. Entry 1 opens SetPriceActivity with the
                // comma-joined ids of the bound groups, or null when the list is empty.
                if (i == 0) {
                    getTopBar().getRightBtnView().setText("完成");
                    setEditEnabled(true);
                    MobclickAgent.onEvent(SetItemEnergyPriceActivity.this, "3_6_1");
                } else if (i == 1) {
                    groupIdAll = getGroupAllId();
                    startActivity(SetPriceActivity.getIntent(SetItemEnergyPriceActivity.this, data.getUnit_price_pid(), groupIdAll));
                }
            }
        });
    }


    /**
     * Editable fields get a white background and locked ones a transparent background; the remark
     * box is enabled and disabled with the rest, but its background is left unchanged.
     */
    private void setEditEnabled(Boolean isEnable) {
        if (isEnable) {
            et_energy_price.setBackgroundResource(R.color.White);
            et_coldwater_price.setBackgroundResource(R.color.White);
            et_hotwater_price.setBackgroundResource(R.color.White);
            et_kt_price.setBackgroundResource(R.color.White);
            et_dq_price.setBackgroundResource(R.color.White);
        } else {
            et_energy_price.setBackgroundResource(R.color.transparent);
            et_coldwater_price.setBackgroundResource(R.color.transparent);
            et_hotwater_price.setBackgroundResource(R.color.transparent);
            et_kt_price.setBackgroundResource(R.color.transparent);
            et_dq_price.setBackgroundResource(R.color.transparent);
        }
        et_energy_price.setEnabled(isEnable);
        et_coldwater_price.setEnabled(isEnable);
        et_hotwater_price.setEnabled(isEnable);
        et_kt_price.setEnabled(isEnable);
        et_dq_price.setEnabled(isEnable);
        et_remark.setEnabled(isEnable);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, so changes made in SetPriceActivity show when the user
        // comes back.
        getUnitGroupData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onEvent(this, "3_6_2_2");
        MobclickAgent.onEvent(this, "3_6_3");
    }

    /**
     * Joins the ids with commas and drops the trailing comma; ids 3, 7 and 12 give "3,7,12," and
     * then "3,7,12". An empty list leaves the string empty, and the method returns null.
     */
    public String getGroupAllId() {
        String groupIdAllTemp = "";
        for (int i = 0; i < mCommonAdapter.getData().size(); i++) {
            int group_id = mCommonAdapter.getData().get(i).getGroup_id();
            groupIdAllTemp = groupIdAllTemp + group_id + ",";
        }
        if (TextUtils.isEmpty(groupIdAllTemp)) {
            return null;
        }
        groupIdAllTemp = groupIdAllTemp.substring(0, groupIdAllTemp.length() - 1);
        return groupIdAllTemp;
    }

    private void preOperation(List<Unit_Price_GroupBean> ual) {
        /**
         * 先进行预先操作，把需要索引的字段都建立起来
         * 1. 获取组名拼音的第一个字符并转换成大写，如张三 -> Z, 李四 -> L
         * 2. 遍历所有数据，如果包含指定的首字母了，则不再添加
         */

        mHeaderList.clear();
        // Example: sorted groups named Alpha, Beta and Bravo give the tags A, B and B, and the map
        // ends as {0=A, 1=B}. This relies on the sort keeping each letter's rows together; a
        // letter that appears again later gets no second header.
        List<String> mTagList = new ArrayList<>();
        for (int i = 0; i < ual.size(); i++) {
            String oneCharacter = HanziToPinyin.converterToSpell(ual.get(i).getGroup_name()).substring(0, 1).toUpperCase();
            mTagList.add(oneCharacter);
        }
        /**
         * 遍历列表，用LinkedHashMap存储分类
         */
        for (int i = 0; i < mTagList.size(); i++) {
            if (!mHeaderList.containsValue(mTagList.get(i))) {
                addHeaderToList(i, mTagList.get(i));
            }
        }
    }

    private void addHeaderToList(int position, String name) {
        // The key is the adapter position where the letter's first row sits, and the value is the
        // letter drawn above that row.
        mHeaderList.put(position, name);
    }

}
