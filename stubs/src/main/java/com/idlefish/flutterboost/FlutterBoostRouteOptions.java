/* Stand-in for flutter_boost (com.idlefish.flutterboost): a page to open - its name, arguments,
   request code, unique id and whether it is opaque. */
package com.idlefish.flutterboost;

import java.util.Map;

public class FlutterBoostRouteOptions {
    private final String pageName;
    private final Map<String, Object> arguments;
    private final int requestCode;
    private final String uniqueId;
    private final boolean opaque;

    private FlutterBoostRouteOptions(Builder b) {
        pageName = b.pageName;
        arguments = b.arguments;
        requestCode = b.requestCode;
        uniqueId = b.uniqueId;
        opaque = b.opaque;
    }

    public String pageName() { return pageName; }
    public Map<String, Object> arguments() { return arguments; }
    public int requestCode() { return requestCode; }
    public String uniqueId() { return uniqueId; }
    public boolean opaque() { return opaque; }

    public static class Builder {
        private String pageName;
        private Map<String, Object> arguments;
        private int requestCode;
        private String uniqueId;
        private boolean opaque = true;

        public Builder pageName(String v) { pageName = v; return this; }
        public Builder arguments(Map<String, Object> v) { arguments = v; return this; }
        public Builder requestCode(int v) { requestCode = v; return this; }
        public Builder uniqueId(String v) { uniqueId = v; return this; }
        public Builder opaque(boolean v) { opaque = v; return this; }

        public FlutterBoostRouteOptions build() { return new FlutterBoostRouteOptions(this); }
    }
}
