/*
 * Builds a UrlMatcher for one URL against the redirect patterns the UrlMapping singleton currently
 * holds.
 */
package com.qualerel.url3;

import com.qualerel.url3.match.UrlMatcher;

public class UrlManager {


    public static UrlMatcher createMatcher(String url) {
        return new UrlMatcher(url, UrlMapping.getInstance().getRedirectPatterns());
    }

}
