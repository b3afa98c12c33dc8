/*
 * Maps updater error types to string codes; only XML is registered, as "-3", so every other type
 * yields null.
 */
package com.qualerel.rn.update.exception;

import com.qualerel.rn.update.IUpdateCallBack;

import java.util.HashMap;
import java.util.Map;

public final class ExceptionUtil {

    private static Map<IUpdateCallBack.ErrType, String> errCodes = new HashMap<>();

    static {
        errCodes.put(IUpdateCallBack.ErrType.XML, "-3");
    }

    public static String getErrCode(IUpdateCallBack.ErrType type) {
        return errCodes.get(type);
    }
}
