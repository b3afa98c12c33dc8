package com.velralio.myelong.serviceimpl;

import android.app.Fragment;

import com.velralio.comp_service.serviceadapter.FragmentServiceAdapter;
import com.velralio.myelong.fragment.UserCenterFragment;

/**
 * The mine tab's page, offered as the Router service "ucenterFragment".
 */
public class UCenterFragmentServiceImpl extends FragmentServiceAdapter {

    @Override
    public Fragment getFragment() {
        return new UserCenterFragment();
    }
}
