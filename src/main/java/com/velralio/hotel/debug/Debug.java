package com.velralio.hotel.debug;

/**
 * app调试工具相关
 */

public class Debug {
}
