/*
 * Base activity that sends this app's network requests and reacts to their callbacks, and also
 * records page timing and handles screenshots. Each request method fills trace, entrance and
 * activity ids into the option's JSON params. It then sets the response bean class, timeout,
 * endpoint and header, and runs the request through a new HotelBaseRequest with this activity as
 * callback. The activity keeps the returned request in activeRequests. The callbacks onTaskReady,
 * onTaskPost, onTaskError and onTaskTimeoutMessage show and dismiss the loading dialog and the
 * network error view according to each request's flag. onPause cancels certain unfinished requests
 * and parks them in pendingRequests, and onResume retries them. onDestroy cancels every tracked
 * request except those with queue level 0.
 */
package com.velralio.hotel.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotel.utils.HotelCacheUtils;
import com.velralio.android.hotelcontainer.network.preload.HotelBaseRequest;
import com.velralio.android.hotelcontainer.network.preload.HotelNetOpInterface;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.dialogutil.HttpLoadingDialog;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.NetErrorEnum;
import com.velralio.hotel.entity.NetErrorHandler;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.performance.statistics.RecordTechniqueMvt;
import com.velralio.hotel.preload.base.HotelNetOperator;
import com.velralio.hotel.tchotel.utils.UserPropertyCtripPromotion;
import com.velralio.hotel.ui.ScreenshotObserver;
import com.velralio.hotel.ui.ScreenshotPopupWindow;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.ScreenshotActionHandler;
import com.velralio.hotel.utils.StringUtils;

