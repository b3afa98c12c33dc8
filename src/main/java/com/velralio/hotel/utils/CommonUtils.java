/*
 * Standalone view helpers: measuring a view's unconstrained size and rendering the view into a
 * bitmap of that size, plus a foreground check passed straight to BaseAppInfoUtil.
 */
package com.velralio.hotel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.velralio.base.utils.BaseAppInfoUtil;

public class CommonUtils {

	/**
	 * 判断应用程序是不是在前台
	 * 
	 */
	public static boolean isBaseAppInfoValid() {

		return BaseAppInfoUtil.isForeground();
	}

	/**
	 * 测量View的大小，return int[] size int[0] —— width size int[1] —— height
	 * 
	 * @param v
	 * @return
	 */
	public static int[] measureView(View v) {
		int[] size = new int[2];
		// UNSPECIFIED specs let the view report the size it wants with no parent limit.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		size[0] = v.getMeasuredWidth();
		size[1] = v.getMeasuredHeight();
		return size;
	}
	
	/**
	 * 截屏，return Bitmap
	 * 
	 * @param v
	 * @return
	 */
	public static Bitmap captureViewBitmap(View v){
		int[] size = measureView(v);
		int w=size[0], h =size[1] ;
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// The white fill shows through transparent parts; layout must come before draw so the
		// view's bounds match the bitmap.
		canvas.drawColor(Color.WHITE);
		v.layout(0, 0, w, h);  
		v.draw(canvas);
		return bmp;
	}
}
