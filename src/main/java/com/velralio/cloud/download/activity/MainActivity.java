/*
 * Provides a test screen with two buttons: one starts a download of a fixed package through the
 * shared PluginDownloadManager, and the other cancels it by the same checksum key. Progress,
 * completion and cancel results are only written to the log through DownloadLog.
 */
package com.velralio.cloud.download.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velralio.cloud.download.utils.DownloadLog;
import com.velralio.cloud.download.work.PluginDownloadManager;
import com.velralio.cloud.listener.CancelDownloadListener;
import com.velralio.cloud.listener.DownloadMiddleListener;
import com.velralio.elongcloud.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MainActivity extends Activity{
	/**
	 * Shared singleton instance; both button handlers go through it.
	 */
	private PluginDownloadManager downloadManager = PluginDownloadManager.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		((Button)findViewById(R.id.dl)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The enter and exit calls bracket the click so the instrumentation records it, so
				// the work must sit between them.
				NBSActionInstrumentation.onClickEventEnter(v, this);
				startDownload();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		((Button)findViewById(R.id.cd)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Uses the same checksum string as startDownload, so the cancel refers to that
				// download.
				downloadManager.cancelDownload("f5cdf8bbf43666c90e746e240675b434",new CancelDownloadListener() {
					
					@Override
					public void onCancelResult(String md5, boolean isSucceed) {
						DownloadLog.logInfo("md5:" + md5 + ",isSucceed:" + isSucceed);
					}
				});
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}
	public void startDownload(){
		DownloadMiddleListener listener = new DownloadMiddleListener() {
			
			@Override
			public void onProgress(int progress) {
				DownloadLog.logInfo("progressChange:" + progress);
			}
			
			@Override
			public void onDownloadComplete(String fileIdentifier, String md5, boolean isSucceed) {
				DownloadLog.logInfo("onDownloadComplete:" + md5 + "path==" + fileIdentifier + "isSucceed===" + isSucceed );
			}
		};
		// The arguments are the URL, the expected checksum, the package name, a boolean flag and
		// the listener that only logs progress and the result.
		downloadManager.download(this, "http://x2.bfd.bluefocusdigital.com/wzp/plugintest/840/com.velralio.android.train.apk", "f5cdf8bbf43666c90e746e240675b434", "com.velralio.android.train", true, listener);
	}
}
