/*
 * Keeps one static DownloadQueue, created by the first construction and reused after that; only
 * code in this class can call the private constructor.
 */
package com.velralio.cloud.hotfix;

import com.velralio.cloud.download.work.DownloadQueue;

public class PatchDownLoadManager {

	private static DownloadQueue downloadQueue;

	private PatchDownLoadManager() {
		initDownloadQueue();
	}

	private void initDownloadQueue() {
		if (downloadQueue == null) {
			downloadQueue = new DownloadQueue();
		}
	}
}
