package com.velralio.hotel.plugins.handler;

/**
 * Has no members; the bridge callback is in FlutterWebViewJsBridge$1.
 */
public class FlutterWebViewJsBridge {
}
