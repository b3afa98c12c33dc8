/*
 * Static helpers for the download code: an MD5 hex checksum of a file, a short label for the
 * active network, and the last path segment of a URL. fileMd5 maps the whole file read-only, feeds
 * it to the digest, then turns the bytes into text with bytesToHex.
 */
package com.velralio.cloud.download.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

@NBSInstrumented
public class DownloadUtils {
	
	static {
		Uri.parse("content://com.velralio.download/elongDownload");
	}
	
	/**
	 * Returns null if mapping or hashing fails, but throws if the file cannot be opened;
	 * synchronized on the class, so only one call hashes at a time across all threads.
	 */
	public static synchronized String fileMd5(File file) throws FileNotFoundException {
		MessageDigest digest = null;
		FileInputStream in = new FileInputStream(file);
		MappedByteBuffer byteBuffer = null;
		try {
			byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY,
					0, file.length());
			digest = MessageDigest.getInstance("MD5");
			digest.update(byteBuffer);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			try {
				// Runs on both the success and failure paths, so the stream is closed either way.
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bytesToHex(digest.digest());
	}
	
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null)
			throw new IllegalArgumentException("byte array must not be null");
		// Each byte gives two hex digits, high nibble first; for example the byte 0xA3 gives "a3",
		// since forDigit yields lowercase letters.
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			sb.append(Character.forDigit((bytes[i] & 0xF0) >> 4, 16));// 转化为高位byte
			sb.append(Character.forDigit(bytes[i] & 0x0F, 16));// 转化为低位byte
		}
		return sb.toString();
	}
	
	public static String getNetworkType(final Context context){
		String netType = "";
		 DownloadLog.logInfo("initNetWorkType");
	        ConnectivityManager mCm = (ConnectivityManager) context
	                .getSystemService(Context.CONNECTIVITY_SERVICE);

	        NetworkInfo activeNetInfo = mCm.getActiveNetworkInfo();
	        // No active network, or one that is not connected, yields the empty string.
	        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
	            DownloadLog.logInfo("extraName:" + netType);
	            return netType;
	        }

	        switch (activeNetInfo.getTypeName().toUpperCase()) {

	            // For mobile networks the label is the extra info, lowercased when present; if
	            // that info is null, null is returned.
	            case "MOBILE":
	                netType = activeNetInfo.getExtraInfo();
	                if(!TextUtils.isEmpty(netType)){
	                	netType = netType.toLowerCase();
	                }
	                break;
	            case "WIFI":
	                netType = "wifi";
	                break;
	            // Any type other than mobile or wifi keeps the empty string.
	            default:
	                break;
	        }

	        DownloadLog.logInfo("extraName:" + netType);
	      return netType;
	}
	/**
	 * Returns null when the URL has no slash, otherwise the text after the last slash; for example
	 * "a/b/c.apk" gives "c.apk", while split drops trailing empty parts, so "a/b/" gives "b" and
	 * "/" gives null.
	 */
	public static String getFileName(String downloadUrl){
		String fileName = null;
		if(!downloadUrl.contains("/")){
			return null;
		}
		String[] strs = downloadUrl.split("/");
		if(strs != null && strs.length >= 1){
			return strs[strs.length-1];
		}
		return fileName;
	}
	
	
}
