package com.velralio.payment.utils;

import com.velralio.abtest.ABTTools;

public class ABSwitchUtils {

	/**
	 * @return whether the AB test of this switch resolves to group A
	 */
	public static boolean isABTestResultA() {
		// Any result other than A, including no result, gives false.
		return ABTTools.Result.A == ABTTools.getAbtResult("20190610_954shouyintaipay");
	}
}
