/*
 * Builds a timestamped JPEG file path for a new image. The path is in the public Pictures
 * directory when external storage is mounted, and in the app cache directory otherwise.
 */
package com.velralio.imageselectors.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/***
 *    File操作类
*/
public class FileUtils {
	
	/**
	 * 生成带时间戳的图片文件路径
	 */
	public static File createImageFile(Context context){
		//判断SD卡是否存在
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			//SD卡存在使用公共图片目录
			File photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			// The pattern only goes down to seconds, so two calls in the same second return the
			// same path. Only a File object is made here; nothing is written to disk.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
					Locale.CHINA).format(new Date());
			String imageFileName = "multi_image_" + timeStamp;
			return new File(photoDir, imageFileName +".jpg");
		}else{
			//SD卡不存在使用缓存路径
			File photoDir = context.getCacheDir();
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
					Locale.CHINA).format(new Date());
			String imageFileName = "multi_image_" + timeStamp;
			return new File(photoDir, imageFileName + ".jpg");
		}
	}
	
}
