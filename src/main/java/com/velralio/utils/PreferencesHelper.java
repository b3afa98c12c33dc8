/*
 * Binds stored SharedPreferences values to an Activity's widgets and saves them back when the
 * widgets change. An XML stream is parsed into named groups of item maps, each holding a key, a
 * data type code, an optional default and, for list items, a string-array resource id. Item lists
 * are registered per Activity, and their defaults go into one shared key-to-default map.
 * apply2Activity walks an Activity's list and binds each item, wiring CheckBox and
 * PreferenceTextView listeners that write changes straight back to storage. The single-key getters
 * fall back to the collected defaults, so defaults must be loaded first.
 */
package com.velralio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.dp.android.elong.Utils;
import com.dp.android.widget.PreferenceTextView;
import com.velralio.hotel.ui.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @Package: com.velralio.utils
 * @ClassName: PreferencesHelper
 * @Description: 用来在Activity中自动将Preference的设置值绑定到界面
 */
public class PreferencesHelper {

    /**
     * Tag and attribute names that inflate looks for in the preferences XML.
     */
    public static final String TAG_PREFERENCES = "preferences";

    public static final String TAG_GROUP = "group";

    public static final String TAG_ITEM = "item";

    public static final String ATTR_NAME = "name";

    public static final String ATTR_KEY = "key";

    public static final String ATTR_VIEW = "view";

    public static final String ATTR_TYPE = "type";

    public static final String ATTR_DEFAULTVALUE = "defaultValue";

    public static final String ATTR_ARRAY = "array";

    /**
     * Keys under which each item map stores its fields, shared by inflate, registerActivity and
     * bindView.
     */
    public static final String ITEMFIELD_KEY = "key";

    public static final String ITEMFIELD_VIEW = "view";

    public static final String ITEMFIELD_TYPE = "type";

    public static final String ITEMFIELD_ARRAY = "array";

    public static final String ITEMFIELD_DEFAULT = "default";

    /**
     * Data type codes stored under ITEMFIELD_TYPE; inflate maps any unrecognised type string to
     * DATATYPE_UNKNOWN.
     */
    public static final int DATATYPE_BOOLEAN = 0;

    public static final int DATATYPE_INTEGER = 1;

    public static final int DATATYPE_STRING = 2;

    public static final int DATATYPE_FLOAT = 3;

    public static final int DATATYPE_LIST = 4;

    public static final int DATATYPE_UNKNOWN = -1;

    private SharedPreferences m_preferences;

    private Context m_context;

    /**
     * Each Activity's item list is held here until unregisterActivity removes it.
     */
    private HashMap<Activity, ArrayList<HashMap<String, Object>>> m_registeredActivities = new HashMap<Activity, ArrayList<HashMap<String, Object>>>();

    /**
     * Group name to item list; stays null until inflate meets a preferences start tag, so
     * getInflatedData returns null before then.
     */
    private HashMap<String, ArrayList<HashMap<String, Object>>> m_inflatedData;

    /**
     * Key to default value, filled from both inflate and registerActivity; a later item with the
     * same key overwrites the earlier default.
     */
    private HashMap<String, Object> m_defaultValues;

    public PreferencesHelper(Context context) {
        m_context = context;
        // m_preferences is still null at this point, so getPreferences returns the context's
        // default shared preferences, and that instance is cached for every later read and write.
        this.m_preferences = getPreferences();
    }

