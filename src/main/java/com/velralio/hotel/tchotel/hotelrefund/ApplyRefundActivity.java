/*
 * Android screen for applying for a refund on a hotel order. It reads order identifiers from the
 * intent extras and loads pre-refund data through GET_INFO_BEFORE_REFUND. It then shows the
 * amounts, the detail rows and a reason list where only one reason can be ticked, and submits
 * SUBMIT_APPLY_REFUND with the chosen reason. Both replies come back through onTaskPost, which
 * parses the string body as JSON and branches on the request's HotelAPI value. The fields
 * refundReasonId, refundReasonName and isRefundInsurance carry state from loading to submitting.
 * The content and the submit button stay hidden behind the error view until the info load
 * succeeds.
 */
package com.velralio.hotel.tchotel.hotelrefund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.te.proxy.impl.UserFramework;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.widget.FlatternListView;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.tchotel.hotelrefund.entity.GetHotelOrderBeforeRefundResBody;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;
import com.velralio.nativeh5.urlbridge.URLbridgeMethod;
import com.velralio.order.PublicMethodAddress;
import com.velralio.utils.SingleDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.widget.adapter.CommonAdapter;

/**
 * The NBS calls in the lifecycle methods and click handlers wrap each step with enter and exit
 * markers for the instrumentation agent.
 */
@NBSInstrumented
public class ApplyRefundActivity extends BaseVolleyActivity<IResponse<?>>
{
    private ScrollView scrollView;
    private TextView actualMoneyView;
    private TextView refundMoneyView;
    private TextView submitView;

    private String orderSerialId;//订单id
    private String orderMemberId;
    private String extendOrderType;
    private String bookMobile;
    private String refer;
    /**
     * Copied from the loaded refund info and sent back unchanged when the refund is submitted.
     */
    private String isRefundInsurance;
    //选择的退款原因
    private String refundReasonId;
    private String refundReasonName;

    private HotelRefundReasonAdapter reasonAdapter;
    private HotelRefundDetailAdapter detailAdapter;

    /**
     * Keyed by adapter position and filled by HotelRefundReasonAdapter.getView, so onReasonChecked
     * can untick every row except the one clicked.
     */
    private SparseArray<CheckBox> checkBoxes = new SparseArray<>();

    private TextView tipsView;
    private SingleDialog dialog;

    private String isFromOrderList;
    private boolean refundSubmitted;

    private RelativeLayout errorView;
    /**
     * Used by the error dialog for the hotline and online-service buttons.
     */
    PublicMethodAddress publicMethodAddress = new PublicMethodAddress();
    /**
     * Used by goBack to leave through the URL bridge when the screen was opened from the order
     * list.
     */
    URLbridgeMethod urlBridgeMethod = new URLbridgeMethod();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracing(ApplyRefundActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ih_activity_apply_refund);

