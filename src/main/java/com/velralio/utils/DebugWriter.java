/*
 * Writes an exception's stack trace and an info message, each only when non-null and in separate
 * calls, to a fixed sdcard log path through Debug.writeLog.
 */
package com.velralio.utils;

import com.dp.android.elong.crash.LogWriter;

public class DebugWriter {
	public static void writeErrorInfoToSdcard(Throwable ex,
			String info) {
		if (ex != null) {
			String writeInfo = "\nexception:"
					+ LogWriter.getStackTrace(ex);
			Debug.writeLog("/sdcard/error.log", writeInfo);
		}
		if (info != null) {
			String writeInfo = "\ninfo-->" + info;
			Debug.writeLog("/sdcard/error.log", writeInfo);
		}
	}
}
