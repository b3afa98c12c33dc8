/*
 * Declares a public interface with no methods to implement.
 */
package com.qualerel.webviewhelper;

public interface WebSettingBaseInfoProvider {
}
