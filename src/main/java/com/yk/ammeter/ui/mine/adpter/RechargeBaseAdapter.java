/*
 * Turns a list of recharge records into list rows, one per record, using a view holder kept in
 * each row's tag. getView inflates the item_detail_jl layout for a new row and caches its six
 * views in a BindMe; on reuse it reads them back from the tag. It then binds the user name, the
 * amount with a leading plus sign, the formatted creation time, a payment-type label and a fixed
 * yellow icon.
 */
package com.yk.ammeter.ui.mine.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.ammeter.R;
import com.yk.ammeter.ui.mine.modle.ChongZhiJLInfo;
import com.yk.ammeter.util.DateFormat;
import com.yk.ammeter.widgets.CircleImageView;

import java.util.ArrayList;

public class RechargeBaseAdapter extends BaseAdapter {
	Context context;
	ArrayList<ChongZhiJLInfo.DataBean> datalist;
	/**
	 * Holder of the row bound most recently; each getView call overwrites it, so it means nothing
	 * outside that call.
	 */
	BindMe bindMe;

	public RechargeBaseAdapter(Context context, ArrayList<ChongZhiJLInfo.DataBean> datalist) {
		this.context = context;
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist == null ? null : datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class BindMe {
		TextView tv_Name;
		TextView tv_Money;
		TextView tv_Type;
		CircleImageView Tv_NameType;
		TextView tv_Time;
		TextView tv_LastTime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			bindMe = new BindMe();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_detail_jl, null);
			bindMe.tv_Name = (TextView) view.findViewById(R.id.item_detail_name);
			bindMe.Tv_NameType = (CircleImageView) view.findViewById(R.id.tv_itme_detail_typename);
			bindMe.tv_Money = (TextView) view.findViewById(R.id.item_item_detail_money);
			bindMe.tv_Time = (TextView) view.findViewById(R.id.item_detail_time);
			bindMe.tv_Type = (TextView) view.findViewById(R.id.itme_detial_typexx);
			bindMe.tv_LastTime = (TextView) view.findViewById(R.id.tv_last_time);
			view.setTag(bindMe);
		} else {
			view = convertView;
			bindMe = (BindMe) view.getTag();
		}
		bindMe.tv_Name.setText(datalist.get(position).getUser_name());
		bindMe.tv_Money.setText("+" + datalist.get(position).getPrice());
		// The layout's second time line is always hidden here, because recharge rows show only a
		// creation time.
		bindMe.tv_LastTime.setVisibility(View.GONE);
		String date1 = datalist.get(position).getCreatetime();
		String time1 = DateFormat.formatDate4(date1);
		bindMe.tv_Time.setText("创建时间：" + time1);
		String type;
		// Pay type 0 gives the Alipay label and 1 the WeChat label, while 7 gives the ad-reward
		// label; any other value falls through to the offline-recharge label, so type 3, for
		// example, reads as offline.
		if (datalist.get(position).getPay_type() == 0) {
			type = "支付宝充值";
		} else if (datalist.get(position).getPay_type() == 1) {
			type = "微信充值";
		} else {
			if (datalist.get(position).getPay_type() == 7) {
				type = "广告奖励";
			} else {
				type = "线下充值";
			}
		}
		bindMe.tv_Type.setText("" + type);
		bindMe.Tv_NameType.setImageResource(R.drawable.recharge_yellow);
		return view;
	}

}
