/*
 * Lists the accident-insurance insured persons so the user can pick one, then returns the choice.
 * onCreate reads any earlier choice from the intent and sends the getAccidentCustomers and
 * findCustomer requests. On a verified getAccidentCustomers reply, onTaskPost replaces the stored
 * response, binds a new adapter and checks the row that matches the earlier choice. Tapping a row
 * updates selectedInsured. The add buttons open HotelPolicyHolderAddActivity with request code
 * 1001, and a RESULT_OK from it reloads the list. The OK button returns selectedInsured under the
 * same extra key, or shows a tip when nothing is selected.
 */
package com.velralio.hotel.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelOrderPolicyHolderAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.AccidentInsured;
import com.velralio.hotel.entity.GetAccidentCustomerReq;
import com.velralio.hotel.entity.GetAccidentCustomerResp;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.List;

/**
 * 被保险人列表
 * 
 */
@NBSInstrumented
public class HotelPolicyHolderSelectActivity extends
		BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemClickListener {

	private ListView listView;
	private HotelOrderPolicyHolderAdapter adapter;
	/**
	 * Current choice. It starts from the intent extra, is replaced by the matching list entry
	 * after a load, or is cleared when no entry matches.
	 */
	private AccidentInsured selectedInsured;
	/**
	 * Starts non-null so updateLayoutVisibility can read it before the first load. Each successful
	 * list reply replaces it wholesale.
	 */
	private GetAccidentCustomerResp response = new GetAccidentCustomerResp();

	/**
	 * 绑定列表适配器
	 */
	private void initListAdapter() {
		// A new adapter is bound on each successful load.
		List<AccidentInsured> insureds = response.getInsureds();
		adapter = new HotelOrderPolicyHolderAdapter(this, insureds);
		listView.setAdapter(adapter);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.velralio.hotel.base.BaseVolleyActivity#initContentView()
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_hotel_order_policyholder_select);
		listView = (ListView) findViewById(R.id.select_customer_list);
		// Single choice mode lets syncSelectedInsured and onItemClick mark one row through
		// setItemChecked.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(this);
		findViewById(R.id.hotel_policyholder_add_button).setOnClickListener(
				this);
		findViewById(R.id.hotel_policyholder_bottom_add).setOnClickListener(
				this);
		findViewById(R.id.hotel_policyholder_select_ok).setOnClickListener(
				this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(HotelPolicyHolderSelectActivity.class.getName());
		super.onCreate(savedInstanceState);
		setHeader(R.string.ih_hotel_policyholder_select_title);
		Serializable serializable = getIntent().getSerializableExtra(
				"accidentInsurance_PolicyHolder");
		if (serializable != null) {
			selectedInsured = (AccidentInsured) serializable;
		}
		// Both requests are sent together. onTaskPost and onTaskError tell their replies apart by
		// the HotelAPI value attached to the request.
		requestInsureds(true);
		requestCustomers(true);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 1001 matches the request code used to open the add screen, so only a successful add
		// reloads the list.
		if (resultCode == RESULT_OK && requestCode == 1001) {
			// 刷新被保险人列表
			requestInsureds(true);
		}
	}

	/**
	 * 请求被保险人列表
	 * 
	 * @param newTask
	 */
	public void requestInsureds(boolean newTask) {
		GetAccidentCustomerReq getAccidentCustomerReq = new GetAccidentCustomerReq();
		// The request carries type 2; the parsed reply is handled in onTaskPost.
		getAccidentCustomerReq.setType(2);
		JSONObject req = (JSONObject) JSON.toJSON(getAccidentCustomerReq);
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(req);
		requestHttp(requestOption, HotelAPI.getAccidentCustomers,
				StringResponse.class, newTask);
	}

	/**
	 * 请求住客列表
	 * 
	 * @param newTask
	 */
	public void requestCustomers(boolean newTask) {
		RequestOption requestOption = new RequestOption();
		requestHttp(requestOption, HotelAPI.findCustomer,
				StringResponse.class, newTask);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		Intent intent;
		if (isWindowLocked()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (R.id.common_head_back == v.getId()) {
			// 返回
			back();
		} else if (R.id.hotel_policyholder_bottom_add == v.getId()
				|| R.id.hotel_policyholder_add_button == v.getId()) {
			// 添加
			intent = new Intent(this, HotelPolicyHolderAddActivity.class);
			startActivityForResult(intent, 1001);
		} else if (R.id.hotel_policyholder_select_ok == v.getId()) {
			// The chosen insured is returned under the same key the caller used to pass in the
			// earlier choice.
			if (selectedInsured != null) {
				intent = new Intent();
				intent.putExtra("accidentInsurance_PolicyHolder",
						selectedInsured);
				setResult(RESULT_OK, intent);
				back();
			} else {
				HotelUtils.showToast(
						this,
						getString(R.string.ih_hotel_policyholder_select_noresult_tip),
						true);
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		// When the tapped row is checked, every other checked row is cleared, so at most that row
		// stays marked.
		if (listView.isItemChecked(position)) {
			int count = listView.getCount();
			for (int i = 0; i < count; i++) {
				if (i != position) {
					if (listView.isItemChecked(i)) {
						listView.setItemChecked(i, false);
					}
				}
			}
		}
		// position indexes the response list directly, so the adapter's rows must follow that
		// list's order.
		AccidentInsured insured = response.getInsureds().get(position);
		if (insured != null) {
			selectedInsured = insured;
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		NBSActionInstrumentation.onItemClickExit();
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError error) {
		// When the list request fails, the empty or list layout is still chosen from whatever
		// response is currently held.
		HotelAPI method = (HotelAPI) request.getOption().getHusky();
		switch (method) {
		case getAccidentCustomers:
			updateLayoutVisibility();
			break;

		default:
			break;
		}
		super.onTaskError(request, error);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		JSONObject jsonObject = null;
		try {
			if (response != null) {
				String resultStr = ((StringResponse) response).getContent();
				jsonObject = (JSONObject) JSON.parse(resultStr);
			}
		} catch (JSONException e) {
			LogWriter.logException("HotelPolicyHolderSelectActivity", "", e);
			return;
		}
		if (jsonObject == null)
			return;
		if (!this.checkResponseWithVerify(jsonObject, new Object[0]))
			return;
		HotelAPI method = (HotelAPI) request.getOption().getHusky();
		switch (method) {
		case getAccidentCustomers:
			String json = jsonObject.toString();
			// The verified JSON is serialized again and mapped to the response type. A null result
			// falls back to an empty response, so later reads of this field need no null check on
			// it.
			this.response = JSON.parseObject(json, GetAccidentCustomerResp.class);
			if(this.response==null)this.response = new GetAccidentCustomerResp();
			initListAdapter();
			syncSelectedInsured();
			break;
		case findCustomer:
			Log.e("dd", jsonObject.toString());
			break;
		default:
			break;
		}

	}

	/**
	 * 判断同步选择中
	 */
	private void syncSelectedInsured() {
		// Layout visibility is updated first, whether or not an earlier choice exists.
		updateLayoutVisibility();
		if (selectedInsured != null) { // 如果有修改传递值
			if(response!=null&&response.getInsureds()!=null&&response.getInsureds().size()>0){
				int count = response.getInsureds().size();
				boolean bChecked = false;
				for (int i = 0; i < count; i++) {
					AccidentInsured accidentInsured = response.getInsureds().get(i);
					if (accidentInsured != null
							&& accidentInsured.getCertificate() != null&&selectedInsured.getCertificate()!=null) {
						// A row matches when the customer ID, ID type and ID number all equal the
						// earlier choice's. For example, the same customer ID with a different ID
						// number does not match.
						if (accidentInsured.getCustomerId().equals(selectedInsured.getCustomerId())
								&& accidentInsured.getCertificate().getIdType() == selectedInsured.getCertificate().getIdType()
								&& accidentInsured.getCertificate().getIdNumber().equals(selectedInsured.getCertificate().getIdNumber())) {
							listView.setItemChecked(i,true);
							// The entry from the loaded list replaces the passed-in object, so OK
							// returns the list's copy.
							selectedInsured = accidentInsured;
							bChecked = true;
						} else {
							listView.setItemChecked(i,false);
						}
					}
				}
				// When no row matches, the selection is cleared, so OK then shows the no-result
				// tip until a row is tapped.
				if (!bChecked) {
					selectedInsured = null;
				}
			}
	
		}
	}

	/**
	 * 根据是否有被保险人切换空页面与列表
	 */
	public void updateLayoutVisibility() {
		// The empty layout is shown when the response or its list is null or empty; otherwise the
		// list layout is shown.
		boolean bAdd = true;
		if (response != null) {
			if (response.getInsureds() != null
					&& response.getInsureds().size() > 0) {
				bAdd = false;
			}
		}
		final View noResultLayout = findViewById(R.id.hotel_policyholder_noresults_layout);
		final View resultLayout = findViewById(R.id.hotel_policyholder_layout);
		if (bAdd) {
			noResultLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
		} else {
			noResultLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		// Each lifecycle override wraps the superclass call in tracing hooks and otherwise keeps
		// the default behaviour.
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelPolicyHolderSelectActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(HotelPolicyHolderSelectActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(HotelPolicyHolderSelectActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelPolicyHolderSelectActivity.class.getName());
		super.onStop();
	}
}
