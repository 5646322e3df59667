/*
 * Lists the groups a device, identified by sn, can be moved into; the row whose id equals group_id
 * shows the rl_xuanzhong marker. Tapping a row opens a confirm dialog, and confirming calls
 * update, which sends the move through XutilsHelper.updateGroup. The reply is parsed with Gson
 * into HttpMessge and its message is toasted. On success the target group becomes the current
 * group_id and the list is redrawn, so the marker moves to the new row.
 */
package com.yk.ammeter.ui.adapter;

import android.view.View;

import com.google.gson.Gson;
import com.yk.ammeter.App;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.biz.model.EquipmentGroup_Edit_Bean;
import com.yk.ammeter.biz.model.HttpMessge;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;

import org.xutils.common.Callback;

public class Equipment_UpadateGroup_Adapter extends CommonAdapter<EquipmentGroup_Edit_Bean> {
    String sn;
    /**
     * Current group of the device; binding reads it and the update callback rewrites it.
     */
    int group_id;
    int id;

    public Equipment_UpadateGroup_Adapter(final String sn,int group_id) {
        super(R.layout.item_udedit_group, null);
        this.sn = sn;
        this.group_id = group_id;
    }
Gson gson=new Gson();
    @Override
    public void onMyBindViewHolder(final CommonViewHolder holder, final EquipmentGroup_Edit_Bean data, int position) {
        holder.setText(R.id.tv_group_name, data.getGroup_name());
        // Visibility is set in both branches because a recycled holder may still show the marker
        // from another row.
        if (data.getGroup_id() == group_id) {
            holder.setVisibility(R.id.rl_xuanzhong, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.rl_xuanzhong, View.GONE);
        }

        holder.getView(R.id.rl_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TAlertDialog(holder.getContentView().getContext()).builde()
                        .setTitle(null)
                        .setMsg("修改到组:" + data.getGroup_name())
                        .setPositiveButton(null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // group_id is read from the adapter field at the moment of the
                                // click, not at bind time, so a move that already succeeded is
                                // reflected here.
                                update(group_id,data.getGroup_id());
                            }
                        }).setNegativeBotton(null, null)
                        .show();

            }
        });
    }

    private void update(final int current_group_id, final int move_group_id) {
        XutilsHelper.getInstance(App.getAppCtx()).updateGroup(current_group_id,move_group_id,sn, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A null reply skips parsing, but the list is still redrawn.
                if(s!=null){
                    HttpMessge message = gson.fromJson(s, HttpMessge.class);
                    AToast.showLongToast(""+message.getMsg());
                    if(message.isSuccess()){
                        // Only a successful reply moves the marker; with current group 2 and
                        // target 5, group_id becomes 5 and row 5 shows the marker after
                        // notifyDataSetChanged.
                        group_id=move_group_id;
                    }
                }

                notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On a request error the connectivity message is left to JudgeInternet, and
                // group_id keeps its old value.
                JudgeInternet.isInternetMsg();

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
