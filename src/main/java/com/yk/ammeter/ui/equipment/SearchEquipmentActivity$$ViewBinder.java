/*
 * Binds ten views of the equipment search screen to fields of a SearchEquipmentActivity and clears
 * them again. bind finds each view by its resource id in the given source through the Finder,
 * casts it to the field's type and assigns it. unbind sets the same ten fields back to null. bind
 * has to run before the activity touches these fields, so the activity calls ButterKnife.bind
 * right after setContentView.
 */
package com.yk.ammeter.ui.equipment;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yk.ammeter.R;
import com.yk.ammeter.widgets.TagCloudLayout;

/**
 * The binder is generic over T so it also serves subclasses of the activity. It writes the
 * target's fields directly, so those fields must stay visible to this package and cannot be
 * private.
 */
public class SearchEquipmentActivity$$ViewBinder<T extends SearchEquipmentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn. findRequiredView reports a missing id using
        // the quoted field description, so a layout without any of these ids stops binding at that
        // lookup.
        View view;
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
        target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
        // The tag_layout id fills the field tagHistory, so the field name does not follow the id
        // here.
        view = finder.findRequiredView(source, R.id.tag_layout, "field 'tagHistory'");
        target.tagHistory = finder.castView(view, R.id.tag_layout, "field 'tagHistory'");
        view = finder.findRequiredView(source, R.id.ll_history, "field 'llHistory'");
        target.llHistory = finder.castView(view, R.id.ll_history, "field 'llHistory'");
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
        target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
        view = finder.findRequiredView(source, R.id.expand_list_search, "field 'mExListview'");
        target.mExListview = finder.castView(view, R.id.expand_list_search, "field 'mExListview'");
        view = finder.findRequiredView(source, R.id.frame_layout_content, "field 'frameLayoutContent'");
        target.frameLayoutContent = finder.castView(view, R.id.frame_layout_content, "field 'frameLayoutContent'");
        view = finder.findRequiredView(source, R.id.ll_searchwipm_auto, "field 'llSearchwipmAuto'");
        target.llSearchwipmAuto = finder.castView(view, R.id.ll_searchwipm_auto, "field 'llSearchwipmAuto'");
        view = finder.findRequiredView(source, R.id.tv_histroy_clear, "field 'mTvHistroyClear'");
        target.mTvHistroyClear = finder.castView(view, R.id.tv_histroy_clear, "field 'mTvHistroyClear'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind assigned, one for one, so the activity does not keep
        // references to the views after unbinding.
        target.tvSearch = null;
        target.etSearch = null;
        target.llSearch = null;
        target.tagHistory = null;
        target.llHistory = null;
        target.tvMsg = null;
        target.mExListview = null;
        target.frameLayoutContent = null;
        target.llSearchwipmAuto = null;
        target.mTvHistroyClear = null;
    }
}
