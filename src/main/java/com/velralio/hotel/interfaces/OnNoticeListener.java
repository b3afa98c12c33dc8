/*
 * Marker interface with no methods, usable only as a type.
 */
package com.velralio.hotel.interfaces;

public interface OnNoticeListener {
}
