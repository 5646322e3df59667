/*
 * Shows a list of PaymentRecord entries as rows in a list view, with one inflated item layout per
 * record. getView reuses recycled rows through a holder kept in the view's tag. It fills in the
 * balance, the trade time as weekday and date text, a label picked from the info type, and a
 * signed amount string. The row count drops to zero when the list is null.
 */
package com.yk.ammeter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.ammeter.R;
import com.yk.ammeter.biz.model.PaymentRecord;
import com.yk.ammeter.util.DateFormat;

import java.util.Date;
import java.util.List;

public class BillRecordAdapter extends BaseAdapter {

    private List<PaymentRecord> list;
    private Context mContext;

    /**
     * The list is kept by reference and not copied, so changes the caller makes to it show up the
     * next time rows are bound.
     */
    public BillRecordAdapter(Context context, List<PaymentRecord> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return (list == null) ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the holder of whichever row getView bound last; each call overwrites it, so it only
     * has meaning during a single getView.
     */
    ChildViewHolder childViewHolder;

    class GroupViewHolder {

    }

    /**
     * Caches the five TextViews of item_billrecord_childr so that a recycled row skips
     * findViewById.
     */
    class ChildViewHolder {
        TextView tv_balance;        //余额
        TextView tv_time;
        TextView tv_remark;         //流水类型
        TextView tv_giveorhave;     //交易金额
        TextView tv_time_week;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so the row is inflated, its views
        // are looked up once and the holder is stored as its tag; otherwise the holder saved by
        // that earlier inflate is reused.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_billrecord_childr, null);
            childViewHolder.tv_balance = (TextView) convertView.findViewById(R.id.tv_balance);
            childViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            childViewHolder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            childViewHolder.tv_giveorhave = (TextView) convertView.findViewById(R.id.tv_giveorhave);
            childViewHolder.tv_time_week = (TextView) convertView.findViewById(R.id.tv_time_week);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // TextUtils.isEmpty is true for both null and "", so a missing balance shows "--" rather
        // than a blank cell.
        if (TextUtils.isEmpty(list.get(position).getCurrent_balance())) {
            childViewHolder.tv_balance.setText("--");
        } else {
            childViewHolder.tv_balance.setText(list.get(position).getCurrent_balance());
        }

        // The trade time is used as milliseconds by both new Date and formatDate2; tv_time gets
        // the weekday text and tv_time_week gets the formatted date.
        long trade_time = list.get(position).getTrade_time();

        childViewHolder.tv_time.setText(DateFormat.getWeek(new Date(trade_time)) );
        childViewHolder.tv_time_week.setText(DateFormat.formatDate2(trade_time));
        // Info types with no case here, such as 7, get an empty tv_remark.
        switch (list.get(position).getInfo_type()) {
            case 0:
                childViewHolder.tv_remark.setText("缴费");
                break;
            case 1:
                childViewHolder.tv_remark.setText("充值");
                break;
            case 2:
                childViewHolder.tv_remark.setText("个人");
                break;
            case 3:
                childViewHolder.tv_remark.setText("关联");
                break;
            case 4:
                childViewHolder.tv_remark.setText("空调");
                break;
            case 5:
                childViewHolder.tv_remark.setText("分摊");
                break;
            case 6:
                childViewHolder.tv_remark.setText("清零");
                break;
            case 8:
                childViewHolder.tv_remark.setText("转移");
                break;
            default:
                childViewHolder.tv_remark.setText("");
                break;

        }
        // Types 1 and 8 get a "+" prefix. For other types, an amount of zero or more gets "-", so
        // 12 prints as "-12". A negative amount on type 6 is wrapped as "-(" amount ")". Any other
        // negative amount prints as is, with its own minus sign.
        if (list.get(position).getInfo_type() == 1 || list.get(position).getInfo_type() == 8) {
            childViewHolder.tv_giveorhave.setText("+" + list.get(position).getTrade_amount());
        } else {
            if (list.get(position).getTrade_amount() >= 0) {
                childViewHolder.tv_giveorhave.setText("-" + list.get(position).getTrade_amount());
            } else {
                if (list.get(position).getInfo_type() == 6) {
                    childViewHolder.tv_giveorhave.setText("-" + "(" + list.get(position).getTrade_amount() + ")");
                } else {
                    childViewHolder.tv_giveorhave.setText(list.get(position).getTrade_amount() + "");
                }
            }

        }

        return convertView;
    }
}
