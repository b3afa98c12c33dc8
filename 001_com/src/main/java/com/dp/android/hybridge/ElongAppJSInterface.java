package com.dp.android.hybridge;

/**
 * Declares no methods.
 */
public interface ElongAppJSInterface {
}
