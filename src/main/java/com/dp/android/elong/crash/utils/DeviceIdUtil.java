/*
 * Supplies a persistent device identifier, looked up in order from a static cache, the
 * "elong_crash" preferences and a text file named after the package in storage. When none is
 * stored, it is built from the first usable value among the Android ID, MAC address, IMEI and a
 * random UUID, followed by "||" and a signed copy from signId. A newly built id is saved to both
 * preferences and file so later calls return the same value.
 */
package com.dp.android.elong.crash.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.velralio.base.utils.DeviceInfoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class DeviceIdUtil
{
  /**
   * Process-wide cache; once non-empty it is returned without touching storage.
   */
  private static String deviceId;
  /**
   * Values rejected as device identifiers; matched exactly by isInvalidId.
   */
  private static final String[] invalidIds = { "111111111111111", "11111111111111", "Unknown", "02:00:00:00:00:00", "000000000000000", "0", "00000000000000", "00000000000", "0000000000000000", "00000000", "111111111111119", "358888888888886" };

  public static final String getDeviceId(Context context)
  {
    if (!TextUtils.isEmpty(deviceId)) {
      return deviceId;
    }

    if (context == null) {
      return null;
    }

    SharedPreferences prefs = context.getSharedPreferences("elong_crash", Context.MODE_PRIVATE);
    try
    {
      if (prefs != null) {
        deviceId = prefs.getString("device_id", null);

        if (!TextUtils.isEmpty(deviceId)) {
          return deviceId;
        }
      }

      // An id found in the file is returned as stored, without being copied back into preferences.
      deviceId = readIdFromFile(context);
      if (!TextUtils.isEmpty(deviceId)) {
        return deviceId;
      }

      String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
      // Each source is tried only if the one before is empty or in the invalid list.
      String id = androidId == null ? "" : androidId.trim();
      if ((TextUtils.isEmpty(id)) || (isInvalidId(id))) {
        id = DeviceInfoUtil.getMacAddress(context);
        if ((TextUtils.isEmpty(id)) || (isInvalidId(id))) {
          id = DeviceInfoUtil.getImei(context);
          if ((TextUtils.isEmpty(id)) || (isInvalidId(id))) {
            id = UUID.randomUUID().toString();
          }
        }
      }

      String signature = signId(id);
      // For example a UUID id gives the UUID, "||", and the same UUID with characters 4, 7, 10 and
      // 13 replaced.
      deviceId = ("" + id).concat("||").concat(signature);
    } catch (Exception e) {
      // Any failure while building falls back to a random UUID, signed the same way.
      String id = UUID.randomUUID().toString();
      deviceId = id.concat("||").concat(signId(id));
    }
    if (prefs != null) {
      prefs.edit().putString("device_id", deviceId).apply();
    }
    writeIdToFile(context, deviceId);
    return deviceId;
  }

  /**
   * Reads the first line of the file; a directory at the path is deleted first, after which it no
   * longer counts as existing. Read errors give null.
   */
  private static final String readIdFromFile(Context context)
  {
    String path = getStorageDir() + File.separator + context.getPackageName() + "_identifyid.txt";
    File file = new File(path);
    if (file.isDirectory()) {
      file.delete();
    }
    if (!file.exists()) {
      return null;
    }

    String id = null;
    try {
      FileReader fileReader = new FileReader(path);
      BufferedReader bufferedReader = new BufferedReader(fileReader);
      id = bufferedReader.readLine();

      bufferedReader.close();
      fileReader.close();
    }
    catch (Exception e)
    {
    }
    return id;
  }

  private static boolean isInvalidId(String id)
  {
    String[] ids = invalidIds;int count = ids.length; for (int i = 0; i < count; i++) { String invalidId = ids[i];
      if (invalidId.equals(id))
        return true;
    }
    return false;
  }

  /**
   * External storage root when mounted, else the data directory; only readIdFromFile can reach the
   * fallback, since writeIdToFile returns when storage is not mounted.
   */
  private static String getStorageDir()
  {
    boolean mounted = Environment.getExternalStorageState().equals("mounted");
    if (mounted) {
      return Environment.getExternalStorageDirectory().toString();
    }

    return Environment.getDataDirectory().getPath();
  }

  // Pads the id to at least 15 characters and stamps fixed marker characters at positions 4, 7, 10 and 13.
  private static final String signId(String id)
  {
    // Example: "abc" is padded to "abc000000000000" and signed as "abc0E0010000090"; longer ids
    // keep their length and only the four marked characters change.
    if ((TextUtils.isEmpty(id)) || (id.length() < 15)) {
      for (int length = id.length(); length < 15; length++) {
        id = id + "0";
      }
    }

    return id.substring(0, 4) + 'E' + id.substring(5, 7) + '1' + id.substring(8, 10) + '0' + id.substring(11, 13) + '9' + id.substring(14);
  }

  private static final void writeIdToFile(Context context, String id)
  {
    String state = Environment.getExternalStorageState();

    boolean mounted = (!TextUtils.isEmpty(state)) && (state.equals("mounted"));

    // Writes only to mounted external storage; otherwise the id is kept in preferences alone.
    if (!mounted)
      return;
    String dirPath = getStorageDir();
    File dir = new File(dirPath);
    File file = new File(dir, context.getPackageName() + "_identifyid.txt");
    if (file.isDirectory()) {
      file.delete();
    }
    FileWriter fileWriter = null;
    try {
      if (!file.exists()) {
        file.createNewFile();
      }

      // Overwrites rather than appends; write errors are ignored and the stream is closed in
      // finally.
      fileWriter = new FileWriter(file, false);
      fileWriter.write(id);
      fileWriter.flush();
    }
    catch (Exception e)
    {
    }
    finally {
      try {
        if (fileWriter != null)
          fileWriter.close();
      }
      catch (IOException e)
      {
      }
    }
  }
}
