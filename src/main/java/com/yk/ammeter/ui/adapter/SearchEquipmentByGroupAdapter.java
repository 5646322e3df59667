package com.yk.ammeter.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;

import com.yk.ammeter.biz.model.BasePage;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.biz.model.EnergyListBean;
import com.yk.ammeter.biz.model.SearchGroupBean;
import com.yk.ammeter.util.PrefAppStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Search by group: the groups found (SearchGroupBean) with, at the same index, the page of their
 * devices loaded on expand. Group and device rows are drawn as in SearchEquipmentAdapter; a
 * group's name and stats come from the cached group list, matched by group id.
 */
public class SearchEquipmentByGroupAdapter extends SearchEquipmentAdapter {
    private final Activity mActivity;
    private final List<SearchGroupBean> searchGroups;
    private final List<BasePage<EnergyListBean>> groupPages;
    private final List<EnergyGroupBean> groups;
    private final List<List<EnergyListBean>> children;

    /**
     * The two lists are kept by reference; their content is read again on notifyDataSetChanged.
     */
    public SearchEquipmentByGroupAdapter(Activity context, List<SearchGroupBean> searchGroups,
                                         List<BasePage<EnergyListBean>> groupPages, LayoutInflater inflater) {
        this(context, searchGroups, groupPages, new ArrayList<EnergyGroupBean>(), new ArrayList<List<EnergyListBean>>());
    }

    private SearchEquipmentByGroupAdapter(Activity context, List<SearchGroupBean> searchGroups,
                                          List<BasePage<EnergyListBean>> groupPages,
                                          List<EnergyGroupBean> groups, List<List<EnergyListBean>> children) {
        super(context, groups, children);
        this.mActivity = context;
        this.searchGroups = searchGroups;
        this.groupPages = groupPages;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public void notifyDataSetChanged() {
        groups.clear();
        children.clear();
        List<EnergyGroupBean> cachedGroups = PrefAppStore.getEnergyGroupBean_DataBean(mActivity);
        for (int i = 0; i < searchGroups.size(); i++) {
            groups.add(findGroup(cachedGroups, searchGroups.get(i)));
            BasePage<EnergyListBean> page = i < groupPages.size() ? groupPages.get(i) : null;
            children.add(page == null ? null : page.getDatas());
        }
        super.notifyDataSetChanged();
    }

    /**
     * A group missing from the cache is shown by its id, with zero stats.
     */
    private EnergyGroupBean findGroup(List<EnergyGroupBean> cachedGroups, SearchGroupBean searchGroup) {
        if (cachedGroups != null) {
            for (EnergyGroupBean group : cachedGroups) {
                if (group.getGroup_id() == searchGroup.getGroupId()) return group;
            }
        }
        EnergyGroupBean group = new EnergyGroupBean();
        group.setGroup_id(searchGroup.getGroupId());
        group.setGroup_name(String.valueOf(searchGroup.getGroupId()));
        group.setEquipmentGroupStats(new EnergyGroupBean.EquipmentGroupStatsBean());
        return group;
    }
}
