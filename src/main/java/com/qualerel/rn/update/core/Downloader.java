/*
 * Queues one download per update package, starts them all at once through the shared loader
 * executor, and gives the owning RNUpdate a latch so it can wait until every download has ended.
 * Each queued entry is a DownWrapper that the download callbacks fill in: the reported content
 * length on connect, a finished flag on completion and a failure text on failure. Completion,
 * cancellation and failure each count the latch down once. As a result, the latch reaches zero
 * once every entry has ended in any of these ways.
 */
package com.qualerel.rn.update.core;

import com.qualerel.batchloader.LoaderCallback;
import com.qualerel.batchloader.LoaderExecutor;
import com.qualerel.batchloader.LoaderInfo;
import com.qualerel.batchloader.error.DownloadException;
import com.qualerel.rn.update.IUpdateCallBack;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.utils.LogCat;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class Downloader {

	private final RNUpdate update;
	class DownWrapper {
		/**
		 * Stays -1 until onConnected stores the content length, so a failure text showing length
		 * -1 means no connection was ever reported.
		 */
		long downloadedLength = -1;
		boolean finished = false;
		LoaderInfo loaderInfo;
		DownType type;
		String projectId;
		/**
		 * Set only in onFailed; RNUpdate puts it into the error it raises for the last unfinished
		 * entry.
		 */
		public String failMessage;

		private DownWrapper(LoaderInfo drInfo, DownType type, String projectId) {
			this.loaderInfo = drInfo;
			this.type = type;
			this.projectId = projectId;
		}
	}

	private List<DownWrapper> wrappers;

	Downloader(RNUpdate update) {
		// Synchronized because RNUpdate reads and clears this list from its countdown thread and
		// its handler thread, not only from the caller of enqueue.
		wrappers = Collections.synchronizedList(new ArrayList<DownWrapper>());
		this.update = update;
	}

	void enqueue(String url, DownType type, String projectId) {
		String path = URI.create(url).getRawPath();
		String filename = path;
		if (path.contains("/")) {
			filename = path.substring(path.lastIndexOf("/") + 1);
		}
		LoaderInfo loaderInfo = new LoaderInfo.Builder().
			url(url).
			dir(type.getPath()).
			threadNum(1).
			fileName(filename).
			build();
		final DownWrapper downWrapper = new DownWrapper(loaderInfo, type, projectId);
		wrappers.add(downWrapper);
	}

	void download(final IUpdateCallBack callBack) {
		// One count per queued entry; with no entries the count is zero and the waiting thread
		// goes on at once.
		final CountDownLatch latch = new CountDownLatch(wrappers.size());
		for (final DownWrapper item : wrappers) {
			LoaderExecutor.getInstance().execute(item.loaderInfo, new LoaderCallback() {
				@Override
				public void onConnected(String url, long position, long contentLength, boolean isChunked,
					HttpURLConnection connHandle) {
					super.onConnected(url, position, contentLength, isChunked, connHandle);
					item.downloadedLength = contentLength;
				}

				@Override
				public void onStarted(String url) {
					super.onStarted(url);
				}

				@Override
				public void onCanceled(String url) {
					super.onCanceled(url);
					latch.countDown();
				}

				@Override
				public void onCompleted(String url, String localPath) {
					super.onCompleted(url, localPath);
					item.finished = true;
					latch.countDown();
				}

				@Override
				public void onFailed(String url, DownloadException ex) {
					super.onFailed(url, ex);
					LogCat.i(getClass().getSimpleName(), "onFailed" + (ex.getCause() == null ? ex.getMessage() : ex.getCause().getMessage()));
					item.failMessage = String.format("%s,length:%s,url:%s", ex.getCause() == null ? ex.getMessage() : ex.getCause().getMessage(), item.downloadedLength, item.loaderInfo == null ? url : item.loaderInfo.getUrl());
					latch.countDown();
				}
			});
		}
		// Waiting happens on a separate thread, so download returns as soon as all entries are
		// submitted.
		update.startCountDown(latch, true, callBack);
	}

	List<DownWrapper> getWrappers() {
		return wrappers;
	}
}
