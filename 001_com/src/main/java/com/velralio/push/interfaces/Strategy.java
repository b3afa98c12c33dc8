package com.velralio.push.interfaces;

import android.content.Context;

/**
 * One implementation per push channel, looked up by key in PushChannelFactory.
 */
public interface Strategy {
    void initPush(Context context);

    void turnOnPush(Context context);

    void turnOffPush(Context context);
}
