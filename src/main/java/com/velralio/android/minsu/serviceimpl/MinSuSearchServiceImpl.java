/*
 * Hands out a MinSuSearchFragment and forwards a city-change listener to the last one handed out.
 */
package com.velralio.android.minsu.serviceimpl;

import android.app.Fragment;

import com.velralio.android.minsu.fragment.MinSuSearchFragment;
import com.velralio.lib.common.support.service.minsu.IMinsuSearchService;
import com.velralio.lib.common.support.service.minsu.OnMinsuCityChangeListener;

public class MinSuSearchServiceImpl implements IMinsuSearchService {
    private MinSuSearchFragment fragment;

    @Override
    public void registerCityChangeListener(OnMinsuCityChangeListener listener) {
        // A listener registered before any getFragment call is dropped, and each later getFragment
        // makes a fresh fragment without it.
        if (fragment != null) {
            fragment.setCityChangeListener(listener);
        }
    }

    @Override
    public Fragment getFragment() {
        fragment = new MinSuSearchFragment();
        return fragment;
    }
}
