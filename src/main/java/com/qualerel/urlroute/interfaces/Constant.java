/*
 * Holds dotted names built by join, which concatenates parent, a dot and child; for example,
 * join("android.app", "Activity") gives "android.app.Activity".
 */
package com.qualerel.urlroute.interfaces;

import java.io.File;

public class Constant {

    /**
     * There are no null checks: string concatenation turns a null part into the text null, so
     * join(null, "X") returns "null.X".
     */
    public static String join(String parent, String child) {
        return parent + "." + child;
    }

    public static class Package {

    }

    public static class ClassName {

    }

    public static class Method {

    }

    public static class Symbol {
        private static final String SEPARATOR = File.separator;
    }

    /**
     * Resolves to "com.qualerel.urlroute.generated.RouterRegisterInit".
     */
    public static final String routerRegisterInitName = join("com.qualerel.urlroute.generated", "RouterRegisterInit");
    /**
     * Resolves to "com.qualerel.urlroute.generated.InterceptorDefineInit".
     */
    public static final String interceptorDefineInitName = join("com.qualerel.urlroute.generated", "InterceptorDefineInit");

    private static final String ACTIVITY = join("android.app", "Activity");
    private static final String IACTION = join("com.qualerel.urlroute.core.action", "IAction");
    private static final String ICALL = join("com.qualerel.urlroute.core.action", "ICall");
    private static final String INTERCEPTOR = join("com.qualerel.urlroute.core.interceptor", "Interceptor");
}
