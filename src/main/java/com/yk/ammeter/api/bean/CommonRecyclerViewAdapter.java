/*
 * Generic RecyclerView adapter that inflates one layout for every row into a CommonViewHolder and
 * leaves binding to the abstract convert. Rows come from mData, which is a list supplied by the
 * caller or a new empty one. The add, addAll, removeItem and clear helpers edit it without
 * notifying, while setNewData replaces the contents and refreshes the whole list. Optional click
 * and long-click listeners are attached at bind time and report the row's current adapter position
 * and item.
 */
package com.yk.ammeter.api.bean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yr.recycleviewcommon.recycview.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerViewAdapter<DATA> extends RecyclerView.Adapter<CommonViewHolder> {
    protected int mLayoutId;
    protected List<DATA> mData;
    protected Context mContext;
    private OnItemClickListener<DATA> mOnItemClickListener;
    private OnItemLongClickListener<DATA> mOnItemLongClickListener;

    public CommonRecyclerViewAdapter(int layoutId) {
        // The context is null here, but inflation uses the parent's context, so only subclass code
        // reading mContext sees the null.
        this(null, layoutId);
    }

    public CommonRecyclerViewAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<DATA>());
    }

    public CommonRecyclerViewAdapter(Context context, int layoutId, List<DATA> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        // A non-null list is kept as given rather than copied, so outside edits to it change the
        // rows.
        mData = datas == null ? new ArrayList<DATA>() : datas;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
        // Listeners read the adapter position at click time. add, addAll, removeItem and clear do
        // not notify, so callers must.
        setListener(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public void setNewData(List<DATA> datas) {
        // If datas is the same list as mData, clear empties it before addAll runs, leaving zero
        // rows.
        clear();
        addAll(datas);
        notifyDataSetChanged();
    }

    public void add(DATA bean) {
        mData.add(bean);
    }

    public void addAll(List<DATA> bean) {
        mData.addAll(bean);
    }

    public void removeItem(int position) {
        mData.remove(position);
    }


    public void clear() {
        mData.clear();
    }


    public List<DATA> getDatas() {
        return mData == null ? new ArrayList<DATA>() : mData;
    }


    public abstract void convert(CommonViewHolder holder, DATA bean, int position);


    /**
     * Returns RecyclerView.NO_POSITION while the row is removed or its position is pending, which
     * both click handlers check before indexing mData.
     */
    protected int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }


    private void setListener(final CommonViewHolder holder, final int position) {
        // Listeners are attached only if they were registered before the row was bound; rows
        // already on screen pick up a later registration only when rebound.
        if (mOnItemClickListener != null) {
            holder.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getPosition(holder);
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mOnItemClickListener.onItemClick(v, mData.get(pos), pos);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.getContentView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = getPosition(holder);
                    if (pos == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    mOnItemLongClickListener.onItemLongClick(v, mData.get(pos), pos);
                    // Returning true consumes the long press so no plain click follows it.
                    return true;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener<DATA> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<DATA> onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }
}
