/*
 * Holds one process-wide password-reset client in a static field. getClient returns that client,
 * or builds a new fallback on each call when none is set.
 */
package com.velralio.payment.utils;

import android.app.Activity;
import android.content.Intent;

public class CAPwdResetClientUtil {
	private static CAPwdResetClient client;

	public static void setClient(CAPwdResetClient client) {
		CAPwdResetClientUtil.client = client;
	}
	
	public static CAPwdResetClient getClient() {
		if (client!=null) {
			return client;
		}
		// fallback when no client was set: provides no intent
		return new CAPwdResetClient() {
			
			@Override
			public Intent getCAPwdIntent(Activity context) {
				return null;
			}
		};
	}
	
	public interface CAPwdResetClient{
		abstract Intent getCAPwdIntent(Activity context);
	}

}
