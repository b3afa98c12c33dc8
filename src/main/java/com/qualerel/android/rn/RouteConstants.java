/*
 * Declares an empty class with no constants or other members.
 */
package com.qualerel.android.rn;

public class RouteConstants {
}
