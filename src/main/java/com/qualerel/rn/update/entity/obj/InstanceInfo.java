package com.qualerel.rn.update.entity.obj;

import com.qualerel.rn.update.component.RNExceptionHandler;

public class InstanceInfo {
    public int instanceState;
    public String commonVersion;
    public RNExceptionHandler exceptionHandler;
}
