/*
 * Loads the list of bank card types a payment supports and shows bank icons. A network request
 * goes out through the activity, and the JSON it returns is parsed into lists of card types or
 * buttons. Card types are cached in a file named after the app version and read back on a
 * background thread, with the result handed to a listener on the UI thread. A card type can be
 * found by id, and its icon is loaded with Universal Image Loader, using a default bank drawable
 * while loading, for an empty URI and on failure.
 */
package com.velralio.payment.booking.utils;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.entity.BankCardTypeInfo;
import com.velralio.payment.entity.BtnMessageInfo;
import com.velralio.payment.entity.GetBankCardTypeListResp;
import com.velralio.payment.entity.PayResp;
import com.velralio.payment.entity.request.GetBankCardTypeListReq;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 描述：加载网络或者本地的支持的银行信息工具类 
 */
public class SupportBankUtil {

	/**监听银行列表请求得到数据
	 */
	public interface OnSupprotBankCallbackListener {

		/**
		 * Receives the list read from the cache file exactly as it was read, with no null or empty
		 * check.
		 */
		public void onBankCardTypesLoaded(List<BankCardTypeInfo> bankCardTypes);
	}

	/**
	 * @Description  加载网络支持的银行信息
	 */
	public static void requestBankCardTypes(BaseNetActivity activity) {

		// Nothing is returned here; the response reaches the activity's own request handling,
		// typed as a StringResponse.
		activity.requestHttp(new GetBankCardTypeListReq()
				, PaymentApi.getBankCardTypeList
				, StringResponse.class, true);
	}
	
	/**
	 * Turns the object back into a string and parses it as GetBankCardTypeListResp. The list is
	 * returned only when the response is non-null and IsError is false, and the list field itself
	 * is not checked, so it can be null. A null argument, an error response or a parse exception
	 * (which is logged) all give null.
	 */
	public static List<BankCardTypeInfo> parseBankCardTypes(JSONObject jsonObject) {
		if(jsonObject != null){
			try {
				GetBankCardTypeListResp resp = JSON.parseObject(jsonObject.toString(), GetBankCardTypeListResp.class);
				if(null != resp && !resp.IsError){
					return resp.bankCardTypeList;
				}
			} catch (Exception e) {
				PaymentLogWriter.logException2("SupportBankUtil", "", e);
			}
		}
		return null;
	}

	/**
	 * @Description  解析支付响应中的按钮列表
	 */
	public static List<BtnMessageInfo> parseBtnList(JSONObject jsonObject) {
		// Unlike parseBankCardTypes, there is no error flag check here. The list is returned only
		// when PaymentUtil.isEmpty passes both the response and its button list, and null is
		// returned otherwise, including after a logged parse exception.
		if(jsonObject != null){
			try {
				PayResp resp = JSON.parseObject(jsonObject.toString(), PayResp.class);
				if(!PaymentUtil.isEmpty(resp) && !PaymentUtil.isEmpty(resp.getBtnList())){
					return resp.getBtnList();
				}
			} catch (Exception e) {
				PaymentLogWriter.logException2("SupportBankUtil", "", e);
			}
		}
		return null;
	}

	/**
	 * 描述：解析缓存在本地的银行列表
	 * @param activity 上下文
	 */
	@SuppressLint("StaticFieldLeak")
    public static void loadCachedBankCardTypes(final BaseNetActivity activity, final OnSupprotBankCallbackListener onSupprotBankCallbackListener) {
		try {
			// The version name goes into the file name, so each app version reads only its own
			// cache. For versionName V the path is <cacheDir>/SupportBankPaymentV, the same path
			// cacheBankCardTypes builds.
			String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			final String cachePath = activity.getCacheDir() + "/" + "SupportBankPayment" + versionName;

			new AsyncTask<Void, Void, List<BankCardTypeInfo>>() {
                @Override
                protected List<BankCardTypeInfo> doInBackground(Void... params) {
					// The file is read off the main thread, and the stored object is cast
					// unchecked to the list type.
					return (List<BankCardTypeInfo>) PaymentUtil.readObjectFromFile(cachePath);
				}

                @Override
                protected void onPostExecute(List<BankCardTypeInfo> bankCardTypes) {
					// onPostExecute runs on the UI thread, so the listener may touch views.
					if (onSupprotBankCallbackListener != null) {
						onSupprotBankCallbackListener.onBankCardTypesLoaded(bankCardTypes);
					}
				}
			}.execute();
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, no task starts and the listener is never called, so
			// callers must not wait on it.
			e.printStackTrace();
		}
	}


