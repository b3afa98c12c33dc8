package com.velralio.myelong.utils;

/**
 * Network state: the app's NetUtils under this module's name.
 */
public class NetUtils extends com.velralio.utils.NetUtils {
}
