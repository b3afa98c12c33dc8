/*
 * Keeps one shared SQLiteDatabase in a static field and offers static helpers to query, insert,
 * trim and drop records. openDatabase must run first; every other method returns quietly while
 * database is null or closed. Work is gated by a type bit mask, and only bit 4, the
 * hotel_appose_apiculture table, is handled. An insert stores the object as JSON with a timestamp
 * on a new thread, then trims the table to its newest 2000 rows.
 */
package com.velralio.hotel.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.velralio.base.BaseApplication;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.utils.HotelDotUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite 管理类
 */
@NBSInstrumented
public class SQLiteManager {

    private static MySQLiteOpenHelper openHelper;
    /**
     * Public and shared by every method here; it is assigned only by openDatabase.
     */
    public static SQLiteDatabase database;

    public synchronized static List<Object> queryRecords(long type) {
        List<Object> list = new ArrayList<Object>();
        if (database == null || !database.isOpen())
            return list;
        // Any type without bit 4 set gets the empty list back.
        if (HotelDotUtils.hasFlag(type, 4L)) {
            String tableName = "hotel_appose_apiculture";
            String[] columns = {"cin", "appose_apiculture"};
            Cursor cursor = null;
            if (!(database instanceof SQLiteDatabase)) {
                cursor = database.query(tableName, columns, null, null, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation.query(database, tableName, columns, null, null, null, null, null);
            }
            while (cursor.moveToNext()) {
                int cin = cursor.getInt(cursor.getColumnIndex("cin"));
                // Each row's JSON is parsed back into an ApposeApicultureEntity; cin is read but
                // not put in the list.
                ApposeApicultureEntity apposeApicultureEntity = JSON.toJavaObject(JSON.parseObject(cursor.getString(cursor.getColumnIndex("appose_apiculture"))), ApposeApicultureEntity.class);
                list.add(apposeApicultureEntity);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Description： 打开数据库
     */
    public synchronized static SQLiteDatabase openDatabase(String dbName) {

        // The helper is built only once, so dbName matters only on the first call.
        if (openHelper == null) {
            openHelper = new MySQLiteOpenHelper(BaseApplication.getInstance(),
                    dbName, null, 1);
        }
        database = openHelper.getWritableDatabase();
        return database;
    }


    /**
     * 修剪 多余的 数据
     */
    public static synchronized void trimOldRecords(long type) {
        if (database == null || !database.isOpen())
            return;
        if (HotelDotUtils.hasFlag(type, 4L)) {
            // Rows are deleted only when the table holds more than 2000; the subquery orders by
            // time, newest first, and selects every row past the first 2000. Example: 2300 rows
            // give offset 2000 with limit 2300, so the 300 oldest rows go.
            String querySql = "select count(rowid) from hotel_appose_apiculture ";
            //删除sql
            String deleteSql = "delete from hotel_appose_apiculture where " + " " +
                    "("+querySql+")> " +
                    "2000" + " " +
                    "and" + " " +
                    " rowid in (select rowid from hotel_appose_apiculture order by time desc limit (select count(rowid) from hotel_appose_apiculture) offset 2000" + " " + ")";
            //执行删除
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(deleteSql);
            } else {
                NBSSQLiteInstrumentation.execSQL(database, deleteSql);
            }
        }

    }

    /**
     * 删除保存数据的表
     */
    public synchronized static void dropTable(String tableName) {
        if (database == null || !database.isOpen())
            return;
        // The name goes in unquoted, and without IF EXISTS, dropping a missing table throws.
        String sql = "DROP TABLE " + tableName;
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, sql);
        }
    }

    public static void insertRecord(long type, final Object o) {
        if (database == null || !(database.isOpen()))
            return;
        if (HotelDotUtils.hasFlag(type, 4L)) {
            // The insert runs on a new thread for each call, so this method returns before the row
            // is written, and callers never see a failure.
            new Thread() {
                @Override
                public void run() {
                    // The lock is this Thread object itself; ordering with the other helpers comes
                    // from trimOldRecords, which takes the class lock.
                    synchronized (this) {
                        // Recreates the table if it is missing, so inserts still work after
                        // dropTable.
                        String createTable = "create table if not exists hotel_appose_apiculture(cin INTEGER PRIMARY KEY AUTOINCREMENT, appose_apiculture varchar,time long)";
                        if (!(database instanceof SQLiteDatabase)) {
                            database.execSQL(createTable);
                        } else {
                            NBSSQLiteInstrumentation.execSQL(database, createTable);
                        }
                        ContentValues contentValues = new ContentValues();
                        // trimOldRecords sorts on time to decide which rows are the newest.
                        contentValues.put("time", System.currentTimeMillis());
                        contentValues.put("appose_apiculture", JSON.toJSONString(o));
                        if (!(database instanceof SQLiteDatabase)) {
                            database.insert("hotel_appose_apiculture", null, contentValues);
                        } else {
                            NBSSQLiteInstrumentation.insert(database, "hotel_appose_apiculture", null, contentValues);
                        }
                        SQLiteManager.trimOldRecords(4L);
                    }
                }
            }.start();
        }
    }

}
