/*
 * Supplies the shared base for the app's fragments. It inflates the subclass layout once, binds it
 * with ButterKnife, calls init, and reuses that view on later onCreateView calls. Lifecycle
 * overrides wrap the framework calls with NBS tracing hooks and keep the MVT page count in step
 * with onStart and onStop. Network responses are checked with the same rules as
 * PluginBaseActivity, reusing its error-code constants, with messages and dialogs shown on the
 * host activity.
 */
package com.dp.android.elong.base;

import android.app.Fragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.countly.MVTUtils;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/*
 * 各业务fragment的基类
 */
@NBSInstrumented
public abstract class PluginBaseFragment extends Fragment {
	/**
	 * Separate from the host activity's own flag, so the fragment and its activity can each
	 * redirect to login once.
	 */
	private boolean isSessionTimeoutFirstTime = true;
	protected long mLastOnClickTime = 0;

	private View rootView;

	/**
	 * 取布局id
	 */
	@LayoutRes
	protected abstract int attachLayoutRes();

	/**
	 * 初始化
	 */
	protected abstract void init();

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // NBS tracing begins before super.onCreate and ends after it, so the whole creation step
        // is measured.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
		super.onCreate(savedInstanceState);
        getActivity();
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.dp.android.elong.base.PluginBaseFragment", container);
		// The view is cached for the fragment's life. attachLayoutRes, binding and init therefore
		// run only on the first call, even when the view is requested again later.
		if (rootView == null) {
			// Inflated with no parent, so the view is not attached here; the returned view is
			// added by the framework.
			rootView = inflater.inflate(attachLayoutRes(), null);

			ButterKnife.bind(this, rootView);
			init();
		}
		//缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		View startTracingInFragmentbackView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.dp.android.elong.base.PluginBaseFragment");
        return startTracingInFragmentbackView;
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.dp.android.elong.base.PluginBaseFragment", this);
		super.onStart();
		// Incremented here and decremented in onStop, so each started fragment counts once.
		MVTUtils.incrementPageCount();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.dp.android.elong.base.PluginBaseFragment");
	}

	@Override
	public void onStop() {
		super.onStop();
		MVTUtils.decrementPageCount();
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.dp.android.elong.base.PluginBaseFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.dp.android.elong.base.PluginBaseFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Same flow as the activity version, but toasts and dialogs go through getActivity(). The
	 * response must be a JSONObject or null.
	 */
	public boolean checkNetworkResponse(Object response) {

		JSONObject openResponse = (JSONObject) response;

		if (openResponse != null){

			if (openResponse.getBooleanValue("jsonHelperError")) {
				// 请求出错
				int errorType = openResponse.getIntValue("jsonHelperErrorCode");
				int errorMsgId = R.string.network_error;
				switch (errorType) {
					case 0:
						break;
					case 1:
						errorMsgId = R.string.server_error;
						break;
					case 2:
						errorMsgId = R.string.unknown_error;
						break;
				}
				Utils.showInfo(getActivity(), -1, errorMsgId);
				return false;
			}

			boolean result = (!openResponse.getBooleanValue("IsError"));
			if (!result) {

				// Same order as the activity: first timeout redirects, later timeouts stay silent,
				// verify-code opens a dialog, and anything else shows the server message.
				if (isLoginForSessionTimeout(openResponse)) {
					// session超时，跳转登录
					loginForSessionTimeout();
					return result;
				}

				if (isNoLoginForSessionTimeout(openResponse)) {
					// session超时并且没有登陆
					return result;
				}

				if (isNeedVerifyCode(openResponse)) {
					// 需要输入验证码
					showInputVerifyCodeWindow(openResponse);
					return result;
				}

				String errorMsg = openResponse.getString("ErrorMessage");
				if (Utils.isEmptyString(errorMsg)) {
					errorMsg = getString(R.string.unknown_error);
				}

				Utils.showInfo(getActivity(), null, errorMsg);
			}

			return result;
		} else {
			Utils.showInfo(getActivity(), -1, R.string.network_error);
			return false;
		}
	}

	protected boolean isLoginForSessionTimeout(JSONObject openResponse) {
		if (openResponse == null) {
			return false;
		}
		String errorCode = openResponse.getString("ErrorCode");
		if (PluginBaseActivity.ERROR_CODE_SESSION_TIMEOUT.equals(errorCode) && isSessionTimeoutFirstTime) {
			return true;
		}
		return false;
	}

	protected void loginForSessionTimeout() {
		isSessionTimeoutFirstTime = false;
		User.getInstance().logout();
		UIRouter.getInstance().openUri(getActivity(), RouteConfig.LoginActivity.getRoutePath(), PluginBaseActivity.ACTIVITY_REFRESH_SESSION);
	}

	protected boolean isNoLoginForSessionTimeout(JSONObject openResponse) {
		if (openResponse == null) {
			return false;
		}
		String errorCode = openResponse.getString("ErrorCode");
		String errorMessage = openResponse.getString("ErrorMessage");
		// The code or the exact message text counts as a timeout only after this fragment has
		// already redirected once.
		if (PluginBaseActivity.ERROR_CODE_SESSION_TIMEOUT.equals(errorCode) || "登陆已经过期，请您重新登陆!".equals(errorMessage)) {
			if (!isSessionTimeoutFirstTime) {
				return true;
			}
		}
		return false;
	}

	protected boolean isNeedVerifyCode(JSONObject openResponse) {
		if (openResponse == null) {
			return false;
		}
		String errorCode = openResponse.getString("ErrorCode");
		if (PluginBaseActivity.ERROR_CODE_NEED_VERIFYCODE.equals(errorCode)) {
			return true;
		}

		return false;
	}

	protected void showInputVerifyCodeWindow(JSONObject openResponse) {
		if (openResponse == null) {
			return;
		}
		String url = openResponse.getString("checkUrl");
		// The verify-code dialog is built on the host activity from the response's checkUrl.
		Utils.popupNeedVerifyCodeDialog(getActivity(), R.layout.need_verify_code_input_dialog, url);


	}

	/**
	 * 防止重复点击，点击后700ms内再次点击无效
	 */

	public boolean isWindowLocked() {
		long currentTime = SystemClock.elapsedRealtime();
		boolean res = true;

		// Same 700 ms rule as the activity, with its own timestamp. For example, with the last
		// accepted click at 2000, a call at 2600 is locked and a call at 2701 passes and records
		// 2701.
		if (currentTime - mLastOnClickTime > 700) {
			res = false;
			mLastOnClickTime = currentTime;
		}

		return res;
	}

}
