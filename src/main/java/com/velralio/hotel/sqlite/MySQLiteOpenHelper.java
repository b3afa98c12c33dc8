/*
 * Opens the SQLite database and, when the database is first created, makes the
 * hotel_appose_apiculture table with an autoincrement cin key, a JSON text column and a time
 * column. Upgrades do nothing.
 */
package com.velralio.hotel.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/***********************************
 * 数据库
 */
@NBSInstrumented
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    static {
        Integer.valueOf(1);
    }

    public MySQLiteOpenHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table if not exists hotel_appose_apiculture(cin INTEGER PRIMARY KEY AUTOINCREMENT, appose_apiculture varchar,time long)";

        // For any non-null db this check is true, so the statement runs through
        // NBSSQLiteInstrumentation.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
