/*
 * Answers login state, member id and session token queries by reading each value from the User
 * singleton on every call. It keeps no state of its own.
 */
package com.velralio.lib.usermanager.impl;

import com.velralio.base.interfaces.IUserManagerService;
import com.velralio.myelong.usermanager.User;

public class UserServiceImpl implements IUserManagerService {
    @Override
    public boolean isLogin() {
        return User.getInstance().isLogin();
    }

    @Override
    public String getUserId() {
        return User.getInstance().getMemberId();
    }

    @Override
    public String getSessionToken() {
        return User.getInstance().getSessionToken();
    }
}
