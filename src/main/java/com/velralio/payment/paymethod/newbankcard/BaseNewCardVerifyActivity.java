/*
 * Base screen for entering a new bank card number. It shows the card-number form and the PCI
 * container, and makes sure supported card types are loaded. As the user types, it groups the
 * digits in fours. On the next button it validates the text, strips and encodes it, and hands it
 * to the subclass through proceedWithCardNumber. Subclasses set up their own views in
 * initSubclassViews, which runs after the shared views are found, and receive filtered network
 * results through handleRequestResult. A number keyboard binder is rebound to the card field on
 * each window focus change and hidden on stop.
 */
package com.velralio.payment.paymethod.newbankcard;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.booking.utils.SupportBankUtil;
import com.velralio.payment.entity.BankCardTypeInfo;
import com.velralio.payment.keyboard.numberkeyboard.NumberKeyboardBinder;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.payment.utils.ElongValidator;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public abstract class BaseNewCardVerifyActivity extends
		BaseNetActivity<IResponse<?>> {

	protected TextView infoText;

	protected CustomRelativeLayout numberContainer;

	protected EditText numberEdit;

	protected AndroidLWavesTextView nextButton;

	protected TextView supportText;

	/**
	 * Raw text of the card field, spaces included, rewritten by validateCardNumber on each check;
	 * onClick relies on it being fresh when it normalizes.
	 */
	protected String cardNumber;

	/**
	 * Encoded, space-free card number last passed to proceedWithCardNumber.
	 */
	protected String normalizedNumber;

	protected String pendingNumber;

	/**
	 * Id of the view most recently clicked, recorded before any validation so subclasses can see
	 * which control triggered onClick.
	 */
	protected int clickedViewId;

	/**
	 * Created in initViewByLocalData so onKeyDown and onStop have a binder before the first focus
	 * change, then replaced on every focus change.
	 */
	private NumberKeyboardBinder keyboardBinder;

	/**
	 * 显示PCI安全容器
	 */
	private void showPciContainer() {
		View pciContainer = findViewById(R.id.payment_addnewcard_pci_container);
		pciContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载支持的卡商信息
	 */
	private void checkSupportedBanks() {
		// The cached list is checked first; a fresh request is made only when the cache yields
		// null or an empty list, and nothing here waits for that request.
		SupportBankUtil.loadCachedBankCardTypes(this,
				new SupportBankUtil.OnSupprotBankCallbackListener() {

					@Override
					public void onBankCardTypesLoaded(
							List<BankCardTypeInfo> bankCardTypes) {
						if (bankCardTypes == null || bankCardTypes.size() <= 0) {
							SupportBankUtil
									.requestBankCardTypes(BaseNewCardVerifyActivity.this);
						}
					}
				});
	}

	/**
	 * 格式化卡号
	 */
	protected String normalizeCardNumber(String oriString) {
		// Removes every space the watcher inserted before PaymentUtil.normalizeText runs, e.g.
		// "6222 0212 3456 7890" becomes "6222021234567890", then holds it in the transport form
		// that the card pages decrypt for display.
		StringBuilder formatNumber = new StringBuilder(oriString);
		// The index advances only when nothing was deleted, so runs of adjacent spaces are all
		// removed.
		for (int i = 0; i < formatNumber.length();) {
			if (formatNumber.charAt(i) == ' ') {
				formatNumber.deleteCharAt(i);
			} else {
				i++;
			}
		}
		return PaymentUtil.encodeCardNumber(formatNumber.toString());
	}

	/**
	 * 验证卡号
	 */
	protected boolean validateCardNumber() {
		// The length limits apply to the formatted text, spaces included: the watcher's grouping
		// makes 12 characters equal 10 digits ("1234 5678 90") and 23 characters equal 19 digits
		// with four spaces.
		cardNumber = numberEdit.getText().toString();
		if (PaymentUtil.isEmpty((Object) cardNumber)) {
			PaymentUtil.showToast(BaseNewCardVerifyActivity.this,
					getString(R.string.payment_cardnum_null));
			return false;
		} else if (!(cardNumber.length() >= 12 && cardNumber.length() <= 23)) {
			PaymentUtil.showToast(BaseNewCardVerifyActivity.this,
					getString(R.string.payment_cardnum_error));
			return false;
		} else if (ElongValidator.equalsIgnoreCaseInList(cardNumber,
				getString(R.string.payment_limitwords))) {
			// Text that matches an entry of the payment_limitwords resource, ignoring case, is
			// refused.
			PaymentUtil.showToast(BaseNewCardVerifyActivity.this,
					getString(R.string.payment_cardnum_illegal));
			return false;
		}
		return true;
	}

	/**
	 * 卡号输入完成以后进行的操作，每个子界面必须实现该方法，进行相应部分的功能扩展
	 */
	protected abstract void proceedWithCardNumber(String cardNumber);

	/**
	 * child need to initial the views.
	 */
	protected abstract void initSubclassViews();

	/**
	 * child need to handle the request result if they need network communications.
	 */
	protected abstract void handleRequestResult(ElongRequest request,
			IResponse<?> result);

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.pm_payment_add_new_bankcard);
		// The PCI container lookup must follow setContentView, or findViewById would find no view.
		showPciContainer();
		checkSupportedBanks();
	}

	@Override
	protected void initViewByLocalData() {
		super.initViewByLocalData();
		keyboardBinder = new NumberKeyboardBinder(this);

		// 页面信息提示
		infoText = (TextView) findViewById(R.id.payment_add_new_bankcard_info);

		numberContainer = (CustomRelativeLayout) findViewById(R.id.payment_add_new_bankcard_number);
		numberContainer.setEditTextID(R.id.payment_add_new_bankcard_edit_number);
		numberContainer.setHint(getResources().getString(
				R.string.payemnt_add_new_bankcard_txt_hint));

		// 银行卡号
		numberEdit = (EditText) findViewById(R.id.payment_add_new_bankcard_edit_number);
		numberEdit.addTextChangedListener(cardNumberWatcher);

		// 下一步
		nextButton = (AndroidLWavesTextView) findViewById(R.id.payment_add_new_bankcard_nextBtn);
		nextButton.setOnClickListener(this);

		// 支持的卡种
		supportText = (TextView) findViewById(R.id.payment_add_new_bankcard_support);
		supportText.setOnClickListener(this);
		// The supported-card link starts hidden even though it is registered for clicks.
		supportText.setVisibility(View.GONE);

		/**
		 * 弹出软键盘
		 */
		numberEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// SHOW_FORCED opens the soft keyboard straight away on the focused card field.
			imm.showSoftInput(numberEdit, InputMethodManager.SHOW_FORCED);
		}

		// Called last so subclasses can use every shared view field assigned above.
		initSubclassViews();

	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		super.onClick(v);
		clickedViewId = v.getId();

		// validateCardNumber runs only for the next button and must come first, because it
		// refreshes cardNumber, which the normalization then reads.
		if (clickedViewId == R.id.payment_add_new_bankcard_nextBtn
				&& validateCardNumber()) {
			normalizedNumber = normalizeCardNumber(cardNumber);
			proceedWithCardNumber(normalizedNumber);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the binder reports that it handled the back key, the method returns without calling
		// super, so the press never reaches the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyboardBinder.handleBackKey())
			return false;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

		keyboardBinder.hideKeyboard(numberEdit);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> result) {
		// Results are filtered and routed to the subclass before the base class sees them.
		processTask(request, result);
		super.onTaskPost(request, result);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each focus change replaces the binder with a new one bound to the card field, so
		// onKeyDown and onStop use the most recent binder.
		keyboardBinder = new NumberKeyboardBinder(this);
		keyboardBinder.bindEditText(numberEdit);
	}

	/**
	 * 请求结果处理
	 */
	protected void processTask(ElongRequest request, IResponse<?> result) {
		if (request == null || result == null)
			return;
		try {
			// Only requests whose option's husky is a PaymentApi are processed; other results are
			// ignored. The result's string form is parsed as JSON, and a true jsonHelperError flag
			// shows a network error instead of calling handleRequestResult.
			if (request.getOption().getHusky().getClass().equals(
					PaymentApi.class)) {
				JSONObject jsonObj = JSON.parseObject(result.toString());
				if (jsonObj.getBooleanValue("jsonHelperError")) {
					PaymentUtil
							.showMessage(this,
									getString(R.string.payment_network_error),
									true);
				} else {
					handleRequestResult(request, result);
				}
			}
		} catch (Exception e) {
			// Any exception while parsing or inside the subclass handler is logged and dropped.
			PaymentLogWriter.logException2("BaseActivity", "", e);
		}

	}

	/**
	 * 格式化号码
	 */
	protected final TextWatcher cardNumberWatcher = new TextWatcher() {
		// Text lengths before and after the current edit; only a length change that leaves more
		// than three characters triggers regrouping.
		int previousLength = 0;

		int currentLength = 0;

		private char[] chars;

		// Set by onTextChanged and consumed by afterTextChanged, which rewrites the text.
		boolean formatPending = false;

		int cursorPosition = 0;

		private final StringBuffer buffer = new StringBuffer();

		// Spaces present before the edit, counted in beforeTextChanged and compared with the
		// spaces after regrouping to move the cursor.
		int spaceCount = 0;

		@Override
		public void afterTextChanged(Editable s) {
			if (formatPending) {
				// The buffer holds the post-edit text copied in onTextChanged; all spaces are
				// removed, and one is inserted after every fourth digit.
				cursorPosition = numberEdit.getSelectionEnd();
				for (int i = 0; i < buffer.length();) {
					if (buffer.charAt(i) == ' ') {
						buffer.deleteCharAt(i);
					} else {
						i++;
					}
				}
				int counts = 0;
				for (int i = 0; i < buffer.length(); i++) {
					// Each position accounts for spaces already inserted, so 16 digits become
					// "6222 0212 3456 7890" with three spaces; no space is added after the
					// twentieth digit, so further digits run on unbroken.
					if (i == 4 || i == 9 || i == 14 || i == 19) {
						buffer.insert(i, ' ');
						counts++;
					}
				}
				// The cursor moves right by the number of spaces added: typing a fifth digit after
				// "6222" gives "6222 0" with one new space, so the cursor moves from 5 to 6.
				if (counts > spaceCount) {
					cursorPosition += (counts - spaceCount);
				}
				chars = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), chars, 0);

				String str = buffer.toString();
				// Clamped to the new text because deletions can leave the old position past the
				// end.
				if (cursorPosition > str.length()) {
					cursorPosition = str.length();
				} else if (cursorPosition < 0) {
					cursorPosition = 0;
				}
				// setText re-enters this watcher. The nested onTextChanged flips formatPending
				// from true to false, or sets it false when the length is unchanged, so the nested
				// afterTextChanged does not regroup again.
				numberEdit.setText(str);
				Spannable spanText = numberEdit.getText();
				// The cursor is placed only when the new text has more than one character.
				if (spanText != null && spanText.length() > 1) {
					if (cursorPosition >= 0
							&& cursorPosition <= spanText.length()) {
						Selection.setSelection(spanText, cursorPosition);
					}
				}
				formatPending = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Clears the buffer for the new edit and counts the spaces in the text before it.
			previousLength = s.length();
			if (buffer.length() > 0) {
				buffer.delete(0, buffer.length());
			}
			spaceCount = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ')
					spaceCount++;
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			currentLength = s.length();
			buffer.append(s.toString());
			if (currentLength != previousLength && currentLength > 3) {
				// Toggled rather than set so that the nested call from setText cancels the pending
				// format; edits that keep the length, or leave three or fewer characters, are
				// never regrouped.
				formatPending = !formatPending;
			} else {
				formatPending = false;
			}
		}
	};

}
