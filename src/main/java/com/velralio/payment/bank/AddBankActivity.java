/*
 * Collects a new bank card number, checks it locally and with the card-bin service, then hands off
 * to AddBankDetailActivity. cardNumberWatcher regroups typing into blocks of four. The Next button
 * runs validateCardNumber, verifyCardBin sends the first six digits, onTaskPost parses the reply
 * and handleCardHistory either shows a pause message or starts the detail screen with request code
 * 14. RESULT_OK for that code closes this screen with RESULT_OK too. Time spent with the number
 * field focused is measured and recorded as an event, and tracing calls wrap the lifecycle.
 */
package com.velralio.payment.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.velralio.android.payment.R;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.base.PaymentSaviorConfig;
import com.velralio.payment.customview.InputCustomTypeEditText;
import com.velralio.payment.entity.newpayment.BankCardBinValidateResponse;
import com.velralio.payment.entity.newpayment.NewCardHistoryInfo;
import com.velralio.payment.entity.newpayment.NewPaymentBus;
import com.velralio.payment.entity.newpayment.PaymentTimeInfo;
import com.velralio.payment.entity.request.BankCardBinValidateRequest;
import com.velralio.payment.keyboard.numberkeyboard.NumberKeyboardBinder;
import com.velralio.payment.paytype.PayUtils;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.payment.utils.ElongValidator;
import com.velralio.payment.utils.PaymentDateUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 新增银行卡
 */
@NBSInstrumented
public class AddBankActivity extends BaseNetActivity<IResponse<?>> implements View.OnClickListener {

    private CustomRelativeLayout numberLayout;
    private EditText cardNumberEdit;

    /**
     * The text as typed, spaces included; set by validateCardNumber and passed on as cardNo.
     */
    private String cardNumber;
    /**
     * cardNumber with spaces removed, used for the length check and the bin request.
     */
    private String cardNumberDigits;

