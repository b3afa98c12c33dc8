/*
 * Declares an empty generic interface with one type parameter and no methods.
 */
package com.velralio.android.hotelcontainer.utils;

public interface Consumer<T> {
}
