/*
 * Base activity that sends network requests through RequestExecutor with itself as the callback,
 * keeps every request it starts, and drives one loading dialog and one timeout dialog from the
 * task callbacks. Only requests started with displayDialogs true carry the flag that lets the
 * callbacks bind, show, swap and close the dialogs. Tracked requests with a non-zero queue level
 * are parked in onPause, retried in onResume and cancelled in onDestroy. It also offers status bar
 * setup helpers.
 */
package com.velralio.myelong.base;

import android.graphics.Color;
import android.os.Bundle;

import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.lib.ui.view.StatusBarHeightView;
import com.velralio.lib.ui.view.dialog.HttpLoadingDialog;
import com.velralio.lib.ui.view.dialog.HttpTimeoutDialog;
import com.velralio.lib.ui.view.dialog.IHttpErrorConfirmListener;
import com.velralio.lib.ui.view.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseVolleyActivity<T extends IResponse<?>> extends
		PluginBaseActivity implements IResponseCallback, IHttpErrorConfirmListener {
	private HttpLoadingDialog loadingDialog;
	private HttpTimeoutDialog timeoutDialog;
	/**
	 * Filled by executeRequest and by onResume; nothing here removes an entry when its request
	 * completes, only onPause moves entries out.
	 */
	private List<ElongRequest> requests = new ArrayList<ElongRequest>();
	private List<ElongRequest> pausedRequests = new ArrayList<ElongRequest>();

	protected StatusBarHeightView statusBarHeightView;
	
	private void initDialogs() {
		loadingDialog = new HttpLoadingDialog(this);
		timeoutDialog = new HttpTimeoutDialog(this);
	}
	
	/**
	 * The status bar is always initialised; tint true then applies the colour through the animated
	 * layout path with the protected statusBarHeightView field, while tint false stops after
	 * initialising, as setupHeader does.
	 */
	public void applyStatusBar(boolean tint, int statusColor) {
		StatusBarUtil.initStatusBar(this);
		if(tint) {
			applyStatusBarWithAnimation(tint, statusColor);
		}
	}
	
	public void applyStatusBarLayout(boolean tint, int statusColor, boolean needAnimation) {
		StatusBarUtil.applyStatusBar(this, statusBarHeightView, tint, statusColor, needAnimation);
	}
	
	public void applyStatusBarWithAnimation(boolean tint, int statusColor) {
		applyStatusBarLayout(tint, statusColor, true);
	}
	
	/**
	 * Null-checked, unlike the other dialog methods, so it is usable before onCreate builds the
	 * dialogs; true only while the loading dialog is visible.
	 */
	public boolean isRequesting() {
		return loadingDialog != null && loadingDialog.isShowing();
	}

	/**
	 * Both dialogs point at the same request, so with several flagged requests they follow
	 * whichever reached onTaskReady last; this activity becomes the timeout dialog's confirm
	 * listener.
	 */
	public void bindRequestDialogs(ElongRequest request) {
		loadingDialog.setRequest(request);
		timeoutDialog.setRequest(request);
		timeoutDialog.setConfirmListener(this);
	}
	
	public void dismissDialogs() {
		if(loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if(timeoutDialog.isShowing()) {
			timeoutDialog.dismiss();
		}
	}
	
	public ElongRequest executeRequest(RequestOption option, IHusky api, Class<? extends IResponse<?>> clazz) {
		return executeRequest(option, api, clazz, false);
	}
	
	/**
	 * A null clazz falls back to BaseResponse. If execute throws, the exception is printed and
	 * null is returned untracked, so callers must check for null. displayDialogs is stored as the
	 * request flag that the task callbacks read.
	 */
	public ElongRequest executeRequest(RequestOption option, IHusky api, Class<? extends IResponse<?>> clazz, boolean displayDialogs) {
		if(clazz != null) {
			option.setBeanClass(clazz);
		} else {
			option.setBeanClass(BaseResponse.class);
		}
		option.setHusky(api);
		ElongRequest request = null;
		try {
			request = RequestExecutor.execute(option, this);
			request.setFlag(displayDialogs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (request != null) {
			requests.add(request);
		}
		return request;
	}
	
	/**
	 * Closing both dialogs first means the timeout dialog is replaced rather than stacked; showing
	 * happens only while isAlive() is true.
	 */
	public void showLoadingDialog() {
		if(loadingDialog.isShowing()) {
			return;
		}
		dismissDialogs();
		if (isAlive()) {
			loadingDialog.show();
		}
	}
	
	public void showTimeoutDialog() {
		if(timeoutDialog.isShowing()) {
			return;
		}
		dismissDialogs();
		if (isAlive()) {
			timeoutDialog.show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Dialogs are built before the parent's onCreate, so anything reached from there finds
		// them; the dismiss and show methods use them without null checks.
		initDialogs();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		// Requests with queue level 0 keep running; every other tracked or paused request is
		// cancelled before the dialogs close.
		for (ElongRequest request : requests) {
			if(request.getOption().getQueneLev() == 0) {
				continue;
			}
			request.cancel();
		}
		for (ElongRequest request : pausedRequests) {
			if(request.getOption().getQueneLev() == 0) {
				continue;
			}
			request.cancel();
		}
		dismissDialogs();
		super.onDestroy();
	}
	
	@Override
	public void onHttpContinue(ElongRequest request) {
		showLoadingDialog();
	}
	
	@Override
	public void onHttpErrorConfirm(ElongRequest request) {
		
	}
	
	@Override
	protected void onPause() {
		// cancel queued requests and keep them to be retried in onResume
		Iterator<ElongRequest> itor = requests.iterator();
		while (itor.hasNext()) {
			ElongRequest request = itor.next();
			if(request.getOption().getQueneLev() == 0) {
				continue;
			}
			// Only entries whose isRequestFinished() is true and isFinished() is false are
			// cancelled and parked; removal goes through the iterator to avoid
			// ConcurrentModificationException.
			if (request.isRequestFinished() && !request.isFinished()) {
				request.cancel();
				itor.remove();
				pausedRequests.add(request);
			}
		}
		super.onPause();
	};
	
	@Override
	protected void onResume() {
		for (ElongRequest request : pausedRequests) {
			request.retryRequest();
			requests.add(request);
		}
		// Cleared after the loop, since changing the list while iterating it would throw
		// ConcurrentModificationException.
		pausedRequests.clear();
		super.onResume();
	}
	
	@Override
	public void onTaskCancel(ElongRequest request) {
		
	}
	
	@Override
	public void onTaskDoing(ElongRequest request) {
		
	}
	
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError error) {
		if(request.getFlag()) {
			dismissDialogs();
			ToastUtil.showCenter(this, getString(R.string.uc_network_error));
		}
	}
	
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		if(request.getFlag()) {
			dismissDialogs();
		}
	}
	
	@Override
	public void onTaskReady(ElongRequest request) {
		if(request.getFlag()) {
			bindRequestDialogs(request);
			showLoadingDialog();
		}
	}
	
	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		if(request.getFlag()) {
			showTimeoutDialog();
		}
	}
	
	public void setupHeader()
	{
		applyStatusBar(false, Color.TRANSPARENT);
	}

}
