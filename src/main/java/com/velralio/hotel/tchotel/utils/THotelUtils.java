package com.velralio.hotel.tchotel.utils;

import android.net.Uri;

import java.util.Map;

/**
 * URL helpers of the hotel pages: query parameters appended to a route or web URL.
 */
public class THotelUtils {

    /** The URL with each parameter appended, URL-encoded ("?" or "&" as the URL needs). */
    public static String appendParams(Map<String, String> params, String url) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                char last = sb.length() == 0 ? '?' : sb.charAt(sb.length() - 1);
                if (last != '?' && last != '&') {
                    sb.append(sb.indexOf("?") >= 0 ? '&' : '?');
                }
                sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
            }
        }
        return sb.toString();
    }

    public static String appendUrlParams(Map<String, String> params, String url) {
        return appendParams(params, url);
    }
}
