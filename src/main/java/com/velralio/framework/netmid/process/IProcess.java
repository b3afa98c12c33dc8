package com.velralio.framework.netmid.process;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * Turns a RequestOption with its IHusky into the URL, method, headers and body that go out.
 */
public interface IProcess {

    void process(RequestOption option);
}
