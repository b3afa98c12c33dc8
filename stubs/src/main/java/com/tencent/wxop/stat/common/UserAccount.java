/* Stand-in for Tencent MTA statistics (com.tencent.wxop.stat.common): the device's statistics account - user id, MAC, user type (0 new, 1 old). */
package com.tencent.wxop.stat.common;

public class UserAccount {
    private final String userId;
    private final String mac;
    private final int userType;

    public UserAccount(String userId, String mac, int userType) {
        this.userId = userId;
        this.mac = mac;
        this.userType = userType;
    }

    public String getUserId() { return userId; }
    public String getMac() { return mac; }
    public int getUserType() { return userType; }
}
