package com.yr.recycleviewcommon.recycview.iview;

import android.view.View;

/**
 * Click and long click on a row of CommonAdapter, with the row's item and adapter position.
 */
public interface OnItemClickListener<T> {
    void onItemClickListener(View view, T t, int position);

    void onItemLongClickListener(View view, T t, int position);
}
