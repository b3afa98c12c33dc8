/*
 * A static entry point for routing. It stores custom schemes, the converter and the error listener
 * in shared state, and it creates outer or inner routers. Register before creating routers,
 * because each router copies the converter and listener when it is constructed.
 */
package com.qualerel.urlroute;

import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.io.UrlConverter;

/**
 * Uri 跳转器。
 *
 */
public class URLBridge {

    /**
     * 注册多个由自身定义的 scheme.
     */
    public static void registerSchemes(String... schemes) {
        URI.setSchemes(schemes);
    }

    /**
     * 注册转换器 {@link UrlConverter}，实现自身定义的 Uri 与内部 Uri 的转换。
     */
    public static void setUrlConverter(UrlConverter urlConverter) {
        RegisterManager.INSTANCE.setUrlConverter(urlConverter);
    }

    /**
     * 注册跳转异常处理器。
     */
    public static void setErrorListener(RouteErrorListener errorListener) {
        RegisterManager.INSTANCE.setErrorListener(errorListener);
    }

    /**
     * 创建外部路由器实例。
     */
    public static UriRouter createOuterRouter(String source) {
        // Outer routers reject targets with INNER visibility; inner routers instead take a default
        // scheme for parsing the source.
        return new OuterRouter(source);
    }

    /**
     * 创建内部路由器实例。
     */
    public static UriRouter createInnerRouter(String source, String defaultScheme) {
        return new InnerRouter(source, defaultScheme);
    }

}
