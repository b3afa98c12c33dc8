/*
 * Tracks the requests this fragment starts, parks and retries them across pause and resume, and
 * cancels those with nonzero queue level on destroy. One loading dialog and one timeout dialog,
 * tied to the host activity, are shown or hidden by the callbacks only for requests whose flag is
 * true.
 */
package com.dp.android.elong.base;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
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

public abstract class BaseVolleyFragment<T extends IResponse<?>> extends PluginBaseFragment implements IResponseCallback , IHttpErrorConfirmListener {
	private HttpLoadingDialog loadingDialog;

	private HttpTimeoutDialog timeoutDialog;
	
	private List<ElongRequest> runningList = new ArrayList<>();
	
	private List<ElongRequest> waitingList = new ArrayList<>();

	/**
	 * Uses getActivity(), so dialogs built before the fragment is attached receive a null
	 * activity. The loading dialog uses MyLoadingDialogStyle.
	 */
	private void ensureDialogs() {
		if (loadingDialog == null || timeoutDialog == null) {
			loadingDialog = new HttpLoadingDialog(getActivity(), R.style.MyLoadingDialogStyle);
			timeoutDialog = new HttpTimeoutDialog(getActivity());

		}

	}

	public void bindDialogRequest(ElongRequest request) {
		ensureDialogs();
		loadingDialog.setRequest(request);
		timeoutDialog.setRequest(request);
		timeoutDialog.setConfirmListener(this);
	}

	/**
	 * 隐藏所有弹框
	 */
	public void dismissAllDialog() {
		ensureDialogs();
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		if (timeoutDialog.isShowing()) {
			timeoutDialog.dismiss();
		}

	}

	public void showLoading() {
		ensureDialogs();
		if (loadingDialog.isShowing()) {
			return;
		}
		dismissAllDialog();
		// Shown only while the host activity exists and is not finishing.
		if (getActivity() != null && !getActivity().isFinishing()) {
			loadingDialog.show();
		}

	}

	public void showTimeout() {
		ensureDialogs();
		if (timeoutDialog.isShowing()) {
			return;
		}
		dismissAllDialog();
		if (getActivity() != null && !getActivity().isFinishing()) {
			timeoutDialog.show();
		}
	}

	@Override
	public void onDestroy() {
		// Queue level 0 requests are never cancelled here.
		for (ElongRequest request : runningList) {
			if (request.getOption().getQueneLev() == 0) {
				continue;
			}
			request.cancel();
		}
		for (ElongRequest request : waitingList) {
			if (request.getOption().getQueneLev() == 0) {
				continue;
			}
			request.cancel();
		}
		dismissAllDialog();
		super.onDestroy();
	}

	@Override
	public void onHttpContinue(ElongRequest request) {
		showLoading();
	}
	
	@Override
	public void onPause() {
		Iterator<ElongRequest> iterator = runningList.iterator();
		while (iterator.hasNext()) {
			ElongRequest request = iterator.next();
			if (request.getOption().getQueneLev() == 0) {
				continue;
			}
			// Only tracked requests reporting isRequestFinished but not isFinished are cancelled
			// and moved to waitingList through the iterator, for onResume to retry.
			if (request.isRequestFinished() && !request.isFinished()) {
				request.cancel();
				iterator.remove();
				waitingList.add(request);
			}
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// Retried requests return to runningList; clearing after the loop keeps the for-each
		// valid.
		for (ElongRequest request : waitingList) {
			request.retryRequest();
			runningList.add(request);
		}
		waitingList.clear();
		super.onResume();
	}

	@Override
	public void onTaskCancel(ElongRequest request) {
		// Cancelling a flagged request also hides the dialogs.
		if(request.getFlag()){
			dismissAllDialog();
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError error) {
		if (request.getFlag()) {
			dismissAllDialog();
			Utils.showToast(getActivity(), R.string.network_error, true);
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		if (request.getFlag()) {
			dismissAllDialog();
		}
	}

	@Override
	public void onTaskReady(ElongRequest request) {
		if(request.getFlag()){
			bindDialogRequest(request);
			showLoading();
		}
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		if(request.getFlag()){
			showTimeout();
		}
	}

	/**
	 * A null responseClass falls back to BaseResponse. A request is flagged and tracked only if
	 * execute returned one; the flag, taken from needRemoveSame, decides whether the dialog
	 * callbacks react.
	 */
	public ElongRequest requestHttp(RequestOption option, IHusky husky, Class<? extends IResponse<?>> responseClass,
			boolean needRemoveSame) {
		if (responseClass != null) {
			option.setBeanClass(responseClass);
		} else {
			option.setBeanClass(BaseResponse.class);
		}
		option.setHusky(husky);
		ElongRequest request = null;
		try {
			request = RequestExecutor.execute(option, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// In debug mode the header, the husky and the whole option as JSON are logged at error
		// level, even when execute failed.
		if (IConfig.isDebugMode()) {
			Log.e("elong request:head", option.getHttpHeader().toString());
			Log.e("elong request:api", husky.toString());
            Log.e("elong request:data", JSON.toJSONString(option));
		}
		if (request != null) {
			request.setFlag(needRemoveSame);
			runningList.add(request);
		}
		return request;
	}

	@Override
	public void onHttpErrorConfirm(ElongRequest request) {

	}

	@Override
	public void onTaskDoing(ElongRequest request) {

	}
}
