/* Stand-in for the Baidu map SDK's place service (not an SDK class): the search stand-ins (PoiSearch, GeoCoder) ask
   the place search of the app's server (its server setting, map/place/search) on a worker thread and answer their
   listener on the main looper. */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.velralio.base.config.BaseConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class PlaceSearchClient {
    /** Receives the server's answer (null when it could not be had) on the main looper. */
    public interface Answer {
        void answer(JSONObject body);
    }

    private PlaceSearchClient() {
    }

    /** Asks for the places matching keyword (any when null) in city (any when null), around location within radius metres (anywhere when null). */
    public static void search(String keyword, String city, LatLng location, int radius, int pageNum, int pageSize,
                              final Answer answer) {
        final StringBuilder url = new StringBuilder(BaseConstants.BaseServer.getServerUrl()).append("map/place/search?page_num=")
                .append(pageNum).append("&page_size=").append(pageSize);
        try {
            if (keyword != null) url.append("&query=").append(URLEncoder.encode(keyword, "UTF-8"));
            if (city != null) url.append("&region=").append(URLEncoder.encode(city, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        if (location != null) {
            url.append("&location=").append(location.latitude).append(',').append(location.longitude);
            if (radius > 0) url.append("&radius=").append(radius);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject body = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(10000);
                    InputStream in = c.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    in.close();
                    body = JSON.parseObject(out.toString("UTF-8"));
                    if (body.getBooleanValue("IsError")) body = null;
                } catch (Exception e) {
                    body = null;
                }
                final JSONObject result = body;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        answer.answer(result);
                    }
                });
            }
        }, "place-search").start();
    }

    /** The places of an answer. */
    public static List<PoiInfo> places(JSONObject body) {
        List<PoiInfo> list = new ArrayList<>();
        for (Object o : body.getJSONArray("results")) {
            JSONObject p = (JSONObject) o;
            PoiInfo info = new PoiInfo();
            info.uid = p.getString("uid");
            info.name = p.getString("name");
            info.address = p.getString("address");
            info.province = p.getString("province");
            info.city = p.getString("city");
            info.area = p.getString("area");
            info.location = new LatLng(p.getDoubleValue("lat"), p.getDoubleValue("lng"));
            info.distance = p.getIntValue("distance");
            list.add(info);
        }
        return list;
    }
}
