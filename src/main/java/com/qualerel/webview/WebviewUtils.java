/*
 * Empty utility holder that declares no members.
 */
package com.qualerel.webview;

public class WebviewUtils {
}
