/*
 * Declares one static setDebugMode method whose body is empty.
 */
package com.ly.sec.cell;

public final class DebugConfig {
    public static void setDebugMode(boolean isDebug) {
    }
}
