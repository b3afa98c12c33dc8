/*
 * Collects the cardholder's surname, given name, expiry date and security code for a card picked
 * on an earlier screen, then sends a booking guarantee request. The Intent supplies the price, the
 * display card number, the bank entry and the order data, and setupViews shows them in the header
 * row and the submit label. Text watchers check the name fields and parse the expiry into month
 * and year fields, and number keyboards are bound to the expiry and CVV inputs. Submitting
 * validates the inputs, builds a BookingPayReq and sends it; onTaskPost parses the reply and
 * either finishes with RESULT_OK or shows the server's error message.
 */
package com.velralio.payment.booking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.booking.model.BookingBankEntity;
import com.velralio.payment.booking.model.BookingBundleData;
import com.velralio.payment.customview.CINameTextWatcher;
import com.velralio.payment.customview.CreditCardTextWatcher;
import com.velralio.payment.customview.PaymentClearEditText;
import com.velralio.payment.entity.BookingPayResp;
import com.velralio.payment.entity.request.BookingPayReq;
import com.velralio.payment.keyboard.numberkeyboard.NumberKeyboardBinder;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class BookingCardCollectActivity extends BaseNetActivity<IResponse<?>> {

	/**
	 * Order data from the Intent; without it submitPayment builds no request.
	 */
	private BookingBundleData bundleData;
	// 外部传递
	private double totalPrice;
	private String cardNumShow;// 带空格的显示卡号
	/**
	 * Card number with its spaces stripped, encrypted once on load; only this form goes into the
	 * request, while cardNumShow is kept for display.
	 */
	private String creditCardNo;
	private BookingBankEntity bankEntity;

	private View headerView;

	private TextView titleText;
	private ImageView backButton;

	private LinearLayout bankLayout;
	private LinearLayout familyNameLayout;
	private LinearLayout lastNameLayout;
	private LinearLayout expiryLayout;
	private LinearLayout cvvLayout;

	private ImageView bankLogo;
	private TextView bankNameText;
	private TextView bankNumberText;

	private TextView familyNameTitle;
	private PaymentClearEditText familyNameInput;
	private ImageView familyNameNotice;

	private TextView lastNameTitle;
	private PaymentClearEditText lastNameInput;
	private ImageView lastNameNotice;

	private TextView expiryTitle;
	private PaymentClearEditText expiryInput;
	private ImageView expiryNotice;

	private TextView cvvTitle;
	private PaymentClearEditText cvvInput;
	private ImageView cvvNotice;

	private View splitLine;

	private AndroidLWavesTextView submitButton;

	private NumberKeyboardBinder expiryKeyboard;
	private NumberKeyboardBinder cvvKeyboard;
	private String bankCardName;
	private int bankIconRes;
	/**
	 * Set only by the expiry watcher's finished callback; until it fires, month and year stay 0.
	 */
	private String expireDateText;
	private int expireMonth;
	private int expireYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so that the whole creation is measured.
		NBSTraceEngine.startTracing(BookingCardCollectActivity.class.getName());
		super.onCreate(savedInstanceState);
		initView();
		// setupViews reads cardNumShow, totalPrice and the bank icon and name, so those fields
		// must be loaded before it runs.
		setupViews();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void initView() {
		headerView = findViewById(R.id.include_new_booking_header);

		titleText = (TextView) findViewById(R.id.payment_head_title);
		backButton = (ImageView) findViewById(R.id.common_head_back);

		bankLayout = (LinearLayout) findViewById(R.id.include_booking_bank);
		familyNameLayout = (LinearLayout) findViewById(R.id.include_booking_family_name);
		lastNameLayout = (LinearLayout) findViewById(R.id.include_booking_last_name);
		expiryLayout = (LinearLayout) findViewById(R.id.include_booking_exipred_data);
		cvvLayout = (LinearLayout) findViewById(R.id.include_booking_cvv);

		bankLogo = (ImageView) bankLayout.findViewById(R.id.iv_booking_bank_logo);
		bankNameText = (TextView) bankLayout.findViewById(R.id.tv_booking_bankcard_name);
		bankNumberText = (TextView) bankLayout.findViewById(R.id.tv_booking_bankcard_num);

		// The four input rows reuse one included layout, so each lookup is scoped to its row's
		// LinearLayout to tell the identical child IDs apart.
		familyNameTitle = (TextView) familyNameLayout.findViewById(R.id.tv_booking_pay_name_title);
		familyNameInput = (PaymentClearEditText) familyNameLayout.findViewById(R.id.pcet_booking_pay_input);
		familyNameNotice = (ImageView) familyNameLayout.findViewById(R.id.iv_booking_pay_notice);

		lastNameTitle = (TextView) lastNameLayout.findViewById(R.id.tv_booking_pay_name_title);
		lastNameInput = (PaymentClearEditText) lastNameLayout.findViewById(R.id.pcet_booking_pay_input);
		lastNameNotice = (ImageView) lastNameLayout.findViewById(R.id.iv_booking_pay_notice);

		expiryTitle = (TextView) expiryLayout.findViewById(R.id.tv_booking_pay_name_title);
		expiryInput = (PaymentClearEditText) expiryLayout.findViewById(R.id.pcet_booking_pay_input);
		expiryNotice = (ImageView) expiryLayout.findViewById(R.id.iv_booking_pay_notice);

		cvvTitle = (TextView) cvvLayout.findViewById(R.id.tv_booking_pay_name_title);
		cvvInput = (PaymentClearEditText) cvvLayout.findViewById(R.id.pcet_booking_pay_input);
		cvvNotice = (ImageView) cvvLayout.findViewById(R.id.iv_booking_pay_notice);

		splitLine = cvvLayout.findViewById(R.id.view_splite_line);

		submitButton = (AndroidLWavesTextView) findViewById(R.id.awt_booking_pay);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.pm_activity_payment_new_booking_pay);
	}

	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing price defaults to 0.
			totalPrice = intent.getDoubleExtra("bundle_key_4_total_price", 0);
			cardNumShow = intent.getStringExtra("bundle_key_4_card_num_show");
			// Spaces are removed before encryption, so "6225 8888 1234 5678" is encrypted as
			// "6225888812345678".
			creditCardNo = PaymentUtil.encrypt(cardNumShow.trim().replaceAll(" ", ""));
			bankEntity = (BookingBankEntity) intent.getSerializableExtra("bundle_key_4_add_new_bank");
			bundleData = (BookingBundleData) intent.getParcelableExtra("bundle_key_4_bundle_data");
			// Without a bank entry, the icon resource stays 0 and the card name stays null.
			if (bankEntity != null) {
				bankIconRes = bankEntity.bankIconDrawableRes;
				bankCardName = bankEntity.bankCardName;
			}
		}
	}

	private void setupViews() {
		titleText.setText(getResources().getString(R.string.pm_payment_add_bank));
		headerView.setBackgroundColor(getResources().getColor(R.color.pm_payment_flight_background));

		// Only the expiry and CVV rows keep their info icons; the name rows hide theirs.
		familyNameNotice.setVisibility(View.GONE);
		lastNameNotice.setVisibility(View.GONE);
		splitLine.setVisibility(View.GONE);

		bankLogo.setImageResource(bankIconRes);
		bankNameText.setText(bankCardName);
		bankNumberText.setText(cardNumShow);

		// Concatenating the double prints Java's default form, so a totalPrice of 300 shows as
		// "确认担保(¥ 300.0)".
		submitButton.setText("确认担保(\u00a5 " + totalPrice + ")");

		familyNameTitle.setText("持卡人姓");
		familyNameInput.setHint("英文/拼音");

		lastNameTitle.setText("持卡人名");
		lastNameInput.setHint("英文/拼音");

		expiryTitle.setText("有效期");
		expiryInput.setHint("月/年，如04/16");

		cvvTitle.setText("安全验证码");
		cvvInput.setHint("卡背面后三位");
		// Caps the CVV at 3 characters, so the length check in validateInput can fail only on
		// shorter input.
		InputFilter[] cvvFilters = { new InputFilter.LengthFilter(3) };
		cvvInput.setFilters(cvvFilters);

		// One filter array is shared by both name inputs, each capped at 25 characters.
		InputFilter[] nameFilters = { new InputFilter.LengthFilter(25) };
		familyNameInput.setFilters(nameFilters);
		lastNameInput.setFilters(nameFilters);

		familyNameInput.addTextChangedListener(new CINameTextWatcher(familyNameInput, new CINameTextWatcher.CINameNoticListener() {
			@Override
			public void onLimitReached() {
				PaymentUtil.showTip(BookingCardCollectActivity.this, "姓不能超过25个字符");
			}

			@Override
			public void onLetterInput(String oldStr) {
				PaymentUtil.showTip(BookingCardCollectActivity.this, "姓只能是英文或拼音");
			}
		}));
		lastNameInput.addTextChangedListener(new CINameTextWatcher(lastNameInput, new CINameTextWatcher.CINameNoticListener() {
			@Override
			public void onLimitReached() {
				PaymentUtil.showTip(BookingCardCollectActivity.this, "名不能超过25个字符");
			}

			@Override
			public void onLetterInput(String oldStr) {
				PaymentUtil.showTip(BookingCardCollectActivity.this, "名只能是英文或拼音");
			}
		}));
		// The watcher reports a parsed expiry through this callback, and submitPayment reads the
		// stored month and year rather than the raw text.
		expiryInput.addTextChangedListener(new CreditCardTextWatcher(expiryInput,
				new CreditCardTextWatcher.OnCreditCardExpireDataFinishedListener() {
					@Override
					public void onExpireDataFinished(CreditCardTextWatcher.ExpireEntity expireEntity) {
						expireDateText = expireEntity.getExpireText();
						expireMonth = expireEntity.getMonth();
						expireYear = expireEntity.getYear();
					}
				}));

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				back();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// 有效期注解
		expiryNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Shows the detail dialog for the expiry field, chosen by the code 101.
				PaymentUtil.showDetailDialog(BookingCardCollectActivity.this, 101);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// 安全验证码注解
		cvvNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Shows the detail dialog for the security code field, chosen by the code 100.
				PaymentUtil.showDetailDialog(BookingCardCollectActivity.this, 100);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Nothing is sent unless every field check passes.
				if (validateInput()) {
					submitPayment();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes first to the number keyboards. Because of the short-circuit, the
			// CVV keyboard is asked only if the expiry keyboard did not handle the key, and when
			// either does, the Activity is not closed.
			if (expiryKeyboard.handleBackKey() || cvvKeyboard.handleBackKey()) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain and loss, and each time replaces both binders with new ones
		// bound to their inputs.
		expiryKeyboard = new NumberKeyboardBinder(this);
		cvvKeyboard = new NumberKeyboardBinder(this);
		expiryKeyboard.bindEditText(expiryInput);
		cvvKeyboard.bindEditText(cvvInput);
	}

	// 提交担保
	private void submitPayment() {
		BookingPayReq bookingPayReq = new BookingPayReq();
		// With no order data, no request is built and the tap does nothing further.
		if (bundleData != null) {
			bookingPayReq.businessType = bundleData.getBizType();
			bookingPayReq.notifyUrl = bundleData.getNotifyUrl();
			bookingPayReq.orderId = bundleData.getOrderId();
			// Long.parseLong throws NumberFormatException if the trade number is not a decimal
			// integer.
			bookingPayReq.tradeNo = Long.parseLong(bundleData.getTradeNo());
			// The holder is sent as "surname/given name", for example "ZHANG/SAN".
			bookingPayReq.cardHolder = familyNameInput.getText().toString() + "/" + lastNameInput.getText().toString();
			bookingPayReq.creditCardNo = creditCardNo;
			bookingPayReq.creditCardType = bankEntity == null ? "" : bankEntity.creditCardType;
			// Pads single-digit months, so month 4 becomes "04" and month 11 stays "11". The date
			// is always the first of the month, "year-04-01".
			String monthStr = expireMonth > 9 ? String.valueOf(expireMonth) : "0" + expireMonth;
			bookingPayReq.expireDate = expireYear + "-" + monthStr + "-01";
			bookingPayReq.verifyCode = cvvInput.getText().toString();
			// The reply comes back through onTaskPost, keyed by PaymentApi.bookingPay.
			requestHttp(bookingPayReq, PaymentApi.bookingPay, StringResponse.class, true);
		}
	}

	private void handleBookingResult(JSONObject json) {
		if (json != null) {
			// A null JSON object, or a parse that yields null, is dropped without any message to
			// the user.
			BookingPayResp resp = JSON.parseObject(json.toString(), BookingPayResp.class);
			if (resp == null) {
				return;
			}
			if (!resp.IsError) {
				// On success, the caller gets RESULT_OK and this screen closes. On failure, the
				// screen stays open with the server's ErrorMessage shown.
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				PaymentUtil.showTip(BookingCardCollectActivity.this, resp.ErrorMessage);
			}
		}
	}

	private boolean validateInput() {
		// Checks run in screen order and stop at the first failure, so only one tip shows at a
		// time.
		if (PaymentUtil.isEmpty((Object) familyNameInput.getText().toString())) {
			PaymentUtil.showTip(BookingCardCollectActivity.this, "姓不能为空");
			return false;

		}
		if (PaymentUtil.isEmpty((Object) lastNameInput.getText().toString())) {
			PaymentUtil.showTip(BookingCardCollectActivity.this, "名不能为空");
			return false;
		}
		if (PaymentUtil.isEmpty((Object) expiryInput.getText().toString())) {
			PaymentUtil.showTip(BookingCardCollectActivity.this, "有效期不能为空");
			return false;
		}
		// The text must be exactly 5 characters, the MM/YY form shown in the hint, such as
		// "04/16". Month and year are not range-checked here.
		if (expiryInput.getText().toString().length() != 5) {
			PaymentUtil.showTip(BookingCardCollectActivity.this, "有效期格式不正确");
			return false;
		}
		if (PaymentUtil.isEmpty((Object) cvvInput.getText().toString())) {
			PaymentUtil.showTip(BookingCardCollectActivity.this, "验证码不能为空");
			return false;
		}
		if (cvvInput.getText().toString().length() != 3) {
			PaymentUtil.showTip(BookingCardCollectActivity.this, "验证码长度不符合要求(只允许为3位数字)");
			return false;
		}
		return true;
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		if (response == null)
			return;
		JSONObject json;
		try {
			// The response is treated as a StringResponse whose content is a JSON object. A parse
			// error is logged and the reply is dropped.
			json = (JSONObject) JSON.parse(((StringResponse) response).getContent());
		} catch (JSONException e) {
			PaymentLogWriter.logException2("BaseActivity", "", e);
			return;
		}
		// The request's tag picks the handler. Only bookingPay is handled, and replies to any
		// other API are ignored.
		switch ((PaymentApi) request.getOption().getHusky()) {
		case bookingPay:// 立即担保
			handleBookingResult(json);
			break;
		}
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(BookingCardCollectActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(BookingCardCollectActivity.class.getName());
		super.onStop();
		// The binders are created only when the window focus changes, so they can still be null if
		// the Activity stops first.
		if (expiryKeyboard != null) {
			expiryKeyboard.unbindEditText(expiryInput);
		}
		if (cvvKeyboard != null) {
			cvvKeyboard.unbindEditText(cvvInput);
		}
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(BookingCardCollectActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(BookingCardCollectActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
}
