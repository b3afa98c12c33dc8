/*
 * Process-wide singleton that keeps the tracking session state: a session id generated once,
 * launch timestamps persisted in shared preferences, and platform, channel and device identifiers
 * set through init or setters. init must run first because it stores the Context the constructor
 * reads preferences with, then registers the shared activity lifecycle callback. Events reach
 * onEvent, which routes each one to every registered EventInterceptor whose page filters match. A
 * debug flag and an optional config tool loaded by reflection decide whether the config tool is
 * shown and active.
 */
package com.velralio.android.tracelessdot;

import android.app.Application;
import android.content.Context;

import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.entity.data.PageData;
import com.velralio.android.tracelessdot.entity.data.ResumeFragment;
import com.velralio.android.tracelessdot.support.ConfigToolsSupport;
import com.velralio.android.tracelessdot.support.SaviorSupport;
import com.velralio.android.tracelessdot.utils.SaviorLifecycleCallback;
import com.velralio.android.tracelessdot.utils.SharedPreferencesUtils;
import com.velralio.android.tracelessdot.utils.Utils;
import com.velralio.base.entity.KeepNotProguard;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

@KeepNotProguard
public class Savior {

    /**
     * Also serves as the lock object for creating the singleton in getInstance.
     */
    public static final String TAG = "Savior";
    //最近一次获取到sessionid值的时间
    private long thisTime;
    // 首次启动的时间
    private long firstTime;
    // 上一次使用时间
    private long lastTime;
    //平台ID
    private long platid;
    private String innerfrom;
    private String outerfrom;
    private String refChId;
    private String channel;
    private String deviceid;
    private String sessionId;
    // ubt的平台id，与platid不是同一个字段，不要混用
    private String ubt_platid;
    private String appkey;
    private String codeid;
    private String apptypeid;
    private boolean debugModel = false;

    /**
     * Copy-on-write so interceptors can be registered or removed from other threads while onEvent
     * iterates a snapshot.
     */
    private CopyOnWriteArrayList<EventInterceptor> eventInterceptorList;
    /**
     * Static and shared by every init call; init unregisters it before registering, so repeated
     * init on the same Application leaves one registration.
     */
    private static SaviorLifecycleCallback lifecycleCallback = new SaviorLifecycleCallback();
    private ConfigToolsSupport configToolsSupport;
    private SaviorSupport mSaviorSupport;
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed instance.
     */
    private volatile static Savior sSavior;
    private static Context sContext;


    /**
     * Runs once per process. lastTime is read before lasttime is overwritten, so it holds the
     * previous launch's thisTime, or 0 on the first launch; firsttime is written only when nothing
     * is stored yet, e.g. a stored 0 becomes thisTime and stays fixed on later launches.
     */
    private Savior() {
        eventInterceptorList = new CopyOnWriteArrayList<>();
        sessionId = Utils.generateSessionId();//生成sessionId
        thisTime = System.currentTimeMillis();//记录本次启动时间
        firstTime = SharedPreferencesUtils.getLong3(getContext(), "firsttime", 0);
        //如果第一次启动app，则记录启动时间
        if (firstTime == 0) {
            firstTime = thisTime;
            SharedPreferencesUtils.putLong2(getContext(), "firsttime", firstTime);
        }
        lastTime = SharedPreferencesUtils.getLong3(getContext(), "lasttime", 0);
        //记录启动app的时间，作为下次启动为上一次使用时间
        SharedPreferencesUtils.putLong2(getContext(), "lasttime", thisTime);
    }

    /**
     * Synchronized, so events are dispatched one at a time. For each interceptor with a non-null
     * callback, prefixes are tried first and exact names only if no prefix matched; e.g. page
     * hotel/list matches prefix hotel/. An interceptor without a callback is skipped but still
     * timed and logged.
     */
    public synchronized void onEvent(NodeSavior eventData, EventType eventType) {
        if (eventInterceptorList == null || eventData == null) {
            return;
        }

        for (EventInterceptor interceptor : eventInterceptorList) {
            long auditStart = System.currentTimeMillis();
            boolean needInterceptor = false;
            // Set on every pass, so with at least one interceptor registered the event carries
            // this previous page name whether or not any interceptor matches.
            eventData.setPrePageName(PageData.orgPageName);
            if (interceptor.getCallback() != null) {
                if (interceptor.getPagePrefixes() != null) {
                    for (String pagePrefix : interceptor.getPagePrefixes()) {
                        if (eventData.getPageName() != null && eventData.getPageName().startsWith(pagePrefix)) {
                            needInterceptor = true;
                            break;
                        }
                    }
                }
                if (!needInterceptor && interceptor.getPageNames() != null) {
                    for (String pageName : interceptor.getPageNames()) {
                        // Comparing from the list side means an event with a null page name simply
                        // fails to match instead of throwing.
                        if (pageName.equals(eventData.getPageName())) {
                            needInterceptor = true;
                            break;
                        }
                    }
                }
            }

            if (needInterceptor) {
                interceptor.getCallback().onEvent(eventData, eventType);

            }
            LogUtil.logInfo(TAG, "onEvent " + interceptor.getClass().getName() + " finished in "
                    + (System.currentTimeMillis() - auditStart));
        }

    }


