/*
 * Service contract that supplies a Fragment and takes a listener to be told when the city changes.
 */
package com.velralio.lib.common.support.service.minsu;

import android.app.Fragment;

import com.velralio.comp_service.service.IService;

public interface IMinsuSearchService extends IService {
    Fragment getFragment();

    void registerCityChangeListener(OnMinsuCityChangeListener onMinsuCityChangeListener);
}
