package com.velralio.android.auth.consts;

/**
 * Countdowns of the binding screens, kept across screen instances (remaining milliseconds, 0 = none running).
 */
public class AuthConsts {
    /** BindTCAccountActivity's SMS code countdown. */
    public static long countDownMillis = 0;
    /** WXBindPhoneNoNewActivity's SMS code countdown. */
    public static long smsCountDownMillis = 0;
}
