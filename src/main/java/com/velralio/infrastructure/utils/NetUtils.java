package com.velralio.infrastructure.utils;

/**
 * 网络工具类
 */
public class NetUtils {

	
}
