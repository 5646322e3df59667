package com.yk.ammeter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.ammeter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One checkbox row per string in data. Checked state lives only in the CheckBox views, because
 * getView never sets it.
 */
public class JurisdictionAdapter extends BaseAdapter {
    private Context context;
    private List<BindMe> bindMeList;
    private String[] data;
    BindMe bindMe = null;

    public JurisdictionAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
        bindMeList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        return data == null ? 0 : data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The list is emptied whenever a new row is inflated, and every bound holder is
            // appended below. It therefore holds the holders bound since the last inflation, with
            // repeats for reused views.
            bindMeList.clear();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jurisdiction, null);
            bindMe = new BindMe();
            bindMe.mtv_content = (TextView) convertView.findViewById(R.id.tv_context);
            bindMe.mcb_select = (CheckBox) convertView.findViewById(R.id.ck_select);
            bindMe.ll_bg= (LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(bindMe);
        } else {
            bindMe = (BindMe) convertView.getTag();
        }
        bindMeList.add(bindMe);
        bindMe.mtv_content.setText(data[position]);
        return convertView;
    }

    /**
     * Only checks the boxes of holders currently in bindMeList.
     */
    public void selectAll() {
        for (BindMe bind : bindMeList) {
            bind.mcb_select.setChecked(true);
        }
        notifyDataSetChanged();
    }

    class BindMe {
        LinearLayout ll_bg;
        TextView mtv_content;
        CheckBox mcb_select;
    }
}