import java.util.Iterator;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseVolleyActivity<T extends IResponse<?>> extends
		PluginBaseActivity implements IResponseCallback, NetErrorHandler.OnNetErrorListener,
		ScreenshotPopupWindow.OnScreenshotActionListener, ScreenshotObserver.OnScreenshotCallback {
	/**
	 * Set in onResume and reset by recordStayTime; it starts the session span reported as event
	 * type 7.
	 */
	private long sessionStartTime;
	private long sessionEndTime;
	/**
	 * Makes recordStayTime report at most once per instance, even though both onPause while
	 * finishing and onDestroy call it.
	 */
	private boolean stayTimeRecorded = false;

	/**
	 * Requests sent by this activity. Being copy-on-write lets onPause remove entries while
	 * iterating over a snapshot without a ConcurrentModificationException.
	 */
	protected CopyOnWriteArrayList<ElongRequest> activeRequests = new CopyOnWriteArrayList<ElongRequest>();
	/**
	 * Requests cancelled in onPause, waiting to be retried and moved back to activeRequests in
	 * onResume.
	 */
	private Vector<ElongRequest> pendingRequests = new Vector<ElongRequest>();

	/**
	 * Created in onCreate, before any request can be sent; showLoading2 and dismissAllDialog only
	 * touch it through isShowing checks or after that point.
	 */
	private HttpLoadingDialog loadingDialog;
	private ScreenshotObserver screenshotObserver;
	/**
	 * Handler created on the thread that builds the activity, and passed to every
	 * ScreenshotObserver this class creates.
	 */
	private Handler handler = new Handler();
	/**
	 * True between onResume and onPause; exposed through isPageResumed.
	 */
	private boolean resumed = false;

	/**
	 * Bounds of the current visible span: onResume sets resumeTime, and onPause measures pauseTime
	 * minus resumeTime for event type 5.
	 */
	private long pauseTime, resumeTime;

	private ScreenshotActionHandler screenshotActionHandler;
	
	private String getActivityName(){
		return this.getClass().getSimpleName();
	}

	@Override
	protected void initContentView() {

	}

	public boolean isStatusEnabled() {
		return true;
	}

	public boolean isDotEnabled() {
		return true;
	}

	public boolean isLoginRequired() {
		return true;
	}

	public String getPageKey() {
		return null;
	}

	public String getMarkId() {
		return null;
	}

	public boolean isPluginEnabled() {
		return true;
	}

	/**
	 * Default true. It gates creating the screenshot observer in onCreate, starting it in onResume
	 * and stopping it in onPause and onDestroy.
	 */
	public boolean isScreenshotEnabled() {
		return true;
	}

	/**
	 * Default false. When true, onCreate builds the screenshot action handler up front and
	 * onDestroy dismisses it; otherwise onScreenshotAction and shareScreenshot create it on
	 * demand.
	 */
	public boolean isScreenshotActionEnabled() {
		return false;
	}

	@Override
	public void onDataRefresh() {

	}

	@Override
	public void onTaskDoing(ElongRequest request) {

	}

	/**
	 * Called from onTaskPost after the loading dialog has been dismissed; a null response returns
	 * at once, and subclasses override this to consume results.
	 */
	protected void handleResponse(ElongRequest request, IResponse<?> response) {
		if (response == null) {
			return;
		}

		String errorCode = response.getErrorCode();
		response.getErrorMessage();

		TextUtils.isEmpty(errorCode);
	}

	/**
	 * Fills the tracking ids into the request params, then hands off to requestHttp, which applies
	 * the common option settings and executes.
	 */
	public ElongRequest requestWithParams(RequestOption option, IHusky husky,
			Class<? extends IResponse<?>> beanClass, boolean flag,
			String searchTraceId, String entranceId, String activityId,
			String nguid) {
		// A missing param object is replaced and written back at the end, so requestHttp's
		// option.getJsonParam() is non-null when it adds the switch key.
		JSONObject param = option.getJsonParam();
		if (null == param) {
			param = new JSONObject();
		}

		// 设置搜索TraceId
		String tempTraceId = param.getString(AppConstants.searchTraceIdKey);
		// An id already in the params wins. Otherwise the searchTraceId argument is used, and if
		// that is empty a random UUID string is generated, so every request leaves with some trace
		// id.
		if (StringUtils.isEmpty(tempTraceId)) {
			if (StringUtils.isEmpty(searchTraceId)) {
				searchTraceId = UUID.randomUUID().toString();
			}

			param.put(AppConstants.searchTraceIdKey, searchTraceId);
		}

        // Only endpoints that HotelCacheUtils recognises as hotel API methods get the app id under
        // searchSwitchKey.
        if(HotelCacheUtils.isHotelApiMethod(husky)){
        	param.put(ShuntConstant.searchSwitchKey, HotelCacheUtils.getAppIdOrDefault());
        }
		
		// 设置searchEntranceId
		if (!StringUtils.isEmpty(entranceId)) {
			param.put(AppConstants.searchEntranceIdKey, entranceId);
		} else {
			param.put(AppConstants
					.searchEntranceIdKey,
							HotelSearchTraceIDConnected.getIdWithOtherLianJie
							.getStrEntraceId());
		}

		// 设置searchActivityId
		if (!StringUtils.isEmpty(activityId)) {
			param.put(AppConstants.searchActivityIdKey, activityId);
		} else {
			param.put(AppConstants
					.searchActivityIdKey,
							HotelSearchTraceIDConnected.getIdWithOtherLianJie
							.getStrActivityId());

		}

		option.setJsonParam(param);
		return requestHttp(option, husky, beanClass, flag);
	}

	/**
	 * The same request with the endpoint named by its path (a HotelAPI name, e.g.
	 * "getHotelProductsByRoomTypeV6"); an unknown name sends nothing and returns null.
	 */
	public ElongRequest requestWithParams(RequestOption option, String path,
			Class<? extends IResponse<?>> beanClass, boolean flag,
			String searchTraceId, String entranceId, String activityId,
			String nguid) {
		// Walks every HotelAPI constant and accepts a match on either getName() or the constant's
		// own name(); the first match decides which endpoint is used.
		for (HotelAPI api : HotelAPI.values()) {
			if (api.getName().equals(path) || api.name().equals(path)) {
				return requestWithParams(option, api, beanClass, flag, searchTraceId, entranceId, activityId, nguid);
			}
		}
		return null;
	}

	/**
	 * Sends a request without touching the trace ids. A null beanClass makes the response parse as
	 * BaseResponse, and the request is tracked only if execution succeeds.
	 */
	public ElongRequest requestHttp(RequestOption option,
			IHusky husky, Class<? extends IResponse<?>> beanClass, boolean flag) {

		if (beanClass != null)
			option.setBeanClass(beanClass);
		else
			option.setBeanClass(BaseResponse.class);

		long customTimeOut = option.getCustomTimeOut();

		// Timeouts outside the open range 0 to 90000 are clamped when the AB switch is on. For
		// example, 0 or 95000 becomes 30000 and 60000 stays. With the switch off, the option keeps
		// its own value.
		if ((customTimeOut <= 0 || customTimeOut >= 90000)
				&& ABTUtils.isNetworkTimeoutEnabled(this)) {
			option.setCustomTimeOut(30000);
		}

		// Unlike requestWithParams, this call does not create params, so a direct caller must
		// supply an option whose JSON param is non-null for hotel API methods.
		if (HotelCacheUtils.isHotelApiMethod(husky)) {
			option.getJsonParam().put(
					ShuntConstant.searchSwitchKey,
					HotelCacheUtils.getAppIdOrDefault());
		}
		option.setHusky(husky);
		option.addHeader(ShuntConstant.appFromKey,
                ShuntConstant.defaultShuntValue);
		ElongRequest mRequest = null;

		try {
			HotelBaseRequest hotelRequest = new HotelBaseRequest();
			// No preload interface is given here. The upload callback is built from the same
			// option and flag.
			hotelRequest.init(getActivityName(), null,
					HotelNetOperator.createUploadCallBack(this, option, flag));
			// Passing this as the callback routes onTaskReady, onTaskPost, onTaskError and
			// onTaskTimeoutMessage back into this activity.
			mRequest = hotelRequest.execute(option, this);
			// The flag is what onTaskReady, onTaskPost, onTaskError and onTaskTimeoutMessage read
			// through getFlag() to decide on the loading dialog and the error view.
			mRequest.setFlag(flag);

			// Tracking the request lets onPause park it and onDestroy cancel it.
			activeRequests.add(mRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mRequest;
	}

	/**
	 * Same option preparation as requestHttp, but it can go through the preload path with a
	 * caller-supplied preload interface.
	 */
	public ElongRequest requestHttpWithPreload(RequestOption option,boolean preQuest,
			IHusky husky, Class<? extends IResponse<?>> beanClass, boolean flag,
			HotelNetOpInterface preInf) {

		if (beanClass != null)
			option.setBeanClass(beanClass);
		else
			option.setBeanClass(BaseResponse.class);

		long customTimeOut = option.getCustomTimeOut();

		if ((customTimeOut <= 0 || customTimeOut >= 90000)
				&& ABTUtils.isNetworkTimeoutEnabled(this)) {
			option.setCustomTimeOut(30000);
		}

		if (HotelCacheUtils.isHotelApiMethod(husky)) {
			option.getJsonParam().put(
					ShuntConstant.searchSwitchKey,
					HotelCacheUtils.getAppIdOrDefault());
		}
		option.setHusky(husky);
		option.addHeader(ShuntConstant.appFromKey,
                ShuntConstant.defaultShuntValue);
		ElongRequest mRequest = null;

		try {
			HotelBaseRequest hotelRequest = new HotelBaseRequest();
			hotelRequest.init(getActivityName(), preInf,
					HotelNetOperator.createUploadCallBack(this, option, flag));
			// requestWithPreLoad may hand back no request, which is why the flag and tracking
			// below are guarded by a null check.
			if(preQuest){
				mRequest = hotelRequest.requestWithPreLoad(husky, option,beanClass, this);
			}else{
				mRequest = hotelRequest.execute(option, this);

			}

			if (mRequest != null) {
				mRequest.setFlag(flag);
				activeRequests.add(mRequest);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mRequest;
	}
	
	
	/**
	 * Combines the id filling of requestWithParams with the preload choice of
	 * requestHttpWithPreload.
	 */
	public ElongRequest requestWithTraceIds(RequestOption option,boolean preQuest,
			IHusky husky,  Class<? extends IResponse<?>> beanClass, boolean flag,String searchTraceId,
			String entranceId, String activityId, String nguid, boolean uFlag,
			HotelNetOpInterface preInf) {
		JSONObject param = option.getJsonParam();
		if (null == param) {
			param = new JSONObject();
		}

			// 设置搜索TraceId
			String tempTraceId = param.getString(AppConstants.searchTraceIdKey);
			if (StringUtils.isEmpty(tempTraceId)) {
				if (StringUtils.isEmpty(searchTraceId)) {
					searchTraceId = UUID.randomUUID().toString();
				}

				param.put(AppConstants.searchTraceIdKey, searchTraceId);
			}

		// 设置searchEntranceId
		if (!StringUtils.isEmpty(entranceId)) {
			param.put(AppConstants.searchEntranceIdKey, entranceId);
		} else {
			param.put(AppConstants
					.searchEntranceIdKey,
							HotelSearchTraceIDConnected.getIdWithOtherLianJie
							.getStrEntraceId());
		}

		// 设置searchActivityId
		if (!StringUtils.isEmpty(activityId)) {
			param.put(AppConstants.searchActivityIdKey, activityId);
		} else {
			param.put(
					AppConstants.searchActivityIdKey,
					HotelSearchTraceIDConnected.getIdWithOtherLianJie
							.getStrActivityId());

		}

				if (HotelCacheUtils.isHotelApiMethod(husky)) {
					param.put(ShuntConstant.searchSwitchKey,
                            HotelCacheUtils.getAppIdOrDefault());
				}
		
		option.setJsonParam(param);

		if (beanClass != null)
			option.setBeanClass(beanClass);
		else
			option.setBeanClass(BaseResponse.class);

		long customTimeOut = option.getCustomTimeOut();

		if ((customTimeOut <= 0 || customTimeOut >= 90000)
				&& ABTUtils.isNetworkTimeoutEnabled(this)) {
			option.setCustomTimeOut(30000);
		}

		option.setHusky(husky);
		option.addHeader(ShuntConstant.appFromKey,
                ShuntConstant.defaultShuntValue);

		ElongRequest mRequest = null;

		try {
			HotelBaseRequest hotelRequest = new HotelBaseRequest();
			// uFlag only configures the upload callback. The flag argument is what the request
			// carries and what the dialog and error logic later read.
			hotelRequest.init(getActivityName(), preInf,
					HotelNetOperator.createUploadCallBack(this, option, uFlag));
			if(preQuest){
				mRequest = hotelRequest.requestWithPreLoad(husky, option,beanClass, this);
			}else{
				mRequest = hotelRequest.execute(option, this);

			}

			if (mRequest != null) {
				mRequest.setFlag(flag);
				activeRequests.add(mRequest);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mRequest;
	
	}
	
	/**
	 * Fills the ids like requestWithParams, then delegates to sendRequest, which takes preQuest
	 * and flag in that order.
	 */
	public ElongRequest requestWithTraceIdsDefault(RequestOption option,IHusky husky,
			Class<? extends IResponse<?>> beanClass, boolean preQuest,String searchTraceId,
			String entranceId, String activityId, String nguid, boolean flag) {
		JSONObject param = option.getJsonParam();
		if (null == param) {
			param = new JSONObject();
		}

			// 设置搜索TraceId
			String tempTraceId = param.getString(AppConstants.searchTraceIdKey);
			if (StringUtils.isEmpty(tempTraceId)) {
				if (StringUtils.isEmpty(searchTraceId)) {
					searchTraceId = UUID.randomUUID().toString();
				}

				param.put(AppConstants.searchTraceIdKey, searchTraceId);
			}
		if(HotelCacheUtils.isHotelApiMethod(husky)){
			param.put(ShuntConstant.searchSwitchKey, HotelCacheUtils.getAppIdOrDefault());
		}
		// 设置searchEntranceId
		if (!StringUtils.isEmpty(entranceId)) {
			param.put(AppConstants.searchEntranceIdKey, entranceId);
		} else {
			param.put(AppConstants
					.searchEntranceIdKey,
							HotelSearchTraceIDConnected.getIdWithOtherLianJie
							.getStrEntraceId());
		}

		// 设置searchActivityId
		if (!StringUtils.isEmpty(activityId)) {
			param.put(AppConstants.searchActivityIdKey, activityId);
		} else {
			param.put(
					AppConstants.searchActivityIdKey,
					HotelSearchTraceIDConnected.getIdWithOtherLianJie
							.getStrActivityId());

		}

		

		option.setJsonParam(param);
		
		return sendRequest(option,husky,beanClass,preQuest, flag);
	
	}
	
	/**
	 * Executes without preload. Here the flag argument only feeds the upload callback, and
	 * preQuest is what the request's getFlag() later returns, so preQuest decides whether the
	 * loading dialog appears.
	 */
	public ElongRequest sendRequest(RequestOption option,
			 IHusky husky, Class<? extends IResponse<?>> beanClass, boolean preQuest,boolean flag) {
		if (beanClass != null)
			option.setBeanClass(beanClass);
		else
			option.setBeanClass(BaseResponse.class);

		long customTimeOut = option.getCustomTimeOut();

		if ((customTimeOut <= 0 || customTimeOut >= 90000)
				&& ABTUtils.isNetworkTimeoutEnabled(this)) {
			option.setCustomTimeOut(30000);
		}

		option.setHusky(husky);
		
		if(HotelCacheUtils.isHotelApiMethod(husky)){
			option.getJsonParam().put(ShuntConstant.searchSwitchKey, HotelCacheUtils.getAppIdOrDefault());
		}
		
		option.addHeader(ShuntConstant.appFromKey,
                ShuntConstant.defaultShuntValue);
		ElongRequest mRequest = null;

		try {
			HotelBaseRequest hotelRequest = new HotelBaseRequest();
			hotelRequest.init(getActivityName(), null,
					HotelNetOperator.createUploadCallBack(this, option, flag));
			mRequest = hotelRequest.execute(option, this);
			mRequest.setFlag(preQuest);

			if (mRequest != null) {
				activeRequests.add(mRequest);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mRequest;
	}

	/**
	 * Does nothing while the dialog is already up. Otherwise it dismisses any open dialog and
	 * shows it only while isAlive() holds; a failing show is logged rather than thrown.
	 */
	public void showLoading2(ElongRequest request) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		dismissAllDialog();

		if(isAlive()){
			try {
				loadingDialog.show();
			} catch (Exception e) {
				LogWriter.logException("BaseVolleyActivity", "showLoading", (Throwable) e);

			}
		}

	}

	/**
	 * Hands the request to the dialog before it is shown.
	 */
	public void bindDialogRequest(ElongRequest request) {
		if (loadingDialog != null)
			loadingDialog.setRequest(request);
	}

	private void initLoadingDialog() {
		loadingDialog = new HttpLoadingDialog(this,
				R.style.ih_MyLoadingDialogStyle);
	}

	/**
	 * Only flagged requests bring up the loading dialog, but every request that starts hides the
	 * network error view.
	 */
	@Override
	public void onTaskReady(ElongRequest request) {
		if (request.getFlag()) {
			bindDialogRequest(request);
			showLoading2(request);
		}
		hideNetErrorView();
	}

	/**
	 * Flagged requests always show the error view on timeout; unflagged ones only when
	 * shouldShowNetError agrees.
	 */
	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		if (request.getFlag()) {
			showNetErrorView();
		} else {
			if (shouldShowNetError(request))
				showNetErrorView();
		}
	}

	/**
	 * Errors arriving while the activity is finishing are dropped. A flagged request that does not
	 * qualify for the error view still has its loading dialog dismissed.
	 */
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError error) {
		if (request.getFlag()) {
			if(finishing || isFinishing()){
				return;
			}
			if (shouldShowNetError(request))
				showNetErrorView();
			else
				dismissAllDialog();
		} else {
			if(finishing || isFinishing()){
				return;
			}
			if (shouldShowNetError(request))
				showNetErrorView();
		}
	}

	/**
	 * A null tag cancels every non-null request in both lists. Any request whose option has queue
	 * level 0 is always skipped. Cancelled requests are not removed from either list.
	 */
	@Override
	public void cancelPendingRequests(final HotelAPI requestTag) {
		if (requestTag == null) {
			for (ElongRequest elongRequest : activeRequests) {
				if (elongRequest == null
						|| (elongRequest.getOption() != null && elongRequest
								.getOption().getQueneLev() == 0)) {
					continue;
				}
				elongRequest.cancel();
			}
			for (ElongRequest elongRequest : pendingRequests) {
				if (elongRequest == null
						|| (elongRequest.getOption() != null && elongRequest
								.getOption().getQueneLev() == 0)) {
					continue;
				}
				elongRequest.cancel();
			}
		} else {
			for (ElongRequest elongRequest : activeRequests) {
				if (elongRequest == null
						|| (elongRequest.getOption() != null && elongRequest
								.getOption().getQueneLev() == 0)) {
					continue;
				}
				// With a tag, active requests are cancelled only when isRequestFinished() is true
				// and their endpoint is the same instance as the tag; pending ones only need the
				// same endpoint.
				if (elongRequest.isRequestFinished()
						&& elongRequest.getOption().getHusky() == requestTag) {
					elongRequest.cancel();
				}
			}
			for (ElongRequest elongRequest : pendingRequests) {
				if (elongRequest == null
						|| (elongRequest.getOption() != null && elongRequest
								.getOption().getQueneLev() == 0)) {
					continue;
				}
				if (elongRequest.getOption().getHusky() != requestTag) {
					continue;
				}
				elongRequest.cancel();
			}
		}
	}

	private boolean shouldShowNetError(ElongRequest request) {
		boolean show = false;
		// Checks whether this runtime class is assignable from any entry's clz, meaning that clz
		// is this class or a subclass of it.
		if (NetErrorEnum.values().length > 0) {
			for (NetErrorEnum nee : NetErrorEnum.values()) {
				if (getClass().isAssignableFrom(nee.clz)) {
					show = true;
				}
			}
		}
		if (shouldIgnoreNetError(request)) {
			show = true;
		}
		return show;
	}

	/**
	 * The loading dialog is dismissed only for flagged requests, matching onTaskReady, which only
	 * shows it for them.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		if (request.getFlag()) {
			dismissAllDialog();
		}

		// In debug mode it logs the endpoint, the built option and the response serialised to JSON
		// before the response is handled.
		if (IConfig.isDebugMode()) {
			Log.e("elong network", request.getOption().getHusky().toString());
			Log.e("elong network", request.getOption().build());
			Log.e("elong network", JSON.toJSONString(response));
		}

		handleResponse(request, response);
	}

	@Override
	public void onTaskCancel(ElongRequest request) {
	}

	public void dismissAllDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The dialog must exist before any request's onTaskReady tries to show it.
		initLoadingDialog();
		if (isScreenshotEnabled()) {
			screenshotObserver = new ScreenshotObserver(handler, this, this,
					this);
		}

		if (isScreenshotActionEnabled()) {
			screenshotActionHandler = new ScreenshotActionHandler(this);
		}

		initCtripPromotion();

	}

	@Override
	protected void onDestroy() {
		// Passing null cancels every tracked request except those at queue level 0.
		cancelPendingRequests(null);
		dismissAllDialog();

		if (loadingDialog != null) {
			loadingDialog.stopLoadingAnimation();
		}
		if (isScreenshotEnabled()) {
			if (screenshotObserver != null) {
				screenshotObserver.stopObserving();
				screenshotObserver.release();
			}

			screenshotObserver = null;
		}

		if (isScreenshotActionEnabled()) {
			if (screenshotActionHandler != null) {
				if (screenshotActionHandler.isShowing()) {
					screenshotActionHandler.dismiss();
				}
			}

			screenshotActionHandler = null;
		}
		// Runs before super.onDestroy(). It has no effect if onPause already recorded the stay
		// time while finishing.
		recordStayTime();
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		resumed = false;
		// Iterates over a snapshot, so removing from activeRequests inside the loop is allowed.
		Iterator<ElongRequest> iterator = activeRequests.iterator();
		while(iterator.hasNext()){
			ElongRequest request = iterator.next();
			if (request == null
					|| (request.getOption() != null && request
							.getOption().getQueneLev() == 0)) {
				continue;
			}
			// Only requests for which isRequestFinished() is true and isFinished() is false are
			// cancelled and moved to pendingRequests, so onResume can retry them.
			if (request.isRequestFinished() && !request.isFinished()) {
				request.cancel();
				activeRequests.remove(request);
				pendingRequests.add(request);
			}
		}
		
		if (isScreenshotEnabled()) {
			if (screenshotObserver != null) {
				screenshotObserver.stopObserving();
			}
		}
		pauseTime = System.currentTimeMillis();
		// A finishing activity reports its session time here, since onDestroy's later call is then
		// skipped by stayTimeRecorded.
		if (isFinishing()) {
			recordStayTime();
		}
		// For example, resumeTime 1000 and pauseTime 4500 report a stay of 3500 ms as event type
		// 5. Both stamps are then reset to now, so a second pause without a resume measures 0 and
		// records nothing.
		if (pauseTime - resumeTime > 0) {
			RecordTechniqueMvt.recordPageTime(
					this,
					getClass().getSimpleName(),
					"hotel_staytime", resumeTime, pauseTime);

			ApposeApicultureEntity apposeEntity = new ApposeApicultureEntity();
			apposeEntity.setPt(HotelDotUtils.mapPageName(this.getClass()
					.getSimpleName()));
			apposeEntity.setStayTime(pauseTime - resumeTime);
			
			apposeEntity.setEventType(5);
			apposeEntity.setBiz(HotelProjecMarktTools.getProjectMarkName((Context) this));
			HotelDotUtils.saveApicultureRecord(4L, apposeEntity);

			resumeTime = System.currentTimeMillis();
			pauseTime = System.currentTimeMillis();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts both the visible-span clock and the session clock used by recordStayTime.
		resumeTime = System.currentTimeMillis();// 记录时间
		sessionStartTime = System.currentTimeMillis();
		resumed = true;
		// Each parked request is retried and tracked again; the list is cleared only after the
		// loop has finished with it.
		for (ElongRequest elongRequest : pendingRequests) {
			if (elongRequest != null) {
				elongRequest.retryRequest();
				activeRequests.add(elongRequest);
			}
		}
		pendingRequests.clear();
		
		if (isScreenshotEnabled()) {
			// Recreates the observer if onDestroy or a disabled onCreate left it null, then starts
			// observing again after onPause stopped it.
			if (screenshotObserver == null) {
				screenshotObserver = new ScreenshotObserver(handler, this,
						this, this);
			}

			screenshotObserver.startObserving();
		}
		
		// Every resume records event type 4 for this page, with the subclass's extra info attached
		// when getExtraEntity returns one.
		ApposeApicultureEntity entity = new ApposeApicultureEntity();
		entity.setPt(HotelDotUtils.mapPageName(this.getClass().getSimpleName()));
		entity.setEventType(4);
		entity.setBiz(HotelProjecMarktTools.getProjectMarkName((Context) this));
		ApposeApicultureEntitf extra = getExtraEntity();
		if(extra!=null)
		{
			entity.setEtinf(extra);
		}
		HotelDotUtils.saveApicultureRecord(4L,
				entity);
	}

	public boolean isPageResumed() {
		return resumed;
	}

	/* start network error code */
	protected void showNetErrorView() {
		dismissAllDialog();
		NetErrorEnum nee = null;
		NetErrorEnum[] enums = NetErrorEnum.values();
		for (NetErrorEnum netErrorEnum : enums) {
			if (getClass().isAssignableFrom(netErrorEnum.clz)) {
				nee = netErrorEnum;
			}
		}

		NetErrorHandler.NetErrorConfig config = new NetErrorHandler.NetErrorConfig();
		// The error view is only built when the current layout contains the view with id
		// hotel_neterror_view; other pages show nothing.
		View errorView = findViewById(R.id.hotel_neterror_view);
		if (errorView != null) {
			if(nee!=null)
			{
				config.actionText = nee.actionS;
				config.messageText = nee.msgS;
				config.showImage = nee.imageShow;
				config.showMessage = nee.msgShow;
				config.showAction = nee.actionShow;
			}
				NetErrorHandler netErrorHandler = new NetErrorHandler(
						this, errorView);
				netErrorHandler.setNetErrorListener(this);
				netErrorHandler.setConfig(config);
				netErrorHandler.build();
		}
	}

	protected void hideNetErrorView() {
		View errorView = findViewById(R.id.hotel_neterror_view);
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
	}

	/**
	 * Default false; subclasses may override it per request, and shouldShowNetError consults it.
	 */
	public boolean shouldIgnoreNetError(ElongRequest request) {
		return false;
	}

	/* end network error code */
	/*************************记录页面停留时间*******************************************/
	public void recordStayTime() {
		if (stayTimeRecorded) {
			return;
		}
		sessionEndTime = System.currentTimeMillis();
		if (sessionEndTime - sessionStartTime > 0) {

			ApposeApicultureEntity apposeEntity = new ApposeApicultureEntity();
			apposeEntity.setPt(HotelDotUtils.mapPageName(this.getClass()
					.getSimpleName()));
			apposeEntity.setEventType(7);
			apposeEntity.setStayTime(sessionEndTime - sessionStartTime);
			apposeEntity.setBiz(HotelProjecMarktTools.getProjectMarkName((Context) this));
			HotelDotUtils.saveApicultureRecord(4L, apposeEntity);

		}
		sessionEndTime = System.currentTimeMillis();
		sessionStartTime = System.currentTimeMillis();
		stayTimeRecorded = true;
	}

	@Override
	public boolean isScreenshotActionShowing() {
		return screenshotActionHandler != null
				&& screenshotActionHandler.isShowing();
	}

	@Override
	public void logScreenshot(String path) {
		Log.e("ScreenShotPopupWindow", "onScreenShot      " + path);
	}

	/**
	 * Default null. onScreenshotAction and shareScreenshot do nothing unless a subclass returns
	 * hotel details here.
	 */
	public HotelDetailsResponse initDelayHandler() {
		return null;
	}

	/**
	 * Optional share info for the screenshot handler; null means none is set.
	 */
	public HotelResponseShareInfo monitorMainThread() {
		return null;
	}

	/**
	 * Creates the action handler on demand, gives it the hotel details and any share info, then
	 * opens the action window for the screenshot path.
	 */
	@Override
	public void onScreenshotAction(String path) {
		HotelDetailsResponse delayEntity = initDelayHandler();
		if (delayEntity != null) {
			if (screenshotActionHandler == null) {
				screenshotActionHandler = new ScreenshotActionHandler(
						this);
			}

			screenshotActionHandler.setHotelDetails(delayEntity);
			HotelResponseShareInfo shareEntity = monitorMainThread();
			if (shareEntity != null) {
				screenshotActionHandler.setShareInfo(shareEntity);
			}

			screenshotActionHandler.showActionWindow(path);
		}
	}

	// 增加每个页面的附加信息
	protected ApposeApicultureEntitf getExtraEntity() {
		return null;
	}

	/**
	 * Forwards the cancel only if a handler was ever created.
	 */
	@Override
	public void onScreenshotCancel(String path) {
		if (screenshotActionHandler != null) {
			screenshotActionHandler.cancel(path);
		}
	}

	@Override
	public void onScreenshotFinished() {

	}

	/**
	 * Needs hotel details from initDelayHandler just like onScreenshotAction; without them the
	 * share is skipped.
	 */
	@Override
	public void shareScreenshot(String path) {
		HotelDetailsResponse delayEntity = initDelayHandler();
		if (delayEntity != null) {
			if (screenshotActionHandler == null) {
				screenshotActionHandler = new ScreenshotActionHandler(
						this);
			}
			HotelResponseShareInfo shareEntity = monitorMainThread();
			if (shareEntity != null) {
				screenshotActionHandler.setShareInfo(shareEntity);
			}
			screenshotActionHandler.setHotelDetails(delayEntity);
			screenshotActionHandler.shareScreenshot(path);
		}
	}

	/** Screenshot window action "share the screenshot". */
	@Override
	public void onShareScreen(String info) {
		shareScreenshot(info);
	}

	/** Screenshot window action "share the page link": shared as the screenshot with its share info. */
	@Override
	public void onShareLink(String info) {
		shareScreenshot(info);
	}

	/** Screenshot window action "feedback": the page's screenshot report. */
	@Override
	public void onFeedback(String info) {
		reportScreenshotEvent();
	}

	@Override
	public String getTraceName() {
		return null;
	}
	
	@Override
	public void reportScreenshotEvent() {
		// Built fresh for each report and saved under the same 4L key that the page-time events
		// use.
		ApposeApicultureEntity apposeEntity = new ApposeApicultureEntity();
		apposeEntity.setPt(HotelDotUtils.mapPageName(this.getClass()
				.getSimpleName()));// 页面标识
		apposeEntity.setTri("hotel_screenshot");//事件id
		apposeEntity.setEventType(2);//事件类型
		apposeEntity.setSubEventType(3);//事件细分类型
		apposeEntity.setBiz(HotelProjecMarktTools.getProjectMarkName((Context) this));// 项目标识
		HotelDotUtils.saveApicultureRecord(4L, apposeEntity);

	}

	/**
	 * Only in the target environment does it call getInstance() on the promotion singleton; the
	 * returned instance is not kept.
	 */
	private void initCtripPromotion() {
		if (HotelEnvironmentUtils.isTargetEnvironment(this)) {
			UserPropertyCtripPromotion.getInstance();
		}
	}
}
