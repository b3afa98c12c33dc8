/*
 * Network callback contract with a boolean connectivity hook and a three-state status enum: GOOD,
 * BAD and OFFLINE.
 */
package com.velralio.base.listener;

public interface NetStatusInterface {
    /**
     * 监听网络状态
     * @param isConnected
     */
    public void onNetworkChanged(boolean isConnected);

    public  enum NetStatus {
        /** 局域网可以访问公网 **/
        GOOD,
        BAD,
        OFFLINE;
    }
}
