/* Stand-in for the Baidu map SDK (com.baidu.mapapi.navi): thrown when the Baidu Map app that would
   navigate is not installed. */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
