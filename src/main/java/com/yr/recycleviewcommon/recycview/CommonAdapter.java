/*
 * Base RecyclerView adapter that inflates one item layout for every data row and hands binding to
 * the subclass's onMyBindViewHolder. When load more is enabled, one footer position is appended
 * after the data. Binding that footer fires OnLoadMoretListener once, guarded by isLoading, until
 * onLoadComplete clears the guard and sets the footer text and progress bar from isMore. Click and
 * long-click listeners are attached when holders are created and look up the row at tap time. In
 * grid layouts the footer spans a whole row, and in staggered grids the last attached item is made
 * full span.
 */
package com.yr.recycleviewcommon.recycview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yr.recycleviewcommon.R;
import com.yr.recycleviewcommon.recycview.iview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected List<T> mData;
    private Context mContext;
    private int viewId;
    /**
     * View type codes; getItemViewType returns TYPE_FOOTER only for positions at or past the data
     * size while load more is enabled.
     */
    private static int TYPE_NORMAL = 1000;
    private static int TYPE_FOOTER = 2000;
    private OnItemClickListener<T> mOnItemClicklistener;
    private OnLoadMoretListener mOnLoadMoreListener;
    private boolean isLoadMoreEnabled = false;
    private View footerview;
    private ProgressBar mLoadProgressBar;
    private TextView mLoadText;
    /**
     * Set when the footer is bound and the load-more callback fires; it blocks further callbacks
     * until onLoadComplete clears it.
     */
    private boolean isLoading = false;
    /**
     * Decides the footer text and progress bar visibility in onLoadComplete.
     */
    private boolean isMore=true;
    public CommonAdapter(int viewId) {
        mData = new ArrayList<>();
        this.viewId = viewId;
    }

    public CommonAdapter(int viewId, List<T> mData) {
        // A null list is replaced with an empty one, so mData is non-null after either
        // constructor.
        this.mData = mData == null ? new ArrayList<T>() : mData;
        this.viewId = viewId;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        CommonViewHolder mHolder;
        // Footer views are kept in fields so onLoadComplete can update them later; only the most
        // recently created footer is tracked.
        if (viewType == TYPE_FOOTER) {
            footerview = LayoutInflater.from(mContext).inflate(R.layout.common_footer_loadmore, parent, false);
            mHolder = new CommonViewHolder(mContext, footerview);
            mLoadText = (TextView) footerview.findViewById(R.id.ctvContentView);
            mLoadProgressBar = (ProgressBar) footerview.findViewById(R.id.pbContentView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
            mHolder = new CommonViewHolder(parent.getContext(), view);
            // Listeners are attached only if setOnItemClicklistener was called before this holder
            // was created; setting one later does not reach holders that already exist.
            setListener(mHolder, parent);
        }
        return mHolder;
    }
    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        // With load more on, positions below mData.size() are data rows and the single extra
        // position is the footer; binding the footer requests more data once per loading cycle.
        if (isLoadMore()) {
            if (position < mData.size()) {
                onMyBindViewHolder(holder, mData.get(position), position);
            } else {
                if (mOnLoadMoreListener != null && !isLoading) {
                    isLoading = true;
                    mOnLoadMoreListener.onLoadMore(holder);
                }
            }
        } else {
            onMyBindViewHolder(holder, mData.get(position), position);
        }
    }
    /**
     * 是否显示加载更多
     *
     * @param isLoadMoreEnabled
     */
    public void setLoadMoreEnabled(boolean isLoadMoreEnabled) {
        this.isLoadMoreEnabled = isLoadMoreEnabled;
    }

    /**
     * 是否还有更多
     * @param isMore
     */
    public void setMore(boolean isMore) {
        this.isMore = isMore;
    }

    /**
     * Clears the loading guard so the next footer bind can request more; the footer is updated and
     * the list refreshed only after a footer view exists.
     */
    public void onLoadComplete() {
        this.isLoading = false;
        try {
            if (mLoadText != null && mLoadProgressBar != null) {
                if(isMore) {
                    mLoadText.setText(R.string.common_loadmore_complete);
                    mLoadProgressBar.setVisibility(View.VISIBLE);
                }else{
                    mLoadText.setText(R.string.common_loadnomore);
                    mLoadProgressBar.setVisibility(View.GONE);
                }
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        if (isLoadMoreEnabled) {
            // Load more adds one footer position, e.g. 10 rows give 11 items with the footer at
            // position 10.
            return mData != null ? mData.size() + 1 : 0;
        } else {
            return mData != null ? mData.size() : 0;
        }
    }


    /**
     * 通过holder的getAdapterPosition获取位置
     *
     * @param holder holder
     * @return position
     */
    public int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    /**
     * 移除与刷新
     *
     * @param position position
     */
    public void removeItem(int position) {
        // The notifyDataSetChanged after notifyItemRemoved rebinds every remaining holder, so
        // their bound positions match the shifted list.
        mData.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * 增加与刷新
     *
     * @param t 需要增加的对象
     */
    public void addItem(T t) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(t);
        // The new row's index is the size after adding minus one, e.g. adding to 4 rows notifies
        // an insertion at 4.
        notifyItemInserted(mData.size() - 1);
    }

    public void addAllData(List<T> ts) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // ts must be non-null, because List.addAll throws on a null collection.
        mData.addAll(ts);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }


    @Override
    public int getItemViewType(int position) {
        // E.g. with 10 rows and load more on, position 10 is TYPE_FOOTER and positions 0 to 9 are
        // TYPE_NORMAL; with load more off every position is TYPE_NORMAL.
        return position >= mData.size() && isLoadMore() ? TYPE_FOOTER : TYPE_NORMAL;
    }

    @Override
    public void onViewAttachedToWindow(CommonViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid the last adapter position, whether footer or data row, is set to
        // full span when it is attached.
        int position = holder.getLayoutPosition();
        if (position == getItemCount() - 1) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {//处理瀑布流
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);//让最后一项占满一行
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // The previous lookup is kept so positions other than the last keep their configured
            // span sizes.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The last position takes the full span count only while load more is enabled,
                    // so the footer fills its own row.
                    if (position == getItemCount() - 1) {
                        int spanCount = gridManager.getSpanCount();
                        if (isLoadMore()) {
                            return spanCount;
                        }
                    } else if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * 加载更多
     */
    public interface OnLoadMoretListener {
        void onLoadMore(CommonViewHolder holder);
    }

    public void setOnLoadMoreListener(OnLoadMoretListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public boolean isLoadMore() {
        return this.isLoadMoreEnabled;
    }


    protected void setListener(final CommonViewHolder holder, ViewGroup parent) {
        if (mOnItemClicklistener != null) {
            holder.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects insertions and removals
                    // made since binding; a tap after a change and before the next layout has none.
                    int position = getPosition(holder);
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The adapter position indexes mData directly; this matches data rows because
                    // footer holders never receive these listeners.
                    mOnItemClicklistener.onItemClickListener(v, mData.get(position), position);
                }
            });
            holder.getContentView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getPosition(holder);
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    // Returning true consumes the long press, so no click is delivered after it.
                    mOnItemClicklistener.onItemLongClickListener(v, mData.get(position), position);
                    return true;
                }
            });
        }
    }

    public void setOnItemClicklistener(OnItemClickListener<T> mOnItemClicklistener) {
        this.mOnItemClicklistener = mOnItemClicklistener;
    }

    public abstract void onMyBindViewHolder(CommonViewHolder holder, T t, int position);

}
