/*
 * Static entry points that build, fill and show a payment dialog in one call. Each call creates a
 * new dialog and attaches the listener and request before show.
 */
package com.velralio.payment.dialogutil;

import android.content.Context;

import com.velralio.framework.netmid.ElongRequest;
import com.velralio.payment.utils.StringUtils;

public class PaymentDialogUtil {
	public static void showHttpError(Context context, ElongRequest request, String message,
			IHttpErrorConfirmListener listener) {
		// Passes no title and no negative label, so only the positive button gets the confirm
		// text.
		showHttpErrorWithButtons(context, request, null, message, "确定", null, listener);
	}

	public static void showHttpErrorWithButtons(Context context, ElongRequest request, String title, String message,
			String positiveText, String negativeText, IHttpErrorConfirmListener listener) {

		HttpErrorDialog dialog = new HttpErrorDialog(context);
		dialog.setConfirmListener(listener);
		dialog.setRequest(request);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// A null or empty label skips the setter, leaving that button as the layout defines it.
		if (!StringUtils.isEmpty(positiveText)) {
			dialog.setPositiveText(positiveText);
		}
		if (!StringUtils.isEmpty(negativeText)) {
			dialog.setNegativeText(negativeText);
		}
		dialog.show();
	}

	public static void showPayError(Context context,String message,String positiveText,String positiveCode,String negativeText,String negativeCode,IPayErrorListener listener){
		PayErrorDialog dialog = new PayErrorDialog(context);
		// Pay errors always get the fixed prompt title. The codes are stored even when the labels
		// are empty.
		dialog.setTitle("提示");
		dialog.setMessage(message);
		dialog.setListener(listener);
		dialog.setPositiveCode(positiveCode);
		dialog.setNegativeCode(negativeCode);
		if (!StringUtils.isEmpty(positiveText)) {
			dialog.setPositiveText(positiveText);
		}
		if (!StringUtils.isEmpty(negativeText)) {
			dialog.setNegativeText(negativeText);
		}
		dialog.show();
	}

	public static void showPaymentRules(Context context, String[] rules,String title) {
		PaymentRuleDialog dialog = new PaymentRuleDialog(context, rules,title);
		dialog.show();
	}

}
