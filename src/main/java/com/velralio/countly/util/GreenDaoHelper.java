/*
 * Wraps a greenDAO session over one writable SQLite database that queues analytics events and
 * pending connection payloads, each stored as a string in its own table. A single instance opens
 * the database and obtains both DAOs once, and every later call reuses them. Event rows come back
 * parsed from JSON with their row id attached, while connection rows are read one at a time and
 * then deleted by id. Every operation logs its exceptions through BaseRemoteService and returns an
 * empty or sentinel result instead of throwing.
 */
package com.velralio.countly.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.countly.MVTUtils;
import com.velralio.countly.bean.Event;
import com.velralio.countly.greendao.DaoMaster;
import com.velralio.countly.greendao.DaoSession;
import com.velralio.countly.greendao.TBConnection;
import com.velralio.countly.greendao.TBConnectionDao;
import com.velralio.countly.greendao.TBEvents;
import com.velralio.countly.greendao.TBEventsDao;

import java.util.ArrayList;
import java.util.List;

public class GreenDaoHelper {
    private static volatile GreenDaoHelper instance;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private TBEventsDao eventsDao;
    private TBConnectionDao connectionDao;
    private SQLiteDatabase database;

    private GreenDaoHelper(Context context) {
        // database name is derived from the app label
        String hashAppName = "mvt_db_" + (TelephoManagerUtils.getAppName()).hashCode();
        devOpenHelper = new DaoMaster.DevOpenHelper(context, hashAppName, null);
        database = devOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        eventsDao = daoSession.getEventsDao();
        connectionDao = daoSession.getConnectionDao();
    }

    /**
     * Double-checked lazy creation; once the instance exists, the context argument of later calls
     * is ignored.
     */
    public static GreenDaoHelper getInstance(Context context) {
        if (instance == null) {
            synchronized ("GreenDaoHelper") {
                if (instance == null) {
                    instance = new GreenDaoHelper(context);
                }
            }
        }
        return instance;
    }


    public long getEventCount() {
        try {
            return eventsDao.count();
        } catch (Exception e) {
            BaseRemoteService.logError(GreenDaoHelper.class.getSimpleName(), e);
        }
        // -1 marks a failed count, so callers can tell it apart from an empty table, which gives
        // 0.
        return -1;
    }


    public void insertEvent(String event) {
        // Null or empty payloads are dropped silently rather than stored as blank rows.
        if (TextUtils.isEmpty(event))
            return;
        TBEvents e = new TBEvents();
        e.setContent(event);
        try {
            eventsDao.insert(e);
            if(MVTUtils.getConfig().getDebug())
                Log.i(GreenDaoHelper.class.getSimpleName() + "_insert_e:", event);
        } catch (Exception ev) {
            BaseRemoteService.logError(GreenDaoHelper.class.getSimpleName(), ev);
        }
    }

    public ArrayList<Event> loadEvents() {

        ArrayList<Event> events = new ArrayList<>();
        try {
            List<TBEvents> tbevents = eventsDao.queryBuilder().list();
            for (TBEvents ev : tbevents) {
                // A row that fails to parse ends the loop, so the list then holds only the events
                // parsed before it.
                Event o = JSON.parseObject(ev.getContent(), Event.class);
                o.put("cin", ev.getLongId());
                events.add(o);
            }
        } catch (Exception ev) {
            BaseRemoteService.logError(GreenDaoHelper.class.getSimpleName(), ev);
        }
        return events;
    }

    public ArrayList<Event> loadEventBatch() {
        ArrayList<Event> events = new ArrayList<>();
        try {
            // Reads at most 20 rows in the query's default order, with no sorting. Repeated calls
            // return the same rows until they are removed, and the only event deletion here is
            // deleteAllEvents.
            List<TBEvents> tbevents = eventsDao.queryBuilder().limit(20).list();
            for (TBEvents ev : tbevents) {
                Event o = JSON.parseObject(ev.getContent(), Event.class);
                o.put("cin", ev.getLongId());
                events.add(o);
            }

        } catch (Exception ev) {
            BaseRemoteService.logError(GreenDaoHelper.class.getSimpleName(), ev);
        }

        return events;

    }


    public void insertConnection(String url) {
        if (TextUtils.isEmpty(url))
            return;
        TBConnection e = new TBConnection();
        e.setContent(url);
        try {
            connectionDao.insert(e);
            if(MVTUtils.getConfig().getDebug())
                Log.i(GreenDaoHelper.class.getSimpleName() + "_insert_c:", url);
        } catch (Exception ev) {
            BaseRemoteService.logError(GreenDaoHelper.class.getSimpleName(), ev);
        }
    }

    public void deleteAllEvents() {
        try {
            eventsDao.deleteAll();
        } catch (Exception e) {
            BaseRemoteService.logError(GreenDaoHelper.class.getSimpleName(), e);
        }
    }

    /**
     * 0:id 1:content
     */
    public String[] getPendingConnection() {
        // Both slots stay null when the table is empty or the query fails, so callers must check
        // s[0] and s[1] before using them.
        String[] s = new String[2];
        try {
            List<TBConnection> sd = connectionDao.queryBuilder().limit(1).list();
            if (sd != null && sd.size() > 0) {
                // The id is turned into a string here and parsed back by deleteConnection, which
                // takes this s[0].
                s[0] = "" + sd.get(0).getLongId();
                s[1] = sd.get(0).getContent();
            }
            if(MVTUtils.getConfig().getDebug() && !TextUtils.isEmpty(s[1]))
                Log.i(GreenDaoHelper.class.getSimpleName() + "_send:", s[1]);
        } catch (Exception e) {
            BaseRemoteService.logError(GreenDaoHelper.class.getSimpleName(), e);
        }
        return s;

    }

    public void deleteConnection(String id) {
        try {
            // A null or non-numeric id makes Long.valueOf throw. The exception is logged rather
            // than propagated, so nothing is deleted.
            connectionDao.deleteByKey(Long.valueOf(id));
        } catch (Exception e) {
            BaseRemoteService.logError(GreenDaoHelper.class.getSimpleName(), e);
        }
    }

}
