package com.velralio.comp_service.applike;

/**
 * A module's entry point: Router.registerComponent creates it and calls onCreate (the module registers its routes
 * and services), unregisterComponent calls onStop.
 */
public interface IApplicationLike {

    void onCreate();

    void onStop();
}
