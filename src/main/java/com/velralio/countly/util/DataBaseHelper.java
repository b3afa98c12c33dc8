/*
 * Keeps queued analytics events and connection URLs in a local SQLite database whose file and
 * table names end in the hash code of the app name. One lazily built instance is shared across the
 * process. Writes quote the value as a SQL string literal. Reads return events as JSON-parsed
 * Event objects tagged with their row id, and connections one oldest row at a time. Caught
 * exceptions are logged through LogWriter rather than rethrown, and the readers fall back to an
 * empty list, 0, true or null.
 */
package com.velralio.countly.util;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.countly.MVTUtils;
import com.velralio.countly.bean.Event;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String TAG = "DataBaseHelper";
	
	/**
	 * Fixed at class load, so every instance in the process opens the same file.
	 */
	private static final String DATABASE_NAME = "db_mvt_"+TelephoManagerUtils.getAppName().hashCode();

	/**
	 * volatile so a thread that sees it non-null in getInstance also sees a fully constructed
	 * helper.
	 */
	private static volatile DataBaseHelper mDataBaseHelper = null;

	private final String TABLE_NAME_EVENTS = "tb_event_"+TelephoManagerUtils.getAppName().hashCode();
	/**
	 * AUTOINCREMENT means SQLite never reuses an ID, even after clearEvents empties the table.
	 */
	private final String SQL_TB_EVENTS_CREATE = "CREATE TABLE " + TABLE_NAME_EVENTS  + " (ID INTEGER PRIMARY KEY AUTOINCREMENT"
			+ " NOT NULL, EVENT TEXT NOT NULL);";

	private final String TABLE_NAME_CONNECTIONS = "tb_connection_"+TelephoManagerUtils.getAppName().hashCode();
	private final String SQL_TB_CONNECTIONS_CREATE = "CREATE TABLE " + TABLE_NAME_CONNECTIONS  + " (ID INTEGER PRIMARY KEY AUTOINCREMENT"
			+ " NOT NULL, CONNECTION TEXT NOT NULL);";
    
	private boolean isDebug = MVTUtils.getConfig().getDebug();
	private DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Double-checked locking on the TAG constant; only the first caller's context is kept, and
	 * later ones are ignored.
	 */
	public static DataBaseHelper getInstance(Context ctx) {
		if (mDataBaseHelper == null) {
			synchronized (TAG) {
				if (mDataBaseHelper == null) {
					mDataBaseHelper = new DataBaseHelper(ctx);
				}
			}
		}
		return mDataBaseHelper;
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file does not yet exist, so both tables
	 * are created together once.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// For any non-null db the instanceof test holds, so the NBSSQLiteInstrumentation branch is
		// the one that runs; the same pattern repeats below.
		if(!(db instanceof SQLiteDatabase)){
			db.execSQL(SQL_TB_EVENTS_CREATE);
			db.execSQL(SQL_TB_CONNECTIONS_CREATE);
		}else{
			NBSSQLiteInstrumentation.execSQL(db,SQL_TB_EVENTS_CREATE);
			NBSSQLiteInstrumentation.execSQL(db,SQL_TB_CONNECTIONS_CREATE);
		}
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Left empty so opening a file with a higher stored version still works; SQLiteOpenHelper's
	 * default onDowngrade throws.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns all events in ascending ID order, each parsed from column 1 and given an "id" entry
	 * from column 0. If a row fails to parse, the finally closes the cursor and the events parsed
	 * so far are returned.
	 */
	public ArrayList<Event> queryEvents() {
		ArrayList<Event> list = new ArrayList<Event>();
		try {
			String tableName = TABLE_NAME_EVENTS;
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = null;
			if(!(db instanceof SQLiteDatabase)){
				cursor = db.query(
					TABLE_NAME_EVENTS, null,null, null, null, null, "ID");
			}else{
				cursor = NBSSQLiteInstrumentation.query(
						db, tableName, null, null, null, null, null, "ID");
			}
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						int columns = cursor.getColumnCount();
						String tmp = cursor.getString(1);
						Event event = JSON.parseObject(tmp, Event.class);
						event.put("id", cursor.getString(0));
						list.add(event);
					}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			LogWriter.logException(TAG, 1, e);
		}
		return list;
	}

	/**
	 * String.valueOf turns null into the text "null", which satisfies NOT NULL; sqlEscapeString
	 * quotes the value and doubles single quotes, e.g. it's becomes 'it''s'.
	 */
	public void saveEvent(String value) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			String sqlMessage = "INSERT INTO " + TABLE_NAME_EVENTS + "(EVENT) VALUES("
					+ DatabaseUtils.sqlEscapeString(String.valueOf(value)) + ");";
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(sqlMessage);
			}else{
				NBSSQLiteInstrumentation.execSQL(db,sqlMessage);
			}
			 if(isDebug){
				 Log.d(TAG, "INSERT INTO " + TABLE_NAME_EVENTS + "(LOGS) VALUES(" + value + ");");
			 }
			
		} catch (Exception e) {
			LogWriter.logException(TAG, 1, e);
		}
	}

	/**
	 * Only SQLException is caught here, so other runtime failures reach the caller.
	 */
	public void clearEvents() {
		try {
			SQLiteDatabase db = getWritableDatabase();
			String sqlMessage = "DELETE FROM "
					+ TABLE_NAME_EVENTS + ";";
			if(!(db instanceof SQLiteDatabase)){
				db.execSQL(sqlMessage);
			}else{
				NBSSQLiteInstrumentation.execSQL(db, sqlMessage);
			}
			Log.d(TAG, "CLEAR EVENTS");
		} catch (SQLException e) {
			LogWriter.logException(TAG, 1, e);
		}
	}

	/**
	 * Reads the last row of an ID-ordered scan, which is the highest event ID. With no rows it
	 * asks for last_insert_rowid(), the most recent insert into any table on this connection, e.g.
	 * a saveConnection row; it returns 0 when neither query yields a row or on error.
	 */
	public int getLastInsertId() {
		try {
			SQLiteDatabase db = getReadableDatabase();
			String tableName = TABLE_NAME_EVENTS;
			Cursor cursor = null;
			if(!(db instanceof SQLiteDatabase)){
				cursor = db.query(
					tableName, null, null, null, null, null, "ID");
			}else{
				cursor = NBSSQLiteInstrumentation.query(db, tableName, null, null, null, null, null, "ID");
			}
			if (cursor != null && cursor.getCount() > 0) {
				try {
					cursor.moveToLast();
					int id = cursor.getInt(0);
					return id;
				} finally {
					cursor.close();
				}
			} else {
				if (cursor != null) {
					cursor.close();
				}
				// Table is empty: fall back to the last inserted row id
				if(!(db instanceof SQLiteDatabase)){
					cursor = db.rawQuery("SELECT last_insert_rowid()", null);
				}else{
					cursor = NBSSQLiteInstrumentation.rawQuery(db,"SELECT last_insert_rowid()", null);
				}
				if (cursor != null) {
					try {
						if (cursor.getCount() > 0) {
							cursor.moveToFirst();
							return cursor.getInt(0);
						}
					} finally {
						cursor.close();
					}
				}
			}

		} catch (Exception e) {
			LogWriter.logException(TAG, 1, e);
		}

		return 0;
	}

	/**
	 * Each URL becomes a new row with a higher ID, which gives queryConnections its oldest-first
	 * order.
	 */
	public void saveConnection(String url) {
		try {
			SQLiteDatabase database = getWritableDatabase();
			String tableName = TABLE_NAME_CONNECTIONS;
			String sqlMessage = "INSERT INTO " + tableName
					+ "(CONNECTION) VALUES(" + DatabaseUtils.sqlEscapeString(String.valueOf(url)) + ");";
			if(!(database instanceof SQLiteDatabase)){
				database.execSQL(sqlMessage);
			}else{
				NBSSQLiteInstrumentation.execSQL(database, sqlMessage);
			}
			
			if(isDebug){
				Log.d(TAG, "Insert into " + tableName + ": " + url);
			}
		} catch (SQLException e) {
			LogWriter.logException(TAG, 1, e);
		}
	}

	public void deleteConnectionById(String id) {
		try {
			SQLiteDatabase database = getWritableDatabase();
			String tableName = TABLE_NAME_CONNECTIONS;
			// The id is quoted, e.g. '7'; SQLite applies the ID column's integer affinity to that
			// text before comparing, so it still matches row 7.
			String sqlMessage = "DELETE FROM " + tableName + " WHERE ID = "
					+ DatabaseUtils.sqlEscapeString(String.valueOf(id)) + ";";
			if(!(database instanceof SQLiteDatabase)){
				database.execSQL(sqlMessage);
			}else{
				NBSSQLiteInstrumentation.execSQL(database, sqlMessage);
			}
		
		} catch (SQLException e) {
			LogWriter.logException(TAG, 1, e);
		}
	}

	/**
	 * Fetches at most one row; an error also yields true, so a failed read looks the same as an
	 * empty table.
	 */
	public boolean isEmpty() {
		try {
			SQLiteDatabase database = getReadableDatabase();
			String tableName = TABLE_NAME_CONNECTIONS;
			Cursor cursor = null;
			if(!(database instanceof SQLiteDatabase)){
				cursor = database.query(tableName, null, null, null, null,
					null, "ID DESC", "1");
			}else{
			    cursor = NBSSQLiteInstrumentation.query(database, tableName, null, null, null,
					null, null, "ID DESC", "1");
			}
			
			if (cursor != null && cursor.getCount() > 0) {
				cursor.close();
				return false;
			}
			if (cursor != null) {
				cursor.close();
			}

		} catch (Exception e) {
			LogWriter.logException(TAG, 1, e);
		}

		return true;

	}

	/**
	 * Returns the lowest-ID row as {id, url}, with both slots null when the table is empty and
	 * null itself on error. Passing slot 0 to deleteConnectionById removes that row, so the next
	 * call returns the following one.
	 */
	public String[] queryConnections() {
		String[] connection = new String[2];
		Cursor cursor = null;
		try {
			SQLiteDatabase database = getReadableDatabase();
			String tableName = TABLE_NAME_CONNECTIONS;
			if(!(database instanceof SQLiteDatabase)){
				cursor = database.query(tableName, null, null, null, null,
						null, "ID", "1");
			}else{
				cursor = NBSSQLiteInstrumentation.query(database, tableName, null, null, null,
						null, null, "ID", "1");
			}
			
			
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				String id = cursor.getString(0);
				connection[0] = id;

				String url = cursor.getString(1);
				connection[1] = url;
				if(isDebug){
					Log.d(TAG, "Fetched: " + connection[1]);
				}
			}

		} catch (Exception e) {
			LogWriter.logException(TAG, 1, e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return connection;

	}

}
