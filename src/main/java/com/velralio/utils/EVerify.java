/*
 * Checks the text fields of one Activity against numbered rule types and reports the first failure
 * through a callback or a toast. A single shared instance holds the attached activity, the
 * callback, the rules and the custom messages. attach clears all of these, so rules and messages
 * must be added after it. verify goes through the rules in the order they were added, reads each
 * view's text through getText, and tests it either for duplicates or with a pattern from matches.
 * Error text comes from a message given to addMessage, or else from the FailedTips table.
 */
package com.velralio.utils;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.velralio.hotel.utils.HotelUtils;
import com.velralio.payment.utils.CustomRelativeLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @功能 检验
 */
public class EVerify {

	public interface IValidateCallback {
		void onValid();

		/**
		 * Receives the failing rule's type and every view id in that rule, not only the view that
		 * failed.
		 */
		void onInvalid(int type, int... invalidIds);
	}

	private static EVerify instance;
	private Activity activity;
	private IValidateCallback callback;
	/**
	 * Checked in insertion order; a rule stays until clear or release is called.
	 */
	private final List<RuleSub> rules = new ArrayList<RuleSub>();
	/**
	 * Custom error texts keyed by rule type; they take precedence over the FailedTips defaults.
	 */
	private final SparseArray<String> messages = new SparseArray<String>();

	public static synchronized EVerify getInstance() {
		if (instance == null) {
			instance = new EVerify();
		}
		return instance;
	}

	public void attach(Activity activity, IValidateCallback callback) {
		// release runs first, dropping the previous screen's rules and messages and resetting
		// FailedTips before the new activity is stored.
		release();
		this.activity = activity;
		this.callback = callback;
	}

	public void init(Activity activity, IValidateCallback callback) {
		attach(activity, callback);
	}

	public void addMessage(int type, String message) {
		messages.put(type, message);
	}

	public void addRule(int type, int[] ids) {
		rules.add(new RuleSub(type, ids));
	}

	public List<RuleSub> getRules(int id) {
		List<RuleSub> list = new ArrayList<RuleSub>();
		for (RuleSub rule : rules) {
			for (int ruleId : rule.ids) {
				// The break stops a rule from being added twice when its ids list the same view
				// more than once.
				if (ruleId == id) {
					list.add(rule);
					break;
				}
			}
		}
		return list;
	}

	public String getErrorMessage(int type) {
		String message = messages.get(type);
		// A blank or missing custom message falls back to the table: type 30 with no addMessage
		// gives the length tip, and an unknown type gives "Default Err".
		return StringUtils.isBlankString(message) ? FailedTips.getTip(type) : message;
	}

	/** Checks every rule in the order added; the first failure is reported to the callback. */
	public boolean verify() {
		for (RuleSub rule : rules) {
			if (!verify(rule)) {
				if (callback != null) {
					callback.onInvalid(rule.type, rule.ids);
				}
				return false;
			}
		}
		return true;
	}

	public boolean verify(RuleSub rule) {
		// Types 4 and 22 test for repeats: spaces are removed and empty fields are skipped, so "Li
		// Lei" and "LiLei" clash while two empty fields pass.
		if (rule.type == 4 || rule.type == 22) {
			Set<String> names = new HashSet<String>();
			for (int id : rule.ids) {
				String name = getText(id).replace(" ", "");
				if (name.length() > 0 && !names.add(name)) {
					return false;
				}
			}
			return true;
		}
		for (int id : rule.ids) {
			// Every listed view must pass, and trimming means leading or trailing spaces never
			// cause a mismatch.
			String text = getText(id).trim();
			if (!matches(rule.type, text)) {
				return false;
			}
		}
		return true;
	}

