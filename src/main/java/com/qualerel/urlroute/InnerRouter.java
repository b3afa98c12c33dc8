/*
 * A router that parses its source with a caller-given default scheme and keeps the base permission
 * check, which allows every target.
 */
package com.qualerel.urlroute;

import com.qualerel.urlroute.core.URI;

/**
 * 内部路由，不检查目标的可见性。
 */
class InnerRouter extends UriRouter {

    InnerRouter(String source, String scheme) {
        super(URI.createWithDefaultScheme(source, scheme));
    }

}
