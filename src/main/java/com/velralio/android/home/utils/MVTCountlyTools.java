/*
 * Holds no fields or methods, so it carries no behavior or state.
 */
package com.velralio.android.home.utils;

public class MVTCountlyTools {
}
