/*
 * Shows one apportioned bill entry passed in as a serializable object in the launch intent.
 * getIntent stores the entry under DATA_KEY_1, and bindIntent casts it back. onCreate sets the
 * layout, binds the TextViews and then fills them in setView from the entry's getters. Units are
 * appended as text, with 元 for money, 元/度 for unit price and 度 for consumption. The creation time
 * is formatted through DateFormat.formatDate1.
 */
package com.yk.ammeter.ui.energy.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yk.ammeter.R;
import com.yk.ammeter.biz.model.EquipmentSummaryBillDetail;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.DateFormat;

public class SummaryBillItemDetailActivity extends TopBarActivity {

    private EquipmentSummaryBillDetail.ApportionBillListBean apportionBillListBean;

    TextView tvBillMoney;

    TextView tvConsumption;

    TextView tvBillBalance;

    TextView tvBillNo;

    TextView tvBillSn;

    TextView tvBillUnitPrice;

    TextView tvBillDate;


    TextView tvBillDes;


    /**
     * The entry must be serializable because it is stored with putExtra and read back with
     * getSerializableExtra.
     */
    public static Intent getIntent(Context context, EquipmentSummaryBillDetail.ApportionBillListBean apportionBillListBean) {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY_1, apportionBillListBean);
        intent.setClass(context, SummaryBillItemDetailActivity.class);
        return intent;
    }

    @Override
    public void bindIntent() {
        super.bindIntent();
        // Casts the extra back to the entry type; setView reads this field, so it must be set
        // before onCreate calls setView.
        apportionBillListBean = (EquipmentSummaryBillDetail.ApportionBillListBean) getIntent().getSerializableExtra(DATA_KEY_1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_equipment_summary_bill_item_datail);
        // Must come after setContentView so the binder finds all eight TextViews, which setView
        // then writes to.
        ButterKnife.bind(this);
        setLeftImgBack();
        setTitle("账单详情");
        setView();
    }


    /**
     * Writes each getter's value to its TextView with a unit suffix. The serial is set directly,
     * while the description and id are converted to text by appending an empty string.
     */
    public void setView() {
        tvBillMoney.setText("￥" + apportionBillListBean.getPrice());
        tvBillDate.setText(DateFormat.formatDate1(apportionBillListBean.getCreatetime()));
        tvBillBalance.setText(apportionBillListBean.getBillBalance() + "元");
        tvBillDes.setText(apportionBillListBean.getBillDetailed() + "");
        tvBillUnitPrice.setText(apportionBillListBean.getUnitPrice() + "元/度");
        tvConsumption.setText(apportionBillListBean.getConsumption() + "度");
        tvBillSn.setText(apportionBillListBean.getWipmSn());
        tvBillNo.setText(apportionBillListBean.getId() + "");
    }
}
