package com.qualerel.urlroute.interfaces.router;

/**
 * An interceptor a route asks for by name, with the value handed to it.
 */
public class GenRouterInterceptor {
    private final String name;
    private final String value;

    public GenRouterInterceptor(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
