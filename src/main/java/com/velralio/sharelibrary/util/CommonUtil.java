/*
 * Shrinks Android bitmaps until their PNG encoding fits a kilobyte limit and returns the encoded
 * bytes. It also offers a height-for-width helper. The public compress methods first test the raw
 * pixel size from getBitmapSizeKb. Oversized bitmaps go to scaleBitmapToMaxKb, which rescales
 * through scaleBitmap and re-encodes through compressBitmap until the result fits. A single
 * instance is reached through getInstance and holds no state.
 */
package com.velralio.sharelibrary.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class CommonUtil {

	private CommonUtil() {

	}

	private static final class SingtonHolder {
		private static final CommonUtil instance = new CommonUtil();
	}

	public static CommonUtil getInstance() {
		return SingtonHolder.instance;
	}



	/**
	 * 将位图转化成PNG格式文件，并压缩所占内存，
	 * <p> 缺省压缩至30KB内
	 * @param bitmap 图片
	 * @param recycle 是否回收图片占用内存
	 * @return 返回PNG格式的字节数组
	 */
	public byte[] compressToPngBytes(Bitmap bitmap, boolean recycle) {
		byte[] compressedBytes = null;
		try {
			Bitmap bitmaptmp = null;
			// The test uses uncompressed pixel memory (row bytes times height), while the scaling
			// loop measures encoded PNG size. A bitmap over 30 KB in memory may therefore need no
			// shrinking once encoded.
			if (getBitmapSizeKb(bitmap) > 30) {
				bitmaptmp = scaleBitmapToMaxKb(bitmap, 30);
			} else {
				bitmaptmp = bitmap;
			}
			// bitmaptmp is null only when scaleBitmapToMaxKb received a null or recycled bitmap.
			// The original reference is then kept, and a failure while encoding lands in the outer
			// catch, giving a null result.
			if (bitmaptmp != null) {
				bitmap = bitmaptmp;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			// Recycling happens after encoding. When scaling occurred, it recycles the scaled copy
			// and not the caller's bitmap.
			if (recycle)
				bitmap.recycle();
                compressedBytes = baos.toByteArray();
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return compressedBytes;
	}
	/**
	 * 将位图转化成PNG格式文件，并压缩所占内存，
	 * <p> 缺省压缩至maxKb，
	 * @param bitmap 图片
	 * @param maxKb 限定图片的最大KB数
	 * @param recycle 是否回收图片占用内存
	 * @return 返回PNG格式的字节数组
	 */
	public byte[] compressToPngBytesMax(Bitmap bitmap, int maxKb,boolean recycle) {
		if (getBitmapSizeKb(bitmap) > maxKb) {
			bitmap = scaleBitmapToMaxKb(bitmap, maxKb);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		if (recycle)
			bitmap.recycle();
		byte[] compressedBytes =  baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return compressedBytes;
	}

	
	/**
	 * 将位图对象缩放到某一大小范围内<br>
	 * <p> 要求bitmap不能复用
	 * @param bitmap 图片对象
	 * @param maxKb 限定图片的最大KB数
	 * @return 新图片对象
	 */
	private static Bitmap scaleBitmapToMaxKb(Bitmap bitmap, double maxKb) {
		if (bitmap == null)
			return null;
		if (bitmap.isRecycled())
			return null;
		Bitmap resultBmp = null;
		// 当前的实际大小
		int curKb = compressBitmap(bitmap, false).length / 1024;
		// Each pass scales both sides by 1/sqrt(ratio), so the area, and roughly the PNG size,
		// drops by ratio. At 120 KB with a 30 KB limit the ratio is 4 and each side is halved.
		// Sizes are truncated to whole KB by the division by 1024.
		while (curKb > maxKb) {
			double ratio = curKb / maxKb;
			resultBmp = scaleBitmap(bitmap, bitmap.getWidth() / Math.sqrt(ratio), bitmap.getHeight() / Math.sqrt(ratio));
			// Intermediate bitmaps are not recycled here; each pass scales the newest copy.
			bitmap = resultBmp;
			curKb = compressBitmap(bitmap, false).length / 1024;
		}
		return bitmap;
	}
	/**
	 * 将位图bitmap转化成PNG格式
	 * @param bitmap
	 * @param recycle 是否回收bitmap所占内存
	 * @return PNG格式的字节数组
	 */
	private static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
		if (bitmap == null)
			return null;
		if (bitmap.isRecycled())
			return null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		if (recycle) {
			bitmap.recycle();
		}
		byte[] curBytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			Log.e("CommonUtil", e.toString());
		}
		return curBytes;
	}
	/**
	 * 封装方法-->对图片做等比缩放
	 * <p>
	 * 要求bitmap不能复用
	 * @param bgimage 源位图
	 * @param newWidth 将要转换成的图片的长度
	 * @param newHeight 将要转换成的图片的宽度
	 * @return 已经修改大小后的图片
	 */
	private static Bitmap scaleBitmap(Bitmap bgimage, double newWidth, double newHeight) {
		if (bgimage == null)
			return null;
		if (bgimage.isRecycled())
			return null;
		if (newWidth <= 0 || newHeight <= 0)
			return null;
	    // 获取这个图片的宽和高
	    float width = bgimage.getWidth();
	    float height = bgimage.getHeight();
	    // 创建操作图片用的matrix对象
	    Matrix matrix = new Matrix();
	    // 计算宽高缩放率
	    float scaleWidth = ((float) newWidth) / width;
	    float scaleHeight = ((float) newHeight) / height;
	    // 缩放图片动作
	    matrix.postScale(scaleWidth, scaleHeight);
	    // Scaling applies the Matrix to the full source rectangle with filtering on, producing a
	    // new bitmap and leaving bgimage as it was.
	    Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
	    return bitmap;
	}
	private float getBitmapSizeKb(Bitmap bitmap) {
		if (null == bitmap)
			return 1;
		// Returns pixel memory in KB. A null bitmap reports 1, so the callers' size tests treat it
		// as under their limit.
		return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024F;
	}
	/**
	 * 按比例调整，生成一个高度随之变化的视图
	 * @param width int
	 * @param bitmap 图片
	 * @return int
	 */
	public int getScaledHeight(int width,Bitmap bitmap){
		// Keeps the aspect ratio with integer math: width 300 for a 600x400 bitmap gives
		// 300*400/600 = 200. With no bitmap, the width itself is returned.
		if(bitmap!=null)
			return (width*bitmap.getHeight()/bitmap.getWidth());
		else
			return width;
	}

}
