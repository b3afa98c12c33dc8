/*
 * Declares an empty public final class with no members at all.
 */
package com.ly.sec.cell;

public final class UnusedMarker {
}
