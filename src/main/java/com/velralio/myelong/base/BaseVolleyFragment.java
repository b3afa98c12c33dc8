/*
 * Fragment counterpart of BaseVolleyActivity: it sends requests through RequestExecutor with
 * itself as callback, keeps them, and shows loading and timeout dialogs only for requests started
 * with displayDialogs true. The dialogs are built on the host activity, and show checks use
 * getActivity() and isFinishing() in place of isAlive(). Requests with a non-zero queue level are
 * parked in onPause, retried in onResume and cancelled in onDestroy.
 */
package com.velralio.myelong.base;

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
import com.velralio.lib.ui.view.dialog.HttpLoadingDialog;
import com.velralio.lib.ui.view.dialog.HttpTimeoutDialog;
import com.velralio.lib.ui.view.dialog.IHttpErrorConfirmListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseVolleyFragment<T extends IResponse<?>> extends
		PluginBaseFragment implements IResponseCallback, IHttpErrorConfirmListener {
	private HttpLoadingDialog loadingDialog;
	private HttpTimeoutDialog timeoutDialog;
	private List<ElongRequest> requests = new ArrayList<ElongRequest>();
	private List<ElongRequest> pausedRequests = new ArrayList<ElongRequest>();

	/**
	 * The host activity is the dialog context, so this needs an attached fragment; onCreate calls
	 * it after super.onCreate, by which point getActivity() is set.
	 */
	private void initDialogs() {
		loadingDialog = new HttpLoadingDialog(getActivity());
		timeoutDialog = new HttpTimeoutDialog(getActivity());
	}
	
	/**
	 * Both dialogs follow the request that most recently reached onTaskReady, and this fragment
	 * becomes the timeout dialog's confirm listener.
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
	 * A null clazz falls back to BaseResponse; an exception from execute is printed and yields
	 * null, returned untracked. displayDialogs becomes the request flag read by the task
	 * callbacks.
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
	 * The same as executeRequest: the request goes out with the api and is parsed into clazz.
	 */
	public ElongRequest requestHttp(RequestOption option, IHusky api, Class<? extends IResponse<?>> clazz, boolean displayDialogs) {
		return executeRequest(option, api, clazz, displayDialogs);
	}

	public void showLoadingDialog() {
		if(loadingDialog.isShowing()) {
			return;
		}
		dismissDialogs();
		// A detached fragment returns null from getActivity(), so nothing is shown without a live
		// host.
		if (getActivity() != null && !getActivity().isFinishing()) {
			loadingDialog.show();
		}
	}
	
	public void showTimeoutDialog() {
		if(timeoutDialog.isShowing()) {
			return;
		}
		dismissDialogs();
		if (getActivity() != null && !getActivity().isFinishing()) {
			timeoutDialog.show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialogs();
	}
	
	@Override
	public void onDestroy() {
		// Queue-level-0 requests are spared; all others, tracked or paused, are cancelled before
		// the dialogs close.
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
	public void onPause() {
		// cancel queued requests and keep them to be retried in onResume
		Iterator<ElongRequest> itor = requests.iterator();
		while (itor.hasNext()) {
			ElongRequest request = itor.next();
			if(request.getOption().getQueneLev() == 0) {
				continue;
			}
			// Only entries with isRequestFinished() true and isFinished() false are cancelled and
			// parked; removal goes through the iterator to avoid ConcurrentModificationException.
			if (request.isRequestFinished() && !request.isFinished()) {
				request.cancel();
				itor.remove();
				pausedRequests.add(request);
			}
		}
		super.onPause();
	};
	
	@Override
	public void onResume() {
		for (ElongRequest request : pausedRequests) {
			request.retryRequest();
			requests.add(request);
		}
		// Cleared only after every paused request has been retried and moved back into requests.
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
			// The toast needs a host activity, so it is skipped once the fragment is detached.
			if(getActivity() != null) {
				ToastUtil.showCenter(getActivity(), getString(R.string.uc_network_error));
			}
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

}
