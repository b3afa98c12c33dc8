/*
 * Follows the same pattern for network load data: a NetLoadOption is stored as the payload, and
 * the monitor submits itself to the shared Reporter at a fixed level of 2.
 */
package com.velralio.android.hotelcontainer.apm.tracemonitor;

import com.velralio.android.hotelcontainer.network.monitor.NetLoadOption;
import com.qualerel.android.module.trace.Reporter;
import com.qualerel.logsender.trace.IMonitor;

public class NetWorkMonitor implements IMonitor {
    NetLoadOption option;

    public NetWorkMonitor setOption(NetLoadOption option) {
        this.option = option;
        return this;
    }

    public void report() {
        Reporter.getInstance().report(this);
    }

    @Override
    public Object getPayload() {
        return option;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
