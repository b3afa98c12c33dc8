/*
 * Fragment pager adapter that pairs a fragment list with a title array; the page count follows the
 * titles, so getItem reads the fragment list at every index below the title count.
 */
package com.qualerel.widget.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CommonNavigationAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private String[] titles;

    protected CommonNavigationAdapter() {
        super(null);
    }

    public int getCount() {
        return titles == null ? 0 : titles.length;

    }

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes the pager drop and re-instantiate each
        // page whenever notifyDataSetChanged is called.
        return POSITION_NONE;
    }
}
