/*
 * Shares one SQLite connection across the DAOs through a process-wide singleton with a reference
 * count: the first open obtains it from DBOpenHelper and the last close releases it.
 */
package com.velralio.cloud.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velralio.cloud.db.DBOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    private AtomicInteger refCount = new AtomicInteger();
    private SQLiteDatabase database;
    private static DatabaseManager instance;
    private static DBOpenHelper dbHelper;

    /**
     * The context is used only by the first call to build the helper; later calls ignore theirs.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager();
            dbHelper = new DBOpenHelper(context);
        }
        return instance;
    }

    /**
     * 使用完成之后需要调用closeDatabase方法
     *
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (refCount.incrementAndGet() == 1) {
            database = dbHelper.getReadableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // Each openDatabase needs exactly one matching call here, or the connection stays open or
        // closes under another user.
        if (refCount.decrementAndGet() == 0) {
            database.close();
        }
    }
}
