/*
 * Static helpers that read location and A/B test values through ServiceCenter, falling back to a
 * default when the matching service is not registered. Each method looks the service up twice,
 * once for the null check and once for the call.
 */
package com.velralio.lib.advertisement;

import com.velralio.base.interfaces.IAbtService;
import com.velralio.base.interfaces.ILocationService;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.ServiceCenter;

public class RemoteService extends BaseRemoteService {

    /**
     * Returns the location service's getCityCode(), or an empty string when no service is
     * registered.
     */
    public static String getLocationDistrict() {
        if (ServiceCenter.getService("ELong_SDK_Location") != null) {
            return ((ILocationService) ServiceCenter.getService("ELong_SDK_Location")).getCityCode();
        } else {
            return "";
        }
    }

    /**
     * Returns the location service's getAddress(), or an empty string when none is registered.
     */
    public static String getLocationCity() {
        if (ServiceCenter.getService("ELong_SDK_Location") != null) {
            return ((ILocationService) ServiceCenter.getService("ELong_SDK_Location")).getAddress();
        } else {
            return "";
        }
    }

    /**
     * Returns the location service's getCityName(), or an empty string when none is registered.
     */
    public static String getLocationProvince() {
        if (ServiceCenter.getService("ELong_SDK_Location") != null) {
            return ((ILocationService) ServiceCenter.getService("ELong_SDK_Location")).getCityName();
        } else {
            return "";
        }
    }

    public static String getAbTestValue(String key) {
        if (ServiceCenter.getService("ELong_SDK_Abt") != null) {
            return ((IAbtService) ServiceCenter.getService("ELong_SDK_Abt")).getAbtValue(key);
        } else {
            // Same "Z" that AbtServiceImpl.getAbtGroup returns, so an unregistered service reads
            // like that fixed group.
            return "Z";
        }
    }
}
