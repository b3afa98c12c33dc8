/*
 * Declares an empty utility class with no fields or methods.
 */
package com.qualerel.walleapm.harvest.elongimpl;

public class ElongNetUtils {

}
