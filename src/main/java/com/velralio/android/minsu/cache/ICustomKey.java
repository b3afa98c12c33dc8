package com.velralio.android.minsu.cache;

public interface ICustomKey {
    String getCustomKey();
}
