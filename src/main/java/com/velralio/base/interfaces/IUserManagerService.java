/*
 * Login-state contract exposing whether a user is logged in, plus the user id and session token.
 */
package com.velralio.base.interfaces;

public interface IUserManagerService extends ILibService {

    boolean isLogin();

    String getUserId();

    String getSessionToken();

}
