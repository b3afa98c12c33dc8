/*
 * Empty interface that declares no constants or methods.
 */
package com.qualerel.android.module.webapp.view.interfaces;

public interface JSONConstants {
}
