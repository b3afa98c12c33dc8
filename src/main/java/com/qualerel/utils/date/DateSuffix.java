/*
 * Declares an empty class in the date package; it has no members.
 */
package com.qualerel.utils.date;

public class DateSuffix {
}
