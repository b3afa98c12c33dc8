package com.qualerel.android.module.clientid.entity.reqbody;

/**
 * Body of the getclientid request: the device profile the client id is issued for.
 */
public class GetClientIdReqBody {
    public String deviceProfile;
}
