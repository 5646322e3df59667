/*
 * Shows every field of one operation record that arrives as an intent extra: operand id, operation
 * type label, description, phone number, brand, phone name, MAC, IMEI and the formatted operate
 * time. getIntent packs the record, and bindIntent reads it back into mOperationRecordBean. init,
 * called at the end of onCreate after the views are bound, copies the record's fields into the
 * text views.
 */
package com.yk.ammeter.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yk.ammeter.R;
import com.yk.ammeter.biz.model.OperationRecordBean;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.DateFormat;

/**
 * 操作记录详细记录
 */
public class EquipmentOperationRecordDetailActivity extends TopBarActivity {
    /**
     * The record shown on this screen, filled by bindIntent and read only by init.
     */
    private OperationRecordBean mOperationRecordBean;

    /**
     * The record is put under DATA_KEY_1 and read back with getParcelableExtra under that same
     * key.
     */
    public static Intent getIntent(Context context, OperationRecordBean operationRecordBean) {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY_1, operationRecordBean);
        intent.setClass(context, EquipmentOperationRecordDetailActivity.class);
        return intent;
    }

    @Override
    public void bindIntent() {
        super.bindIntent();
        mOperationRecordBean = (OperationRecordBean) getIntent().getParcelableExtra(DATA_KEY_1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_operation_record_detail);
        ButterKnife.bind(this);
        setLeftImgBack();
        setTitle("详细记录");
        // Must come after ButterKnife.bind, because init writes into the bound text views.
        init();
    }

    @Bind(R.id.tv_operandid)
    TextView tvOperandid;
    @Bind(R.id.tv_operation_type)
    TextView tvOperationType;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.tv_phone_name)
    TextView tvPhoneName;
    @Bind(R.id.tv_mac)
    TextView tvMac;
    @Bind(R.id.tv_imei)
    TextView tvImei;
    @Bind(R.id.tv_operation_time)
    TextView tvOperationTime;
    @Bind(R.id.tv_operation_des)
    TextView tvOperationDes;

    private void init() {
        tvOperandid.setText(mOperationRecordBean.getOperand_id());
        // Uses the same code-to-label table as the list rows: codes 0 to 6 each get a label, and
        // any other code sets no type text.
        if(mOperationRecordBean.getOperation_type()==0){
            tvOperationType.setText("断电");
        }else if(mOperationRecordBean.getOperation_type()==1){
            tvOperationType.setText("通电");
        }else if(mOperationRecordBean.getOperation_type()==2){
            tvOperationType.setText("余额转移-转入");
        }else if(mOperationRecordBean.getOperation_type()==3){
            tvOperationType.setText("余额转移-转出");
        }else if(mOperationRecordBean.getOperation_type()==4){
            tvOperationType.setText("入住");
        }else if(mOperationRecordBean.getOperation_type()==5){
            tvOperationType.setText("退房");
        }else if(mOperationRecordBean.getOperation_type()==6){
            tvOperationType.setText("删除");
        }
        tvOperationDes.setText(mOperationRecordBean.getDescription());
        tvMobile.setText(mOperationRecordBean.getMobile());
        tvBrand.setText(mOperationRecordBean.getBrand());
        tvPhoneName.setText(mOperationRecordBean.getMobile_name());
        tvMac.setText(mOperationRecordBean.getMac_address());
        tvImei.setText(mOperationRecordBean.getImei());
        // Formatted with formatDate1, the same helper the list uses for its time and date.
        tvOperationTime.setText(DateFormat.formatDate1(mOperationRecordBean.getOperate_time()));
    }

}
