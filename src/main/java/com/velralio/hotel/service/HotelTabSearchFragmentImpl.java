/*
 * Supplies the hotel search tab to the home screen: getFragment builds and keeps a new
 * TabSearchFragment on each call, and getTabIndex asks the last one built for its tag, or returns
 * 0 before any exists.
 */
package com.velralio.hotel.service;

import android.app.Fragment;

import com.velralio.hotel.fragment.TabSearchFragment;
import com.velralio.lib.common.support.service.hotel.IHomeSearchTabFragmentService;

public class HotelTabSearchFragmentImpl implements IHomeSearchTabFragmentService {

    private TabSearchFragment fragment;

    @Override
    public int getTabIndex() {
        if (fragment != null) {
           return  fragment.getTagName();
        }
        return 0;
    }

    @Override
    public Fragment getFragment() {
        fragment = new TabSearchFragment();
        return fragment;
    }
}
