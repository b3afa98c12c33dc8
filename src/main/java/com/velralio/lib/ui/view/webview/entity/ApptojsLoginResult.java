/*
 * Login reply that TEJsInterface fills with an error code and LoginData, then serializes.
 */
package com.velralio.lib.ui.view.webview.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class ApptojsLoginResult {

    @JSONField(name = "error")
    public void setError(int error) {

    }

    @JSONField(name = "data")
    public void setLoginData(LoginData loginData) {

    }
}
