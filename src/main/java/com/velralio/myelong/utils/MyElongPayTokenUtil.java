/*
 * Holds a private constructor, a request type carrying an order id, and a holder class whose
 * static initializer builds an instance without storing it.
 */
package com.velralio.myelong.utils;

import com.velralio.framework.netmid.request.RequestOption;

public class MyElongPayTokenUtil {

	private MyElongPayTokenUtil() {
	}

	private class GetPayTokenReq extends RequestOption {
		public int orderId;
	}

	private static class SingletonInstance {
		static {
			new MyElongPayTokenUtil();
		}
	}

}
