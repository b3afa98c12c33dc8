/*
 * A process-wide singleton that records the context and config, then initializes the enabled
 * vendor channels on a background thread. It also keeps a persisted on/off switch and passes it on
 * to every strategy in PushChannelFactory. The getters return the values from the last init call,
 * or null before init runs.
 */
package com.velralio.push.core;

import android.content.Context;
import android.util.Log;

import com.velralio.push.interfaces.Strategy;
import com.velralio.push.utils.PushSharedPreferenceUtil;
import com.velralio.push.utils.PushThreadUtil;
import com.velralio.push.utils.PushUtil;

import java.util.Iterator;

public class TEPushManager {
    private static final String TAG = "TEPushManager";

    private Context context;
    private PushConfig config;

    static String getTag() {
        return TAG;
    }

    /**
     * The holder class is loaded only on the first getInstance call, and the JVM's class
     * initialization makes creating the instance thread-safe.
     */
    private static class InnerPush {
        private static TEPushManager INSTANCE = new TEPushManager();
    }

    public static TEPushManager getInstance() {
        return InnerPush.INSTANCE;
    }

    public PushConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    private TEPushManager() {
    }

    /**
     * 推送SDK初始化方法
     */
    public void init(final Context context, final int module, final PushConfig config) {
        // These fields are stored synchronously, so getConfig and getContext return them at once,
        // even while the channels are still initializing.
        this.context = context;
        this.config = config;
        // init returns before any channel is ready. Only PushInitException is caught, so any other
        // exception ends this task on the pool thread.
        PushThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PushUtil.getMetaData(context, "PACKAGE");
                    // Huawei needs both its flag and a Huawei manufacturer. The other channels
                    // depend only on their flag. Each key matches a key in PushChannelFactory.
                    if (config.isHuaweiEnabled() && PushUtil.isHuaweiDevice()) {
                        //华为
                        PushChannelFactory.getStrategy("channel_huawei").init(context);
                    }
                    if (config.isVivoEnabled()) {
                        //vivo
                        PushChannelFactory.getStrategy("channel_vivo").init(context);
                    }
                    if (config.isOppoEnabled()) {
                        //oppo
                        PushChannelFactory.getStrategy("channel_oppo").init(context);
                    }
                    if (config.isXiaomiEnabled()) {
                        //小米
                        PushChannelFactory.getStrategy("channel_xm").init(context);
                    }
                } catch (PushInitException e) {
                    Log.e(getTag(), e.getMessage());
                }
            }
        });
    }

    /**
     * Defaults to true when the switch was never written.
     */
    public boolean isPushSwitchOn(Context context) {
        return PushSharedPreferenceUtil.get(context, "KEY_PUSH_SWITCH", true);
    }

    /**
     * Saves the switch, then calls enable on all four strategies in the factory map, whether or
     * not config enabled them or init ran.
     */
    public void enablePush(Context context) {
        PushSharedPreferenceUtil.put(context, "KEY_PUSH_SWITCH", true);
        Iterator<Strategy> it = PushChannelFactory.strategies.values().iterator();
        while (it.hasNext()) {
            Strategy strategy = it.next();
            strategy.enable(context);
        }
    }

    /**
     * Mirrors enablePush: saves false, then calls disable on every strategy in the map.
     */
    public void disablePush(Context context) {
        PushSharedPreferenceUtil.put(context, "KEY_PUSH_SWITCH", false);
        Iterator<Strategy> it = PushChannelFactory.strategies.values().iterator();
        while (it.hasNext()) {
            Strategy strategy = it.next();
            strategy.disable(context);
        }
    }

}
