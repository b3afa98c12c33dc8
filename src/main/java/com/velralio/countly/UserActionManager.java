/*
 * Lazily created singleton that owns an EventQueue and a ConnectionQueue, both built over the same
 * GreenDaoHelper. Construction reads the context from the MVTUtils config, builds the queues, and
 * schedules flushEvents every 60 seconds starting at once. It then calls start, which runs
 * sendBegin on a worker thread and sets started. Each track method adds its event to EventQueue.
 * When the cached count reaches the configured limit, the batch is drained into ConnectionQueue,
 * which stores it and starts an upload. Once started is true, the timed flush does the same for
 * any count above zero. The static lastPage and currentPage are shared by all callers: trackShow
 * moves them, and most track methods copy lastPage into "rf".
 */
package com.velralio.countly;

import android.content.Context;

import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.async.Producer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.countly.bean.Event;
import com.velralio.countly.util.ExecutorServiceHandler;
import com.velralio.countly.util.GreenDaoHelper;
import com.velralio.lib.mvt.RemoteService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class UserActionManager {

    public EventQueue eventQueue;
    public ConnectionQueue connectionQueue;
    public int pageDepth;
    public boolean started;
    public static String lastPage;
    public static String currentPage;
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed object to
     * other threads.
     */
    private static volatile UserActionManager instance;

    private UserActionManager() {
	// If getConfig throws, construction fails and instance stays null, so the next getInstance
	// call tries again.
	init(MVTUtils.getConfig().getContext());
    }

    private void flushEvents() {
	// Before start sets started, timer ticks do nothing. The count check avoids storing an empty
	// batch.
	if (started) {
	    if (eventQueue.getEventCount() > 0) {
		connectionQueue.removeSentLogs(eventQueue.drainLogs());
	    }
	}
    }

    public static UserActionManager getInstance() {
	if (instance == null) {
	    synchronized (UserActionManager.class) {
		if (instance == null) {
		    instance = new UserActionManager();
		}
	    }
	}
	return instance;
    }

    public void enterPage() {
	++pageDepth;
    }

    public void start() {
	ThreadUtil.execute(new Producer() {

	    @Override
	    public Object run() {
		// sendBegin runs off the caller's thread. started is set straight after scheduling it,
		// without waiting for it to finish.
		connectionQueue.sendBegin();
		return null;
	    }

	});
	started = true;
    }

    public void exitPage() {
	--pageDepth;
    }

    private void init(Context context) {
	try {
	    dbHelper = GreenDaoHelper.getInstance(context);
	    eventQueue = new EventQueue(dbHelper);
	    connectionQueue = new ConnectionQueue(dbHelper);
	    pageDepth = 0;
	    // With an initial delay of 0, the first tick can run before start below sets started, and
	    // such a tick does nothing.
	    ExecutorServiceHandler.getScheduler().scheduleAtFixedRate(new Runnable() {

		public void run() {
		    flushEvents();
		}
	    }, 0, 60, TimeUnit.SECONDS);
	    ExecutorServiceHandler.getScheduler().scheduleAtFixedRate(new Runnable() {

		public void run() {
		}
	    }, 15, 15, TimeUnit.MINUTES);
	    // start is called last so both queues exist before sendBegin uses them.
	    start();
	} catch (Exception e) {
	    BaseRemoteService.logError("UserActionManager_init", e);
	}
    }

    public void trackClick(Event event) {
	// Clicks copy lastPage but do not move the page state.
	event.put("rf", lastPage);
	eventQueue.addEvent("click", event);
	// The event count is cached in EventQueue. With a limit of 20, this click being the 20th event
	// drains all 20 into ConnectionQueue.
	if (eventQueue.getEventCount() >= MVTUtils.getConfig().getEventLimit()) {
	    connectionQueue.removeSentLogs(eventQueue.drainLogs());
	}
	RemoteService.sendSaviorLog(event);
    }

    public void trackShow(Event event) {
	// Showing page A and then page B gives, on B's event: lastPage=A, currentPage=B, rf=A. A "pt"
	// value that is not a String throws ClassCastException, which MVTUtils catches.
	lastPage = currentPage;
	currentPage = (String) event.get("pt");
	event.put("rf", lastPage);
	eventQueue.addEvent("show", event);
	if (eventQueue.getEventCount() >= MVTUtils.getConfig().getEventLimit()) {
	    connectionQueue.removeSentLogs(eventQueue.drainLogs());
	}
	RemoteService.recordSaviorInfo(event);
    }

    public void trackInfo(Event event) {
	event.put("rf", lastPage);
	eventQueue.addEvent("info", event);
	if (eventQueue.getEventCount() >= MVTUtils.getConfig().getEventLimit()) {
	    connectionQueue.removeSentLogs(eventQueue.drainLogs());
	}
	RemoteService.uploadSaviorInfo(event);
    }
 
    public void trackSaveActivity(Event event) {
        // Unlike the other track methods, this one does not stamp "rf".
        eventQueue.addEvent("isSaveActivity", event);
        if (eventQueue.getEventCount() >= MVTUtils.getConfig().getEventLimit()) {
            connectionQueue.removeSentLogs(eventQueue.drainLogs());
        }
    }
    
    public void trackStartup(Event event) {
	eventQueue.addEvent("startup", event);
	if (eventQueue.getEventCount() >= MVTUtils.getConfig().getEventLimit()) {
	    connectionQueue.removeSentLogs(eventQueue.drainLogs());
	}
    }

    public ArrayList<Event> getCachedEvents() {
	// A null from loadEvents is replaced with an empty list, so callers never receive null.
	ArrayList<Event> list = connectionQueue.loadEvents();
	if (list != null) {
	    return list;
	}
	return new ArrayList<Event>();
    }

    public void trackEvent(String eventtype, Event event) {
	event.put("rf", lastPage);
	eventQueue.addEvent(eventtype, event);
	if (eventQueue.getEventCount() >= MVTUtils.getConfig().getEventLimit()) {
	    connectionQueue.removeSentLogs(eventQueue.drainLogs());
	}
    }

    /**
     * Assigned in init and passed to both queues, so they share one database helper.
     */
    public GreenDaoHelper dbHelper;
}
