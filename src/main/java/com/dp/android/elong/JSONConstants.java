/*
 * Declares an empty interface, with no constants or methods yet.
 */
package com.dp.android.elong;

public interface JSONConstants {
}
