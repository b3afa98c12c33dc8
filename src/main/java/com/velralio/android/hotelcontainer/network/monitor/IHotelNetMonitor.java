/*
 * Contract for request monitoring: recordRequest marks a request's options before it is sent, and
 * recordResponse runs once per final outcome with the request and its status.
 */
package com.velralio.android.hotelcontainer.network.monitor;

import com.velralio.android.hotelcontainer.network.monitor.HotelNetMonitorManager.NetResponseStatus;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;

public interface IHotelNetMonitor {
    void recordRequest(RequestOption option, String pageName, boolean preLoad);

    void recordResponse(ElongRequest request, IResponse<?> response, NetResponseStatus netResponseStatus);
}
