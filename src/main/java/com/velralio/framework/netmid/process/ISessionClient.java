package com.velralio.framework.netmid.process;

/**
 * Gives the processes the signed-in user's session token (NetConfig.setSessionClient).
 */
public interface ISessionClient {

    String getSessionToken();
}