    private void bindView(final Activity activity,
            final HashMap<String, Object> data) {
        // The view id comes from ITEMFIELD_VIEW, which inflate does not set; convertToInt falls
        // back to 0 when the entry is absent.
        final String key = (String) data.get(ITEMFIELD_KEY);
        View view = activity.findViewById(Utils.convertToInt(data.get(ITEMFIELD_VIEW), 0));
        final int type = Utils.convertToInt(data.get(ITEMFIELD_TYPE), 0);
        final Object defaultValueObj = data.get(ITEMFIELD_DEFAULT);
        // CheckBox is itself a TextView subclass, so it has to be tested first or it would fall
        // into the text branch.
        if (view instanceof CheckBox) {
            boolean value = getPreferences().getBoolean(key, (defaultValueObj == null) ? false : (Boolean) defaultValueObj);
            CheckBox checkbox = (CheckBox) view;
            checkbox.setChecked(value);
            checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {
                    // 先处理用户设置回调
                    Object tag = buttonView.getTag();
                    // A listener stored as the view's tag runs before the value is saved, because
                    // the CheckBox's own listener slot is taken by this save handler.
                    if (tag instanceof OnCheckedChangeListener) {
                        ((OnCheckedChangeListener) tag).onCheckedChanged(buttonView, isChecked);
                    }
                    // 保存数据
                    Editor editor = m_preferences.edit();
                    editor.putBoolean(key, isChecked);
                    // commit writes synchronously, so the new state is stored before the callback
                    // returns.
                    editor.commit();
                }
            });
        } else if (view instanceof TextView) {
            String value = null;
            int intValue = 0;
            // DATATYPE_BOOLEAN and unknown types leave value null, so the view is given null text.
            switch (type) {
                case DATATYPE_BOOLEAN:
                    break;
                case DATATYPE_INTEGER:
                    if (defaultValueObj != null) {
                        // The default is converted first and then passed as the fallback, so a
                        // stored int wins over it and 0 is used when neither exists.
                        intValue = Utils.convertToInt(defaultValueObj, 0);
                    }
                    intValue = getPreferences().getInt(key, intValue);
                    value = "" + intValue;
                    break;
                case DATATYPE_STRING:
                    value = getPreferences().getString(key,
                            (defaultValueObj == null) ? null : (String) defaultValueObj);
                    break;
                case DATATYPE_FLOAT:
                    float fValue = getPreferences().getFloat(key,
                            (defaultValueObj == null) ? 0.0f : (Float) defaultValueObj);
                    value = "" + fValue;
                    break;
                case DATATYPE_LIST:
                    if (defaultValueObj != null) {
                        intValue = Utils.convertToInt(defaultValueObj, 0);
                    }
                    intValue = getPreferences().getInt(key, intValue);
                    int resId = Utils.convertToInt(data.get(ITEMFIELD_ARRAY), 0);
                    String array[] = activity.getResources().getStringArray(resId);
                    // List items store an index, not text: with an array of "a", "b", "c" and a
                    // stored 1, the view shows "b".
                    value = array[intValue];
                    break;
            }
            TextView textView = (TextView) view;
            textView.setText(value);
            // The same view is also treated as a PreferenceTextView so its value text and change
            // listener can be used.
            PreferenceTextView preferenceTextView = (PreferenceTextView) view;
            preferenceTextView.setValueText(value);
            preferenceTextView.setOnPreferenceChangedListener(new PreferenceTextView.OnPreferenceChangedListener() {

                @Override
                public void onPreferenceChanged(PreferenceTextView me,
                        CharSequence oldValue, CharSequence newValue) {
                    String strValue = me.getValueText();
                    Editor editor = getPreferences().edit();
                    if (TextUtils.isEmpty(strValue)) {
                        // Empty text deletes the key, so later reads fall back to the defaults
                        // again.
                        editor.remove(key);
                    } else {
                        switch (type) {
                            case DATATYPE_BOOLEAN:
                                break;
                            case DATATYPE_FLOAT:
                                editor.putFloat(key, Float.parseFloat(strValue));
                                break;
                            case DATATYPE_INTEGER:
                                editor.putInt(key, Integer.parseInt(strValue));
                                break;
                            case DATATYPE_LIST:
                                int resId = Utils.convertToInt(data.get(ITEMFIELD_ARRAY), 0);
                                String array[] = activity.getResources().getStringArray(resId);
                                int value = 0;
                                // The shown text is mapped back to its index: choosing "c" from
                                // "a", "b", "c" stores 2; text not in the array stores 0.
                                for (int i = 0; i < array.length; i++) {
                                    if (strValue.equals(array[i])) {
                                        value = i;
                                        break;
                                    }
                                }
                                editor.putInt(key, value);
                                break;
                            case DATATYPE_STRING:
                                editor.putString(key, strValue);
                                break;
                        }
                    }
                    editor.commit();
                }
            });
        }
    }

    private SharedPreferences getPreferences() {
        // Falls back to the context's default preferences only while m_preferences is unset, which
        // happens during construction.
        return (m_preferences != null) ? m_preferences : PreferenceManager.getDefaultSharedPreferences(m_context);
    }

    /**
     * Only items with a non-null default are recorded, so a key without one keeps any default it
     * got earlier.
     */
    private void loadDefaultValues(ArrayList<HashMap<String, Object>> datas) {
        if (m_defaultValues == null) {
            m_defaultValues = new HashMap<String, Object>();
        }
        int count = datas.size();
        for (int i = 0; i < count; i++) {
            HashMap<String, Object> data = datas.get(i);
            String key = (String) data.get(ITEMFIELD_KEY);
            Object defaultObject = data.get(ITEMFIELD_DEFAULT);
            // Defaults keep the type inflate parsed them into, which is what the casts in the
            // getters rely on.
            if (defaultObject != null) {
                m_defaultValues.put(key, defaultObject);
            }
        }
    }

    /**
     * Does nothing for an Activity that was never registered; otherwise it binds every item, and
     * calling it again rebinds views and replaces their listeners.
     */
    public void apply2Activity(Activity activity) {
        if (m_registeredActivities.containsKey(activity)) {
            ArrayList<HashMap<String, Object>> datas = m_registeredActivities.get(activity);
            int count = datas.size();
            for (int i = 0; i < count; i++) {
                HashMap<String, Object> data = datas.get(i);
                bindView(activity, data);
            }
        }
    }

    public boolean getBoolean(String key) {
        if (m_defaultValues == null) {
            m_defaultValues = new HashMap<String, Object>();
        }
        // With no collected default, a missing boolean reads as true, unlike the other getters,
        // which fall back to 0 or null.
        boolean defaultValue = true;
        if (m_defaultValues.get(key) != null) {
            defaultValue = (Boolean) m_defaultValues.get(key);
        }
        return getPreferences().getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public float getFloat(String key) {
        if (m_defaultValues == null) {
            m_defaultValues = new HashMap<String, Object>();
        }

        Object value = m_defaultValues.get(key);
        // The stored default must be a Float; a missing key with no default gives 0.0f.
        return getPreferences().getFloat(key, (value == null) ? 0.0f : (Float) value);
    }

    public float getFloat(String key, float defaultValue) {
        return getPreferences().getFloat(key, defaultValue);
    }

    public ArrayList<HashMap<String, Object>> getInflatedData(String key) {
        return (m_inflatedData == null) ? null : m_inflatedData.get(key);
    }

    public int getInt(String key) {
        if (m_defaultValues == null) {
            m_defaultValues = new HashMap<String, Object>();
        }
        Object value = m_defaultValues.get(key);
        // convertToInt turns a missing default into 0.
        int intValue = Utils.convertToInt(value, 0);
        return getPreferences().getInt(key, intValue);
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public String getString(String key) {
        if (m_defaultValues == null) {
            m_defaultValues = new HashMap<String, Object>();
        }

        // With no collected default, the fallback is null, so a missing key returns null.
        return getPreferences().getString(key, (String) m_defaultValues.get(key));
    }

    @SuppressWarnings("unchecked")
    public void inflate(InputStream ins) {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(ins, "utf-8");
            // Events are read one at a time until END_DOCUMENT; groupName and items keep the
            // current group while its item tags are read.
            int eventType = parser.next();
            String groupName = null;
            ArrayList<HashMap<String, Object>> items = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (TAG_PREFERENCES.equals(tagName)) {
                            // A preferences tag starts a fresh map, discarding groups from any
                            // earlier inflate.
                            m_inflatedData = new HashMap<String, ArrayList<HashMap<String, Object>>>();
                        } else if (TAG_GROUP.equals(tagName)) {
                            items = new ArrayList<HashMap<String, Object>>();
                            groupName = parser.getAttributeValue(null, ATTR_NAME);
                        } else if (TAG_ITEM.equals(tagName)) {
                            HashMap<String, Object> item = new HashMap<String, Object>();
                            item.put(ITEMFIELD_KEY, parser.getAttributeValue(null, ATTR_KEY));
                            String strType = parser.getAttributeValue(null, ATTR_TYPE);
                            int type = DATATYPE_UNKNOWN;
                            if (strType.equals("boolean")) {
                                type = DATATYPE_BOOLEAN;
                            } else if (strType.equals("int")) {
                                type = DATATYPE_INTEGER;
                            } else if (strType.equals("string")) {
                                type = DATATYPE_STRING;
                            } else if (strType.equals("float")) {
                                type = DATATYPE_FLOAT;
                            } else if (strType.equals("list")) {
                                type = DATATYPE_LIST;
                            }
                            item.put(ITEMFIELD_TYPE, type);
                            if (type == DATATYPE_LIST) {
                                String arrayName = parser.getAttributeValue(null, ATTR_ARRAY);
                                // The array attribute names a field of R.array, and reflection
                                // reads that field's int as the string-array resource id.
                                Field field = R.array.class.getField(arrayName);
                                int resId = field.getInt(null);
                                item.put(ITEMFIELD_ARRAY, resId);
                            }
                            String defaultValue = parser.getAttributeValue(null, ATTR_DEFAULTVALUE);
                            // An empty or absent defaultValue stores no default. Otherwise the
                            // text is parsed by type: "true" becomes Boolean true, "3" becomes
                            // Integer 3 for int and list items, and a list default is an index
                            // into the array.
                            if (!TextUtils.isEmpty(defaultValue)) {
                                switch (type) {
                                    case DATATYPE_BOOLEAN:
                                        item.put(ITEMFIELD_DEFAULT, Boolean.parseBoolean(defaultValue));
                                        break;
                                    case DATATYPE_FLOAT:
                                        item.put(ITEMFIELD_DEFAULT, Float.parseFloat(defaultValue));
                                        break;
                                    case DATATYPE_INTEGER:
                                    case DATATYPE_LIST:
                                        item.put(ITEMFIELD_DEFAULT, Integer.parseInt(defaultValue));
                                        break;
                                    case DATATYPE_STRING:
                                        item.put(ITEMFIELD_DEFAULT, defaultValue);
                                        break;
                                }
                            }
                            items.add(item);
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        tagName = parser.getName();
                        if (TAG_GROUP.equals(tagName)) {
                            // A group's items become visible in m_inflatedData, and its defaults
                            // are collected, only when its end tag is reached.
                            m_inflatedData.put(groupName, items);
                            loadDefaultValues(items);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any parse, reflection or number-format exception stops parsing here; groups closed
            // before the failure stay stored.
            Log.e("PreferencesHelper", "Preferences inflate failed", e);
        } finally {
            // The stream is closed here whether or not parsing succeeded, so callers must not
            // reuse it.
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    Log.e("PreferencesHelper", "Preferences inflate failed", e);
                }
            }
        }
    }

    public void registerActivity(Activity activity, ArrayList<HashMap<String, Object>> datas,
            boolean applyImmediately) {
        // Registering the same Activity again replaces its earlier item list, and its defaults are
        // merged into the shared map.
        m_registeredActivities.put(activity, datas);
        loadDefaultValues(datas);
        if (applyImmediately) {
            apply2Activity(activity);
        }
    }

    /**
     * Each save method commits synchronously and ignores the boolean result of commit.
     */
    public void saveBoolean(String key, boolean value) {
        Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void saveFloat(String key, float value) {
        Editor editor = getPreferences().edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public void saveInt(String key, int value) {
        Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void saveString(String key, String value) {
        Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void unregisterActivity(Activity activity) {
        if (m_registeredActivities == null) {
            return;
        }
        // Removing the entry drops the reference to the Activity; views already bound keep their
        // listeners.
        if (m_registeredActivities.containsKey(activity)) {
            m_registeredActivities.remove(activity);
        }
    }
}
