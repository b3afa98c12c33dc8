/*
 * Declares an empty interface, so implementers gain no methods from it.
 */
package com.qualerel.android.module.webapp.view.handler;

public interface IH5CallNative {
}
