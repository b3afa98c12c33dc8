package com.qualerel.android.module.subscribe.entity.obj;

import java.io.Serializable;

public class AuthorityResult implements Serializable {
    public String status;
    public String desc;
    public String msg;
    public String uuid;
    public String action;
    public String openId;
    public String scene;
    public String templateId;
}