    /**
     * Replaced by a new binder on every window focus change and unbound in onStop.
     */
    private NumberKeyboardBinder keyboardBinder;
    /**
     * Supplies key and cashier type for the bin request and is forwarded to the detail screen.
     */
    private NewPaymentBus paymentBus;
    /**
     * Non-null only from the field gaining focus until the next submitTimeInfo.
     */
    private PaymentTimeInfo timeInfo;

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.pm_new_add_new_bankcard);
        initFullScreen();

        paymentBus = getIntent().getParcelableExtra("paymentBus");

        keyboardBinder = new NumberKeyboardBinder(this);

        findViewById(R.id.payment_add_new_bankcard_nextBtn).setOnClickListener(this);

        numberLayout = findViewById(R.id.payment_add_new_bankcard_number);
        setupLayoutListeners(numberLayout);
        numberLayout.setEditTextID(R.id.payment_add_new_bankcard_edit_number);
        numberLayout.setHint(getResources().getString(R.string.payemnt_add_new_bankcard_txt_hint));
        cardNumberEdit = findViewById(R.id.payment_add_new_bankcard_edit_number);
        // cardNumberWatcher is a field set up when the activity is constructed, so it already
        // exists here.
        cardNumberEdit.addTextChangedListener(cardNumberWatcher);
        cardNumberEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(cardNumberEdit, InputMethodManager.SHOW_FORCED);
        }

        EventRecorder.recordShow(PaymentSaviorConfig.addCardEvent("AddCard_show", "100361"));
    }


    /** 输入卡号时每四位插入一个空格，并保持光标位置 */
    private final TextWatcher cardNumberWatcher = new TextWatcher() {

        // Length before the change, taken in beforeTextChanged and compared in onTextChanged.
        int lastLength = 0;
        int currentLength = 0;
        // Set when a user edit needs regrouping; it also stops the watcher reacting to its own
        // setText (see onTextChanged).
        boolean skipNextChange = false;
        int cursorPosition = 0;
        // Working copy of the new text, refilled for each change and then regrouped.
        private final StringBuffer digitsBuffer = new StringBuffer();

        private char[] charBuffer;
        // Spaces in the text before the change, used to move the cursor past spaces that
        // regrouping adds.
        int spaceCountBefore = 0;

        @Override
        public void afterTextChanged(Editable s) {
            // Runs only for edits flagged in onTextChanged; the nested pass caused by setText
            // below finds the flag false and does nothing.
            if (skipNextChange) {
                cursorPosition = cardNumberEdit.getSelectionEnd();
                int i = 0;
                // The index advances only when no char was deleted, so runs of adjacent spaces are
                // all removed.
                while (i < digitsBuffer.length()) {
                    if (digitsBuffer.charAt(i) == ' ') {
                        digitsBuffer.deleteCharAt(i);
                    } else {
                        i += 1;
                    }
                }

                int spaceCountAfter = 0;
                for (int j = 0; j < digitsBuffer.length(); j++) {
                    // Spaces go at indexes 4, 9, 14 and 19 of the growing buffer, giving up to
                    // four blocks of four and the rest after: 12345 becomes 1234 5, and a 23-digit
                    // number ends with a block of 7.
                    if (j == 4 || j == 9 || j == 14 || j == 19) {
                        digitsBuffer.insert(j, ' ');
                        spaceCountAfter += 1;
                    }
                }
                // Example: typing a fifth digit after 1234 leaves the cursor at 5; one space was
                // added, so it moves to 6, after the new digit. When spaces are removed the cursor
                // is not moved back.
                if (spaceCountAfter > spaceCountBefore) {
                    cursorPosition += spaceCountAfter - spaceCountBefore;
                }

                charBuffer = new char[digitsBuffer.length()];
                digitsBuffer.getChars(0, digitsBuffer.length(), charBuffer, 0);

                String newValue = digitsBuffer.toString();
                // Clamped so setSelection never gets an index outside the new text.
                if (cursorPosition > newValue.length()) {
                    cursorPosition = newValue.length();
                } else if (cursorPosition < 0) {
                    cursorPosition = 0;
                }
                // This setText runs the watcher again; that nested pass clears skipNextChange and
                // skips regrouping.
                cardNumberEdit.setText(newValue);

                Spannable text = cardNumberEdit.getText();
                if (null != text && text.length() > 1) {
                    if (cursorPosition >= 0 && cursorPosition <= text.length()) {
                        Selection.setSelection(text, cursorPosition);
                    }
                }
                skipNextChange = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records the old length and empties the working buffer before the new text arrives.
            lastLength = s.length();
            if (digitsBuffer.length() > 0) {
                digitsBuffer.delete(0, digitsBuffer.length());
            }
            spaceCountBefore = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceCountBefore += 1;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentLength = s.length();
            digitsBuffer.append(s.toString());
            // Regroups only when the length changed and the text is longer than 3 chars; replacing
            // one digit keeps the length and is left as is. If the flag is already true, the
            // change comes from the watcher's own setText, so the flag is cleared instead, which
            // ends the loop.
            if (currentLength != lastLength && currentLength > 3 && !skipNextChange) {
                skipNextChange = true;
            } else {
                skipNextChange = false;
            }
        }
    };

    /**
     * Stores cardNumber and cardNumberDigits as a side effect and shows a toast for the first
     * failing check: empty text, a digit count outside 12 to 23 after removing spaces, or any word
     * from payment_limitwords.
     */
    private boolean validateCardNumber() {
        cardNumber = cardNumberEdit.getText().toString();
        if (PaymentUtil.isEmpty((Object) cardNumber)) {
            PaymentUtil.showToast(this, getString(R.string.payment_cardnum_null));
            return false;
        }

        cardNumberDigits = removeSpaces(cardNumber);

        int cardNumberLength = cardNumberDigits.length();
        // The 12-digit minimum also ensures verifyCardBin's six-char prefix exists.
        if (!(cardNumberLength >= 12 && cardNumberLength <= 23)) {
            PaymentUtil.showToast(this, getString(R.string.payment_cardnum_error));
            return false;
        }

        if (ElongValidator.containsAnyWord(cardNumberDigits, getString(R.string.payment_limitwords))) {
            PaymentUtil.showToast(this, getString(R.string.payment_cardnum_illegal));
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 14 is the request code used in handleCardHistory, so only a successful detail screen
        // closes this one.
        if (14 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);

        // The id is checked first, so validation and its toasts run only for the Next button;
        // super.onClick still runs for every click.
        if (v.getId() == R.id.payment_add_new_bankcard_nextBtn && validateCardNumber()) {
            cardNumberDigits = removeSpaces(cardNumber);
            verifyCardBin(cardNumberDigits);
            EventRecorder.recordClick(PaymentSaviorConfig.addCardEvent("AddCard_confirm", "100368"));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the number keyboard handles Back, super is skipped and false is returned, so
            // the activity stays open.
            if (keyboardBinder.handleBackPressed()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen submits the current focus timing, as losing focus would.
        submitTimeInfo();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddBankActivity.class.getName());
        super.onStop();
        // Unbinds the keyboard that onWindowFocusChanged bound.
        keyboardBinder.unbindEditText(cardNumberEdit);
    }

    @Override
    public void onTaskPost(ElongRequest task, IResponse<?> response) {
        try {
            super.onTaskPost(task, response);

            // Ignores replies whose request was not defined in PaymentApi.
            if (null == task || null == response || !task.getRequestOption().getHusky().getClass().equals(PaymentApi.class)) {
                return;
            }

            if (task.getRequestOption().getHusky() == PaymentApi.bankCardBinValidate) {
                // Error replies are dropped before parsing; responseIsError comes from the parent
                // class.
                if (responseIsError(response.toString())) {
                    return;
                }
                // Parsing or handling errors go to the catch, which shows a network error message
                // and logs the exception.
                BankCardBinValidateResponse bankCardBinValidateResponse = JSON.parseObject(response.toString(), BankCardBinValidateResponse.class);
                if (PaymentUtil.isEmpty(bankCardBinValidateResponse)) {
                    return;
                }

                handleCardHistory(bankCardBinValidateResponse.getData());
            }
        } catch (Exception e) {
            showMessage("网络异常，请重试");
            PaymentLogWriter.logException2("BaseActivity", "", e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus change, gained or lost, creates a fresh binder and binds it to the number
        // field.
        keyboardBinder = new NumberKeyboardBinder(this);
        keyboardBinder.bindEditText(cardNumberEdit);
    }

    /**
     * 判断卡bin
     *
     * @param cardNumber 去掉空格的卡号
     */
    private void verifyCardBin(String cardNumber) {
        try {
            BankCardBinValidateRequest request = new BankCardBinValidateRequest();
            request.setKey(paymentBus.getKey());
            // Only the first six digits are sent; validation has already required at least 12.
            request.setCardNo(cardNumber.substring(0, 6));
            // Adds the cashier type from paymentBus as a request header before sending.
            PayUtils.addCashierTypeHeader(request, paymentBus.getCashierType());
            // The reply arrives in onTaskPost as a StringResponse.
            requestHttp(request, PaymentApi.bankCardBinValidate, StringResponse.class, true);
        } catch (Exception e) {

        }
    }

    private void submitTimeInfo() {
        if (null != timeInfo) {
            timeInfo.setEndTime(PaymentDateUtils.getCurrentDateTime());
            // currentTime held the focus start in ms; it is replaced by elapsed whole seconds,
            // e.g. 12500 ms gives 12.
            timeInfo.setCurrentTime((System.currentTimeMillis() - timeInfo.getCurrentTime()) / 1000);
            EventRecorder.recordInfo(PaymentSaviorConfig.addCardEventWithValue("AddCard_fill_defocus", "100363", JSON.toJSONString(timeInfo)));
            // Cleared so that onPause after a focus loss, or a second focus loss, does not record
            // the same timing twice.
            timeInfo = null;
        }
    }

    private String removeSpaces(String content) {
        StringBuilder builder = new StringBuilder(content);
        int i = 0;
        while (i < builder.length()) {
            // The index advances only past non-space chars, so adjacent spaces are all deleted.
            if (builder.charAt(i) == ' ') {
                builder.deleteCharAt(i);
            } else {
                i += 1;
            }
        }
        return builder.toString();
    }

    private void handleCardHistory(NewCardHistoryInfo cardInfo) {
        // A reply without card data gets a generic error toast and no navigation.
        if (PaymentUtil.isEmpty(cardInfo)) {
            PaymentUtil.showToast(this, "银行卡信息异常");
            return;
        }

        // IsPause 1 stops the flow with the server's pause text, or a default message when that
        // text is empty.
        if (cardInfo.getIsPause() == 1) {
            if (!PaymentUtil.isEmpty((Object) cardInfo.getPauseText())) {
                showMessage(cardInfo.getPauseText());
            } else {
                showMessage("银行卡信息异常,请重试");
            }
            return;
        }

        PaymentUtil.hideSoftKeyboard(this);
        Intent intent = new Intent(this, AddBankDetailActivity.class);
        intent.putExtra("paymentBus", (Parcelable) paymentBus);
        intent.putExtra("paymentBankCardInfo", (Parcelable) cardInfo);
        // Passes the number as typed, spaces included, not cardNumberDigits.
        intent.putExtra("cardNo", cardNumber);
        // The result comes back in onActivityResult under the same code 14.
        startActivityForResult(intent, 14);
    }

    private void setupLayoutListeners(CustomRelativeLayout layout) {
        layout.setFocusChangeListener(new CustomRelativeLayout.FocusChangeListener() {

            @Override
            public void onFocusChanged(boolean hasFocus) {
                // Gaining focus starts a timing record; losing it submits the record through
                // submitTimeInfo.
                if (hasFocus) {
                    // 获取时间信息
                    timeInfo = new PaymentTimeInfo();

                    timeInfo.setCurrentTime(System.currentTimeMillis());
                    timeInfo.setStartTime(PaymentDateUtils.getCurrentDateTime());
                    EventRecorder.recordClick(PaymentSaviorConfig.addCardEvent("AddCard_fill_focus", "100362"));
                } else {
                    submitTimeInfo();
                }
            }
        });
        layout.setTextContextMenuItemListener(new InputCustomTypeEditText.TextContextMenuItemListener() {

            @Override
            public void onMenuItemClick(int id) {
                // Only Paste is recorded; other context-menu items are ignored.
                if (id == android.R.id.paste) {
                    EventRecorder.recordInfo(PaymentSaviorConfig.addCardEvent("AddCard_fill_paste", "100364"));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AddBankActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddBankActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddBankActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddBankActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
