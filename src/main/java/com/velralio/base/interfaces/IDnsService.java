/*
 * Host-resolution contract with eviction for a single host and clearing of the whole cache.
 */
package com.velralio.base.interfaces;

public interface IDnsService extends ILibService {

    String resolveHost(String host);

    void evictHost(String host);

    void clearCache();

}
