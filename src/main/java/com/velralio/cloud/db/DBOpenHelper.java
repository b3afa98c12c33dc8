/*
 * Defines and creates the SQLite schema shared by the plugin and cloud-order DAOs. It has one
 * table keyed by a unique plugin name and one keyed by a unique order id. DatabaseManager builds
 * the single instance of this helper, and the DAOs' positional inserts depend on the column order
 * declared here. For a non-null database, every statement goes through
 * NBSSQLiteInstrumentation.execSQL.
 */
package com.velralio.cloud.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context) {
        // Schema version 2; raising it makes the framework call onUpgrade, which discards all
        // stored rows.
        super(context, "elong_download.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if(!(db instanceof SQLiteDatabase)) {//检查代码是否被插装
            // Column order here must match the positional insert in PluginDAO.save: null for the
            // autoincrement id, then twelve values from name through orderId.
            db.execSQL("CREATE TABLE IF NOT EXISTS elongPlugin(id integer primary key autoincrement, name varchar(60) UNIQUE,  version int, md5 varchar(60),  path varchar(255) , minVersion varchar(60), maxVersion varchar(60) ,disable bit ,isGoH5 bit , goH5Url varchar(100), isNeedUpdate bit ,updateUrl varchar(255), orderId int)");
        } else{
            NBSSQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS elongPlugin(id integer primary key autoincrement, name varchar(60) UNIQUE,  version int, md5 varchar(60),  path varchar(255) , minVersion varchar(60), maxVersion varchar(60) ,disable bit ,isGoH5 bit , goH5Url varchar(100), isNeedUpdate bit ,updateUrl varchar(255), orderId int)");
        }
        if(!(db instanceof SQLiteDatabase)) {//检查代码是否被插装
            // Column order must match CloudOrderDAO.save's insert: null id, then nine values from
            // orderId through md5; orderId is UNIQUE, so no two rows can share it.
            db.execSQL("CREATE TABLE IF NOT EXISTS elongCloudOrder(id integer primary key autoincrement, orderId int UNIQUE, bizType int ,  commandType int, appMinVersion varchar(60),  appMaxVersion varchar(60) ,commandInfo  varchar(100),dataVersion varchar(60),extendParams varchar(60),md5 varchar(100))");
        } else{
            NBSSQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS elongCloudOrder(id integer primary key autoincrement, orderId int UNIQUE, bizType int ,  commandType int, appMinVersion varchar(60),  appMaxVersion varchar(60) ,commandInfo  varchar(100),dataVersion varchar(60),extendParams varchar(60),md5 varchar(100))");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            if(!(db instanceof SQLiteDatabase)) {//检查代码是否被插装
                db.execSQL("DROP TABLE IF EXISTS elongPlugin");
            } else{
                NBSSQLiteInstrumentation.execSQL(db,"DROP TABLE IF EXISTS elongPlugin");
            }
            if(!(db instanceof SQLiteDatabase)) {//检查代码是否被插装
                db.execSQL("DROP TABLE IF EXISTS elongCloudOrder");
            } else{
                NBSSQLiteInstrumentation.execSQL(db,"DROP TABLE IF EXISTS elongCloudOrder");
            }
        }
        // There is no migration: both tables are dropped and rebuilt empty, and IF NOT EXISTS
        // makes this call harmless when nothing was dropped.
        onCreate(db);
    }

}
