/*
 * Lists named permissions, with list holding the names and permssion holding a "0" or "1" flag at
 * the same index; the row count comes from list, so permssion needs at least as many entries.
 * getView draws each flag as a checked or unchecked image. Tapping a row flips its flag and
 * redraws. getpermssion joins the flags in order into one string.
 */
package com.yk.ammeter.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.ammeter.R;

import java.util.List;

/**
 * 描述:   用户权限数据
 */

public class UserJurisdictionAdapter extends BaseAdapter {

    private List<String> list;//权限名称
    private List<String> permssion; //是否有
    private Context context;

    public UserJurisdictionAdapter(Context context, List<String> list, List<String> permssion) {
        this.context = context;
        this.list = list;
        this.permssion = permssion;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_set_itemadministrator, null);
            // The holder keeps the row's root view; its child views are looked up right after and
            // cached with it in the tag.
            viewHolder = new ViewHolder(convertView);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_group_type);
            viewHolder.iv_cheack = (ImageView) convertView.findViewById(R.id.iv_cheack);
            viewHolder.rl_bg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // rl_bg is hidden only on the last row; with 4 names, position 3 hides it and positions 0
        // to 2 show it.
        if ((position + 1) == list.size()) {
            viewHolder.rl_bg.setVisibility(View.GONE);
        } else {
            viewHolder.rl_bg.setVisibility(View.VISIBLE);
        }

        viewHolder.iv_cheack.setVisibility(View.VISIBLE);
        fillValue(position, viewHolder);
        viewHolder.tv_name.setText(list.get(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Any flag other than "0" becomes "0", and "0" becomes "1"; the redraw then
                // updates the image through fillValue.
                if (permssion.get(position).equals("0")) {
                    permssion.set(position, "1");
                } else {
                    permssion.set(position, "0");
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 对是否选中初始化参数
     */
    private void fillValue(int position, ViewHolder viewHolder) {

        // Prefixing with "" turns a null flag into the text "null", so it shows as unchecked
        // instead of failing on equals.
        if (("" + permssion.get(position)).equals("1")) {
            viewHolder.iv_cheack.setImageResource(R.drawable.selection_check);
        } else {
            viewHolder.iv_cheack.setImageResource(R.drawable.selection_no_check);
        }
    }


    private class ViewHolder {
        View mContentView;
        TextView tv_name, tv_type;
        ImageView iv_cheack;
        RelativeLayout rl_bg;

        public ViewHolder(View contentView) {
            mContentView = contentView;
        }
    }

    /**
     * Flags are joined in list order, so ["1","0","1"] gives "101" and an empty list gives ""; the
     * result is also logged at error level under the tag "xxx".
     */
    public String getpermssion() {
        String key = "";
        for (int i = 0; i < permssion.size(); i++) {
            key = key + permssion.get(i);
        }
        Log.e("xxx", "getpermssion: "+key);

        return key;
    }
}
