/*
 * Wires the views of EquipmentDetailActivity's layout to that activity's fields and routes clicks
 * on a set of those views to its single onClick method, following ButterKnife's ViewBinder
 * contract. ButterKnife calls bind with a Finder and a source object that the Finder searches.
 * Each field is looked up by resource id, cast to its declared widget type and assigned directly
 * onto the target. Views that also take clicks are fetched once into a local and given a
 * DebouncingOnClickListener that forwards to target.onClick. unbind later clears each reference
 * that bind set, so the target cannot use these fields after unbind unless bind runs again.
 */
package com.yk.ammeter.ui.energy;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yk.ammeter.R;
import com.yk.ammeter.widgets.MListView;

/**
 * The type parameter accepts EquipmentDetailActivity or any subclass, so one binder serves both.
 * Because this class assigns the fields directly, every bound field must be reachable from this
 * package and cannot be private.
 */
public class EquipmentDetailActivity$$ViewBinder<T extends EquipmentDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs top to bottom and stops at the first lookup that fails. findRequiredView throws when
     * the id is absent from the source, and castView throws when the view found is not the
     * declared type; the quoted description names the field in the error. Fields assigned before a
     * failure stay set and later ones stay unassigned, so reordering these statements changes
     * which fields exist after a failed bind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // recyUser is cast to the platform RecyclerView, while recyBindequipment is cast to the
        // app's own MListView. Changing either widget in the layout XML therefore needs the
        // matching field type here and in the activity.
        target.recyUser = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recy_user, "field \'recyUser\'"), R.id.recy_user, "field \'recyUser\'");
        target.recyBindequipment = (MListView)finder.castView((View)finder.findRequiredView(source, R.id.recy_bindequipment, "field \'recyBindequipment\'"), R.id.recy_bindequipment, "field \'recyBindequipment\'");
        target.tvEquipmentTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_title, "field \'tvEquipmentTitle\'"), R.id.tv_equipment_title, "field \'tvEquipmentTitle\'");
        target.tvEquipmentSn = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_sn, "field \'tvEquipmentSn\'"), R.id.tv_equipment_sn, "field \'tvEquipmentSn\'");
        target.tvEquipmentKwh = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_kwh, "field \'tvEquipmentKwh\'"), R.id.tv_equipment_kwh, "field \'tvEquipmentKwh\'");
        // Views with a click handler are fetched once into a local so the same instance can be
        // cast into the field and also given a listener. The description names the method too, so
        // a missing id reports that both the field and the click binding depend on it.
        View view = (View)finder.findRequiredView(source, R.id.iv_edit_maxa, "field \'ivEditMaxa\' and method \'onClick\'");
        target.ivEditMaxa = (ImageView)finder.castView(view, R.id.iv_edit_maxa, "field \'ivEditMaxa\'");
        // The debouncing listener drops a click that arrives before its re-enable post has run on
        // the main thread, so a fast double tap on this icon reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target comes from the final parameter, so this listener keeps calling the same
                // activity instance for as long as the view holds the listener.
                target.onClick(v);
            }
        });
        // Input fields such as etMaxaNum are only located and cast here. No text watcher or
        // listener is attached, so reading or reacting to their contents is left to the activity.
        target.etMaxaNum = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_maxa_num, "field \'etMaxaNum\'"), R.id.et_maxa_num, "field \'etMaxaNum\'");
        target.tvEquipmentMaxa = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_maxa, "field \'tvEquipmentMaxa\'"), R.id.tv_equipment_maxa, "field \'tvEquipmentMaxa\'");
        target.etEquipmentPrice = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_equipment_price, "field \'etEquipmentPrice\'"), R.id.et_equipment_price, "field \'etEquipmentPrice\'");
        target.txtEqupmentPriceLift = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_equpment_price_lift, "field \'txtEqupmentPriceLift\'"), R.id.txt_equpment_price_lift, "field \'txtEqupmentPriceLift\'");
        target.tvEquipmentStatelift = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_statelift, "field \'tvEquipmentStatelift\'"), R.id.tv_equipment_statelift, "field \'tvEquipmentStatelift\'");
        target.tvEquipmentState = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_state, "field \'tvEquipmentState\'"), R.id.tv_equipment_state, "field \'tvEquipmentState\'");
        target.tvEquipmentMonthE = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_month_e, "field \'tvEquipmentMonthE\'"), R.id.tv_equipment_month_e, "field \'tvEquipmentMonthE\'");
        target.tvEquipmentDayE = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_day_e, "field \'tvEquipmentDayE\'"), R.id.tv_equipment_day_e, "field \'tvEquipmentDayE\'");
        target.tvEquipmentThatGl = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_that_gl, "field \'tvEquipmentThatGl\'"), R.id.tv_equipment_that_gl, "field \'tvEquipmentThatGl\'");
        target.tvEquipmentThatGl_a = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_that_gl_a, "field \'tvEquipmentThatGl_a\'"), R.id.tv_equipment_that_gl_a, "field \'tvEquipmentThatGl_a\'");
        target.tvEquipmentThatDl_a = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_that_dl_a, "field \'tvEquipmentThatDl_a\'"), R.id.tv_equipment_that_dl_a, "field \'tvEquipmentThatDl_a\'");
        target.tvEquipmentThatGl_b = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_that_gl_b, "field \'tvEquipmentThatGl_b\'"), R.id.tv_equipment_that_gl_b, "field \'tvEquipmentThatGl_b\'");
        target.tvEquipmentThatDl_b = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_that_dl_b, "field \'tvEquipmentThatDl_b\'"), R.id.tv_equipment_that_dl_b, "field \'tvEquipmentThatDl_b\'");
        target.tvEquipmentThatGl_c = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_that_gl_c, "field \'tvEquipmentThatGl_c\'"), R.id.tv_equipment_that_gl_c, "field \'tvEquipmentThatGl_c\'");
        target.tvEquipmentThatDl_c = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_that_dl_c, "field \'tvEquipmentThatDl_c\'"), R.id.tv_equipment_that_dl_c, "field \'tvEquipmentThatDl_c\'");
        // All four phase layouts (one single-phase and three per-phase) are required. The layout
        // must contain every one of these ids, whichever of them is visible at runtime; removing
        // one from the XML makes bind throw.
        target.ll1Phase = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_item_equipment_detail_1_phase, "field \'ll1Phase\'"), R.id.ll_item_equipment_detail_1_phase, "field \'ll1Phase\'");
        target.ll3Phase_a = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_item_equipment_detail_3_phase_a, "field \'ll3Phase_a\'"), R.id.ll_item_equipment_detail_3_phase_a, "field \'ll3Phase_a\'");
        target.ll3Phase_b = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_item_equipment_detail_3_phase_b, "field \'ll3Phase_b\'"), R.id.ll_item_equipment_detail_3_phase_b, "field \'ll3Phase_b\'");
        target.ll3Phase_c = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_item_equipment_detail_3_phase_c, "field \'ll3Phase_c\'"), R.id.ll_item_equipment_detail_3_phase_c, "field \'ll3Phase_c\'");
        target.tvEquipmentThatDl = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_equipment_that_dl, "field \'tvEquipmentThatDl\'"), R.id.tv_equipment_that_dl, "field \'tvEquipmentThatDl\'");
        // The same rule holds for the type-specific containers llEquipmentTypeWipm and, further
        // down, llEqupmentTypeWater. Both are looked up unconditionally, so a layout variant
        // lacking either id cannot be bound by this class.
        target.llEquipmentTypeWipm = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_equipment_type_wipm, "field \'llEquipmentTypeWipm\'"), R.id.ll_equipment_type_wipm, "field \'llEquipmentTypeWipm\'");
        target.tvColdWaterPrice = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_cold_water_price, "field \'tvColdWaterPrice\'"), R.id.tv_cold_water_price, "field \'tvColdWaterPrice\'");
        target.tvHotWaterPrice = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_hot_water_price, "field \'tvHotWaterPrice\'"), R.id.tv_hot_water_price, "field \'tvHotWaterPrice\'");
        target.tvMonthColdwater = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_month_coldwater, "field \'tvMonthColdwater\'"), R.id.tv_month_coldwater, "field \'tvMonthColdwater\'");
        target.tvDayColdwater = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_day_coldwater, "field \'tvDayColdwater\'"), R.id.tv_day_coldwater, "field \'tvDayColdwater\'");
        target.tvMonthHotwater = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_month_hotwater, "field \'tvMonthHotwater\'"), R.id.tv_month_hotwater, "field \'tvMonthHotwater\'");
        target.tvDayHotwater = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_day_hotwater, "field \'tvDayHotwater\'"), R.id.tv_day_hotwater, "field \'tvDayHotwater\'");
        target.tvColdwaterNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_coldwater_num, "field \'tvColdwaterNum\'"), R.id.tv_coldwater_num, "field \'tvColdwaterNum\'");
        target.tvHotwaterNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_hotwater_num, "field \'tvHotwaterNum\'"), R.id.tv_hotwater_num, "field \'tvHotwaterNum\'");
        target.llEqupmentTypeWater = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_equpment_type_water, "field \'llEqupmentTypeWater\'"), R.id.ll_equpment_type_water, "field \'llEqupmentTypeWater\'");
        // tvWpimBill, like every view below whose description says "and method 'onClick'", shares
        // the one target.onClick entry point. The handler receives the clicked View and has to
        // tell these callers apart from it, for example by its id.
        View view2 = (View)finder.findRequiredView(source, R.id.tv_wpim_bill, "field \'tvWpimBill\' and method \'onClick\'");
        target.tvWpimBill = (TextView)finder.castView(view2, R.id.tv_wpim_bill, "field \'tvWpimBill\'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the id separates this call to onClick from the one made by tvWpimBill just above,
        // since both listeners forward identically.
        View view3 = (View)finder.findRequiredView(source, R.id.tv_wpim_analysis, "field \'tvWpimAnalysis\' and method \'onClick\'");
        target.tvWpimAnalysis = (TextView)finder.castView(view3, R.id.tv_wpim_analysis, "field \'tvWpimAnalysis\'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ivRemarksEdit and tvRemarksEditSave are bound as plain fields with no click listener
        // here. Of the remarks views, only rlRemarksBtn below is wired to onClick.
        target.ivRemarksEdit = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_remarks_edit, "field \'ivRemarksEdit\'"), R.id.iv_remarks_edit, "field \'ivRemarksEdit\'");
        target.tvRemarksEditSave = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_remarks_edit_save, "field \'tvRemarksEditSave\'"), R.id.tv_remarks_edit_save, "field \'tvRemarksEditSave\'");
        View view4 = (View)finder.findRequiredView(source, R.id.rl_remarks_btn, "field \'rlRemarksBtn\' and method \'onClick\'");
        target.rlRemarksBtn = (RelativeLayout)finder.castView(view4, R.id.rl_remarks_btn, "field \'rlRemarksBtn\'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etRemarkName = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_remark_name, "field \'etRemarkName\'"), R.id.et_remark_name, "field \'etRemarkName\'");
        // tvUseScenesChange is clickable, while tvUseScenes, bound right after it, is a plain
        // display field.
        View view5 = (View)finder.findRequiredView(source, R.id.tv_use_scenes_change, "field \'tvUseScenesChange\' and method \'onClick\'");
        target.tvUseScenesChange = (TextView)finder.castView(view5, R.id.tv_use_scenes_change, "field \'tvUseScenesChange\'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvUseScenes = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_use_scenes, "field \'tvUseScenes\'"), R.id.tv_use_scenes, "field \'tvUseScenes\'");
        View view6 = (View)finder.findRequiredView(source, R.id.tv_group_chang, "field \'tvGroupChang\' and method \'onClick\'");
        target.tvGroupChang = (TextView)finder.castView(view6, R.id.tv_group_chang, "field \'tvGroupChang\'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both tvGroupChang and tvGroupName forward to onClick, so tapping either group view calls
        // the handler with that view as its argument.
        View view7 = (View)finder.findRequiredView(source, R.id.tv_group_name, "field \'tvGroupName\' and method \'onClick\'");
        target.tvGroupName = (TextView)finder.castView(view7, R.id.tv_group_name, "field \'tvGroupName\'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvWeightNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_weight_num, "field \'tvWeightNum\'"), R.id.tv_weight_num, "field \'tvWeightNum\'");
        // tvWeightNum above is display-only; the adjacent tvChangeWeight is the clickable one.
        View view8 = (View)finder.findRequiredView(source, R.id.tv_change_weight, "field \'tvChangeWeight\' and method \'onClick\'");
        target.tvChangeWeight = (TextView)finder.castView(view8, R.id.tv_change_weight, "field \'tvChangeWeight\'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvRechargeMoney = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_recharge_money, "field \'tvRechargeMoney\'"), R.id.tv_recharge_money, "field \'tvRechargeMoney\'");
        target.tvRechargeLastTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_recharge_last_time, "field \'tvRechargeLastTime\'"), R.id.tv_recharge_last_time, "field \'tvRechargeLastTime\'");
        // The two Buttons get the same debounced forwarding as the text views. castView fails here
        // if the layout declares these ids on a widget that is not a Button.
        View view9 = (View)finder.findRequiredView(source, R.id.btn_energy_onoroff, "field \'btnEnergyOnoroff\' and method \'onClick\'");
        target.btnEnergyOnoroff = (Button)finder.castView(view9, R.id.btn_energy_onoroff, "field \'btnEnergyOnoroff\'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view10 = (View)finder.findRequiredView(source, R.id.btn_roominorout, "field \'btnRoominorout\' and method \'onClick\'");
        target.btnRoominorout = (Button)finder.castView(view10, R.id.btn_roominorout, "field \'btnRoominorout\'");
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A LinearLayout can be a click target too. The listener is set on llUserLevel itself, so
        // taps inside it that no clickable child consumes reach onClick.
        View view11 = (View)finder.findRequiredView(source, R.id.ll_user_level, "field \'llUserLevel\' and method \'onClick\'");
        target.llUserLevel = (LinearLayout)finder.castView(view11, R.id.ll_user_level, "field \'llUserLevel\'");
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvInnvitation is the last view given a listener; every field bound after it is assigned
        // without one.
        View view12 = (View)finder.findRequiredView(source, R.id.tv_innvitation, "field \'tvInnvitation\' and method \'onClick\'");
        target.tvInnvitation = (TextView)finder.castView(view12, R.id.tv_innvitation, "field \'tvInnvitation\'");
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlRrecharge = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_recharge, "field \'rlRrecharge\'"), R.id.rl_recharge, "field \'rlRrecharge\'");
        // swipeRefresh is only located and cast here. This binder sets no refresh listener on it.
        target.swipeRefresh = (SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.swipe_refresh, "field \'swipeRefresh\'"), R.id.swipe_refresh, "field \'swipeRefresh\'");
        target.rlInnnvitation = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_innnvitation, "field \'rlInnnvitation\'"), R.id.rl_innnvitation, "field \'rlInnnvitation\'");
        target.ivEquipmentType = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_equipment_type, "field \'ivEquipmentType\'"), R.id.iv_equipment_type, "field \'ivEquipmentType\'");
        // The field floatBtnRefund is filled from R.id.tv_refund and cast to TextView, so the
        // field name does not follow the id. Renaming or retyping either side means updating this
        // line.
        target.floatBtnRefund = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_refund, "field \'floatBtnRefund\'"), R.id.tv_refund, "field \'floatBtnRefund\'");
    }

    /**
     * Clears the target's view references so the activity drops its hold on the bound views. It
     * performs no lookups, so it cannot fail on missing ids, and it leaves the click listeners set
     * in bind attached to their views.
     */
    @Override
    public void unbind(T target) {
        // The nulling order mirrors bind's assignment order, which makes it easy to check that a
        // field added to bind is also cleared here.
        target.recyUser = null;
        target.recyBindequipment = null;
        target.tvEquipmentTitle = null;
        target.tvEquipmentSn = null;
        target.tvEquipmentKwh = null;
        target.ivEditMaxa = null;
        target.etMaxaNum = null;
        target.tvEquipmentMaxa = null;
        target.etEquipmentPrice = null;
        target.txtEqupmentPriceLift = null;
        target.tvEquipmentStatelift = null;
        target.tvEquipmentState = null;
        target.tvEquipmentMonthE = null;
        target.tvEquipmentDayE = null;
        target.tvEquipmentThatGl = null;
        target.tvEquipmentThatGl_a = null;
        target.tvEquipmentThatDl_a = null;
        target.tvEquipmentThatGl_b = null;
        target.tvEquipmentThatDl_b = null;
        target.tvEquipmentThatGl_c = null;
        target.tvEquipmentThatDl_c = null;
        target.ll1Phase = null;
        target.ll3Phase_a = null;
        target.ll3Phase_b = null;
        target.ll3Phase_c = null;
        target.tvEquipmentThatDl = null;
        target.llEquipmentTypeWipm = null;
        target.tvColdWaterPrice = null;
        target.tvHotWaterPrice = null;
        target.tvMonthColdwater = null;
        target.tvDayColdwater = null;
        target.tvMonthHotwater = null;
        target.tvDayHotwater = null;
        target.tvColdwaterNum = null;
        target.tvHotwaterNum = null;
        target.llEqupmentTypeWater = null;
        // After unbind, any use of these fields, for example in a delayed callback, sees null, so
        // such code must check for null or avoid the fields.
        target.tvWpimBill = null;
        target.tvWpimAnalysis = null;
        target.ivRemarksEdit = null;
        target.tvRemarksEditSave = null;
        target.rlRemarksBtn = null;
        target.etRemarkName = null;
        target.tvUseScenesChange = null;
        target.tvUseScenes = null;
        target.tvGroupChang = null;
        target.tvGroupName = null;
        target.tvWeightNum = null;
        target.tvChangeWeight = null;
        target.tvRechargeMoney = null;
        target.tvRechargeLastTime = null;
        target.btnEnergyOnoroff = null;
        target.btnRoominorout = null;
        target.llUserLevel = null;
        target.tvInnvitation = null;
        target.rlRrecharge = null;
        target.swipeRefresh = null;
        target.rlInnnvitation = null;
        target.ivEquipmentType = null;
        // floatBtnRefund is the last field bind assigns, so this line completes the clearing of
        // every reference set above.
        target.floatBtnRefund = null;
    }
}
