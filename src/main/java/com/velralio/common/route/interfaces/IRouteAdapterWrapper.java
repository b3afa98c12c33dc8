package com.velralio.common.route.interfaces;

/**
 * A route config whose page takes its parameters through an adapter.
 */
public interface IRouteAdapterWrapper extends IRouteConfig {

    IRouteAdapter getAdapter();
}
