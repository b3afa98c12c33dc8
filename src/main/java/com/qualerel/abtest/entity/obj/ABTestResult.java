package com.qualerel.abtest.entity.obj;

import java.io.Serializable;

public class ABTestResult implements Serializable {
    public String key;
    public String value;
}
