/*
 * Funnels plugin download requests into one shared DownloadQueue. The lazily created singleton
 * wraps each request in a DownloadTask and hands it to the queue, and cancellation by plugin name
 * goes to the same queue.
 */
package com.velralio.cloud.download.work;

import android.content.Context;

import com.velralio.cloud.listener.CancelDownloadListener;
import com.velralio.cloud.listener.DownloadMiddleListener;

public class PluginDownloadManager {
	/**
	 * Static, so every caller shares the same queue.
	 */
	private static DownloadQueue queue;

	private static PluginDownloadManager instance;

	private PluginDownloadManager() {
		initQueue();
	}

	private void initQueue() {
		if (queue == null) {
			queue = new DownloadQueue();
		}
	}

	public static PluginDownloadManager getInstance() {
		if (instance == null) {
			synchronized (PluginDownloadManager.class) {
				// The second check inside the lock stops two threads that both saw null from each
				// building an instance.
				if (instance == null) {
					instance = new PluginDownloadManager();
				}
			}
		}
		return instance;
	}

	public boolean download(Context context, String downloadUrl, String zipMd5,
			String pluginName, boolean isIncremental,
			DownloadMiddleListener listener) {
		DownloadTask plugin = new DownloadTask(context, downloadUrl, zipMd5,
				pluginName, isIncremental, listener);
		// The boolean is whatever addTask reports for this task.
		return enqueue(plugin);
	}

	private boolean enqueue(DownloadTask task) {
		// Checked again so enqueue never calls into a null queue.
		initQueue();
		return queue.addTask(task);
	}

	public void cancelDownload(String name, CancelDownloadListener cancelListener) {
		if (queue != null) {
			queue.cancelTask(name, cancelListener);
		}
	}

}
