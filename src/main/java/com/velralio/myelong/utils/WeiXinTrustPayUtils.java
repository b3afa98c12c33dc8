package com.velralio.myelong.utils;

/**
 * 信任支付支付工具类
 */
public class WeiXinTrustPayUtils {
}
