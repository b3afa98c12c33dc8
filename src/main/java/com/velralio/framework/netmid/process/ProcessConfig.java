package com.velralio.framework.netmid.process;

/**
 * Settings the processes read: the API key that encrypts request bodies (NetConfig.setApiKey) and
 * the trace tag sent with every request (NetConfig.setProcessTag).
 */
public class ProcessConfig {

    public static String key;

    public static String saviorTraceId;
}
