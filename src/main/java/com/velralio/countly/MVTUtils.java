/*
 * Static entry point for recording events. init must run first: it stores the MVTConfig and gives
 * it a new uppercase session UUID. Until then getConfig throws IllegalStateException, and
 * UserActionManager's constructor calls it, so a report made before init ends in that method's
 * catch. Each report method forwards its event to the UserActionManager singleton and logs any
 * exception instead of passing it to the caller. setConfigValue and setConfigFlag do nothing while
 * config is null, whereas getConfigItems reads config without a null check.
 */
package com.velralio.countly;

import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.countly.bean.Event;
import com.velralio.countly.bean.LanchEvent;
import com.velralio.countly.net.MvtConfigResp;
import com.velralio.countly.util.MVTConfig;
import com.velralio.countly.util.TelephoManagerUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public final class MVTUtils {

    /**
     * Shared by every static method here; null until init.
     */
    private static MVTConfig config;

    public static void init(MVTConfig config) {
	MVTUtils.config = config;
	// Each init call replaces the session id, so calling init again starts a new session id.
	MVTUtils.config.setSessionId(DeviceInfoUtil.generateUpperUuid());
    }

    public static void reportSaveActivity(LanchEvent event) {
	try {
	    // trackSaveActivity then stores the event with "isSaveActivity" as its event type.
	    event.put("isSaveActivity",TelephoManagerUtils.getDeviceCategory());
	    UserActionManager.getInstance().trackSaveActivity(event);
	} catch (Exception e) {
	    BaseRemoteService.logError("AcmeCountly", e);
	}
    }

    public static void incrementPageCount() {
	try {
	    // No bounds are checked on the depth, so enterPage and exitPage calls have to pair up.
	    UserActionManager.getInstance().enterPage();
	} catch (Exception e) {
	    BaseRemoteService.logError("AcmeCountly", e);
	}
    }

    public static void decrementPageCount() {
	try {
	    UserActionManager.getInstance().exitPage();
	} catch (Exception e) {
	    BaseRemoteService.logError("AcmeCountly", e);
	}
    }

    public static MVTConfig getConfig() {
	if (config == null) {
	    // This is also reached from UserActionManager's constructor and from its track methods'
	    // limit checks.
	    throw new IllegalStateException("AcmeCountly has not init.");
	}
	return config;
    }

    public static void reportShow(Event event) {
	try {
	    UserActionManager.getInstance().trackShow(event);
	} catch (Exception e) {
	    BaseRemoteService.logError("AcmeCountly", e);
	}
    }

    public static void reportInfo(Event event) {
	try {
	    UserActionManager.getInstance().trackInfo(event);
	} catch (Exception e) {
	    BaseRemoteService.logError("AcmeCountly", e);
	}
    }

    public static void reportClick(Event event) {
	try {
	    UserActionManager.getInstance().trackClick(event);
	} catch (Exception e) {
	    BaseRemoteService.logError("AcmeCountly", e);
	}
    }

    public static ArrayList<Event> getCachedEvents() {
	// If the call throws, this empty list is returned instead of null.
	ArrayList<Event> list = new ArrayList<Event>();
	try {
	    list = UserActionManager.getInstance().getCachedEvents();
	} catch (Exception e) {
	    BaseRemoteService.logError("AcmeCountly", e);
	}
	return list;
    }

    public static void reportLaunch(LanchEvent event) {
	try {
	    UserActionManager.getInstance().trackStartup(event);
	} catch (Exception e) {
	    BaseRemoteService.logError("AcmeCountly", e);
	}
    }

    public static void reportCustomEvent(String eventtype, Event event) {
	try {
	    UserActionManager.getInstance().trackEvent(eventtype, event);
	} catch (Exception e) {
	    BaseRemoteService.logError("AcmeCountly", e);
	}
    }

    public static void setConfigValue(String appKey) {
	// Before init the key is dropped, not kept for later.
	if (config != null) {
	    config.setAppKey(appKey);
	}
    }
    
    public static List<MvtConfigResp.MvtConfigItem> getConfigItems(String eventName){
        return config.getConfigItems(eventName);
    }
    
    public static void setConfigFlag(int flag) {
	if (config != null) {
	    // The flag becomes the event limit that each track method compares against. With a limit
	    // of 20, adding the 20th cached event drains the queue.
	    config.setEventLimit(flag);
	}
    }
}
