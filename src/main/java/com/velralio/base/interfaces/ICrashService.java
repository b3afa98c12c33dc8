/*
 * Crash-reporting contract that takes URL-tagged exceptions, a patch version name, and free-form
 * request logs with a request type.
 */
package com.velralio.base.interfaces;

public interface ICrashService extends ILibService {

    void logRequestTypeException(String url, Exception e);

    void logErrorException(String url, Exception e);

    void setRobustPatchVersion(String versionName);

    void sendLog2Server(String url, String params, Object object, String requestType);

}
