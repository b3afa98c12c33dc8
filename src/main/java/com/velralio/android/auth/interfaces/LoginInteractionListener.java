package com.velralio.android.auth.interfaces;

/**
 * 登录结果监听
 */
public interface LoginInteractionListener {
    /**
     * 登录成功
     **/
    void onLoginSuccess();

    /**
     * 登录失败
     *
     * @param reason 失败原因
     */
    void onLoginError(String reason);

    /**
     * 取消登录
     */
    void onLoginCancel();
}
