/*
 * Reads and writes Message rows in the message table through a DatabaseHelper. Each public method
 * opens the database, does its work and closes it in finally, holding the handle in the shared
 * database field only for that call, so one instance should not run two methods at once. When
 * built with a Handler, most methods report progress on it. The obj value is 32 for insertMessage,
 * 33 for insertMessageList, 34 for updateMessageType, 35 for updateMessageListByType, 36 for
 * getAllMessages and 37 for getMessagesByType.
 */
package com.dp.android.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.db.DatabaseHelper;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {
	private SQLiteDatabase database;
	private DatabaseHelper databaseHelper;
	/**
	 * This is null when the one-argument constructor is used, and then no progress messages are
	 * sent.
	 */
	private Handler handler;
	public static final String TAG = "MessageDao";

	public MessageDao(Context context) {
		databaseHelper = new DatabaseHelper(context);
	}

	public MessageDao(Context context, Handler handler) {
		databaseHelper = new DatabaseHelper(context);
		this.handler = handler;
	}
	
	/**
	 * Reads the current row by column name. The time column holds text, and a value that is not a
	 * decimal number throws NumberFormatException.
	 */
	private Message cursor2Message(Cursor cursor) {
		Message message = new Message();
		message.title = cursor.getString(cursor.getColumnIndex("title"));
		message.content = cursor.getString(cursor.getColumnIndex("content"));
		message.time = Long.parseLong(cursor.getString(cursor.getColumnIndex("time")));
		message.type = cursor.getInt(cursor.getColumnIndex("type"));
		message.url = cursor.getString(cursor.getColumnIndex("url"));
		return message;
	}

	// Handler what codes: 18 = start, 19 = done, 20 = error; obj identifies the operation
	public void insertMessage(Message message) {
		// A null message is ignored. The start message is sent before the database is opened, so a
		// failure to open still produces a start message followed by an error message.
		if (message != null) {
			try {
				if (handler != null) {
					android.os.Message msg = handler.obtainMessage(18, 32);
					handler.sendMessage(msg);
				}
				database = databaseHelper.getReadableDatabase();
				if (database.isOpen()) {
					ContentValues values = new ContentValues();
					values.put("title", message.title);
					values.put("content", message.content);
					// Concatenation stores the long time as decimal text, so 1000 becomes "1000".
					values.put("time", "" + message.time);
					values.put("type", message.type);
					values.put("url", message.url);
					NBSSQLiteInstrumentation.insert(database, "message", null, values);
					if (handler != null) {
						android.os.Message msg = handler.obtainMessage(19, 32);
						handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				if (handler != null) {
					android.os.Message msg = handler.obtainMessage(20, 32);
					handler.sendMessage(msg);
				}
				LogWriter.logException(TAG, "", e);
			} finally {
				// Closing and clearing the field in finally releases the handle on success and on
				// failure alike.
				if (database != null) {
					database.close();
					database = null;
				}
			}
		}
	}

	public void insertMessageList(List<Message> messages) {
		// A null or empty list does nothing and sends no messages.
		if (messages != null && messages.size() > 0) {
			try {
				database = databaseHelper.getReadableDatabase();
				if (database.isOpen()) {
					if (handler != null) {
						android.os.Message msg = handler.obtainMessage(18, 33);
						handler.sendMessage(msg);
					}
					// 开始事务
					database.beginTransaction();
					// All inserts share one transaction. If any of them throws,
					// setTransactionSuccessful is skipped and endTransaction in finally rolls back
					// every row from this call.
					for (int i = 0; i < messages.size(); i++) {
						Message msg = messages.get(i);
						ContentValues values = new ContentValues();
						values.put("title", msg.title);
						values.put("content", msg.content);
						values.put("time", "" + msg.time);
						values.put("type", msg.type);
						values.put("url", msg.url);
						NBSSQLiteInstrumentation.insert(database, "message", null, values);
					}
					database.setTransactionSuccessful();
					if (handler != null) {
						android.os.Message msg = handler.obtainMessage(19, 33);
						handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				if (handler != null) {
					android.os.Message msg = handler.obtainMessage(20, 33);
					handler.sendMessage(msg);
				}
				LogWriter.logException(TAG, "", e);
			} finally {
				if (database != null) {
					database.endTransaction();
					database.close();
					database = null;
				}
			}
		}
	}

	public void updateMessage(Message message) {
		if (message != null) {
			database = databaseHelper.getReadableDatabase();
			database.close();
			database = null;
		}
	}

	public void updateMessageType(int type, long time) {
		// The database is opened outside the try, so an error while opening reaches the caller and
		// no error message is sent.
		database = databaseHelper.getReadableDatabase();
		try {
			if (database.isOpen()) {
				if (handler != null) {
					android.os.Message msg = handler.obtainMessage(18, 34);
					handler.sendMessage(msg);
				}
				// Rows are matched on time alone, so every row with that time gets the new type.
				database.execSQL("update message set type = ? where time = ?", new Object[] { type, time });

				if (handler != null) {
					android.os.Message msg = handler.obtainMessage(19, 34);
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			if (handler != null) {
				android.os.Message msg = handler.obtainMessage(20, 34);
				handler.sendMessage(msg);
			}
			LogWriter.logException(TAG, "", e);
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * The type argument is the old type to match, and the message supplies the new values. For
	 * example, a message with time 1000 and type 2, passed with type 1, turns the type-1 row at
	 * time 1000 into type 2. All updates share one transaction, so an exception rolls them all
	 * back.
	 */
	public void updateMessageListByType(List<Message> messages, int type) {
		if (messages != null && messages.size() > 0) {
			try {
				database = databaseHelper.getReadableDatabase();
				if (database.isOpen()) {
					if (handler != null) {
						android.os.Message msg = handler.obtainMessage(18, 35);
						handler.sendMessage(msg);
					}
					database.beginTransaction();

					// Each pass updates only the rows of the old type whose time is the message's
					// time, as updateMessageType matches rows on time.
					for (int i = 0; i < messages.size(); i++) {
						Message message = messages.get(i);
						database.execSQL("update message" + " set content = ? , time = ? , title = ? , type = ? , url = ? "
								+ "where type =? and time = ? " ,new Object[] { message.content, message.time, message.title,
								message.type, message.url, type, message.time });
					}
					database.setTransactionSuccessful();
					if (handler != null) {
						android.os.Message msg = handler.obtainMessage(19, 35);
						handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				if (handler != null) {
					android.os.Message msg = handler.obtainMessage(20, 35);
					handler.sendMessage(msg);
				}
				LogWriter.logException(TAG, "", e);
			} finally {
				if (database != null) {
					database.endTransaction();
					database.close();
					database = null;
				}
			}
		}
	}

	/**
	 * Deletes every row whose title, type and url equal the message's. It sends no progress
	 * messages and lets database errors reach the caller.
	 */
	public void removeMessage(Message message) {
		if (message != null) {
			database = databaseHelper.getReadableDatabase();
			database.execSQL("delete from message where title = ? and " + "type = ? and url = ?", new Object[] {
					message.title, message.type, message.url});
			database.close();
			database = null;
		}
	}

	/**
	 * Returns null if the database is not open or an error occurs before the list exists, an empty
	 * list when no row has this type, and otherwise the matching rows. The type is bound as its
	 * decimal string, so 1 becomes "1".
	 */
	public ArrayList<Message> getMessagesByType(int type) {
		Cursor cursor = null;
		ArrayList<Message> messages = null;
		database = databaseHelper.getReadableDatabase();
		try {
			if (database.isOpen()) {
				if (handler != null) {
					android.os.Message msg = handler.obtainMessage(18, 37);
					handler.sendMessage(msg);
				}
				cursor = NBSSQLiteInstrumentation.rawQuery(database, "select * from message where type = ?", new String[] { Integer.toString(type) });
				messages = new ArrayList<Message>();
				if (cursor != null) {
					// If a row fails to convert, the exception ends the loop, and the rows read so
					// far are still returned.
					while (cursor.moveToNext()) {
						messages.add(cursor2Message(cursor));
					}
				}
				if (handler != null) {
					android.os.Message msg = handler.obtainMessage(19, 37);
					handler.sendMessage(msg);
				}
			}

		} catch (Exception e) {
			if (handler != null) {
				android.os.Message msg = handler.obtainMessage(20, 37);
				handler.sendMessage(msg);
			}
			LogWriter.logException(TAG, "", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
				database = null;
			}
		}

		return messages;
	}

	/**
	 * Works like getMessagesByType without a filter: null on a failure before the list exists,
	 * otherwise every row read.
	 */
	public ArrayList<Message> getAllMessages() {
		Cursor cursor = null;
		ArrayList<Message> messages = null;
		database = databaseHelper.getReadableDatabase();

		try {
			if (database.isOpen()) {
				if (handler != null) {
					android.os.Message msg = handler.obtainMessage(18, 36);
					handler.sendMessage(msg);
				}
				cursor = NBSSQLiteInstrumentation.rawQuery(database, "select * from message", null);
				messages = new ArrayList<Message>();
				while (cursor != null && cursor.moveToNext()) {
					messages.add(cursor2Message(cursor));
				}
		
				if (handler != null) {
					android.os.Message msg = handler.obtainMessage(19, 36);
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			if (handler != null) {
				android.os.Message msg = handler.obtainMessage(20, 36);
				handler.sendMessage(msg);
			}
			LogWriter.logException(TAG, "", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
				database = null;
			}
		}
		return messages;
	}

}
