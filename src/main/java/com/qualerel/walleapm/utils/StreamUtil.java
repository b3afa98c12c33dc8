package com.qualerel.walleapm.utils;

/**
 * 描述：流的工具类
 *
 */
public class StreamUtil {

}