        // Extras must be parsed before the phone check below, which reads bookMobile.
        parseIntentData();
        initViews();
        // Without a booking phone number and without a logged-in user there is nothing to identify
        // the order, so a fixed message is shown and the screen leaves through back() instead of
        // loading.
        if (TextUtils.isEmpty(bookMobile) && !User.getInstance().isLogin())
        {
            DialogUtils.showMessage(ApplyRefundActivity.this, null, "\u672a\u83b7\u53d6\u8ba2\u5355\u9884\u8ba2\u4eba\u624b\u673a\u53f7");
            back();
        }
        else
        {
            requestRefundInfo();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void goBack()
    {
        // TextUtils.equals treats a null flag as not equal to "1", so a missing extra falls
        // through to finish().
        if (TextUtils.equals("1", isFromOrderList))
        {
            Bundle bundle = new Bundle();
            urlBridgeMethod.open(this, bundle);
        }
        else
        {
            finish();
        }
    }

    /**
     * Shows the error view and hides both the content and the submit button; this is the initial
     * state and the state after a failed info load.
     */
    private void initLoadingDialog()
    {
        errorView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        submitView.setVisibility(View.GONE);
    }

	@Override
	public void onBackPressed() {
		// The back action runs first and the click event is recorded afterwards.
		super.onBackPressed();
		HotelProjecMarktTools.recordClickEvent(this, "f_1045", "fanhui");
	}

	private void parseIntentData()
    {
        Bundle data = getIntent().getExtras();
        // With no extras, every order field stays null, and a null bookMobile then leads to the
        // login check in onCreate.
        if (null != data)
        {
            orderSerialId = data.getString("orderserialID");
            orderMemberId = data.getString("orderMemberId");
            extendOrderType = data.getString("extendOrderType");
            bookMobile = data.getString("bookMobile"); // 预订人手机号
            refer = data.getString("refer");
            isFromOrderList = data.getString("isFromOrderList"); // 是否从订单列表跳转 来的
        }
        // A missing refer is recorded as an empty slot, giving "^refer^^".
        HotelProjecMarktTools.recordClickEvent(ApplyRefundActivity.this, "f_1045", "^refer^" + (TextUtils.isEmpty(refer) ? "" : refer) + "^");
    }

    private void initViews()
    {
        findViewById(R.id.common_head_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                back();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
		tipsView = (TextView) findViewById(R.id.hotel_refund_tips);
		scrollView = (ScrollView) findViewById(R.id.hotel_refund_scrollView);
		actualMoneyView = (TextView) findViewById(R.id.hotel_refund_actual_money);
		refundMoneyView = (TextView) findViewById(R.id.hotel_refund_money);
		FlatternListView simulateListView = (FlatternListView) findViewById(R.id.hotel_refund_detail_list_view);
		FlatternListView reasonListView = (FlatternListView) findViewById(R.id.hotel_refund_reason_list_view);
		submitView = (TextView) findViewById(R.id.hotel_refund_submit_apply);
		submitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The submit request is asynchronous, so refundReasonName still holds the chosen
				// reason when the click is recorded below; nothing is recorded while no reason is
				// chosen.
				submitRefundApply();

				if (!TextUtils.isEmpty(refundReasonName)) {
                    HotelProjecMarktTools.recordClickEvent(ApplyRefundActivity.this, "f_1045", "^3093^" + refundReasonName + "^");
                }
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		errorView = (RelativeLayout) findViewById(R.id.hotel_neterror_view);
		reasonAdapter = new HotelRefundReasonAdapter();
		detailAdapter = new HotelRefundDetailAdapter();
		simulateListView.setAdapter(detailAdapter);
		reasonListView.setAdapter(reasonAdapter);

		// Starts hidden; showContentView reveals the content only after a successful
		// GET_INFO_BEFORE_REFUND reply.
		initLoadingDialog();
	}

    /**
     * 获取退款前信息
     */
    private void requestRefundInfo()
    {
        RequestOption requestOption = new RequestOption();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("customerSerialId", orderSerialId);
        jsonParam.put("bookMobile", bookMobile);
        jsonParam.put("extendOrderType", extendOrderType);
        UserFramework uf = new UserFramework();
        // The current member id comes from UserFramework and is sent next to the order's own
        // member id.
        jsonParam.put("memberId", uf.getMemberId());
        jsonParam.put("orderMemberId", orderMemberId);
        requestOption.setJsonParam(jsonParam);
        requestHttp(requestOption, com.velralio.hotel.constans.HotelAPI.GET_INFO_BEFORE_REFUND, StringResponse
                .class, true);
    }

    private void showContentView()
    {
        errorView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        submitView.setVisibility(View.VISIBLE);
    }

    private void submitRefundApply()
    {
        if (TextUtils.isEmpty(refundReasonId))
        {
            DialogUtils.showMessage(this, null, "\u8bf7\u9009\u62e9\u7533\u8bf7\u9000\u6b3e\u539f\u56e0");
            return;
        }
        RequestOption requestOption = new RequestOption();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("bookMobile", bookMobile);
        jsonParam.put("orderSerialId", orderSerialId);
        jsonParam.put("refundReasonId", refundReasonId);
        jsonParam.put("orderSerialId", orderSerialId);
        jsonParam.put("extendOrderType", extendOrderType);
        jsonParam.put("orderMemberId", orderMemberId);
        // The submit button becomes visible only after an info load whose reply mapped to a
        // non-null body, and this value is stored right after binding, so it is normally set by
        // the time this runs.
        jsonParam.put("isRefundInsurance", isRefundInsurance);
        requestOption.setJsonParam(jsonParam);
        requestHttp(requestOption, HotelAPI.SUBMIT_APPLY_REFUND, StringResponse
                .class, true);
    }

    /**
     * Inflates a row only when there is no recycled view. It binds each reason's name and sets a
     * fresh click listener that captures this call's position.
     */
    public class HotelRefundReasonAdapter extends CommonAdapter<GetHotelOrderBeforeRefundResBody.RefundReasonObj>
    {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                convertView = LayoutInflater.from(ApplyRefundActivity.this).inflate(R.layout
                        .ih_refund_reason_list_item, parent, false);
            }

            TextView title = (TextView) convertView.findViewById(R.id.hotel_refund_reason_tv);
            final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.hotel_refund_reason_check_box);
            title.setText(getItem(position).name);

            // Recording the checkbox here is what lets onReasonChecked reach the other rows later.
            checkBoxes.put(position, checkBox);
            checkBox.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                { // 这里就不用点击item了，checkBox可点击
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onReasonChecked(checkBox, position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return convertView;
        }

    }

    /**
     * Fills one row per refund detail entry with its name, count and amount, reusing recycled
     * views.
     */
    public class HotelRefundDetailAdapter extends CommonAdapter<GetHotelOrderBeforeRefundResBody.RefundDetailObj>
    {

        @Override
        public View getView(int i, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                convertView = LayoutInflater.from(ApplyRefundActivity.this).inflate(R.layout
                        .ih_refund_detail_list_item, parent, false);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            TextView numView = (TextView) convertView.findViewById(R.id.num);
            TextView priceView = (TextView) convertView.findViewById(R.id.price);

            titleView.setText(getItem(i).name);
            numView.setText(getItem(i).num);
            priceView.setText(getItem(i).amount);

            return convertView;
        }
    }

    // 绑定退款信息
    private void bindRefundInfo(GetHotelOrderBeforeRefundResBody responseBody)
    {
        tipsView.setText(responseBody.instructions);
        // The tips line is hidden entirely when the server sends no instructions.
        tipsView.setVisibility(TextUtils.isEmpty(responseBody.instructions) ? View.GONE : View.VISIBLE);
        refundMoneyView.setText(responseBody.refundAmount);
        actualMoneyView.setText(responseBody.orderAmount);

        // Replacing the adapter items refreshes both lists with the reply's data.
        detailAdapter.setItems(responseBody.refundDetailsList);
        reasonAdapter.setItems(responseBody.refundReasonList);
    }

    private void onReasonChecked(CheckBox checkBox, final int position)
    {
        checkBox.setChecked(checkBox.isChecked());
        // CheckBox toggles itself before the click listener runs, so isChecked() already gives the
        // state after the click.
        if (checkBox.isChecked())
        {
            refundReasonName = reasonAdapter.getItem(position).name;
            refundReasonId = reasonAdapter.getItem(position).id;
            InfoEvent infoEvent = new InfoEvent();
            infoEvent.put("reason", refundReasonName);
            HotelProjecMarktTools.recordInfoEvent(ApplyRefundActivity.this, "orderDetailPage",
                "shenqingtuikuan", infoEvent);
        }
        else
        {
            // Unticking clears the choice to empty strings, which the submit guard then rejects.
            refundReasonName = "";
            refundReasonId = "";
        }
        // 多选 --> 单选
        int size = checkBoxes.size();
        for (int i = 0; i < size; i++)
        {
            if (i != position)
            {
                checkBoxes.get(i).setChecked(false);
            }
        }
    }

    @Override
    public void onTaskError(ElongRequest tag, NetFrameworkError error)
    {
        // Requests without a HotelAPI tag are ignored.
        IHusky husky = tag.getRequestOption().getHusky();
        if (husky == null)
        {
            return;
        }
        HotelAPI e = (HotelAPI) husky;

        switch (e)
        {
            case SUBMIT_APPLY_REFUND:
                // Only a failed submit opens a dialog, using the online-service variant. A failed
                // info load leaves the error view from the initial state in place.
                showErrorDialog(getString(R.string.ih_unknown_error), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskPost(ElongRequest tag, IResponse<?> response)
    {
        // The base class handles the reply first; nothing here runs once the activity is no longer
        // alive.
        super.onTaskPost(tag, response);
        if (isAlive())
        {
            if (response == null)
            {
                return;
            }

            JSONObject result = null;
            try
            {
                // A body that does not parse is logged and dropped, and the screen stays as it
                // was.
                result = (JSONObject) JSON.parse(((StringResponse) response).getContent());
            }
            catch (JSONException e)
            {
                LogWriter.logException("PluginBaseActivity", "", e);
                return;
            }

            IHusky husky = tag.getRequestOption().getHusky();
            if (husky == null || result == null)
            {
                return;
            }
            HotelAPI e = (HotelAPI) husky;

            // A reply flagged IsError is handled per request and never reaches the success branch
            // below.
            if (result != null && result.getBoolean("IsError"))
            {
                switch (e)
                {
                    case SUBMIT_APPLY_REFUND:
                        // A server-side refund failure shows its own message, with a hotline
                        // button (needShowCS true).
                        showErrorDialog(result.getString("ErrorMessage"), true);
                        break;
                    case GET_INFO_BEFORE_REFUND:
                        DialogUtils.showMessage(this, null, result.getString("ErrorMessage"));
                        // A failed info load switches back to the error view after the message.
                        initLoadingDialog();
                        break;
                    default:
                        break;
                }
                return;
            }

            // A further check by the base class; on false, processing stops here.
            if (!checkResponseWithDialog(result))
            {
                return;
            }

            switch (e)
            {
                case SUBMIT_APPLY_REFUND:
                    DialogUtils.showMessageWithListener(this, null, "\u7533\u8bf7\u6210\u529f", new TELongDialogInterface.OnClickListener() {
                        @Override
                        public void onButtonClick(int which)
                        {
                            // Runs only after the user closes the success message. It sends a
                            // local broadcast with a fixed action for in-process listeners, then
                            // leaves through goBack.
                            refundSubmitted = true;
                            Intent intent = new Intent("com.velralio.android.home.hotel.FINISH_HOTEL_ORDER_SUCCESS_ACTIVITY");
                            LocalBroadcastManager.getInstance(ApplyRefundActivity.this).sendBroadcast(intent);

                            goBack();
                        }
                    });
                    break;
                case GET_INFO_BEFORE_REFUND:
                    try
                    {
                        GetHotelOrderBeforeRefundResBody responseBody = JSON.toJavaObject(result,
                                GetHotelOrderBeforeRefundResBody.class);
                        if (responseBody == null)
                        {
                            return;
                        }
                        // The content is shown before binding, so if binding throws, the content
                        // stays visible while isRefundInsurance keeps its previous value; the
                        // exception is only logged.
                        showContentView();
                        bindRefundInfo(responseBody);
                        isRefundInsurance = responseBody.isRefundInsurance;

                    }
                    catch (Exception e1)
                    {
                        LogWriter.logException("PluginBaseActivity", "", e1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

	/**
	 * Stores the shared SingleDialog instance and shows two buttons. With needShowCS true, the
	 * first button calls the service hotline and the second only records the click. With
	 * needShowCS false, the first button opens online service for this order and the second
	 * records the click and then leaves through onBackPressed.
	 */
	private void showErrorDialog(String message, boolean needShowCS) {
		HotelProjecMarktTools.recordClickEvent(this, "f_1045", "morencishu");
		dialog = SingleDialog.getInstance();
		// needShowCS 为 true 时提供客服热线，否则提供在线客服
		if (needShowCS) {
			dialog.showTwoButtonDialog(ApplyRefundActivity.this, "\u5ba2\u670d\u70ed\u7ebf", getResources()
							.getColor(R.color.ih_main_color),
							"\u77e5\u9053\u4e86", getResources().getColor(
									R.color.ih_el_main_hint), message,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									NBSActionInstrumentation.onClickEventEnter(v, this);
									HotelProjecMarktTools.recordClickEvent(ApplyRefundActivity.this, "f_1045", "kefurexian");
									publicMethodAddress.callServiceHotline(ApplyRefundActivity.this);
									NBSActionInstrumentation.onClickEventExit();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									NBSActionInstrumentation.onClickEventEnter(v, this);
									HotelProjecMarktTools.recordClickEvent(ApplyRefundActivity.this, "f_1045", "zhidaole");
									NBSActionInstrumentation.onClickEventExit();
								}
							});
		} else {
			dialog.showTwoButtonDialog(ApplyRefundActivity.this, "\u5728\u7ebf\u5ba2\u670d", getResources()
							.getColor(R.color.ih_main_color), "\u786e\u5b9a",
					getResources().getColor(R.color.ih_el_main_hint), message,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            HotelProjecMarktTools.recordClickEvent(ApplyRefundActivity.this, "f_1045", "^shibaitc^" + "\u5728\u7ebf\u5ba2\u670d" + "^");
                            publicMethodAddress.openOnlineService(orderSerialId,ApplyRefundActivity.this);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HotelProjecMarktTools.recordClickEvent(ApplyRefundActivity.this, "f_1045", "^shibaitc^" + "\u786e\u5b9a" +
                            "^");
                    // Leaves the screen the same way as the system back key, so the back click
                    // event is recorded as well.
                    ApplyRefundActivity.this.onBackPressed();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public boolean shouldIgnoreNetError(ElongRequest tag)
    {
        // Returns true for every request tag.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart()
    {
        // The agent is told about the start before super.onStart runs, and the end marker is
        // recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(ApplyRefundActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(ApplyRefundActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(ApplyRefundActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(ApplyRefundActivity.class.getName());
        super.onStop();
    }

}
