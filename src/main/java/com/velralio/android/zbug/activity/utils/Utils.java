package com.velralio.android.zbug.activity.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bug module's helpers: the app's Utils (empty checks, dialog ids, saved objects, files) and
 * reading a picked image for upload.
 */
public class Utils extends com.dp.android.elong.Utils {

	/**
	 * The file's bytes as Base64 text, the form its upload request carries them in.
	 */
	public static String readFile(String path) throws IOException {
		File file = new File(path);
		byte[] data = new byte[(int) file.length()];
		InputStream in = new FileInputStream(file);
		try {
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
		} finally {
			in.close();
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
