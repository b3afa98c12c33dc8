package com.qualerel.urlroute.io;

import com.qualerel.urlroute.core.URI;

/**
 * Turns the links the app receives (http pages, elong:// and app:// links) into the router's own
 * URIs. The default keeps every link as it is.
 */
public class UrlConverter {

    public static final UrlConverter DEFAULT = new UrlConverter();

    /**
     * The converted link as a string; an empty result keeps the URI unconverted.
     */
    public String convertUrl(String url) {
        return url;
    }

    public URI convert(URI uri) {
        String converted = convertUrl(uri.toUriString());
        if (converted == null || converted.length() == 0) {
            return uri;
        }
        return URI.create(converted);
    }
}
