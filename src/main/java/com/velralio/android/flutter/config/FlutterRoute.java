/*
 * Defines hand-built routes that run native code instead of just opening a page. Its one constant,
 * CUSTOMER_SERVICE_CALL on "customerservice/call", starts a customer service call. The call's
 * values come either from JSON in EVENT_ROUTE_OUTER_PARAMS or from plain bundle keys. callType
 * then chooses between launching the video activity and routing to the voice-call Flutter page.
 * The A/B key and name stay null for constants built with the two-argument constructor.
 */
package com.velralio.android.flutter.config;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.flutter.trtc.CustomerServiceVideoImActivity;
import com.velralio.android.flutter.trtc.services.FloatingCallService;
import com.velralio.android.flutter.utils.FlutterUtils;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.route.entity.EContext;
import com.velralio.common.route.interfaces.EventRoute;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteConfig;
import com.velralio.comp_service.router.ui.IComponentRouter;

import java.util.ArrayList;
import java.util.List;

public enum FlutterRoute implements IRoute {
    CUSTOMER_SERVICE_CALL("customerservice/call", new EventRoute() {
        @Override
        public void onExecute(EContext eContext, Bundle bundle) {
            boolean fromService = false;
            String businessLine = null;
            String vdnCode = null;
            String callType = null;
            boolean hasFlag = false;
            int flag = 0;

            // When the outer-params JSON parses to an object, the three values come only from it
            // and fromService stays false. Otherwise they are read from plain bundle keys, which
            // is the only way fromService gets set. intent_flag is read in both cases.
            if (bundle != null) {
                // 存在
                JSONObject jsonObject = JSON.parseObject(bundle.getString("EVENT_ROUTE_OUTER_PARAMS"));
                if (jsonObject != null) {
                    businessLine = jsonObject.getString("businessLine");
                    vdnCode = jsonObject.getString("vdnCode");
                    callType = jsonObject.getString("callType");
                } else {
                    businessLine = bundle.getString("businessLine");
                    vdnCode = bundle.getString("vdnCode");
                    callType = bundle.getString("callType");
                    fromService = bundle.getBoolean("fromService", false);
                }

                if (bundle.containsKey("intent_flag")) {
                    hasFlag = true;
                    flag = bundle.getInt("intent_flag");
                }
            }

            // Unless fromService is true, a running FloatingCallService stops the route with a
            // toast and no call starts. This includes the case of a null bundle.
            if(!fromService && FlutterUtils.isServiceRunning(eContext.getContext(), FloatingCallService.class.getName())){
                ToastUtil.show("请勿重复呼叫");
                return;
            }

            // callType is matched case-insensitively, so "Video" or "VOICE" work. An empty or
            // unrecognised value does nothing.
            if (!TextUtils.isEmpty(callType)) {
                if("video".equalsIgnoreCase(callType)) {
                    Intent intent = new Intent(eContext.getContext(), CustomerServiceVideoImActivity.class);
                    intent.putExtra("businessLine",businessLine);
                    intent.putExtra("vdnCode", vdnCode);
                    if(hasFlag){
                        // setFlags replaces every flag on the Intent with the given value instead
                        // of adding to the existing flags.
                        intent.setFlags(flag);
                    }
                    eContext.getContext().startActivity(intent);
                } else if ("voice".equalsIgnoreCase(callType)) {
                    // 设置flag方式同上面
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("businessLine", businessLine);
                    bundle1.putString("vdnCode", vdnCode);
                    bundle1.putBoolean("flutter_params_single_instance",true);
                    List<IComponentRouter.IntentDecor> intentDecorList = new ArrayList<>();
                    intentDecorList.add(new IComponentRouter.IntentDecor(){

                        @Override
                        public void decor(IComponentRouter.IntentDecorDelegate intentDecorDelegate) {
                            intentDecorDelegate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    });
                    // For voice, only the presence of intent_flag matters and its value is not
                    // applied. When the flag is present, the decorator adds
                    // FLAG_ACTIVITY_NEW_TASK; without it, no decorators are passed.
                    RouteCenter.routeUrlWithDecors(eContext.getContext(), RouteConfig.FlutterCustomerserviceVoicecall.getRoutePath(),bundle1, hasFlag? intentDecorList : null);
                }
            }
        }
    }),;

    FlutterRoute(String route, IRouteConfig config) {
        this.route = route;
        this.config = config;
    }

    FlutterRoute(String route, IRouteConfig config, String key, String abName) {
        this.route = route;
        this.config = config;
        this.key = key;
        this.abName = abName;
    }

    /**
     * key and abName back getAbKey and getAbName, and only the four-argument constructor sets
     * them.
     */
    private String key;
    private String abName;
    private String route;
    private IRouteConfig config;

    @Override
    public String getAbKey() {
        return key;
    }

    @Override
    public String getAbName() {
        return abName;
    }

    @Override
    public IRouteConfig getConfig() {
        return config;
    }

    @Override
    public String getRoute() {
        return route;
    }
}
