/*
 * Lists electricity price entries, each with a checkbox, a count and minus/plus controls. All
 * per-row state lives in the MeterPriceInfo items (checked, num, sumPrice), so recycled rows are
 * rebuilt from the model on every bind. After any change, priceSumac is recomputed by adding
 * sumPrice over checked items and written to the label passed to getTextView, and the list is
 * redrawn. getTextView must be called before any click or setselectAll, since both write to that
 * label.
 */
package com.yk.ammeter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yk.ammeter.R;
import com.yk.ammeter.biz.model.MeterPriceInfo;

import java.util.List;

/**
 *  电价目录使用的Adapter
 */
public class MeterPriceBaseAdapter extends BaseAdapter {
    List<MeterPriceInfo> list;
    Context context;
    private static final String TAG = "MeterPriceBaseAdapter";
    /**
     * Label that receives the "合计：" total text; it is set only through getTextView.
     */
    private TextView mTv_priceSumac;
    /**
     * Total from the last recomputation, returned by getPriceAll; it is refreshed only by
     * setselectAll and the two click listeners.
     */
    private float priceSumac = 0.0f;
    private CheckBox mckbox;

    public MeterPriceBaseAdapter(List<MeterPriceInfo> list, Context context , CheckBox mckbox) {
        this.list = list;
        this.context = context;
        this.mckbox = mckbox;
    }

    /**
     * Stores the total label that every recomputation writes to; this is a precondition for clicks
     * and setselectAll.
     */
    public void getTextView(TextView mTv_priceSumac) {

        this.mTv_priceSumac = mTv_priceSumac;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    BindView bindView;

    class BindView {
        TextView mTv_Content;
        TextView mTv_PriceNum;
        TextView mTv_num;
        TextView mTv_Decrease;
        TextView mTv_Add;
        TextView mTv_tv_remarks;
        CheckBox mCKBox;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            bindView = new BindView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_meterpricecatalog,
                    null);

            bindView.mTv_Content = (TextView) convertView.findViewById(R.id.tv_context);
            bindView.mTv_PriceNum = (TextView) convertView.findViewById(R.id.tv_numtype);
            bindView.mTv_num = (TextView) convertView.findViewById(R.id.tv_num);
            bindView.mTv_Decrease = (TextView) convertView.findViewById(R.id.tv_decrease);
            bindView.mTv_Add = (TextView) convertView.findViewById(R.id.tv_add);
            bindView.mCKBox = (CheckBox) convertView.findViewById(R.id.ck_select);
            bindView.mTv_tv_remarks = (TextView) convertView.findViewById(R.id.tv_remarks);
            convertView.setTag(bindView);
        } else {
            bindView = (BindView) convertView.getTag();
        }
        // Only the fourth row (position 3) shows remarks; the GONE branch is needed so that a
        // recycled row that was once position 3 does not keep them.
        if (position == 3) {
            bindView.mTv_tv_remarks.setVisibility(View.VISIBLE);
        } else {
            bindView.mTv_tv_remarks.setVisibility(View.GONE);
        }
        bindView.mTv_Content.setText(list.get(position).getTextcontent());
        bindView.mTv_PriceNum.setText(list.get(position).getPriceNum());

        bindView.mTv_num.setText(list.get(position).getNum() + "");

        // The checkbox is restored from the item on each bind, because the view may have belonged
        // to another position.
        if (list.get(position).getChecked()) {
            bindView.mCKBox.setChecked(true);
        } else {
            bindView.mCKBox.setChecked(false);
        }

        // Fresh listeners are made on each bind so they capture this row's position and views.
        bindView.mCKBox.setOnClickListener(new CheckBoxOnclickListener(bindView.mCKBox, position));
        // Both buttons share one listener class, which tells add from decrease by the clicked
        // view's id.
        bindView.mTv_Decrease.setOnClickListener(new CheckOnClickListener(position, bindView.mTv_num, bindView.mCKBox));
        bindView.mTv_Add.setOnClickListener(new CheckOnClickListener(position, bindView.mTv_num, bindView.mCKBox));

        return convertView;
    }

    /**
     * 所有选中电价的总价格
     */
    public float getPriceAll() {
        return priceSumac;
    }

    /**
     * 全选CheckBox使用的方法
     */
    public void setselectAll() {
        // Only adds up sumPrice; no checked flag is changed here, so the items' flags must already
        // be set before this is called.
        priceSumac = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChecked()) {
                priceSumac += list.get(i).getSumPrice();
            }
        }
        mTv_priceSumac.setText("合计：" + priceSumac    );
        notifyDataSetChanged();
    }

    class CheckBoxOnclickListener implements View.OnClickListener {
        private final CheckBox mbx;
        private int posintio;

        public CheckBoxOnclickListener(CheckBox mbx, int posintio) {
            this.mbx = mbx;
            this.posintio = posintio;

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ck_select:
                    // Copies the checkbox's new state into the item before the total is
                    // recomputed, so the item stays the source of truth across rebinds.
                    if (mbx.isChecked()) {
                        list.get(posintio).setChecked(true);
                    } else {
                        list.get(posintio).setChecked(false);
                    }
                    // For example, checked items with sumPrice 3.5 and 2 and an unchecked item
                    // with 4 give a total of 5.5.
                    priceSumac = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getChecked()) {
                            priceSumac += list.get(i).getSumPrice();
                        }
                    }
                    mTv_priceSumac.setText("合计：" + priceSumac);
                    notifyDataSetChanged();
                    break;


            }
        }
    }

    class CheckOnClickListener implements View.OnClickListener {
        private int position = 0;
        private int index = 0;
        private TextView textNum;
        private CheckBox mBox;

        public CheckOnClickListener(int position, TextView textNum, CheckBox mBox) {
            this.position = position;
            this.textNum = textNum;
            // The count is taken from the item when the listener is built; because each click
            // calls notifyDataSetChanged, visible rows get new listeners that re-read the updated
            // num.
            this.index = list.get(position).getNum();
            this.mBox = mBox;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tv_add:
                    index = index + 1;
                    break;
                case R.id.tv_decrease:
                    index = index - 1;
                    // Decreasing at 0 stays at 0, so a count never goes negative.
                    if (index < 0) {
                        index = 0;
                    }
                    break;

            }
            list.get(position).setNum(index);
            // Any plus or minus press marks the item checked, even when the count drops to 0.
            list.get(position).setChecked(true);
            // With num 3 and price 2.5, sumPrice becomes 7.5; at 0 it is forced to 0, so a checked
            // item with no count adds nothing.
            if (index == 0) {
                list.get(position).setSumPrice(0);
            } else {
                list.get(position).setSumPrice(index * list.get(position).getPrice());
            }
            priceSumac = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getChecked()) {
                    priceSumac += list.get(i).getSumPrice();
                }
            }
            mTv_priceSumac.setText("合计：" + priceSumac);
            textNum.setText(index + "");
            notifyDataSetChanged();
        }
    }
}
