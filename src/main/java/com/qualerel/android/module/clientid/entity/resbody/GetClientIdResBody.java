package com.qualerel.android.module.clientid.entity.resbody;

/**
 * Body of the getclientid reply.
 */
public class GetClientIdResBody {
    public String clientId;
}
