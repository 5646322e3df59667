/*
 * Builder collects the layout ids, the retry view id and the listener. Its build() creates the
 * manager, whose constructor wraps everything in a match-parent FrameLayout and shows the content
 * at once. Each showX call passes a layout id to show(), which inflates and caches that view on
 * first use, keyed by layout id, and then sets every cached view to visible or gone. A layout id
 * of 0, the unset default, makes the call do nothing and leaves the current view shown.
 */
package com.yk.ammeter.ui.common.statusviewmanager;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Switches one root layout between the content view and the loading, empty-data, error and
 * network-error views; exactly one of them is visible. The content is inflated at build time, so
 * its views can be looked up at once; the others are inflated the first time they are shown. A
 * click on the retry view (found by retryViewId in a status view) calls the OnRetryListener.
 */
public class StatusLayoutManager {
    private final Builder builder;
    private final FrameLayout rootLayout;
    /**
     * Cache of inflated views keyed by layout id. It only grows, so each layout is inflated at
     * most once.
     */
    private final SparseArray<View> views = new SparseArray<>();

    private StatusLayoutManager(Builder builder) {
        this.builder = builder;
        rootLayout = new FrameLayout(builder.context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The content shows first; if contentLayoutId is 0, the root stays empty until another
        // show call.
        show(builder.contentLayoutId);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public void showContent() {
        show(builder.contentLayoutId);
    }

    public void showLoading() {
        show(builder.loadingLayoutId);
    }

    public void showEmptyData() {
        show(builder.emptyDataLayoutId);
    }

    public void showError() {
        show(builder.errorLayoutId);
    }

    public void showNetWorkError() {
        show(builder.netWorkErrorLayoutId);
    }

    private void show(int layoutId) {
        if (layoutId == 0) return;
        if (views.get(layoutId) == null) {
            // Passing rootLayout as parent with attachToRoot false gives the view FrameLayout
            // params from its XML; addView then attaches it.
            View view = LayoutInflater.from(builder.context).inflate(layoutId, rootLayout, false);
            // The content never gets a retry listener. A status layout that lacks the retry id
            // yields null and gets no listener either.
            View retryView = layoutId == builder.contentLayoutId ? null : view.findViewById(builder.retryViewId);
            if (retryView != null) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time; if it is null, a click does nothing.
                        if (builder.onRetryListener != null) {
                            builder.onRetryListener.onRetry();
                        }
                    }
                });
            }
            rootLayout.addView(view);
            views.put(layoutId, view);
        }
        // Example: after showContent and then showLoading, the cache holds two views, with loading
        // VISIBLE and content GONE.
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).setVisibility(views.keyAt(i) == layoutId ? View.VISIBLE : View.GONE);
        }
    }

    public static class Builder {
        private final Context context;
        private int contentLayoutId;
        private int loadingLayoutId;
        private int emptyDataLayoutId;
        private int errorLayoutId;
        private int netWorkErrorLayoutId;
        private int retryViewId;
        private OnRetryListener onRetryListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(int layoutId) {
            contentLayoutId = layoutId;
            return this;
        }

        public Builder loadingView(int layoutId) {
            loadingLayoutId = layoutId;
            return this;
        }

        public Builder emptyDataView(int layoutId) {
            emptyDataLayoutId = layoutId;
            return this;
        }

        public Builder errorView(int layoutId) {
            errorLayoutId = layoutId;
            return this;
        }

        public Builder netWorkErrorView(int layoutId) {
            netWorkErrorLayoutId = layoutId;
            return this;
        }

        public Builder retryViewId(int viewId) {
            retryViewId = viewId;
            return this;
        }

        public Builder onRetryListener(OnRetryListener listener) {
            onRetryListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
