/*
 * Turns battery-changed broadcasts into a percentage and passes it to an optional listener.
 */
package com.velralio.payment.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryReceiver extends BroadcastReceiver {
	private BatteryReceiveListener listener;

	public interface BatteryReceiveListener {
		public void onBatteryLevelChanged(float level);
	}

	public BatteryReceiver(BatteryReceiveListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			int rawLevel = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 100);
			// The raw level is scaled to 0–100 by its scale; for example, level 45 with scale 50
			// gives 90.0. A missing level reads as 0 and a missing scale as 100.
			float level = ((float) rawLevel * 100f) / (float) scale;
			if (listener != null) {
				listener.onBatteryLevelChanged(level);
			}
		}
	}
}
