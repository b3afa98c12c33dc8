/*
 * Empty utility class with no fields or methods.
 */
package com.velralio.utils;

public class StoreUtils {
}
