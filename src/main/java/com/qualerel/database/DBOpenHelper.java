/*
 * Extends SQLiteOpenHelper so that creating a database runs the registered preset actions between
 * two overridable hooks, and upgrading runs one VersionUpgrade per version step, then the preset
 * actions again. The upgrader for each step comes from a class named by the prefix set with
 * setAgreement, or else from the upgradeClasses map. Preset actions run in the order they were
 * added. setAgreement and addPresetAction have to be called before the database is first opened,
 * because SQLiteOpenHelper runs onCreate or onUpgrade at that point.
 */
package com.qualerel.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.database.preset.PresetAction;
import com.qualerel.database.upgrade.VersionUpgrade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBOpenHelper extends SQLiteOpenHelper {

    /**
     * Keyed by the version being upgraded to; looked up only when no agreement-named class yields
     * an upgrader.
     */
    final HashMap<Integer, Class<? extends VersionUpgrade>> upgradeClasses = new HashMap<Integer, Class<? extends VersionUpgrade>>();

    final List<PresetAction> presetActions = new ArrayList<PresetAction>();

    /**
     * Null until setAgreement is called; while null, only upgradeClasses is used.
     */
    private AgreementUpgradeInfo agreementInfo;

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
        super(context, name, factory, version);
    }

    /**
     * Tries the agreement-named class first, then the registered class, else null. A named class
     * that is not a VersionUpgrade falls through to the map, as does a missing one.
     */
    @SuppressWarnings("unchecked")
    private VersionUpgrade loadUpgrade(int version) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (null != agreementInfo) {
            String className = agreementInfo.buildClassName(version);
            if (!TextUtils.isEmpty(className)) {
                Class<?> clazz = null;
                try {
                    clazz = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    logMessage("No agreement class [%s]", className);
                }
                // An exception from creating the named class goes up to onUpgrade, which ignores
                // it, so that step is skipped rather than falling through to the map.
                Object obj = null == clazz ? null : clazz.newInstance();
                if (obj instanceof VersionUpgrade) {
                    logMessage("It got the agreement [%s]", className);
                    return (VersionUpgrade) obj;
                }
            }
        }
        if (upgradeClasses.containsKey(version)) {
            Class<? extends VersionUpgrade> clazz = upgradeClasses.get(version);
            if (null != clazz) {
                return clazz.newInstance();
            }
        }
        return null;
    }

    private void runPresetActions(SQLiteDatabase db) {
        for (PresetAction action : presetActions){
            try {
                action.migrate(db);
            } catch (IOException e) {
                // Wraps the IOException in an unchecked SQLException so it can leave the helper
                // callbacks; later actions then do not run.
                throw new SQLException("Preset action failed", e);
            }
        }
    }

    @Override
    public void close() {
        // Locks on the class object, so closes are serialized across all instances, not only this
        // one.
        synchronized (DBOpenHelper.class) {
            super.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        logMessage("onCreate Preset db");
        onPreCreate(db);
        runPresetActions(db);
        onPostCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logMessage("onDowngrade from %d -> %d", oldVersion, newVersion);
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logMessage("onUpgrade from %d -> %d", oldVersion, newVersion);
        // run all upgraders
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            try {
                VersionUpgrade upgrade = loadUpgrade(i);
                if (upgrade != null) {
                    upgrade.upgrade(db, oldVersion);
                }
            } catch (ClassNotFoundException e) {
            } catch (ClassCastException e) {
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e) {
            } catch (SQLException e) {
                // Only SQLException aborts the upgrade; the other caught exceptions skip that step
                // and the loop continues.
                throw e;
            } catch (IllegalStateException e) {
            }
        }

        logMessage("onUpgrade Preset db");
        // Preset actions run after every upgrade as well as on create.
        runPresetActions(db);
    }

    /**
     * Override this method to take action when database was created
     */
    protected void onPreCreate(SQLiteDatabase db) {

    }

    protected void onPostCreate(SQLiteDatabase db){

    }

    /**
     * Adds PresetAction instance
     *
     * @param action Preset action
     */
    public void addPresetAction(PresetAction action){
        // The same instance is added at most once, so it runs once per create or upgrade.
        if (!presetActions.contains(action)){
            presetActions.add(action);
        }
    }

    /**
     * Set the prefix of the auto upgrade class
     */
    public void setAgreement(String upgradeClassPrefix){
        agreementInfo = new AgreementUpgradeInfo(upgradeClassPrefix);
    }

    /**
     * Formats with String.format and logs at error level under the tag DBOpenHelper, informational
     * messages included.
     */
    static void logMessage(String name, Object... args) {
        String message = String.format(name, args);
        Log.e("DBOpenHelper", message);
    }

    class AgreementUpgradeInfo{
        final String upgradeClassPrefix;

        AgreementUpgradeInfo(String upgradeClassPrefix) {
            this.upgradeClassPrefix = upgradeClassPrefix;
        }

        /**
         * Builds prefix + "." + "VersionUpgrade" + version, e.g. prefix com.app.up with version 3
         * gives com.app.up.VersionUpgrade3; returns null for a null or empty prefix.
         */
        String buildClassName(int version){
            if (TextUtils.isEmpty(upgradeClassPrefix)) {
                return null;
            }

            StringBuffer sb = new StringBuffer();
            sb.append(upgradeClassPrefix).append(".").append(VersionUpgrade.class.getSimpleName()).append(version);
            return sb.toString();
        }

    }
}
