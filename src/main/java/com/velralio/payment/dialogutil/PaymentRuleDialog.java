/*
 * Rule list dialog. The constructor stores the rules and title, then initView inflates the rule
 * layout, adds one text line per rule to the content container and sets the title when one is
 * given. Only the close image dismisses it, because the dialog is non-cancelable.
 */
package com.velralio.payment.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PaymentRuleDialog extends Dialog {
	private TextView titleView;
	private LinearLayout contentLayout;
	protected View rootView;
	private String[] rules;
	private String title;

	public PaymentRuleDialog(Context context, String[] rules,String title) {
		super(context);
		this.rules = rules;
		this.title=title;
		initView(context);
	}

	private void initView(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(getContext().getResources().getColor(
						android.R.color.transparent)));
		rootView = LayoutInflater.from(context).inflate(R.layout.pm_rule_dialog_layout, null);
		setContentView(rootView);
		// Back key and outside touches are ignored.
		setCancelable(false);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.rule_dialog_content_lin);
		titleView=(TextView)rootView.findViewById(R.id.rule_dialog_title_tv);
		rootView.findViewById(R.id.rule_dialog_cancel_img).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						dismiss();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
		// rules must be non-null; an empty array gives an empty list. Lines are added in array
		// order, with 15sp text.
		for (int i = 0; i < rules.length; i++) {
			TextView textView = new TextView(context);
			textView.setTextColor(context.getResources().getColor(R.color.pm_color_333333));
			textView.setTextSize(15f);
			textView.setText(rules[i]);
			contentLayout.addView(textView);
		}
		// An empty title keeps the title text from the layout. The Object cast selects that
		// overload of isEmpty.
		if(!PaymentUtil.isEmpty((Object) title)){
			titleView.setText(title);
		}
	}
}
