package com.velralio.android.hotelcontainer.network.preload;

/**
 * Empty marker interface implemented by HotelBaseRequest; it declares no methods.
 */
public interface HotelRequestInterface {

}
