package com.yk.ammeter.ui.common.statusviewmanager;

/**
 * Called when the retry view of the error or network-error view is clicked.
 */
public interface OnRetryListener {
    void onRetry();
}
