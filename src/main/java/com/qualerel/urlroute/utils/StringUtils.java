package com.qualerel.urlroute.utils;

import java.util.Locale;

public class StringUtils {

    /**
     * A project or module name as routes are registered: no surrounding blanks or slashes, never
     * null.
     */
    public static String normalize(String name) {
        if (name == null) {
            return "";
        }
        String result = name.trim();
        while (result.startsWith("/")) {
            result = result.substring(1);
        }
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * The lower-case form of a parameter name, under which URI parameters are also put in the
     * bundle, so a target finds "hotelId" whether the link wrote it "hotelId" or "HotelId".
     */
    public static String toKey(String key) {
        return key == null ? null : key.toLowerCase(Locale.ROOT);
    }
}
