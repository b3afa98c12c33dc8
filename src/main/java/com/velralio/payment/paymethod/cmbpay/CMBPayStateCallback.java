/*
 * Passes a payment status from web-page JavaScript to an Android Handler. The page calls
 * initCmbSignNetPay with JSON, and the parsed pay_status code is stored and sent as a message's
 * what value. releaseCallback resets the code and drops the handler.
 */
package com.velralio.payment.paymethod.cmbpay;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;

public class CMBPayStateCallback {
	private Handler handler;
	public static final String RESULT_KEY = "pay_status";
	public static final int RESULT_PAYING = 0;
	public static final int RESULT_FAILED = 1;
	public static final int RESULT_SUCCESS = 2;
	public static final int RESULT_SUCCESS_CLOSED = 3;
	private int resultCode = RESULT_PAYING;


	public CMBPayStateCallback(Handler handler) {
		this.handler = handler;
	}

	@JavascriptInterface
	public void initCmbSignNetPay(final String payData) {
		// JavaScript bridge calls arrive off the UI thread, so parsing and the resultCode update
		// run on the handler's thread.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					if(!PaymentUtil.isEmptyString(payData)){
						JSONObject result = JSON.parseObject(payData);
						if (!PaymentUtil.isEmptyString(result) && result.containsKey(RESULT_KEY)) {
							// pay_status must be a numeric string, so "2" gives 2. Any other type
							// or text throws, and the exception is only logged. If the key is
							// absent, the previous code is sent again.
							resultCode = Integer.valueOf((String)result.get(RESULT_KEY));
						}
						/**
						 * 如果是3，则不用请求我方接口，应该按成功处理
						 */
						if(RESULT_SUCCESS_CLOSED == resultCode){
							handler.sendEmptyMessage(RESULT_SUCCESS_CLOSED);
						}else{
							handler.sendEmptyMessage(resultCode);
						}
					}
				} catch (Exception e) {
					PaymentLogWriter.logException2(getClass().getSimpleName(), "", e);
				}
			}
		});
	}
	
	public int getResultCode(){
		return resultCode;
	}
	
	public void releaseCallback(){
		resultCode = RESULT_PAYING;
		handler = null;
	}
}
