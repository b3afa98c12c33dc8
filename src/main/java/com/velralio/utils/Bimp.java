/*
 * Holds static image and path lists shared between callers, plus a helper that decodes an image
 * file scaled down by a power of two until each side is at most 200 pixels.
 */
package com.velralio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bimp {
	public static int max = 0;
	public static boolean act_bool = true;

	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<Bitmap> cbmp = new ArrayList<Bitmap>();
	public static List<String> drr = new ArrayList<String>();
	public static List<String> cdrr = new ArrayList<String>();
	public static List<Boolean> isAlreadyUpload = new ArrayList<Boolean>();
	public static List<String> fileIdList = new ArrayList<String>();

	public static int min = 0;
	
	public static void clearComplaintData(){
		max = 0;
		act_bool = true;
		cbmp.clear();
		cdrr.clear();
	}
	
	/**
	 * Unlike clearComplaintData, this also empties bmp, drr and isAlreadyUpload; fileIdList and
	 * min keep their values.
	 */
	public static void clearData() {
		max = 0;
		act_bool = true;
		bmp.clear();
		drr.clear();
		cbmp.clear();
		cdrr.clear();
		isAlreadyUpload.clear();
	}

	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag set, the first decode only reads the image size into options; the second
		// decode, after the flag is cleared, loads the pixels.
		options.inJustDecodeBounds = true;
		NBSBitmapFactoryInstrumentation.decodeFile(path, options);
		// 按2的幂缩小,直到宽高都不超过n像素
		int n = 200;
		int i = 0;
		while (true) {
			if ((options.outWidth >> i <= n) && (options.outHeight >> i <= n)) {
				break;
			}
			i += 1;
		}
		// For example, a 1000x600 image reaches i=3 (125x75), so inSampleSize is 8, while a
		// 150x100 image stays at 1.
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		return NBSBitmapFactoryInstrumentation.decodeFile(path, options);
	}
}
