package com.qualerel.rn.update.component.prestrain;

import com.facebook.react.ReactInstanceManager;
import com.qualerel.rn.update.entity.obj.InstanceInfo;

import java.lang.ref.WeakReference;

public class ReactInstanceWrapper {
    public InstanceInfo info;
    public WeakReference<ReactInstanceManager> instance;
}
