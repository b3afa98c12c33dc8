/*
 * greenDAO mapping between SaviorConnection objects and the SAVIOR_CONNECTION table, whose columns
 * are an autoincrement _id and a non-null EVENTS text. Static helpers create and drop the table
 * through an instrumentation wrapper. The overrides bind an entity to an insert statement, read an
 * id or a whole entity from a cursor at a given column offset, and write the new row id back after
 * insert. The column order, 0 for _id and 1 for EVENTS, is shared by the DDL, bindValues, both
 * readers and Properties, so all of them must change together.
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
public class SaviorConnectionDao extends AbstractDao<SaviorConnection, Long> {
    public static final String TABLENAME = "SAVIOR_CONNECTION";

    public SaviorConnectionDao(DaoConfig config) {
        super(config);
    }

    public SaviorConnectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"SAVIOR_CONNECTION\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"EVENTS\" TEXT NOT NULL );";
        // 通过 NBS 插桩执行 SQL
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(db, sql);
    }

    /**
     * When ifExists is false, dropping a table that is not there throws.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVIOR_CONNECTION\"";
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(db, sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SaviorConnection entity) {
        // The statement is reused between inserts, so clearing first stops a null id from
        // inheriting the previous entity's bound value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite reads as NULL, so AUTOINCREMENT picks
        // the next id.
        if (id != null)
            stmt.bindLong(1, id.longValue());
        // bindString rejects null, so an entity with null events fails here before it reaches the
        // NOT NULL column.
        stmt.bindString(2, entity.getEvents());
    }

    @Override
    public Long getKey(SaviorConnection entity) {
        if (entity != null)
            return entity.getId();
        return null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor: +0 is _id and +1 is
        // EVENTS.
        if (cursor.isNull(offset + 0))
            return null;
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(SaviorConnection entity, long rowId) {
        // Stores the SQLite row id on the object, so a later update or delete of that same object
        // targets the inserted row.
        entity.setId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public SaviorConnection readEntity(Cursor cursor, int offset) {
        // A NULL _id cell becomes a null key instead of 0, the value getLong would give.
        Long id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        return new SaviorConnection(id, cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SaviorConnection entity, int offset) {
        // Same column mapping as the method above, but it fills a caller-supplied object instead
        // of allocating one.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setEvents(cursor.getString(offset + 1));
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets update() rewrite EVENTS for an existing id.
        return true;
    }

    public static class Properties {
        public static final Property Events;
        public static final Property Id;

        static {
            // Ordinals 0 and 1 must match the offset + 0 and offset + 1 reads above, and only Id
            // is flagged as primary key.
            Id = new Property(0, Long.class, "id", true, "_id");
            Events = new Property(1, String.class, "events", false, "EVENTS");
        }
    }
}
