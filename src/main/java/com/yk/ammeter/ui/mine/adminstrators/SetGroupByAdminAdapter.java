/*
 * Builds the rows of the group list from the same bean list that the activity edits, showing each
 * group's name, its checked icon and, on the first row of each initial, a header. A row tap reads
 * the bean's current checked flag and asks the hosting activity to flip it, so the context passed
 * in must be a SetAdministratorsJurisdictionActivity. The activity then updates the beans and
 * calls notifyDataSetChanged, and getView redraws the rows from the flags.
 */
package com.yk.ammeter.ui.mine.adminstrators;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.ammeter.R;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.util.HanziToPinyin;

import java.util.List;

public class SetGroupByAdminAdapter extends BaseAdapter{
	private Context context;
	private List<EnergyGroupBean> list;
	public SetGroupByAdminAdapter(Context context, List<EnergyGroupBean> list) {
		super();
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}
	@Override
	public Object getItem(int position) {
		return list==null?0:list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches child views only for a new row; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_set_itemadministrator, null);
			holder.tv_itme_pingheade = (TextView)convertView.findViewById(R.id.tv_itme_pingheade);
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_group_name);
			holder.tv_type = (TextView)convertView.findViewById(R.id.tv_group_type);
			holder.iv_cheack = (ImageView)convertView.findViewById(R.id.iv_cheack);
			holder.rl_bg=convertView.findViewById(R.id.rl_bg);
			holder.iv_cheack.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(list.get(position).isHeadPingyin()){
			holder.tv_itme_pingheade.setVisibility(View.VISIBLE);
			holder.tv_itme_pingheade.setText(HanziToPinyin.getPingyin(list.get(position).getGroup_name().trim()));
		}else{
			// Recycled rows may still carry an old header, so non-head rows hide it and clear the
			// text.
			holder.tv_itme_pingheade.setVisibility(View.GONE);
			holder.tv_itme_pingheade.setText("");
		}
		holder.tv_name.setText(list.get(position).getGroup_name());
		// The listener is set again on every bind because a recycled row now stands for a
		// different position.
		holder.rl_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read when the row is tapped, not when it is bound, so a tap always
				// flips the current state.
				Boolean ischeacked=list.get(position).isChecked();
				((SetAdministratorsJurisdictionActivity)context).checkedStateChange(position,!ischeacked);
			}
		});
		fillValue(position, holder);
		return convertView;
	}

	private void fillValue(int position, ViewHolder holder) {
		// Chooses the icon on every bind so that a recycled row does not keep the previous row's
		// icon.
		if(list.get(position).isChecked()){
			holder.iv_cheack.setImageResource(R.drawable.selection_check);
		}else{
			holder.iv_cheack.setImageResource(R.drawable.selection_no_check);
		}
	}

	private class ViewHolder {
		TextView tv_itme_pingheade,tv_name,tv_type;
		ImageView iv_cheack;
		View rl_bg;
	}
}
