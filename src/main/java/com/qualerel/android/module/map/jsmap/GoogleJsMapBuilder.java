/*
 * Assembles a complete HTML page that loads the Google Maps JavaScript API and draws one map, with
 * an optional marker, info window, marker listeners and extra script. Setters store ready-made
 * JavaScript snippets in fields. build() clears the cached script block, map options and script
 * tag, so buildHead and buildBody regenerate them from the current snippets. Every value is pasted
 * into the script as raw JavaScript text, so callers pass numbers or quoted string literals.
 */
package com.qualerel.android.module.map.jsmap;

import android.text.TextUtils;

import com.qualerel.android.module.map.entity.JsInfoWindow;
import com.qualerel.android.module.map.entity.JsMarker;

import java.util.HashMap;
import java.util.Map;

/**
 * js地图生成工具类
 */
public class GoogleJsMapBuilder {
    private String baseUrl = "https://maps.google.cn";
    private String apiKey = "YOUR_GOOGLE_MAPS_API_KEY";
    /**
     * Set by setScriptUrl it is used as is; otherwise buildApiUrl fills it on the first build, and
     * since build() never clears it, later builds reuse that value.
     */
    private String scriptUrl;
    private String callbackName = "initMap";
    /**
     * Optional fragments, each skipped when empty: extraHead goes into head, preBodyHtml after the
     * map div, postScriptHtml after the inline script. extraApiParams follows language=zh-CN
     * directly, so it must begin with &.
     */
    private String extraHead;
    private String postScriptHtml;
    private String preBodyHtml;
    private String extraApiParams;
    private String scriptTag;
    private String scriptBlock;
    /**
     * Gives html, body and the #map div full height with no margin, so the map fills the whole
     * viewport.
     */
    private String styleTag=
            "<style type=\"text/css\">" +
                    "html, body { height: 100%; margin: 0; padding: 0; }" +
                    " #map { height: 100% }" +
            "</style>";

    private String mapOptions;
    private String centerOption;
    private String zoomOption;
    private String markerScript;
    private String infoWindowScript;
    private String extraScript;
    /**
     * Maps an event name to a JavaScript handler for the marker; a repeated name replaces the
     * earlier handler, and statements come out in HashMap order, not call order.
     */
    private HashMap<String, String> listeners = new HashMap<>();

    private String uiOption;

    private String buildHead() {
        StringBuilder builder = new StringBuilder();
        builder.append(
                "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\" />");
        builder.append(styleTag);

        if (!TextUtils.isEmpty(extraHead)) {
            builder.append(extraHead);
        }
        builder.append("</head>");

        return builder.toString();
    }

    /**
     * Emits a global map variable and the initMap callback. Inside it, the map is created on the
     * element whose id is 'map', matching the div from buildBody. Then the marker and info window
     * are created if their snippets exist, then the listeners, and last extraScript, which can
     * therefore use map, marker and infoWindow.
     */
    private String buildScript() {
        StringBuilder builder = new StringBuilder();
        builder.append("<script type=\"text/javascript\"> ");
        builder.append("var ").append(Constants.MAP_VAR_NAME).append("; ");

        builder.append("function ").append(Constants.MAP_CALLBACK).append("() {");
        builder.append(Constants.MAP_VAR_NAME).append(" = new google.maps.Map(document.getElementById('")
                .append(Constants.MAP_VAR_NAME).append("'), ");
        // build() nulls mapOptions, so the options are rebuilt from the center, zoom and UI
        // settings on every build.
        if (TextUtils.isEmpty(mapOptions))
            mapOptions = buildMapOptions();
        builder.append(mapOptions).append("); ");

        builder.append("var ").append(Constants.MARKER_VAR_NAME).append("; ");
        builder.append("var ").append(Constants.INFO_WINDOW_VAR_NAME).append("; ");

        if (!TextUtils.isEmpty(markerScript)) {
            builder.append(Constants.MARKER_VAR_NAME).append(" = new google.maps.Marker(");
            builder.append(markerScript).append("); ");
        }
        if (!TextUtils.isEmpty(infoWindowScript)) {
            builder.append(Constants.INFO_WINDOW_VAR_NAME).append(" = new google.maps.InfoWindow(");
            builder.append(infoWindowScript).append("); ");
        }

        // Listeners attach through marker.addListener, so they are emitted only when a marker
        // exists.
        if (!listeners.isEmpty() && !TextUtils.isEmpty(markerScript)) {
            builder.append(buildListeners());
        }

        if (!TextUtils.isEmpty(extraScript))
            builder.append(extraScript);
        builder.append("} </script>");
        return builder.toString();
    }

    private String buildScriptTag() {
        StringBuilder builder = new StringBuilder();
        builder.append("<script async defer src=\"");
        if (TextUtils.isEmpty(scriptUrl))
            scriptUrl = buildApiUrl();
        builder.append(scriptUrl).append("\"></script>");

        return builder.toString();
    }

