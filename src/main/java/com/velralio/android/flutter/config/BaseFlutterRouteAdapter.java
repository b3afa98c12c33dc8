/*
 * Adapts an IRouteConfig into an EventRoute that opens a Flutter page. Action, key map and package
 * name are delegated to the wrapped config. Executing the route turns the incoming Bundle into a
 * parameter map and passes it to PageRouter.openFlutterPage.
 */
package com.velralio.android.flutter.config;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.flutter.utils.PageRouter;
import com.velralio.common.route.entity.EContext;
import com.velralio.common.route.interfaces.EventRoute;
import com.velralio.common.route.interfaces.IRouteConfig;

import java.util.HashMap;
import java.util.Map;

public class BaseFlutterRouteAdapter extends EventRoute {

    private IRouteConfig routeConfig;

    public BaseFlutterRouteAdapter(IRouteConfig config) {
        this.routeConfig = config;
    }

    @Override
    public String getAction() {
        return routeConfig.getAction();
    }

    @Override
    public Map<String, String> getKeyMap() {
        return routeConfig.getKeyMap();
    }

    @Override
    public String getPackageName() {
        return routeConfig.getPackageName();
    }

    /**
     * Returns an empty array instead of delegating, so this route declares no keys.
     */
    @Override
    public String[] getKeys() {
       return new String[0];
    }

    @Override
    public void onExecute(EContext eContext, Bundle bundle) {
        dispatchRoute(eContext, bundle, routeConfig);
    }

    /**
     * Returns silently when the EContext or its Context is null. Bundle entries are copied first
     * and the JSON in EVENT_ROUTE_OUTER_PARAMS is merged over them, so on a clash the JSON wins:
     * bundle {id:"1"} with outer params {"id":"2"} yields id "2". Both control keys are removed
     * from the caller's Bundle before copying, so neither reaches the page. Bad JSON is logged and
     * the bundle values are still passed on.
     */
    protected static void dispatchRoute(EContext eContext, Bundle bundle, IRouteConfig config) {
        if (eContext == null) {
            return;
        }
        Context context = eContext.getContext();
        if (context == null) {
            return;
        }

        String action = config.getAction();
        HashMap params = new HashMap();
        // 65534 marks that no request code was given and is mapped to -1 below. A caller that
        // passes 65534 explicitly also ends up with -1, and a null bundle gives -1 with an empty
        // map.
        int requestCode = 65534;
        if (bundle != null) {
            if (bundle.containsKey("EVENT_ROUTE_ACTIVITY_REQUEST_CODE")) {
                requestCode = bundle.getInt("EVENT_ROUTE_ACTIVITY_REQUEST_CODE", 65534);
                bundle.remove("EVENT_ROUTE_ACTIVITY_REQUEST_CODE");
            }

            String orginParams = bundle.getString("EVENT_ROUTE_OUTER_PARAMS");
            bundle.remove("EVENT_ROUTE_OUTER_PARAMS");
            for (String key : bundle.keySet()){
                params.put(key,bundle.get(key));
            }
            try {
                if (!TextUtils.isEmpty(orginParams)) {
                    HashMap hashMap = JSON.parseObject(orginParams, HashMap.class);
                    for (Object tagItem : hashMap.keySet()) {
                        params.put(tagItem, hashMap.get(tagItem));
                    }
                }
            } catch (Exception ex) {
                LogWriter.logException("BaseFlutterRouteAdapter", 0, ex);
            }
        }

        PageRouter.openFlutterPage(context, action, params,requestCode == 65534 ? -1 : requestCode);
    }
}
