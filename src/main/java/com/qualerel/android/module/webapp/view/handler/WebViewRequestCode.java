/*
 * Declares a class with no fields, constructors of its own or methods.
 */
package com.qualerel.android.module.webapp.view.handler;

public class WebViewRequestCode {
}