    public ArrayList<ResumeFragment> getResumedFragments() {
        return lifecycleCallback.getResumedFragments();
    }

    /**
     * sContext is assigned before getInstance so a first call constructs the singleton with a
     * usable Context for its preference reads. A non-Application context is reported through
     * BaseRemoteService and this call registers no lifecycle callback, so getResumedFragments gets
     * no updates from it.
     */
    public static void init(Context context, long fplatId, String refChId, String deviceId,SaviorSupport saviorSupport) {
        sContext = context;

        Savior savior = getInstance();

        savior.setPlatid(fplatId);
        savior.setRefChId(refChId);
        savior.setDeviceid(deviceId);
        savior.setSaviorSupport(saviorSupport);
        //注册生命周期监听
        if (context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(lifecycleCallback);
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallback);
        } else {
            BaseRemoteService.logError(TAG, new Exception("context非application注册SaviorLifecycleCallback失败"));
        }

    }

    //初始化配置工具
    public void initConfigTools(Application application) {
        // Loads the implementation by name so it only has to be present at runtime; any failure,
        // including a missing class, is printed and leaves configToolsSupport as it was. The
        // support is stored before its init is called, so it stays set even if that init throws.
        try {
            Class clazz = Class.forName("com.velralio.android.saviorconfig.support.ConfigToolsSupportImpl");
            Method getInstanceMethod = clazz.getMethod("getInstance");
            ConfigToolsSupport supportInstance = (ConfigToolsSupport) getInstanceMethod.invoke(null);
            setConfigToolsSupport(supportInstance);
            supportInstance.init(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return sContext;
    }

    public static Savior getInstance() {
        if (sSavior == null) {
            // Double-checked locking on TAG: only the first caller that finds sSavior null builds
            // it.
            synchronized (TAG) {
                if (sSavior == null) {
                    sSavior = new Savior();
                }
            }
        }
        return sSavior;
    }

    public SaviorSupport getSaviorSupport() {
        return mSaviorSupport;
    }

    public void setSaviorSupport(SaviorSupport saviorSupport) {
        mSaviorSupport = saviorSupport;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getThisTime() {
        return thisTime;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public long getPlatid() {
        return platid;
    }

    public void setPlatid(long platid) {
        this.platid = platid;
    }

    public String getInnerfrom() {
        return innerfrom;
    }

    public void setInnerfrom(String innerfrom) {
        this.innerfrom = innerfrom;
    }

    public String getOuterfrom() {
        return outerfrom;
    }

    public void setOuterfrom(String outerfrom) {
        this.outerfrom = outerfrom;
    }

    public String getRefChId() {
        return refChId;
    }

    public void setRefChId(String refChId) {
        this.refChId = refChId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getUbt_platid() {
        return ubt_platid;
    }

    public void setUbt_platid(String ubt_platid) {
        this.ubt_platid = ubt_platid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getCodeid() {
        return codeid;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    public String getApptypeid() {
        return apptypeid;
    }

    public void setApptypeid(String apptypeid) {
        this.apptypeid = apptypeid;
    }

    public boolean isDebugModel() {
        return debugModel;
    }

    public void setDebugModel(boolean debugModel) {
        this.debugModel = debugModel;
    }

    public ConfigToolsSupport getConfigToolsSupport() {
        return configToolsSupport;
    }

    /**
     * debugModel changes only when a config tool is present; without one, show and hide do
     * nothing.
     */
    public void showConfigTools() {
        if (configToolsSupport != null) {
            debugModel = true;
            configToolsSupport.show();
        }
    }

    public void hideConfigTools() {
        if (configToolsSupport != null) {
            debugModel = false;
            configToolsSupport.hide();
        }
    }

    /**
     * True only when debug mode is on and a config tool exists and reports itself enabled.
     */
    public boolean isOpenSaviorConfigTool() {
        if (isDebugModel()) {
            if (getConfigToolsSupport() != null) {
                if (getConfigToolsSupport().isEnabled()) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setConfigToolsSupport(ConfigToolsSupport configToolsSupport) {
        this.configToolsSupport = configToolsSupport;
    }

    /**
     * The list is recreated if null; the same interceptor may be added twice and then receives
     * each matching event twice.
     */
    public void registerEventInterceptor(final EventInterceptor interceptor) {
        if (eventInterceptorList == null) {
            eventInterceptorList = new CopyOnWriteArrayList<>();
        }
        eventInterceptorList.add(interceptor);
    }

    /**
     * Removes one occurrence, the first, if the interceptor was added more than once.
     */
    public void unRegisterEventInterceptor(final EventInterceptor interceptor) {
        if (eventInterceptorList != null) {
            eventInterceptorList.remove(interceptor);
        }
    }

}
