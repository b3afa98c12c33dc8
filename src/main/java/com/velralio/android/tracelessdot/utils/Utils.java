package com.velralio.android.tracelessdot.utils;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Session ids and the check of how stored event rows are encoded.
 */
public class Utils {
    private static final Pattern BASE64 = Pattern.compile("^[A-Za-z0-9+/\\r\\n]+={0,2}$");

    public static String generateSessionId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Rows are stored as Base64 or as plain JSON; JSON always has braces or brackets, Base64 never.
     */
    public static boolean isBase64(String s) {
        return s != null && s.length() > 0 && s.length() % 4 == 0 && BASE64.matcher(s.trim()).matches();
    }
}
