/*
 * Process-wide settings held in mutable public static fields. RequestBuilder reads sdkVersion for
 * the version key of most requests, certType for cert_type in buildPayParams, and signKey when
 * signing. Changes apply to requests built afterwards.
 */
package com.melrafen.pay.core;

public class PayConfig {

    /**
     * 域名地址
     */
    public static String apiUrl = "";
    /**
     * 商户密钥
     */
    public static String merchantKey = "";
    /**
     * 证书
     */
    public static String publicKey = "";
    /**
     * 快捷支付版本号
     */
    public static String sdkVersion = "3.1.6";
    /**
     * 字符集
     */
    public static String charset = "utf-8";
    /**
     * 签名算法
     */
    public static String signType = "MD5";
    /**
     * 证件类型
     */
    public static String certType = "01";
    /**
     * 签名key
     */
    public static String signKey = "";
    /**
     * 应用密钥
     */
    public static String appSecret = "";
    /**
     * 缺省密码
     */
    public static String defaultPin = "1111";
}
