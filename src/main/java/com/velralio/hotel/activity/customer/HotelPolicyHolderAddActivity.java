/*
 * Lets the user add a new accident-insurance insured person, or edit one passed in, and sends it
 * to the server. onCreate reads an optional AccidentInsured from the intent, and fillViews shows
 * either that record or default choices. The ID type and sex choices are held as indices into the
 * static value arrays; bottom list popups change them and report back through onValueSelected.
 * saveInsured checks the form and builds a fresh AccidentInsured, which submitInsured posts to
 * setAccidentCustomers. onTaskPost then sets RESULT_OK and closes the screen. Birthday and sex are
 * shown and required only when the ID type is not ID_CARD_TYPE.
 */
package com.velralio.hotel.activity.customer;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.adapter.HotelOrderPolicyHolderIDTypeAdapter;
import com.velralio.hotel.adapter.HotelOrderPolicyHolderSexAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.AccidentInsured;
import com.velralio.hotel.entity.CertificateInfo;
import com.velralio.hotel.entity.SetAccidentCustomerReq;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 被保险人添加
 * 
 */
@NBSInstrumented
public class HotelPolicyHolderAddActivity extends
		BaseVolleyActivity<IResponse<?>> implements View.OnClickListener,
		IValueSelectorListener {

	private CustomRelativeLayout nameView;

	private TextView idTypeView;

	private CustomRelativeLayout idNumberView;

	private TextView birthdayView;

	private TextView sexView;

	private LinearLayout birthdayLayout;

	private LinearLayout sexLayout;

	/**
	 * Sex codes offered in the sex popup. sexIndex points into this array, and the code at that
	 * position is what gets saved.
	 */
	private static int[] sexValues = new int[] { 0, 1 };

	/**
	 * ID type codes in popup order. idTypeIndex points into this array, and saveInsured sends the
	 * code at that position.
	 */
	private static int[] idTypeValues = new int[] { 1, 2, 3, 4, 5 };

	// 选项列表弹窗适配器
	private HotelOrderPolicyHolderSexAdapter sexAdapter;

	private HotelOrderPolicyHolderIDTypeAdapter idTypeAdapter;

	/**
	 * Position in idTypeValues of the chosen ID type, also passed to the popup as the preselected
	 * row. Readers reset it to 0 when it is out of range.
	 */
	private int idTypeIndex = 0;

	/**
	 * Position in sexValues of the chosen sex, reset to 0 when out of range in the same way as
	 * idTypeIndex.
	 */
	private int sexIndex = 0;

	/**
	 * Record passed in for editing, or null when adding. Only its customer ID carries over into
	 * the object that saveInsured builds.
	 */
	private AccidentInsured insured;

	/**
	 * 用传入的被保险人填充界面
	 */
	private void fillViews() {
		// Clamp before indexing so the array read cannot throw. For example, -1 or 5 both become
		// 0, which selects code 1.
		if (idTypeIndex >= idTypeValues.length || idTypeIndex < 0) {
			idTypeIndex = 0;
		}

		int idTypeId = idTypeValues[idTypeIndex];
		String idTypeText = HotelOrderFillinUtils.getIdCardTypeName(idTypeId);
		idTypeView.setText(idTypeText);
		// These defaults are shown first. When an insured was passed in, the block below
		// overwrites them.
		if (idTypeId != HotelOrderPolicyHolderIDTypeAdapter.ID_CARD_TYPE) {
			birthdayLayout.setVisibility(View.VISIBLE);
			sexLayout.setVisibility(View.VISIBLE);
		} else {
			birthdayLayout.setVisibility(View.GONE);
			sexLayout.setVisibility(View.GONE);
		}
		if (sexIndex >= sexValues.length || sexIndex < 0) {
			sexIndex = 0;
		}
		int sexId = sexValues[sexIndex];
		String sexText = HotelOrderFillinUtils.getGenderName(sexId);
		sexView.setText(sexText);
		if (insured != null) {
			String fullName = insured.getFullName();
			if (HotelUtils.isNotEmpty(fullName)) {
				nameView.setText(fullName);
			} else {
				nameView.setText("");
			}
			// The certificate's own ID type drives field visibility and the popup index,
			// overriding the defaults. Its stored description is preferred over the name looked up
			// from the code.
			if (insured.getCertificate() != null) {
				idTypeId = insured.getCertificate().getIdType();
				String idTypeDesc = insured.getCertificate().getIdDesc();
				if (HotelUtils.isEmpty((Object) idTypeDesc)) {
					idTypeDesc = HotelOrderFillinUtils.getIdCardTypeName(idTypeId);
				}
				idTypeView.setText(idTypeDesc);
				idNumberView.setText(insured.getCertificate().getIdNumber());
				if (insured.getCertificate().getIdType() != HotelOrderPolicyHolderIDTypeAdapter.ID_CARD_TYPE) {
					birthdayLayout.setVisibility(View.VISIBLE);
					sexLayout.setVisibility(View.VISIBLE);
				} else {
					birthdayLayout.setVisibility(View.GONE);
					sexLayout.setVisibility(View.GONE);
				}
				// Keeping the index in step makes the popup preselect this type and makes
				// saveInsured send it. An unknown code maps to index 0.
				idTypeIndex = indexOfIdType(idTypeId);
			}
			if (HotelUtils.isNotEmpty(insured.getBirthday())) {
				birthdayView.setText(insured.getBirthday());
			} else {
				birthdayView.setText("");
			}
			// The stored sex description is preferred for display. indexOfSex maps an unknown code
			// to 0, so saving without changing sex would send sexValues[0].
			sexId = insured.getSex();
			sexText = insured.getSexDesc();
			if (HotelUtils.isEmpty((Object) sexText)) {
				sexText = HotelOrderFillinUtils.getGenderName(sexId);
			}
			sexIndex = indexOfSex(sexId);
			sexView.setText(sexText);
		}
	}

	/**
	 * Linear search for sexId in sexValues. It returns 0 rather than -1 when the code is absent,
	 * so callers can index with the result directly.
	 */
	public int indexOfSex(int sexId) {
		int count = sexValues.length;
		for (int i = 0; i < count; i++) {
			if (sexValues[i] == sexId) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Same lookup over idTypeValues. For example, 3 returns 2, while 9 falls back to 0.
	 */
	public int indexOfIdType(int idTypeId) {
		int count = idTypeValues.length;
		for (int i = 0; i < count; i++) {
			if (idTypeValues[i] == idTypeId) {
				return i;
			}
		}
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.velralio.hotel.base.BaseVolleyActivity#initContentView()
	 */
	@Override
	protected void initContentView() {
		// Each field and its arrow icon share this activity as click listener, and onClick maps
		// both to the same picker.
		setContentView(R.layout.ih_hotel_order_policyholder_add);
		nameView = (CustomRelativeLayout) findViewById(R.id.hotelorder_policyholder_add_name);
		idTypeView = (TextView) findViewById(R.id.hotelorder_policyholder_add_idtype);
		idNumberView = (CustomRelativeLayout) findViewById(R.id.hotelorder_policyholder_add_idnumber);
		birthdayView = (TextView) findViewById(R.id.hotelorder_policyholder_add_brithday);
		sexView = (TextView) findViewById(R.id.hotelorder_policyholder_add_sex);
		birthdayLayout = (LinearLayout) findViewById(R.id.hotelorder_policyholder_add_brithday_layout);
		sexLayout = (LinearLayout) findViewById(R.id.hotelorder_policyholder_add_sex_layout);
		idTypeView.setOnClickListener(this);
		findViewById(R.id.hotelorder_policyholder_add_idtype_arrow)
				.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		findViewById(R.id.hotelorder_policyholder_add_brithday_arrow)
				.setOnClickListener(this);
		sexView.setOnClickListener(this);
		findViewById(R.id.hotelorder_policyholder_add_sex_arrow)
				.setOnClickListener(this);
		findViewById(R.id.hotel_policyholder_add_save).setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(HotelPolicyHolderAddActivity.class.getName());
		// fillViews below needs the views found in initContentView to be non-null.
		super.onCreate(savedInstanceState);
		setHeader(R.string.ih_hotel_policyholder_add_title);
		// Extra key used by the caller for the record to edit. When it is absent, insured stays
		// null and the form opens with defaults.
		Serializable serializable = getIntent().getSerializableExtra(
				"accidentInsurance_PolicyHolder_edit");
		if (serializable != null) {
			insured = (AccidentInsured) serializable;
		}
		fillViews();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Taps are ignored while the window is locked. The exit hook still runs before returning
		// so the enter and exit calls stay paired.
		if (isWindowLocked()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (R.id.common_head_back == v.getId()) {
			// 返回
			back();
		} else if (R.id.hotel_policyholder_add_save == v.getId()) {
			saveInsured();
		} else if (R.id.hotelorder_policyholder_add_idtype_arrow == v.getId()) {
			showIdTypePopup();
		} else if (R.id.hotelorder_policyholder_add_idtype == v.getId()) {
			showIdTypePopup();
		} else if (R.id.hotelorder_policyholder_add_sex_arrow == v.getId()) {
			showSexPopup();
		} else if (R.id.hotelorder_policyholder_add_sex == v.getId()) {
			showSexPopup();
		} else if (R.id.hotelorder_policyholder_add_brithday_arrow == v.getId()) {
			showBirthdayPicker();
		} else if (R.id.hotelorder_policyholder_add_brithday == v.getId()) {
			showBirthdayPicker();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * 生日
	 * 
	 */
	private void showBirthdayPicker() {
		// Defaults to 1 Jan 1990 (Calendar months start at 0) when no birthday is shown. Shown
		// text in yyyy-MM-dd replaces that date.
		Calendar calendar = DateTimeUtils.currentCalendar();
		calendar.set(1990, 0, 1);
		String birthday = birthdayView.getText().toString();
		if (HotelUtils.isNotEmpty(birthday)) {
			calendar = DateTimeUtils.parseWithPattern(birthday, "yyyy-MM-dd");
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int y, int m, int d) {
						// The picker month is zero-based like Calendar's, so it is set directly.
						// For example, picking 5 March 1992 gives m=2 and the text 1992-03-05.
						Calendar upCal = Calendar.getInstance();
						upCal.set(Calendar.YEAR, y);
						upCal.set(Calendar.MONTH, m);
						upCal.set(Calendar.DAY_OF_MONTH, d);
						String currStr = HotelUtils.formatDate("yyyy-MM-dd",
								upCal.getTimeInMillis());
						if (HotelUtils.isNotEmpty(currStr)) {
							birthdayView.setText(currStr);
						} else {
							birthdayView.setText("");
						}
					}
				}, year, month, day);
		datePickerDialog.show();
		HotelUtils.hideSoftKeyboard(this);
	}

	/**
	 * 证件类型选择
	 * 
	 */
	private void showIdTypePopup() {

		// The adapter is created on first use and reused afterwards. Its values are set again each
		// time the popup opens.
		if (idTypeAdapter == null) {
			idTypeAdapter = new HotelOrderPolicyHolderIDTypeAdapter();
		}
		idTypeAdapter.setValues(idTypeValues);

		// Popup id 1 comes back through onValueSelected as the ID type case. idTypeIndex marks the
		// preselected row.
		PopupWindowUtils.showBottomListPopupWithClose(this, 1, getString(R.string.ih_hotel_policyholder_add_idtype_title), idTypeAdapter,
				idTypeIndex, this, "", false, null);
		HotelUtils.hideSoftKeyboard(this);
	}

	/**
	 * 性别选择
	 * 
	 */
	private void showSexPopup() {
		if (sexAdapter == null) {
			sexAdapter = new HotelOrderPolicyHolderSexAdapter();
		}
		sexAdapter.setValues(sexValues);
		// Popup id 2 marks the sex popup in onValueSelected.
		PopupWindowUtils.showBottomListPopupWithClose(this, 2, getString(R.string.ih_hotel_policyholder_add_sex_title), sexAdapter, sexIndex,
				this, "", false, null);
		HotelUtils.hideSoftKeyboard(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.velralio.interfaces.IValueSelectorListener#onValueSelected(int,
	 * java.lang.Object[])
	 */
	@Override
	public void onValueSelected(int id, Object... values) {
		// values[0] is the selected row position, converted with default 0. It is passed on as an
		// index into the value arrays, not as a code.
		switch (id) {
		case 1:
			int pValue = HotelUtils.toInt(values[0], 0);
			selectIdType(pValue);
			break;
		case 2:
			int cValue = HotelUtils.toInt(values[0], 0);
			selectSex(cValue);
			break;
		}
	}

	private void selectIdType(int index) {
		// Picking the current row again does nothing. The displayed text and field visibility come
		// from the adapter at the new index.
		if (idTypeIndex != index) {
			idTypeIndex = index;
			if (idTypeAdapter != null) {
				String text = idTypeAdapter.getItem(idTypeIndex);
				idTypeView.setText(text);
				// The adapter's item id at this index is compared with ID_CARD_TYPE, matching the
				// visibility rule in fillViews.
				if (idTypeAdapter.getItemId(idTypeIndex) != HotelOrderPolicyHolderIDTypeAdapter.ID_CARD_TYPE) {
					birthdayLayout.setVisibility(View.VISIBLE);
					sexLayout.setVisibility(View.VISIBLE);
				} else {
					birthdayLayout.setVisibility(View.GONE);
					sexLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	private void selectSex(int index) {
		if (sexIndex != index) {
			sexIndex = index;
			if (sexAdapter != null) {
				String text = sexAdapter.getItem(sexIndex);
				sexView.setText(text);
			}
		}
	}

	/**
	 * 提交添加
	 * 
	 * @param newTask
	 * @param insured
	 */
	public void submitInsured(boolean newTask, AccidentInsured insured) {
		// Wraps the insured in a request object and posts it as JSON to setAccidentCustomers; the
		// reply is handled in onTaskPost. A null insured only shows a tip.
		if (insured != null) {
			SetAccidentCustomerReq setAccidentCustomerReq = new SetAccidentCustomerReq();
			setAccidentCustomerReq.setAccidentInsured(insured);
			JSONObject req = (JSONObject) JSON.toJSON(setAccidentCustomerReq);
			RequestOption requestOption = new RequestOption();
			requestOption.setJsonParam(req);
			requestHttp(requestOption, HotelAPI.setAccidentCustomers,
					StringResponse.class, newTask);
		} else {
			HotelUtils.showToast(this,
					getString(R.string.ih_hotel_policyholder_add_noresult_tip),
					true);
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError error) {
		((HotelAPI) request.getOption().getHusky()).ordinal();
		super.onTaskError(request, error);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		// The response content is parsed as JSON. A parse failure is logged and the method
		// returns, so the form stays open.
		super.onTaskPost(request, response);
		JSONObject jsonObject = null;
		try {
			if (response != null) {
				String resultStr = ((StringResponse) response).getContent();
				jsonObject = (JSONObject) JSON.parse(resultStr);
			}
		} catch (JSONException e) {
			LogWriter.logException("HotelPolicyHolderAddActivity", "", e);
			return;
		}
		if (jsonObject == null)
			return;
		// If verification fails, the method returns. On success, only setAccidentCustomers closes
		// the screen, with RESULT_OK so the caller can reload its list.
		if (!this.checkResponseWithVerify(jsonObject, new Object[0]))
			return;
		HotelAPI method = (HotelAPI) request.getOption().getHusky();
		switch (method) {
		case setAccidentCustomers:
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			back();
			break;
		default:
			break;
		}

	}

	/**
	 * 校验输入并保存被保险人
	 */
	public void saveInsured() {
		// A new object is built on each save. When editing, the copied customer ID links it to the
		// existing record; when adding, the ID is left unset.
		AccidentInsured insured = new AccidentInsured();
		if (this.insured != null) {
			insured.setCustomerId(this.insured.getCustomerId());
		}
		// Fields are checked in order: name, then ID number, then birthday only for non-ID-card
		// types. The first empty field shows its tip and stops before any request is sent.
		CustomRelativeLayout customNameLayout = (CustomRelativeLayout) findViewById(R.id.hotelorder_policyholder_add_name);
		String fullName = customNameLayout.getText();
		if (HotelUtils.isNotEmpty(fullName)) {
			insured.setFullName(fullName);
		} else {
			HotelUtils.showToast(
					this,
					getString(R.string.ih_hotel_policyholder_add_no_name_tip),
					true);
			return;
		}
		CertificateInfo certificateInfo = new CertificateInfo();
		// Same clamp as in fillViews. The description sent is derived from the code, not taken
		// from the displayed text.
		if (idTypeIndex >= idTypeValues.length || idTypeIndex < 0) {
			idTypeIndex = 0;
		}
		int idType = idTypeValues[idTypeIndex];
		certificateInfo.setIdType(idType);
		certificateInfo.setIdDesc(HotelOrderFillinUtils.getIdCardTypeName(idType));
		CustomRelativeLayout customIdNumberLayout = (CustomRelativeLayout) findViewById(R.id.hotelorder_policyholder_add_idnumber);
		String idNumber = customIdNumberLayout.getText();
		if (HotelUtils.isNotEmpty(idNumber)) {
			certificateInfo.setIdNumber(idNumber);
		} else {
			HotelUtils
					.showToast(this,
							getString(R.string.ih_hotel_policyholder_add_no_idnumber_tip),
							true);
			return;
		}
		insured.setCertificate(certificateInfo);
		// For ID_CARD_TYPE, birthday and sex are not set at all, even if the hidden fields still
		// hold values.
		if (idType != HotelOrderPolicyHolderIDTypeAdapter.ID_CARD_TYPE) {
			TextView birthdayTextView = (TextView) findViewById(R.id.hotelorder_policyholder_add_brithday);
			String brithday = birthdayTextView.getText().toString();
			if (HotelUtils.isNotEmpty(brithday)) {
				insured.setBirthday(brithday);
			} else {
				HotelUtils
						.showToast(this,
								getString(R.string.ih_hotel_policyholder_add_no_brithday_tip),
								true);
				return;
			}
			if (sexIndex >= sexValues.length || sexIndex < 0) {
				sexIndex = 0;
			}
			int sexId = sexValues[sexIndex];
			insured.setSex(sexId);
			String sexText = HotelOrderFillinUtils.getGenderName(sexId);
			insured.setSexDesc(sexText);
		}
		submitInsured(true, insured);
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
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelPolicyHolderAddActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(HotelPolicyHolderAddActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(HotelPolicyHolderAddActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelPolicyHolderAddActivity.class.getName());
		super.onStop();
	}
}
