/*
 * Static facade for the network library. Error logging goes to BaseRemoteService.logError. Request
 * exceptions and server logs go to the CrashService singleton. The packer channel and AB-test
 * values come from the PackerService and AbtService singletons, with no null check or fallback
 * value.
 */
package com.velralio.lib.net;

import com.velralio.base.service.AbtService;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.CrashService;
import com.velralio.base.service.PackerService;

public class RemoteService {

    public static void logException(String message, Exception e){
        BaseRemoteService.logError(message, e);
    }

    public static void logRequestException(String message, Exception e){
        CrashService.getCrashService().logRequestTypeException(message, e);
    }

    public static void sendLog(String tag1,String tag2,Object version,String msg) {
        CrashService.getCrashService().sendLog2Server(tag1, tag2, version, msg);
    }

    public static String getPackerName(){
        return PackerService.getPackerService().getChannel();
    }

    public static String getAbtValue(String tag){
        return AbtService.getAbtService().getAbtValue(tag);
    }

}
