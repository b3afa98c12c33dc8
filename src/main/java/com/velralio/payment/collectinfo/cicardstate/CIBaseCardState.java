/*
 * Shared base for the collect-info card forms. It looks up and wires the bank-info header, name
 * fields, expiry field and security-code field inside a form container, and handles every click on
 * them through one onClick. Subclasses fill the hooks onViewBound, onNext and onChangePayMethod.
 * The expiry text watcher and the certificate-type selector write their results into expireMonth,
 * expireYear, expireText and certificateType, which validation reads later. Each init method only
 * looks views up, so it must run after its layout has been inflated into the container.
 */
package com.velralio.payment.collectinfo.cicardstate;

import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.collectinfo.citool.CollectInfoUtil;
import com.velralio.payment.customview.CINameTextWatcher;
import com.velralio.payment.customview.CreditCardTextWatcher;
import com.velralio.payment.customview.PaymentClearEditText;
import com.velralio.payment.keyboard.numberkeyboard.NumberKeyboardBinder;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CIBaseCardState implements View.OnClickListener, PaymentUtil.IValueSelectorListener {
    /**
     * Owning activity, used for strings, messages, dialogs and the window-lock check on clicks.
     */
    protected BaseActivity activity;
    protected ImageView bankIcon;
    protected TextView bankName;
    protected TextView bankType;
    protected TextView bankNumber;
    protected LinearLayout numberNameLayout;
    protected LinearLayout bankDescLayout;
    protected CustomRelativeLayout holderNameLayout;
    protected CustomRelativeLayout familyNameLayout;
    protected CustomRelativeLayout lastNameLayout;
    protected CustomRelativeLayout idCardLayout;
    protected TextView idTypeLabel;
    protected ArrayAdapter<?> certificateTypeAdapter;
    protected View expireTimeSelectView;
    protected PaymentClearEditText expireTimeEdit;
    protected NumberKeyboardBinder expireKeyboard;
    protected NumberKeyboardBinder cvvKeyboard;
    protected CustomRelativeLayout cvvLayout;
    protected View changePayMethodView;
    protected View expireDetailView;
    /**
     * Filled by the expiry text watcher once a complete date is typed; the value is 0 until then.
     */
    protected int expireMonth;
    protected int expireYear;
    /**
     * Selected certificate type. 0 is the default and the only type that gets an 18-character
     * length limit.
     */
    protected int certificateType = 0;
    protected View cvvDetailView;
    protected View rootView;
    protected String expireText;
    /**
     * Id of the last view clicked, recorded before dispatch.
     */
    protected int clickedViewId = 0;

    public CIBaseCardState(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    /**
     * Called on the container after the bank-info layout is inflated. It ends with onViewBound, so
     * subclasses can fill the header once every view field is set.
     */
    protected void initBankInfo(View viewContainer) {
        bankDescLayout = (LinearLayout) viewContainer.findViewById(R.id.ll_bankinfo_desc);
        bankIcon = (ImageView) viewContainer.findViewById(R.id.iv_bankcard_icon);
        bankName = (TextView) viewContainer.findViewById(R.id.tv_bankcard_name);
        bankType = (TextView) viewContainer.findViewById(R.id.tv_bankcard_type);
        bankNumber = (TextView) viewContainer.findViewById(R.id.tv_bankcard_number);
        // The stub is made visible before the next lookup, so the change-pay-method view is in the
        // hierarchy when it is searched for.
        viewContainer.findViewById(R.id.payment_change_paymethod_viewstub).setVisibility(View.VISIBLE);
        changePayMethodView = viewContainer.findViewById(R.id.payment_change_paymethod);
        changePayMethodView.setOnClickListener(this);
        TextView bankHolderView = (TextView) viewContainer.findViewById(R.id.tv_bankcard_holdername);
        numberNameLayout = (LinearLayout) viewContainer.findViewById(R.id.ll_bankinfo_numbername);
        onViewBound();
    }

    protected void onViewBound() {
    }

    /**
     * The security-code field gets its own number keyboard. Its length is checked again, as 3 to 4
     * characters, at submission.
     */
    protected void initCvvView(View viewContainer) {
        cvvLayout = (CustomRelativeLayout) viewContainer.findViewById(R.id.verify_code);
        // Input is limited to 4 characters.
        cvvLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        cvvDetailView = viewContainer.findViewById(R.id.payment_iv_cvv_detail);
        cvvDetailView.setOnClickListener(this);
        cvvKeyboard = new NumberKeyboardBinder(activity);
        cvvKeyboard.bindEditText(cvvLayout.getEditText());
    }

    protected void initExpireView(View viewContainer) {
        expireTimeSelectView = viewContainer.findViewById(R.id.creditcard_expiretime_select);
        expireTimeSelectView.setOnClickListener(this);
        expireTimeEdit = (PaymentClearEditText) viewContainer.findViewById(R.id.common_newcreditcard_expire_time);
        // The watcher reports a completed date, and its text, month and year are copied into the
        // shared fields that checkExpireDate later formats.
        expireTimeEdit.addTextChangedListener(new CreditCardTextWatcher(expireTimeEdit, new CreditCardTextWatcher.OnCreditCardExpireDataFinishedListener() {
            @Override
            public void onExpireDataFinished(CreditCardTextWatcher.ExpireEntity expireEntity) {
                expireText = expireEntity.getExpireText();
                expireMonth = expireEntity.getMonth();
                expireYear = expireEntity.getYear();
            }
        }));
        expireDetailView = viewContainer.findViewById(R.id.payment_iv_expire_detail);
        expireDetailView.setOnClickListener(this);
        // This binder is separate from the security-code one, so each field keeps its own binding.
        expireKeyboard = new NumberKeyboardBinder(activity);
        expireKeyboard.bindEditText(expireTimeEdit);
    }

    /**
     * Hook for the change-pay-method link; empty here.
     */
    protected void onChangePayMethod() {

    }

    /**
     * Hook for the next button; empty here, and subclasses validate and submit in it.
     */
    protected void onNext() {
    }

    /**
     * This object becomes the root's click listener, so taps on the root also reach onClick and
     * are recorded in clickedViewId.
     */
    public void bindRootView(View view) {
        rootView = view;
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks are dropped while the activity reports its window as locked. The exit hook is
        // still called, so enter and exit stay paired.
        if (activity.isWindowLocked() || null == v) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        clickedViewId = v.getId();
        // Dispatch is by view id. An id that matches no branch only updates clickedViewId.
        if (R.id.payment_counter_next == clickedViewId) {
            onNext();
        } else if (R.id.payment_change_paymethod == clickedViewId) {
            onChangePayMethod();
        } else if (R.id.creditcard_expiretime_select == clickedViewId) {
            focusExpireInput();
        } else if (R.id.payment_iv_expire_detail == clickedViewId) {
            // 101: expire date tip
            PaymentUtil.showDetailDialog(activity, 101);
        } else if (R.id.payment_iv_cvv_detail == clickedViewId) {
            // 100: security code tip
            PaymentUtil.showDetailDialog(activity, 100);
        } else if (R.id.certificate_type_select == clickedViewId) {
            // Type 1 tags this selector so onValueSelected can recognise its answer. The current
            // certificate type is passed as the preselected item.
            PaymentUtil.showSelectorDialog(activity, 1, activity.getString(R.string.payment_select_paper_type)
                    , certificateTypeAdapter, certificateType, this);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Focus is requested first, and then the number keyboard is bound again to the expiry field.
     */
    private void focusExpireInput() {
        expireTimeEdit.requestFocus();
        expireKeyboard.bindEditText(expireTimeEdit);
    }

    /**
     * Only calledType 1, the certificate selector, is handled. The chosen value is converted to
     * int with 0 as the fallback, so a value that cannot be converted selects type 0. Type 0
     * limits input to 18 characters. Types 1 to 4 focus the field and clear every filter, which
     * removes an earlier limit. Any other value only updates certificateType.
     */
    @Override
    public void onValueSelected(int calledType, final Object... objects) {
        if (calledType == 1) {
            certificateType = PaymentUtil.convertToInt(objects[0], 0);
            switch (certificateType) {
                case 0:
                    idCardLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                    idTypeLabel.setText(activity.getString(R.string.payment_idcard));
                    break;
                case 1:
                    idCardLayout.requestFocus();
                    idTypeLabel.setText(activity.getString(R.string.payment_passport));
                    idCardLayout.getEditText().setFilters(new InputFilter[]{});
                    break;
                case 2:
                    idCardLayout.requestFocus();
                    idTypeLabel.setText(activity.getString(R.string.payment_junguan));
                    idCardLayout.getEditText().setFilters(new InputFilter[]{});
                    break;
                case 3:
                    idCardLayout.requestFocus();
                    idTypeLabel.setText(activity.getString(R.string.payment_gangao));
                    idCardLayout.getEditText().setFilters(new InputFilter[]{});
                    break;
                case 4:
                    idCardLayout.requestFocus();
                    idTypeLabel.setText(activity.getString(R.string.payment_other_id));
                    idCardLayout.getEditText().setFilters(new InputFilter[]{});
                    break;
            }
        }
    }

    /**
     * Delegates entirely to CollectInfoUtil.prepareActivity.
     */
    public void showCardHelp() {
        CollectInfoUtil.prepareActivity(activity);
    }

    /**
     * Both name rows come from the same include layout, so their inner views share ids and must be
     * looked up inside each include rather than in the container.
     */
    protected void initNameViews(LinearLayout nameContainer) {
        View cusomrelFamilyLayout = nameContainer.findViewById(R.id.include_family_name);
        View cusomrelLastLayout = nameContainer.findViewById(R.id.include_last_name);
        familyNameLayout = (CustomRelativeLayout) cusomrelFamilyLayout.findViewById(R.id.payment_holder_name);
        lastNameLayout = (CustomRelativeLayout) cusomrelLastLayout.findViewById(R.id.payment_holder_name);
        TextView familyTitle = (TextView) cusomrelFamilyLayout.findViewById(R.id.payment_ci_name_title);
        TextView lastTitle = (TextView) cusomrelLastLayout.findViewById(R.id.payment_ci_name_title);
        // The holder-name detail icons are hidden with INVISIBLE, so they keep their space.
        cusomrelFamilyLayout.findViewById(R.id.payment_rci_holdername_detail).setVisibility(View.INVISIBLE);
        cusomrelLastLayout.findViewById(R.id.payment_rci_holdername_detail).setVisibility(View.INVISIBLE);
        familyTitle.setText("姓氏");
        lastTitle.setText("名字");
        setupNameInput(familyNameLayout, "姓只能是英文或拼音", "姓不能超过25个字符");
        setupNameInput(lastNameLayout, "名只能是英文或拼音", "名不能超过25个字符");
    }

    /**
     * Each name field is capped at 25 characters. The watcher's two callbacks show the given limit
     * or letter message, which lets both rows share one setup with different wording.
     */
    private void setupNameInput(CustomRelativeLayout nameLayout, final String letterMessage, final String limitMessage) {
        nameLayout.setHint("英文/拼音");
        nameLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        nameLayout.getEditText().addTextChangedListener(new CINameTextWatcher(nameLayout.getEditText(), new CINameTextWatcher.CINameNoticListener() {
            @Override
            public void onLimitReached() {
                PaymentUtil.showMessage(activity, limitMessage);
            }

            @Override
            public void onLetterInput(String letter) {
                PaymentUtil.showMessage(activity, letterMessage);
            }
        }));
    }
}
