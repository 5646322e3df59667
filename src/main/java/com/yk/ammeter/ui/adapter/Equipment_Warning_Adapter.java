/*
 * Shows one warning sentence per WipmWarningInfo entry in a list view. The fault flags are checked
 * in a fixed order, check-in then current then install, and the first one equal to 1 picks the
 * text. Every getView call also records a Umeng analytics event.
 */
package com.yk.ammeter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.biz.model.WipmWarningInfo;
import com.yk.ammeter.util.DateFormat;

import java.util.ArrayList;

public class Equipment_Warning_Adapter extends BaseAdapter {

    ArrayList<WipmWarningInfo> list;
    Context context;

    public Equipment_Warning_Adapter(ArrayList<WipmWarningInfo> list, Context context) {
        this.list = list;
        this.context = context;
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

    BindMe bindMe;

    class BindMe {
        TextView TVWarning;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This fires on every row bind, including rebinds while scrolling, so it counts binds and
        // not distinct views.
        MobclickAgent.onEvent(context, "meter_info_warnRemind");
        if (convertView == null) {
            bindMe = new BindMe();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_energy_detail_warning, null);
            bindMe.TVWarning = (TextView) convertView.findViewById(R.id.tv_warning);
            convertView.setTag(bindMe);
        } else {
            bindMe = (BindMe) convertView.getTag();
        }
        // Only the value 1 counts as set; when more than one flag is 1, only the earliest one in
        // this chain is reported.
        if (list.get(position).getCheckin_fault_state() == 1) {
            bindMe.TVWarning.setText("该电表在空置状态下有电能消耗，请问您是否忘记入住？");
        } else if (list.get(position).getCurrent_fault_state() == 1) {
            // The fault time is treated as seconds and scaled to milliseconds; the long literal
            // 1000l makes the product long, so 1500000000 becomes 1500000000000 without int
            // overflow.
            String date = DateFormat.getDateString(list.get(position).getCurrent_fault_time() * 1000l, context);
            bindMe.TVWarning.setText("该电表在" + date + "出现电流过大的情况，点击了解详情。");
        } else if (list.get(position).getInstall_fault_state() == 1) {
            bindMe.TVWarning.setText("该电表互感器存有问题，请检查互感器是否正确安装。");
        }

        return convertView;
    }
}
