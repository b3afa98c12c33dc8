/*
 * Base fragment that sends network requests through HotelBaseRequest and reacts to their lifecycle
 * callbacks. The three request methods fill a RequestOption with a response class, a shunt header,
 * a clamped timeout and, for hotel API methods, a switch value. They then execute it with this
 * fragment as the callback and record the request in pendingRequests. Requests whose flag is true
 * drive the loading dialog: onTaskReady shows it, and onTaskPost or onTaskError dismiss it, while
 * timeouts can bring up a network-error view configured from NetErrorEnum. onDestroy cancels the
 * recorded requests and unregisters the receiver set up by listenOnActivityResult, and
 * initLoadingDialog must run before any dialog can appear.
 */
package com.velralio.hotel.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.dialogutil.HttpLoadingDialog;
import com.velralio.hotel.entity.NetErrorEnum;
import com.velralio.hotel.entity.NetErrorHandler;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.preload.base.HotelNetOperator;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class PluginBaseNetFragment<T extends IResponse<?>> extends
        BaseTransferFragment implements IResponseCallback, NetErrorHandler.OnNetErrorListener {

    /**
     * Created only by initLoadingDialog and null until then; every dialog method checks for null
     * before using it.
     */
    private HttpLoadingDialog loadingDialog;
    /**
     * Filled by the three request methods and trackRequest; nothing here removes entries, so
     * onDestroy goes over every request recorded during the fragment's life.
     */
    private List<ElongRequest> pendingRequests = new ArrayList<>();
    private List<ElongRequest> otherRequests = new ArrayList<>();
    /**
     * Receiver installed by listenOnActivityResult; at most one is registered at a time, and
     * onDestroy unregisters it.
     */
    private BroadcastReceiver activityResultReceiver;

    public String d() {
        return null;
    }

    public String m() {
        return null;
    }

    /**
     * Gives a label such as "MainActivity-DetailFragment" from the host activity's and this
     * fragment's simple names, passed to each HotelBaseRequest; it is empty while the fragment has
     * no activity.
     */
    private String getTagName() {
        String str = "";
        if (getActivity() != null) {
            str = getActivity().getClass().getSimpleName() + "-"
                    + this.getClass().getSimpleName();
        }
        return str;
    }

    public String t() {
        return null;
    }

    /**
     * 判断当前Fragment 是否展示网络异常弹窗
     */
    private boolean shouldShowNetError(ElongRequest request) {

        boolean showNetError = false;
        int count = NetErrorEnum.values().length;
        if (count > 0) {
            for (NetErrorEnum entity : NetErrorEnum.values()) {
                // isAssignableFrom is true when the entry's clz is this fragment's class or a
                // subclass of it; any one matching entry is enough to set the flag.
                if (this.getClass().isAssignableFrom(entity.clz)) {
                    showNetError = true;
                }
            }
        }
        // A true isErrorSuppressed result makes this return false whatever the enum match gave.
        return isErrorSuppressed(request) ? false : showNetError;
    }

    /**
     * Hook for subclasses: returning true stops a timeout on an unflagged request from showing the
     * network-error view; flagged requests show it regardless.
     */
    public boolean isErrorSuppressed(ElongRequest request) {

        return false;
    }

    /**
     * ========================================= 网络请求相关调用 =====================
     */
    public ElongRequest requestHttp(RequestOption option, IHusky operation,
                                    Class<? extends IResponse<?>> responseClass) {
        // Delegates with flag false, so the request runs without the loading dialog.
        return requestHttp(option, operation, responseClass, false);
    }

    public ElongRequest requestHttp(RequestOption option, IHusky operation,
                                    Class<? extends IResponse<?>> responseClass, boolean flag) {

        // A null responseClass falls back to BaseResponse, so the option always carries a bean
        // class.
        if (responseClass != null) {
            option.setBeanClass(responseClass);
        } else {
            option.setBeanClass(BaseResponse.class);
        }
        // 统一设置标志
        option.addHeader(ShuntConstant.appFromKey, ShuntConstant.defaultShuntValue);
        // 超时时间不合理时统一改成30秒
        long customTimeOut = option.getCustomTimeOut();
        // Example: a timeout of 0 or 120000 ms becomes 30000 when the AB switch is on for the
        // activity, 15000 is kept, and with the switch off any value stays as given.
        if (customTimeOut <= 0 || customTimeOut >= 90 * 1000) {
            if (ABTUtils.isNetworkTimeoutEnabled(getActivity())) {
                option.setCustomTimeOut(30000L);
            }
        }
        // Hotel API methods get the app id, or its default, under the search switch key; option
        // must already hold a JSON param, since getJsonParam is used without a null check.
        if (HotelCacheUtils.isHotelApiMethod(operation)) {
            option.getJsonParam().put(ShuntConstant.searchSwitchKey, HotelCacheUtils.getAppIdOrDefault());
        }
        option.setHusky(operation);

        ElongRequest request = null;
        try {
            // Each call builds a new HotelBaseRequest labelled with getTagName, with no
            // HotelNetOpInterface and an upload callback created with needNotifyAndroidNet false.
            HotelBaseRequest baseRequest = new HotelBaseRequest();
            baseRequest.init(getTagName(), null, HotelNetOperator
                    .createUploadCallBack(getActivity(), option,
                            false));
            // This fragment is the callback, so onTaskReady, onTaskPost, onTaskError and
            // onTaskTimeoutMessage receive the returned request; if anything here throws, the
            // exception is only printed and null is returned.
            request = baseRequest.execute(option, this);
            request.setFlag(flag);
            // Recorded so onDestroy can cancel it.
            pendingRequests.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * 带有埋点统计内容的接口请求
     */
    public ElongRequest requestWithTraceIds(RequestOption option,
                                            boolean usePreLoad, IHusky operation,
                                            Class<? extends IResponse<?>> responseClass, boolean flag,
                                            String searchTypeTraceId, String tracEntryId,
                                            String tracActivityId, String tracPageId,
                                            boolean needNotifyAndroidNet,
                                            HotelNetOpInterface hotelNetOpInterface) {

        // A missing JSON param is replaced by a new object, which setJsonParam writes back below,
        // so the trace ids always reach the request.
        JSONObject jsonParam = option.getJsonParam();
        if (jsonParam == null)
            jsonParam = new JSONObject();

        if (StringUtils.isEmpty(jsonParam.getString(AppConstants.searchTraceIdKey))) {// 流水号不存在
            String idConnected = searchTypeTraceId;
            if (StringUtils.isEmpty(searchTypeTraceId)) {// 如果搜索流水id不存在，直接重新生成一个
                idConnected = UUID.randomUUID().toString();
            }

            jsonParam.put(AppConstants.searchTraceIdKey, idConnected);
        }
        // Entrance and activity ids are always written: a non-empty argument wins, otherwise the
        // value held by HotelSearchTraceIDConnected.getIdWithOtherLianJie is copied, replacing any
        // id already in the params.
        if (!StringUtils.isEmpty(tracEntryId)) {
            jsonParam.put(AppConstants.searchEntranceIdKey, tracEntryId);
        } else {// 和跳转连体数据的入口id保持一致
            jsonParam.put(AppConstants.searchEntranceIdKey,
                    HotelSearchTraceIDConnected.getIdWithOtherLianJie
                            .getStrEntraceId());
        }
        if (!StringUtils.isEmpty(tracActivityId)) { // 有活动id优选传递活动id
            jsonParam.put(AppConstants.searchActivityIdKey, tracActivityId);
        } else {// 和跳转连体数据的活动id保持一致
            jsonParam.put(AppConstants.searchActivityIdKey,
                    HotelSearchTraceIDConnected.getIdWithOtherLianJie
                            .getStrActivityId());
        }
        // This writes to the local jsonParam, so unlike requestHttp a missing param object is not
        // a problem here.
        if (HotelCacheUtils.isHotelApiMethod(operation)) {
            jsonParam.put(ShuntConstant.searchSwitchKey, HotelCacheUtils.getAppIdOrDefault());
        }
        option.setJsonParam(jsonParam);
        if (responseClass != null) {
            option.setBeanClass(responseClass);
        } else {
            option.setBeanClass(BaseResponse.class);
        }
        long customTimeOut = option.getCustomTimeOut();
        // Same timeout rule as requestHttp: values outside 1 to 89999 ms become 30000 only when
        // the AB switch is on.
        if (customTimeOut <= 0 || customTimeOut >= 90 * 1000) {
            if (ABTUtils.isNetworkTimeoutEnabled(getActivity())) {
                option.setCustomTimeOut(30000L);
            }
        }

        option.setHusky(operation);
        ElongRequest request = null;

        // 统一设置标志
        option.addHeader(ShuntConstant.appFromKey, ShuntConstant.defaultShuntValue);
        try {
            HotelBaseRequest baseRequest = new HotelBaseRequest();
            // hotelNetOpInterface and needNotifyAndroidNet are handed to the request here, where
            // requestHttp passes null and false.
            baseRequest.init(getTagName(), hotelNetOpInterface, HotelNetOperator
                    .createUploadCallBack(getActivity(), option,
                            needNotifyAndroidNet));
            // usePreLoad goes through requestWithPreLoad with the operation and response class;
            // otherwise a plain execute is used.
            if (usePreLoad)
                request = baseRequest.requestWithPreLoad(operation, option, responseClass, this);
            else
                request = baseRequest.execute(option, this);
            request.setFlag(flag);

            if (request != null)
                pendingRequests.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;
    }

    /**
     * 带有预加载的接口请求
     */
    public ElongRequest requestWithOperator(RequestOption option,
                                            boolean usePreLoad, IHusky operation,
                                            Class<? extends IResponse<?>> responseClass, boolean flag,
                                            HotelNetOpInterface hotelNetOperator) {
        // Same steps as requestHttp, plus the optional preload path and the caller's
        // HotelNetOpInterface passed into the request.
        if (responseClass != null) {
            option.setBeanClass(responseClass);
        } else {
            option.setBeanClass(BaseResponse.class);
        }

        // 统一设置标志
        option.addHeader(ShuntConstant.appFromKey, ShuntConstant.defaultShuntValue);
        // 超时时间不合理时统一改成30秒
        long customTimeOut = option.getCustomTimeOut();
        if (customTimeOut <= 0 || customTimeOut >= 90 * 1000) {
            if (ABTUtils.isNetworkTimeoutEnabled(getActivity())) {
                option.setCustomTimeOut(30000L);
            }
        }
        if (HotelCacheUtils.isHotelApiMethod(operation)) {
            // As in requestHttp, option must already carry a JSON param for hotel API methods.
            option.getJsonParam().put(ShuntConstant.searchSwitchKey, HotelCacheUtils.getAppIdOrDefault());
        }
        option.setHusky(operation);

        ElongRequest request = null;
        try {
            HotelBaseRequest baseRequest = new HotelBaseRequest();
            baseRequest.init(getTagName(), hotelNetOperator, HotelNetOperator
                    .createUploadCallBack(getActivity(), option, false));
            if (usePreLoad)
                request = baseRequest.requestWithPreLoad(operation, option, responseClass, this);
            else
                request = baseRequest.execute(option, this);
            request.setFlag(flag);
            pendingRequests.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;
    }

    public void initLoadingDialog(Context mContext) {
        // Must run before showLoading can display anything; each call creates a new dialog for the
        // given context.
        loadingDialog = new HttpLoadingDialog(mContext);
    }

    /**
     * ========================================= dialog相关 =====================
     */
    public void showLoading() {
        // Returns at once when the dialog is already showing, so several flagged requests starting
        // together leave a single dialog.
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            return;
        }

        dismissAllDialog();
        // No dialog is shown while the fragment has no activity or the activity is finishing.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Called by onTaskReady just before showLoading, so the dialog knows which request it stands
     * for.
     */
    public void bindDialogRequest(ElongRequest request) {
        if (loadingDialog != null)
            loadingDialog.setRequest(request);
    }

    public void dismissAllDialog() {
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        // Requests with queue level 0 are never cancelled here.
        for (ElongRequest er : pendingRequests) {
            if (er.getOption().getQueneLev() == 0) continue;
            er.cancel();
        }
        for (ElongRequest er : otherRequests) {
            if (er.getOption().getQueneLev() == 0)
                continue;
            er.cancel();
        }

        // The dialog's animation is stopped here; the dialog itself is not dismissed.
        if (loadingDialog != null) {
            loadingDialog.stopLoadingAnimation();
        }
        if (activityResultReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(activityResultReceiver);
        }
        super.onDestroy();
    }

    /** Results broadcast locally by the host for request codes sharing the upper 16 bits reach onActivityResult. */
    public void listenOnActivityResult(final int requestCode) {
        // A receiver from an earlier call is unregistered first, so calling this twice does not
        // deliver each result twice.
        if (activityResultReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(activityResultReceiver);
        }
        activityResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing extras read as 0. Example: with requestCode 0x00010005, a broadcast code
                // of 0x0001000A has the same upper part 1 and is passed on with its own full code,
                // while 0x00020005 is ignored.
                int code = intent.getIntExtra("requstcode", 0);
                if ((code >> 16) == (requestCode >> 16)) {
                    onActivityResult(code, intent.getIntExtra("resultcode", 0), intent);
                }
            }
        };
        // Registered with the activity's LocalBroadcastManager for one fixed action; onDestroy
        // removes it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(activityResultReceiver,
                new IntentFilter("com.dp.android.eong.ACTION_ONACTIVITYRESULT"));
    }

    @Override
    protected void onTabRestart() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * =============================返回数据的==============================
     */
    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        // Only flagged requests own the loading dialog, so only they dismiss it; the error view is
        // left to onTaskTimeoutMessage.
        if (request == null) {
            return;
        }
        if (request.getFlag()) {
            dismissAllDialog();
        }
    }

    @Override
    public void onTaskDoing(ElongRequest request) {

    }

    @Override
    public void onTaskCancel(ElongRequest request) {
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {


        // Flagged requests close the loading dialog before the response is handled.
        if (request.getFlag()) {
            dismissAllDialog();
        }
        // In debug mode the operation, the built request and the serialized response are logged at
        // error level.
        if (IConfig.isDebugMode()) {
            Log.e("elong network", request.getOption().getHusky().toString());
            Log.e("elong network", request.getOption().build());
            Log.e("elong network", JSON.toJSONString(response));
        }
        // Subclasses override handleResponse to consume the result.
        handleResponse(request, response);


    }

    @Override
    public void onTaskReady(ElongRequest request) {
        // A flagged request binds itself to the dialog and shows it as it starts.
        if (request.getFlag()) {

            bindDialogRequest(request);
            showLoading();
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        // A timeout on a flagged request always shows the network-error view; an unflagged one
        // does so only when a NetErrorEnum entry matches this class and isErrorSuppressed returns
        // false.
        if (request.getFlag()) {
            showNetError();
        } else {
            if (shouldShowNetError(request)) {
                showNetError();
            }
        }
    }

    /**
     * Default handling reads the response as a StringResponse and parses its content as JSON; a
     * response of another type or unparsable content throws, is logged and ends the call, as do a
     * null response or parse result.
     */
    protected void handleResponse(ElongRequest request, IResponse<?> response) {
        if (response == null)
            return;
        JSONObject result = null;
        try {
            result = (JSONObject) JSON
                    .parse(((StringResponse) response).getContent());
        } catch (Exception e) {
            LogWriter.logException("BaseFragment", "", e);
            return;
        }

        if (result == null)
            return;

        if (result.getBooleanValue("IsError")) {
            String errorCode = result.getString("ErrorCode");
            String errorMessage = result.getString("ErrorMessage");
        }
    }

    protected void showNetError() {
        // Closes the loading dialog before the error view is set up.
        dismissAllDialog();

        View mView = null;

        // 取最后一个匹配的配置
        NetErrorEnum entity = null;
        for (NetErrorEnum tmpEntity : NetErrorEnum.values()) {
            if (this.getClass().isAssignableFrom(tmpEntity.clz)) {
                entity = tmpEntity;
            }
        }
        // With no matching entry the config keeps its defaults.
        NetErrorHandler.NetErrorConfig config = new NetErrorHandler.NetErrorConfig();
        try {
            // A thrown lookup and a missing hotel_neterror_view both end the method with no error
            // view shown.
            mView = findViewById(R.id.hotel_neterror_view);
        } catch (Exception e) {
        }

        if (null == mView)
            return;
        if (entity != null) {
            config.actionText = entity.actionS;
            config.messageText = entity.msgS;
            config.showImage = entity.imageShow;
            config.showMessage = entity.msgShow;
            config.showAction = entity.actionShow;
        }
        NetErrorHandler handler = new NetErrorHandler(getActivity(), mView);
        // This fragment is the listener, so the view's reload action reaches onDataRefresh.
        handler.setNetErrorListener(this);
        handler.setConfig(config);
        handler.build();

    }

    /** True for a readable answer without IsError; otherwise its error message is shown. */
    protected boolean checkJSONResponse(JSONObject result) {
        if (result == null) {
            return false;
        }
        if (result.getBooleanValue("IsError")) {
            String message = result.getString("ErrorMessage");
            // The toast needs an attached activity and a non-empty message; either one missing
            // still returns false.
            if (getActivity() != null && !StringUtils.isEmpty(message)) {
                android.widget.Toast.makeText(getActivity(), message, android.widget.Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /** True for a readable answer without IsError, showing nothing otherwise. */
    protected boolean checkJSONResponseNoDialog(JSONObject result) {
        return result != null && !result.getBooleanValue("IsError");
    }

    /** The network-error view's reload: a fragment with such a view loads its data again here. */
    @Override
    public void onDataRefresh() {
    }

    public boolean u() {
        return true;
    }

    public boolean p() {
        return true;
    }

    public boolean r() {
        return true;
    }

    public boolean q() {
        return true;
    }

    public void s() {
    }

    /**
     * Adds a request started elsewhere to pendingRequests, so onDestroy cancels it too unless its
     * queue level is 0; a null request is ignored.
     */
    public void trackRequest(ElongRequest request) {
        if (pendingRequests != null && request != null) {
            pendingRequests.add(request);
        }
    }
}
