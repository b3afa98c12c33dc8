/*
 * Adds request tracking and loading and timeout dialogs to BaseActivity. requestHttp fills in a
 * RequestOption, runs it through RequestExecutor with this activity as callback and adds the
 * request to runningList. The onTask callbacks show or dismiss the dialogs only for requests whose
 * flag was set from needLogging. onPause cancels some running requests and parks them in
 * waitingList, onResume retries and returns every waiting one, and onDestroy cancels tracked
 * requests whose queue level is not 0. Several helpers read a JSON response, return true on error
 * and show its message or a fixed fallback.
 */
package com.velralio.payment.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.lib.ui.view.dialog.HttpLoadingDialog;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.booking.utils.SupportBankUtil;
import com.velralio.payment.dialogutil.HttpTimeoutDialog;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.dialogutil.IPayChinaAirErrorListener;
import com.velralio.payment.dialogutil.IPayErrorListener;
import com.velralio.payment.dialogutil.PaymentDialogUtil;
import com.velralio.payment.entity.BtnMessageInfo;
import com.velralio.payment.utils.PaymentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the request callback and the dialog confirm listener so that passing this to
 * RequestExecutor and to the timeout dialog routes their events here.
 */
public abstract class BaseNetActivity<T extends IResponse<?>> extends BaseActivity
							implements IResponseCallback,IHttpErrorConfirmListener {
	
	/**
	 * Compared with the error code in onTaskError to choose between the two link error messages.
	 */
	private static final int CODE_NETWORK_ERROR = 101;

	/**
	 * Both dialogs are created in onCreate; before that, showLoading, showTimeout,
	 * dismissAllDialog and bindDialogRequest would throw NullPointerException.
	 */
	private HttpLoadingDialog loadingDialog;
	private HttpTimeoutDialog timeoutDialog;

	/**
	 * Every request started through requestHttp is added here.
	 */
	private List<ElongRequest> runningList;
	/**
	 * Requests cancelled in onPause, waiting to be retried in onResume.
	 */
	private List<ElongRequest> waitingList;

	public BaseNetActivity() {
		runningList = new ArrayList<ElongRequest>();
		waitingList = new ArrayList<ElongRequest>();
	}

	private void disableAutoFill() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
		}
	}

	private void initDialog() {
		loadingDialog = new HttpLoadingDialog(this);
		timeoutDialog = new HttpTimeoutDialog(this);
	}

	private void payErrorSendBroadCast(String confirmCode){
		Intent intent =new Intent();
		// The chosen button's code goes out in the "code" extra of an implicit broadcast with
		// action "flag_receiver_code".
		intent.putExtra("code", confirmCode);
		intent.setAction("flag_receiver_code");
		this.sendBroadcast(intent);
	}

	public void bindDialogRequest(ElongRequest request) {
		loadingDialog.setRequest(request);
		timeoutDialog.setRequest(request);
		// With this as confirm listener, the timeout dialog's buttons land in onHttpErrorConfirm
		// and onHttpContinue, which shows the loading dialog again.
		timeoutDialog.setConfirmListener(this);
	}

	/**
	 * 判断返回的响应内容是否错误
	 * 
	 * @param IsError
	 *            要解析的Json 内容
	 */
	public boolean checkResponseIsError(String IsError) {
		// Returns false only when IsError is false or missing. When true, it shows ErrorMessage
		// or, if empty, the unknown-error text. Any exception, such as unparsable text, also shows
		// that text and returns true.
		String error = getString(R.string.payment_unknown_error);

		try {
			JSONObject IsErrorJson = JSON.parseObject(IsError);
			if (!IsErrorJson.getBooleanValue("IsError")) {
				return false;
			} else {
				if (!PaymentUtil.isEmptyObject((Object)IsErrorJson.getString("ErrorMessage")))
				{
					error = IsErrorJson.getString("ErrorMessage");
				}	

				PaymentUtil.showInfoMessage(BaseNetActivity.this, error);
				return true;
			}
		} catch (Exception e) {
			PaymentUtil.showInfoMessage(BaseNetActivity.this, error);
			return true;
		}
	}

	public void dismissAllDialog() {
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();

		if (timeoutDialog.isShowing())
			timeoutDialog.dismiss();
	}

	/**
	 * Both buttons finish the activity, so the dialog only tells the user before the screen
	 * closes.
	 */
	public void errorBackDialog() {
		PaymentUtil.showConfirmDialog(this, "获取信息失败，请刷新重试", "取消", "确定",
				new IHttpErrorConfirmListener() {
					@Override
					public void onHttpErrorConfirm(ElongRequest request) {
						BaseNetActivity.this.finish();
					}

					@Override
					public void onHttpContinue(ElongRequest request) {
						BaseNetActivity.this.finish();
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		disableAutoFill();

		super.onCreate(savedInstanceState);

		// Runs after super.onCreate, which has already called every hook up to requestServerData,
		// so those hooks must not touch the loading or timeout dialogs directly.
		initDialog();
	}

	@Override
	protected void onDestroy() {

		for (ElongRequest request : runningList) {
			// Requests with queue level 0 are skipped and keep running after the activity is
			// destroyed.
			if(request.getOption().getQueneLev() == 0){
			    continue;
			}
			// Every running and waiting request with a nonzero level is cancelled.
			request.cancel();
		}

		for (ElongRequest request : waitingList){
			if(request.getOption().getQueneLev() == 0){
			    continue;
			}
			request.cancel();
		}

		super.onDestroy();
	}

	@Override
	public void onHttpContinue(ElongRequest request) {
		showLoading();
	}

	@Override
	public void onHttpErrorConfirm(ElongRequest request) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In secureMode the menu key offers to open PaymentConfig's result activity class; the
		// event still goes on to super, so it is not consumed.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			 if (PaymentConfig.secureMode) {
                 PaymentDialogUtil.showHttpErrorWithButtons(this, null, null, "进入网络应用调试页面", "确认", "取消", new IHttpErrorConfirmListener() {

                     @Override
                     public void onHttpErrorConfirm(ElongRequest request) {
                         if (PaymentConfig.getResultActivityClass() != null) {
                             startActivity(new Intent(BaseNetActivity.this, PaymentConfig.getResultActivityClass()));
                         }
                     }
                     @Override
                     public void onHttpContinue(ElongRequest request) {
                     	
                     }
                 });
             }

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Running requests with a nonzero queue level whose isRequestFinished() is true and
		// isFinished() is false are cancelled and moved to waitingList. They are gathered in a
		// separate list first because removing from runningList inside the loop would throw
		// ConcurrentModificationException.
		List<ElongRequest> pauseList = new ArrayList<ElongRequest>();

		for (ElongRequest runningRequest : runningList) {
			if(runningRequest.getOption().getQueneLev() == 0){
			    continue;
			}
			if (runningRequest.isRequestFinished()
					&& !runningRequest.isFinished()) {
				runningRequest.cancel();

				pauseList.add(runningRequest);
			}
		}

		if (pauseList.size() > 0) {
			runningList.removeAll(pauseList);
			waitingList.addAll(pauseList);
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// Every waiting request is retried and moved back to runningList, leaving waitingList
		// empty; the separate list again avoids changing waitingList while iterating it.
		List<ElongRequest> pauseRequest = new ArrayList<ElongRequest>();

		for (ElongRequest wait : waitingList) {
			wait.retryRequest();

			pauseRequest.add(wait);
		}

		if(!pauseRequest.isEmpty()) {
			runningList.addAll(pauseRequest);
			waitingList.removeAll(pauseRequest);
		}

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
		// Only flagged requests get UI. Error code 101 shows the server link message and any other
		// code the network link message.
		if (request.getFlag()) {
			dismissAllDialog();

			if (error.getErrorCode() != CODE_NETWORK_ERROR) {
				PaymentUtil.showInfoMessageRes(this, R.string.payment_network_link_error, true);
			} else {
				PaymentUtil.showInfoMessageRes(this, R.string.payment_server_link_error, true);
			}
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
		if (request.getFlag()) {
			// The request is bound to both dialogs before loading shows, so the dialogs act on the
			// right request.
			bindDialogRequest(request);
			showLoading();
		}
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		if (request.getFlag()) {
			showTimeout();
		}
	}


	/**
	 * Returns false when IsError is false or missing. ErrorCode "-1" calls the listener, shows a
	 * buttonless error dialog and returns true. Otherwise one parsed button gives a one-button
	 * dialog, two or more use only the first two, and none shows a plain message. A missing
	 * ErrorCode or null listener throws and is caught, showing the message and returning true.
	 */
	public boolean payResponseIsError(JSONObject jsonObject, final IPayErrorListener payErrorListener, IPayChinaAirErrorListener chinaAirErrorListener) {
		String error = getString(R.string.payment_unknown_error);

		try {
			if (jsonObject.getBooleanValue("IsError")) {
				if (!PaymentUtil.isEmptyObject((Object)jsonObject.getString("ErrorMessage"))) {
					error = jsonObject.getString("ErrorMessage");
				}

				if (jsonObject.getString("ErrorCode").equals("-1")){
					//回拨错误，无按钮
					chinaAirErrorListener.onChinaAirError();
					PaymentDialogUtil.showHttpError(this, null, error, null);
					return true;
				}

				List<BtnMessageInfo> btnAndMessage = SupportBankUtil.parseBtnList(jsonObject);

				if (!PaymentUtil.isEmptyList(btnAndMessage)) {
					int lines = btnAndMessage.size();

					if(lines == 1){

						PaymentDialogUtil.showPayError(this, error, btnAndMessage.get(0).getBtnMessage(), btnAndMessage.get(0).getBtnCode(),null, "20190122" ,payErrorListener);

					}else if(lines >= 2){

						PaymentDialogUtil.showPayError(this, error, btnAndMessage.get(0).getBtnMessage(), btnAndMessage.get(0).getBtnCode(),
								btnAndMessage.get(1).getBtnMessage(), btnAndMessage.get(1).getBtnCode(),payErrorListener);
					}
				} else {
					PaymentUtil.showInfoMessage(this, error);
				}

				return true;
			}
		} catch (Exception e) {
			PaymentUtil.showInfoMessage(this, error);

			return true;
		}

		return false;
	}

	/**
	 * 判断返回的响应内容是否错误 发送广播
	 * 
	 * @param jsonObject
	 *            要解析的Json 内容
	 */
	public boolean payResponseIsErrorSendReceiver(JSONObject jsonObject) {
		// Same button handling as payResponseIsError without the "-1" branch; both confirm and
		// cancel broadcast the pressed button's code via payErrorSendBroadCast.
		String error = getString(R.string.payment_unknown_error);

		try {
			if (jsonObject.getBooleanValue("IsError")) {
				List<BtnMessageInfo> btnAndMessage = SupportBankUtil.parseBtnList(jsonObject);

				if (!PaymentUtil.isEmptyObject((Object)jsonObject.getString("ErrorMessage"))) {
					error = jsonObject.getString("ErrorMessage");
				}

				IPayErrorListener payErrorListener =new IPayErrorListener() {

					@Override
					public void onConfirm(String confirmCode) {

						payErrorSendBroadCast(confirmCode);
					}

					@Override
					public void onCancel(String confirmCode) {

						payErrorSendBroadCast(confirmCode);
					}
				};

				if (!PaymentUtil.isEmptyList(btnAndMessage)) {
					int lines = btnAndMessage.size();

					if(lines == 1){

						PaymentDialogUtil.showPayError(this, error, btnAndMessage.get(0).getBtnMessage(), btnAndMessage.get(0).getBtnCode(),null, "20190122" ,payErrorListener);

					}else if(lines >= 2){

						PaymentDialogUtil.showPayError(this, error, btnAndMessage.get(0).getBtnMessage(), btnAndMessage.get(0).getBtnCode(),
								btnAndMessage.get(1).getBtnMessage(), btnAndMessage.get(1).getBtnCode(),payErrorListener);
					}
				} else {
					PaymentUtil.showInfoMessage(this, error);
				}

				return true;
			}
		} catch (Exception e) {
			PaymentUtil.showInfoMessage(this, error);

			return true;
		}

		return false;
	}

	public ElongRequest requestHttp(RequestOption option, IHusky husky, Class<? extends IResponse<?>> claxx){

		// needLogging is false here, so the callbacks show no dialogs for this request.
		return requestHttp(option, husky, claxx, false);
	}

	/**
	 * Checks the "code" key rather than IsError. "0" returns false; any other value, a missing key
	 * or unparsable text shows the dialog that closes the screen and returns true.
	 */
	public boolean responseAlways(String rpcResString) {
		try {
			JSONObject responseJson = JSON.parseObject(rpcResString);

			if (responseJson.getString("code").equals("0")) {
				return false;
			} else {
				errorBackDialog();
			}

			return true;
		} catch (Exception e) {
			errorBackDialog();

			return true;
		}
	}

	/**
	 * 判断返回的响应内容是否错误
	 *
	 * @param rpcResString 要解析的Json 内容
	 */
	public boolean responseIsError(String rpcResString) {
		// "0" in "code" returns false. Otherwise it shows "msg", or the unknown-error text when
		// "msg" is empty, missing or the text does not parse, and returns true.
		String error = getString(R.string.payment_unknown_error);

		try {
			JSONObject responseJson = JSON.parseObject(rpcResString);

			if (responseJson.getString("code").equals("0")) {
				return false;
			}
			else {
				if (!PaymentUtil.isEmptyObject((Object)responseJson.getString("msg"))) {
					error = responseJson.getString("msg");
				}

				PaymentUtil.showInfoMessage(BaseNetActivity.this, error);

				return true;
			}
		} catch (Exception e) {
			PaymentUtil.showInfoMessage(BaseNetActivity.this, error);

			return true;
		}
	}

	public void showError(boolean needNewReq) {

	}

	/**
	 * Always shows a message whatever IsError holds: ErrorMessage when non-empty, otherwise the
	 * unknown-error text.
	 */
	public void showIsError(String rpcResString) {
		String error = getString(R.string.payment_unknown_error);

		try {
			JSONObject responseJson = JSON.parseObject(rpcResString);
			boolean isError = responseJson.getBooleanValue("IsError");

			if (!PaymentUtil.isEmptyObject((Object)responseJson.getString("ErrorMessage"))) {
				error = responseJson.getString("ErrorMessage");
			}

			PaymentUtil.showInfoMessage(BaseNetActivity.this, error);
		} catch (Exception e) {
			PaymentUtil.showInfoMessage(BaseNetActivity.this, error);
		}
	}

	public void showLoading() {
		// Does nothing if already shown; otherwise the timeout dialog is dismissed first, so at
		// most one of the two dialogs is visible.
		if (loadingDialog.isShowing()) {
			return;
		}

		dismissAllDialog();
		loadingDialog.show();
	}

	public void showMessage(String message) {
		PaymentUtil.showInfoMessage(this, message);
	}

	public void showTimeout() {
		// Mirror of showLoading: it hides the loading dialog before showing the timeout one.
		if (timeoutDialog.isShowing()) {
			return;
		}

		dismissAllDialog();
		timeoutDialog.show();
	}

	public ElongRequest requestHttp(RequestOption option, IHusky husky, Class<? extends IResponse<?>> claxx, boolean needLogging){

		// A null response class falls back to BaseResponse, so the option always carries a bean
		// class.
		if(claxx != null){
			option.setBeanClass(claxx);
		}else{
			option.setBeanClass(BaseResponse.class);
		}

		option.setHusky(husky);
		ElongRequest request = RequestExecutor.execute(option.process(), this);

        // The flag decides whether the onTask callbacks drive the loading and timeout dialogs for
        // this request.
        request.setFlag(needLogging);

		// Tracking in runningList is what lets onPause, onResume and onDestroy act on this
		// request.
		runningList.add(request);

		// In secureMode the header, API and whole option are logged at error level.
		if(PaymentConfig.secureMode){
			Log.e("elong request:head",  option.getHttpHeader().toString());
			Log.e("elong request:api",  husky.toString());
			Log.e("elong request:data",  JSON.toJSONString(option));
		}

		return request;
	}

	/**
	 * Like responseAlways, but the closing dialog appears only when needAlertDialog is true;
	 * errors still return true.
	 */
	public boolean responseAlways(String rpcResString, boolean needAlertDialog) {
		try {
			JSONObject responseJson = JSON.parseObject(rpcResString);

			if (responseJson.getString("code").equals("0")) {
				return false;
			} else {
				if(needAlertDialog){
					errorBackDialog();
				}
			}

			return true;
		} catch (Exception e) {
			if(needAlertDialog){
				errorBackDialog();
			}

			return true;
		}
	}
}
