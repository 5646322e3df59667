package com.yk.ammeter.ui.mine.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per fragment of the list (明细: recharge and withdrawal records), in list order.
 */
public class MingxianFragmentAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public MingxianFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
