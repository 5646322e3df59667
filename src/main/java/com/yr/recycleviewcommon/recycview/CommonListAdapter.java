/*
 * Base for list adapters whose rows all share one layout. getView inflates that layout only for
 * new row views, stores a CommonViewHolder in the view's tag, and takes it back on reuse, so
 * subclasses fill children in convert through the holder's cached lookups. The backing list starts
 * empty. Add, remove and clear each notify the list right away; edits made through the list from
 * getData do not.
 */
package com.yr.recycleviewcommon.recycview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter that inflates layoutId for every row and lets convert bind the row's item.
 * Every change of the data notifies the list.
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected int layoutId;
    protected List<T> mData = new ArrayList<>();

    public CommonListAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new CommonViewHolder(mContext, convertView);
            // The tag carries the holder, so a recycled view skips inflation and keeps its cached
            // child lookups.
            convertView.setTag(holder);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        // Every call rebinds, so convert must set each view it changes for every item, or a reused
        // row shows a previous item's values.
        convert(holder, getItem(position), position);
        return convertView;
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);

    public List<T> getData() {
        return mData;
    }

    /**
     * Starts a new list, so a list got from getData before stays as it was.
     */
    public void clear() {
        mData = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addAllItem(List<T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // This is the index overload, so position must be in 0..size-1 or the list throws
        // IndexOutOfBoundsException.
        mData.remove(position);
        notifyDataSetChanged();
    }
}
