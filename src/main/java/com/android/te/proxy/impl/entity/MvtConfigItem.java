/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.android.te.proxy.impl.entity;

public class MvtConfigItem {
}
