/*
 * Helpers for the risk-control form used during card payment: input validation by type code, fee
 * rounding and fee notice text, a one-time foreign-card tip, gender and birthday pickers shown as
 * full-screen popups, and working out which required risk fields the user still has to fill. All
 * methods are static and share no state. The only persisted state is a flag in the private
 * "paymentConfigFile" preferences. The notice text is built from roundedProduct, so the fee it
 * states and the fee used in the total are the same rounded value.
 */
package com.velralio.payment.riskcontrol.rcitool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.entity.PaymentSortBankCardInfo;
import com.velralio.payment.entity.RiskControlEntity;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RiskControlInfoUtil {
	/**
	 * Picks a whole-string regex by inputType and tests field against it. Codes 16 to 22 each
	 * select a narrower character set. Any other code keeps the default of ASCII letters, digits
	 * and CJK ideographs U+4E00 to U+9FA5. Every pattern ends in +, so an empty field never
	 * matches. Example: with inputType 18, "123" matches and "12a" does not.
	 */
	public static boolean matchesTypePattern(int inputType, String field) {
		String pattern = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";
		switch (inputType) {
		case 17:
			pattern = "^[a-zA-Z]+$";
			break;
		case 18:
			pattern = "^[0-9]+$";
			break;
		case 19:
			pattern = "^[a-z0-9A-Z]+$";
			break;
		case 20:
			pattern = "^[a-zA-Z/]+$";
			break;
		case 21:
			pattern = "^[a-zA-Z ]+$";
			break;
		case 22:
			pattern = "^[a-z0-9A-Z ]+$";
			break;
		case 16:
			pattern = "^[a-zA-Z0-9@._-]+$";
			break;
		}
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(field);
		return m.matches();
	}

	/**
	 * 返回保留两位小数的"手续费率×订单金额+四舍五入"的手续费用
	 * 
	 * @param price
	 *            订单金额
	 * @param feeRate
	 *            手续费率
	 * @return 手续费用
	 */
	public static double roundedProduct(double price, double feeRate) {
		// A price or rate at or below zero gives 0.0. Otherwise the product is scaled by 100,
		// rounded, scaled back and formatted to two decimals. Locale.US keeps a dot separator, so
		// Double.valueOf can parse the text under any device locale. Example: price 100 and
		// feeRate 0.025 give 250, then "2.50", then 2.5.
		return Double.valueOf(price <= 0 || feeRate <= 0 ? "0.00" : new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US)).format(Math.round(price * feeRate * 100.00) / 100.00));
	}

	/**
	 * 提示本应用支持外卡
	 * 
	 * @param act
	 *            Activity
	 * @param isForeignCard
	 *            是否为外国卡
	 */
	public static void showForeignCardTip(Activity act, boolean isForeignCard) {
		if (isForeignCard) {
			// Once the flag below is set, later calls with a foreign card show nothing, so the tip
			// appears once per preferences file.
			SharedPreferences mSP = act.getSharedPreferences( "paymentConfigFile", Context.MODE_PRIVATE);
			if (!mSP.getBoolean("hasTipsuportFCard", false)) {
				PaymentUtil.showInfo(act, R.string.payment_rci_support_foreigncard, true);
				mSP.edit().putBoolean("hasTipsuportFCard", true).apply();
			}
		}
	}

	/**
	 * Opens a full-screen transparent popup over the activity for choosing a gender, writes the
	 * chosen label into genderView and dismisses itself. The checked row is seeded from
	 * genderView's text. Only the exact label "female（女）" preselects female, and empty or any
	 * other text preselects male. Because the click handlers write those same labels, reopening
	 * the popup shows the last choice.
	 */
	@SuppressLint("InflateParams")
	public static void showGenderPicker(final Activity act, final TextView genderView) {
		View genderSelecter = LayoutInflater.from(act).inflate( R.layout.pm_payment_dialog_gender_selecter, null);
		final PopupWindow popupWindow = new PopupWindow(genderSelecter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		LinearLayout male = (LinearLayout) genderSelecter.findViewById(R.id.payment_ll_sex_male);
		LinearLayout female = (LinearLayout) genderSelecter.findViewById(R.id.payment_ll_sex_female);
		final CheckedTextView maleCT = (CheckedTextView) genderSelecter.findViewById(R.id.payment_ctv_sex_male);
		final CheckedTextView femaleCT = (CheckedTextView) genderSelecter.findViewById(R.id.payment_ctv_sex_female);
		if ("female（女）".equals(genderView.getText().toString().trim())) {
			femaleCT.setChecked(true);
			maleCT.setChecked(false);
		} else {
			maleCT.setChecked(true);
			femaleCT.setChecked(false);
		}

		male.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				genderView.setText("male（男）");
				maleCT.setChecked(true);
				femaleCT.setChecked(false);
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		female.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				genderView.setText("female（女）");
				femaleCT.setChecked(true);
				maleCT.setChecked(false);
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// Shown only after both listeners are attached, centered over the activity's decor view.
		popupWindow.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * 生成手续费提示语句
	 * 
	 * @param price
	 *            订单金额
	 * @param feeRate
	 *            手续费率
	 * @return 提示语句
	 */
	public static String buildFeeNotice(double price, double feeRate) {
		// The template puts # where a percent sign belongs, because a literal % next to %s would
		// be parsed by String.format as a format specifier. The # is turned into % only after
		// formatting.
		String noticeSentence = "银行将额外收取您%s#手续费（¥%s），应付款总计¥%s（订单应付款¥%s+手续费¥%s）。";
		String feeRateText = new DecimalFormat("#0.00").format(100 * feeRate);
		String feeText = PaymentUtil.formatPrice(RiskControlInfoUtil.roundedProduct( price, feeRate));
		// The total adds the rounded fee rather than the raw product, so the fee and the total in
		// the sentence agree. Example: price 100 and feeRate 0.025 give fee 2.5 and total 102.5.
		String amtText = PaymentUtil.formatPrice(roundedProduct(price, feeRate) + price);
		String priceText = PaymentUtil.formatPrice(price);
		return String.format(noticeSentence, feeRateText, feeText,amtText, priceText, feeText).replace("#", "%");
	}

	/**
	 * 播放动画
	 * 
	 * @param view
	 *            需要播放动画的View
	 * @param animId
	 *            动画
	 */
	public static void playAnimation(View view, int animId) {
		Animation shakeAnim = AnimationUtils.loadAnimation(view.getContext(), animId);
		view.startAnimation(shakeAnim);
	}

	/**
	 * 弹出生日选择器
	 * 
	 * @param act
	 * @param birthdayTV
	 */
	@SuppressLint({ "NewApi", "SimpleDateFormat", "InflateParams" })
	public static void showBirthdayPicker(final Activity act, final TextView birthdayTV) {
		// Builds a full-screen popup whose date picker runs from the fixed lower bound parsed
		// below up to the current time. It starts on the date in birthdayTV when there is one, and
		// on OK writes the picked date back as yyyy-MM-dd.
		View birthSelectView = LayoutInflater.from(act).inflate( R.layout.pm_payment_dialog_birthday_selecter, null);
		TextView okBtn = (TextView) birthSelectView.findViewById(R.id.payment_tv_ok);
		TextView cancelBtn = (TextView) birthSelectView.findViewById(R.id.payment_tv_cancel);
		final DatePicker datePicker = (DatePicker) birthSelectView.findViewById(R.id.payment_dp_birthday);

		final PopupWindow popupWindow = new PopupWindow(birthSelectView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		// Bounds and prefill share one try block. If a parse throws, the exception is logged, the
		// rest of the block is skipped, and the popup still opens.
		try {	
			Calendar c = Calendar.getInstance();	
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Calendar maxDate = Calendar.getInstance();	
			maxDate.setTimeInMillis(c.getTimeInMillis());	
            datePicker.setMaxDate(maxDate.getTimeInMillis());

            Calendar minDate = Calendar.getInstance();
			Date mindateDate =formatter.parse("1900-01-01");	
			minDate.setTime(mindateDate);	
			datePicker.setMinDate(minDate.getTimeInMillis());
			
			//设置初始值
			String date = birthdayTV.getText().toString().trim();
			if (!PaymentUtil.isEmpty(date)) {
				Date initTime = formatter.parse(date);
				Calendar initDate = Calendar.getInstance();
				initDate.setTime(initTime);
				datePicker.updateDate(initDate.get(Calendar.YEAR),initDate.get(Calendar.MONTH),initDate.get(Calendar.DAY_OF_MONTH));
			}
		} catch (Exception e) {
			PaymentLogWriter.logException2("","",e);
		}
		
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				String m = "";
				String d = "";
				// DatePicker months are zero-based, so 1 is added before zero-padding. Month index
				// 2 and day 5 become "03" and "05", which keeps the yyyy-MM-dd form that the
				// prefill step parses on the next open.
				if (datePicker.getMonth() + 1 < 10) {
					m = "0" + (datePicker.getMonth() + 1);
				} else {
					m = (datePicker.getMonth() + 1) + "";
				}
				if (datePicker.getDayOfMonth() < 10) {
					d = "0" + datePicker.getDayOfMonth();
				} else {
					d = datePicker.getDayOfMonth() + "";
				}
				String res = datePicker.getYear() + "-" + m + "-" + d;
				birthdayTV.setText(res);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		popupWindow.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * 验证字段是否含有中文
	 * 
	 * @param str
	 *            需要验证的字符串
	 * @return true：含有中文；false：不含中文
	 */
	public static boolean containsChinese(String str) {
		// find() succeeds on any single character in U+4E00 to U+9FA5 anywhere in str, so an empty
		// string returns false. matchesTypePattern, by contrast, needs the whole string to match.
		String regEx = "[\u4e00-\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * @param needDetailEntity
	 *            总共需要的信息
	 * @param currentInfo
	 *            当前填写的信息,用来判断填写了哪些信息减去已填写的信息得到没有填写的信息
	 * @return Map里包含：new_rce 新的创建bean，新的bean包含主动询问的信息，need_rce 真为需要输入数据，假为不需要输入数据
	 */
	public static Map<String, Object> buildRequiredFields(	RiskControlEntity needDetailEntity,PaymentSortBankCardInfo currentInfo) {
		// The map carries two keys. "new_rce" is a fresh entity flagging only the fields that are
		// both required and still blank. "need_rce" is true when at least one flag was set.
		Map<String, Object> map = new HashMap<String, Object>();
		RiskControlEntity newRCEntity = new RiskControlEntity();
		boolean needRisk = false;

		// With no current card info, the blank entity and false are returned without reading
		// needDetailEntity.
		if (PaymentUtil.isEmpty(currentInfo)) {
			map.put("new_rce", newRCEntity);
			map.put("need_rce", needRisk);
			return map;

		}
		// Each block follows the same rule: a flag of exactly 1 in needDetailEntity plus an empty
		// matching field copies the flag and sets needRisk. Example: needEmail is 1 and email is
		// empty, so the new entity gets needEmail 1 and need_rce is true.
		if (needDetailEntity.getNeedCardHolderCountry() == 1) {
			if (PaymentUtil.isEmpty(currentInfo.citizenShip)) {
				newRCEntity.setNeedCardHolderCountry(1);
				needRisk = true;
			}
		}
		if (needDetailEntity.getNeedEmail() == 1) {
			if (PaymentUtil.isEmpty(currentInfo.email)) {
				newRCEntity.setNeedEmail(1);
				needRisk = true;
			}
		}
		if (needDetailEntity.getNeedTel() == 1) {
			if (PaymentUtil.isEmpty(currentInfo.phoneNumber1)) {
				newRCEntity.setNeedTel(1);
				needRisk = true;
			}
		}
		if (needDetailEntity.getNeedSex() == 1) {
			if (PaymentUtil.isEmpty(currentInfo.gender)) {
				newRCEntity.setNeedSex(1);
				needRisk = true;
			}
		}
		if (needDetailEntity.getNeedBirthday() == 1) {
			if (PaymentUtil.isEmpty(currentInfo.birthday)) {
				newRCEntity.setNeedBirthday(1);
				needRisk = true;

			}
		}
		// Card-from country is checked against the country field, while card-holder country above
		// is checked against citizenShip.
		if (needDetailEntity.getNeedCardFromCountry() == 1) {
			if (PaymentUtil.isEmpty(currentInfo.country)) {
				newRCEntity.setNeedCardFromCountry(1);
				needRisk = true;
			}
		}
		if (needDetailEntity.getNeedBankInfo() == 1) {
			if (PaymentUtil.isEmpty(currentInfo.bank)) {
				newRCEntity.setNeedBankInfo(1);
				needRisk = true;
			}
		}
		if (needDetailEntity.getNeedBillingCountry() == 1) {
			if (PaymentUtil.isEmpty(currentInfo.billingCountry)) {
				newRCEntity.setNeedBillingCountry(1);
				needRisk = true;

			}
		}
		if (needDetailEntity.getNeedBillingProvince() == 1) {
			if (PaymentUtil.isEmpty(currentInfo.province)) {
				newRCEntity.setNeedBillingProvince(1);
				needRisk = true;
			}
		}
		if (needDetailEntity.getNeedBillingCity() == 1) {
			if (PaymentUtil.isEmpty(currentInfo.city)) {
				newRCEntity.setNeedBillingCity(1);
				needRisk = true;
			}
		}
		if (needDetailEntity.getNeedAdress() == 1) {
			if (PaymentUtil.isEmpty(currentInfo.address1)) {
				newRCEntity.setNeedAdress(1);
				needRisk = true;
			}
		}
		if (needDetailEntity.getNeedPostCode() == 1) {
			if (PaymentUtil.isEmpty(currentInfo.postalCode)) {
				newRCEntity.setNeedPostCode(1);
				needRisk = true;
			}

		}
		map.put("new_rce", newRCEntity);
		map.put("need_rce", needRisk);
		return map;

	}

}
