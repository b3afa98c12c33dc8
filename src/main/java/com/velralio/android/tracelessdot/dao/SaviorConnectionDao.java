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
 * Maps SaviorConnection to SAVIOR_CONNECTION. Column 0 is the autoincrement _id and column 1 is
 * EVENTS, TEXT NOT NULL. This order must match Properties and the cursor offsets.
 */
@NBSInstrumented
public class SaviorConnectionDao extends AbstractDao<SaviorConnection, Long> {
    public static final String TABLENAME = "SAVIOR_CONNECTION";

    public SaviorConnectionDao(DaoConfig paramDaoConfig) {
        super(paramDaoConfig);
    }

    public SaviorConnectionDao(DaoConfig paramDaoConfig, DaoSession paramDaoSession) {
        super(paramDaoConfig, paramDaoSession);
    }

    public static void createTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean) {
        // IF NOT EXISTS is added only when paramBoolean is true.
        String sql = "CREATE TABLE " + (paramBoolean ? "IF NOT EXISTS " : "")
                + "\"SAVIOR_CONNECTION\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"EVENTS\" TEXT NOT NULL );";
        // 通过 NBS 插桩执行 SQL
        if (!(paramSQLiteDatabase instanceof SQLiteDatabase))
            paramSQLiteDatabase.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(paramSQLiteDatabase, sql);
    }

    public static void dropTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean) {
        // Without IF EXISTS, dropping a table that does not exist throws.
        String sql = "DROP TABLE " + (paramBoolean ? "IF EXISTS " : "") + "\"SAVIOR_CONNECTION\"";
        if (!(paramSQLiteDatabase instanceof SQLiteDatabase))
            paramSQLiteDatabase.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(paramSQLiteDatabase, sql);
    }

    @Override
    protected void bindValues(SQLiteStatement paramSQLiteStatement, SaviorConnection paramSaviorConnection) {
        // The statement is reused across inserts. Without clearing, a null id would keep the
        // previous row's id in slot 1 and the insert would collide on the key.
        paramSQLiteStatement.clearBindings();
        Long localLong = paramSaviorConnection.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the next autoincrement value.
        if (localLong != null)
            paramSQLiteStatement.bindLong(1, localLong.longValue());
        // bindString throws IllegalArgumentException on null, so events must be set before insert
        // or update.
        paramSQLiteStatement.bindString(2, paramSaviorConnection.getEvents());
    }

    @Override
    public Long getKey(SaviorConnection paramSaviorConnection) {
        if (paramSaviorConnection != null)
            return paramSaviorConnection.getId();
        return null;
    }

    @Override
    public Long readKey(Cursor paramCursor, int paramInt) {
        // paramInt is the offset of this entity's first column in the cursor: +0 is _id and +1 is
        // EVENTS.
        if (paramCursor.isNull(paramInt + 0))
            return null;
        return Long.valueOf(paramCursor.getLong(paramInt + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(SaviorConnection paramSaviorConnection, long paramLong) {
        // Writes the generated rowid back into the entity so that later key-based deletes and
        // updates reach the stored row.
        paramSaviorConnection.setId(paramLong);
        return Long.valueOf(paramLong);
    }

    @Override
    public SaviorConnection readEntity(Cursor paramCursor, int paramInt) {
        Long localLong = paramCursor.isNull(paramInt + 0) ? null : Long.valueOf(paramCursor.getLong(paramInt + 0));
        return new SaviorConnection(localLong, paramCursor.getString(paramInt + 1));
    }

    @Override
    public void readEntity(Cursor paramCursor, SaviorConnection paramSaviorConnection, int paramInt) {
        paramSaviorConnection.setId(paramCursor.isNull(paramInt + 0) ? null : Long.valueOf(paramCursor.getLong(paramInt + 0)));
        paramSaviorConnection.setEvents(paramCursor.getString(paramInt + 1));
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        public static final Property Events;
        public static final Property Id;

        static {
            // Ordinals 0 and 1 must match the column positions used in bindValues and readEntity.
            Id = new Property(0, Long.class, "id", true, "_id");
            Events = new Property(1, String.class, "events", false, "EVENTS");
        }
    }
}
