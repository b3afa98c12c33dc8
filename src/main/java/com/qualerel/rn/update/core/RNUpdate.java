/*
 * Runs one download round. startUpdate queues at most two fetched items in the Downloader and
 * starts them, and the Downloader then calls startCountDown, whose thread waits until every
 * download has ended. If every entry finished, work on the downloaded archives is posted to a
 * background handler thread, which runs the updater on each archive in order and then reports
 * onDownloaded. Otherwise an error with a negative code goes to the callback. The Downloader's
 * entry list is the state shared by these steps and is cleared at the start of each round.
 */
package com.qualerel.rn.update.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerel.rn.update.IQueueResultCallBack;
import com.qualerel.rn.update.IUpdateCallBack;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.entity.obj.FetchResultItem;
import com.qualerel.rn.update.exception.OperateFileException;
import com.qualerel.rn.update.utils.RNPathUtils;
import com.qualerel.rn.update.utils.RNUpdateUtils;
import com.qualerel.utils.ListUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class RNUpdate {
	private Downloader downloader;
	private HandlerThread handlerThread;
	private Handler handler;
	private Fetcher fetcher;

	private class CountDownThread extends Thread {
		private final CountDownLatch latch;
		/**
		 * Downloader always starts this thread with true.
		 */
		private final boolean shouldProcess;
		private final IUpdateCallBack callBack;

		private CountDownThread(CountDownLatch latch, boolean process, IUpdateCallBack callBack) {
			this.latch = latch;
			this.callBack = callBack;
			this.shouldProcess = process;
		}

		@Override
		public void run() {
			super.run();
			try {
				latch.await();
				// An empty round also counts as not finished, but reportFailure then finds no
				// unfinished entry and reports nothing.
				if (!isAllFinished()) {
					reportFailure();
					return;
				}
				if (shouldProcess)
					processDownloads(true, callBack);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		/**
		 * The error carries the type and failure text of the last unfinished entry in list order,
		 * with the negated sum as its code: a failed common and a failed project package give -3,
		 * a failed project package alone gives -2.
		 */
		private void reportFailure() {
			IQueueResultCallBack queueResultCallBack = RNConfig.getInstance().getQueueResultCallBack();
			int sum = 0;
			List<Downloader.DownWrapper> wrapperList = downloader.getWrappers();
			int size = wrapperList.size();
			Downloader.DownWrapper wrapper = null;
			Downloader.DownWrapper failed = null;
			for (int i = 0; i < size; i++) {
				wrapper = wrapperList.get(i);
				// unfinished common package counts 1, unfinished project package counts 2
				if (wrapper != null && !wrapper.finished) {
					failed = wrapper;
					sum += TextUtils.isEmpty(wrapper.type.getProjectId()) ? 1 : 2;
				}
			}
			if (callBack != null) {
				if (failed != null) {
					callBack.onError(IUpdateCallBack.ErrType.DOWN, failed.type, new OperateFileException(failed.failMessage, -sum), null);
				}
			}
		}
	}

	public RNUpdate() {
		fetcher = new Fetcher();
		downloader = new Downloader(this);
		initHandler();
	}

	private boolean isAllFinished() {
		List<Downloader.DownWrapper> wrappers = downloader.getWrappers();
		// An empty list is treated as not finished.
		if (wrappers.isEmpty()) {
			return false;
		} else {
			for (Downloader.DownWrapper d : wrappers) {
				if (!d.finished) {
					return false;
				}
			}
		}
		return true;
	}

	void initHandler() {
		// The background thread and handler are created only when construction happens on the main
		// thread; otherwise both stay null.
		if (!Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
			return;
		}
		handlerThread = new HandlerThread("rn_background");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}

	public void startUpdate(final List<FetchResultItem> list, final IUpdateCallBack callBack) {
		// Clearing happens before the size check, so a rejected list of three or more items still
		// discards the previous round's entries.
		downloader.getWrappers().clear();
		if (ListUtils.size(list) > 2) {
			return;
		}
		for (FetchResultItem item : list) {
			downloader.enqueue(item.url, item.type, item.projectId);
		}
		downloader.download(callBack);
	}

	/**
	 * Called by Downloader.download once all entries are submitted.
	 */
	void startCountDown(CountDownLatch latch, boolean process, IUpdateCallBack callBack){
		CountDownThread c = new CountDownThread(latch, process, callBack);
		c.start();
	}


	public Fetcher getFetcher() {
		return fetcher;
	}

	public boolean updateProject(Context context, IUpdateCallBack updateCallBack, String projectId) {
		return RNUpdateUtils.updateFromAssets(context, updateCallBack, projectId);
	}

	private void processDownloads(final boolean deep, final IUpdateCallBack callBack) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				List<Downloader.DownWrapper> wrappers = downloader.getWrappers();
				boolean success = true;
				Downloader.DownWrapper tag = null;
				// After the first updater failure, the remaining archives are skipped, but tag
				// still moves to the last entry. onDownloaded is therefore sent once, with the
				// last entry's type, and only when every run succeeded.
				for (Downloader.DownWrapper item : wrappers) {
					tag = item;
					String zipPath = item.loaderInfo.getFileName();
					if (success) {
						// The archive path is the loader's file name, and the target is that name
						// without its extension.
						success = RNUpdateUtils.runUpdater(zipPath, RNPathUtils.stripExtension(zipPath), item.type, callBack, deep, item.projectId);
					}
				}
				if (tag != null && success && !ListUtils.isEmpty(wrappers)) {
					if (callBack != null)
						callBack.onDownloaded(tag.type);
				}
			}
		});
	}

	/**
	 * Runs the given task on the background handler thread, after any processing already posted.
	 */
	public void post(Runnable runnable) {
		handler.post(runnable);
	}
}
