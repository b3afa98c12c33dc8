/* Stand-in for the Baidu location SDK (com.baidu.location): the abstract listener form a
   LocationClient hands its results to. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
