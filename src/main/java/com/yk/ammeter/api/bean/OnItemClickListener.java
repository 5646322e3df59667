/*
 * Callback for a tapped row, receiving the view, the item and its adapter position.
 */
package com.yk.ammeter.api.bean;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T bean, int pos);
}
