/*
 * Opens the scenic list from a bridge call. actEvent copies the incoming BridgeData fields into a
 * parameter map, records which list implementation was chosen, and starts an outer router on
 * either a React Native page URL or a Flutter route URL. ABTestSwitch.isScenicListReact picks the
 * branch at call time, and deployParameters builds the final URL from the chosen base and the map.
 */
package com.velralio.android.home.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.home.utils.ABTestSwitch;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.MVTTools;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class MpFlutterAction extends ContextAction {

    @Override
    public void actEvent(Context context, BridgeData data) {
        String cityId = data.getString("cityId");
        String refid = data.getString("refid");
        String from = data.getString("from");
        String lon = data.getString("lon");
        String lat = data.getString("lat");
        String distanceFrom = data.getString("distanceFrom");
        String coverRefid = data.getString("coverRefid");
        String strRadius = data.getString("radius");
        String extend = data.getString("extend");
        String sortByDistance = data.getString("sortByDistance");
        String themeid = data.getString("themeid");
        String keyword = data.getString("keyword");

        // Parameters shared by both targets. The keyword and theme id are added per branch under
        // different key spellings: keyWord/ThemeIds for React, keyword/themeid for Flutter.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("lon", lon);
        mapParam.put("lat", lat);
        mapParam.put("cityId", cityId);
        mapParam.put("refid", refid);
        mapParam.put("from", from);
        mapParam.put("distanceFrom", distanceFrom);
        mapParam.put("coverRefid", coverRefid);
        mapParam.put("radius", strRadius);
        mapParam.put("extend", extend);
        mapParam.put("sortByDistance", sortByDistance);
        // The info event's etinf value is the JSON text {"listCategory":"react"}. It is logged
        // before navigation starts, just as the Flutter branch logs "flutter".
        if (ABTestSwitch.isScenicListReact()) {  // 端内跳转到 rn
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("listCategory", "react");
            InfoEvent infoEvent = new InfoEvent();
            infoEvent.put("etinf", jsonObject.toJSONString());
            MVTTools.recordInfoEvent("ScenicListPage", "scenic_list_jump_rn", infoEvent);
            mapParam.put("projectId", "117001");
            mapParam.put("page", "SceneryList");
            mapParam.put("keyWord", keyword);
            mapParam.put("ThemeIds", themeid);
            URLBridge.createOuterRouter(deployParameters(mapParam, "tctclient://react/page")).start(context);
        } else { // 跳转到 flutter
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("listCategory", "flutter");
            InfoEvent infoEvent = new InfoEvent();
            infoEvent.put("etinf", jsonObject.toJSONString());
            MVTTools.recordInfoEvent("ScenicListPage", "scenic_list_jump_flutter", infoEvent);
            mapParam.put("keyword", keyword);
            mapParam.put("themeid", themeid);
            URLBridge.createOuterRouter(deployParameters(mapParam, "tctclient://flutter/page?route=mp_list")).start(context);
        }
    }

    /**
     * 处理预先设定的url，拼接传入的参数
     */
    public static String deployParameters(Map<String, String> param, String predefinedUrl) {
        String url = predefinedUrl;

        if (!TextUtils.isEmpty(predefinedUrl) && !param.isEmpty()) {
            Iterator iterator = param.entrySet().iterator();

            // The outer loop runs once: the inner loop drains the iterator and the return follows
            // it.
            while (true) {
                while (iterator.hasNext()) {
                    Entry entry = (Entry) iterator.next();
                    // The "key=" test is a plain substring check, so a parameter already written
                    // into the base URL is not appended again.
                    if (url.contains("*" + (String) entry.getKey() + "*")) {
                        url = url.replace("*" + (String) entry.getKey() + "*", (CharSequence) entry.getValue());
                    } else if (!url.contains((String) entry.getKey() + "=") && !TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        if (url.contains("?")) {
                            url += "&" + (String) entry.getKey() + "=" + (String) entry.getValue();
                        } else {
                            url += "?" + (String) entry.getKey() + "=" + (String) entry.getValue();
                        }
                    }
                }

                return url;
            }
        } else {
            return url;
        }
    }
}
