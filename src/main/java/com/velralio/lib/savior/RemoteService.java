/*
 * updateNetConfig looks up "ELong_SDK_Net" and passes its string to removeHeader, which in
 * NetServiceImpl sets NetConfig's process tag. Without a registered net service it returns
 * silently.
 */
package com.velralio.lib.savior;

import com.velralio.base.interfaces.INetService;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.ServiceCenter;

public class RemoteService extends BaseRemoteService{

    public static void updateNetConfig(String str){
        INetService netService = (INetService) ServiceCenter.getService("ELong_SDK_Net");
        if (netService == null){
            return;
        }
        netService.removeHeader(str);
    }
}
