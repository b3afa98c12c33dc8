/*
 * Declares a public class with an empty body in the lockpattern package.
 */
package com.qualerel.android.module.lockpattern;

public class LockPatternUtil {

}
