/* Stand-in for the Baidu map SDK (com.baidu.mapapi.navi): thrown for a navigation request without
   its start or end point. */
package com.baidu.mapapi.navi;

public class IllegalNaviArgumentException extends RuntimeException {
    public IllegalNaviArgumentException(String message) {
        super(message);
    }
}
