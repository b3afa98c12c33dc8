/*
 * Keeps one process-wide UserEntity, deserialized with fastjson from the auth_userinfo entry of a
 * named pref file, and answers login, level and id queries from it. The lazy holder creates the
 * single instance on the first getInstance call. Its constructor loads the stored entity; when
 * nothing parses, it saves and keeps an empty UserEntity, so the getters see a non-null entity
 * from then on.
 */
package com.velralio.base.support.service;

import com.alibaba.fastjson.JSON;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.myelong.usermanager.entity.UserEntity;

public class UserService {

    private static UserEntity userInfo;

    private static void loadUserInfo() {
        // The text comes through BasePrefUtil.getStringFromFile, so it is already decrypted and
        // memory-cached there before parsing.
        userInfo = JSON.parseObject(BasePrefUtil.getStringFromFile("elongUserInfo", "auth_userinfo"), UserEntity.class);
    }

    public final static UserService getInstance() {
        return UserServiceHolder.instance;
    }

    private static class UserServiceHolder {
        private static final UserService instance = new UserService();
    }

    private UserService() {
        if (userInfo == null) {
            loadUserInfo();
            if (userInfo == null) {
                userInfo = new UserEntity();
                saveUserInfo();
            }
        }
    }

    private static void saveUserInfo() {
        BasePrefUtil.putStringToFile("elongUserInfo", "auth_userinfo", userInfo == null ? "" : JSON.toJSONString(userInfo));
    }

    public String getEnUid() {
        if (userInfo != null) return userInfo.getEnUid();
        return "";
    }

    /**
     * 用户等级，无用户信息时返回 0
     *
     * @return UserLevel
     */
    public int getUserLevel() {
        if (userInfo == null) {
            return 0;
        } else {
            return userInfo.getUserLevel();
        }
    }

    public boolean isLogin() {
        if (userInfo == null) {
            return false;
        } else {
            return userInfo.isLogin();
        }
    }
}
