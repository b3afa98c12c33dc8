package com.qualerel.database.upgrade;

import android.database.sqlite.SQLiteDatabase;

/**
 * Found either by prefix plus "VersionUpgrade" plus version or by registered class; subclasses
 * need an accessible no-arg constructor.
 */
public abstract class VersionUpgrade {

    /**
     * Passes to upgrader CURRENT db. If needed to get a new version of a
     * database use <strong>db.getVersion()</strong>.
     * <strong>oldVersion</strong> is a version of database before migration.
     *
     * @param db         - Writable db instance of currently upgrading database
     * @param oldVersion - Version code of database before migration
     */
    public abstract void upgrade(SQLiteDatabase db, int oldVersion);

}
