/*
 * Base fragment that mirrors PluginBaseActivity for fragment screens. onCreateView inflates the
 * subclass layout once, binds it, calls initViews and reuses that view on later calls, adjusting
 * the header on notch screens. handleResponse applies the same reply checks as the activity
 * version but has no verify-code branch, and it shares the sessionValid flag with redirectToLogin.
 * Lifecycle callbacks are bracketed by NBS instrumentation calls, and onStart and onStop keep the
 * MVTUtils page counter balanced.
 */
package com.velralio.myelong.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.myelong.R;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.utils.ScreenBangUtils;
import com.velralio.common.view.ElongLineaLayout;
import com.velralio.common.view.bangscreen.NotchManage;
import com.velralio.common.view.bangscreen.SystemStatusBarManager;
import com.velralio.countly.MVTUtils;
import com.velralio.myelong.fragment.MileageShoppingRecommendFragment;
import com.velralio.myelong.usermanager.User;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public abstract class PluginBaseFragment extends Fragment {
    /**
     * Copied into the outgoing state in onSaveInstanceState when not null.
     */
    protected Bundle savedState;
    /**
     * The host activity captured in onCreate.
     */
    protected Activity activity;
    protected long lastClickTime = 0;// 作用是用来记录最后一次点击事件的时间;
    private View rootView;
    private SystemStatusBarManager statusBarManager;
    /**
     * Same role as in PluginBaseActivity: redirectToLogin clears it and nothing here resets it, so
     * later session_1001 replies are silently ignored instead of redirected.
     */
    private boolean sessionValid = true;

    /**
     * True for a click within 700 ms of the last accepted one (the same rule as PluginBaseActivity.isRapidRepeat).
     */
    public boolean isFastDoubleClick() {
        // Shares lastClickTime with isRapidRepeat, so an accepted tap in either method also
        // restarts the window for the other.
        long curTime = android.os.SystemClock.elapsedRealtime();
        if (curTime - lastClickTime > 700L) {
            this.lastClickTime = curTime;
            return false;
        }
        return true;
    }

    public boolean handleResponse(Object op) {
        JSONObject result = (JSONObject) op;
        if (result != null) {
            // 由于这个错误比较特殊，所以为特殊的错误
            if (result.getBooleanValue("jsonHelperError")) {
                int errCode = result.getIntValue("jsonHelperErrorCode");
                int errResid = R.string.uc_network_error;
                // 0 maps to network, 1 to server and 2 to unknown; any other code keeps the
                // network message, e.g. 7 shows uc_network_error.
                switch (errCode) {
                    case 0:
                        errResid = R.string.uc_network_error;
                        break;
                    case 1:
                        errResid = R.string.uc_server_error;
                        break;
                    case 2:
                        errResid = R.string.uc_unknown_error;
                        break;
                    default:
                        break;
                }

                DialogUtils.showDialog(getActivity(), -1,
                        errResid);
                return false;
            }

            // A missing IsError reads as false, so such a reply counts as success.
            boolean bool = !result.getBooleanValue("IsError");
            // The first session_1001 while sessionValid is true redirects to login; later ones are
            // treated as expired.
            if (!bool) {
                // 只要IsError标节点为true时，认为本次服务器返回的请求为错误异常，则需要向用户提供异常提示信息
                if (isSessionInvalid(result)) {
					/* session 失效 */
                    redirectToLogin();
                } else if (isSessionExpired(result)) {
                    // An already-handled session error returns false at once with no dialog. With
                    // no turtle_1000 branch here, that code falls through to the message dialog.
                    return bool;
                } else {
					/*
					 * 其他异常，判断有没有ErrorMessage这个节点，有则弹出提示信息，没有则统一弹出“未知错误”
					 */
                    String message = result.getString("ErrorMessage");
                    // A null or empty ErrorMessage falls back to the unknown-error text.
                    if (StringUtils.isEmpty(message)) {
                        message = getString(R.string.uc_unknown_error);
                    }
                    DialogUtils.showDialog(getActivity(),
                            null, message);
                }
            }
            return bool;
        } else {
            // A null reply is reported as a network error.
            DialogUtils.showDialog(getActivity(), -1,
                    R.string.uc_network_error);
            return false;
        }

    }

    protected boolean isSessionExpired(final JSONObject result) {
        // True only after redirectToLogin has cleared sessionValid, for the session code or the
        // fixed expiry message.
        return result != null && (("session_1001".equals(result
                .getString("ErrorCode")) || "登陆已经过期，请您重新登陆!".equals(result
                .getString("ErrorMessage"))) && !sessionValid);
    }

    protected boolean isSessionInvalid(final JSONObject result) {
        // Matches session_1001 only while sessionValid is still true.
        return result != null
                && "session_1001".equals(result.getString("ErrorCode"))
                && sessionValid;
    }

    /**
     * Same 700 ms rule and the same timestamp as isFastDoubleClick.
     */
    public boolean isRapidRepeat() {
        // 获取当前系统的时间
        long curTime = SystemClock.elapsedRealtime();
        if (curTime - lastClickTime > 700L) {
            this.lastClickTime = curTime;
            return false;
        }
        return true;
    }

    // 每次进入登陆之后，session失效
    protected void redirectToLogin() {
        // Cleared before logout so repeated session errors are not redirected again; the route
        // uses request code 1000.
        sessionValid = false;
        User.getInstance().logout();
        RouteCenter.routeUrlWithCode(this,RouteConfig.LoginActivity.getRoutePath(),1000);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and the create-end mark follows capture of the
        // host activity, so the measured span covers this setup.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        activity = this.getActivity();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velralio.myelong.base.PluginBaseFragment", container);
        // The root view is inflated, bound and initialised once per fragment instance. Later
        // calls, such as when the view is recreated, reuse it, so initViews never runs twice.
        if (rootView == null) {
            // Inflating with a null parent means the layout root's own layout_ attributes are not
            // resolved against a container.
            rootView = inflater.inflate(this.getLayoutId(), null);
            ButterKnife.bind(this, rootView);
            initViews();
        }

        // A reused root may still be attached to its old container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // This subclass returns before the notch handling below, so its header is never resized
        // and the status bar is not restyled. The NBS end mark is still recorded before each
        // return.
        if (this instanceof MileageShoppingRecommendFragment) {
            View view = rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velralio.myelong.base.PluginBaseFragment");
            return view;
        }

        // Unlike the activity, the notch check is made afresh here instead of reading
        // haveNotchManger.
        if (NotchManage.getInstance().isNotchScreen(this.getActivity())) {
            ElongLineaLayout mLLHeader = (ElongLineaLayout) rootView.findViewById(R.id.el_head);
            if (mLLHeader != null) {
                mLLHeader.setHeightTitle(ScreenBangUtils.getStatusBarHeight(this.getActivity()), getResources().getColor(R.color.transparent));
            }
            statusBarManager = new SystemStatusBarManager(this.getActivity());
            statusBarManager.setup();
            statusBarManager.applyStatusBar(this.getActivity().getWindow(), true);
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velralio.myelong.base.PluginBaseFragment");
        return view;
    }

    @LayoutRes
    protected abstract int getLayoutId();// 需要自行实现，用于子类Fragment返回界面对应的layoutId

    protected abstract void initViews();

    @Override
    public void onPause() {
        // Reports the pause to NBS before super, then hides the soft keyboard using the host
        // window's token, so getActivity() must be non-null here.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(
                        getActivity().getWindow().getDecorView()
                                .getWindowToken(), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to ElongPermissions with this fragment as the target.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // Copies savedState into the outgoing bundle when set; any exception during saving is
            // printed and swallowed.
            if (null != savedState) {
                outState.putAll(savedState);
            }
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        // The NBS start mark precedes super.onStart and the end mark follows the page-count
        // increment.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velralio.myelong.base.PluginBaseFragment", this);
        super.onStart();
        // Paired with the decrement in onStop.
        MVTUtils.incrementPageCount();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velralio.myelong.base.PluginBaseFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        MVTUtils.decrementPageCount();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velralio.myelong.base.PluginBaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.velralio.myelong.base.PluginBaseFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility hint to NBS before the framework updates it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
