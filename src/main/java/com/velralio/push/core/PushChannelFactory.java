/*
 * Maps channel name strings to the Strategy for each vendor push channel. The map is filled once
 * in a static block and looked up by exact key, so an unknown channel gives null.
 */
package com.velralio.push.core;

import com.velralio.push.channel.huawei.HuaweiFactory;
import com.velralio.push.channel.oppo.OppoFactory;
import com.velralio.push.channel.vivo.VivoFactory;
import com.velralio.push.channel.xiaomi.XiaomiFactory;
import com.velralio.push.interfaces.Strategy;

import java.util.HashMap;

public class PushChannelFactory {
    /**
     * TEPushManager iterates this map in enablePush and disablePush, so every entry gets those
     * calls.
     */
    public static HashMap<String, Strategy> strategies = new HashMap<>();

    static {
        strategies.put("channel_xm", new XiaomiFactory());
        strategies.put("channel_huawei", new HuaweiFactory());
        strategies.put("channel_vivo", new VivoFactory());
        strategies.put("channel_oppo", new OppoFactory());
    }

    public static Strategy getStrategy(String channel) {
        return strategies.get(channel);
    }


}
