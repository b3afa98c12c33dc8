/*
 * Hands out a HourRoomSearchFragment and forwards a city-change listener to the last one handed
 * out.
 */
package com.velralio.android.minsu.serviceimpl;

import android.app.Fragment;

import com.velralio.android.minsu.fragment.HourRoomSearchFragment;
import com.velralio.lib.common.support.service.hourroom.IHourRoomSearchService;
import com.velralio.lib.common.support.service.hourroom.OnHourRoomCityChangeListener;

public class HourRoomSearchServiceImpl implements IHourRoomSearchService {
    private HourRoomSearchFragment fragment;

    @Override
    public void setCityChangeListener(OnHourRoomCityChangeListener listener) {
        // A listener set before any getFragment call is dropped, and each later getFragment makes
        // a fresh fragment without it.
        if (fragment != null){
            fragment.setCityChangeListener(listener);
        }
    }

    @Override
    public Fragment getFragment() {
        fragment = new HourRoomSearchFragment();
        return fragment;
    }
}
