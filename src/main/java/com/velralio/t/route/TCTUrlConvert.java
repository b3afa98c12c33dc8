/*
 * Rewrites an incoming address into the route string to open. Addresses without a scheme become
 * app links on host jump.app. http and https addresses open the tctclient web page. openurl app
 * links carry a Base64 address that must pass a whitelist. Other app links on jump.app get their
 * req moved into EVENT_ROUTE_OUTER_PARAMS, or go to the flutter page when a Flutter RouteConfig
 * action matches. Anything else is returned unchanged.
 */
package com.velralio.t.route;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.qualerel.url3.UrlManager;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.io.UrlConverter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;

public class TCTUrlConvert extends UrlConverter {
    private static final String LOG_TAG = "TCTUrlConvert";

    public static final String[] SCHEMES_APP = new String[]{"elong", "app"};
    public static final String[] SCHEMES_HTTP = new String[]{"http", "https"};
    public static final String[] OPEN_PATHS = new String[]{"openurl", "openURL"};// openurl支持两种路径

    /**
     * Never set to true within this class, so the UrlManager matcher is skipped and originMatchUrl
     * equals the input.
     */
    private boolean useUrlManager = false;

    @Override
    public String convertUrl(String url) {
        String originUrl = url;
        String originMatchUrl = url;
        if (useUrlManager) {
            LogUtil.logInfo(LOG_TAG, "originUrl->" + url);
            originMatchUrl = UrlManager.createMatcher(url).resolve();
        }

        Uri uri = Uri.parse(originMatchUrl);
        String originScheme = uri.getScheme();// scheme
        String originHost = TextUtils.isEmpty(uri.getHost()) ? "" : uri.getHost();// host
        // The path loses one leading slash, so /openurl compares as openurl against OPEN_PATHS.
        String originPath = TextUtils.isEmpty(uri.getPath()) ? "" : uri.getPath().startsWith("/") ? uri.getPath().substring(1) : uri.getPath();// path

        LogUtil.logError(LOG_TAG, "\noriginMatchUrl = " + originMatchUrl + "\noriginScheme = " + originScheme
                + "\noriginHost = " + originHost + "\noriginPath = " + originPath);

        // A scheme-less input such as home/index becomes an app link on host jump.app with
        // home/index as its path. The scheme used here is also the first entry of SCHEMES_APP.
        if (TextUtils.isEmpty(originScheme)) {
            originScheme = "elong";
            originHost = "jump.app";
            originPath = originUrl;

            url = originScheme + "://" + originHost + "/" + originPath;
        } else {
            // h5页面
            if (Arrays.asList(SCHEMES_HTTP).contains(originScheme)) {
                URI uri0 = URI.create("tctclient://web/main");
                try {
                    // The whole address is URL-encoded once before it goes into the url parameter,
                    // so its own query stays one value.
                    originMatchUrl = URLEncoder.encode(originMatchUrl, "UTF-8");
                    uri0.getQueryParams().put("url", originMatchUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String outputUrl = uri0.toUriString();

                LogUtil.logError(LOG_TAG, "h5->outputUrl = " + outputUrl);

                return outputUrl;
            }
            // openURL 跳h5
            else if (Arrays.asList(SCHEMES_APP).contains(originScheme) && originHost.equals("jump.app") && Arrays.asList(OPEN_PATHS).contains(originPath)) {
                // Only the text after the first question mark is checked, so req must be the first
                // query parameter for this branch to apply.
                String[] split = originMatchUrl.split("\\?");
                //如果以req开头
                if (split.length > 1 && split[1].startsWith("req=")) {
                    String req = uri.getQueryParameter("req");
                    try {
                        // A req already JSON after the query's own decoding is not decoded twice.
                        if (!req.startsWith("{")) {
                            req = URLDecoder.decode(req, "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // A null parse result or a missing url key falls through to the general
                    // handling below.
                    JSONObject jsonObject = JSON.parseObject(req);
                    String urlStr = jsonObject == null ? null : jsonObject.getString("url");
                    if (!TextUtils.isEmpty(urlStr)) {
                        String decodeUrl;
                        try {
                            decodeUrl = new String(Base64.decode(urlStr, Base64.NO_WRAP));
                        } catch (IllegalArgumentException e) {
                            return "";
                        }
                        // Malformed Base64 above, or an address outside the whitelist, gives an
                        // empty string instead of a web route.
                        if (!BaseAppInfoUtil.isUrlInWhiteList(decodeUrl)) {
                            return "";
                        }
                        URI uri0 = URI.create("tctclient://web/main");
                        try {
                            decodeUrl = URLEncoder.encode(decodeUrl, "UTF-8");
                            uri0.getQueryParams().put("url", decodeUrl);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        String outputUrl = uri0.toUriString();

                        LogUtil.logError(LOG_TAG, "openurl->outputUrl = " + outputUrl);

                        return outputUrl;
                    }
                }

            }
        }

        // Parsed with the router's URI so project and module can form turiPath; for example,
        // project hotel and module detail give hotel/detail.
        URI uri0 = URI.create(originMatchUrl);// 路由管理库
        String thost = uri0.getHost();
        String tproject = uri0.getProject();
        String tmodule = uri0.getModule();
        String turiPath = tproject + "/" + tmodule;
        LogUtil.logError(LOG_TAG, "url = " + url + ",scheme = " + originScheme + ",thost = " + thost + ",turiPath = " + turiPath);

        // 处理兼容elong协议跳转
        if (!TextUtils.isEmpty(thost) && Arrays.asList(SCHEMES_APP).contains(originScheme) && thost.equals("jump.app")) {
            String req = uri.getQueryParameter("req");
            // req is decoded once more and stored as EVENT_ROUTE_OUTER_PARAMS in place of req. The
            // result becomes the return value when no Flutter action matches.
            if (!TextUtils.isEmpty(req)) {
                URI uri1 = URI.create(url);
                try {
                    req = URLDecoder.decode(req, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                uri1.getQueryParams().put("EVENT_ROUTE_OUTER_PARAMS", req);
                uri1.getQueryParams().remove("req");
                String eUrl = uri1.toUriString();
                originMatchUrl = eUrl;
            }

            // flutter页面处理
            for (RouteConfig re : RouteConfig.values()) {
                // Only RouteConfig constants whose names start with Flutter are checked, and the
                // first whose action equals turiPath wins.
                if (!TextUtils.isEmpty(re.name()) && re.name().startsWith("Flutter")) {
                    String tAction = re.getAction();
                    if (tAction.equals(turiPath)) {
                        Uri fUri = Uri.parse(url);
                        String fPath = TextUtils.isEmpty(fUri.getEncodedPath()) ? "" : fUri.getEncodedPath();
                        // Built from url, so req is kept. For example, /hotel/detail becomes
                        // /flutter/page, and route=hotel/detail records the original target.
                        url = fUri.buildUpon().encodedPath(fPath.replace(tproject, "flutter").replace(tmodule, "page")).build().toString();

                        URI uri2 = URI.create(url);
                        uri2.getQueryParams().put("route", turiPath);

                        String flutterUrl = uri2.toUriString();

                        LogUtil.logError(LOG_TAG, "flutter->outputUrl = " + flutterUrl);

                        return flutterUrl;
                    }
                }
            }
            // elong协议页面处理
            LogUtil.logError(LOG_TAG, "elongHost->outputUrl = " + originMatchUrl);

            return originMatchUrl;
        }

        // Other schemes and hosts come back unchanged, apart from the scheme-less wrapping above.
        LogUtil.logError(LOG_TAG, "end->outputUrl = " + url);

        return url;
    }


}
