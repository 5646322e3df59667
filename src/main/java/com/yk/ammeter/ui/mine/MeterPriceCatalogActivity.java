/*
 * Lists six fixed meter installation fees and lets the user check items, check all at once and see
 * a total, then passes that total to the settlement screen. The fee data lives in three arrays
 * read by the same index. MeterPriceBaseAdapter receives the select-all checkbox and the total
 * TextView along with the items.
 */
package com.yk.ammeter.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yk.ammeter.R;
import com.yk.ammeter.biz.model.MeterPriceInfo;
import com.yk.ammeter.ui.adapter.MeterPriceBaseAdapter;
import com.yk.ammeter.ui.common.AmmeterActionbarActivity;
import com.yk.ammeter.widgets.MListView;

import java.util.ArrayList;
import java.util.List;

public class MeterPriceCatalogActivity extends AmmeterActionbarActivity implements View.OnClickListener {
    private static final String TAG = "";
    private MeterPriceBaseAdapter adapter;
    private CheckBox ck_all;
    private TextView tv_meterpriceall, tv_Settlement;
    private MListView mlistview;
    private List<MeterPriceInfo> mlist;
    /**
     * textContent, priceNum and price are parallel arrays: index i of each describes one fee, so
     * all three must keep the same length and order. addData loops over textContent.length and
     * would run past the end of a shorter array.
     */
    private String[] textContent = {
            "电表安装部分收费：非固定安放于弱电电表箱",
            "注：需安装固定DIN35导轨，需另加费用 ",
            "线路改造布线部分：按照每米结算为宜",
            "卧室含独立卫生间的，需改造线路并单独在墙体开孔的，开孔费用",
            "专业安装电表工人现场施工，若因甲方前期协调配合不充分，有增加人工成本，工人占时性无法施工的，视情况需甲方做出相应工时费补偿",
            "空房和有人入住的因施工情况不同，需挪动物品过多，且施工后需复原，属同件事需双倍工时完成，此情况需对增加的施工成本做有偿补助"};
    /**
     * Display labels only. The amounts used for totals come from the price array.
     */
    private String[] priceNum = {"45元/块", "20元", "15元/米", "30元/个", "30元/小时/人",
            "30元/间"};
    /**
     * Numeric amounts matching priceNum. For example, index 2 is 15, shown as "15元/米".
     */
    private float[] price = new float[]{45, 20, 15, 30, 30, 30};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_meterpricecatalog);
        setTitle("安装费用清单");
        setLeftBack();
        init();
    }

    private void init() {
        ck_all = (CheckBox) findViewById(R.id.ck_all);
        tv_meterpriceall = (TextView) findViewById(R.id.tv_meterpriceall);
        tv_Settlement = (TextView) findViewById(R.id.tv_Settlement);
        tv_Settlement.setOnClickListener(this);
        ck_all.setOnClickListener(this);
        mlistview = (MListView) findViewById(R.id.lv_meterpricecatalog);
        adapter = new MeterPriceBaseAdapter(addData(), this, ck_all);
        // The total view is passed to the adapter here, and this activity never writes to it
        // itself.
        adapter.getTextView(tv_meterpriceall);
        mlistview.setAdapter(adapter);


    }

    /**
     * Each item starts unchecked with count and sum at zero. The list is also kept in mlist, which
     * isAllChecked indexes directly.
     */
    private List<MeterPriceInfo> addData() {
        mlist = new ArrayList<>();
        for (int i = 0; i < textContent.length; i++) {
            MeterPriceInfo meterPriceInfo = new MeterPriceInfo();
            meterPriceInfo.setPrice(price[i]);
            meterPriceInfo.setTextcontent(textContent[i]);
            meterPriceInfo.setPriceNum(priceNum[i]);
            meterPriceInfo.setSumPrice(0);
            meterPriceInfo.setNum(0);
            meterPriceInfo.setChecked(false);
            mlist.add(meterPriceInfo);
        }
        return mlist;
    }

    /**
     * Reads the checkbox after the click has already toggled it and copies that state to every
     * item. It then calls setselectAll on the adapter before redrawing. It relies on mlist holding
     * textContent.length items, which addData guarantees.
     */
    private void isAllChecked() {
        if (ck_all.isChecked()) {
            ck_all.setText("全选        ");
            for (int i = 0; i < textContent.length; i++) {
                mlist.get(i).setChecked(true);
            }
        } else {
            ck_all.setText("取消全选");
            for (int i = 0; i < textContent.length; i++) {
                mlist.get(i).setChecked(false);
            }
        }
        adapter.setselectAll();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ck_all:
                isAllChecked();
                break;
            case R.id.tv_Settlement:
                // The float total is read from the adapter at tap time, so it reflects the
                // selection when settlement is pressed.
                startActivity(MeterPriceCatalogInfoActivity.getIntent(this, adapter.getPriceAll()));
                break;
            default:

                break;
        }
    }
}
