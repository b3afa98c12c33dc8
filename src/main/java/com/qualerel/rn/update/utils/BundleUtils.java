/*
 * Converts data between React Native bridge maps and arrays and Android Bundles, in both
 * directions. readableMapToBundle and readableArrayToList call each other for nested values: maps
 * become Bundles and arrays become ArrayLists. bundleToWritableMap and toWritableArray also call
 * each other to turn a Bundle, including those ArrayLists and typed Java arrays, back into native
 * WritableMap and WritableArray objects. All methods are static and hold no state.
 */
package com.qualerel.rn.update.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class BundleUtils {
    /**
     * 将ReadableMap转化为Bundle
     *
     * @param readableMap ReadableMap数据
     * @return 转化后的Bundle数据
     */
    public static @Nullable
    Bundle readableMapToBundle(@Nullable ReadableMap readableMap) {
        // A null map yields null rather than an empty Bundle, so callers must handle both.
        if (readableMap == null) {
            return null;
        }

        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        Bundle bundle = new Bundle();

        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type=readableMap.getType(key);

            // Every Number is stored as a double, so a JS 3 comes back from bundleToWritableMap as
            // 3.0. Nested maps recurse into Bundles, and arrays become an ArrayList stored as a
            // Serializable.
            switch (type){
                case Null:
                    // A JS null keeps its key in the Bundle with a null value, which
                    // bundleToWritableMap later writes back through putNull.
                    bundle.putString(key,null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    bundle.putDouble(key, readableMap.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, readableMap.getString(key));
                    break;
                case Map:
                    bundle.putBundle(key, readableMapToBundle(readableMap.getMap(key)));
                    break;
                case Array:
                    bundle.putSerializable(key,readableArrayToList(readableMap.getArray(key)));
                    break;
                // Any other ReadableType leaves the key out of the Bundle.
                default:
            }
        }
        return bundle;
    }
    public static WritableMap createWritableMap() {
        return new WritableNativeMap();
    }
    /**
     * Builds the list in array order with the same type mapping as readableMapToBundle: maps
     * become Bundles, nested arrays become nested ArrayLists and numbers become Double. The
     * toWritableArray List branch reads exactly these element types back.
     */
    @NonNull
    public static ArrayList<Object> readableArrayToList(ReadableArray rArray) {
        ArrayList<Object> dataList = new ArrayList<>();

        for (int i = 0; i < rArray.size(); i++) {
            switch (rArray.getType(i)) {
                case Null:
                    dataList.add(null);
                    break;
                case Boolean:
                    dataList.add(rArray.getBoolean(i));
                    break;
                case Number:
                    dataList.add(rArray.getDouble(i));
                    break;
                case String:
                    dataList.add(rArray.getString(i));
                    break;
                case Map:
                    dataList.add(readableMapToBundle(rArray.getMap(i)));
                    break;
                case Array:
                    dataList.add(readableArrayToList(rArray.getArray(i)));
                    break;
            }
        }
        return dataList;
    }

    /**
     * 将Bundle转换为WritableMap
     *
     * @param bundle Bundle数据
     * @return 转化后的WritableMap数据
     */
    @SuppressWarnings("unchecked")
    public static WritableMap bundleToWritableMap(Bundle bundle) {
        // Checks run in this order: null, any Java array, String, Number, Boolean, Bundle, List.
        // An Integer keeps its int form, while Long, Float, Double and other Numbers go through
        // doubleValue, so a Long 5 becomes 5.0. A value of any other class, such as a Parcelable,
        // is skipped and its key is absent from the result.
        WritableMap writableMap = createWritableMap();

        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);

            if (value == null) {
                writableMap.putNull(key);
            } else if (value.getClass().isArray()) {
                writableMap.putArray(key, toWritableArray(value));
            } else if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else if (value instanceof Number) {
                if (value instanceof Integer) {
                    writableMap.putInt(key, (int) value);
                } else {
                    writableMap.putDouble(key, ((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                writableMap.putMap(key, bundleToWritableMap((Bundle) value));
            } else if (value instanceof List) {
                writableMap.putArray(key, toWritableArray(value));
            }
        }
        return writableMap;
    }
    public static WritableArray createWritableArray() {
        return new WritableNativeArray();
    }
    /**
     * Takes an Object so it can accept both typed Java arrays and Lists. Only String, Bundle, int,
     * float, double and boolean arrays and Lists are read. Any other input, such as a long[] or
     * char[], returns an empty array. float values are widened to double.
     */
    public static WritableArray toWritableArray(Object array) {
        WritableArray writableArray = createWritableArray();

        if (array instanceof String[]) {
            for (String value : (String[]) array) {
                writableArray.pushString(value);
            }
        } else if (array instanceof Bundle[]) {
            for (Bundle bundle : (Bundle[]) array) {
                writableArray.pushMap(bundleToWritableMap(bundle));
            }
        } else if (array instanceof int[]) {
            for (int value : (int[]) array) {
                writableArray.pushInt(value);
            }
        } else if (array instanceof float[]) {
            for (float value : (float[]) array) {
                writableArray.pushDouble(value);
            }
        } else if (array instanceof double[]) {
            for (double value : (double[]) array) {
                writableArray.pushDouble(value);
            }
        } else if (array instanceof boolean[]) {
            for (boolean value : (boolean[]) array) {
                writableArray.pushBoolean(value);
            }
        } else if (array instanceof List) {
            // Bundle elements become maps and nested lists or arrays become arrays. Strings,
            // numbers, booleans and nulls are pushed as they are.
            List list = (List) array;
            for (Object obj : list) {
                if (obj instanceof Bundle)
                    writableArray.pushMap(bundleToWritableMap((Bundle) obj));
                else if (obj == null)
                    writableArray.pushNull();
                else if (obj instanceof String)
                    writableArray.pushString((String) obj);
                else if (obj instanceof Integer)
                    writableArray.pushInt((Integer) obj);
                else if (obj instanceof Number)
                    writableArray.pushDouble(((Number) obj).doubleValue());
                else if (obj instanceof Boolean)
                    writableArray.pushBoolean((Boolean) obj);
                else if (obj instanceof List || obj.getClass().isArray())
                    writableArray.pushArray(toWritableArray(obj));
            }
        }

        return writableArray;
    }
}
