/*
 * Hands every broadcast it receives to ReceiverManager's dispatchToPlugins, with the context and
 * intent unchanged.
 */
package com.velralio.mobile.plugin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 处理App中全局广播 转发给其他插件
 */

public class HostReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ReceiverManager.getInstance().dispatchToPlugins(context, intent);
	}
}
