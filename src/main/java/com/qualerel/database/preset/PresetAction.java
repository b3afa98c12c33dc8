/*
 * Copies a bundled raw resource into a temporary preset.db file, opens it through a throwaway
 * SQLiteOpenHelper, and runs each registered PresetMigration class to move data from it into the
 * target database, after which the file is deleted. The static presetCopied flag is shared by
 * every instance in the process, so the resource is found and copied at most once; after that,
 * migrate returns false without running any migrations. migrate is synchronized per instance, and
 * copyPresetDb closes and clears its input stream on every exit.
 */
package com.qualerel.database.preset;

import android.content.Context;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PresetAction {

    protected Context context;
    private InputStream presetStream;
    /**
     * Run in list order; each class is created fresh through its no-argument constructor on every
     * run.
     */
    final List<Class<? extends PresetMigration>> migrationClasses;
    /**
     * Static, so one successful resource lookup anywhere in the process sets it for all instances.
     */
    static boolean presetCopied = false;

    public PresetAction(Context context) {
        this.context = context;
        migrationClasses = new ArrayList<Class<? extends PresetMigration>>();
    }

    public static void logError(String name, Object... args) {
        String message = String.format(name, args);
        Log.e("PresetAction", message);
    }

    /**
     * Copies preset database from raw resources to sqlite databases
     *
     * @return True, if success, otherwise false
     */
    protected boolean copyPresetDb() throws IOException {
        FileOutputStream output = null;

        try {
            if (null == presetStream) {
                presetStream = openPresetStream();
                if (null == presetStream) {
                    return false;
                }
            }

            output = openPresetOutput();
            if (null == output) {
                return false;
            }

            byte[] buffer = new byte[4096];
            int read = 0;

            // Copies in 4096-byte chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            while ((read = presetStream.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }

            return true;

        } finally {
            // Runs on every exit, early false returns included, so the input is closed and cleared
            // and a later call opens it again.
            if (null != presetStream) {
                presetStream.close();
                presetStream = null;
            }

            if (null != output) {
                output.close();
            }
        }
    }

    private InputStream openPresetStream() throws Resources.NotFoundException {
        // Once any instance has found the resource, every later call returns null, making
        // copyPresetDb and migrate return false.
        if (presetCopied) return null;
        if (null == context) {
            return null;
        }

        Resources res = context.getResources();
        // getIdentifier returns 0 when no raw resource of that name exists, which ends the copy
        // with false.
        int rawId = res.getIdentifier("tongcheng", "raw", context.getPackageName());

        if (rawId <= 0) {
            return null;
        }

        // Set before the resource is opened, so even if openRawResource fails, later attempts stay
        // blocked.
        presetCopied = true;
        InputStream is = context.getResources().openRawResource(rawId);

        return is;
    }

    private FileOutputStream openPresetOutput() throws FileNotFoundException {
        File presetDbFile = context.getDatabasePath("preset.db");

        if (null == presetDbFile) {
            return null;
        }

        // Removes any leftover file so the copy starts from an empty file.
        if (presetDbFile.exists()) {
            presetDbFile.delete();
        }

        File dir = presetDbFile.getParentFile();

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return new FileOutputStream(presetDbFile);
    }

    /**
     * Imports preset db to android sqlite db with it's migrations
     *
     * @param db android sqlite database instance
     */
    public synchronized boolean migrate(SQLiteDatabase db) throws IOException, IllegalStateException, SQLException {
        if (!copyPresetDb()) {
            return false;
        }

        // Version 1 with empty callbacks, so opening it runs no schema code against the copied
        // tables.
        DBPresetOpenHelper helper = new DBPresetOpenHelper(context);

        try {
            SQLiteDatabase presetDb = helper.getReadableDatabase();
            runMigrations(presetDb, db);
        } finally {
            // If opening or migrating throws, the helper is still closed, but the file is left in
            // place because deletion comes after.
            helper.close();
        }

        deletePresetDb();
        return true;
    }

    protected boolean deletePresetDb(){
        File file = context.getDatabasePath("preset.db");
        if (null != file && file.exists()) {
            file.delete();
        }
        // Returns true whether or not a file was found or deleted.
        return true;
    }

    protected void runMigrations(SQLiteDatabase presetDb, SQLiteDatabase db) throws IllegalStateException, SQLException {
        // A migration that throws one of the caught exceptions is logged and the loop moves on; a
        // false result is only logged, never acted on.
        for (Class<? extends PresetMigration> clazz : migrationClasses) {
            try {
                PresetMigration migration = clazz.newInstance();

                if (null != migration) {
                    boolean result = migration.migrate(presetDb, db);
                    logMigrationResult(clazz, result);
                }

            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    protected void logMigrationResult(Class<? extends PresetMigration> clazz, boolean result){
        logError("%s migration %s!", clazz.getSimpleName(), result ? "successfully" : "failed");
    }

    private static class DBPresetOpenHelper extends SQLiteOpenHelper {

        public DBPresetOpenHelper(Context context) {
            super(context, "preset.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db){

        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion){

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

        }
    }
}
