/*
 * Decides whether a request path belongs to the dynamic gateway by testing it against regular
 * expressions in the singleton's servicePatterns, which ServicePatternsCallback fills from a
 * GatewayResponse. Until that list is set and non-empty, isGatewayPath answers false; paths that
 * matched once are remembered so later checks skip the regex loop.
 */
package com.qualerel.android.gateway;

import com.qualerel.android.gateway.entity.response.GatewayResponse;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态网关Service的正则表达式的请求服务类
 */

public class GatewayController {
    private List<String> matchedPaths;
    List<String> servicePatterns;

    private static class Singleton {
        private static final GatewayController INSTANCE = new GatewayController();
    }

    private GatewayController() {
        WrapperFactory.initialize();
        matchedPaths = new ArrayList<>();
    }

    public static GatewayController getInstance() {
        return Singleton.INSTANCE;
    }

    public boolean isGatewayPath(String path) {
        List<String> patterns = servicePatterns;
        if (patterns != null && !patterns.isEmpty()) {
            // 已命中过的路径直接返回
            if (matchedPaths.contains(path)) {
                return true;
            }
            int count = patterns.size();
            Pattern pattern;
            String pathTemp = path;
            // Patterns are tested against a slash-prefixed form, so "flight/a" is matched as
            // "/flight/a", while matchedPaths keeps the caller's original string.
            if (!path.startsWith("/")) {
                pathTemp = "/" + pathTemp;
            }
            for (int i = 0; i < count; i++) {
                pattern = Pattern.compile(patterns.get(i));
                Matcher matcher = pattern.matcher(pathTemp);
                // find() accepts a match anywhere in the path, not only a whole-string match.
                if (matcher.find()) {
                    matchedPaths.add(path);
                    return true;
                }
            }
        }
        return false;
    }

    static class ServicePatternsCallback extends IRequestCallback {
        GatewayController controller;

        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // The controller field must be assigned before a response arrives; a null body leaves
            // the previous patterns in place.
            GatewayResponse response = (GatewayResponse) jsonResponse.getPreParseResponseBody();
            if (response != null) {
                controller.servicePatterns = response.services;
            }
        }
    }
}
