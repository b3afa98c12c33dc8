/*
 * greenDAO data-access object that maps ConnectionInfo to the CONNECTION_INFO table, keyed by the
 * _id column. The static createTable and dropTable build the schema SQL. The greenDAO base class
 * calls bindValues when writing rows, readEntity and readKey when turning cursor rows back into
 * objects, and updateKeyAfterInsert to copy the new row id into the entity. Column positions are
 * fixed: the Properties ordinals 0 to 4, the CREATE TABLE column order, bind indexes 1 to 5 and
 * cursor offsets 0 to 4 all refer to the same order and must change together.
 */
package com.qualerel.walleapm.harvest.elongimpl.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.qualerel.walleapm.harvest.elongimpl.bean.ConnectionInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONNECTION_INFO".
 */
@NBSInstrumented
public class ConnectionInfoDao extends AbstractDao<ConnectionInfo, Long> {

    public static final String TABLENAME = "CONNECTION_INFO";

    /**
     * Properties of entity ConnectionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key (true), stored in column "_id"; each ordinal is also the
         * cursor position that readEntity reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
        public final static Property TimeStamp = new Property(2, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property SendFlag = new Property(3, Integer.class, "sendFlag", false, "SEND_FLAG");
        public final static Property SendTimeStamp = new Property(4, Long.class, "sendTimeStamp", false, "SEND_TIME_STAMP");
    }


    public ConnectionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running the statement on an existing table is a no-op instead of
        // an error; DaoMaster.OpenHelper.onCreate passes false because the database is new.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"CONNECTION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MESSAGE\" TEXT," + // 1: message
                "\"TIME_STAMP\" INTEGER," + // 2: timeStamp
                "\"SEND_FLAG\" INTEGER," + // 3: sendFlag
                "\"SEND_TIME_STAMP\" INTEGER);"; // 4: sendTimeStamp
        // db is declared as SQLiteDatabase, so for any non-null value the instanceof test holds
        // and the SQL runs through NBSSQLiteInstrumentation.execSQL.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONNECTION_INFO\"";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ConnectionInfo entity) {
        // The statement is reused for each entity, so earlier bindings are cleared first; any null
        // field is then left unbound, and SQLite stores NULL for it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the Property ordinal. When id is null, _id
            // is left unbound, and since it is an INTEGER PRIMARY KEY, SQLite assigns the next
            // rowid.
            stmt.bindLong(1, id);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(3, timeStamp);
        }
 
        Integer sendFlag = entity.getSendFlag();
        if (sendFlag != null) {
            // The Integer sendFlag is widened to long for binding and read back with getInt.
            stmt.bindLong(4, sendFlag);
        }
 
        Long sendTimeStamp = entity.getSendTimeStamp();
        if (sendTimeStamp != null) {
            stmt.bindLong(5, sendTimeStamp);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows rows to be updated in place by key.
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL. The offset lets the entity columns start after other
        // columns in the same row; with offset 0, column 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public ConnectionInfo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so SQL NULL becomes Java null instead of 0.
        ConnectionInfo entity = new ConnectionInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // message
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // timeStamp
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sendFlag
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // sendTimeStamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConnectionInfo entity, int offset) {
        // Same column mapping as the method above, but it fills an existing instance instead of
        // creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeStamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSendFlag(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSendTimeStamp(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ConnectionInfo entity, long rowId) {
        // The rowId returned by the insert becomes the entity's id; because _id is an INTEGER
        // PRIMARY KEY it is the rowid, so the two values match.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConnectionInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
