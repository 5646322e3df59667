/*
 * Binds withdrawal records to rows of the same item layout the recharge list uses, caching the row
 * views in a BindMe kept in each row's tag. Each row shows the payee name, the amount with a
 * leading minus sign, and times and a status chosen by pay_state: 1 is pending, 2 succeeded, and
 * any other value counts as failed. Rows are recycled, so every branch sets the text, visibility,
 * icon and colour of each view it touches, and a reused row shows none of the previous record's
 * values.
 */
package com.yk.ammeter.ui.mine.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.ammeter.R;
import com.yk.ammeter.ui.mine.modle.Mywithdrawallog;
import com.yk.ammeter.util.DateFormat;
import com.yk.ammeter.widgets.CircleImageView;

import java.util.ArrayList;

/**
 * 提现记录
 *          */

public class WithdrawalsRecordAdapter extends BaseAdapter {
	Context context;
	ArrayList<Mywithdrawallog.Data> datalist;
	/**
	 * Holder of the row bound most recently; each getView call overwrites it.
	 */
	BindMe bindMe;

	public WithdrawalsRecordAdapter(Context context, ArrayList<Mywithdrawallog.Data> datalist) {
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
		bindMe.tv_Name.setText(datalist.get(position).getPay_name());
		bindMe.tv_Money.setText("-" + datalist.get(position).getMoney());
		// Pending rows show the creation time and, when one can be formatted, an expected arrival
		// time. Finished rows show only the processing time taken from getOvertime.
		if (datalist.get(position).getPay_state() == 1) {//待处理
			String date1 = datalist.get(position).getCreatetime();
			String time1 = DateFormat.formatDate4(date1);
			bindMe.tv_Time.setText("创建时间：" + time1);
			String date2 = datalist.get(position).getLatest_time();
			String time2 = DateFormat.formatDate4(date2);
			// When time2 is null, this line's text is cleared and the line is hidden,
			// so a reused view carries no stale date.
			if (time2 != null) {
				bindMe.tv_LastTime.setText("预计到账时间: " + time2);
				bindMe.tv_LastTime.setVisibility(View.VISIBLE);
			} else {
				bindMe.tv_LastTime.setText("");
				bindMe.tv_LastTime.setVisibility(View.GONE);
			}
		} else {
			// For finished withdrawals the expected-arrival line is cleared and hidden, because it
			// applies only while a request is pending.
			String date2 = datalist.get(position).getOvertime();
			String time2 = DateFormat.formatDate4(date2);
			bindMe.tv_LastTime.setText("");
			bindMe.tv_Time.setText("处理时间：" + time2);
			bindMe.tv_LastTime.setVisibility(View.GONE);
		}

		String type;
		// pay_state picks the icon and the status colour together. Pending shows green text with
		// the yellow icon, and success shows the app's blue colour resource with the yellow icon.
		// Any other state, such as 3, shows red text with the gray icon.
		if (datalist.get(position).getPay_state() == 1) {
			type = "处理中..";
			bindMe.Tv_NameType.setImageResource(R.drawable.withdrawals_yellow);
			bindMe.tv_Type.setTextColor(Color.parseColor("#008000"));
		} else if (datalist.get(position).getPay_state() == 2) {
			type = "提现成功";
			bindMe.Tv_NameType.setImageResource(R.drawable.withdrawals_yellow);
			bindMe.tv_Type.setTextColor(context.getResources().getColor(R.color.ammeter_blue));
		} else {
			type = "提现失败";
			bindMe.Tv_NameType.setImageResource(R.drawable.withdrawals_gray);
			bindMe.tv_Type.setTextColor(Color.parseColor("#FF0000"));
		}

		bindMe.tv_Type.setText("" + type);
		return view;
	}
}
