/*
 * Tracks whether external storage is readable or writable in static flags. SdcardStateReceiver
 * refreshes them and then notifies the optional listener. Also provides small bit-flag and null
 * tests.
 */
package com.velralio.utils;

import android.content.Context;
import android.os.Environment;

public class HorizontalListViewUtil {

	/** whether the sdcard is readable */
	static boolean sdcardReadable;
	/** whether the sdcard is writable */
	static boolean sdcardWritable;

	public interface sdcardListener {
		public void onSdcardStateChanged(boolean sdcardReadable,
										 boolean sdcardWritable);
	}

	public static sdcardListener listener;

	/**
	 * Maps the platform storage state to the two flags: mounted gives both true, read-only gives
	 * readable only, and any other state gives both false.
	 */
	static void refreshSdcardState(Context context) {
		String sdcardState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
			sdcardReadable = true;
			sdcardWritable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(sdcardState)) {
			sdcardReadable = true;
			sdcardWritable = false;
		} else {
			sdcardReadable = false;
			sdcardWritable = false;
		}
	}

	public static boolean hasFlag(int flag, int check) {
		// True only when every bit of check is set in flag; for example flag 6, check 4 gives
		// true, and check 0 always gives true.
		return (flag & check) == check;
	}

	public static boolean isNull(Object obj) {
		return obj == null;
	}

	public static class DensityUtil {
	}

}
