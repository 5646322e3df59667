/*
 * Shows a centered popup list of strings over an activity, dimming the activity window to half
 * opacity while it is open and restoring full opacity when it closes. The Builder constructor
 * inflates the layout, sizes the popup and wires a RecyclerView to a string adapter, so setData
 * and setOnItemClicklistener can be chained afterward. The show overloads can store an object and
 * a parent position, which are handed back to the click listener with the tapped string once the
 * popup has closed.
 */
package com.yk.ammeter.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.yk.ammeter.R;
import com.yk.ammeter.util.DisplayUtil;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.FloatBarItemDecoration1;
import com.yr.recycleviewcommon.recycview.iview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CommonLongOnClickPopupWindow {
    public interface ItemClicklistener<T> {
        void onItemOnClick(View view, String data, int position, T bean, int parent_possion);
    }

    public static class Builder {
        private Activity mContext;
        private View mContentView;
        private RecyclerView mRecyclerView;
        private PopupWindow mPopupWindow;
        private CommonAdapter<String> mAdapter;
        /**
         * Kept across openings: show(view) alone does not clear it, so a later click still reports
         * the last object given.
         */
        private Object mObject;
        /**
         * Starts at 0 and, like mObject, keeps its last value until a three-argument show replaces
         * it.
         */
        private int parent_possion = 0;

        public Builder(Activity context) {
            init(context);
        }

        /**
         * Replaces the current items rather than appending; a null list leaves the items
         * unchanged.
         */
        public Builder setData(List<String> list) {
            if (list == null) {
                return this;
            }
            mAdapter.clearData();
            mAdapter.addAllData(list);
            return this;
        }

        /**
         * Copies the array into a list and then replaces the items; null leaves them unchanged.
         */
        public Builder setData(String[] list) {
            if (list == null) {
                return this;
            }
            if (mAdapter != null) {
                List<String> data = new ArrayList<>();
                for (String s : list) {
                    data.add(s);
                }
                mAdapter.clearData();
                mAdapter.addAllData(data);
            }
            return this;
        }

        public Builder show(View view) {
            if (mPopupWindow == null) {
                return this;
            }
            // A call while the popup is visible does nothing, so the dim is applied once per
            // opening.
            if (!mPopupWindow.isShowing()) {
                // Dim the activity window while the popup is visible
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 0.5f;
                mContext.getWindow().setAttributes(lp);
                mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
            return this;
        }

        public Builder show(View view, Object obj) {
            mObject = obj;
            show(view);
            return this;
        }

        public Builder show(View view, Object obj, int parent_possion) {
            this.parent_possion = parent_possion;
            show(view,obj);
            return this;
        }

        /**
         * Unchecked cast: the caller chooses T, and a wrong choice fails with ClassCastException
         * where the result is used.
         */
        public <T> T getBean() {
            return (T) mObject;
        }

        public Builder dismiss() {
            if (mPopupWindow == null) {
                return this;
            }
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            return this;
        }

        /**
         * mObject and parent_possion are read at click time, so the listener gets the values from
         * the most recent show. Long clicks are ignored, and null keeps any earlier listener.
         */
        public Builder setOnItemClicklistener(final ItemClicklistener itemClicklistener) {
            if (itemClicklistener == null) {
                return this;
            }
            mAdapter.setOnItemClicklistener(new OnItemClickListener<String>() {
                @Override
                public void onItemClickListener(View v, String data, int pos) {
                    // Dismissing first fires onDismiss, so the activity's opacity is restored
                    // before the callback runs.
                    mPopupWindow.dismiss();
                    itemClicklistener.onItemOnClick(v, data, pos, mObject, parent_possion);
                }

                @Override
                public void onItemLongClickListener(View v, String data, int pos) {

                }
            });

            return this;
        }

        public void init(Context context) {
            // The context must be an Activity, because its window is dimmed; any other Context
            // fails with ClassCastException here.
            mContext = (Activity) context;
            mContentView = LayoutInflater.from(context).inflate(R.layout.view_popup_common, null);
            mContentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recy_popucommon);

            // The popup is 80 percent of the window width, e.g. a width of 1080 gives 864.
            int width = (int) (0.8 * DisplayUtil.getWindowWidth(mContext));
            mPopupWindow = new PopupWindow(mContentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable together with a background drawable lets the back key and outside touches
            // close the popup.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.update();
            // Runs however the popup closes, undoing the dim applied in show.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restore the activity window's full opacity
                    WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    mContext.getWindow().setAttributes(lp);
                }
            });

            // Each row shows its string in tv_value.
            mAdapter = new CommonAdapter<String>(R.layout.item_center_popupwindow) {

                @Override
                public void onMyBindViewHolder(CommonViewHolder holder, String s, int i) {

                    holder.setText(R.id.tv_value, s);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addItemDecoration(new FloatBarItemDecoration1(mContext));
        }
    }
}
