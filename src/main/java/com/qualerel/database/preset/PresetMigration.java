package com.qualerel.database.preset;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Subclasses need an accessible no-arg constructor, because PresetAction creates them by
 * reflection.
 */
public abstract class PresetMigration {

    /**
     * Migrates data from inputDb to outputDb
     *
     * @param inputDb  Preset database in original condition
     * @param outputDb Database with real content
     * @return False, if migration failed
     */
    public abstract boolean migrate(SQLiteDatabase inputDb, SQLiteDatabase outputDb) throws IllegalStateException, SQLException;

}
