/*
 * Sends network requests through RequestExecutor, keeps track of them across the activity
 * lifecycle, and drives a loading dialog and a timeout dialog from the request callbacks.
 * requestHttp fills in the RequestOption, starts the request with this activity as its callback
 * and adds it to runningList. onTaskReady shows the loading dialog only for requests started with
 * dialogFlag true, and onTaskPost or onTaskError closes it again. onPause cancels matching
 * requests and moves them to waitingList, onResume retries them, and onDestroy cancels the rest.
 * The dialogs are created in onCreate, so every dialog method needs onCreate to have run first.
 */
package com.velralio.android.zbug.activity;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.zbug.R;
import com.velralio.android.zbug.activity.utils.DialogUtils;
import com.velralio.android.zbug.activity.utils.Utils;
import com.velralio.android.zbug.dialog.HttpErrorDialog;
import com.velralio.android.zbug.dialog.HttpLoadingDialog;
import com.velralio.android.zbug.dialog.HttpTimeoutDialog;
import com.velralio.android.zbug.dialog.IHttpErrorConfirmListener;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 基于PluginBaseActivity加上网络请求的各类功能，包括自动取消任务、使用<code>requestHttp</code>来执行封装好的请求任务<br>
 * 以及有各种基本网络任务回调，其中的<code>T</code>用来规范请求执行后的结果类型，必须是IResponse的实现类。
 */
