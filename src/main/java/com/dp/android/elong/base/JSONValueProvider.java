/*
 * Declares an interface with no members, so implementing it adds no obligations.
 */
package com.dp.android.elong.base;

public interface JSONValueProvider {}
