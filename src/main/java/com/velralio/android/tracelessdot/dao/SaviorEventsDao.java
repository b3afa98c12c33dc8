/*
 * greenDAO mapping between SaviorEvents objects and the SAVIOR_EVENTS table, which has an
 * autoincrement _id and a non-null EVENT text column. Table creation and removal go through an
 * instrumentation wrapper. On insert, bindValues fills the statement and updateKeyAfterInsert
 * copies the new row id into the entity. The two readEntity variants rebuild or refill an entity
 * from a cursor starting at a column offset. The DDL, the binding indexes, the cursor offsets and
 * Properties all assume _id first and EVENT second.
 */
package com.velralio.android.tracelessdot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

@NBSInstrumented
public class SaviorEventsDao extends AbstractDao<SaviorEvents, Long> {
    public static final String TABLENAME = "SAVIOR_EVENTS";

    public SaviorEventsDao(DaoConfig config) {
        super(config);
    }

    public SaviorEventsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when ifNotExists is true, so repeated creation does not throw.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"SAVIOR_EVENTS\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"EVENT\" TEXT NOT NULL );";
        // 通过 NBS 插桩执行 SQL
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(db, sql);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVIOR_EVENTS\"";
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(db, sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SaviorEvents entity) {
        // Clearing first matters because the statement is reused; a null id would otherwise keep
        // the last bound id.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving parameter 1 unbound inserts NULL into _id, so SQLite assigns the key.
        if (id != null)
            stmt.bindLong(1, id.longValue());
        // Binding 2 with a null event throws, which matches the NOT NULL constraint on EVENT.
        stmt.bindString(2, entity.getEvent());
    }

    @Override
    public Long getKey(SaviorEvents entity) {
        if (entity != null)
            return entity.getId();
        return null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset +0 is _id and +1 is EVENT, both relative to offset.
        if (cursor.isNull(offset + 0))
            return null;
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(SaviorEvents entity, long rowId) {
        // The object now carries its row id, so a later delete or update of it hits the right row.
        entity.setId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public SaviorEvents readEntity(Cursor cursor, int offset) {
        // A NULL cell maps to a null key rather than the 0 that getLong would return.
        Long id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        return new SaviorEvents(id, cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SaviorEvents entity, int offset) {
        // Writes into an existing object, using the same two-column layout as the allocating
        // reader above.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setEvent(cursor.getString(offset + 1));
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true allows update() to rewrite EVENT in place for a known id.
        return true;
    }

    public static class Properties {
        public static final Property Event;
        public static final Property Id;

        static {
            // Ordinal 0 is the primary key _id and ordinal 1 is EVENT, the same positions read
            // from the cursor above.
            Id = new Property(0, Long.class, "id", true, "_id");
            Event = new Property(1, String.class, "event", false, "EVENT");
        }
    }
}
