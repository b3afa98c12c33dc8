/*
 * Declares no methods, so implementing it imposes no obligations on a class.
 */
package com.velralio.android.home.utils;

public interface IValueSelectorListener {
}
