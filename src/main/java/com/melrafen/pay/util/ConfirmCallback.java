/*
 * Single-method callback with no arguments or result; NumberKeyboardHelper stores one through
 * setConfirmCallback.
 */
package com.melrafen.pay.util;

public interface ConfirmCallback {
    void onConfirm();
}
