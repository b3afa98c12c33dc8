/*
 * Creates the search fragment on request and forwards a city change listener to it.
 */
package com.velralio.minsu.serviceimpl;

import android.app.Fragment;

import com.velralio.lib.common.support.service.minsu.IMinsuSearchService;
import com.velralio.lib.common.support.service.minsu.OnMinsuCityChangeListener;
import com.velralio.minsu.fragment.MinSuSearchTujiaFragment;

public class TuJiaMinSuSearchServiceImpl implements IMinsuSearchService {

    private MinSuSearchTujiaFragment fragment;

    @Override
    public void registerCityChangeListener(OnMinsuCityChangeListener onMinsuCityChangeListener) {
        // A listener registered before getFragment runs is dropped. Because each getFragment call
        // replaces the stored fragment, the listener reaches only the most recent one.
        if (fragment != null) {
            fragment.setCityChangeListener(onMinsuCityChangeListener);
        }
    }

    @Override
    public Fragment getFragment() {
        fragment = new MinSuSearchTujiaFragment();
        return fragment;
    }
}