	/**
	 * @param activity
	 *            上下文
	 * @param bankCardTypes
	 *            需要缓存的列表
	 * @Description: 缓存银行信息
	 */
	@SuppressLint("StaticFieldLeak")
    public static void cacheBankCardTypes(final BaseNetActivity activity, final List<BankCardTypeInfo> bankCardTypes) {

		// The write runs on a background thread, and nothing is reported back to the caller.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// Unlike the loader, a failed version lookup does not stop the write; the version
				// part of the path is just left empty.
				String versionName = "";
				try {
					versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				final String cachePath = activity.getCacheDir() + "/" + "SupportBankPayment" + versionName;
				// A null or empty list is never written, so any cache file already there is left
				// as it was.
				if (bankCardTypes != null && bankCardTypes.size() > 0) {
				    PaymentUtil.saveObjectToFile(cachePath, bankCardTypes);
				}
				return null;
			}
		}.execute();
	}

	/**
	 * @return 银行卡类型对象
	 * @Description 查询目标银行对应的银行类型
	 */
	public static BankCardTypeInfo findBankCardType(String bankid, List<BankCardTypeInfo> bankCardTypes) {
		// This is a linear scan that returns the first entry whose id equals bankid exactly,
		// skipping null entries. An empty or null bankid, or an empty list, gives null. For
		// example, bankid "B1" with the list [null, {id "B1"}] returns the second entry.
		BankCardTypeInfo bankCardTypeInfo = null;
		if (bankCardTypes != null && bankCardTypes.size() > 0) {
			for (BankCardTypeInfo bankInfo : bankCardTypes) {
				if (bankInfo != null && !TextUtils.isEmpty(bankid) && bankid.equals(bankInfo.id)) {
					bankCardTypeInfo = bankInfo;
					break;
				}
			}
		}
		return bankCardTypeInfo;
	}

	/**
     * @Description   银行卡图片加载
	 */
	public static void showBankIcon(ImageView imageView, BankCardTypeInfo info) {
		// When info is null the view is left untouched and keeps its previous image.
		if (info != null) {
			try {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.payment_ci_defaultbank)
						.resetViewBeforeLoading(true)
						.showImageOnFail(R.drawable.payment_ci_defaultbank)
						.showImageForEmptyUri(R.drawable.payment_ci_defaultbank)
						.cacheOnDisk(true)
						.cacheInMemory(true)
						.build();
				// resetViewBeforeLoading clears the previous icon first, so a reused view never
				// briefly shows another bank. A null or empty imgUrl shows the default drawable.
				ImageLoader.getInstance().displayImage(info.imgUrl, imageView, options);
			} catch (Exception e) {
				// If building the options or starting the load throws, the default drawable is set
				// directly.
				imageView.setImageResource(R.drawable.payment_ci_defaultbank);
			}
		}
	}
	
	/**
	 * 描述：根据url加载银行卡图片
	 * @param imageView 加载的控件
	 * @param url 图片的url
	 */
	public static void showBankIconUrl(ImageView imageView, String url) {
		try {
			// Same options as showBankIcon, but keyed by a raw URL, so a null or empty url falls
			// back to the default drawable.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.payment_ci_defaultbank)
					.resetViewBeforeLoading(true)
					.showImageOnFail(R.drawable.payment_ci_defaultbank)
					.showImageForEmptyUri(R.drawable.payment_ci_defaultbank)
					.cacheOnDisk(true)
					.cacheInMemory(true)
					.build();
			ImageLoader.getInstance().displayImage(url, imageView, options);
		} catch (Exception e) {
			imageView.setImageResource(R.drawable.payment_ci_defaultbank);
		}
	}
	
}
