/*
 * Gives the fragment service layer a new HomeFragment on every getFragment call, so no two callers
 * share one instance.
 */
package com.velralio.android.home.serviceimpl;

import android.app.Fragment;

import com.velralio.android.home.HomeFragment;
import com.velralio.comp_service.serviceadapter.FragmentServiceAdapter;

public class HomeFragmentServiceImpl extends FragmentServiceAdapter {

    @Override
    public Fragment getFragment() {
        return new HomeFragment();
    }
}
