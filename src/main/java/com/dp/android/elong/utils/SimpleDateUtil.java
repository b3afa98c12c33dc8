/*
 * Declares an empty utility class with no fields or methods.
 */
package com.dp.android.elong.utils;

public class SimpleDateUtil {

}
