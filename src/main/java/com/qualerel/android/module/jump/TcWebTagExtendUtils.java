/*
 * Declares a public class in the jump package with no members.
 */
package com.qualerel.android.module.jump;

public class TcWebTagExtendUtils {
}