	private boolean matches(int type, String text) {
		switch (type) {
			case 0:
				// String.matches must cover the whole text; \d* and the name patterns also accept
				// an empty string, so type 0 passes a blank field.
				return text.matches("\\d*");
			case 1:
				// Eleven digits starting with 1: "12345678901" passes and "2345678901" fails.
				return text.matches("1\\d{10}");
			case 2:
			case 3:
			case 5:
				return text.matches("[a-zA-Z\\u4e00-\\u9fa5 /]*");
			case 21:
				return text.matches("[a-zA-Z /]*");
			case 30:
				return text.length() >= 6 && text.length() <= 32;
			case 101:
				// An empty field passes, so this check alone leaves an email field optional.
				return text.length() == 0 || text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
			case 6:
				// Seventeen digits followed by a digit, X or x, 18 characters in all.
				return text.matches("\\d{17}[\\dXx]");
			default:
				// Any other type, such as 100 or 102, only requires non-empty text.
				return text.length() > 0;
		}
	}

	private String getText(int id) {
		// When no activity is attached, no view has this id, or the view is not a TextView, the
		// text counts as empty.
		View view = activity == null ? null : activity.findViewById(id);
		if (view instanceof CustomRelativeLayout) {
			view = ((CustomRelativeLayout) view).getEditText();
		}
		if (view instanceof TextView && ((TextView) view).getText() != null) {
			return ((TextView) view).getText().toString();
		}
		return "";
	}

	public void reportInvalid(RuleSub rule) {
		if (callback != null) {
			callback.onInvalid(rule.type, rule.ids);
		} else {
			// Without a callback the error is shown as a toast; markInvalid does not use the ids.
			markInvalid(rule.type, rule.ids);
		}
	}

	public void markInvalid(int type, int... invalidIds) {
		if (activity != null) {
			HotelUtils.showCustomToast(activity, getErrorMessage(type), true);
		}
	}

	public void clear() {
		rules.clear();
	}

	public void release() {
		activity = null;
		callback = null;
		rules.clear();
		messages.clear();
		// Second tips are stored on the enum constants themselves, so they last until they are
		// reset here.
		FailedTips.reset();
	}

	private EVerify() {
	}

	private enum FailedTips {
		/**
		 * Default error texts for each rule type; in getTip a non-blank secondTip takes the place
		 * of firstTip.
		 */
		NONEMPTY(100, "输入不能为空", null), PHONENONEMPTY(102, "请输入联系人电话", null), EMAIL(101, "请输入正确的邮箱", null), NUMBER(0, "只能输入数字", null), TELNUMBER(
				1, "请输入正确的电话号码", null), NAME(2, "姓名只能输入英文和汉字", null), SPECIALCHARACTER(3, "只能输入英文或者汉字", null), SPECIALCHARACTERWITHOUTLEFTLINE(
				5, "只能输入英文或者汉字", null), LIMITWORDS(4, "含有敏感词", null), ENGLISHNAME(21, "只能输入英文名字", null), NOTSAMENAME(22, "姓名不能重复", null), LENGTH_MIN6_MIN32(
				30, "必须≥6位并≤32位", null),

		;
		private int rule;
		private String firstTip;
		private String secondTip;

		private FailedTips(int r, String fistTip, String secondTip) {
			this.rule = r;
			this.firstTip = fistTip;
			this.secondTip = secondTip;
		}

		private String getFirstTip() {
			return firstTip;
		}

		private String getSecondTip() {
			return secondTip;
		}

		public static String getTip(int r) {
			for (FailedTips f : FailedTips.values()) {
				if (f.getRule() == r) {
					return !StringUtils.isBlankString(f.getSecondTip()) ? f.getSecondTip() : f.getFirstTip();
				}
			}
			return "Default Err";
		}

		public static void reset() {
			for (FailedTips f : FailedTips.values()) {
				f.setSecondTip(null);
			}
		}

		public int getRule() {
			return rule;
		}

		public void setSecondTip(String secondTip) {
			this.secondTip = secondTip;
		}

		public static void setSecondTip(int r, String secondTip) {
			for (FailedTips f : FailedTips.values()) {
				if (f.getRule() == r) {
					f.setSecondTip(secondTip);
					break;
				}
			}
		}

	}

	public static class RuleSub {
		private final int type;
		/**
		 * Stored as passed, so a later change to the caller's array changes which views the rule
		 * checks.
		 */
		private final int[] ids;

		RuleSub(int type, int[] ids) {
			this.type = type;
			this.ids = ids;
		}

		public int getType() {
			return type;
		}
	}
}
