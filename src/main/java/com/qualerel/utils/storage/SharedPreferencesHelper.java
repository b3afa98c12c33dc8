/*
 * Wraps named SharedPreferences files behind one cached instance per name, with fluent typed
 * writes. Reads go through getPreferences, which picks the store holding the key; writes are
 * staged on one long-lived editor and reach storage only when apply2 or commit runs, so callers
 * chain puts and then finish with one of those. Values staged but not yet applied are not visible
 * to the getters.
 */
package com.qualerel.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

public class SharedPreferencesHelper {
    private static SharedPreferences globalPreferences;
    /**
     * One helper per preferences name for the life of the process; entries are only added, never
     * removed.
     */
    private static HashMap<String, SharedPreferencesHelper> objs = new HashMap<>();
    private SharedPreferences preferences;
    private SharedPreferences secondaryPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Synchronized so two threads asking for the same name get one instance; only the context of
     * the first call for a name is used.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context context, String str) {
        SharedPreferencesHelper spHelper = objs.get(str);
        if (spHelper == null) {
            spHelper = new SharedPreferencesHelper(context, str);
            objs.put(str, spHelper);
        }
        return spHelper;
    }

    private SharedPreferencesHelper(Context context, String spName) {
        // Application context keeps the static cache from holding an Activity.
        this.preferences = context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        // The editor is created once and reused, so puts from every caller of this instance
        // accumulate in it until apply2 or commit.
        this.editor = this.preferences.edit();
    }

    /**
     * Lookup order: the own file if it has the key, then secondaryPreferences if it has the key,
     * then globalPreferences whether or not it has the key, else the own file. E.g. a key stored
     * nowhere, with globalPreferences set, is read from globalPreferences and returns the caller's
     * default.
     */
    private SharedPreferences getPreferences(String key) {
        if (this.preferences != null && this.preferences.contains(key)) {
            return this.preferences;
        }
        if (this.secondaryPreferences != null && this.secondaryPreferences.contains(key)) {
            return this.secondaryPreferences;
        }
        if (globalPreferences != null) {
            return globalPreferences;
        }
        return this.preferences;
    }

    public boolean getBoolean(String key, boolean def) {
        SharedPreferences sp = getPreferences(key);
        return sp != null ? sp.getBoolean(key, def) : def;
    }

    public String getString(String key, String def) {
        SharedPreferences sp = getPreferences(key);
        return sp != null ? sp.getString(key, def) : def;
    }

    public long getLong(String key, long def) {
        SharedPreferences sp = getPreferences(key);
        return sp != null ? sp.getLong(key, def) : def;
    }

    /**
     * Each put ignores a null or empty key and only stages the value; returning this allows chains
     * such as putInt(a, 1).putString(b, s).apply2().
     */
    public SharedPreferencesHelper putBoolean(String key, boolean value) {
        if (this.preferences == null || TextUtils.isEmpty(key)) {
            return this;
        }
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        this.editor.putBoolean(key, value);
        return this;
    }

    public int getInt(String key, int def) {
        SharedPreferences sp = getPreferences(key);
        return sp != null ? sp.getInt(key, def) : def;
    }

    public float getFloat(String key, float def) {
        SharedPreferences sp = getPreferences(key);
        return sp != null ? sp.getFloat(key, def) : def;
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        SharedPreferences sp = getPreferences(key);
        return sp != null ? sp.getStringSet(key, def) : def;
    }

    /**
     * Writes the staged edits asynchronously through apply without reporting success; commit below
     * writes synchronously and returns whether it succeeded.
     */
    public void apply2() {
        if (this.preferences == null) {
            return;
        }
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        this.editor.apply();
    }

    public SharedPreferencesHelper putString(String key, String value) {
        if (this.preferences == null || TextUtils.isEmpty(key)) {
            return this;
        }
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        this.editor.putString(key, value);
        return this;
    }

    /**
     * Global and secondary stores are cleared at once through their own editors, but removal from
     * the own file is only staged on the shared editor and needs apply2 or commit.
     */
    public SharedPreferencesHelper remove2(String key) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        if (globalPreferences != null && globalPreferences.contains(key)) {
            globalPreferences.edit().remove(key).apply();
        }
        if (this.secondaryPreferences != null && this.secondaryPreferences.contains(key)) {
            this.secondaryPreferences.edit().remove(key).apply();
        }
        if (this.preferences != null && this.preferences.contains(key)) {
            if (this.editor == null) {
                this.editor = this.preferences.edit();
            }
            this.editor.remove(key);
        }
        return this;
    }

    public SharedPreferencesHelper putLong(String key, long value) {
        if (this.preferences == null || TextUtils.isEmpty(key)) {
            return this;
        }
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        this.editor.putLong(key, value);
        return this;
    }

    public SharedPreferencesHelper putInt(String key, int value) {
        if (this.preferences == null || TextUtils.isEmpty(key)) {
            return this;
        }
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        this.editor.putInt(key, value);
        return this;
    }

    public SharedPreferencesHelper putFloat(String key, float value) {
        if (this.preferences == null || TextUtils.isEmpty(key)) {
            return this;
        }
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        this.editor.putFloat(key, value);
        return this;
    }

    public SharedPreferencesHelper putStringSet(String key, Set<String> values) {
        if (this.preferences == null || TextUtils.isEmpty(key)) {
            return this;
        }
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        this.editor.putStringSet(key, values);
        return this;
    }

    public boolean commit() {
        if (this.preferences == null) {
            return false;
        }
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        return this.editor.commit();
    }
}
