/*
 * Receives barrier broadcasts from the HMS Awareness kit and forwards each triggered barrier to a
 * listener found by its label. createPendingIntent builds the explicit broadcast that
 * AwarenessServiceImpl attaches to each barrier it registers. onReceive extracts the barrier
 * status and asks AwarenessService for the listener under that label. It calls the listener only
 * when the status is true.
 */
package com.velralio.lib.awareness;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.velralio.base.interfaces.BarrierListener;
import com.velralio.base.service.AwarenessService;
import com.velralio.base.utils.LogUtil;
import com.huawei.hms.kit.awareness.barrier.BarrierStatus;

public class AwarenessReceiver extends BroadcastReceiver {
	/**
	 * 创建 pendingIntent 实例
	 */
	public static PendingIntent createPendingIntent(Context context) {
		String barrierReceiverAction = context.getPackageName() + ".TEAWARENESS_RECEIVER_ACTION";
		Intent intent = new Intent(barrierReceiverAction);
		// Explicit component, so the broadcast reaches this receiver class inside the host
		// package; the action is also prefixed with the package name.
		intent.setComponent(new ComponentName(context.getPackageName(), "com.velralio.lib.awareness.AwarenessReceiver"));
		PendingIntent pi;
		// Fixed request code 1 with FLAG_UPDATE_CURRENT means each call yields the same
		// PendingIntent, so all barriers share one intent and are told apart by label in
		// onReceive.
		pi = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// 接收Barrier状态
		BarrierStatus barrierStatus = BarrierStatus.extract(intent);
		String barrierLabel = barrierStatus.getBarrierLabel();
		// barrierLabel是在注册Barrier时添加的唯一标识，可以通过它来区分是哪个Barrier消息
		int barrierPresentStatus = barrierStatus.getPresentStatus();
		// Only status 1 notifies a listener; 0 is ignored and 2 is only logged.
		switch (barrierPresentStatus) {
			case 1: // true
				LogUtil.logInfo(barrierLabel + " status:true ---------- ");
				BarrierListener barrierListener = AwarenessService.getAwarenessService().createBarrier(barrierLabel);
				// No listener for this label means there is nothing to call.
				if(barrierListener!=null){
					barrierListener.onBarrier(barrierLabel);
				}
				break;
			case 0: // false
				break;
			case 2: // unknown
				LogUtil.logInfo(barrierLabel + " status:unknown -------");
				break;
		}
	}
}
