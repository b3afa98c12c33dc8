package com.qualerel.urlroute.core;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.urlroute.check.IValid;
import com.qualerel.urlroute.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public abstract class URI implements IValid {


    /**
     * Shared by all instances; setSchemes only adds, so schemes accumulate across repeated calls.
     */
    private static HashSet<String> knownSchemes = new HashSet<>();
    /**
     * Null until setSchemes runs; a DataURI made by createWithDefaultScheme before then has a null
     * scheme.
     */
    private static String defaultScheme;
    private volatile Bundle cachedBundle = null;

    public static URI create(String uri) {
        return new StringURI(uri);
    }

    /**
     * The private constructor limits subclasses to the nested StringURI and DataURI.
     */
    private URI() {
    }

    public abstract String getScheme();

    public abstract String getProject();

    public abstract String getModule();


    public abstract String getHost();


    /**
     * Each query key is stored twice, as written and under StringUtils.toKey(key), both with the
     * URL-decoded value. The bundle is built once and then reused, so later edits to a DataURI's
     * caller-owned map do not reach it.
     */
    public Bundle getBundle() {
        if (cachedBundle == null) {
            Bundle bundle = new Bundle();
            HashMap<String, String> map = getQueryParams();
            for (String key : map.keySet()) {
                String value = getDecodedParam(key);
                bundle.putString(key, value);
                bundle.putString(StringUtils.toKey(key),value);
            }
            cachedBundle = bundle;
        }
        return cachedBundle;
    }

    public String getParam(String key) {
        return getQueryParams().get(key);
    }

    /**
     * Returns null when the key is absent from the query params.
     */
    public String getDecodedParam(String key) {
        String value = getParam(key);
        if (value == null) {
            return null;
        }
        try {
            // UTF-8 is a charset every Java platform must support, so the encoding exception is not
            // expected here. Decoding also turns '+' into a space.
            value = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        } catch (IllegalArgumentException ignored) {
            // A malformed escape leaves the value as stored.
        }
        return value;
    }

    public abstract HashMap<String, String> getQueryParams();

    public String toUriString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getScheme());
        sb.append("://");
        if (!TextUtils.isEmpty(getHost())) {
            sb.append(getHost());
            sb.append("/");
        }

        sb.append(getProject());
        sb.append("/");
        sb.append(getModule());

        HashMap<String, String> map = getQueryParams();
        if (map != null && map.size() > 0) {
            // The counter places '&' between pairs but not after the last one.
            int i = 0;
            int size = map.size();
            sb.append("?");
            for (String key : map.keySet()) {
                sb.append(key);
                sb.append("=");
                sb.append(map.get(key));
                i++;
                if (i < size) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public boolean isValid() {
        // A string with no "://" yields a null scheme, which the set does not contain unless null
        // was registered.
        return knownSchemes.contains(getScheme());
    }


    public static URI createWithDefaultScheme(String project, String module) {
        return createData(defaultScheme, project, module, new HashMap<String, String>());
    }

    public static URI createData(String scheme, String project, String module, HashMap<String, String> params) {
        return new DataURI(scheme, project, module, params);
    }

    /**
     * Calling with no arguments throws ArrayIndexOutOfBoundsException. The first argument becomes
     * the default, replacing any earlier default.
     */
    public static void setSchemes(String... schemes) {
        defaultScheme = schemes[0];
        knownSchemes.addAll(Arrays.asList(schemes));
    }

    private static class Path {
        private String host;
        private String project;
        private String module;

        private Path(String host, String project, String module) {
            this.host = host;
            this.project = project;
            this.module = module;
        }

        static Path parseUri(String uri, int schemeStartIndex, int queryIndex) {
            Log.d("qjf", "ssi = " + schemeStartIndex + ",dsi = " + queryIndex + ",uriString->" + uri);
            int length = uri.length();
            Uri tempUri = Uri.parse(uri);
            if (length > schemeStartIndex + 2 && uri.charAt(schemeStartIndex + 1) == '/' && uri.charAt(schemeStartIndex + 2) == '/') {
                String temp = "";
                if (queryIndex == -1) {
                    temp = uri.substring(schemeStartIndex + 3);
                } else {
                    temp = uri.substring(schemeStartIndex + 3, queryIndex);
                }
                Log.d("qjf", "temp = " + temp);
                // Splitting alone already drops a trailing empty segment; stripping the slash
                // matters in the three-part case, where the module is cut from temp and would
                // otherwise keep it.
                if (temp.endsWith("/") && !uri.startsWith("http") && !uri.startsWith("https")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
                String[] split = temp.split("/");
                Log.d("qjf", "split = " + Arrays.toString(split) + ",uri = " + tempUri.toString() + ",host = " + tempUri.getHost());
                // One segment is the project alone; two segments are project and module, with no
                // host.
                if (split.length == 1) {
                    return new Path("", split[0], "");
                } else if (split.length == 2) {
                    return new Path("", split[0], split[1]);
                } else if (!TextUtils.isEmpty(tempUri.getHost()) && split.length > 2) {

                    String host = split[0];
                    String project = split[1];
                    String module = temp.substring(split[0].length() + split[1].length() + 2);
                    Log.d("qjf", "project = " + split[1] + ",module = " + module);
                    return new Path(host, project, module);
                }
            }
            // Anything else falls back to all-empty parts: no "//" after the scheme, a path of
            // only slashes, or three or more segments without a parsed host.
            return new Path("", "", "");
        }

        String getModule() {
            return module;
        }

        String getProject() {
            return project;
        }

        String getHost() {
            return host;
        }


    }

    private static class StringURI extends URI {
        private final String uri;
        private volatile String scheme = null;
        private volatile Path path = null;
        private volatile HashMap<String, String> params = null;

        /**
         * -1 means not yet computed, but indexOf also returns -1 when "://" or "?" is absent, so
         * such strings are searched again on each call.
         */
        private volatile int schemeStartIndex = -1;
        private volatile int queryIndex = -1;

        private int getQueryIndex() {
            if (queryIndex != -1) {
                return queryIndex;
            }
            // The search starts at the scheme index to skip the scheme text; with no "://" the
            // start is -1, which indexOf treats as 0.
            int  i = uri.indexOf("?", getSchemeStartIndex());
            queryIndex = i;
            return i;
        }


        private int getSchemeStartIndex() {
            if (schemeStartIndex != -1) {
                return schemeStartIndex;
            }
            int  i = uri.indexOf("://");
            this.schemeStartIndex = i;
            return i;
        }

        @Override
        public HashMap<String, String> getQueryParams() {
            HashMap<String, String> map;
            if (params == null) {
                map = parseParams();
                params = map;
            }
            map = params;
            return map;
        }

        /**
         * Splits the text after '?' on '&', then each pair on '='. A pair that does not give
         * exactly two parts, such as "a", "a=" or "a=b=c", is dropped. A repeated key keeps its
         * last value.
         */
        private HashMap<String, String> parseParams() {
            HashMap<String, String> params = new HashMap<>();
            int spi = getQueryIndex();
            if (spi != -1) {
                String p = uri.substring(spi + 1);
                String[] pp = p.split("&");
                for (String one : pp) {
                    if (!TextUtils.isEmpty(one)) {
                        String[] po = one.split("=");
                        if (po.length == 2) {
                            params.put(po[0], po[1]);
                        }
                    }
                }
            }
            return params;
        }



        private String parseScheme() {
            int i = getSchemeStartIndex();
            if (i == -1) {
                return null;
            }
            return uri.substring(0, i);
        }

        private Path parsePath() {
            return Path.parseUri(uri, getSchemeStartIndex(), getQueryIndex());
        }

        @Override
        public String getHost() {
            Path p;
            if (path == null) {
                p = parsePath();
                path = p;
            }
            p = path;
            return p.getHost();
        }


        @Override
        public String getModule() {
            Path p;
            if (path == null) {
                p = parsePath();
                path = p;
            } else {
                p = path;
            }
            return p.getModule();
        }

        @Override
        public String getProject() {
            Path p;
            if (path == null) {
                p = parsePath();
                path = p;
            } else {
                p = path;
            }
            return p.getProject();
        }

        @Override
        public String getScheme() {
            String result;
            // A null or empty cache triggers parsing, so a string without "://" is reparsed on
            // every call.
            if (!TextUtils.isEmpty(scheme)) {
                result = scheme;
            } else {
                result = parseScheme();
                scheme = result;
            }
            return result;
        }

        private StringURI(String uri) {
            this.uri = uri;
        }

        @Override
        public String toUriString() {
            // Only valid URIs are rebuilt from their parts, which may reorder params; any other
            // URI returns its original string unchanged.
            if (isValid()) {
                return super.toUriString();
            }
            return uri;
        }

    }

    /**
     * Built directly from the given parts; the host is always null, so toUriString never writes a
     * host segment.
     */
    private static class DataURI extends URI {
        private final String scheme;
        private final String project;
        private final String module;
        private final HashMap<String, String> params;

        @Override
        public HashMap<String, String> getQueryParams() {
            return params;
        }

        @Override
        public String getHost() {
            return null;
        }

        @Override
        public String getModule() {
            return module;
        }

        @Override
        public String getProject() {
            return project;
        }

        @Override
        public String getScheme() {
            return scheme;
        }

        private DataURI(String scheme, String project, String module, HashMap<String, String> params) {
            this.scheme = scheme;
            this.project = project;
            this.module = module;
            // A null map is replaced by an empty one, so getQueryParams never returns null; a
            // non-null map is kept by reference, so the caller's later edits show through.
            this.params = params == null ? new HashMap<String, String>() : params;
        }


    }


}
