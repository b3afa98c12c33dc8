/*
 * Service contract returning a string value and a group name, each looked up by key.
 */
package com.velralio.base.interfaces;

/**
 * Abt测试服务
 *
 */
public interface IAbtService extends ILibService {
    String getAbtValue(String key);

    String getAbtGroup(String key);
}
