/*
 * Caches the city lists used for flight city selection, with a domestic set and a global set kept
 * apart. Server JSON is parsed by readCity into a map of lists keyed by the lowercase first letter
 * of each city's short spelling, plus a "HotCityList" entry. The raw JSON text and its version
 * number are written into the app's files directory through SaveCityAndVersionAsyncTask and the
 * write*ObjectAndVersion methods. readDemosticObject and readGlobalObject rebuild the map from
 * that file, fall back to a serialized raw resource, and keep the result in a static cache. That
 * cache is only reloaded when it is null or empty, so clearCityMap must run after new data is
 * written for readers to see it.
 */
package com.velralio.ft.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.ft.R;
import com.velralio.ft.entity.AirInfo;
import com.velralio.ft.entity.CityInfo;
import com.velralio.ft.manager.CitySelectManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FlightCityUtils {
    /**
     * Base file names inside the app files directory; the version and domestic data writes first
     * write to the base name plus "_temp" plus a random UUID, then rename to the base name.
     */
    private static final String DEMOSTIC_DATA = "ftHeaderFtDemosticCityData.file";
    private static final String DEMOSTIC_VERSION_DATA = "ftHeaderFtDemosticCityData.version";
    private static final String GLOBAL_DATA = "ftHeaderFtGlobalCityData.file";
    private static final String GLOBAL_VERSION_DATA = "ftHeaderFtGlobalCityData.version";
    /**
     * Version reported when no version file exists or its first line is not a number, so a first
     * launch reads as version 0.
     */
    private static final Long DEFAULT_DEMOSTIC_CITY_VERSION = 0L;
    private static final Long DEFAULT_GLOBAL_CITY_VERSION = 0L;
    /**
     * Process-wide caches filled lazily by readDemosticObject and readGlobalObject and emptied by
     * clearCityMap; callers only ever receive shallow copies of them.
     */
    private static Map<String, List<CityInfo>> demosticCityMap = null;
    private static Map<String, List<CityInfo>> globalCityMap = null;
    private static final String PLUGIN_HEADER = "ftHeader";
    private static final String TAG = "FlightCityUtils";

    /**
     * clear() empties the cached map object itself, but maps already handed out by the read
     * methods are separate HashMap copies, so their keys stay intact; the lists inside those
     * copies are still the same objects as before.
     */
    public static void clearCityMap() {
        if (globalCityMap != null) {
            globalCityMap.clear();
            globalCityMap = null;
        }
        if (demosticCityMap != null) {
            demosticCityMap.clear();
            demosticCityMap = null;
        }
    }

    /**
     * Deletes leftover files whose names start with one of the four base names and are longer than
     * it, such as a "_temp" file left when a rename did not happen. A name shorter than the prefix
     * being tested makes substring throw, and the inner catch then skips that name and moves on to
     * the next.
     */
    private static void clearTempFile(Context context) {
        String[] listFile;
        try {
            String path = getFilesDir(context);
            File f = new File(path);
            if (!f.exists() || (listFile = f.list()) == null) {
                return;
            }
            for (String filePath : listFile) {
                try {
                    File FilePath = new File(filePath);
                    String tmpName = FilePath.getName();
                    // Example: "ftHeaderFtDemosticCityData.file_temp" plus a UUID starts with
                    // DEMOSTIC_DATA and is longer, so it is deleted, while the exact base name
                    // fails the length test and is kept.
                    if (tmpName.substring(0, DEMOSTIC_DATA.length()).equals(DEMOSTIC_DATA) && tmpName.length() > DEMOSTIC_DATA.length()) {
                        FilePath.delete();
                    } else if (tmpName.substring(0, GLOBAL_DATA.length()).equals(GLOBAL_DATA) && tmpName.length() > GLOBAL_DATA.length()) {
                        FilePath.delete();
                    } else if (tmpName.substring(0, DEMOSTIC_VERSION_DATA.length()).equals(DEMOSTIC_VERSION_DATA) && tmpName.length() > DEMOSTIC_VERSION_DATA.length()) {
                        FilePath.delete();
                    } else if (tmpName.substring(0, GLOBAL_VERSION_DATA.length()).equals(GLOBAL_VERSION_DATA) && tmpName.length() > GLOBAL_VERSION_DATA.length()) {
                        FilePath.delete();
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Removes both cached JSON data files but leaves the version files in place, so a later read
     * falls back to the bundled raw resources while the stored version numbers remain.
     */
    public static void delTempFile(Context context) {
        String path = getPath(getFilesDir(context), DEMOSTIC_DATA);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        String path2 = getPath(getFilesDir(context), GLOBAL_DATA);
        File file2 = new File(path2);
        if (file2.exists()) {
            file2.delete();
        }
    }

    public static String getDemosticCityUrl() {
        return AppConstants.flightUrl;
    }

    /**
     * Goes through the application context, so every path below resolves to the same internal
     * files directory no matter which Activity or Service context is passed in.
     */
    private static String getFilesDir(Context context) {
        return context.getApplicationContext().getFilesDir().getAbsolutePath();
    }

    public static String getGlobalCityUrl() {
        return AppConstants.iflightUrl;
    }

    /**
     * Joins with "/" and returns null if either part is null; callers that wrap the result in new
     * File would then throw.
     */
    private static String getPath(String path, String name) {
        if (path == null || name == null) {
            return null;
        }
        return path + "/" + name;
    }

    /**
     * append is false at the only call site, so each write replaces the whole file; parent
     * directories are created first, and null is returned if the FileWriter cannot be opened.
     */
    private static PrintWriter getPrintWritter(String path, boolean append, boolean autoFlush) {
        mkdir(path);
        try {
            PrintWriter out = new PrintWriter(new FileWriter(path, append), autoFlush);
            return out;
        } catch (IOException e) {
            msg("", e);
            return null;
        }
    }

    private static String getRandomStr() {
        return UUID.randomUUID().toString();
    }

    /**
     * Parses a decimal long, e.g. "12" gives 12 and "abc" or null gives defaultValue, so a damaged
     * version file reads as the default instead of throwing.
     */
    private static Long getValue(String str, Long defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Long.valueOf(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Reads only the first line of the version file; a missing, unreadable or empty file gives
     * DEFAULT_DEMOSTIC_CITY_VERSION.
     */
    public static Long initAndReadDemosticVersion(Context context) {
        List<String> lines = readFile(getPath(getFilesDir(context), DEMOSTIC_VERSION_DATA));
        return (lines == null || lines.size() <= 0) ? DEFAULT_DEMOSTIC_CITY_VERSION : getValue(lines.get(0), DEFAULT_DEMOSTIC_CITY_VERSION);
    }

    /**
     * Same as the domestic version read, but uses the global version file and default.
     */
    public static Long initAndReadGlobalVersion(Context context) {
        List<String> lines = readFile(getPath(getFilesDir(context), GLOBAL_VERSION_DATA));
        return (lines == null || lines.size() <= 0) ? DEFAULT_GLOBAL_CITY_VERSION : getValue(lines.get(0), DEFAULT_GLOBAL_CITY_VERSION);
    }

    /**
     * Creates the parent directories of a file path; returns true if they already exist or were
     * created.
     */
    private static boolean mkdir(String Filepath) {
        String parent = new File(Filepath).getParent();
        File file = new File(parent);
        return file.exists() || file.mkdirs();
    }

    /**
     * Turns a city response into a three-element list: index 0 is the letter map, index 1 is the
     * Long Version and index 2 is a Boolean. Returns null for a null object, an error flag, or a
     * missing Version or CityList. A JSONException during field access is caught and also gives
     * null.
     */
    public static List<Object> readCity(JSONObject JO) {
        if (JO == null) {
            return null;
        }
        try {
            // holds the letter map, the version and whether the city list was non-empty
            List result = new ArrayList<>();
            Boolean IsError = JO.getBoolean("IsError");
            // fastjson's getBoolean returns null for a missing key, so a response without IsError
            // is rejected the same way as IsError true.
            if (IsError == null || IsError) {
                return null;
            }
            Long Version = JO.getLong("Version");
            if (Version == null) {
                return null;
            }
            JSONArray CityList = JO.getJSONArray("CityList");
            if (CityList == null) {
                return null;
            }
            Map<String, List<CityInfo>> CityPinyinMap = new HashMap<>();
            // Pre-creates all 26 letter buckets, so every letter key exists in the result even if
            // no city falls under it.
            String mPingYinLetters = "abcdefghijklmnopqrstuvwxyz";
            for (int i = 0; i < "abcdefghijklmnopqrstuvwxyz".length(); i++) {
                CityPinyinMap.put(mPingYinLetters.substring(i, i + 1), new ArrayList());
            }
            for (int i = 0; i < CityList.size(); i++) {
                JSONObject City = CityList.getJSONObject(i);
                CityInfo aCity = new CityInfo();
                aCity.setName(City.getString("ChineseName"));
                aCity.setThreeLetter(City.getString("CityCode"));
                aCity.setFullLetter(City.getString("FullSpellingName"));
                aCity.setSimpleLetter(City.getString("SimpleSpellingName"));
                aCity.CityCode = City.getString("CityCode");
                aCity.countryName = City.getString("countryName");
                String SimpleSpellingName = City.getString("SimpleSpellingName");
                List<CityInfo> L;
                // The bucket is the lowercased first character of SimpleSpellingName, e.g. "BJ"
                // goes to "b". A city whose short spelling is missing, empty or starts outside a
                // to z finds no bucket and is dropped from the map, though it still counts toward
                // CityList.size().
                if (SimpleSpellingName != null && SimpleSpellingName.length() > 0 && (L = CityPinyinMap.get(SimpleSpellingName.substring(0, 1).toLowerCase())) != null) {
                    L.add(aCity);
                }
                // Each airport entry adds its Name to airports and a full AirInfo to airInfos, so
                // the two lists stay in the same order; null entries are skipped in both.
                JSONArray airtpos = City.getJSONArray("Airports");
                if (airtpos != null && !airtpos.isEmpty()) {
                    ArrayList<String> airports = new ArrayList<>();
                    ArrayList<AirInfo> airInfos = new ArrayList<>();
                    int j = 0;
                    int length = airtpos.size();
                    while (j < length) {
                        JSONObject ap = (JSONObject) airtpos.get(j);
                        if (ap != null) {
                            airports.add(ap.getString("Name"));
                            AirInfo airInfo = new AirInfo();
                            airInfo.AirPortCode = ap.getString("AirPortCode");
                            airInfo.AirPortId = ap.getString("AirPortId");
                            airInfo.CityId = ap.getString("CityId");
                            airInfo.Name = ap.getString("Name");
                            airInfo.NameEn = ap.getString("NameEn");
                            airInfo.ShortName = ap.getString("ShortName");
                            airInfo.cityCode = ap.getString("cityCode");
                            airInfos.add(airInfo);
                        }
                        j++;
                    }
                    aCity.airports = airports;
                    aCity.airInfos = airInfos;
                }
            }
            List<CityInfo> CityList2 = new ArrayList<>();
            // Unlike CityList, HotCityList has no null check, so a response without it makes
            // size() throw a NullPointerException, which the JSONException catch below does not
            // handle and passes to the caller.
            JSONArray HotCityList = JO.getJSONArray("HotCityList");
            int i = 0;
            while (i < HotCityList.size()) {
                JSONObject ComCity = HotCityList.getJSONObject(i);
                // Hot-city entries get only the names, code letters and airport names; CityCode,
                // countryName and airInfos are left unset, unlike the letter-bucket entries.
                CityInfo aCity2 = new CityInfo();
                aCity2.setName(ComCity.getString("ChineseName"));
                aCity2.setThreeLetter(ComCity.getString("CityCode"));
                aCity2.setFullLetter(ComCity.getString("FullSpellingName"));
                aCity2.setSimpleLetter(ComCity.getString("SimpleSpellingName"));
                JSONArray airtpos2 = ComCity.getJSONArray("Airports");
                if (airtpos2 != null && !airtpos2.isEmpty()) {
                    ArrayList<String> airports2 = new ArrayList<>();
                    int j = 0;
                    int length2 = airtpos2.size();
                    while (j < length2) {
                        JSONObject ap2 = (JSONObject) airtpos2.get(j);
                        if (ap2 != null) {
                            airports2.add(ap2.getString("Name"));
                        }
                        j++;
                    }
                    aCity2.airports = airports2;
                }
                CityList2.add(aCity2);
                i++;
            }
            // The key "HotCityList" cannot clash with the single-letter bucket keys.
            CityPinyinMap.put("HotCityList", CityList2);
            result.add(CityPinyinMap);
            result.add(Version);
            // True when the response listed at least one city, even if none of them fit a letter
            // bucket.
            result.add(Boolean.valueOf(CityList.size() > 0));
            return result;
        } catch (JSONException e) {
            msg("", e);
            return null;
        }
    }

    /**
     * Cache first, then the saved JSON file parsed by readCity, then the serialized map in the raw
     * resource, then an empty map. Any exception, such as malformed JSON from JSON.parseObject, is
     * logged and yields an empty map while the cache is left unchanged, so the next call tries
     * again.
     */
    public static Object readDemosticObject(Context context) {
        try {
            if (demosticCityMap == null || demosticCityMap.isEmpty()) {
                String AirCityFile = readFileStr(getPath(getFilesDir(context), DEMOSTIC_DATA));
                if (!TextUtils.isEmpty(AirCityFile)) {
                    // Only index 0, the letter map, is kept; the version and non-empty flag that
                    // readCity also returns are dropped here.
                    List<Object> parsed = readCity(JSON.parseObject(AirCityFile));
                    demosticCityMap = parsed == null ? null : (Map) parsed.get(0);
                }
                if (demosticCityMap == null) {
                    // Reached when the file is absent or empty, or readCity rejected its contents;
                    // the resource must deserialize to a Map for the cast to succeed.
                    demosticCityMap = (Map) readObject(context.getResources().openRawResource(R.raw.ft_headerdemosticcitydata));
                }
            }
            if (demosticCityMap == null) {
                demosticCityMap = new HashMap();
            }
        } catch (Exception e) {
            LogWriter.write(TAG, 0, e);
            return new HashMap(new HashMap());
        }
        // Returns a shallow copy, so adding or removing keys does not change the cache, but the
        // CityInfo lists are shared with it.
        return new HashMap(demosticCityMap);
    }

    /**
     * Returns every line without terminators, or null if the file does not exist or reading fails;
     * an existing empty file gives an empty list, which the version readers treat as the default.
     */
    private static List<String> readFile(String path) {
        BufferedReader reader = null;
        try {
            try {
                List<String> lines = new ArrayList<>();
                File file = new File(path);
                if (!file.exists()) {
                    return null;
                }
                reader = new BufferedReader(new FileReader(file));
                while (true) {
                    String t = reader.readLine();
                    if (t == null) {
                        break;
                    }
                    lines.add(t);
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e2) {
                        msg("", e2);
                    }
                }
                return lines;
            } catch (FileNotFoundException e3) {
                msg("", e3);
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e4) {
                        msg("", e4);
                    }
                }
                return null;
            } catch (IOException e5) {
                msg("", e5);
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e6) {
                        msg("", e6);
                    }
                }
                return null;
            }
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e7) {
                    msg("", e7);
                }
            }
            throw th;
        }
    }

    /**
     * Concatenates all lines with no separator between them, since readLine strips line
     * terminators. Returns null when the file is absent or reading fails, and an empty string for
     * an empty file.
     */
    private static String readFileStr(String path) {
        BufferedReader reader = null;
        try {
            try {
                StringBuffer buffer = new StringBuffer();
                File file = new File(path);
                if (!file.exists()) {
                    return null;
                }
                reader = new BufferedReader(new FileReader(file));
                while (true) {
                    String line = reader.readLine();
                    if (line != null) {
                        buffer.append(line);
                    } else {
                        String result = buffer.toString();
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e2) {
                                msg("", e2);
                            }
                        }
                        return result;
                    }
                }
            } catch (FileNotFoundException e3) {
                msg("", e3);
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e4) {
                        msg("", e4);
                    }
                }
                return null;
            } catch (IOException e5) {
                msg("", e5);
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e6) {
                        msg("", e6);
                    }
                }
                return null;
            }
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e7) {
                    msg("", e7);
                }
            }
            throw th;
        }
    }

    /**
     * Same lookup order and failure handling as readDemosticObject, using the global cache, file
     * and raw resource.
     */
    public static Object readGlobalObject(Context context) {
        try {
            if (globalCityMap == null || globalCityMap.isEmpty()) {
                String AirCityFile = readFileStr(getPath(getFilesDir(context), GLOBAL_DATA));
                if (!TextUtils.isEmpty(AirCityFile)) {
                    List<Object> parsed = readCity(JSON.parseObject(AirCityFile));
                    globalCityMap = parsed == null ? null : (Map) parsed.get(0);
                }
                if (globalCityMap == null) {
                    globalCityMap = (Map) readObject(context.getResources().openRawResource(R.raw.ft_headerglobalcitydata));
                }
            }
            if (globalCityMap == null) {
                globalCityMap = new HashMap();
            }
        } catch (Exception e) {
            LogWriter.write(TAG, 0, e);
            return new HashMap(new HashMap());
        }
        return new HashMap(globalCityMap);
    }

    /**
     * Deserializes a single object through CityInfoObjectInputStream and closes both the wrapper
     * and the source stream on every path. Returns null for a null stream or on a checked read
     * failure; unchecked exceptions are thrown again after closing.
     */
    private static Object readObject(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ObjectInputStream inputStream2 = null;
        try {
            try {
                inputStream2 = new CityInfoObjectInputStream(inputStream);
                Object o = inputStream2.readObject();
                try {
                    inputStream2.close();
                    inputStream.close();
                } catch (IOException e) {
                    msg("", e);
                }
                return o;
            } catch (FileNotFoundException e2) {
                msg("", e2);
                try {
                    if (inputStream2 != null) {
                        inputStream2.close();
                    }
                    inputStream.close();
                } catch (IOException e3) {
                    msg("", e3);
                }
                return null;
            } catch (ClassNotFoundException e4) {
                msg("", e4);
                try {
                    if (inputStream2 != null) {
                        inputStream2.close();
                    }
                    inputStream.close();
                } catch (IOException e5) {
                    msg("", e5);
                }
                return null;
            } catch (IOException e6) {
                msg("", e6);
                try {
                    if (inputStream2 != null) {
                        inputStream2.close();
                    }
                    inputStream.close();
                } catch (IOException e7) {
                    msg("", e7);
                }
                return null;
            }
        } catch (Throwable th) {
            try {
                if (inputStream2 != null) {
                    inputStream2.close();
                }
                inputStream.close();
            } catch (IOException e8) {
                msg("", e8);
            }
            throw th;
        }
    }

    /**
     * Same as the stream version, but opens the file at path itself and returns null for a null
     * path.
     */
    private static Object readObject(String path) {
        if (path == null) {
            return null;
        }
        InputStream fileInput = null;
        ObjectInputStream objectInput = null;
        try {
            try {
                fileInput = new FileInputStream(path);
                objectInput = new CityInfoObjectInputStream(fileInput);
                Object o = objectInput.readObject();
                try {
                    fileInput.close();
                    objectInput.close();
                } catch (IOException e) {
                    msg("", e);
                }
                return o;
            } catch (FileNotFoundException e2) {
                msg("", e2);
                try {
                    if (fileInput != null) {
                        fileInput.close();
                    }
                    if (objectInput != null) {
                        objectInput.close();
                    }
                } catch (IOException e3) {
                    msg("", e3);
                }
                return null;
            } catch (StreamCorruptedException e4) {
                msg("", e4);
                try {
                    if (fileInput != null) {
                        fileInput.close();
                    }
                    if (objectInput != null) {
                        objectInput.close();
                    }
                } catch (IOException e5) {
                    msg("", e5);
                }
                return null;
            } catch (IOException e6) {
                msg("", e6);
                try {
                    if (fileInput != null) {
                        fileInput.close();
                    }
                    if (objectInput != null) {
                        objectInput.close();
                    }
                } catch (IOException e7) {
                    msg("", e7);
                }
                return null;
            } catch (ClassNotFoundException e8) {
                msg("", e8);
                try {
                    if (fileInput != null) {
                        fileInput.close();
                    }
                    if (objectInput != null) {
                        objectInput.close();
                    }
                } catch (IOException e9) {
                    msg("", e9);
                }
                return null;
            }
        } catch (Throwable th) {
            try {
                if (fileInput != null) {
                    fileInput.close();
                }
                if (objectInput != null) {
                    objectInput.close();
                }
            } catch (IOException e10) {
                msg("", e10);
            }
            throw th;
        }
    }

    /**
     * Deletes any existing destination first and creates its parent directories. The return value
     * is true once renameTo has been called, because its own boolean result is not checked; false
     * means a null argument, a missing source or an exception.
     */
    private static boolean rename(String srcFile, String destFile) {
        if (srcFile == null || destFile == null) {
            return false;
        }
        try {
            File src = new File(srcFile);
            if (!src.exists()) {
                return false;
            }
            File dst = new File(destFile);
            if (dst.exists()) {
                dst.delete();
            }
            mkdir(destFile);
            src.renameTo(new File(destFile));
            return true;
        } catch (Exception e) {
            msg("", e);
            return false;
        }
    }

    /**
     * An empty results string is a no-op and leaves the existing file alone. Otherwise the old
     * file is deleted before the new one is written, so a failed write leaves no domestic file and
     * the next read falls back to the raw resource.
     */
    private static void saveDemosticObject(Context context, String results) {
        if (TextUtils.isEmpty(results)) {
            return;
        }
        File file = new File(getPath(getFilesDir(context), DEMOSTIC_DATA));
        if (file.exists()) {
            file.delete();
        }
        // The random UUID suffix gives each write its own temp name, and clearTempFile recognizes
        // such names by the base-name prefix.
        String tmpFile = getPath(getFilesDir(context), DEMOSTIC_DATA + "_temp" + getRandomStr());
        if (!writeLine(tmpFile, results)) {
            return;
        }
        rename(tmpFile, getPath(getFilesDir(context), DEMOSTIC_DATA));
    }

    /**
     * Writes the JSON directly to the final file name with no temp file and no rename, after
     * deleting any existing file.
     */
    private static void saveGlobalObject(Context context, String results) {
        if (TextUtils.isEmpty(results)) {
            return;
        }
        File file = new File(getFilesDir(context), GLOBAL_DATA);
        if (file.exists()) {
            file.delete();
        }
        writeLine(getPath(getFilesDir(context), GLOBAL_DATA), results);
    }

    /**
     * Converts a JSON city file into the serialized-map format that the raw-resource fallback
     * reads. sourcePath must hold a valid, non-error response; otherwise readCity returns null and
     * the cast and get throw.
     */
    public static void saveObjFile(String sourcePath, String path) {
        String results = readFileStr(sourcePath);
        Object saveObj = readCity(JSON.parseObject(results));
        saveObject(path, (Map) ((List) saveObj).get(0));
    }

    /**
     * Serializes obj to path, overwriting any existing file, and returns true only if writeObject
     * finished. Anything that cannot be serialized makes writeObject throw an IOException, which
     * leads to false.
     */
    private static boolean saveObject(String path, Object obj) {
        if (path == null || obj == null) {
            return false;
        }
        mkdir(path);
        File dir = new File(path);
        FileOutputStream fileOutput = null;
        ObjectOutputStream objectOuput = null;
        try {
            try {
                fileOutput = new FileOutputStream(dir);
                objectOuput = new ObjectOutputStream(fileOutput);
                objectOuput.writeObject(obj);
                try {
                    objectOuput.close();
                    fileOutput.close();
                } catch (IOException e) {
                    msg("", e);
                }
                return true;
            } catch (FileNotFoundException e2) {
                msg("", e2);
                if (objectOuput != null) {
                    try {
                        objectOuput.close();
                    } catch (IOException e3) {
                        msg("", e3);
                        return false;
                    }
                }
                try {
                    if (fileOutput != null) {
                        fileOutput.close();
                    }
                } catch (IOException e7) {
                    msg("", e7);
                }
                return false;
            } catch (IOException e4) {
                msg("", e4);
                if (objectOuput != null) {
                    try {
                        objectOuput.close();
                    } catch (IOException e5) {
                        msg("", e5);
                        return false;
                    }
                }
                try {
                    if (fileOutput != null) {
                        fileOutput.close();
                    }
                } catch (IOException e8) {
                    msg("", e8);
                }
                return false;
            }
        } catch (Throwable th) {
            try {
                if (objectOuput != null) {
                    objectOuput.close();
                }
                if (fileOutput != null) {
                    fileOutput.close();
                }
            } catch (IOException e6) {
                msg("", e6);
            }
            throw th;
        }
    }

    /**
     * Data first, then version. The version is written even when the data step wrote nothing, e.g.
     * an empty results string still records sVersion next to the old data.
     */
    public static void writeDemosticObjectAndVersion(Context context, String results, Long sVersion) {
        saveDemosticObject(context, results);
        writeDemosticVersion(context, sVersion);
    }

    /**
     * A null version is ignored. The old version file is deleted before the temp file is written,
     * so if the write fails the next read gives DEFAULT_DEMOSTIC_CITY_VERSION.
     */
    private static void writeDemosticVersion(Context context, Long sVersion) {
        if (sVersion == null) {
            return;
        }
        File file = new File(getPath(getFilesDir(context), DEMOSTIC_VERSION_DATA));
        if (file.exists()) {
            file.delete();
        }
        String tmpFile = getPath(getFilesDir(context), DEMOSTIC_VERSION_DATA + "_temp" + getRandomStr());
        if (!writeLine(tmpFile, sVersion.toString())) {
            return;
        }
        rename(tmpFile, getPath(getFilesDir(context), DEMOSTIC_VERSION_DATA));
    }

    /**
     * Same order and behavior as the domestic pair, using the global files.
     */
    public static void writeGlobalObjectAndVersion(Context context, String results, Long gVersion) {
        saveGlobalObject(context, results);
        writeGlobalVersion(context, gVersion);
    }

    /**
     * Same temp-file-and-rename sequence as writeDemosticVersion, using the global version file
     * name.
     */
    private static void writeGlobalVersion(Context context, Long gVersion) {
        if (gVersion == null) {
            return;
        }
        File file = new File(getPath(getFilesDir(context), GLOBAL_VERSION_DATA));
        if (file.exists()) {
            file.delete();
        }
        String tmpFile = getPath(getFilesDir(context), GLOBAL_VERSION_DATA + "_temp" + getRandomStr());
        if (!writeLine(tmpFile, gVersion.toString())) {
            return;
        }
        rename(tmpFile, getPath(getFilesDir(context), GLOBAL_VERSION_DATA));
    }

    /**
     * Writes line plus a line separator, replacing the file's contents. The result is false if the
     * writer could not be opened, because println on null throws and the catch below handles it,
     * or if checkError reports a write error.
     */
    private static boolean writeLine(String path, String line) {
        PrintWriter writter = null;
        boolean result = true;
        try {
            try {
                writter = getPrintWritter(path, false, true);
                writter.println(line);
                // PrintWriter does not throw on write errors and only records them, so checkError
                // is the only way to detect a failed write; with autoFlush on, println has already
                // flushed.
                result = !writter.checkError();
            } catch (Exception e) {
                msg("", e);
                result = false;
            }
            return result;
        } finally {
            if (writter != null) {
                writter.close();
            }
        }
    }

    /**
     * Runs the disk write off the main thread. _demosticOrGlobal selects the target: 2 writes the
     * domestic files, 3 writes the global files, and any other value writes nothing.
     */
    public static class SaveCityAndVersionAsyncTask extends AsyncTask<Void, Void, Void> {
        public Context _context;
        public int _demosticOrGlobal;
        public Map<String, List<CityInfo>> _group;
        public String _result;
        public Long _version;

        public SaveCityAndVersionAsyncTask(Long Version, Map<String, List<CityInfo>> group, String result, int demosticOrGlobal, Context context) {
            this._version = Version;
            this._group = group;
            this._result = result;
            this._demosticOrGlobal = demosticOrGlobal;
            this._context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each bucket list is passed to CitySelectManager, but only _result and _version are
            // written to disk, so this pass does not change what is saved.
            if (this._group != null && !this._group.isEmpty()) {
                for (Map.Entry<String, List<CityInfo>> e : this._group.entrySet()) {
                    CitySelectManager.getInstance(this._context).filterInvalidCityInfo(e.getValue());
                }
            }
            switch (this._demosticOrGlobal) {
                case 2:
                    FlightCityUtils.writeDemosticObjectAndVersion(this._context, this._result, this._version);
                    break;
                case 3:
                    FlightCityUtils.writeGlobalObjectAndVersion(this._context, this._result, this._version);
                    break;
            }
            return null;
        }
    }

    /**
     * The body is empty, so every failure reported through msg is discarded, and callers learn of
     * errors only through null or false return values.
     */
    private static void msg(String message, Throwable e) {
    }
}
