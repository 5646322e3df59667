/*
 * Wraps one row view and memoizes findViewById results per id in a SparseArray, so repeated binds
 * of a reused row search the view tree once per id. Each setter looks up a child, casts it to the
 * widget type it needs and returns the holder, so calls can be chained.
 */
package com.yr.recycleviewcommon.recycview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row view and caches the child views looked up by id. Used by the RecyclerView
 * adapters and, as the tag of a row, by CommonListAdapter.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mContentView;

    public CommonViewHolder(View itemView) {
        this(itemView.getContext(), itemView);
    }

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        mContentView = itemView;
    }

    public View getContentView() {
        return mContentView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mContentView.findViewById(viewId);
            // An id that is not found is stored as null, but get returns null for it again, so the
            // search repeats on every call for such an id.
            mViews.put(viewId, view);
        }
        // The cast is unchecked. Asking for the wrong widget type fails with ClassCastException at
        // the caller's assignment, not here.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public CommonViewHolder setTextView(int viewId, String text) {
        return setText(viewId, text);
    }

    public CommonViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setImage(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }
}
