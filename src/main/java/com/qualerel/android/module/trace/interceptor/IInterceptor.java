/*
 * Marker interface with no methods; implementers gain only the type.
 */
package com.qualerel.android.module.trace.interceptor;

public interface IInterceptor {

}
