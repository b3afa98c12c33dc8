/*
 * A service supplying the hour room search Fragment and accepting a listener for its city changes.
 */
package com.velralio.lib.common.support.service.hourroom;

import android.app.Fragment;

import com.velralio.comp_service.service.IService;

public interface IHourRoomSearchService extends IService {

    Fragment getFragment();

    void setCityChangeListener(OnHourRoomCityChangeListener listener);
}
