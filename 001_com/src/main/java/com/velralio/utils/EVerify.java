package com.velralio.utils;

import java.util.ArrayList;

/**
 * @功能 检验
 */
public class EVerify {

	public interface IValidateCallback {
	}

	/**
	 * Private, so EVerify cannot be instantiated outside this class.
	 */
	private EVerify() {
		new ArrayList<EVerify.RuleSub>();

	}

	private enum FailedTips {
		/**
		 * Rule codes must stay unique, because lookups by code stop at the first match.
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

		/**
		 * A non-blank secondTip wins over firstTip. After setSecondTip(100, "x"), getTip(100)
		 * returns "x" until reset. Unknown codes give "Default Err".
		 */
		public static String getTip(int r) {
			for (FailedTips f : FailedTips.values()) {
				if (f.getRule() == r) {
					return !StringUtils.isBlankString(f.getSecondTip()) ? f.getSecondTip() : f.getFirstTip();
				}
			}
			return "Default Err";
		}

		/**
		 * Enum constants are shared, so overrides persist app-wide until this runs.
		 */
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

		/**
		 * Unknown codes are ignored.
		 */
		public static void setSecondTip(int r, String secondTip) {
			for (FailedTips f : FailedTips.values()) {
				if (f.getRule() == r) {
					f.setSecondTip(secondTip);
					break;
				}
			}
		}

	}

	private class RuleSub {
	}
}
