/*
 * Empty implementation of the IInterceptor marker, with no state or behaviour.
 */
package com.qualerel.android.module.trace.interceptor;

public class LevelInterceptor implements IInterceptor {
}