    /**
     * Example: the result is baseUrl + /maps/api/js?key=<apiKey>&sensor=true&language=zh-CN, then
     * any extraApiParams, then &callback=initMap.
     */
    private String buildApiUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl).append(Constants.API_URL)
                .append("js?key=").append(apiKey).append("&sensor=true&language=zh-CN");
        if (!TextUtils.isEmpty(extraApiParams))
            builder.append(extraApiParams);
        builder.append("&callback=").append(callbackName);

        return builder.toString();
    }

    /**
     * Joins the center, zoom and UI options that are set, comma-separated inside braces. Example:
     * center 31.2/121.5 and zoom 12 give {center: {lat: 31.2, lng: 121.5}, zoom: 12}; nothing set
     * gives {}.
     */
    private String buildMapOptions() {
        StringBuilder options = new StringBuilder();
        options.append("{");

        boolean hasPre = false;
        if (!TextUtils.isEmpty(centerOption)) {
            options.append(centerOption);
            hasPre = true;
        }
        if (!TextUtils.isEmpty(zoomOption)) {
            if (hasPre) {
                options.append(", ");
            }
            options.append(zoomOption);
            hasPre = true;
        }
        if (!TextUtils.isEmpty(uiOption)) {
            if (hasPre) {
                options.append(", ");
            }
            options.append(uiOption);
        }

        options.append("}");
        return options.toString();
    }

    /**
     * The handler text is inserted unquoted, so it must be a function expression or a function
     * name.
     */
    private String buildListeners() {
        if (listeners.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, String> entry : listeners.entrySet()) {
            builder.append(Constants.MARKER_VAR_NAME).append(".addListener('").append(entry.getKey());
            builder.append("', ").append(entry.getValue()).append("); ");
        }

        return builder.toString();
    }

    /**
     * Stores a center only when both values are non-empty; otherwise any earlier center stays.
     */
    public GoogleJsMapBuilder setCenter(String lat, String lng){
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            centerOption = Constants.CENTER_OPTION + ": {lat: " + lat + ", lng: " + lng + "}";
        }
        return this;
    }

    public GoogleJsMapBuilder setScriptUrl(String scriptUrl) {
        this.scriptUrl = scriptUrl;
        return this;
    }

    public GoogleJsMapBuilder setZoom(String zoom) {
        if(TextUtils.isEmpty(zoom))
            return this;

        zoomOption = Constants.ZOOM_OPTION + ": " + zoom;
        return this;
    }

    public GoogleJsMapBuilder disableDefaultUi() {
        uiOption = Constants.UI_OPTION + ": true";
        return this;
    }

    /**
     * Order matters: map div, preBodyHtml, the inline script defining initMap, postScriptHtml,
     * then the API loader tag last, so the callback exists before the API invokes it.
     */
    private String buildBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("<body>");

        builder.append("<div id=\"").append(Constants.MAP_VAR_NAME).append("\"></div>");
        if (!TextUtils.isEmpty(preBodyHtml))
            builder.append(preBodyHtml);

        if (TextUtils.isEmpty(scriptBlock))
            scriptBlock = buildScript();
        builder.append(scriptBlock);

        if (!TextUtils.isEmpty(postScriptHtml))
            builder.append(postScriptHtml);

        if (TextUtils.isEmpty(scriptTag))
            scriptTag = buildScriptTag();
        builder.append(scriptTag);

        builder.append(" </body></html>");
        return builder.toString();
    }

    /**
     * Each call replaces the previous marker snippet, so the page holds at most one marker.
     * Example: lat 31.2, lon 121.5 and no animation give {position: {lat: 31.2, lng: 121.5}, map:
     * map}.
     */
    public GoogleJsMapBuilder addMarker(JsMarker marker) {
        if (marker == null || !marker.isValid())
            return this;

        StringBuilder builder = new StringBuilder();
        builder.append("{position: {lat: ").append(marker.lat).append(", lng: ").append(marker.lon);
        builder.append("}, map: ").append(Constants.MAP_VAR_NAME);
        if (!TextUtils.isEmpty(marker.animation)) {
            builder.append(", animation: ").append(marker.animation);
        }
        builder.append("}");

        markerScript = builder.toString();
        return this;
    }

    public GoogleJsMapBuilder addListener(String eventName, String function) {
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(function)) {
            listeners.put(eventName, function);
        }
        return this;
    }

    /**
     * content is inserted raw, so plain text needs a quoted JavaScript string. position is added
     * only when both lat and lon are present, and maxWidth only when non-empty.
     */
    public GoogleJsMapBuilder setInfoWindow(JsInfoWindow infoWindow) {
        if (infoWindow == null || !infoWindow.isValid())
            return this;

        StringBuilder builder = new StringBuilder();
        builder.append("{content: ").append(infoWindow.content);
        if (!TextUtils.isEmpty(infoWindow.lat) && !TextUtils.isEmpty(infoWindow.lon)) {
            builder.append(", ").append("position: {lat: ").append(infoWindow.lat);
            builder.append(", lng: ").append(infoWindow.lon).append("}");
        }
        if (!TextUtils.isEmpty(infoWindow.maxWidth)) {
            builder.append(", ").append("maxWidth: ").append(infoWindow.maxWidth);
        }
        builder.append("}");

        infoWindowScript = builder.toString();
        return this;
    }


    /**
     * Runs last inside the callback, after the map, marker and info window are created.
     */
    public GoogleJsMapBuilder setExtraScript(String script) {
        extraScript = script;
        return this;
    }

    /**
     * Clearing the three caches first makes each call reflect setter calls made since the previous
     * build.
     */
    public String build() {
        scriptBlock = null;
        mapOptions = null;
        scriptTag = null;
        return buildHead() + buildBody();
    }

    private class Constants {
        public static final String MAP_VAR_NAME = "map";
        public static final String MAP_CALLBACK = "initMap";

        public static final String MARKER_VAR_NAME = "marker";
        public static final String INFO_WINDOW_VAR_NAME = "infoWindow";

        public static final String API_URL = "/maps/api/";

        public static final String CENTER_OPTION = "center";
        public static final String ZOOM_OPTION = "zoom";
        public static final String UI_OPTION = "disableDefaultUI";
    }

}
