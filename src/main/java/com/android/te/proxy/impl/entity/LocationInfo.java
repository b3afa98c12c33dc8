/*
 * Holds no fields or methods; PlaceInfo only checks whether one is attached.
 */
package com.android.te.proxy.impl.entity;

public class LocationInfo {
}
