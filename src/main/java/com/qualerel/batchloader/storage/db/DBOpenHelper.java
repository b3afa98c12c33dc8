package com.qualerel.batchloader.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the batch loader's database, which holds the tb_batch_info table of BatchInfoDao.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context) {
        super(context, "batch_loader.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        BatchInfoDao.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        BatchInfoDao.dropTable(db);
        BatchInfoDao.createTable(db);
    }
}
