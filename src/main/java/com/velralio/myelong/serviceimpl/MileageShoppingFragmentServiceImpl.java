package com.velralio.myelong.serviceimpl;

import android.app.Fragment;

import com.velralio.comp_service.serviceadapter.FragmentServiceAdapter;
import com.velralio.myelong.fragment.MileageShoppingRecommendFragment;

/**
 * The mileage mall's goods list, offered as the Router service "mileageShoppingFragment".
 */
public class MileageShoppingFragmentServiceImpl extends FragmentServiceAdapter {

    @Override
    public Fragment getFragment() {
        return new MileageShoppingRecommendFragment();
    }
}
