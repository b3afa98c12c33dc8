/*
 * Sets up the app's local SQLite database, named by DB_NAME, at version 2 and creates two tables.
 * The city_districts table holds per-city data with a last_modified value, and the message table
 * holds titled messages with a type and url. Android calls onCreate for a fresh file and onUpgrade
 * when an older file is opened. Each statement goes through NBSSQLiteInstrumentation.execSQL when
 * the instanceof test holds.
 */
package com.velralio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Passed to super by the one-argument constructor, so opening a file stored at version 1 makes
	 * Android run onUpgrade with oldVersion 1 and newVersion 2.
	 */
	private static int DB_VERSION = 2;

	private static String DB_NAME = "elong.db";

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * create a DatabaseHelper
	 * 
	 * @param context
	 * @param name
	 * @param factory
	 * @param version
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		if (db instanceof SQLiteDatabase) {
			NBSSQLiteInstrumentation.execSQL( db,
					"CREATE TABLE IF NOT EXISTS city_districts (_id INTEGER PRIMARY KEY AUTOINCREMENT, city TEXT, last_modified DECIMAL, data TEXT);");
		}else{
			db.execSQL("CREATE TABLE IF NOT EXISTS city_districts (_id INTEGER PRIMARY KEY AUTOINCREMENT, city TEXT, last_modified DECIMAL, data TEXT);");

		}

		if (db instanceof SQLiteDatabase) {
			NBSSQLiteInstrumentation.execSQL( db,
					"CREATE TABLE IF NOT EXISTS message (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, time TEXT, type INTEGER, url TEXT);");
		}else{
			db.execSQL("CREATE TABLE IF NOT EXISTS message (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, time TEXT, type INTEGER, url TEXT);");

		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the step from version 1 is handled: it adds the message table and leaves
		// city_districts unchanged. IF NOT EXISTS makes the statement harmless if the table is
		// already present.
		if (oldVersion == 1) {
			if (db instanceof SQLiteDatabase) {
				NBSSQLiteInstrumentation.execSQL( db,
						"CREATE TABLE IF NOT EXISTS message(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, time TEXT, type INTEGER, url TEXT);");
			}else{
				db.execSQL("CREATE TABLE IF NOT EXISTS message(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, time TEXT, type INTEGER, url TEXT);");

			}
		}
	}

}
