/*
 * Declares an empty package-private final class with no members.
 */
package com.ly.sec.cell;

final class Reserved {
}
