/*
 * Feeds an expandable list whose groups come from an array of strings and whose single child per
 * group holds a nested list of that group's strings. getGroupView inflates or reuses a group row
 * but binds no text to it. getChildView fills the child's inner list by passing the matching row
 * of the two-dimensional array to PayHistoryItemBaseAdapter. Both arrays are indexed by the same
 * group position, so row i of childeContent belongs to group i.
 */
package com.yk.ammeter.ui.mine.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.yk.ammeter.R;
import com.yk.ammeter.widgets.MListView;

/**
 * 描述：我的钱包，充值记录
 */

public class PayHistoryBaseAdapter extends BaseExpandableListAdapter {
    /**
     * Group labels; the array's length sets the group count, and a null array yields no groups.
     */
    String[] groupContent;
    /**
     * One row per group, passed whole to the inner list adapter, so row i must exist for every
     * group i that can be expanded.
     */
    String[][] childeContent;
    Context mcontext;

    public PayHistoryBaseAdapter(Context mcontext, String[] groupContent,
                                 String[][] childeContent) {
        this.groupContent = groupContent;
        this.childeContent = childeContent;
        this.mcontext = mcontext;
    }

    @Override
    public int getGroupCount() {
        return groupContent == null ? 0 : groupContent.length;
    }

    class Bindchild {
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 每组只有一个子项，其中包含整组的列表
        return childeContent == null ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupContent == null ? null : groupContent[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childeContent == null ? null
                : childeContent[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they stay stable only while the arrays are not reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childeContent[groupPosition] == null ? 0 : childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view = null;

        // When there is no recycled view, the layout is inflated with no parent; either way the
        // row is returned without text from groupContent.
        if (convertView == null) {
            view = LayoutInflater.from(mcontext).inflate(
                    R.layout.item_historicalbill_group, null);

        } else {
            view = convertView;
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(mcontext).inflate(
                    R.layout.item_payhistory_children, null);
        } else {
            view = convertView;
        }
        // The inner list gets a new PayHistoryItemBaseAdapter on every call, including for a
        // reused view, so a recycled child view shows the current group's rows rather than those
        // of the group it last displayed.
        MListView ml = (MListView) view.findViewById(R.id.mlv_item);
        ml.setAdapter(new PayHistoryItemBaseAdapter(mcontext,
                childeContent[groupPosition]));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
