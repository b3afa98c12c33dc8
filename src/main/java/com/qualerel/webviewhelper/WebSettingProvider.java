/*
 * Declares a public interface that requires no methods of implementers.
 */
package com.qualerel.webviewhelper;

public interface WebSettingProvider {
}
