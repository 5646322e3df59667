/*
 * Shows each group row with its name and a ticked or unticked image, and passes row taps to the
 * hosting SetPriceActivity. That activity updates the bean's checked flag and the selected-id
 * list, then refreshes the list so the row is drawn again.
 */
package com.yk.ammeter.ui.mine.price;

import android.view.View;
import android.widget.ImageView;

import com.yk.ammeter.R;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;

import java.util.List;

/**
 * 分组的适配器
 */

public class UpdatePriceAdapter extends CommonAdapter<EnergyGroupBean> {
    public UpdatePriceAdapter(int layoutId, List<EnergyGroupBean> data) {
        super(layoutId, data);
    }

    private void fillValue(final int position, CommonViewHolder holder) {
        // The image follows the bean's checked flag, so the refresh after a tap shows the new
        // state.
        if (mData.get(position).isChecked()) {
            holder.<ImageView>getView(R.id.iv_cheack).setImageResource(R.drawable.selection_check);
        } else {
            holder.<ImageView>getView(R.id.iv_cheack).setImageResource(R.drawable.selection_no_check);
        }

    }

    @Override
    public void onMyBindViewHolder(final CommonViewHolder holder, final EnergyGroupBean dataBean, final int position) {
        holder.setText(R.id.tv_group_name, dataBean.getGroup_name());
        fillValue(position, holder);
        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the opposite of the current flag; the cast needs the row view's context
                // to be SetPriceActivity.
                Boolean checked = dataBean.isChecked();
                ((SetPriceActivity)holder.getContentView().getContext()).checkedStateChange(position,!checked);
            }
        });

    }
}
