/*
 * Gates debug output on IConfig's debug-mode flag and sends messages to Logcat, to an in-memory
 * buffer, or to a text file in the app's external files directory that is appended to. The level
 * methods pick their targets from the static logLevel, which is set to 3 here. writeToFile opens
 * the shared file stream through initLogFile on first use and stamps each record with the time.
 * All state is static and shared by every caller.
 */
package com.velralio.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.base.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class Debug {
	/**
	 * appendLog buffers an entry only when its level number is at or below this value.
	 */
	private static int maxLevel = 2;
	/**
	 * Picks the output route in debug, error and info; no code in this class assigns it, so the
	 * value 3 selects the case 3 branch wherever a method has one.
	 */
	private static int logLevel = 3;

	/**
	 * Holds entries from appendLog as "[tag]\tmessage\n", with a stack trace before the final
	 * newline when a Throwable is given.
	 */
	private static StringBuffer logBuffer = new StringBuffer();
	/**
	 * 记录日志的文件
	 */
	private static File logFile;

	/**
	 * 写日志的输出流
	 */
	private static BufferedOutputStream logStream;

	/**
	 * 最近一次写日志的时间
	 */
	private static Date logDate;

	public static void debug(String levelStr, String message) {
		if (!IConfig.isDebugMode()) {
			return;
		}
		// Case 0 has no break, so it logs to Logcat and then also runs the case 1 buffer append.
		switch (logLevel) {
		case 0:
			Log.d(levelStr, message);
		case 1:
			appendLog(3, levelStr, message, null);
			break;
		case 3:
			Log.d(levelStr, message);
			appendLog(3, levelStr, message, null);

			break;
		}

	}

	public static void error(String levelStr, String message) {
		if (!IConfig.isDebugMode()) {
			return;
		}
		switch (logLevel) {
		case 0:
			Log.e(levelStr, message);
			break;
		case 1:
			appendLog(6, levelStr, message, null);
			break;
		}

	}

	public static void info(String levelStr, String message) {
		if (!IConfig.isDebugMode()) {
			return;
		}
		switch (logLevel) {
		case 0:
			Log.i(levelStr, message);
			break;
		case 1:
			appendLog(4, levelStr, message, null);
			break;
		case 3:
			Log.i(levelStr, message);
			appendLog(4, levelStr, message, null);
			break;
		}

	}

	public static void writeToFile(String levelStr, String message) {
		// A file record is written only when this check is false; this method does not check debug
		// mode itself.
		if (IConfig.isInternalBuild()) {
			return;
		}

		// The check is repeated inside the lock so that threads racing on the first call open the
		// stream only once. If storage isn't mounted, the fields stay null and initialisation is
		// tried again on every call.
		if (logFile == null || logStream == null) {
			synchronized (android.util.Log.class) {
				if (logFile == null || logStream == null) {
					initLogFile();
				}
			}
		}

		try {

			// initLogFile can leave the fields null, for example when storage is unavailable or
			// the file can't be opened; the record is then dropped without any error.
			if (logFile != null && logStream != null) {

				logDate = new Date();
				// Date.getMonth is zero-based, hence the +1, and the fields are not zero-padded,
				// so 5 March at 14:07:09 gives "--3/5/14/7/9--" and the record
				// "DEBUG--3/5/14/7/9--" + tag + message + CRLF.
				String prefix = "--" + (logDate.getMonth() + 1) + "/"
						+ logDate.getDate() + "/" + logDate.getHours() + "/"
						+ logDate.getMinutes() + "/" + logDate.getSeconds()
						+ "--";

				String record = "DEBUG" + prefix + levelStr + message + "\r\n";
				byte[] b = record.getBytes();
				// Each record is flushed straight away because no code in this class closes the
				// stream.
				logStream.write(b);
				logStream.flush();
			}
		} catch (IOException e) {
			android.util.Log.e("DEBUG", " log record exception");
			LogWriter.logException("DEBUG", "", e);
		}

	}

	/**
	 * 写DEBUG日志
	 */
	public static void logDebugInfo(String levelStr, String message) {
		if (!IConfig.isDebugMode()) {
			return;
		}
		// Logs to Logcat under a fixed tag and, through writeToFile, to the file under the tag
		// "DEBUG"; the file write still depends on the internal-build check.
		android.util.Log.i("elongzmkm", levelStr + "----> " + message);
		writeToFile("DEBUG", levelStr + "---->" + message);
	}

	private static void appendLog(int level, String levelStr, String message,
			Throwable t) {
		if (!IConfig.isDebugMode()) {
			return;
		}
		// Entries whose level number is above maxLevel are discarded.
		if (level <= maxLevel) {
			logBuffer.append('[');
			logBuffer.append(levelStr);
			logBuffer.append("]\t");
			logBuffer.append(message);
			if (t != null) {
				logBuffer.append('\n');
				logBuffer.append(Log.getStackTraceString(t));
			}
			logBuffer.append('\n');
		}
	}

	/**
	 * 初始化日志文件,如果有SD卡,则存放到SD卡上
	 *
	 */
	public static void initLogFile() {
		String sdCardState = Environment.getExternalStorageState();
		// 如果存在SD卡，则把文件建立到SD卡上
		if (!TextUtils.isEmpty(sdCardState)
				&& sdCardState.equals(Environment.MEDIA_MOUNTED)) {
			// BaseApplication.getInstance() must already be set up before the first file write.
			File sdDir = BaseApplication.getInstance().getExternalFilesDir("");

			logFile = new File(sdDir, "elong_qa.txt");

			try {
				// The true argument opens the file in append mode, so records build up in
				// elong_qa.txt across sessions.
				logStream = new BufferedOutputStream(new FileOutputStream(
						logFile,true));
			} catch (FileNotFoundException e) {
				android.util.Log.e("DEBUG", " log init exception");
				LogWriter.logException("DEBUG", "", e);
			}
		}
	}


	/**
	 * The whole file, or an empty array when it cannot be read.
	 */
	public static byte[] readFileTobyteArray(String path) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		java.io.FileInputStream in = null;
		try {
			in = new java.io.FileInputStream(path);
			// Copies in 4 KB chunks; if a read fails partway through, the bytes already copied are
			// still returned.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			LogWriter.logException("Debug", 0, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return out.toByteArray();
	}
}
