package com.qualerel.urlroute.interfaces.interceptor;

/**
 * A registered interceptor: its name, its class, and whether it runs for every route.
 */
public class GenInterceptor {
    private final String name;
    private final String className;
    private final boolean global;

    public GenInterceptor(String name, String className, boolean global) {
        this.name = name;
        this.className = className;
        this.global = global;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public boolean isGlobal() {
        return global;
    }
}
