/*
 * Holds an AES key and a session key together with a lifetime and a creation time, and checks
 * whether a session is still valid.
 */
package com.velralio.framework.bean;

/**
 * AesSession Bean
 */
public class AesSession {
    private String aesKey;
    private String sessionKey;
    private long expiredTime;
    private long createTimeStamp;
    private boolean available = true;

    public AesSession(String aesKey, String sessionKey, long expiredTime) {
        this.aesKey = aesKey;
        this.sessionKey = sessionKey;
        this.expiredTime = expiredTime;
        // Lifetime is counted from construction, not from any server time.
        this.createTimeStamp = System.currentTimeMillis();
    }

    public String getSessionKey() {
        return sessionKey;
    }

    @Override
    public String toString() {
        return "AesSession [aesKey=" + aesKey + ", sessionKey=" + sessionKey
                + ", expiredTime=" + expiredTime + ", createTimeStamp="
                + createTimeStamp + ", isAvailable=" + available + "]";
    }
    
    
    /**
     * 判断当session是否有效
     */
    public static boolean isSessionValid(AesSession session) {
        // Valid while available and younger than expiredTime ms. For example, with expiredTime
        // 600000 it stays valid for less than ten minutes after creation. A null session throws
        // NullPointerException.
        return (session.available && (System.currentTimeMillis()
                - session.createTimeStamp < session.expiredTime));
    }
}
