/*
 * Process-wide holder for monitoring settings: app version, channel, app id, an enabled flag, a
 * session id and start time, and a remote config. init registers ElongActivityLifecycle with the
 * application. When version and channel are both non-empty, init also starts a timer that fetches
 * config from the network every ten minutes. Each successful fetch is kept in memory, persisted
 * through ApmSpUtils, then passed to every registered listener. getConfig falls back to the
 * persisted copy when nothing has been fetched yet.
 */
package com.qualerel.apmbase;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.apmbase.listener.ConfigGetListener;
import com.qualerel.apmbase.network.NetWorkCallBack;
import com.qualerel.apmbase.pagetrace.ElongActivityLifecycle;
import com.qualerel.apmbase.response.ApmConfig;
import com.qualerel.apmbase.utils.ApmSpUtils;
import com.qualerel.apmbase.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class TCApmBase {
    private ApmConfig config;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile TCApmBase instance;
    private Timer timer;
    private Context appContext;
    private String appVersion;
    private String channel;
    private long startTimeMillis;
    private String sessionId;
    private String appId;
    /**
     * Called after each successful fetch. Nothing here removes a listener, so each one stays for
     * the life of the singleton.
     */
    ArrayList<ConfigGetListener> configListeners = new ArrayList<>();

    private TCApmBase() {
        // 10 * 60 * 1000 = 600000 ms, the period between config fetches. It is set here because
        // the field declaration has no initializer.
        reportIntervalMillis = 10 * 60 * 1000;
        startTimeMillis = System.currentTimeMillis();
        // A fresh random id per process, since the singleton is built only once.
        sessionId = UUID.randomUUID().toString();
        timer = new Timer();
    }

    public static TCApmBase getInstance() {
        if (instance == null) {
            synchronized (TCApmBase.class) {
                if (instance == null) {
                    instance = new TCApmBase();
                }
            }
        }
        return instance;
    }

    private long reportIntervalMillis;

    private boolean enabled;

    public String getAppVersion() {
        return appVersion;
    }

    public ApmConfig getConfig() {
        // Lazy load: with no fetched config yet, parse the JSON stored under the key "config".
        // Before init, appContext is unset, so this returns null.
        if (config == null && appContext != null) {
            config = JSON.parseObject((String) ApmSpUtils.getValue(appContext, "config", ""), ApmConfig.class);
        }
        return config;
    }

    public String getChannel() {
        return channel;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void init(Application application, String versionNum, String channelNum) {
        if (application == null) {
            throw new RuntimeException("ElongApmBase init application can not be null");
        }
        appContext = application;
        ElongActivityLifecycle.register(application);

        // Missing version or channel skips both setters and the config timer, but lifecycle
        // registration above has already happened.
        if (TextUtils.isEmpty(versionNum) || TextUtils.isEmpty(channelNum)) {
            return;
        }

        setAppVersion(versionNum);
        setChannel(channelNum);
        scheduleConfigFetch(application);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    private void scheduleConfigFetch(final Context context) {
        // The first run comes after 100 ms, then one every reportIntervalMillis. Timer.schedule
        // measures each period from when the previous run actually started.
        timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                com.qualerel.apmbase.utils.NetWorkUtils.fetchConfig(new com.qualerel.apmbase.network.NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                        // A response with IsError true is dropped, so the previous config stays in
                        // place.
                        if (jsonObject.getBooleanValue("IsError")) {
                            return;
                        }
                        // Only the data object is mapped to ApmConfig. Listeners hear of a config
                        // only after it has been saved.
                        ApmConfig config = jsonObject.getJSONObject("data").toJavaObject(ApmConfig.class);
                        if (config != null) {
                            saveConfig(context, config);
                            for (Object listener : configListeners) {
                                ((ConfigGetListener) listener).onConfigReceived(config);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                    }
                });
            }
        }, 100L, reportIntervalMillis);
    }


    /**
     * Sets the in-memory copy first, then persists it as JSON so getConfig can restore it in a
     * later process. A null context skips only the persistence.
     */
    final void saveConfig(Context context, ApmConfig config) {
        this.config = config;
        if (context != null) {
            ApmSpUtils.putValue(context, "config", JSON.toJSONString(config));
        }
    }

    public void addConfigListener(ConfigGetListener listener) {
        configListeners.add(listener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * TimerTask doing the same fetch as the anonymous task in scheduleConfigFetch. It hands itself
     * to the callback so the callback can reach both owner and context.
     */
    static class ConfigFetchTask extends TimerTask {
        final TCApmBase owner;
        final Context context;

        ConfigFetchTask(final TCApmBase base, final Context context) {
            this.owner = base;
            this.context = context;
        }

        @Override
        public void run() {
            NetWorkUtils.fetchConfig(new ConfigFetchCallback(this));
        }

    }

    static class ConfigFetchCallback implements NetWorkCallBack {
        final ConfigFetchTask owner;

        ConfigFetchCallback(ConfigFetchTask tc) {
            owner = tc;
        }

        @Override
        public void onSuccess(String result) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.getBooleanValue("IsError")) {
                return;
            }
            ApmConfig config = jsonObject.getJSONObject("data").toJavaObject(ApmConfig.class);
            if (config != null) {
                owner.owner.saveConfig(owner.context, config);
                Iterator iterator = owner.owner.configListeners.iterator();

                while (iterator.hasNext()) {
                    ConfigGetListener listener = (ConfigGetListener) iterator.next();
                    listener.onConfigReceived(config);
                }
            }

        }

        @Override
        public void onError(Throwable ex) {
        }
    }
}
