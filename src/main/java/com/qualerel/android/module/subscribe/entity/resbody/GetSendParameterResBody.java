package com.qualerel.android.module.subscribe.entity.resbody;

import java.io.Serializable;

public class GetSendParameterResBody implements Serializable {
    public String scene;
    public String templateID;
}
