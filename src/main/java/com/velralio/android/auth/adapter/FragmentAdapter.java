package com.velralio.android.auth.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import com.dp.android.ui.pageradapter.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the login screen: one fragment per page, in list order.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
