/*
 * Binds a list of strings to a list view, one row per string, using the platform's single-line
 * text row. The list is kept by reference and not copied, so edits by the caller show once the
 * view redraws. The row id is simply the position.
 */
package com.yk.ammeter.widgets.mlistpopuwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of a ListPopupWindow: one line of text per string.
 */
public class MAdapte extends BaseAdapter {
    private List<String> list;
    private Context context;

    public MAdapte(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, and only its text is replaced below, so rows hold
            // no other per-item state.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position));
        return convertView;
    }
}
