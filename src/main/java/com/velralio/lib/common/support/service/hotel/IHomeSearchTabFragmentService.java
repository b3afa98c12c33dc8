/*
 * A service supplying a framework android.app.Fragment plus the tab index it occupies.
 */
package com.velralio.lib.common.support.service.hotel;

import android.app.Fragment;

import com.velralio.comp_service.service.IService;

public interface IHomeSearchTabFragmentService extends IService {

    Fragment getFragment();

    int getTabIndex();
}
