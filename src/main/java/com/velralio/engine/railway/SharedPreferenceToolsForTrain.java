/*
 * Stores train-booking state in one private SharedPreferences file: the departure and arrival
 * city, a comma-joined list of order ids, and a set of boolean flags. Every public accessor goes
 * through the four string and boolean helpers. Each helper reopens the file named by FILE_NAME in
 * MODE_PRIVATE on every call, so no preferences handle is kept between calls. The singleton object
 * itself holds no data; everything lives in the preference file. Writes use commit, so a read made
 * right after a save sees the new value.
 */
package com.velralio.engine.railway;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceToolsForTrain {

    /**
     * Created on first use by getInstance and then reused for the life of the process.
     */
    private static SharedPreferenceToolsForTrain instance;
    /**
     * Every read and write here uses this file name, so changing it leaves values saved under the
     * old name unreachable.
     */
    private static String FILE_NAME = "com.velralio.train.SharedPreferenceToolsForTrain";

    private SharedPreferenceToolsForTrain() {

    }

    /**
     * The method is synchronized, so two threads calling it at the same time cannot each create
     * their own instance.
     */
    public static synchronized SharedPreferenceToolsForTrain getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new SharedPreferenceToolsForTrain();
            return instance;
        }
    }

    /**
     * Returns null when the key has never been saved. saveOrderId relies on that null to detect an
     * empty list.
     */
    private String getString(Context context, String key) {
        return getString(context, key, null);
    }

    private String getString(Context context, String key, String defString) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(key, defString);
    }

    /**
     * Writes one key and leaves all other keys in the file unchanged.
     */
    private void saveString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so the value is stored before this
        // method returns.
        editor.commit();
    }

    private boolean getBoolean(Context context, String key) {
        // A key that was never saved reads as false, so every flag below starts out false.
        return getBoolean(context, key, false);
    }

    public boolean getBoolean(Context context, String key, boolean defBool) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defBool);
    }

    public void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public String getLeaveCity(Context context) {
        return getString(context, "leaveCity");
    }

    public String getArriveCity(Context context) {
        return getString(context, "arriveCity");
    }

    /**
     * Returns the raw comma-separated string built by saveOrderId, or null if no order id has been
     * saved.
     */
    public String getOrderIds(Context context) {
        return getString(context, "order");
    }

    public void saveLeaveCity(Context context, String leaveCity) {
        saveString(context, "leaveCity", leaveCity);
    }

    public void saveArriveCity(Context context, String arriveCity) {
        saveString(context, "arriveCity", arriveCity);
    }

    /**
     * Appends to the stored list rather than replacing it. With "A1" stored, saving "B2" stores
     * "A1,B2"; with nothing stored, it stores "B2". Duplicates are not checked, so saving "A1"
     * again gives "A1,B2,A1".
     */
    public void saveOrderId(Context context, String orderId) {
        String orderIds = getOrderIds(context);
        // The null check keeps the first id from getting a leading comma.
        if (orderIds != null) {
            orderIds += ("," + orderId);
        } else {
            orderIds = orderId;
        }
        saveString(context, "order", orderIds);
    }

    public boolean isGao(Context context) {
        return getBoolean(context, "isGao");
    }

    public void saveIsGao(Context context, boolean isGao) {
        saveBoolean(context, "isGao", isGao);
    }

    /**
     * Each hasCheckedN reads its own key "hasCheckedN", from 0 to 7, and returns false until the
     * matching saveHasCheckedN has stored true.
     */
    public boolean hasChecked0(Context context) {
        return getBoolean(context, "hasChecked0");
    }

    public boolean hasChecked1(Context context) {
        return getBoolean(context, "hasChecked1");
    }

    public boolean hasChecked2(Context context) {
        return getBoolean(context, "hasChecked2");
    }

    public boolean hasChecked3(Context context) {
        return getBoolean(context, "hasChecked3");
    }

    public boolean hasChecked4(Context context) {
        return getBoolean(context, "hasChecked4");
    }

    public boolean hasChecked5(Context context) {
        return getBoolean(context, "hasChecked5");
    }

    public boolean hasChecked6(Context context) {
        return getBoolean(context, "hasChecked6");
    }

    public boolean hasChecked7(Context context) {
        return getBoolean(context, "hasChecked7");
    }

    public boolean hasTicket(Context context) {
        return getBoolean(context, "hasTicket");
    }


    /**
     * Writes the same "hasCheckedN" keys that hasChecked0 to hasChecked7 read, one key per index.
     */
    public void saveHasChecked0(Context context, boolean hasChecked) {
        saveBoolean(context, "hasChecked0", hasChecked);
    }

    public void saveHasChecked1(Context context, boolean hasChecked) {
        saveBoolean(context, "hasChecked1", hasChecked);
    }

    public void saveHasChecked2(Context context, boolean hasChecked) {
        saveBoolean(context, "hasChecked2", hasChecked);
    }

    public void saveHasChecked3(Context context, boolean hasChecked) {
        saveBoolean(context, "hasChecked3", hasChecked);
    }

    public void saveHasChecked4(Context context, boolean hasChecked) {
        saveBoolean(context, "hasChecked4", hasChecked);
    }

    public void saveHasChecked5(Context context, boolean hasChecked) {
        saveBoolean(context, "hasChecked5", hasChecked);
    }

    public void saveHasChecked6(Context context, boolean hasChecked) {
        saveBoolean(context, "hasChecked6", hasChecked);
    }

    public void saveHasChecked7(Context context, boolean hasChecked) {
        saveBoolean(context, "hasChecked7", hasChecked);
    }

    public void saveHasTicket(Context context, boolean hasTicket) {
        saveBoolean(context, "hasTicket", hasTicket);
    }
}
