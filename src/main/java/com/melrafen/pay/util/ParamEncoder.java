package com.melrafen.pay.util;

import com.melrafen.pay.core.PayConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** A request's fields as one URL-encoded "k=v&k=v" string. */
public class ParamEncoder {
    public static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(URLEncoder.encode(e.getKey(), PayConfig.charset)).append('=').append(URLEncoder.encode(e.getValue(), PayConfig.charset));
        }
        return text.toString();
    }
}