public abstract class BaseVolleyActivity<T extends IResponse<?>>
		extends PluginBaseActivity implements IResponseCallback, IHttpErrorConfirmListener{

	private HttpLoadingDialog loadingDialog;
	private HttpTimeoutDialog timeoutDialog;
	/**
	 * Requests that were started or retried and have not been parked by onPause; entries are never
	 * removed after they finish.
	 */
	private List<ElongRequest> runningList;
	/**
	 * Requests cancelled in onPause; onResume retries them and moves them back to runningList.
	 */
	private List<ElongRequest> waitingList;
	
	public BaseVolleyActivity() {
		super();
		runningList = new ArrayList<ElongRequest>();
		waitingList = new ArrayList<ElongRequest>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialog();
	}
	
	private void initDialog(){
		loadingDialog=new HttpLoadingDialog(this);
		timeoutDialog=new HttpTimeoutDialog(this);
	}
	
	/**
	 * Binds the same request to both dialogs and registers this activity as the listener, so
	 * choices made in the dialogs come back through onHttpErrorConfirm or onHttpContinue.
	 */
	public void bindDialogRequest(ElongRequest request){
		loadingDialog.bindRequest(request);
		timeoutDialog.bindRequest(request);
		timeoutDialog.bindHttpErrorConfirmListener(this);
	}
	
	/**
	 * 显示加载对话框
	 */
	public void showLoading(){
		// Skips the call if the dialog is already open; otherwise it closes the other dialog
		// first, so only one is visible.
		if(!loadingDialog.isShowing()){
			dismissAllDialog();
			loadingDialog.show();
		}
		
	}
	
	/**
	 * 显示超时对话框
	 */
	public void showTimeout(){
		if(!timeoutDialog.isShowing()){
			dismissAllDialog();
			timeoutDialog.show();
		}
		
	}
	
	public void showError(final boolean fromCacher) {
	}
	
	
	/**
	 * 隐藏各个对话框
	 */
	public void dismissAllDialog(){
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		if(timeoutDialog.isShowing()){
			timeoutDialog.dismiss();
		}
	}
	
	
	/**
	 * 接收来自HttpDialog实现了IHttpErrorConfirmListener的对象的信号。<br>
	 * 监听对话框中特定事件的实现。
	 */
	@Override
	public void onHttpErrorConfirm(ElongRequest request){
		
	}
	
	/**
	 * 接收来自HttpTimeoutDialog继续按钮的信号。<br>
	 * 监听用户点击对话框继续按钮的事件实现。
	 */
	@Override
	public void onHttpContinue(ElongRequest request){
		showLoading();
	}
	
	/**
	 * 显示网络任务失败时的预定对话框。
	 */
	public void showTaskError(IResponse response) {
		if (response != null) {
			// The response must be a StringResponse, or this cast throws. A dialog appears only
			// when the JSON has IsError set to true.
			StringResponse xmlResposne = (StringResponse) response;
			String content = xmlResposne.getContent();
			JSONObject jsonObject = (JSONObject) JSONObject.parse(content);
			if (jsonObject != null && jsonObject.getBooleanValue("IsError")) {
				String message = jsonObject.getString("ErrorMessage");
				if (Utils.isEmptyString(message)) {
					message = "网络错误，请稍后重试！";
				}
				DialogUtils.showInfo(this, null, message);
			}
		}
		
	}
	
	/**
	 * 执行标准网络请求.
	 * @param option
	 * @param husky
	 * @param beanClass
	 * @return 可被用来取消请求的对象
	 */
	public ElongRequest requestHttp(RequestOption option, IHusky husky,Class<? extends IResponse<?>> beanClass){
		return requestHttp(option, husky, beanClass, false);
	}
	
	
	/**
	 * 执行带有对话框的网络请求.
	 * @param option
	 * @param husky
	 * @param beanClass
	 * @param dialogFlag
	 * @return 可被用来取消请求的对象
	 */
	public ElongRequest requestHttp(RequestOption option, IHusky husky, Class<? extends IResponse<?>> beanClass, boolean dialogFlag){
		// A null beanClass makes BaseResponse the parse target.
		if(beanClass!=null){
			option.setBeanClass(beanClass);
		}else{
			option.setBeanClass(BaseResponse.class);
		}
		option.setHusky(husky);
		ElongRequest request = null;
		try {
			// If processing or starting the request throws, the exception is only printed, null is
			// returned and nothing is tracked, so callers must check for null.
			request = RequestExecutor.executeRequest(option.process(), this);
			request.setFlag(dialogFlag);
			runningList.add(request);
			Log.e("elong request:head", option.getHttpHeader().toString());
			Log.e("elong request:api", husky.toString());
			Log.e("elong request:data", JSON.toJSONString(option));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	

	/**
	 * 网络任务启动前的执行方法。<br>
	 * 在此执行<code>requestHttp</code>时指定<code>dialogFlag</code>为<code>true</code>时，将被绑定至加载对话框，并自动显示
	 */
	@Override
	public void onTaskReady(ElongRequest request) {
		// Requests without the flag get no dialog here and are left to the subclass.
		if(request.getFlag()){
			bindDialogRequest(request);
			showLoading();
		}
		
	}

	
	public void onTaskDoing(ElongRequest request) {
		
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		if(request.getFlag()){
			dismissAllDialog();
		}
	}
	
	@Override
	public void onTaskCancel(ElongRequest request) {
		
	}
	
	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		
	}
	
	
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		if(request.getFlag()){
			dismissAllDialog();
			// The same flag check applies to errors: an unflagged request fails without any dialog
			// from this class.
			HttpErrorDialog.ShowConfirmWithDail(this, request, "网络连接错误，请检查您的网络设置！", this);
		}
	}
	

	@Override
	protected void onResume() {
		// Retries happen before super.onResume. Each retried request goes back into runningList,
		// and the list is cleared only after the loop ends.
		for (ElongRequest request: waitingList){
			request.retryRequest();
			runningList.add(request);
		}
		waitingList.clear();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Iterator.remove is used because removing from runningList inside a for-each loop would
		// throw ConcurrentModificationException.
		Iterator<ElongRequest> iterator=runningList.iterator();
		while (iterator.hasNext()){
			ElongRequest request=iterator.next();
			// All three conditions must hold for a request to be parked: a nonzero queue level,
			// isRequestFinished true and isFinished false.
			if (request.getRequestOption().getQueneLev()!=0&&
					request.isRequestFinished()&&!request.isFinished()){
				request.cancel();
				iterator.remove();
				waitingList.add(request);
			}
		}
		
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Only requests with a nonzero queue level are cancelled, in both lists; requests at level
		// 0 are left to run.
		for (ElongRequest request: runningList){
			if (request.getRequestOption().getQueneLev()!=0){
				request.cancel();
			}
		}
		for (ElongRequest request: waitingList){
			if (request.getRequestOption().getQueneLev()!=0){
				request.cancel();
			}
		}
		super.onDestroy();
	}

	
	/**
	 * 处理服务端错误。
	 * 
	 * @param response
	 *            服务端返回的Json对象
	 */
	protected void handleServerIsError(JSONObject response) {
		if (response == null) {
			return;
		}
		JSONObject jsonObject = response;
		boolean isSuccess = !jsonObject.getBooleanValue("IsError");
		if (!isSuccess) {
			// A session timeout starts the login flow, and the error message is still shown
			// afterwards. For example, an empty ErrorMessage falls back to the unknown_error
			// string.
			if (isLoginForSessionTimeout(jsonObject)) {
				loginForSessionTimeout();
			}else if(!isNoLoginForSessionTimeout(jsonObject)){
				isNeedVerifyCode(jsonObject);
			}
			String message = jsonObject.getString("ErrorMessage");
			if (Utils.isEmptyString(message)) {
				message = getString(R.string.unknown_error);
			}
			DialogUtils.showInfo(this, null, message);
		}
	}

	/**
	 * 处理网络请求结果.<br>
	 * 当服务端返回错误时将直接处理ErrorMessage<br>
	 * 会话超时时转去登录
	 * 
	 * @param req
	 *            请求对象
	 * @param json
	 *            返回的Json对象
	 * @return 是否出错
	 */
	protected boolean handleIsError(ElongRequest req, JSONObject json) {
		if (req == null || json == null) {
			// Missing input is reported through onTaskError with code -1 and counted as an error.
			onTaskError(req, new NetFrameworkError("返回数据为空",-1));
			return true;
		}

		boolean isError = json.getBooleanValue("IsError");
		if (isError) {
			// The checks run in order: session timeout, then verify code, which takes no action,
			// then the generic message. Any response with IsError true returns true, whichever
			// branch ran.
			if (isLoginForSessionTimeout(json)) {
				loginForSessionTimeout();
			}else if(isNeedVerifyCode(json)){
				//隐蔽验证的情况暂不处理
			}
			else{
				//有失败信息即提示用户手动处理
				handleServerIsError(json);
			}
			return true;
		}

		return false;
	}
}
