/*
 * Static helpers that reach other SDK services through ServiceCenter and ServiceManager. The
 * savior helpers look up the "ELong_SDK_Savior" service and call upload, track, save or flush on
 * it. The channel helpers return the app's channel id and fall back to the packer's channel, then
 * to "melong".
 */
package com.velralio.lib.mvt;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.base.interfaces.IPackerService;
import com.velralio.base.interfaces.ISaviorService;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.ServiceCenter;
import com.velralio.base.service.ServiceManager;
import com.velralio.base.utils.BaseAppInfoUtil;

public class RemoteService extends BaseRemoteService{

    /**
     * Returns "melong" when ServiceManager has no packer service; otherwise it returns whatever
     * channel that service reports.
     */
    public static String getPackerName(){
        IPackerService packerService = ServiceManager.getPackerService();
        if (packerService == null){
            return "melong";
        }
        return packerService.getChannel();
    }

    public static void uploadSaviorInfo(JSONObject infoJson){
        // Each savior helper looks the service up twice. When nothing is registered under the key,
        // the call does nothing and the JSON is dropped.
        if (ServiceCenter.getService("ELong_SDK_Savior") != null){
            ISaviorService saviorService = (ISaviorService) ServiceCenter.getService("ELong_SDK_Savior");
            saviorService.uploadJson(infoJson);
        }
    }

    public static void recordSaviorInfo(JSONObject infoJson){
        if (ServiceCenter.getService("ELong_SDK_Savior") != null){
            ISaviorService saviorService = (ISaviorService) ServiceCenter.getService("ELong_SDK_Savior");
            saviorService.trackJson(infoJson);
        }
    }

    public static void sendSaviorLog(JSONObject infoJson){
        if (ServiceCenter.getService("ELong_SDK_Savior") != null){
            ISaviorService saviorService = (ISaviorService) ServiceCenter.getService("ELong_SDK_Savior");
            saviorService.saveJson(infoJson);
        }
    }

    /**
     * For example, a null or empty channel id from BaseAppInfoUtil leads to getPackerName. That
     * returns the packer channel, or "melong" when no packer service exists.
     */
    public static String getChannelName(){
        String channelId = BaseAppInfoUtil.getChannelId();
        if (TextUtils.isEmpty(channelId)){
            channelId = getPackerName();
        }
        return channelId;
    }

    public static void flushSavior(){
        if (ServiceCenter.getService("ELong_SDK_Savior") != null){
            ISaviorService saviorService = (ISaviorService) ServiceCenter.getService("ELong_SDK_Savior");
            saviorService.flush();
        }
    }
}
