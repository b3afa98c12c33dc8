/*
 * Stores per-batch download progress in one SQLite table, tb_batch_info, where rows sharing a key
 * belong to one download and the integer id tells its batches apart. The constructor opens a
 * writable database once, and every instance method reuses it; createTable and dropTable instead
 * take the database as a parameter. Each statement is built with String.format from fixed names,
 * values travel as bound arguments, and reads go through rawQuery and readAll, which turns cursor
 * rows into BatchInfo objects.
 */
package com.qualerel.batchloader.storage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.qualerel.batchloader.batch.BatchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录批次下载信息
 */
@NBSInstrumented
public class BatchInfoDao {
    private final SQLiteDatabase database;
    private final DBOpenHelper openHelper;

    public BatchInfoDao(Context context) {
        this.openHelper = new DBOpenHelper(context);
        // Opened once here and held for the DAO's whole life; no method in this class closes it.
        database = openHelper.getWritableDatabase();
    }


    /**
     * 创建表
     *
     * @param db 数据库
     */
    public static void createTable(SQLiteDatabase db) {
        // _id is the row's own autoincrement key, while neither id nor key is unique, so inserting
        // the same key and id twice stores two rows and queryByKey returns both.
        String sql = String.format("create table %s (" +
                        "%s integer primary key autoincrement, " +//_id
                        "%s integer, " + //id
                        "%s text, " + //key
                        "%s text, " + //url
                        "%s long, " + //start
                        "%s long, " + //end
                        "%s long)",//finished
                "tb_batch_info",
                "_id",
                "id",
                "key",
                "url", "start", "end", "finished");

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /**
     * 删除表
     *
     * @param db 数据库
     */
    public static void dropTable(SQLiteDatabase db) {
        // With "if exists" this also runs on a database where the table was never created.
        String sql = String.format("drop table if exists %s", "tb_batch_info");
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /**
     * 插入
     * @param info 批次信息
     */
    public void insert(BatchInfo info) {
        // The six placeholders bind in the same order as the column list: id, key, url, start,
        // end, finished. SQLite fills _id.
        String sql = String.format("insert into %s" +
                        "(%s,%s,%s,%s,%s,%s) " +
                        "values(?, ?, ?, ?, ?, ?)",
                "tb_batch_info",
                "id", "key", "url", "start", "end", "finished");

        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql, new Object[]{info.getId(), info.getKey(), info.getUrl(), info.getStart(), info.getEnd(), info.getFinished()});
        } else {
            NBSSQLiteInstrumentation.execSQL(database, sql, new Object[]{info.getId(), info.getKey(), info.getUrl(), info.getStart(), info.getEnd(), info.getFinished()});
        }
    }

    /**
     * 根据键值查找批次信息
     *
     * @param where 键值
     * @return 批次信息
     */
    public List<BatchInfo> queryByKey(String where) {
        // Matches every batch of one download; a key with no rows yields an empty list, not null.
        String sql = String.format("select * from %s where %s = ?", "tb_batch_info", "key");

        Cursor cursor = null;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery(sql, new String[]{where});
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, new String[]{where});
        }
        List<BatchInfo> list = readAll(cursor);
        // Closed only after readAll has copied every row out.
        cursor.close();
        return list;
    }


    /**
     * 根据键值删除批次信息
     *
     * @param where 键值
     */
    public void deleteByKey(String where) {
        // Removes every row stored under the key; rows of other keys are untouched.
        String sql = String.format("delete from %s where %s = ?", "tb_batch_info", "key");

        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql, new Object[]{where});
        } else {
            NBSSQLiteInstrumentation.execSQL(database, sql, new Object[]{where});
        }
    }

    /**
     * 更新已经完成的字节数
     *
     * @param key      键值
     * @param id       批次id
     * @param finished 已经完成的字节数
     */
    public void updateFinished(String key, int id, long finished) {
        // Arguments bind in placeholder order: finished, then key, then id. For example,
        // updateFinished("k", 2, 4096L) sets finished to 4096 on rows with key "k" and id 2, and
        // changes nothing if no row matches.
        String sql = String.format("update %s set %s = ? where %s = ? and %s = ? ",
                "tb_batch_info", "finished", "key", "id");

        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql, new Object[]{finished, key, id});
        } else {
            NBSSQLiteInstrumentation.execSQL(database, sql, new Object[]{finished, key, id});
        }
    }

    /**
     * 是否存在这条记录
     * @param key 键值
     * @param id 批次号
     * @return true，存在，false不存在
     */
    public boolean exists(String key, int id) {
        String sql = String.format("select * from %s where %s = ? and %s = ?", "tb_batch_info", "key", "id");

        Cursor cursor = null;
        if (!(database instanceof SQLiteDatabase)) {
            // rawQuery only accepts String arguments, so the batch id is bound as its decimal
            // text, 2 becoming "2".
            cursor = database.rawQuery(sql, new String[]{key, String.valueOf(id)});
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, new String[]{key, String.valueOf(id)});
        }
        // moveToNext is true if at least one row matched, so duplicate rows still report true.
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }

    private List<BatchInfo> readAll(Cursor cursor) {
        List<BatchInfo> list = new ArrayList<BatchInfo>();
        while (cursor.moveToNext()) {
            // Column indexes are looked up by name, so the table's column order does not matter
            // here.
            final BatchInfo info = new BatchInfo(cursor.getString(cursor.getColumnIndex("key")),
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("url")),
                    cursor.getLong(cursor.getColumnIndex("start")),
                    cursor.getLong(cursor.getColumnIndex("end")),
                    cursor.getLong(cursor.getColumnIndex("finished"))
            );
            list.add(info);
        }
        return list;
    }

}
