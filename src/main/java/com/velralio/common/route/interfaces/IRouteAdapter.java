package com.velralio.common.route.interfaces;

import android.os.Bundle;

/**
 * Turns a route's JSON parameters into the extras the page reads.
 */
public interface IRouteAdapter {

    void adapt(Bundle bundle, String param);
}
