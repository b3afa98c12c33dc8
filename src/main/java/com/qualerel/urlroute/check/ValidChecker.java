package com.qualerel.urlroute.check;

import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * The router's checks: present and valid.
 */
public class ValidChecker {

    public static boolean isValid(IValid valid) {
        return valid != null && valid.isValid();
    }

    /** The invoker has a context. */
    public static boolean isValidInvoker(Invoker invoker) {
        return isValid(invoker);
    }

    /** The URI's scheme is one the app registered. */
    public static boolean isValidUri(URI uri) {
        return isValid(uri);
    }

    /** A registered route matches. */
    public static boolean isValidData(BridgeData data) {
        return isValid(data);
    }
}
