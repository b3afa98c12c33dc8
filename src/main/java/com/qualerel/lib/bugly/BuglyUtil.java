/*
 * Its only constructor is private, so the class cannot be instantiated.
 */
package com.qualerel.lib.bugly;

public class BuglyUtil {
    private BuglyUtil() {
    }
}
