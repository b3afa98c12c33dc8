/*
 * Abstract base with an empty onNetStatusChanged; subclasses still have to implement
 * onNetworkChanged.
 */
package com.velralio.base.listener;

public abstract class NetStatusChangeListener implements NetStatusInterface {

        public void onNetStatusChanged(NetStatusInterface.NetStatus status) {
        }

}
