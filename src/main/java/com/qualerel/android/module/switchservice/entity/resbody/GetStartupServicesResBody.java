package com.qualerel.android.module.switchservice.entity.resbody;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Startup switches (page key to value) and the data services whose versions the app checks.
 */
public class GetStartupServicesResBody {
    public HashMap<String, String> switchServices;
    public ArrayList<DataServiceObj> dataServices;
}
