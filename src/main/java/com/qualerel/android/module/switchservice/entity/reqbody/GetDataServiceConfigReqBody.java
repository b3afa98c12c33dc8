package com.qualerel.android.module.switchservice.entity.reqbody;

import java.util.ArrayList;

/**
 * Asks for the versions of the named data services.
 */
public class GetDataServiceConfigReqBody {
    public ArrayList<String> keys;
}
