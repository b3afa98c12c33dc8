/*
 * Parses the query of a URL into a map of decoded names and values. parseParams takes everything
 * after the first "?", splits it on "&" and each piece on "=", and URL-decodes both halves as
 * UTF-8. A null or empty URL, or one without "?", gives an empty map.
 */
package com.velralio.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class UrlParseUtils {

    public static HashMap<String, String> parseParams(String url) {
        HashMap<String, String> paramList = new HashMap<String, String>();
        if (!TextUtils.isEmpty(url) && url.indexOf("?") != -1) {
            url = url.substring(url.indexOf("?") + 1, url.length());
            String[] params = url.split("&");
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    String param = params[i];
                    if (TextUtils.isEmpty(param)) {
                        continue;
                    }
                    // Only the first two parts count: "a=b=c" maps a to b, a piece without a value
                    // such as "flag" is skipped, and a repeated key keeps its last value. A
                    // fragment is not removed, so "x?a=1#top" maps a to "1#top".
                    String[] paramItems = param.split("=");
                    if (paramItems != null && paramItems.length > 1) {
                        // A bad escape such as "%zz" drops only that pair.
                        try {
                            paramList.put(URLDecoder.decode(paramItems[0], "utf-8"), URLDecoder.decode(paramItems[1], "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                        } catch (IllegalArgumentException e) {
                        }
                    }
                }
            }
        }
        return paramList;
    }

    public static class EURL {
        public EURL() {
            new ArrayList<String>();
        }
    }
}
