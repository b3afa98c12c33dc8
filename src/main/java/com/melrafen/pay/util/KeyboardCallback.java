/*
 * No-argument callback that NumberKeyboardHelper invokes before applying each delete or character
 * key press.
 */
package com.melrafen.pay.util;

public interface KeyboardCallback {
    void onAction();
}
