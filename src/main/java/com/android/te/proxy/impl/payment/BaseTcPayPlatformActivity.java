/*
 * Abstract Activity whose pay-button handler does nothing unless a subclass overrides it.
 */
package com.android.te.proxy.impl.payment;

import android.app.Activity;
import android.view.View;

public abstract class BaseTcPayPlatformActivity extends Activity {
	
	/**
	 * 支付按钮点击事件
	 */
	public void onPayBtnClicked(View view){
	}
}
