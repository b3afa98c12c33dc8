package com.qualerel.android.module.subscribe.entity.reqbody;

import java.io.Serializable;

public class SaveAuthReqBody implements Serializable {
    public String action;
    public String openid;
    public String templateId;
    public String sceneExtra;
    public String memberId;
}
