/*
 * Forwards any broadcast to the callback given to getInstance, as a WeChat or friend-circle share
 * success.
 */
package com.velralio.activity.myelong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velralio.interfaces.OrderAssistantCallBack;

public class MyElongWeixinShareReceiver extends BroadcastReceiver {
	
	private OrderAssistantCallBack callBack;

	public static MyElongWeixinShareReceiver getInstance(OrderAssistantCallBack callBack) {
		MyElongWeixinShareReceiver receiver = new MyElongWeixinShareReceiver();
		receiver.callBack = callBack;
		return receiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Intent contents are ignored, and callBack is set only by getInstance.
		callBack.onShareWeiXinOrFriendCircleSuccess();
	}

}
