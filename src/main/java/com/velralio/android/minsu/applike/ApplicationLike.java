/*
 * Registers the two search services with the shared Router under string keys when the component is
 * created; onStop does nothing.
 */
package com.velralio.android.minsu.applike;

import com.velralio.android.minsu.serviceimpl.HourRoomSearchServiceImpl;
import com.velralio.comp_service.applike.IApplicationLike;
import com.velralio.comp_service.router.Router;
import com.velralio.minsu.serviceimpl.TuJiaMinSuSearchServiceImpl;

import java.io.Serializable;

public class ApplicationLike implements IApplicationLike, Serializable {
    @Override
    public void onCreate() {
        // Each onCreate call builds new service instances and registers them again under the same
        // keys.
        Router.getInstance().addService("hourRoomSearchFragment", new HourRoomSearchServiceImpl());
        Router.getInstance().addService("minSuSearchFragment", new TuJiaMinSuSearchServiceImpl());
    }

    @Override
    public void onStop() {

    }
}
