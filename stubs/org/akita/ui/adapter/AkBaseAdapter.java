// Stand-in for the Akita Android library (not served by any registry): a list adapter over a List<T>; subclasses supply getView.
package org.akita.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AkBaseAdapter<T> extends BaseAdapter {
    protected LayoutInflater mInflater;
    private final List<T> data = new ArrayList<>();

    public AkBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public List<T> getData() {
        return data;
    }

    public void addItemList(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
