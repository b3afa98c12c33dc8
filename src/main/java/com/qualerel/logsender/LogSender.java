/*
 * A process-wide singleton that passes app foreground and background events on to registered
 * listeners. The holder class creates the instance on the first getInstance call. Listeners are
 * kept in insertion order and are never removed.
 */
package com.qualerel.logsender;

import java.util.ArrayList;
import java.util.List;

public class LogSender {

	private List<AppVisibleStatusListener> listeners;

    private LogSender() {
        listeners = new ArrayList<>();
    }

	public static LogSender getInstance() {
		return LogSenderInstance.instance;
	}

    private static class LogSenderInstance {
        private static LogSender instance = new LogSender();
    }

	/**
	 * Null is ignored, but the same listener can be added twice and would then be notified twice.
	 */
	public void addListener(AppVisibleStatusListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void notifyAppBackground() {
		for (AppVisibleStatusListener listener : listeners) {
			listener.onAppBackground();
		}
	}

	public void notifyAppForeground(){
        for (AppVisibleStatusListener listener : listeners) {
            listener.onAppForeground();
        }
    }
}
