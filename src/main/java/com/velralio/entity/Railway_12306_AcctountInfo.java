/*
 * Keeps one account record in a static field and persists it by writing the whole object to a
 * cache file through Utils.saveObject. The record holds account, password, login flag and time,
 * session flag and user token. On first use getInstance restores the record from that file, or
 * creates and saves a new one, and later calls return the same object. The setters for account,
 * password, login flag and token write the file at once. setLoginCalendar and setSessionValid
 * change only memory until something later calls saveToCache.
 */
package com.velralio.entity;

import com.dp.android.elong.Utils;

import java.io.Serializable;
import java.util.Calendar;

public class Railway_12306_AcctountInfo implements Serializable {

    /**
     * A fixed serialVersionUID lets the cached record deserialize after fields are added or
     * removed, with new fields taking default values.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Forms the end of the cache file path, so changing it makes getInstance no longer find a
     * record saved under the old name.
     */
    private static String TAG = "Account_12306_Data";

    private String account;

    private boolean isLogin;

    private Calendar loginCalendar;

    private String pwd;

    private boolean isSessionValid;

    private String userToken;

    private static Railway_12306_AcctountInfo instance;

    public static Railway_12306_AcctountInfo getInstance() {
        if (null == instance) {
            Object obj = Utils.restoreObject("/data/data/com.velralio.hotel.ui/cache"
                    + TAG);
            // When nothing is restored, a new record with default fields is created and written
            // out, so the next load reads it back.
            if (null == obj) {
                instance = new Railway_12306_AcctountInfo();

                Utils.saveObject("/data/data/com.velralio.hotel.ui/cache" + TAG,
                        instance);
            } else {
                instance = (Railway_12306_AcctountInfo) obj;
            }
        }
        return instance;
    }

    /**
     * Clears only the token and login flag and then persists, so account and password stay in the
     * cache file.
     */
    public void exitCurrentAccount() {
        userToken = null;
        isLogin = false;
        saveToCache();
    }

    public String getAccount() {
        return account;
    }

    public Calendar getLoginCalendar() {
        return loginCalendar;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUserToken() {
        return userToken;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isSessionValid() {
        return isSessionValid;
    }

    public void saveToCache() {
        Utils.saveObject("/data/data/com.velralio.hotel.ui/cache" + TAG, this);
    }

    public void setAccount(String account) {
        this.account = account;
        saveToCache();
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
        saveToCache();
    }

    /**
     * Does not call saveToCache, so the value is written only when a persisting setter or
     * saveToCache runs next.
     */
    public void setLoginCalendar(Calendar loginCalendar) {
        this.loginCalendar = loginCalendar;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
        saveToCache();
    }

    /**
     * Also not persisted here; a restart before the next save restores the previous value.
     */
    public void setSessionValid(boolean isSessionValid) {
        this.isSessionValid = isSessionValid;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
        saveToCache();
    }

    public void update_12306_Account(Object object) {

    }

}
