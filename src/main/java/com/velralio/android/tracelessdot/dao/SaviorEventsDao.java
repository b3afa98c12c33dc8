package com.velralio.android.tracelessdot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps SaviorEvents to SAVIOR_EVENTS, with _id at column 0 and EVENT at column 1. Both Properties
 * and the cursor offsets depend on this order.
 */
@NBSInstrumented
public class SaviorEventsDao extends AbstractDao<SaviorEvents, Long> {
    public static final String TABLENAME = "SAVIOR_EVENTS";

    public SaviorEventsDao(DaoConfig paramDaoConfig) {
        super(paramDaoConfig);
    }

    public SaviorEventsDao(DaoConfig paramDaoConfig, DaoSession paramDaoSession) {
        super(paramDaoConfig, paramDaoSession);
    }

    public static void createTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean) {
        // Adds IF NOT EXISTS only when paramBoolean is true, so repeated creation does not throw.
        String sql = "CREATE TABLE " + (paramBoolean ? "IF NOT EXISTS " : "")
                + "\"SAVIOR_EVENTS\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"EVENT\" TEXT NOT NULL );";
        // 通过 NBS 插桩执行 SQL
        if (!(paramSQLiteDatabase instanceof SQLiteDatabase))
            paramSQLiteDatabase.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(paramSQLiteDatabase, sql);
    }

    public static void dropTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean) {
        // When paramBoolean is false, dropping a missing table throws.
        String sql = "DROP TABLE " + (paramBoolean ? "IF EXISTS " : "") + "\"SAVIOR_EVENTS\"";
        if (!(paramSQLiteDatabase instanceof SQLiteDatabase))
            paramSQLiteDatabase.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(paramSQLiteDatabase, sql);
    }

    @Override
    protected void bindValues(SQLiteStatement paramSQLiteStatement, SaviorEvents paramSaviorEvents) {
        // Clearing is required because the statement is reused. Otherwise a stale id from the
        // previous row stays bound when this entity has no id.
        paramSQLiteStatement.clearBindings();
        Long localLong = paramSaviorEvents.getId();
        // With no id, slot 1 stays NULL and SQLite generates the key.
        if (localLong != null)
            paramSQLiteStatement.bindLong(1, localLong.longValue());
        // A null event makes bindString throw IllegalArgumentException.
        paramSQLiteStatement.bindString(2, paramSaviorEvents.getEvent());
    }

    @Override
    public Long getKey(SaviorEvents paramSaviorEvents) {
        if (paramSaviorEvents != null)
            return paramSaviorEvents.getId();
        return null;
    }

    @Override
    public Long readKey(Cursor paramCursor, int paramInt) {
        // Offset +0 is _id and +1 is EVENT, both relative to paramInt.
        if (paramCursor.isNull(paramInt + 0))
            return null;
        return Long.valueOf(paramCursor.getLong(paramInt + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(SaviorEvents paramSaviorEvents, long paramLong) {
        // Stores the new rowid on the entity so that later key operations target this row.
        paramSaviorEvents.setId(paramLong);
        return Long.valueOf(paramLong);
    }

    @Override
    public SaviorEvents readEntity(Cursor paramCursor, int paramInt) {
        Long localLong = paramCursor.isNull(paramInt + 0) ? null : Long.valueOf(paramCursor.getLong(paramInt + 0));
        return new SaviorEvents(localLong, paramCursor.getString(paramInt + 1));
    }

    @Override
    public void readEntity(Cursor paramCursor, SaviorEvents paramSaviorEvents, int paramInt) {
        paramSaviorEvents.setId(paramCursor.isNull(paramInt + 0) ? null : Long.valueOf(paramCursor.getLong(paramInt + 0)));
        paramSaviorEvents.setEvent(paramCursor.getString(paramInt + 1));
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        public static final Property Event;
        public static final Property Id;

        static {
            // The ordinals must equal the column indexes used in bindValues and readEntity.
            Id = new Property(0, Long.class, "id", true, "_id");
            Event = new Property(1, String.class, "event", false, "EVENT");
        }
    }
}
