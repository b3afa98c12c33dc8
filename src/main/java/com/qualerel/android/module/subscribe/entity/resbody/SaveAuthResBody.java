package com.qualerel.android.module.subscribe.entity.resbody;

import java.io.Serializable;

public class SaveAuthResBody implements Serializable {
    public String uuid;
}
