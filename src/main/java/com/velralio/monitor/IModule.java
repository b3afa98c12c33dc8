package com.velralio.monitor;

public interface IModule<T extends IInfo> {

    void addInfo(T info);

    void flush();
}
