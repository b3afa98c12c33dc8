/*
 * Base state for quick-payment card forms that sets up a phone-number field, an SMS code field
 * with its request button, and an agreement line with a checkbox. A subclass calls the init
 * methods on its inflated layout, and each one registers this object as a click listener. onClick
 * first delegates to the superclass and then branches on the inherited clickedViewId: tapping the
 * agreement text toggles the checkbox, and tapping the code button calls reGetMsgCodeRequest and
 * logs the click.
 */
package com.velralio.payment.collectinfo.cicardstate;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.velralio.hotel.ui.R;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 
 * 快捷支付基础类
 * 
 */
public class CIBaseQuickCardState extends CIBaseCardState
{

	protected CustomRelativeLayout et_payment_show_msgcode;

	// 手机号验证码组件
	protected Button bt_payment_get_msgCode;

	// 快捷支付协议
	protected TextView quickPayProtocol;
	protected CheckBox checkBox;

	// 手机号
	protected CustomRelativeLayout phoneView;

	public CIBaseQuickCardState(BaseActivity paymentActivity)
	{
		super(paymentActivity);
	}

	protected void initPhoneNumberView(View parentView)
	{
		phoneView = (CustomRelativeLayout) parentView.findViewById(R.id.phone_number);
		// The length filter caps input at 11 characters and TYPE_CLASS_NUMBER brings up a numeric
		// keyboard.
		phoneView.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneView.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View view, boolean hasFocus)
			{
				phoneView.handleFocusChange(view, hasFocus);
				String phoneStr = ((EditText) view).getText().toString();
				// The warning appears only when focus leaves a non-empty field whose text fails
				// isPhoneNo, so an empty field passes silently.
				if (!hasFocus && !TextUtils.isEmpty(phoneStr) && !PaymentUtil.isPhoneNo(phoneStr))
					PaymentUtil.showInfo(activity, activity.getString(R.string.payment_tel_warning));
			}
		});
	}

	protected void initMsgCodeView(View parentView)
	{
		et_payment_show_msgcode = (CustomRelativeLayout) parentView.findViewById(R.id.et_payment_show_msgcode);
		bt_payment_get_msgCode = (Button) parentView.findViewById(R.id.bt_payment_get_msgCode);
		bt_payment_get_msgCode.setOnClickListener(this);
	}

	protected void initPayProtocol(View parentView)
	{
		quickPayProtocol = (TextView) parentView.findViewById(R.id.quick_pay_instruction);
		SpannableString msp = new SpannableString("我已阅读《快捷支付用户协议》并同意开通快捷支付");

		// Span 4 to 14 (end exclusive) covers 《快捷支付用户协议》: the four leading characters are indices
		// 0–3, 《 is at 4, the eight title characters are at 5–12, and 》 is at 13.
		msp.setSpan(new ClickableSpan()
		{
			@Override
			public void updateDrawState(TextPaint ds)
			{
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget)
			{
				NBSEventTraceEngine.onClickEventEnter(widget, this);
				Intent intentEmergency = new Intent(activity, PaymentConfig.getWebViewActivity());
				intentEmergency.putExtra("url", "http://pay.example/FastPay");
				intentEmergency.putExtra("title", "快捷支付用户协议");
				activity.startActivity(intentEmergency);
				NBSEventTraceEngine.onClickEventExit();
			}
		}, 4, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A highlight colour of 0 is transparent, so tapping the link leaves no coloured
		// background.
		quickPayProtocol.setHighlightColor(0);
		// append adds to whatever text the view already holds, so calling this method twice shows
		// the sentence twice.
		quickPayProtocol.append(msp);
		// Without LinkMovementMethod the ClickableSpan never receives taps.
		quickPayProtocol.setMovementMethod(LinkMovementMethod.getInstance());
		// Taps on the text outside the span reach onClick, which toggles the checkbox.
		quickPayProtocol.setOnClickListener(this);

		checkBox = (CheckBox) parentView.findViewById(R.id.check_box);
		checkBox.setOnClickListener(this);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				checkBox.setChecked(isChecked);
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// super.onClick runs first; the branches below test clickedViewId rather than v.
		super.onClick(v);
		if (clickedViewId == R.id.quick_pay_instruction)
		{
			checkBox.setChecked(!checkBox.isChecked());
		}
		else if (clickedViewId == R.id.bt_payment_get_msgCode)
		{
			reGetMsgCodeRequest();
			PaymentCountlyUtils.logSpotClick("BookingPaymenPage", "getcode");
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Does nothing here. The code button's branch in onClick calls it, so a subclass that sends
	 * the SMS code request overrides it.
	 */
	protected void reGetMsgCodeRequest()
	{

	}

}
