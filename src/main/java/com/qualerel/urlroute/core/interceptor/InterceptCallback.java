/*
 * Receives an interceptor queue's final status: Interceptor's pass or interrupt code.
 */
package com.qualerel.urlroute.core.interceptor;

public interface InterceptCallback {

    public abstract void onResult(int result);
}
