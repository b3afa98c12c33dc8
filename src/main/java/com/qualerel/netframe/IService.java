/*
 * Describes a service to call by its name, request type and headers.
 */
package com.qualerel.netframe;

import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.serv.RequestType;

public interface IService {

    public String getServiceName();

    public RequestType getRequestType();

    public RealHeaders getHeaders();


}
