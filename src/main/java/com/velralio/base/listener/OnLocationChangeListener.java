/*
 * Callback pair that receives either a new ILocation or an error message.
 */
package com.velralio.base.listener;

import com.velralio.base.interfaces.location.ILocation;

public interface OnLocationChangeListener {

    void onLocationChanged(ILocation loc);

    void onError(String msg);

}
