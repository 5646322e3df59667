package com.yk.ammeter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.ammeter.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One checkbox row per string in data. Checked state is kept per position in checked and is
 * applied to the CheckBox each time getView binds a row.
 */
public class JurisdictionAdapter extends BaseAdapter {
    private Context context;
    private List<BindMe> bindMeList;
    private String[] data;
    private boolean[] checked;
    BindMe bindMe = null;

    public JurisdictionAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
        checked = new boolean[data == null ? 0 : data.length];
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
            // Every holder is appended once, when its row is inflated, so the list holds one
            // holder per inflated view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jurisdiction, null);
            bindMe = new BindMe();
            bindMe.mtv_content = (TextView) convertView.findViewById(R.id.tv_context);
            bindMe.mcb_select = (CheckBox) convertView.findViewById(R.id.ck_select);
            bindMe.ll_bg= (LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(bindMe);
            bindMeList.add(bindMe);
        } else {
            bindMe = (BindMe) convertView.getTag();
        }
        bindMe.mtv_content.setText(data[position]);
        final int pos = position;
        bindMe.mcb_select.setOnCheckedChangeListener(null);
        bindMe.mcb_select.setChecked(checked[pos]);
        bindMe.mcb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked[pos] = isChecked;
            }
        });
        return convertView;
    }

    /**
     * Marks every position checked and checks the boxes of holders in bindMeList.
     */
    public void selectAll() {
        Arrays.fill(checked, true);
        for (BindMe bind : bindMeList) {
            bind.mcb_select.setChecked(true);
        }
        notifyDataSetChanged();
    }

    public boolean isChecked(int position) {
        return checked[position];
    }

    /**
     * Ticks position i when character i of bits is '1'; a missing string ticks nothing.
     */
    public void setChecked(String bits) {
        for (int i = 0; bits != null && i < bits.length() && i < checked.length; i++) {
            checked[i] = bits.charAt(i) == '1';
        }
    }

    class BindMe {
        LinearLayout ll_bg;
        TextView mtv_content;
        CheckBox mcb_select;
    }
}
