/*
 * Supplies fixed settings to an image loader through the ImageLoaderHelper interface and passes
 * its per-image callbacks on to reporting. Every getter returns a constant except getContext. The
 * context kept from the constructor is also used to read the network type when a load message is
 * reported.
 */
package com.velralio.t.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.ImageLoadMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.module.trend.TrendImage;
import com.qualerel.imageloader.ImageLoaderHelper;
import com.qualerel.lib.picasso.trend.PicDate;
import com.qualerel.lib.picasso.trend.PicDateListener;
import com.qualerel.trend.TrendClient;

public class TCImageLoaderHelper implements ImageLoaderHelper{
	/**
	 * RGB_565 stores two bytes per pixel and has no alpha channel, half the memory of ARGB_8888.
	 */
	private static final Bitmap.Config pixelConfig = Bitmap.Config.RGB_565;

	private Context context = null;

	public TCImageLoaderHelper(Context context){
		this.context = context;
	}

	@Override
	public boolean isDebug() {
		return BuildConfigHelper.isProduction();
	}

	@Override
	public Bitmap.Config getConfig() {
		return pixelConfig;
	}


	@Override
	public PicDateListener getPicDateListener() {
		return picDateListener;
	}

	/**
	 * Held in a field, so getPicDateListener returns the same instance on every call.
	 */
	private PicDateListener picDateListener = new PicDateListener() {
		@Override
		public void onDate(PicDate obj) {
			// A null PicDate is dropped without posting anything.
			if(obj == null){
				return ;
			}

			TrendClient.newCommand(TrendImage.class).pageName(obj.pageName).url(obj.url)
					.picSize(obj.picSize)
					.imageviewHeight(obj.imageviewHeight)
					.imageviewWidth(obj.imageviewWidth)
					.picWidth(obj.picWidth)
					.picHeight(obj.picHeight).post();
		}

		// Unlike onDate, this goes through the trace monitor, and it tags the message with the
		// current network type read from the stored context.
		@Override
		public void onDateRange(String pageName, String url, String msg) {
			//图片传感器上报
			TraceClient.getMonitor(ImageLoadMonitor.class)
					.setMessage(msg)
					.setPageName(pageName)
					.setUrl(url)
					.setNetworkType(NetworkTypeUtil.getNetworkType(context))
					.report();
		}
	};

	@Override
	public Context getContext() {
		return context;
	}

	/**
	 * Zero is no valid Android resource id, so no error or placeholder drawable is supplied.
	 */
	@Override
	public int getErrorRes() {
		return 0;
	}

	@Override
	public int getPlaceholderRes() {
		return 0;
	}

	@Override
	public boolean isCacheEnabled() {
		return true;
	}

	@Override
	public String getCacheDirName() {
		return "TongCheng/picasso";
	}

	@Override
	public boolean isIndicatorsEnabled() {
		return false;
	}

	@Override
	public boolean isFadeEnabled() {
		return false;
	}
}
