/*
 * A handler built with no channel, binding or activity, which only this package and subclasses can
 * construct.
 */
package com.velralio.hotel.plugins.handler;

public class NativeCallFlutter extends HotelMethodCallHandler {


    protected NativeCallFlutter() {
        super(null, null, null);
    }
}
