/*
 * Enumerates the payment method kinds and maps each one to display data. getTypeInfo switches on
 * the constant and returns a "resourceId" drawable for every kind. It adds a "name" label only for
 * the wallet-style methods and for new card entry. Card brand constants get an icon only.
 */
package com.velralio.payment.extraction.state;

import com.velralio.android.payment.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum PayMethodType implements Serializable {
	WEIXIN, ALIPAY, CREDIT, DEBIT, BANKCARD, WXSHAREPAY, QQPAY, CMBPAY, REAPALPAY, AE, DINERS, DISCOVER, JCB, MASTER, UNIONPAY, VISA, DEFAULTBANK;
	private static final long serialVersionUID = 1234567890L; // 设置serialVersionUID

	// 设置其它需要的信息
	public Map<String, Object> getTypeInfo() {
		// A new map is built on every call, so a caller may change the result without affecting
		// other callers.
		Map<String, Object> dataMap=new HashMap<String, Object>();
		switch (this) {
		case WEIXIN:
			dataMap.put("name", "微信支付");
			dataMap.put("resourceId", R.drawable.payment_pay_weixin);
			break;
		case ALIPAY:
			dataMap.put("name", "支付宝支付");
			dataMap.put("resourceId", R.drawable.payment_pay_ali_client);
			break;
		case REAPALPAY:
			dataMap.put("name", "Face Pay");
			dataMap.put("resourceId", R.drawable.payment_pay_reapalpay);
			break;
		case CMBPAY:
			dataMap.put("name", "一网通支付");
			dataMap.put("resourceId", R.drawable.payment_bank_zhaoshang);
			break;
		case QQPAY:
			dataMap.put("name", "QQ钱包支付");
			dataMap.put("resourceId", R.drawable.payment_qq_pay);
			break;
		case WXSHAREPAY:
			dataMap.put("name", "微信朋友代付");
			dataMap.put("resourceId", R.drawable.payment_share_pay);
			break;
		case AE:
			dataMap.put("resourceId", R.drawable.payment_aexp);
			break;
		case DINERS:
			dataMap.put("resourceId", R.drawable.payment_diners);
			break;
		case DISCOVER:
			dataMap.put("resourceId", R.drawable.payment_discover);
			break;
		case JCB:
			dataMap.put("resourceId", R.drawable.payment_jcb);
			break;
		case MASTER:
			dataMap.put("resourceId", R.drawable.payment_mastercard);
			break;
		case VISA:
			dataMap.put("resourceId", R.drawable.payment_visa);
			break;
		case UNIONPAY:
			dataMap.put("resourceId", R.drawable.payment_unionpay);
			break;
		// CREDIT and DEBIT fall through to the same label and icon.
		case CREDIT:
		case DEBIT:
			dataMap.put("name", "新增银行卡支付");
			dataMap.put("resourceId", R.drawable.payment_pay_credit_card);
			break;
		// Reached only by BANKCARD and DEFAULTBANK. No "name" entry is added here, so get("name")
		// returns null for these two and for the card brands above.
		default:
			dataMap.put("resourceId", R.drawable.payment_ci_defaultbank);
		}
		return dataMap;
	}

}
