/*
 * Callback for a long-pressed row, receiving the view, the item and its adapter position.
 */
package com.yk.ammeter.api.bean;

import android.view.View;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(View view, T bean, int pos);
}
