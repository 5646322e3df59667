/*
 * Backs the inner list inside each expanded group of PayHistoryBaseAdapter, taking one group's
 * string row as its items. getCount follows the array length and treats a null array as empty, and
 * getView inflates or reuses the row layout without binding the string to it.
 */
package com.yk.ammeter.ui.mine.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yk.ammeter.R;

/**
 * 
 * 描述：我的钱包，充值记录
 */

public class PayHistoryItemBaseAdapter extends BaseAdapter {
	private String[] mContent;
	Context context;

	public PayHistoryItemBaseAdapter(Context context, String[] mContent) {
		this.mContent = mContent;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mContent == null ? 0 : mContent.length;
	}

	@Override
	public Object getItem(int position) {
		return mContent == null ? 0 : mContent[position];
	}

	@Override
	public long getItemId(int position) {
		return getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_payhistory_chiler_itme, null);
		} else {
			view = convertView;
		}
		return view;
	}

}
