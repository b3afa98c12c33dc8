/*
 * Reads page rules from substrings of a URL: a wsq marker and a wv_laytype layout type.
 */
package com.qualerel.webviewhelper;

import android.text.TextUtils;

public class WebUrlRule {
    public static boolean isWsqUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Matches wsq anywhere in the URL, whether in the host, path or query.
        return url.contains("wsq");
    }

    public static int parseLayoutType(String url, int defaultType) {
        int layoutType;
        if (TextUtils.isEmpty(url)) {
            return defaultType;
        }
        layoutType = defaultType;
        // Checked in the order 0, 1, 2 and the first match wins; an empty or null URL, or no
        // match, gives defaultType.
        if (url.contains("wv_laytype0")) {
            layoutType = 0;
        } else if (url.contains("wv_laytype1")) {
            layoutType = 1;
        } else if (url.contains("wv_laytype2")) {
            layoutType = 2;
        }
        return layoutType;
    }


    public interface RuleUrlParamHandle {
    }

}
